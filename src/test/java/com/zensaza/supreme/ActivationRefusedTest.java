/*
 * Registers for the activation result after the start-up traffic and expects the refusal code -2,
 * not the -1 that ActivationTest gets offline.
 */
package com.zensaza.supreme;

import static org.junit.Assert.assertEquals;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** Where the server refuses the SDK's login at start, the activation answers that it was refused. */
@RunWith(RobolectricTestRunner.class)
public class ActivationRefusedTest extends ServerTest {

    @Test
    public void refusedLoginMakesTheActivationAnswerRefused() {
        SdkServer.settle();
        AtomicReference<DeviceActivateBean> result = new AtomicReference<>();
        SceneAdSdk.registerActivateCallback(3, result::set);
        // The callback fires asynchronously, so the test waits for a non-null result.
        Await.until(() -> result.get() != null);
        assertEquals(-2, result.get().code);
    }
}
