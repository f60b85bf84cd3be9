/*
 * Exposes two methods to a DSBridge web page so that its script can hand the app a URL to open.
 * jumpDouYin sends the page a JSON result with a decoded key set to 0 when the parameter object or
 * its URL is missing. Otherwise it builds an intent with a decoded action that carries the URL,
 * and it falls back to a second fixed URI when no activity can resolve the first. jumpDouYinPage
 * instead forwards the URL to one ARouter route with a boolean extra set to true.
 */
package com.quavafen.stepaward.business.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class DouYinJsBridge {

    /**
     * Supplies the package manager for resolving intents and starts every activity this bridge
     * launches.
     */
    protected Context context;


    public DouYinJsBridge(Context context) {
        this.context = context;
    }

    /**
     * 跳转到抖音
     */
    @JavascriptInterface
    public void jumpDouYin(JSONObject param, CompletionHandler handler) {
        LogUtils.e(StringDecoder.decode(""), StringDecoder.decode(""));
        JSONObject resultJSON = new JSONObject();
        // A null parameter answers the page with the result key set to 0 and stops here.
        if (param == null) {
            try {
                resultJSON.put(StringDecoder.decode(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(resultJSON.toString());
            return;
        }
        // optString gives an empty string for a missing key, so an absent URL gets the same 0
        // result as an empty one.
        String url = param.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(url)) {
            try {
                resultJSON.put(StringDecoder.decode(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(resultJSON.toString());
        } else {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setAction(StringDecoder.decode(""));

            // resolveActivity returns null when no installed app handles the intent, so the
            // fallback URI is tried instead.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Uri uri = Uri.parse(StringDecoder.decode(""));
                intent = new Intent(StringDecoder.decode(""), uri);
                // If the fallback cannot be handled either, the ActivityNotFoundException is
                // caught and a short toast is shown, so the app does not crash.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showShort(StringDecoder.decode(""));

                }

            }

        }
    }

    /**
     * 跳转到抖音页面
     */
    @JavascriptInterface
    public void jumpDouYinPage(JSONObject param, CompletionHandler handler) {
        LogUtils.e(StringDecoder.decode(""), StringDecoder.decode(""));
        JSONObject resultJSON = new JSONObject();
        // With no parameter the result object is built but not sent, and no navigation happens.
        if (param == null) {
            try {
                resultJSON.put(StringDecoder.decode(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        // A missing URL is passed on as an empty string, so navigation still happens.
        String url = param.optString(StringDecoder.decode(""));
        ARouter.getInstance().build(StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), url)
                .withBoolean(StringDecoder.decode(""), true)
                .navigation();

    }
}
