/*
 * Appends the entrance and the source of a SceneAdPath to a URL as two query parameters, and
 * returns null or empty input unchanged.
 */
package com.obraren.sceneadsdk.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.step_obraren.StringDecoder;

public class ActivityUrlHelper {

    public static String buildUrlWithParams(String url, SceneAdPath path) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Uri.Builder appends, so a parameter already present under the same name is added again
        // rather than replaced.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter(StringDecoder.decode(""), path.getActivityEntrance());
        builder.appendQueryParameter(StringDecoder.decode(""), path.getActivitySource());
        return builder.toString();
    }
}
