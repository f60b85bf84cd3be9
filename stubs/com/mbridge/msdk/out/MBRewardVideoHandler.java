package com.mbridge.msdk.out;

import android.content.Context;

import standin.StandInAds;

/** Stand-in for the Mintegral reward video: a shown video plays to its end and closes with the reward. */
public class MBRewardVideoHandler {

    protected final MBridgeIds ids;
    protected RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
    }

    /**
     * Ignored here; the Mintegral handler uses it to set whether the video plays muted.
     */
    public void playVideoMute(int mute) {
    }

    public void setRewardPlus(boolean rewardPlus) {
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandInAds.post(() -> {
            if (listener == null) {
                return;
            }
            if (!StandInAds.fills(ids.getUnitId())) {
                listener.onVideoLoadFail(ids, "no unit id");
                return;
            }
            ready = true;
            listener.onLoadSuccess(ids);
            listener.onVideoLoadSuccess(ids);
        });
    }

    public void show(String userId, String extra) {
        if (listener == null) {
            return;
        }
        if (!ready) {
            listener.onShowFail(ids, "not ready");
            return;
        }
        ready = false;
        listener.onAdShow(ids);
        StandInAds.post(() -> {
            listener.onVideoComplete(ids);
            listener.onEndcardShow(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }
}
