/*
 * Mutable holder of a user id, the int awardCoin and the long awarDtime. Each is read and written
 * through a plain accessor pair, and the numbers read 0 until set.
 */
package com.obraren.sceneadsdk.base.common.account;

/** The user's account data as the server returns it (fastjson bean). */
public class UserInfoBean {

    private String userId;
    private int awardCoin;
    private long awarDtime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getAwardCoin() {
        return awardCoin;
    }

    public void setAwardCoin(int awardCoin) {
        this.awardCoin = awardCoin;
    }

    public long getAwarDtime() {
        return awarDtime;
    }

    public void setAwarDtime(long awarDtime) {
        this.awarDtime = awarDtime;
    }
}
