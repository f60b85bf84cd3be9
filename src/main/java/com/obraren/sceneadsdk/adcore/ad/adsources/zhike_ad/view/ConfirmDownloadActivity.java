/*
 * Reads a CommonAdDownloadInfo from the launching intent and shows a dialog titled with the app's
 * name. Confirming passes the URL, name, package and notify flag to ZhikeDownloadManager;
 * confirming, declining and cancelling the dialog each finish the activity.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.obraren.step_obraren.StringDecoder;

import unnamed.ZhikeDownloadManager;

/** Asks the user to confirm the download of an advertised app, then starts it. */
public class ConfirmDownloadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key of the extra comes from StringDecoder.decode and has to equal the key the
        // launcher used, or the read fails.
        CommonAdDownloadInfo info = (CommonAdDownloadInfo) getIntent().getSerializableExtra(StringDecoder.decode(""));
        // A missing or wrongly keyed extra gives null, and the activity closes at once without a
        // dialog.
        if (info == null) {
            finish();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(info.getAppName())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    ZhikeDownloadManager.getInstance(this).startDownload(info.getDownloadUrl(), info.getAppName(),
                            info.getPackageName(), info.isNeedNotify());
                    finish();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> finish())
                .setOnCancelListener(dialog -> finish())
                .show();
    }
}
