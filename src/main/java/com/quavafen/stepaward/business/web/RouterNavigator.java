/*
 * Wraps ARouter navigation to one fixed route, passing the target page path, a title and a
 * login-required flag as extras.
 */
package com.quavafen.stepaward.business.web;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecoder;

public class RouterNavigator {
    public static void navigateToPage(String activityPath, boolean needLogin , String title){
        ARouter.getInstance().build(StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), activityPath)
                .withString(StringDecoder.decode(""), title)
                .withBoolean(StringDecoder.decode(""), needLogin)
                .navigation();
    }

    /**
     * Delegates with an empty page path and with login required.
     */
    public static void navigateToHome(){
        navigateToPage("", true, StringDecoder.decode(""));
    }
}
