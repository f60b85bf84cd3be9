/*
 * Declares what a screen hosting a web page provides to it. That covers closing or reloading the
 * page, returning the host activity, and switches for reload after login, pull-to-refresh,
 * back-key history and resume/pause callbacks.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;

public interface WebPageHost {
    /**
     * 关闭当前页面
     */
    public void close();

    /**
     * 重新加载当前页面的url
     */
    public void reload();

    /**
     * 获取宿主上下文
     */
    public Activity getActivity();

    /**
     * 登录后刷新页面
     */
    public void enableReloadWhenLogin(boolean enable);

    /**
     * 是否可以下拉刷新
     */
    public void enablePullToRefresh(boolean enable);

    /**
     * 是否允许返回键回溯
     */
    public void enableOnBackPressed(boolean enable);

    /**
     * 是否允许 onResume/onPause 回调
     */
    public void enableOnResumeOnPause(boolean enable);

    /**
     * Receives the page's action buttons as a single string, which the implementation interprets.
     */
    public void setActionButtons(String buttons);
}
