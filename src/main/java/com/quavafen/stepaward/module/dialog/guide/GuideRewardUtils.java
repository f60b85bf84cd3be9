package com.quavafen.stepaward.module.dialog.guide;

import com.quavafen.stepaward.business.utils.PrefsUtils;

/** Whether the new user has finished the reward guide (kept in the app's prefs). */
public final class GuideRewardUtils {

    private static final String KEY_FINISH_GUIDE = "guide_reward_finished";

    private GuideRewardUtils() {
    }

    public static void setIsFinishGuide(boolean finished) {
        PrefsUtils.putBoolean2(KEY_FINISH_GUIDE, finished);
    }

    public static boolean isFinishGuide() {
        return PrefsUtils.getBoolean2(KEY_FINISH_GUIDE, false);
    }
}
