/*
 * Provider contract, resolved through ARouter, for an ad module: it starts the SDK with app,
 * device and display settings, reports whether it is initialized, and switches logging on or off.
 */
package unnamed;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AdModuleProvider extends IProvider {

    void initSdk(Application context, String appChannel, String androidId, String adcode,
                 boolean debug, int ledBallType, String ledBallUrl);

    void init(Application context);

    boolean isInitialized();

    void setLogEnabled(boolean enabled);
}
