/*
 * Receives the signal that a coin-adding request has finished.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import com.quavafen.stepaward.base.activity.BaseView;

public interface VideoRewardView extends BaseView {
    void finishAddCoin();
}
