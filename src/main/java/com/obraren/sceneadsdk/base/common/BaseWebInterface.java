package com.obraren.sceneadsdk.base.common;

import android.content.Context;

/** A JS interface object a web page host adds to its WebView. */
public abstract class BaseWebInterface {

    protected final Context context;

    public BaseWebInterface(Context context) {
        this.context = context;
    }
}
