package com.obraren.sceneadsdk.adcore.utils.common;

import android.text.TextUtils;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.step_obraren.StringDecoder;

/**
 * Class responsible for determining the reward unit.
 *
 * <p>Priority: SceneAdParams#getRewardUnit -> product-specific value -> default
 */
public class RewardUnitUtils {

    public static String cachedRewardUnit;

    /**
     * Placeholder to be replaced with the reward unit in strings.
     */
    public final static String placeholder = StringDecoder.decode("");

    public final static String defaultUnit = StringDecoder.decode("");

    public static String fallbackUnit = StringDecoder.decode("");

    public static String rewardLabel = StringDecoder.decode("");

    public static String unitSuffix = StringDecoder.decode("");

    public static String unitPrefix = StringDecoder.decode("");

    public static String unitSeparator = StringDecoder.decode("");

    /**
     * Replace the reward unit placeholder in the given string.
     */
    public static String replacePlaceholder(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }

        return content.replaceAll(placeholder, getRewardUnit2());
    }

    /**
     * Check if the current product ID is in the range 14000-14499.
     */
    public static boolean isCodeInRange14000() {
        try {
            int code = Integer.valueOf(SceneAdSdk.getPrdid());
            return code >= 14000 && code <= 14499;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Replace the reward unit placeholder in the text of the given TextView.
     */
    public static void replaceInTextView(TextView tv) {
        if (tv == null) {
            return;
        }

        CharSequence content = tv.getText();
        if (content instanceof String) {
            tv.setText(((String) content).replaceAll(placeholder, getRewardUnit2()));
        }
    }

    /**
     * Get the reward unit; the result is cached after the first call.
     */
    public static String getRewardUnit2() {
        if (!TextUtils.isEmpty(cachedRewardUnit)) {
            return cachedRewardUnit;
        }

        String prdid = SceneAdSdk.getPrdid();

        String result = StringDecoder.decode("");
        String unit = SceneAdSdk.getSceneAdParams() != null ? SceneAdSdk.getSceneAdParams().getRewardUnit() : "";
        if (!TextUtils.isEmpty(unit)) {
            result = unit;
        } else if (StringDecoder.decode("").equals(prdid)) {
            result = StringDecoder.decode("");
        }
        cachedRewardUnit = result;
        return result;
    }

}
