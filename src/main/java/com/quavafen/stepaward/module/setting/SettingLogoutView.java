/*
 * Outcome callbacks for SettingLogoutPresenter: success, or failure with a message to show.
 */
package com.quavafen.stepaward.module.setting;

public interface SettingLogoutView {

    void logoutSuccess();

    void logoutFail(String msg);
}
