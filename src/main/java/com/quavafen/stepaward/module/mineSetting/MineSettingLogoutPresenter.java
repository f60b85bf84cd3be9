/*
 * Logs the user out through the server; on success it calls UserPrefs.logout(), blanks the extra
 * API parameter, posts ValueEvent(4) on EventBus, then tells the view. Both callbacks return early
 * when the base class's isDestory flag is set or mView is null, so a late response does not reach
 * a gone screen. The lifecycle hooks here do nothing.
 */
package com.quavafen.stepaward.module.mineSetting;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.stepaward.business.event.ValueEvent;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.ApiParams;
import com.obraren.tool.network.response.IResponse;

import org.greenrobot.eventbus.EventBus;

import unnamed.BasePresenter;
import unnamed.UserApi;
import unnamed.UserPrefs;

public class MineSettingLogoutPresenter extends BasePresenter<MineSettingLogoutView> {

    protected MineSettingLogoutPresenter(Context context, MineSettingLogoutView mineSettingLogoutView) {
        super(context, mineSettingLogoutView);
    }

    public void logout(){
        UserApi.logout(new IResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (isDestory || mView == null) {
                    return;
                }
                // Local logout happens only after the server confirms; on failure no local state
                // is touched.
                UserPrefs.logout();
                ApiParams.setExtraParam("");
                EventBus.getDefault().post(new ValueEvent(4));
                mView.logoutSuccess();

            }

            @Override
            public void onFailure(String code, String msg) {
                if (isDestory || mView == null) {
                    return;
                }
                // A null or empty server message is replaced with a fallback text from
                // StringDecoder.
                mView.logoutFail(TextUtils.isEmpty(msg) ? StringDecoder.decode("") : msg);
            }
        });
    }

    @Override
    public void destroy() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
