/*
 * Loader configuration parsed from JSON, with each field bound to its server key through a
 * fastjson JSONField name.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.config;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class AdConfigResponse {


    @JSONField(name = "adReqFreqConfigDto")
    public AdFreqConfig freqConfig;



    @JSONField(name = "uploadMissPosition")
    public List<String> missPositions;

    /**
     * May be null; AdConfigManager then uses 100.
     */
    @JSONField(name = "uploadRate")
    public Integer uploadRate;


    /**
     * shareEcpm is read by getShareEcpm; the other four fields are handed to
     * EventReporter.reportBatch.
     */
    public static class AdFreqConfig {
        @JSONField(name = "fillAudience")
        public ArrayList<String> fillAudience;

        @JSONField(name = "freqTime")
        public int freqTime;

        @JSONField(name = "freqAdIdCeil")
        public int freqAdIdCeil;

        @JSONField(name = "fillSkipRate")
        public int fillSkipRate;

        @JSONField(name = "shareEcpm")
        public Double shareEcpm;

    }
}
