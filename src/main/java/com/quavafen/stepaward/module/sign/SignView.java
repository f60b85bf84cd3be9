/*
 * Callbacks SignPresenter drives: the reminder toggle result, the reward dialog data or its
 * failure, and the sign status, which arrives as null when the request fails.
 */
package com.quavafen.stepaward.module.sign;

import com.quavafen.stepaward.base.activity.BaseView;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;

public interface SignView extends BaseView {

    void updateSignRemindStatus(boolean isRemind);

    void loadRewardDialog(SignDialogRewardResData signDialogRewardInfo);

    void loadRewardDialogFail();

    void showSignData(SignResponseData data);
}
