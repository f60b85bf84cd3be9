/*
 * Builds the "Information" debug model with one read-only line each for the product id, the app's
 * channel, the activity channel, the process name and the login state. All are read from
 * SceneAdSdk.
 */
package com.obraren.sceneadsdk.debug;

import android.app.Activity;

import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/** Debug entry that shows what the SDK runs with. */
class InformationDisplay {

    /**
     * Values are captured when the model is built, so a later change shows only after the model is
     * built again.
     */
    static DebugModel createModel(Activity activity) {
        return DebugModel.newDebugModel(activity, "Information")
                .appendItem(line("Product id: " + SceneAdSdk.getPrdid()))
                .appendItem(line("Channel: " + SceneAdSdk.getChannelFromApp()))
                .appendItem(line("Activity channel: " + SceneAdSdk.getActivityChannel()))
                .appendItem(line("Process: " + SceneAdSdk.getProcessName()))
                .appendItem(line("Logged in: " + SceneAdSdk.isLoggedIn()));
    }

    private static DebugModelItem line(String text) {
        // The wildcard item is cast to the raw type below so that the title lambda can be set on
        // it.
        DebugModelItem<?> item = new DebugModelItem<>();
        ((DebugModelItem) item).setIDebugModelItemSetting(() -> text);
        return item;
    }
}
