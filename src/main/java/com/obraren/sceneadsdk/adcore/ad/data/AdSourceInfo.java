/*
 * Plain holder for one ad source: its type, source and ad ids, platform name, code id, source
 * name, ecpm and ad type, set and read through accessors with no checks. sourceName, adId and
 * adType have setters but no getters here, so those values are write-only within this class.
 */
package com.obraren.sceneadsdk.adcore.ad.data;

import com.obraren.sceneadsdk.adcore.global.AdSourceType;

/**
 * 广告Source的封装
 */
public class AdSourceInfo {

    private AdSourceType adSourceType;
    private String sourceId;
    private String adId;
    /**
     * Starts at 0 and has no accessor in this class.
     */
    private int sortOrder = 0;
    private String platformName;
    private String codeId;
    private String sourceName;
    /**
     * Stored as a double, while EcpmListBean carries ecpm values as strings.
     */
    private double ecpm;
    private int adType;

    public void setEcpm(double ecpm){
        this.ecpm = ecpm;
    }

    public double getEcpm(){return ecpm;}

    public AdSourceType getAdSourceType() {
        return adSourceType;
    }

    public void setSourceName(String sourceName){ this.sourceName = sourceName;}

    public String getCodeId() {
        return codeId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setAdSourceType(AdSourceType adSourceType) {
        this.adSourceType = adSourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

}
