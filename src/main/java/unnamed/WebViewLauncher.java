/*
 * Builds a JSON launch command and hands it to SceneAdSdk.launchPage. Each method nests an inner
 * object of page settings under payloadKey, inside an outer object that also carries a fixed app
 * id value. The variants differ in which URL they use and which flags the caller may set. buildUrl
 * picks the host for relative paths and prefers a locally stored host when the proxy state is
 * enabled. A JSON error is printed and the page is not launched.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewLauncher {
    private static final String outerKey = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String payloadKey = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String flagKey = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String textKey = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String sourceKey = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String enabledKey = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String appIdValue = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String fallbackKey = com.obraren.step_obraren.StringDecoder.decode("");

    /**
     * Sends flagKey true, an empty text, the caller's enabled value under an extra key, the URL
     * from buildUrl(path), and enabledKey false.
     */
    public static void reportAdWithFlag(Context context, String path, boolean enabled) {
        try {
            JSONObject inner = new JSONObject();
            inner.put(flagKey, true);
            inner.put(textKey, "");
            inner.put(com.obraren.step_obraren.StringDecoder.decode(""), enabled);
            inner.put(sourceKey, buildUrl(path));
            inner.put(enabledKey, false);

            JSONObject outer = new JSONObject();
            outer.put(outerKey, appIdValue);
            outer.put(payloadKey, inner);

            com.obraren.sceneadsdk.adcore.core.SceneAdSdk.launchPage(context, outer.toString());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Like reportAdWithFlag, but the URL comes from ApiParams.buildHostUrl(host) and there is no
     * extra flag entry.
     */
    public static void reportAd(Context context, String host) {
        try {
            JSONObject inner = new JSONObject();
            inner.put(flagKey, true);
            inner.put(textKey, "");
            inner.put(sourceKey, com.obraren.tool.network.ApiParams.buildHostUrl(host));
            inner.put(enabledKey, false);

            JSONObject outer = new JSONObject();
            outer.put(outerKey, appIdValue);
            outer.put(payloadKey, inner);

            com.obraren.sceneadsdk.adcore.core.SceneAdSdk.launchPage(context, outer.toString());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Lets the caller set flagKey and the text; the URL still comes from buildHostUrl, and
     * enabledKey stays false.
     */
    public static void reportAdWithText(Context context, String host, boolean back, String title) {
        try {
            JSONObject inner = new JSONObject();
            inner.put(flagKey, back);
            inner.put(textKey, title);
            inner.put(sourceKey, com.obraren.tool.network.ApiParams.buildHostUrl(host));
            inner.put(enabledKey, false);

            JSONObject outer = new JSONObject();
            outer.put(outerKey, appIdValue);
            outer.put(payloadKey, inner);

            com.obraren.sceneadsdk.adcore.core.SceneAdSdk.launchPage(context, outer.toString());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The only variant that takes a ready URL unchanged, sets enabledKey from the caller and adds
     * fallbackKey as false.
     */
    public static void reportAdFull(Context context, String url, boolean back, boolean flag, String title) {
        try {
            JSONObject inner = new JSONObject();
            inner.put(flagKey, back);
            inner.put(textKey, title);
            inner.put(sourceKey, url);
            inner.put(enabledKey, flag);
            inner.put(fallbackKey, false);

            JSONObject outer = new JSONObject();
            outer.put(outerKey, appIdValue);
            outer.put(payloadKey, inner);

            com.obraren.sceneadsdk.adcore.core.SceneAdSdk.launchPage(context, outer.toString());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public static String buildUrl(String path) {
        String result;
        // With the proxy state on, a non-empty stored host wins; otherwise net mode 0 selects the
        // alternate host and any other mode the default host. With the proxy off, the default host
        // is always used. For example, proxy on, stored host empty and net mode 1 give
        // getDefaultHost() + path. The path is appended with no separator, so it must bring its
        // own leading slash if the host lacks one.
        if (com.obraren.tool.utils.ProxyState.isEnabled()) {
            String host = LocalFileStore.getThirdStoredValue();
            if (!host.isEmpty()) {
                result = host + path;
            } else {
                if (com.obraren.tool.router.ProviderRouter.getInstance().getProductProvider().getNetMode() == 0) {
                    result = com.obraren.tool.router.ProviderRouter.getInstance().getProductProvider().getAlternateHost() + path;
                } else {
                    result = com.obraren.tool.router.ProviderRouter.getInstance().getProductProvider().getDefaultHost() + path;
                }
            }
        } else {
            result = com.obraren.tool.router.ProviderRouter.getInstance().getProductProvider().getDefaultHost() + path;
        }
        return result;
    }
}
