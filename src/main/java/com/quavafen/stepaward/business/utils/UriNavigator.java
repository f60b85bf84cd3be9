/*
 * Opens an ARouter route built from a decoded prefix plus the given uri, but only when a context
 * is given and no access token is stored.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecoder;

import unnamed.UserPrefs;

public class UriNavigator {

    public static void openUri(String uri, Context context) {
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(UserPrefs.getAccessToken())) {
            ARouter.getInstance()
                    .build(Uri.parse(StringDecoder.decode("") + uri))
                    .navigation();
        }
    }

}
