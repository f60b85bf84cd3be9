/*
 * Exposes app-level values to the statistics module as an ARouter service at the route path. Each
 * getter reads Bootstrap.getConfig() when called, so it returns current values rather than copies
 * taken at init, which does nothing. getCachedToken is the only method with logic: it decides
 * between a parsed token and the raw one.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.bucket.Bootstrap;
import com.obraren.tool.utils.DebugLog;

/**
 * 统计框架的服务接口
 */
@Route(path = "/toolstatistics/statistics")
public class StatisticsService implements StatisticsProvider {

    /**
     * Nothing to prepare, because every getter reads the config lazily.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * 获取模块依赖统计模块的UserDeviceId
     *
     * @return 返回DeviceId
     */
    @Override
    public String getDeviceId() {
        return Bootstrap.getConfig().getDeviceId();
    }

    /**
     * 获取模块依赖统计模块的UserChannel
     *
     * @return 返回Channel渠道
     */
    @Override
    public String getChannel() {
        return Bootstrap.getConfig().getChannel();
    }

    /**
     * 获取模块依赖统计模块的UserAppVersion
     *
     * @return 返回版本号
     */
    @Override
    public String getAppVersion() {
        return Bootstrap.getConfig().getAppVersion();
    }

    /**
     * 获取模块依赖统计模块的SessionId
     *
     * @return sessionId
     */
    @Override
    public String getSessionId() {
        return Bootstrap.getConfig().getSessionId();
    }

    /**
     * 获取模块依赖统计模块的UserId
     *
     * @return uuid
     */
    @Override
    public String getUuid() {
        return Bootstrap.getConfig().getUuid();
    }

    /**
     * 获取模块依赖统计模块的CachedToken
     *
     * @return token
     */
    @Override
    public String getCachedToken() {
        // TokenParser yields a pair whose first element tells whether a token was found and whose
        // second is that token. The stored token is read and parsed again for each use rather than
        // kept in a local.
        boolean hasToken = TokenParser.parse(Bootstrap.getConfig().getCachedToken()).getFirst();
        DebugLog.debugWithTag(StringDecoder.decode(""), StringDecoder.decode("") + Bootstrap.getConfig().getCachedToken() + StringDecoder.decode("") + hasToken + StringDecoder.decode("") + TokenParser.parse(Bootstrap.getConfig().getCachedToken()).getSecond());
        // A found token returns the parsed second value. Otherwise the raw cached string is
        // returned with a decoded suffix appended, after a debug log.
        if (hasToken) {
            return TokenParser.parse(Bootstrap.getConfig().getCachedToken()).getSecond();
        } else {
            DebugLog.debugWithTag(StringDecoder.decode(""), StringDecoder.decode("") + Bootstrap.getConfig().getCachedToken() + StringDecoder.decode("") + Bootstrap.getConfig().getCachedToken() + StringDecoder.decode(""));
            return Bootstrap.getConfig().getCachedToken() + StringDecoder.decode("");
        }
    }

    /**
     * 获取模块依赖统计模块的Oaid
     *
     * @return oaid
     */
    @Override
    public String getOaid() {
        return Bootstrap.getConfig().getOaid();
    }

    @Override
    public String getUmengAppKey() {
        // Like the getters below, this passes the bootstrap config value through unchanged.
        return Bootstrap.getConfig().getUmengAppKey();
    }

    @Override
    public String getUmengMessageSecret() {
        return Bootstrap.getConfig().getUmengMessageSecret();
    }

    @Override
    public String getBuglyAppId() {
        return Bootstrap.getConfig().getBuglyAppId();
    }

    @Override
    public String getServerUrl() {
        return Bootstrap.getConfig().getServerUrl();
    }

    @Override
    public String getBackupServerUrl() {
        return Bootstrap.getConfig().getBackupServerUrl();
    }

    @Override
    public String getStatisticsTag() {
        return Bootstrap.getConfig().getStatisticsTag();
    }
}
