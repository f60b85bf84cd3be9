/*
 * Drives the SDK's debug menu along the path a user takes. From a main screen,
 * SceneAdSdk.openLaunchPage starts the menu activity, and clicking an entry starts the second
 * page. openEntry returns that page's row container, which DebugCheckTest also uses. The test here
 * flips the HIGH_ECPM log switch and checks that ADLogPageDebug now lists it as enabled.
 */
package com.zensaza.supreme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.obraren.debugtools.DebugToolPageActivity;
import com.obraren.debugtools.DebugToolSecondPageActivity;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.log.LogConfigE;
import com.obraren.sceneadsdk.debug.ADLogPageDebug;
import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The SDK's debug menu, opened from the main screen, and its log page. */
@RunWith(RobolectricTestRunner.class)
public class DebugMenuTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the debug menu from the main screen and picks one of its entries; gives the page it opens. */
    static ViewGroup openEntry(Application app, int index) {
        // MainActivity is built without an intent and only serves as the activity that opens the
        // menu.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SceneAdSdk.openLaunchPage(main);
        Intent menu = StartupTest.nextStarted(app, DebugToolPageActivity.class);
        ViewGroup entries = items(Robolectric.buildActivity(DebugToolPageActivity.class, menu).setup().get());
        // The menu must list exactly five entries, so index must be 0 to 4; a larger index finds
        // no child and fails at the click.
        assertEquals(5, entries.getChildCount());
        entries.getChildAt(index).performClick();
        Intent page = StartupTest.nextStarted(app, DebugToolSecondPageActivity.class);
        return items(Robolectric.buildActivity(DebugToolSecondPageActivity.class, page).setup().get());
    }

    private static ViewGroup items(Activity page) {
        // The rows sit two levels down: the content frame's first child is taken as a scroll
        // container, and its first child as the row list; a different layout makes these casts
        // fail.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        return (ViewGroup) scroll.getChildAt(0);
    }

    /** The log page's switch for a log is saved and read back. */
    @Test
    public void logSwitchOfTheDebugMenuIsKept() {
        // Row 2 on entry 0's page is expected to be the HIGH_ECPM check box, whose label starts
        // with the enum name.
        CheckBox highEcpm = (CheckBox) openEntry(app, 0).getChildAt(2);
        assertTrue(highEcpm.getText().toString().startsWith(LogConfigE.HIGH_ECPM.name()));
        assertFalse(Arrays.asList(ADLogPageDebug.getEnabledLogs()).contains(LogConfigE.HIGH_ECPM));
        highEcpm.performClick();
        assertTrue(Arrays.asList(ADLogPageDebug.getEnabledLogs()).contains(LogConfigE.HIGH_ECPM));
    }
}
