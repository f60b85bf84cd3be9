package com.quavafen.stepaward.module.main.bean;

/** The new-user red packet's reward: the amount and the reward videos left. */
public class NewPeopleReward {

    private String rewardCoid;
    private int surplusAdNum;

    public String getRewardCoid() {
        return rewardCoid;
    }

    public void setRewardCoid(String rewardCoid) {
        this.rewardCoid = rewardCoid;
    }

    public int getSurplusAdNum() {
        return surplusAdNum;
    }

    public void setSurplusAdNum(int surplusAdNum) {
        this.surplusAdNum = surplusAdNum;
    }
}
