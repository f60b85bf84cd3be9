/*
 * ARouter provider at /toolconfig/config that answers ToolConfig queries for the tool library.
 * Most getters read from Bootstrap.getConfig(), the device ids come from SceneAdSdk's device id
 * info, and a few values are fixed in code. init does nothing, so this provider does no setup of
 * its own.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.sceneadsdk.adcore.core.MdidInfo;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.bucket.Bootstrap;

@Route(path = "/toolconfig/config")
public class ToolConfigProvider implements ToolConfig {

    @Override
    public void init(Context context) {

    }

    @Override
    public int getVersionCode() {
        // Each getter calls Bootstrap.getConfig() again rather than caching the result, so it
        // returns whatever the current config object holds.
        return Bootstrap.getConfig().getVersionCode();
    }

    @Override
    public String getAppKey() {
        return Bootstrap.getConfig().getAppKey();
    }

    @Override
    public int getNetMode() {
        return Bootstrap.getConfig().getNetMode();
    }

    @Override
    public String getOaid() {
        // The device id info can be null. The OAID is then returned as an empty string instead of
        // null.
        MdidInfo config = SceneAdSdk.getDeviceIdInfo();

        return config != null ? config.getOaid() : "";
    }

    @Override
    public String getPrdId() {
        return Bootstrap.getConfig().getPrdId();
    }

    @Override
    public boolean isDisableAndroidId() {
        // Android ID use is reported as disabled exactly when SceneAdSdk reports a logged-in
        // state.
        return SceneAdSdk.isLoggedIn();
    }

    @Override
    public String getSecretKey() {
        return Bootstrap.getConfig().getSecretKey();
    }

    @Override
    public String getChannelCode() {
        return Bootstrap.getConfig().getChannelCode();
    }

    @Override
    public String getCdid() {
        MdidInfo config = SceneAdSdk.getDeviceIdInfo();

        // As with the OAID, a missing device id info gives an empty string.
        return config != null ? config.getCdid() : "";
    }

    @Override
    public String getBrand() {
        return Bootstrap.getConfig().getBrand();
    }

    @Override
    public String getModel() {
        return Bootstrap.getConfig().getModel();
    }

    @Override
    public int getSdkVersion() {
        // This value is fixed in code, not read from Bootstrap like most of the values here.
        return 348;
    }

    @Override
    public String getDeviceType() {
        // The device type is a constant from StringDecoder, not read from the config.
        return StringDecoder.decode("");
    }

    @Override
    public String getMarket() {
        return Bootstrap.getConfig().getMarket();
    }

    @Override
    public String getPackageName() {
        return Bootstrap.getConfig().getPackageName();
    }

    @Override
    public String getCityCode() {
        return Bootstrap.getConfig().getCityCode();
    }

    @Override
    public String getOsVersion() {
        return Bootstrap.getConfig().getOsVersion();
    }

    @Override
    public String getRegion() {
        return Bootstrap.getConfig().getRegion();
    }

    @Override
    public String getDefaultChannel() {
        // The default channel is also a constant, so it stays the same whatever Bootstrap holds,
        // while getChannel reads from the config.
        return StringDecoder.decode("");
    }

    @Override
    public int getFlavor() {
        // The flavor is always 0.
        return 0;
    }

    @Override
    public String getUserId() {
        return Bootstrap.getConfig().getUserId();
    }

    @Override
    public int getProductId() {
        // The numeric product id is fixed in code, while getPrdId reads the product id string from
        // Bootstrap. The two values come from different places.
        return 22230;
    }

    @Override
    public String getSource() {
        return Bootstrap.getConfig().getSource();
    }

    @Override
    public String getAppId() {
        return Bootstrap.getConfig().getAppId();
    }

    @Override
    public String getAppName() {
        return Bootstrap.getConfig().getAppName();
    }

    @Override
    public String getAlternateHost() {
        return Bootstrap.getConfig().getAlternateHost();
    }

    @Override
    public String getAlternateModeFlags() {
        return Bootstrap.getConfig().getAlternateModeFlags();
    }

    @Override
    public String getChannel() {
        return Bootstrap.getConfig().getChannel();
    }

    @Override
    public String getDefaultHost() {
        return Bootstrap.getConfig().getDefaultHost();
    }

    @Override
    public String getDefaultModeFlags() {
        return Bootstrap.getConfig().getDefaultModeFlags();
    }

    @Override
    public String getExtra() {
        return Bootstrap.getConfig().getExtra();
    }

    @Override
    public String getProductCode() {
        return Bootstrap.getConfig().getProductCode();
    }

    @Override
    public String getProductExtra() {
        return Bootstrap.getConfig().getProductExtra();
    }

    @Override
    public String getProductSource() {
        return Bootstrap.getConfig().getProductSource();
    }

    @Override
    public String getReleaseBaseUrl() {
        return Bootstrap.getConfig().getReleaseBaseUrl();
    }

    @Override
    public String getReleaseHostUrl() {
        return Bootstrap.getConfig().getReleaseHostUrl();
    }

    @Override
    public String getSubChannel() {
        return Bootstrap.getConfig().getSubChannel();
    }

    @Override
    public String getTestBaseUrl() {
        return Bootstrap.getConfig().getTestBaseUrl();
    }

    @Override
    public String getTestHostUrl() {
        return Bootstrap.getConfig().getTestHostUrl();
    }

    @Override
    public String getWeixinAppId() {
        return Bootstrap.getConfig().getWeixinAppId();
    }

    @Override
    public String getWeixinAppSecret() {
        // Like the other credential getters, this reads from Bootstrap on every call.
        return Bootstrap.getConfig().getWeixinAppSecret();
    }
}
