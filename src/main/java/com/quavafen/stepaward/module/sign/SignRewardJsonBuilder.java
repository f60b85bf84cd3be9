/*
 * Turns sign-in reward data into the JSON string for the sign-in reward dialog. A SignInDialogBean
 * is filled from the response, serialized with fastjson, and nested as a string inside an outer
 * object together with the fixed value 2 and another decoded string.
 */
package com.quavafen.stepaward.module.sign;

import com.alibaba.fastjson.JSON;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.StepSignInResData;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class SignRewardJsonBuilder {

    /**
     * data must be non-null, as it is dereferenced before any check.
     */
    protected static String buildRewardDialogJson(SignDialogRewardResData data, String coinTitle) {
        try {
            int signCount = data.getSignCount();
            SignInDialogBean signInDialogBean = new SignInDialogBean();
            signInDialogBean.setShowDouble(data.isDoubleQualification());
            signInDialogBean.setSignDay(signCount);
            signInDialogBean.setFromTitle(coinTitle + StringDecoder.decode(""));
            signInDialogBean.setRewardUnit(StringDecoder.decode(""));
            signInDialogBean.setWindowName(StringDecoder.decode(""));
            signInDialogBean.setReward(data.getSignInAwardCoin());
            signInDialogBean.setCoinFrom(StringDecoder.decode(data.isDoubleQualification() ? "" : ""));
            StepSignInResData stepSignInfo = data.getStepSignInInfo();
            // Step sign-in info marked new version changes the bean: its award amount always goes
            // to rmb, and on day 7 it also replaces the coin reward and its unit and the open
            // red-pack URL is used, while other days get the closed URL.
            if (stepSignInfo != null && stepSignInfo.isNewVer()) {
                signInDialogBean.setRmb(String.valueOf(stepSignInfo.getAwardAmount()));
                if (signCount == 7) {
                    signInDialogBean.setReward(stepSignInfo.getAwardAmount());
                    signInDialogBean.setRedPackUrl(stepSignInfo.getOpenRedPackUrl());
                    signInDialogBean.setRewardUnit(StringDecoder.decode(""));
                } else {
                    signInDialogBean.setRedPackUrl(stepSignInfo.getCloseRedPackUrl());
                }
            }
            JSONObject signObj = new JSONObject();
            // The bean is stored as a JSON string value, not a nested object, so readers must
            // parse it again.
            signObj.put(StringDecoder.decode(""), JSON.toJSON(signInDialogBean).toString());
            JSONObject result = new JSONObject();
            result.put(StringDecoder.decode(""), signObj);
            result.put(StringDecoder.decode(""), 2);
            result.put(StringDecoder.decode(""), StringDecoder.decode(""));
            return result.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when a JSONException is thrown, so callers must handle a null result.
        return null;
    }
}
