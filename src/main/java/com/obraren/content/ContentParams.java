package com.obraren.content;

/** The content SDK's settings: the vendors' keys and the debug switch. */
public class ContentParams {

    private ContentKeyConfig contentKeyConfig;
    private boolean debug;

    public ContentKeyConfig getContentKeyConfig() {
        return contentKeyConfig;
    }

    public void setContentKeyConfig(ContentKeyConfig contentKeyConfig) {
        this.contentKeyConfig = contentKeyConfig;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
