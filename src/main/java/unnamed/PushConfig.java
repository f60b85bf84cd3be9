package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The ROM push channels' app ids and keys (ARouter provider, read by PushProvider). */
public interface PushConfig extends IProvider {

    String getXiaomiAppId();

    String getXiaomiAppKey();

    String getMeizuAppId();

    String getMeizuAppKey();

    String getOppoAppKey();

    String getOppoAppSecret();
}
