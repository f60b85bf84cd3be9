/*
 * Maps the current connection type reported by NetworkUtils to a display label. Each enum case
 * returns its own decoded string constant, and any value not listed falls to the default label.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.obraren.step_obraren.StringDecoder;

public class NetworkTypeHelper {

    /**
     * 获取当前网络类型名称
     */
    public static String getNetworkTypeName(Context context) {
        // The type is queried on each call, so the label reflects the connection at that moment
        // rather than a cached value.
        switch (NetworkUtils.getNetworkType()) {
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
            default:
                return StringDecoder.decode("");
        }
    }
}
