/*
 * A singleton holding the application context posts a runnable on the main looper. The runnable
 * records a keep_alive event through StatisticsTracker with a rising beat count, then schedules
 * itself again after INTERVAL. start() begins this loop only the first time; later calls do
 * nothing, and nothing here stops it.
 */
package com.obraren.sceneadsdk.statistics.statpackage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.statistics.StatisticsTracker;

import org.json.JSONObject;

/** Keep-alive statistics: while started, reports every interval that the app is alive. */
public final class StatPackageManager {

    /**
     * 10 × 60 × 1000 = 600000 ms, ten minutes between beats.
     */
    static final long INTERVAL = 10 * 60 * 1000L;

    private static StatPackageManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    /**
     * Counts beats since start; it is touched only by the runnable on the main thread.
     */
    private int beats;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            JSONObject json = new JSONObject();
            try {
                // Pre-increment, so the first report carries 1, the next 2, and so on.
                json.put("beat", ++beats);
            } catch (Exception ignored) {
            }
            StatisticsTracker.getInstance(context).recordEvent("keep_alive", json);
            // Each beat posts the next one, which keeps the loop going.
            handler.postDelayed(this, INTERVAL);
        }
    };

    private StatPackageManager(Context context) {
        // Only the application context is kept, so the singleton holds no activity in memory.
        this.context = context.getApplicationContext();
    }

    public static synchronized StatPackageManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatPackageManager(context);
        }
        return instance;
    }

    public synchronized void start() {
        // The flag stops a second start from posting a second loop, which would double every
        // report.
        if (!started) {
            started = true;
            // post rather than postDelayed, so the first beat runs as soon as the main thread is
            // free; the ten-minute gaps begin after it.
            handler.post(beat);
        }
    }
}
