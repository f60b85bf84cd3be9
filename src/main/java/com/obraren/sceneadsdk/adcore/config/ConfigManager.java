/*
 * Keeps one process-wide instance, created by the first call with whatever context it passes, that
 * fetches the remote configuration from the server. refresh parses the whole response into a
 * ConfigBean and stores it as the current config. It then posts an EventBus event and finally
 * calls the optional listener. On failure it posts a failed event with no bean and keeps the
 * previous config, so getConfig returns null until a refresh has succeeded.
 */
package com.obraren.sceneadsdk.adcore.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.config.data.ConfigBean;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;

import org.greenrobot.eventbus.EventBus;

import unnamed.ConfigEvent;

/**
 * The SDK's remote configuration: fetched from the server on refresh, kept, and announced on
 * the EventBus as a {@link ConfigEvent} (1 fetched, 2 failed).
 */
public final class ConfigManager extends BaseNetController {

    public static final int EVENT_FETCHED = 1;
    public static final int EVENT_FAILED = 2;

    private static ConfigManager instance;

    private ConfigBean config;

    private ConfigManager(Context context) {
        super(context);
    }

    /**
     * This is synchronized so two threads cannot each create an instance. Later calls ignore their
     * context argument.
     */
    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
        return instance;
    }

    @Override
    protected String getFunName() {
        return "config";
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void refresh(ICommonRequestListener<ConfigBean> listener) {
        requestBuilder().Url(getUrl(""))
                .Success(response -> {
                    ConfigBean bean = new ConfigBean();
                    bean.setData(JSON.parseObject(response.toString()));
                    // The config is stored before the event is posted, so a subscriber that
                    // EventBus runs on the posting thread already sees the new one through
                    // getConfig.
                    config = bean;
                    EventBus.getDefault().post(new ConfigEvent(EVENT_FETCHED, bean));
                    if (listener != null) {
                        listener.onSuccess(bean);
                    }
                })
                .Fail(error -> {
                    // A failure event carries null, so subscribers must check the code before they
                    // use the bean.
                    EventBus.getDefault().post(new ConfigEvent(EVENT_FAILED, null));
                    if (listener != null) {
                        listener.onFail(error.getMessage());
                    }
                })
                .build()
                .request();
    }
}
