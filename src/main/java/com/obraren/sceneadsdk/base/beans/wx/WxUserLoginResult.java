/*
 * Mutable holder of the account id, two long time values, the int mustangUserNum, two binding
 * flags and aliUserId. Each field has a get or is method and a set method, with no checks.
 */
package com.obraren.sceneadsdk.base.beans.wx;

/** The SDK account as the server returns it after a login (fastjson bean). */
public class WxUserLoginResult {

    private String userId;
    /**
     * ctime and currentTimeStamp are kept as long, and nothing here converts or compares them.
     */
    private long ctime;
    private long currentTimeStamp;
    private int mustangUserNum;
    /**
     * Both binding flags read false until set, so a value that was never filled in counts as not
     * bound. Their getters use the is prefix.
     */
    private boolean bindWeixinFlag;
    private boolean bindAliFlag;
    private String aliUserId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public long getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    public void setCurrentTimeStamp(long currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }

    public int getMustangUserNum() {
        return mustangUserNum;
    }

    public void setMustangUserNum(int mustangUserNum) {
        this.mustangUserNum = mustangUserNum;
    }

    public boolean isBindWeixinFlag() {
        return bindWeixinFlag;
    }

    public void setBindWeixinFlag(boolean bindWeixinFlag) {
        this.bindWeixinFlag = bindWeixinFlag;
    }

    public boolean isBindAliFlag() {
        return bindAliFlag;
    }

    public void setBindAliFlag(boolean bindAliFlag) {
        this.bindAliFlag = bindAliFlag;
    }

    public String getAliUserId() {
        return aliUserId;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }
}
