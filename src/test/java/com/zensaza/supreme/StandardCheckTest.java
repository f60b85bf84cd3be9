package com.zensaza.supreme;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The integration checklist of a debug build. A class of its own: the SDK follows the
 * activities of the application it started with, which Robolectric replaces for each test.
 */
@RunWith(RobolectricTestRunner.class)
public class StandardCheckTest {

    /** Twenty seconds after the first screen of a debug build, the next screen shows the steps not done. */
    @Test
    public void debugBuildShowsTheUncheckedStepsAfterTwentySeconds() {
        SceneAdSdk.getSceneAdParams().setDebug(true);
        Robolectric.buildActivity(Activity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        Robolectric.buildActivity(Activity.class).setup();
        AlertDialog checklist = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(checklist.isShowing());
    }
}
