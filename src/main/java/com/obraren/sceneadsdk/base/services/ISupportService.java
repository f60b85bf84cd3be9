/*
 * Declares the support module's entry points: reward dialogs, the sign-in dialog, the wheel, the
 * Jdd dialog, a general dialog chosen by type, and the idiom-answer page. Every call takes a
 * SceneAdPath, except the last one. ModuleService registers SupportService under this interface,
 * and EmptyService implements it with no behaviour.
 */
package com.obraren.sceneadsdk.base.services;

import android.content.Context;
import android.content.Intent;

import com.obraren.sceneadsdk.base.beans.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.base.beans.qzxsign.QzxSignInDialogBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/** The support module: the SDK's reward dialogs and activity pages. */
public interface ISupportService {

    /**
     * Shows the dialog from data that is already loaded. The overload below takes only a
     * productId.
     */
    void showGeneralWinningDialog(GeneralWinningDialogBean data, SceneAdPath path);

    /**
     * Takes only a productId, so any content the dialog shows has to be obtained from that id.
     */
    void showGeneralWinningDialog(String productId, SceneAdPath path);

    /**
     * A second entry point that takes the same bean type as the method above.
     */
    void showGeneralWinningDialog2(GeneralWinningDialogBean data, SceneAdPath path);

    void showQzxSignInDialog(QzxSignInDialogBean data, SceneAdPath path);

    void showSignInDialog(String extra, SceneAdPath path);

    void openWheel(String wheelId, SceneAdPath path);

    void openJddDialog(Context context, int awardCoin, long awardTime, SceneAdPath path);

    /**
     * The name keeps its capital L. dialogType selects the dialog, and jsonParams carries its
     * parameters as JSON text.
     */
    void LaunchGeneralDialog(Context context, int dialogType, String jsonParams, SceneAdPath path);

    void launchIdiomAnswer(Context context, Intent intent);

    /** Stands where the support module is not installed. */
    class EmptyService implements ISupportService {

        /**
         * Every method of this class has an empty body, so calls made through it show nothing,
         * return nothing and raise no error.
         */
        @Override
        public void showGeneralWinningDialog(GeneralWinningDialogBean data, SceneAdPath path) {
        }

        @Override
        public void showGeneralWinningDialog(String productId, SceneAdPath path) {
        }

        @Override
        public void showGeneralWinningDialog2(GeneralWinningDialogBean data, SceneAdPath path) {
        }

        @Override
        public void showQzxSignInDialog(QzxSignInDialogBean data, SceneAdPath path) {
        }

        @Override
        public void showSignInDialog(String extra, SceneAdPath path) {
        }

        @Override
        public void openWheel(String wheelId, SceneAdPath path) {
        }

        @Override
        public void openJddDialog(Context context, int awardCoin, long awardTime, SceneAdPath path) {
        }

        @Override
        public void LaunchGeneralDialog(Context context, int dialogType, String jsonParams, SceneAdPath path) {
        }

        @Override
        public void launchIdiomAnswer(Context context, Intent intent) {
        }
    }
}
