package com.obraren.sceneadsdk.deviceActivate;

import java.util.List;

/** The result of activating the device (fastjson bean): channel and attribution, and the account's state. */
public class DeviceActivateBean extends PrejudgeNatureBean {

    /** Only these custom event codes are reported, when set. */
    public List<String> customizeCodeList;
    public SecondaryAttribution secondaryAttribution;
    public int status;
    /** The app has stopped operating: show the notice. */
    public boolean isShowNotice;
    public String noticeTitle;
    public String noticeContent;
    /** The account is being cancelled: show the logout hint. */
    public boolean isCancelAccount;
    public boolean isCanCancel;
    public Long applyCancelTime;

    public static class SecondaryAttribution {
        public long reCallTime;
    }
}
