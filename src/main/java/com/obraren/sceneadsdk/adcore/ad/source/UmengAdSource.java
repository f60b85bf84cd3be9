package com.obraren.sceneadsdk.adcore.ad.source;

/** Umeng, registered as an ad source so that its app key is reported with the others. */
public class UmengAdSource extends AdSource {

    @Override
    public String getSourceType() {
        return "Umeng";
    }
}
