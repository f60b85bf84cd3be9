/*
 * A plain mutable holder with getters and setters and no logic of its own. The step red packet is
 * a nested StepSignInResData object, so it stays null until set, while the numeric and boolean
 * fields start at 0 and false.
 */
package com.quavafen.stepaward.business.net.bean.sign;

/** The sign-in reward: the day in the row, the coins, whether they may be doubled, and the step red packet. */
public class SignDialogRewardResData {

    private int signCount;
    private boolean doubleQualification;
    private int signInAwardCoin;
    private StepSignInResData stepSignInInfo;

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    /**
     * Named in the isX form, which bean-style mappers such as fastjson read as the property
     * doubleQualification.
     */
    public boolean isDoubleQualification() {
        return doubleQualification;
    }

    public void setDoubleQualification(boolean doubleQualification) {
        this.doubleQualification = doubleQualification;
    }

    public int getSignInAwardCoin() {
        return signInAwardCoin;
    }

    public void setSignInAwardCoin(int signInAwardCoin) {
        this.signInAwardCoin = signInAwardCoin;
    }

    public StepSignInResData getStepSignInInfo() {
        return stepSignInInfo;
    }

    public void setStepSignInInfo(StepSignInResData stepSignInInfo) {
        this.stepSignInInfo = stepSignInInfo;
    }
}
