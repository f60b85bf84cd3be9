/*
 * Serializable holder of what a winning dialog displays: an int reward with a separate unit
 * string, two ad position strings and a source title. Each field has its own getter and setter,
 * with no checks.
 */
package com.obraren.sceneadsdk.base.beans;

import java.io.Serializable;

/** What a general winning dialog shows: the reward and the ad positions around it. */
public class GeneralWinningDialogBean implements Serializable {

    /**
     * An int that reads 0 until set. Its unit is kept apart in rewardUnit and is never combined
     * with it here.
     */
    private int reward;
    private String rewardUnit;
    private String flowAdPosition;
    private String doubleAdPosition;
    private String fromTitle;

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }

    public String getFlowAdPosition() {
        return flowAdPosition;
    }

    public void setFlowAdPosition(String flowAdPosition) {
        this.flowAdPosition = flowAdPosition;
    }

    public String getDoubleAdPosition() {
        return doubleAdPosition;
    }

    public void setDoubleAdPosition(String doubleAdPosition) {
        this.doubleAdPosition = doubleAdPosition;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }
}
