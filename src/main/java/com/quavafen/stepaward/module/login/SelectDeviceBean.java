package com.quavafen.stepaward.module.login;

import java.util.List;

/** The accounts of a phone number on several devices, for the user to pick the one to sign out. */
public class SelectDeviceBean {

    private final List<?> userMessageDtos;
    private final String openId;
    private final String mobile;

    public SelectDeviceBean(List<?> userMessageDtos, String openId, String mobile) {
        this.userMessageDtos = userMessageDtos;
        this.openId = openId;
        this.mobile = mobile;
    }

    public List<?> getUserMessageDtos() {
        return userMessageDtos;
    }

    public String getOpenId() {
        return openId;
    }

    public String getMobile() {
        return mobile;
    }
}
