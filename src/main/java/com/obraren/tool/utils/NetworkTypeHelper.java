/*
 * Asks the utilcode NetworkUtils for the current network type and maps each listed enum value to
 * its own decoded label string. Types without a case fall through to a separate default label.
 */
package com.obraren.tool.utils;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.obraren.step_obraren.StringDecoder;

public class NetworkTypeHelper {

    /**
     * 返回当前的网络类型
     */
    public static String getNetworkTypeName(Context context) {
        //用NetworkUtils的API获取网络类型
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        switch (networkType) {
            case NETWORK_ETHERNET:
                return StringDecoder.decode("");
            case NETWORK_WIFI:
                return StringDecoder.decode("");
            case NETWORK_4G:
                return StringDecoder.decode("");
            case NETWORK_3G:
                return StringDecoder.decode("");
            case NETWORK_2G:
                return StringDecoder.decode("");
            case NETWORK_UNKNOWN:
                return StringDecoder.decode("");
            case NETWORK_NO:
                return StringDecoder.decode("");
        }
        // Reached when the reported type matches none of the cases above.
        return StringDecoder.decode("");
    }

}
