/*
 * Requests a coin grant through NetworkRequester and tells the attached VideoRewardView when the
 * request ends, whether it succeeded or failed. The view is checked before sending and again in
 * each callback, because the reply arrives later and the view or context may be gone by then.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import android.content.Context;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

import unnamed.BasePresenter;
import unnamed.NetworkRequester;

public class VideoRewardPresenter extends BasePresenter<VideoRewardView> {


    public VideoRewardPresenter(Context context, VideoRewardView view) {
        super(context, view);
    }

    /**
     * A missing context or a missing view, both held by BasePresenter, counts as detached.
     */
    private boolean isViewDetached() {
        return mContext == null || mView == null;
    }

    public void addCoin(int type, int count, int multiTime) {
        if (isViewDetached()) {
            return;
        }
        NetworkRequester.sendRequest(type, count, multiTime, new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject successResult) {
                LogUtils.loge(StringDecoder.decode(""), successResult.toString());
                if (isViewDetached()) {
                    return;
                }
                // Success and failure both end in finishAddCoin, so the view stops waiting either
                // way; only the logged text differs.
                mView.finishAddCoin();
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                LogUtils.loge(StringDecoder.decode(""), errMsg);
                if (isViewDetached()) {
                    return;
                }
                mView.finishAddCoin();
            }
        });
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }
}
