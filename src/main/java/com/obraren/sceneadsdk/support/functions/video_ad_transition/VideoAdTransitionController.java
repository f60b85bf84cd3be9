package com.obraren.sceneadsdk.support.functions.video_ad_transition;

import android.content.Context;

import com.obraren.sceneadsdk.base.beans.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.support.functions.WinningDialog.GeneralWinningDialog;
import com.obraren.sceneadsdk.support.functions.video_ad_transition.data.VideoAdTransitionBean;

/**
 * The page before a video ad: when the bean names the ad's request, the winning dialog shows the
 * coins, with the ad as its double-reward video; without a request there is nothing to show.
 */
public final class VideoAdTransitionController {

    private static final VideoAdTransitionController INSTANCE = new VideoAdTransitionController();

    private VideoAdTransitionController() {
    }

    public static VideoAdTransitionController getIns() {
        return INSTANCE;
    }

    public void showTransitionIfNeed(Context context, VideoAdTransitionBean bean, Runnable onNotShown) {
        if (bean == null || bean.getAdRequest() == null) {
            if (onNotShown != null) {
                onNotShown.run();
            }
            return;
        }
        GeneralWinningDialogBean dialogBean = new GeneralWinningDialogBean();
        dialogBean.setReward(bean.getCoin());
        dialogBean.setDoubleAdPosition(bean.getAdRequest().getAdProductId());
        GeneralWinningDialog.start(context, dialogBean, null);
    }
}
