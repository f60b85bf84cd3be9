/*
 * Drives the sign-in screen: requestSignData fetches the sign status, shows it, and when the coin
 * state is 1 chains into requestRewardDialog, which loads the reward dialog data, records an
 * analytics event and fires a follow-up report. Other outcomes, including failures and null
 * bodies, end in loadRewardDialogFail, and failures also call showSignData(null). updateSignRemind
 * toggles the reminder flag separately. Each callback first checks isDetached, which becomes true
 * once destroy() clears the context and view, so later responses are dropped.
 */
package com.quavafen.stepaward.module.sign;

import android.content.Context;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;
import com.quavafen.stepaward.business.net.bean.sign.StepSignInResData;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.ProxyState;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BasePresenter;
import unnamed.SignApi;

public class SignPresenter extends BasePresenter<SignView> {

    public SignPresenter(Context context, SignView mineFragment) {
        super(context, mineFragment);
    }

    /**
     * open is the current state; the request sends its negation and on success the view gets the
     * new state !open. Failures are ignored, so the view keeps the old state.
     */
    public void updateSignRemind(boolean open) {
        SignApi.requestSignByFlag(!open, new IResponse<String>() {
            @Override
            public void onSuccess(String data) {
                if (isDetached()) {
                    return;
                }
                mView.updateSignRemindStatus(!open);
            }

            @Override
            public void onFailure(String reason, String msg) {

            }
        });
    }

    /**
     * responseData must be non-null, since its counts are read for tracking after a successful
     * load; requestSignData only calls this with non-null data.
     */
    public void requestRewardDialog(SignResponseData responseData, String coinTitle) {
        SignApi.requestSignDialogReward(new IResponse<SignDialogRewardResData>() {
            @Override
            public void onSuccess(SignDialogRewardResData data) {
                if (isDetached()) {
                    return;
                }
                if (data == null) {
                    mView.loadRewardDialogFail();
                } else {
                    mView.loadRewardDialog(data);
                    // True only on the seventh sign-in day with step sign-in info marked new
                    // version: signCount 7 with isNewVer true gives true, signCount 6 gives false.
                    boolean isReward7DayRedPack = false;
                    if (data.getSignCount() == 7) {
                        StepSignInResData stepSignInInfo = data.getStepSignInInfo();
                        isReward7DayRedPack = stepSignInInfo != null && stepSignInInfo.isNewVer();
                    }
                    trackSignEvent(responseData.getSignCountToday(), coinTitle, responseData.getSignCount(), data.getSignInAwardCoin(), isReward7DayRedPack);
                    // The report's result is unused; both of its callbacks are empty.
                    reportSignReward();
                }
            }

            @Override
            public void onFailure(String reason, String msg) {
                if (isDetached()) {
                    return;
                }
                mView.loadRewardDialogFail();
                mView.showSignData(null);
            }
        });
    }

    public void requestSignData(String coinTitle) {
        SignApi.requestSignStatus(new IResponse<SignResponseData>() {

            @Override
            public void onSuccess(SignResponseData data) {
                if (isDetached()) {
                    return;
                }
                mView.showSignData(data);
                // No data or a coinState other than 1 means no reward dialog, so the view is told
                // to stop waiting for one.
                if (data != null && data.getCoinState() == 1) {
                    requestRewardDialog(data, coinTitle);
                } else {
                    mView.loadRewardDialogFail();
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                if (isDetached()) {
                    return;
                }
                mView.loadRewardDialogFail();
                mView.showSignData(null);
            }
        });
    }

    /**
     * 签到成功之后，进行上报
     */
    private void reportSignReward() {
        SignApi.requestSignInfo(new IResponse() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    /**
     * Builds the property object for a Sensors Data track call, with keys and event name from
     * StringDecoder. A JSONException from put is printed and the event is not sent.
     */
    private void trackSignEvent(int signCountToday, String coinTitle, int signCount, int rewardNumber, boolean isReward7DayRedPacket) {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), signCountToday);
            object.put(StringDecoder.decode(""), coinTitle);
            object.put(StringDecoder.decode(""), signCount);
            object.put(StringDecoder.decode(""), rewardNumber);
            object.put(StringDecoder.decode(""), isReward7DayRedPacket);
            // Properties are logged only while ProxyState reports enabled.
            if (ProxyState.isEnabled()) {
                Log.e(StringDecoder.decode(""), object.toString());
            }
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True after destroy() or if the presenter was built without a context or view.
     */
    private boolean isDetached() {
        return mContext == null || mView == null;
    }

    @Override
    public void destroy() {
        mContext = null;
        mView = null;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }
}
