/*
 * Callbacks a presenter uses to drive the main screen: tab list updates, the floating button, a
 * guide reward dialog, dynamic shortcuts and finishing.
 */
package com.quavafen.stepaward.module.main.view;

import com.quavafen.stepaward.module.main.bean.MainTabBean;

import java.util.List;

public interface MainView {

    void updateTabView(List<MainTabBean> tabList, boolean isNeedCallback);

    void isShowFloatBtn(boolean isShow);

    void initFloatBtn(int recordId);

    void onGuideRewardDialog();

    void addDynamicShortcuts();

    void removeDynamicShortcuts();

    void trulyFinish();
}
