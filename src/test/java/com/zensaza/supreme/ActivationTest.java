package com.zensaza.supreme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateBean;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.sceneadsdk.deviceActivate.operation.AppStopOperationActivity;
import com.obraren.sceneadsdk.deviceActivate.operation.OperationListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** Device activation from the app's start, and the stop-operating gate its result sets. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest extends ServerTest {

    /** Serves the activation result from the start: the SDK's login by ad header succeeds with it too. */
    @BeforeClass
    public static void serve() {
        server.serve(SdkServer.source("CSJ", "5001"));
        server.with("activityChannel", "promo7");
        server.with("isNatureChannel", false);
        server.with("isShowNotice", true);
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private static DeviceActivateBean activate() {
        AtomicReference<DeviceActivateBean> result = new AtomicReference<>();
        SceneAdSdk.registerActivateCallback(3, result::set);
        Await.until(() -> result.get() != null);
        return result.get();
    }

    /**
     * Offline the activation answers -1; online, with the login done and the IMEI step passed (on
     * Android 10 and later it asks nothing), the server's result is stored and handed on; a notice
     * in it then closes the app to its stop-operating screen. A custom attribution controller's
     * refusal leaves the activation open for the next try, which a later login starts.
     */
    @Test
    public void activationResultIsStoredAndItsNoticeOpensTheStopScreen() {
        SdkServer.settle();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(-1, activate().code);
        shadowOf(connectivity).setActiveNetworkInfo(online);

        AtomicInteger answers = new AtomicInteger();
        SceneAdSdk.getSceneAdParams().setCustomAttributionController((bean, listener) -> listener.onActive(answers.incrementAndGet() > 1, null));
        AtomicReference<DeviceActivateBean> pending = new AtomicReference<>();
        SceneAdSdk.registerActivateCallback(3, pending::set);
        Await.until(() -> answers.get() == 1);
        DeviceActivateManager.getInstance().onPermissionResult(true);
        Await.until(() -> pending.get() != null);
        assertEquals(200, pending.get().code);
        SceneAdSdk.getSceneAdParams().setCustomAttributionController(null);

        DeviceActivateBean result = activate();
        assertEquals(200, result.code);
        assertEquals("promo7", result.activityChannel);
        assertEquals("promo7", SceneAdSdk.getSceneAdParams().getActivityChannel());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Boolean> stopped = new AtomicReference<>();
        SceneAdSdk.startDeviceActivate(activity, new OperationListener() {
            @Override
            public void onOperationResult(boolean isStopOperating) {
                stopped.set(isStopOperating);
            }

            @Override
            public void onOperationSkipped() {
            }
        });
        assertEquals(Boolean.TRUE, stopped.get());
        assertNotNull(StartupTest.nextStarted(app, AppStopOperationActivity.class));
    }
}
