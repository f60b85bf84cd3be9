package com.zensaza.supreme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.AppDownloader;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.view.ConfirmDownloadActivity;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;

/** An advertised app, once the user confirms it, downloads from the server and is handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends ServerTest {

    /** The slow path's first answer waits for this, so that its download is still running when paused. */
    private static final CountDownLatch release = new CountDownLatch(1);
    private static final AtomicInteger slowAnswers = new AtomicInteger();

    @BeforeClass
    public static void serve() {
        server.server.on("/app/", r -> StandInServer.json("apk body"));
        server.server.on("/slow/", r -> {
            try {
                if (slowAnswers.getAndIncrement() == 0) release.await(60, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return StandInServer.json("slow body");
        });
    }

    @AfterClass
    public static void releaseSlowAnswer() {
        release.countDown();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** Confirms an app's download, as the launch chain's download handler starts it (the info under its hidden key). */
    private void confirm(String url, String packageName) {
        CommonAdDownloadInfo info = new CommonAdDownloadInfo();
        info.setAppName("Game");
        info.setPackageName(packageName);
        info.setDownloadUrl(url);
        info.setNeedNotify(true);
        Robolectric.buildActivity(ConfirmDownloadActivity.class,
                new Intent(app, ConfirmDownloadActivity.class).putExtra("", info)).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The file downloads and goes to the installer; confirmed again, the file on disk goes there
     * without a download, and the install reminder is posted for it; the pause press pauses a
     * running download and a second press resumes it.
     */
    @Test
    public void confirmedDownloadIsInstalledAndThePausePressPausesAndResumes() throws Exception {
        DownloadHost.bindDownloadService(app);
        String url = server.server.baseUrl() + "/app/game.apk";
        confirm(url, "com.example.game");

        Intent[] install = new Intent[1];
        Await.until(() -> (install[0] = nextInstall()) != null);
        assertEquals("apk body", installerReads(install[0]));

        // the server turns the install reminder on: the file handed to the installer again is also reminded of
        server.serve(new JSONObject());
        server.with("open", true);
        long fetched = requests("/app/");
        confirm(url, "com.example.game");
        Await.until(() -> (install[0] = nextInstall()) != null);
        assertEquals("apk body", installerReads(install[0]));
        assertEquals(fetched, requests("/app/"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] reminder = new Notification[1];
        Await.until(() -> (reminder[0] = shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> "com.example.game".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().orElse(null)) != null);
        assertEquals("apk body", installerReads(shadowOf(reminder[0].contentIntent).getSavedIntent()));

        // the notification button's broadcast (action and extra hidden, so empty, as the code builds them) pauses a running download,
        // and a second press resumes it to the installer
        String slow = server.server.baseUrl() + "/slow/slow.apk";
        confirm(slow, "com.example.slow");
        Await.until(() -> requests("/slow/") > 0);
        Intent press = new Intent("").addCategory(app.getPackageName()).putExtra("", slow);
        app.sendBroadcast(press);
        Await.until(() -> AppDownloader.getDownloadStatus(slow) == -2);
        assertNull(nextInstall());
        app.sendBroadcast(press);
        Await.until(() -> (install[0] = nextInstall()) != null);
        assertEquals("slow body", installerReads(install[0]));
    }

    private static long requests(String prefix) {
        return server.server.requests().stream().filter(r -> r.path.startsWith(prefix)).count();
    }

    /** What the installer reads through the intent's address, which it may open only as content from Android 7 on. */
    private String installerReads(Intent install) throws IOException {
        assertEquals("content", install.getData().getScheme());
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            return new String(in.readAllBytes());
        }
    }

    private Intent nextInstall() {
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if ("application/vnd.android.package-archive".equals(next.getType())) {
                return next;
            }
        }
        return null;
    }
}
