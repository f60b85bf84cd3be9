package com.quavafen.stepaward.business.net.bean.sign;

/** The sign-in status: sign-ins today and in a row, and whether today's coins are to collect (1). */
public class SignResponseData {

    private int signCountToday;
    private int signCount;
    private int coinState;

    public int getSignCountToday() {
        return signCountToday;
    }

    public void setSignCountToday(int signCountToday) {
        this.signCountToday = signCountToday;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getCoinState() {
        return coinState;
    }

    public void setCoinState(int coinState) {
        this.coinState = coinState;
    }
}
