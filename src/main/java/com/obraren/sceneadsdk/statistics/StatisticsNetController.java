/*
 * Sends tracking events to DataReporter under the function name that BaseNetController asks for.
 * trackInThread hands the send to CommonCachedExecutors so the caller does not wait. sendEvent
 * does the same work on the calling thread. StatisticsTracker in this package creates it through
 * the protected constructor.
 */
package com.obraren.sceneadsdk.statistics;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import unnamed.DataReporter;

/**
 * 埋点上报netController
 *
 */
public class StatisticsNetController extends BaseNetController {

    protected StatisticsNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * 添加打点统计信息，通过JSON形式统计
     *
     * @param eventId    事件id
     * @param jsonObject 参数
     */
    public void trackInThread(@NonNull final String eventId, @NonNull final JSONObject jsonObject) {
        // Both arguments are final so the lambda can capture them.
        CommonCachedExecutors.runInThread(() -> sendInBackground(eventId, jsonObject));
    }

    private void sendInBackground(String eventId, JSONObject jsonObject) {
        sendEvent(eventId, jsonObject);
    }

    /**
     * Synchronous path; it runs on whatever thread calls it.
     */
    public void sendEvent(String eventId, JSONObject jsonObject) {
        DataReporter.getInstance(mContext).report(eventId, jsonObject);
    }

}
