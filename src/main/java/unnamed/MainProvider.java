/*
 * Lists what a main-module implementation receives: the SDK settings, an action callback and the
 * log switch; launch options and readiness are optional extras.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.obraren.tool.launch.LaunchOptions;

import kotlin.Unit;

/** The app's main module, started once the launch config is known (ARouter provider). */
public interface MainProvider extends IProvider {

    void initSdk(Application application, String prdId, String channel, String productPlaceId, boolean debug, int version);

    void setCallback(ActionCallback<? super Context, ? super Intent, ? super String, Unit> actionCallback);

    void setLogEnabled(boolean enabled);

    /**
     * The default bodies here and below do nothing, so implementations may leave these two calls
     * out.
     */
    default void setLaunchOptions(LaunchOptions options) {
    }

    default void setReady(boolean ready) {
    }
}
