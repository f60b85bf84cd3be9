/*
 * Carries the values of one sign-in reward dialog as plain properties; fastjson reads and writes
 * them through the getters and setters, so each getter's name sets a JSON key. Nothing here checks
 * or derives a value.
 */
package com.quavafen.stepaward.module.sign;

/** What the sign-in reward dialog shows (serialised for the dialog by fastjson). */
public class SignInDialogBean {

    /**
     * Left false unless set, so a bean built without it asks for no double-reward choice.
     */
    private boolean showDouble;
    private int signDay;
    private String fromTitle;
    private String rewardUnit;
    private String windowName;
    /**
     * The reward is a whole number while rmb below is kept as text and not parsed here.
     */
    private int reward;
    private String coinFrom;
    private String rmb;
    private String redPackUrl;

    /**
     * Uses the boolean "is" form, which fastjson maps to the key showDouble, not isShowDouble.
     */
    public boolean isShowDouble() {
        return showDouble;
    }

    public void setShowDouble(boolean showDouble) {
        this.showDouble = showDouble;
    }

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }

    public String getWindowName() {
        return windowName;
    }

    public void setWindowName(String windowName) {
        this.windowName = windowName;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public String getCoinFrom() {
        return coinFrom;
    }

    public void setCoinFrom(String coinFrom) {
        this.coinFrom = coinFrom;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getRedPackUrl() {
        return redPackUrl;
    }

    public void setRedPackUrl(String redPackUrl) {
        this.redPackUrl = redPackUrl;
    }
}
