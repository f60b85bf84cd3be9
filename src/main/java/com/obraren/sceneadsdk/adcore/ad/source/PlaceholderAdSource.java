package com.obraren.sceneadsdk.adcore.ad.source;

/** Stands for a configured ad source that the SDK has no network for. */
public class PlaceholderAdSource extends AdSource {

    private final String sourceType;

    public PlaceholderAdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }
}
