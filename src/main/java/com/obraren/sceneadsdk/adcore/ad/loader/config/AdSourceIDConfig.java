package com.obraren.sceneadsdk.adcore.ad.loader.config;

import java.util.ArrayList;
import java.util.List;

/** The ids an ad source is set up with (fastjson bean). */
public class AdSourceIDConfig {

    public String appId;
    public String appKey;
    public String appSecret;
    public Integer bidType;

    /** The ids that are set, in order. */
    public List<String> toList() {
        List<String> list = new ArrayList<>();
        for (String id : new String[]{appId, appKey, appSecret}) {
            if (id != null && !id.isEmpty()) {
                list.add(id);
            }
        }
        return list;
    }

    @Override
    public String toString() {
        return "appId=" + appId + ", appKey=" + appKey + ", appSecret=" + appSecret + ", bidType=" + bidType;
    }
}
