/*
 * Builds and shows an AlertDialog whose positive button runs onKeep and whose negative button runs
 * onWithdraw. It returns the dialog so that the caller can dismiss it.
 */
package com.obraren.sceneadsdk.privacyAgreement;

import android.app.Activity;
import android.app.AlertDialog;

import com.obraren.sceneadsdk.R;

/** Asks a user who wants to take back the privacy consent to confirm it. */
public final class BackPrivacyAgreementAuthorizeDialog {

    private BackPrivacyAgreementAuthorizeDialog() {
    }

    public static AlertDialog show(Activity activity, Runnable onKeep, Runnable onWithdraw) {
        // Unlike the first-consent dialog, this one keeps the default cancelable setting, so a
        // back press closes it without running either task.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.sceneadsdk_privacy_back_title)
                .setMessage(R.string.sceneadsdk_privacy_back_content)
                .setPositiveButton(R.string.sceneadsdk_privacy_back_keep, (d, which) -> onKeep.run())
                .setNegativeButton(R.string.sceneadsdk_privacy_back_withdraw, (d, which) -> onWithdraw.run())
                .create();
        dialog.show();
        return dialog;
    }
}
