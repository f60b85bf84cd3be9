/*
 * Keeps one process-wide instance that owns three vendor modules and a network controller. init
 * must run first: it attaches the Application and ContentParams to each module and creates the
 * controller that load depends on. load posts the content id to the server's config endpoint,
 * copies platform, style and adId from the JSON reply into a new ContentConfig, and passes it to
 * the video module; a failed request goes to the request's listener instead.
 */
package com.obraren.content;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.obraren.content.integral.JuXiangWanModule;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.novel.XiaomanModule;
import com.obraren.content.video.KsModule;
import com.obraren.content.video.VideoParams;
import com.obraren.sceneadsdk.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The content SDK: holds the vendor modules, and loads a content by its id with the
 * configuration the SDK server gives for it (platform, style and the vendor's position).
 */
public final class ContentSdk {

    private static final ContentSdk INSTANCE = new ContentSdk();

    private final KsModule ksModule = new KsModule();
    private final XiaomanModule xiaomanModule = new XiaomanModule();
    private final JuXiangWanModule juXiangWanModule = new JuXiangWanModule();
    private ConfigController configController;

    private ContentSdk() {
    }

    public static void init(Application application, ContentParams params) {
        INSTANCE.ksModule.attach(application, params);
        INSTANCE.xiaomanModule.attach(application, params);
        INSTANCE.juXiangWanModule.attach(application, params);
        // Created only here, so calling load before init finds configController null and throws a
        // NullPointerException.
        INSTANCE.configController = new ConfigController(application);
    }

    public static ContentSdk api() {
        return INSTANCE;
    }

    public void load(Activity activity, VideoParams params) {
        // The reply arrives later through the Volley callbacks; the activity and params are held
        // by the lambdas until then.
        configController.requestConfig(params.getContentId(), response -> {
            ContentConfig config = new ContentConfig();
            // The null fallback leaves a field null when the reply lacks its key, instead of
            // filling in an empty string.
            config.platform = response.optString("platform", null);
            config.style = response.optString("style", null);
            config.adId = response.optString("adId", null);
            // Every reply goes to the video module, whatever platform the server named.
            ksModule.loadVideo(activity, params, config);
        }, error -> {
            if (params.getListener() != null) {
                // String.valueOf turns a null error message into the text "null" rather than
                // passing null on.
                params.getListener().onLoadedError(String.valueOf(error.getMessage()));
            }
        });
    }

    private static final class ConfigController extends BaseNetController {

        ConfigController(Context context) {
            super(context);
        }

        @Override
        protected String getFunName() {
            return "content";
        }

        void requestConfig(String contentId, com.android.volley.Response.Listener<JSONObject> success,
                           com.android.volley.Response.ErrorListener fail) {
            JSONObject body = new JSONObject();
            try {
                body.put("contentId", contentId);
            } catch (JSONException ignored) {
            }
            requestBuilder()
                    .Url(getUrl("/config"))
                    .Json(body)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        }
    }
}
