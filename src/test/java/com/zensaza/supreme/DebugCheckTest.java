package com.zensaza.supreme;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The debug menu's check entry runs the check chain and lists its findings. (Its own class: the
 * debug tool manager keeps the first app it is given, as one process has one app.)
 */
@RunWith(RobolectricTestRunner.class)
public class DebugCheckTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The ad networks' version classes are named by hidden strings, so the version check reports them missing. */
    @Test
    public void checkEntryListsTheChainsFindings() {
        ViewGroup lines = DebugMenuTest.openEntry(app, 4);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.getChildCount(); i++) {
            text.append(((TextView) lines.getChildAt(i)).getText()).append('\n');
        }
        assertTrue(text.toString(), text.toString().contains(" [-1] "));
    }
}
