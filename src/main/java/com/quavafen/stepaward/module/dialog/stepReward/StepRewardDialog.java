/*
 * Shows a dialog that offers a rewarded video in exchange for a step reward. Tapping watch loads
 * an ad and shows it once it has loaded. When the ad reports the reward finished, the dialog
 * submits the claim through StepRewardRequest and notifies the listener. Closing the ad, an ad
 * failure or giving up dismisses the dialog. Every dismissal reaches the listener's onDismiss, so
 * one listener hears both video completion and closing.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecoder;

import unnamed.JsCallbackSender;

public class StepRewardDialog extends Dialog {

    private Activity activity;
    private StepRewardRequest rewardRequest;
    private int rewardId;
    private int rewardAmount;
    private String sceneCode;

    private StepRewardDialogListener listener;

    private AdWorker adWorker;

    /**
     * The id, amount and scene code are kept only to be passed unchanged to submitReward when the
     * reward completes; back presses and outside taps cannot close the dialog, so it leaves only
     * through the buttons or the ad callbacks.
     */
    public StepRewardDialog(Activity context, int rewardId, int rewardAmount, String sceneCode) {
        super(context, R.style.common_dialog_with_dim);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        activity = context;
        this.rewardId = rewardId;
        this.sceneCode = sceneCode;
        this.rewardAmount = rewardAmount;
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.step_reward_dialog_layout, null, false);
        contentView.findViewById(R.id.watch_video_btn).setOnClickListener(v -> onWatchVideoClick(v));
        contentView.findViewById(R.id.give_up_btn).setOnClickListener(v -> onGiveUpClick(v));
        setContentView(contentView);
        rewardRequest = new StepRewardRequest(activity);
    }

    @SensorsDataInstrumented
    private void onWatchVideoClick(View view) {
        // Each tap starts a fresh ad load, and the click is then reported to JsCallbackSender and
        // the analytics helper.
        loadAd();

        JsCallbackSender.sendEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void requestReward() {
        // The null check is a guard only, since the constructor always assigns rewardRequest.
        if (rewardRequest != null) {
            rewardRequest.submitReward(rewardId, rewardAmount, sceneCode);
        }
    }

    private void loadAd() {

        AdWorkerParams adWorkerParams = new AdWorkerParams();

        // Destroying the previous worker before replacing it leaves a single live worker after
        // repeated taps, so only one ad's callbacks can dismiss the dialog or grant the reward.
        if (adWorker != null) {
            adWorker.destroy();
        }
        adWorker = new AdWorker(
                activity,
                new SceneAdRequest(StringDecoder.decode("")),
                adWorkerParams,
                new SimpleAdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // Closing the ad ends the flow, which also fires the listener's onDismiss
                        // through the overridden dismiss.
                        dismiss();
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        dismiss();
                    }

                    @Override
                    public void onAdLoaded() {
                        // The ad is shown as soon as it finishes loading, so the user does not
                        // need to tap again.
                        adWorker.show(activity);
                    }

                    @Override
                    public void onAdShowFailed() {
                        // error
                        dismiss();
                    }

                    @Override
                    public void onRewardFinish() {
                        // The claim is sent only from this callback; onVideoFinish and onAdClicked
                        // add nothing beyond the base class.
                        super.onRewardFinish();
                        // give coin
                        requestReward();
                        // The listener is optional, so the dialog still works when setListener was
                        // never called.
                        if (listener != null) {
                            listener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoFinish() {
                        super.onVideoFinish();

                    }

                    @Override
                    public void onAdClicked() {
                    }
                });
        adWorker.load();
    }


    @SensorsDataInstrumented
    private void onGiveUpClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setListener(StepRewardDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public interface StepRewardDialogListener {
        void onVideoFinish();

        void onDismiss();
    }

}
