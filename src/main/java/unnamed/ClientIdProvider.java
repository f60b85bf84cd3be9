/*
 * Builds and caches one client identifier per process. If the user provider has a user id, the
 * result is that id followed by the Android ID. Otherwise it is the product id between two decoded
 * strings. The first non-empty result is kept in a static field and returned by every later call,
 * so a user id that appears later does not change it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.router.ProviderRouter;

public class ClientIdProvider {
    private static String cachedClientId;

    /**
     * 获取客户端标识，生成后会被缓存。
     * <p>有用户ID时使用用户ID + Android ID，否则由产品ID拼接生成。</p>
     *
     * @param context Android上下文，用于获取设备信息
     * @return 客户端标识字符串
     */
    public static String getClientId(Context context) {
        // 如果缓存中已有客户端标识，直接返回
        if (!TextUtils.isEmpty(cachedClientId)) {
            return cachedClientId;
        }

        String baseId = ProviderRouter.getInstance().getUserProvider().getUserId();
        if (TextUtils.isEmpty(baseId)) {
            // 无用户ID：使用产品ID生成
            baseId = StringDecoder.decode(
                    "") +
                    ProviderRouter.getInstance().getProductProvider().getPrdId()
                    + StringDecoder.decode("");
        } else {
            // 有用户ID：使用用户ID + Android设备ID
            baseId += AndroidIdProvider.getAndroidId(context);
        }

        // 缓存生成的客户端标识
        cachedClientId = baseId;
        return cachedClientId;
    }
}
