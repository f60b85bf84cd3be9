/*
 * Boots the app under Robolectric and follows its start path. The manifest's Application must be
 * CommonApp and must also be the CommonApp singleton's context. The launch intent must open
 * LaunchActivity, which finishes and passes on to MainActivity. Clicking MainActivity's tab bar
 * must change which tab is selected.
 */
package com.zensaza.supreme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;

import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsAndLauncherLeadsToMainScreenWithTabs() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CommonApp);
        assertSame(app, CommonApp.getInstance().getContext());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The package manager's launch intent must name LaunchActivity, and the same intent is
        // handed to the activity it starts.
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        // offline the SDK's attribution fails, and with it the need for the agreement: the launcher goes on
        Await.until(launcher::isFinishing);
        // Takes the first activity intent the launcher started; if it started none this is null
        // and the next line fails with a NullPointerException.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Try-with-resources closes the controller when the block ends, so the main activity does
        // not stay open after the test.
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, next).setup()) {
            MainActivity main = c.get();
            LinearLayout tabs = main.findViewById(R.id.main_tab_bar);
            assertEquals(2, tabs.getChildCount());
            // Tab 0 starts selected; clicking child 1 must move both the activity's index and the
            // child view's selected state.
            assertEquals(0, main.getSelectedTab());
            tabs.getChildAt(1).performClick();
            assertEquals(1, main.getSelectedTab());
            assertTrue(tabs.getChildAt(1).isSelected());
        }
    }
}
