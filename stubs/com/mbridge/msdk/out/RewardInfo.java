package com.mbridge.msdk.out;

/** Stand-in for the Mintegral reward result of a closed video. */
public class RewardInfo {

    private final boolean completeView;

    public RewardInfo(boolean completeView) {
        this.completeView = completeView;
    }

    public boolean isCompleteView() {
        return completeView;
    }

    /** 1 when the reward alert was shown and kept, as the SDK reports it. */
    public int getRewardAlertStatus() {
        return completeView ? 1 : 0;
    }
}
