package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import standin.StandInAds;

/** Stand-in for the GDT reward video: a shown video plays to its end, rewards the user, then closes. No price (eCPM -1). */
public class RewardVideoAD {

    private final String posId;
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions options;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * volumeOn and token are dropped; in GDT they set the video's sound and load the ad from a
     * bid.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this(context, posId, listener);
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        StandInAds.post(() -> {
            if (!StandInAds.fills(posId)) {
                listener.onError(new AdError(StandInAds.NO_CODE_ID, "no position id"));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        StandInAds.post(() -> {
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", StandInAds.newRequestId());
            if (options != null) {
                reward.put("userId", options.getUserId());
            }
            listener.onReward(reward);
            listener.onADClose();
        });
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    /**
     * Empty here, as is the loss call below; GDT reports the bid result with them.
     */
    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winnerId) {
    }
}
