/*
 * Interface, looked up through ARouter, that the tool library reads for product, device, channel,
 * host, URL and credential settings. Every member is a getter with no arguments. Most return
 * strings; getFlavor, getNetMode, getProductId, getSdkVersion and getVersionCode return ints, and
 * isDisableAndroidId returns a boolean.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The product's settings the tool library reads (ARouter provider). */
public interface ToolConfig extends IProvider {

    String getAlternateHost();

    String getAlternateModeFlags();

    String getAppId();

    String getAppKey();

    String getAppName();

    String getBrand();

    String getCdid();

    String getChannel();

    String getChannelCode();

    String getCityCode();

    String getDefaultChannel();

    String getDefaultHost();

    String getDefaultModeFlags();

    String getDeviceType();

    String getExtra();

    int getFlavor();

    String getMarket();

    String getModel();

    int getNetMode();

    String getOaid();

    String getOsVersion();

    String getPackageName();

    String getPrdId();

    String getProductCode();

    String getProductExtra();

    int getProductId();

    String getProductSource();

    String getRegion();

    String getReleaseBaseUrl();

    String getReleaseHostUrl();

    int getSdkVersion();

    String getSecretKey();

    String getSource();

    String getSubChannel();

    String getTestBaseUrl();

    String getTestHostUrl();

    String getUserId();

    int getVersionCode();

    String getWeixinAppId();

    String getWeixinAppSecret();

    boolean isDisableAndroidId();
}
