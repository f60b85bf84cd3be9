package com.zensaza.supreme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.AppDownloader;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.view.ConfirmDownloadActivity;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;

/** K1: an advertised app, once the user confirms it, downloads from the server and is handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends ServerTest {

    @BeforeClass
    public static void serve() {
        server.server.on("/app/", r -> StandInServer.json("apk body"));
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void confirmedDownloadEndsInTheInstallIntent() throws Exception {
        DownloadHost.bindDownloadService(app);
        CommonAdDownloadInfo info = new CommonAdDownloadInfo();
        info.setAppName("Game");
        info.setPackageName("com.example.game");
        info.setDownloadUrl(server.server.baseUrl() + "/app/game.apk");
        info.setNeedNotify(true);
        // as the launch chain's download handler starts it, the info under its (hidden) key
        Robolectric.buildActivity(ConfirmDownloadActivity.class,
                new Intent(app, ConfirmDownloadActivity.class).putExtra("", info)).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent[] install = new Intent[1];
        Await.until(() -> (install[0] = nextInstall()) != null);
        File apk = new File(AppDownloader.getDownloadPath(info.getDownloadUrl()));
        assertEquals(apk.getPath(), install[0].getData().getPath());
        assertEquals("apk body", new String(Files.readAllBytes(apk.toPath())));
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
