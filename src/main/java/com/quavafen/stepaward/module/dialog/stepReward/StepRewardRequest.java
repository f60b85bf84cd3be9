/*
 * Wraps RewardNetwork.postReward for the dialog. Both reply handlers are empty, so submitReward
 * changes no state and reports nothing back to its caller.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import android.content.Context;

import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

public class StepRewardRequest {

    public StepRewardRequest(Context mContext) {

    }

    public void submitReward(int rewardId, int value, String rewardCode) {
        RewardNetwork.postReward(rewardId, value, rewardCode, new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {

            }

            @Override
            public void onFailure(String errCode, String errMsg) {

            }
        });
    }
}
