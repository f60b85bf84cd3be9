package com.obraren.sceneadsdk.adcore.config.data;

import com.alibaba.fastjson.JSONObject;

/** The SDK's remote configuration as the server gives it. */
public class ConfigBean {

    private JSONObject data;

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
