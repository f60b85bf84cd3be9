/*
 * Stand-in for the TooMee task-wall SDK (com.toomee.mengplus.manager), a vendor service that
 * can't run here: init keeps the place; start, once initialised, opens nothing.
 */
package com.toomee.mengplus.manager;

import android.app.Activity;
import android.app.Application;

public final class TooMeeManager {

    private static String placeId;

    private TooMeeManager() {
    }

    public static void init(Application application, String place, String resourceId, String token, String extra, Object listener) {
        placeId = place;
    }

    public static void start(Activity activity) {
        if (placeId == null) {
            throw new IllegalStateException("TooMeeManager.init first");
        }
    }
}
