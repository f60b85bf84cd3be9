/*
 * Writes a crash report when an uncaught exception reaches the process-wide default handler.
 * Settings are given through the setters before start, which installs this handler and remembers
 * the one it replaces. On a crash, uncaughtException writes the report, posts a notification in
 * NOTIFICATION mode when a context is set, and then calls the remembered handler. stop puts that
 * handler back. All state lives in one shared instance.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Catches uncaught exceptions: writes a report to the report location, tells the user in the
 * chosen way, then hands the exception on to the handler that was there before.
 */
public final class CrashReportBuilder implements Thread.UncaughtExceptionHandler {

    private static final CrashReportBuilder INSTANCE = new CrashReportBuilder();
    private static final String CHANNEL_ID = "crash_report";

    private Uri reportUri;
    /**
     * SILENT is the default, and only NOTIFICATION adds a step at crash time.
     */
    private ReportingInteractionMode interactionMode = ReportingInteractionMode.SILENT;
    /**
     * Never null: the setter replaces null with an empty bundle, so notifyUser can iterate without
     * checking.
     */
    private Bundle notificationBundle = new Bundle();
    private Context context;
    private Thread.UncaughtExceptionHandler previous;
    private boolean started;

    private CrashReportBuilder() {
    }

    public static CrashReportBuilder getInstance() {
        return INSTANCE;
    }

    public void setReportUri(Uri reportUri) {
        this.reportUri = reportUri;
    }

    public void setInteractionMode(ReportingInteractionMode interactionMode) {
        this.interactionMode = interactionMode;
    }

    public void setNotificationBundle(Bundle notificationBundle) {
        this.notificationBundle = notificationBundle == null ? new Bundle() : notificationBundle;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Repeated calls do nothing, so previous is never overwritten with this instance, which would
     * make it call itself.
     */
    public synchronized void start() {
        if (!started) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
            started = true;
        }
    }

    public synchronized void stop() {
        if (started) {
            // Restores whatever handler was default when start ran, which may be null.
            Thread.setDefaultUncaughtExceptionHandler(previous);
            started = false;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The report is written before the user is told, so the notification can name the file, or
        // show an empty title if writing failed.
        File report = writeReport(thread, throwable);
        if (interactionMode == ReportingInteractionMode.NOTIFICATION && context != null) {
            notifyUser(report);
        }
        if (previous != null) {
            // Passing the exception on keeps the earlier handler's behaviour, such as the system
            // ending the process.
            previous.uncaughtException(thread, throwable);
        }
    }

    /** Writes the report; the file it wrote, or null. */
    File writeReport(Thread thread, Throwable throwable) {
        // A null uri, or one with a null or empty path, means no report and a null result.
        if (reportUri == null || reportUri.getPath() == null || reportUri.getPath().isEmpty()) {
            return null;
        }
        File file = new File(reportUri.getPath());
        if (file.isDirectory()) {
            // A directory path gets a new file named crash-, then the current time in
            // milliseconds, then .txt. Any other path is used as the file itself.
            file = new File(file, "crash-" + System.currentTimeMillis() + ".txt");
        }
        File parent = file.getParentFile();
        if (parent != null) {
            // Creates missing parent directories. If that fails, the writer below throws and the
            // catch returns null.
            parent.mkdirs();
        }
        // Opens in append mode, so reports written to a fixed file pile up instead of replacing
        // each other. try-with-resources closes the writer, even after the return inside it.
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            out.println("thread: " + thread.getName());
            throwable.printStackTrace(out);
            // Without a context the memory report is skipped, and the thread name and stack trace
            // are still written.
            if (context != null) {
                out.println(new DeviceMemoryHelper(context).getMemoryReport());
            }
            return file;
        } catch (Exception e) {
            // Any failure while opening or writing is logged and gives null, so uncaughtException
            // still reaches the earlier handler.
            ReportLog.logErrorWithCause("crash", "report not written", e);
            return null;
        }
    }

    private void notifyUser(File report) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26, a notification is only shown on a channel that exists. Creating a
            // channel that already exists again is harmless.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle(report == null ? "" : report.getName());
        // Only Integer values are used, and each is tried as a string resource. When several
        // resolve, the last one read sets the content text.
        for (String key : notificationBundle.keySet()) {
            Object value = notificationBundle.get(key);
            if (value instanceof Integer) {
                try {
                    builder.setContentText(context.getString((Integer) value));
                } catch (Exception ignored) {
                    // not a string resource: an icon
                }
            }
        }
        // A fixed id, so a later crash notification replaces the earlier one instead of adding
        // another.
        nm.notify(CHANNEL_ID.hashCode(), builder.build());
    }
}
