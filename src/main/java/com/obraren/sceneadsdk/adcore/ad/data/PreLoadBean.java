package com.obraren.sceneadsdk.adcore.ad.data;

import java.util.List;

/** Which positions to load ahead of use, and how many at a time (fastjson bean). */
public class PreLoadBean {

    public int adLoadQueueSize;
    public List<AdConfigBean> positionList;

    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;
    }
}
