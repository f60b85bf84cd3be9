/*
 * Sends a reward claim to the server as a POST with the reward id, amount and code as parameters,
 * handing the reply to the caller's callback.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.ApiClientFactory;
import com.obraren.tool.network.ApiParams;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

public class RewardNetwork {
    public static void postReward(int rewardId, int value, String rewardCode, IResponse<JSONObject> response) {
        // The endpoint path is decoded at call time and expanded to a full address by ApiParams.
        String url = ApiParams.buildApiUrl(StringDecoder.decode(""));
        ApiClientFactory.buildPostRequest(url)
                .addParam(StringDecoder.decode(""), rewardId)
                .addParam(StringDecoder.decode(""), value)
                .addParam(StringDecoder.decode(""), rewardCode)
                .request(response);
    }
}
