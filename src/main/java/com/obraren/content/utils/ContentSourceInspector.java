/*
 * Collects a module's precondition checks; an instance is made through SourceCompat.targetPlatform
 * and configured with the chained ad-target setters. Each failed check clears the enable flag and
 * logs the message under the tag content_ followed by the platform. initEnable then tells the
 * caller whether every check made so far has passed.
 */
package com.obraren.content.utils;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.content.ContentLog;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/** Checks what a content module needs: the ad SDK started, and each required value given. */
public class ContentSourceInspector {

    private final String platform;
    private int targetVersionCode;
    private String targetVersionName;
    /**
     * Starts true and is only ever set to false, so a single failed check disables the module for
     * the life of this inspector.
     */
    private boolean enable = true;

    ContentSourceInspector(String platform) {
        this.platform = platform;
    }

    public ContentSourceInspector adTargetVersionCode(int code) {
        targetVersionCode = code;
        return this;
    }

    public ContentSourceInspector adTargetVersionName(String name) {
        targetVersionName = name;
        return this;
    }

    public void checkAndInitAd(Context context) {
        if (!SceneAdSdk.isInitialized()) {
            // The version name and code come only from the ad-target setters; if these were never
            // called they print as null and 0.
            fail("the ad SDK is not started; " + platform + " needs it (" + targetVersionName + ", " + targetVersionCode + ")");
        }
    }

    public void checkEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            fail(message);
        }
    }

    public boolean initEnable() {
        return enable;
    }

    private void fail(String message) {
        enable = false;
        ContentLog.e("content_" + platform, message);
    }
}
