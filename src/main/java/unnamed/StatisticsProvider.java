/*
 * Read-only interface, found through ARouter, that supplies statistics keys, a main and a backup
 * server URL, and device, channel, version, session, token and OAID values, all as strings.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The statistics settings and ids (ARouter provider). */
public interface StatisticsProvider extends IProvider {

    String getUmengAppKey();

    String getUmengMessageSecret();

    String getBuglyAppId();

    String getServerUrl();

    String getBackupServerUrl();

    String getStatisticsTag();

    String getDeviceId();

    String getChannel();

    String getAppVersion();

    String getSessionId();

    String getUuid();

    String getCachedToken();

    String getOaid();
}
