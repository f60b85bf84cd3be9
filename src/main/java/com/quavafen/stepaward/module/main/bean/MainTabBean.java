package com.quavafen.stepaward.module.main.bean;

/** One tab of the main screen. */
public class MainTabBean {

    private final String tabName;

    public MainTabBean(String tabName) {
        this.tabName = tabName;
    }

    public String getTabName() {
        return tabName;
    }
}
