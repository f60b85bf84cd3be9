/*
 * Starts the app against a server that answers its login with userId u-42 and checks that the user
 * service keeps that result. It then asks for WeChat and Alipay sign-ins, and both must end in
 * their failure callbacks.
 */
package com.zensaza.supreme;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.ali.IAliCallback;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AuthRequestHandler;
import unnamed.ShowResultListener;
import unnamed.WxLoginManager;

/**
 * The SDK account logs in against the server at start and keeps the user; WeChat and Alipay
 * logins, with neither app on the device, end in their failure callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest extends ServerTest {

    @BeforeClass
    public static void serve() {
        // Served once before any test, so the login made while the app starts already gets this
        // reply.
        server.serve(new JSONObject());
        server.with("userId", "u-42");
    }

    @Test
    public void accountIsKeptAndSignInsWithoutTheirAppsFail() {
        // The cast holds only while the registered user service is a WxLoginManager.
        WxLoginManager account = (WxLoginManager) ModuleService.getService(IUserService.class);
        // The login runs asynchronously, and its result stays null until the reply arrives.
        Await.until(() -> account.getUserLoginResult() != null);
        assertEquals("u-42", account.getUserLoginResult().getUserId());

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> results = new CopyOnWriteArrayList<>();
        // The listener spells out org.json.JSONObject because this file imports the fastjson
        // JSONObject.
        new AuthRequestHandler().show(main, new ShowResultListener<org.json.JSONObject>() {
            @Override
            public void onSuccess(org.json.JSONObject result) {
                results.add("wx " + result);
            }

            @Override
            public void onFail(String message) {
                results.add("wx failed");
            }
        });
        SceneAdSdk.loginAli(main, new IAliCallback() {
            @Override
            public void onSuccess(String authCode) {
                results.add("ali " + authCode);
            }

            @Override
            public void onFail(String message) {
                results.add("ali failed");
            }
        });
        // Checked with no wait, so both failure callbacks must have run before their calls
        // returned, with WeChat's first.
        assertEquals(List.of("wx failed", "ali failed"), results);
    }
}
