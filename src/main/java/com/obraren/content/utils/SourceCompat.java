package com.obraren.content.utils;

/** Starts the check of a content module's platform. */
public final class SourceCompat {

    private SourceCompat() {
    }

    public static ContentSourceInspector targetPlatform(String platform) {
        return new ContentSourceInspector(platform);
    }
}
