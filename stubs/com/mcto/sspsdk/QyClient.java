package com.mcto.sspsdk;

import android.content.Context;

/** Stand-in for the iQiyi ad client: makes ad loaders. */
public class QyClient {

    public IQYNative createAdNative(Context context) {
        return new StandInNative(context);
    }
}
