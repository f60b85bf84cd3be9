/*
 * An eagerly created singleton. execUpload builds a short-lived Uploader on the given context and
 * wraps the event name and data in a JSON body. It sends that body through BaseNetController's
 * request builder to the third_party upload path on the commerce host.
 */
package com.obraren.sceneadsdk.statistics.third_party;

import android.content.Context;

import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;

import org.json.JSONObject;

/** Forwards an event to the attribution services the commerce server relays to. */
public final class ThirdPartyUploader {

    private static final ThirdPartyUploader INSTANCE = new ThirdPartyUploader();

    private ThirdPartyUploader() {
    }

    public static ThirdPartyUploader getInstance() {
        return INSTANCE;
    }

    public void execUpload(Context context, String eventName, JSONObject data) {
        // A new controller is made for each call, so calls share no request state.
        new Uploader(context).upload(eventName, data);
    }

    private static final class Uploader extends BaseNetController {

        Uploader(Context context) {
            super(context);
        }

        @Override
        protected String getFunName() {
            // Also used as the URL's path segment, since upload passes getFunName() to getUrl.
            return "third_party";
        }

        void upload(String eventName, JSONObject data) {
            JSONObject body = new JSONObject();
            try {
                body.put("event", eventName);
                // With org.json, putting a null value removes the key, so a null data leaves
                // "data" out of the body.
                body.put("data", data);
            } catch (Exception ignored) {
            }
            // The URL joins the commerce host, the function name and "upload", and the JSON body
            // goes with it.
            requestBuilder().Url(NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), "upload"))
                    .Json(body).build().request();
        }
    }
}
