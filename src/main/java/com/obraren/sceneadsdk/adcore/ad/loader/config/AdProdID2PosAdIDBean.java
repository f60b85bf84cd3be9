package com.obraren.sceneadsdk.adcore.ad.loader.config;

/** Which ad position serves a product position (fastjson bean). */
public class AdProdID2PosAdIDBean {

    public String productID;
    public String positionId;
}
