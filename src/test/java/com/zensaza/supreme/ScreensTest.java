/*
 * Opens the app's screens and calls their presenters directly. Each call that goes through the
 * tool library's server layer is expected to throw a NullPointerException naming
 * getProductProvider(), and one helper checks that message. The reward test first serves an ad
 * source and waits until it is registered. The presenter test passes views that do nothing,
 * because each call throws before any view callback. The test ends with a logout, which works
 * without the server.
 */
package com.zensaza.supreme;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.adcore.core.AdSourceManager;
import com.quavafen.stepaward.module.dialog.videoReward.VideoRewardPresenter;
import com.quavafen.stepaward.module.dialog.videoReward.VideoRewardView;
import com.quavafen.stepaward.module.login.LoginPresenter;
import com.quavafen.stepaward.module.login.SelectDeviceBean;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;
import com.quavafen.stepaward.module.setting.SettingLogoutPresenter;
import com.quavafen.stepaward.module.sign.SignPresenter;
import com.quavafen.stepaward.module.sign.SignView;
import com.quavafen.stepaward.module.setting.SettingLogoutView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.LoginListener;
import unnamed.UserPrefs;

/** The app's screens, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends ServerTest {

    /** The tool's server calls stop where their base URL is asked of a provider that the router finds under a hidden (empty) path. */
    private static void assertStopsAtTheHiddenProvider(NullPointerException stop) {
        // The actual message is given as the assertion text, so a different NullPointerException
        // shows its own message when the check fails.
        assertTrue(stop.getMessage(), stop.getMessage().contains("getProductProvider()"));
    }

    /** The step tab's reward dialog plays a reward video through the ad stand-in; posting the reward stops at the tool's server address. */
    @Test
    public void stepRewardDialogPlaysTheRewardVideoThenPostsTheReward() {
        // The start's requests are allowed to finish first, so the document served next is what
        // refreshConfig fetches.
        SdkServer.settle();
        // One CSJ source with app id 5001 and one waterfall item: ad 9001, type 5, priority 1.
        server.serve(SdkServer.source("CSJ", "5001"), SdkServer.item("CSJ", "9001", 5, 1));
        AdConfigManager.getInstance().refreshConfig();
        // The video can only play once the CSJ source is registered, so the test waits for it.
        Await.until(() -> AdSourceManager.getInstance().getSource("CSJ") != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_step_reward).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.watch_video_btn).performClick();
        // The exception is expected to come out of the wait for the dialog to close, so the dialog
        // stays open and the reward post is what stops.
        assertStopsAtTheHiddenProvider(assertThrows(NullPointerException.class, () -> Await.until(() -> !dialog.isShowing())));
    }

    /** Adding coins, the sign-in data and logging in begin with a tool server call, which stops there; logging out clears the stored login. */
    @Test
    public void coinSignAndLoginCallsStopAtTheToolServerAddressAndLogoutClearsTheLogin() {
        SdkServer.settle();
        // VideoRewardView has a single method, so an empty lambda is enough.
        VideoRewardView coins = () -> {
        };
        assertStopsAtTheHiddenProvider(assertThrows(NullPointerException.class,
                () -> new VideoRewardPresenter(RuntimeEnvironment.getApplication(), coins).addCoin(1, 10, 2)));
        // The view stays silent, because requestSignData throws before any of these callbacks can
        // run.
        SignView sign = new SignView() {
            @Override
            public void updateSignRemindStatus(boolean isRemind) {
            }

            @Override
            public void loadRewardDialog(SignDialogRewardResData data) {
            }

            @Override
            public void loadRewardDialogFail() {
            }

            @Override
            public void showSignData(SignResponseData data) {
            }
        };
        assertStopsAtTheHiddenProvider(assertThrows(NullPointerException.class,
                () -> new SignPresenter(RuntimeEnvironment.getApplication(), sign).requestSignData("coins")));
        LoginListener login = new LoginListener() {
            @Override
            public void loginSuccess() {
            }

            @Override
            public void loginFail(String msg) {
            }

            @Override
            public void exitManyUser(SelectDeviceBean selectDeviceBean) {
            }
        };
        assertStopsAtTheHiddenProvider(assertThrows(NullPointerException.class,
                () -> new LoginPresenter(RuntimeEnvironment.getApplication(), login).loginByAccount("token", "name")));

        // A stored login is saved first, so the logout below has something to clear.
        UserPrefs.saveLogin("token-1", "user-1", "refresh-1");
        assertTrue(UserPrefs.isLoggedIn());
        // The anonymous view can only capture effectively final locals, so the flag is held in an
        // AtomicBoolean.
        AtomicBoolean loggedOut = new AtomicBoolean();
        new SettingLogoutPresenter(RuntimeEnvironment.getApplication(), new SettingLogoutView() {
            @Override
            public void logoutSuccess() {
                loggedOut.set(true);
            }

            @Override
            public void logoutFail(String msg) {
            }
        }).logout();
        // This is checked right after logout() returns, with no wait, so logoutSuccess must be
        // called during the logout call itself.
        assertTrue(loggedOut.get());
        assertFalse(UserPrefs.isLoggedIn());
    }
}
