package com.quavafen.stepaward.business.net.bean.account;

import java.util.List;

/** Whether a phone number has accounts on several devices, and those accounts. */
public class CheckManyUserDto {

    private int isManyUser;
    private List<Object> userMessageDtos;

    public int getIsManyUser() {
        return isManyUser;
    }

    public void setIsManyUser(int isManyUser) {
        this.isManyUser = isManyUser;
    }

    public List<Object> getUserMessageDtos() {
        return userMessageDtos;
    }

    public void setUserMessageDtos(List<Object> userMessageDtos) {
        this.userMessageDtos = userMessageDtos;
    }
}
