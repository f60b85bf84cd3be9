package com.obraren.sceneadsdk.adcore.ad.source;

/** The source of the SDK's fallback loader, used where no network can serve. */
public class FallbackAdSource extends AdSource {

    @Override
    public String getSourceType() {
        return "Fallback";
    }
}
