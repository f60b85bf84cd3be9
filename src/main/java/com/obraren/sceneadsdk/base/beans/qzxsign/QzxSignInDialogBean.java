/*
 * Serializable holder of a sign-in day number, a reward and one ad position string. The two int
 * fields read 0 and the string reads null when they are never set.
 */
package com.obraren.sceneadsdk.base.beans.qzxsign;

import java.io.Serializable;

/** What the sign-in dialog shows (parsed from a launch command's JSON). */
public class QzxSignInDialogBean implements Serializable {

    private int signDay;
    private int reward;
    private String adPosition;

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }
}
