/*
 * Callbacks a logout presenter uses to report its outcome.
 */
package com.quavafen.stepaward.module.mineSetting;

import com.quavafen.stepaward.base.activity.BaseView;

public interface MineSettingLogoutView extends BaseView {

    void logoutSuccess();

    void logoutFail(String msg);
}
