package com.quavafen.stepaward.business.net.bean.guide;

/** The user's guide-reward state: whether the user is new, and what was withdrawn so far. */
public class GuideRewardInfo {

    private boolean newUser;
    private int withdrawSum;

    public boolean notNew() {
        return !newUser;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public int getWithdrawSum() {
        return withdrawSum;
    }

    public void setWithdrawSum(int withdrawSum) {
        this.withdrawSum = withdrawSum;
    }
}
