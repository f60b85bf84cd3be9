package com.mbridge.msdk.out;

import android.content.Context;

import java.util.Map;

/** Stand-in for the Mintegral native loader that loads from a bid token. */
public class MBBidNativeHandler extends MBNativeHandler {

    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
        super(properties, context);
    }

    public void bidLoad(String bidToken) {
        load();
    }

    public void bidRelease() {
        release();
    }
}
