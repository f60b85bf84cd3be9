/*
 * Runs the launcher's privacy agreement twice in one test against the shared server, which this
 * class configures so the SDK asks for agreement. The SDK is first put into privacy mode and an
 * event is recorded while it is held. The first launcher is refused and the second is agreed to.
 * awaitDialog tells the second launcher's dialog apart from the first, nextStarted picks out the
 * main screen's intent, and the Room query runs through StatisticsTest.query.
 */
package com.zensaza.supreme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager2;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;
import com.obraren.sceneadsdk.statistics.cache.repository.StatDatabaseProvider;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.module.main.MainActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The privacy agreement that the launcher asks for, and the privacy mode it ends. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest extends ServerTest {

    /** The server finds the device a natural one: the SDK then wants the agreement. */
    @BeforeClass
    public static void serve() {
        // serve must come before with, because with adds to the document that serve creates.
        server.serve(SdkServer.source("CSJ", "5001"));
        server.with("activityChannel", "store");
        server.with("isNatureChannel", true);
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the newest alert dialog once it is showing and is a different object from previous.
     * Passing null accepts any showing dialog, and passing the refused dialog makes the second
     * launcher wait for its own dialog.
     */
    private static AlertDialog awaitDialog(AlertDialog previous) {
        Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != previous
                && ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Refusing closes the launcher; agreeing leaves privacy mode, sends the events it held, and opens the main screen. */
    @Test
    public void refusingClosesTheLauncherAndAgreeingLeavesPrivacyMode() throws Exception {
        SdkServer.settle();
        // The true flag turns privacy mode on, so the event recorded next is held back instead of
        // being sent.
        SceneAdSdk.initWithFlag(app, true);
        StatisticsTracker.getInstance(app).recordEvent("held_in_privacy", new JSONObject());

        LaunchActivity refused = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AlertDialog first = awaitDialog(null);
        // The negative button refuses the agreement.
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Await.until(refused::isFinishing);
        // nextStarted takes started intents off the queue until one matches, so null means no main
        // screen was started anywhere.
        assertNull(StartupTest.nextStarted(app, MainActivity.class));
        assertTrue(DeviceActivateManager2.getInstance().isPrivacyMode());

        LaunchActivity agreed = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Passing first keeps the already refused dialog from being clicked again.
        awaitDialog(first).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(agreed::isFinishing);
        assertEquals(MainActivity.class.getName(), StartupTest.nextStarted(app, MainActivity.class).getComponent().getClassName());
        assertTrue(!DeviceActivateManager2.getInstance().isPrivacyMode());
        // The held event must reach the pending stats table once privacy mode ends, and the query
        // runs off the main thread.
        Await.until(() -> StatisticsTest.query(() -> StatDatabaseProvider.getStatDao().getPendingStats()).stream()
                .anyMatch(stat -> "held_in_privacy".equals(stat.eventName)));
    }
}
