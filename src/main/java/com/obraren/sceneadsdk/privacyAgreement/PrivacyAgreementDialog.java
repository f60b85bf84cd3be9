/*
 * Shows a dialog whose agree button runs onAgree and whose disagree button runs onDisagree. It
 * reports to PrivacyTracker as soon as it is shown.
 */
package com.obraren.sceneadsdk.privacyAgreement;

import android.app.Activity;
import android.app.AlertDialog;

import com.obraren.sceneadsdk.R;

/** Asks the user to agree to the privacy policy; the answer runs one of two tasks. */
public class PrivacyAgreementDialog {

    private final Activity activity;

    public PrivacyAgreementDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(Runnable onAgree, Runnable onDisagree) {
        // Not cancelable, so the back key cannot close it; the dialog goes away through a button,
        // which runs one of the two tasks.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.sceneadsdk_privacy_title)
                .setMessage(R.string.sceneadsdk_privacy_content)
                .setCancelable(false)
                .setPositiveButton(R.string.sceneadsdk_privacy_agree, (d, which) -> onAgree.run())
                .setNegativeButton(R.string.sceneadsdk_privacy_disagree, (d, which) -> onDisagree.run())
                .create();
        dialog.show();
        // Reports choice 0 right after showing, before the user answers; the buttons themselves
        // report nothing here.
        PrivacyTracker.reportChoice(0);
    }
}
