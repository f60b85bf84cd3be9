/*
 * Logs the user out, calling the server only when ChannelChecker reports the sixth channel and
 * otherwise doing it locally at once. Both paths run UserPrefs.logout(), blank the extra API
 * parameter and post ValueEvent(4), then call logoutSuccess on the view. destroy() sets a flag and
 * drops the view, and each view call checks that flag first.
 */
package com.quavafen.stepaward.module.setting;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.stepaward.business.event.ValueEvent;
import com.quavafen.stepaward.business.utils.ChannelChecker;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.ApiParams;
import com.obraren.tool.network.response.IResponse;

import org.greenrobot.eventbus.EventBus;

import unnamed.LifecycleAware;
import unnamed.UserApi;
import unnamed.UserPrefs;

public class SettingLogoutPresenter implements LifecycleAware {

    private SettingLogoutView view;

    /**
     * Set by destroy(); once true no view callback runs, since view is null from then on.
     */
    private boolean destroyed;

    public SettingLogoutPresenter(Context context, SettingLogoutView view) {
        this.view = view;
    }

    @Override
    public void destroy() {
        destroyed = true;
        view = null;
    }

    public void logout() {
        if (ChannelChecker.isSixthChannel()) {
            UserApi.logout(new IResponse<Object>() {
                @Override
                public void onSuccess(Object data) {
                    // Local state is cleared and the event posted before the destroyed check, so
                    // the logout still takes effect after the screen is gone.
                    UserPrefs.logout();
                    ApiParams.setExtraParam("");
                    EventBus.getDefault().post(new ValueEvent(4));
                    if (destroyed) {
                        return;
                    }
                    view.logoutSuccess();
                }

                @Override
                public void onFailure(String code, String msg) {
                    if (destroyed) {
                        return;
                    }
                    view.logoutFail(TextUtils.isEmpty(msg) ? StringDecoder.decode("") : msg);
                }
            });
        } else {
            // No network call on this path, so the logout succeeds synchronously.
            UserPrefs.logout();
            ApiParams.setExtraParam("");
            EventBus.getDefault().post(new ValueEvent(4));
            if (!destroyed) {
                view.logoutSuccess();
            }
        }
    }
}
