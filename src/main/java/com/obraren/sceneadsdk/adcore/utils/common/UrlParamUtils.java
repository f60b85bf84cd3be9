/*
 * Merges query parameters into a URL. Keys the URL already has with a non-empty value are
 * rewritten in place by text replacement. Other keys are gathered and appended through Uri.Builder
 * in one pass at the end.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import android.net.Uri;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * URL parameter utility
 */
public class UrlParamUtils {
    private static String replaceParamValue(String url, String paramName, String newValue) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(paramName)) {
            return url;
        } else {
            String head = StringDecoder.decode("") + paramName + StringDecoder.decode("");

            String newHead = paramName + StringDecoder.decode("") + newValue;

            // replaceAll reads head as a regular expression and newHead as a replacement pattern,
            // so a $ or backslash in the name or value is interpreted rather than copied.
            return url.replaceAll(head, newHead);
        }

    }

    public static String mergeParams(String url, Map<String, String> paramList) {
        Uri uri = Uri.parse(url);

        Map<String, String> needUpdate = new HashMap<>();

        for (Map.Entry<String, String> entry : paramList.entrySet()) {
            String key = entry.getKey();

            String curValue = uri.getQueryParameter(key);
            // A key that is present but empty, such as a=, counts as missing here and gets
            // appended, which leaves the URL with two a parameters.
            if (TextUtils.isEmpty(curValue)) {
                needUpdate.put(key, entry.getValue());
            } else {
                url = replaceParamValue(url, key, entry.getValue());
            }
        }

        if (needUpdate.size() > 0) {
            Uri.Builder b = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : needUpdate.entrySet()) {
                b.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = b.toString();
        }

        return url;
    }
}
