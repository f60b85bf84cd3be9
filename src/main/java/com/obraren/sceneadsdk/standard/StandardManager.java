/*
 * Holds a fixed checklist of three items and, in debug builds only, shows a CheckStandardDialog
 * once if any item is still not done. Other code marks items done through markItemDone.
 * checkStandard must be called at least twice: the first call starts a timer, and a later call
 * more than 20 seconds on runs the check. A shared-preferences flag stops the check from running
 * again on later launches. describeItems joins each item's toString with newlines to build the
 * dialog text.
 */
package com.obraren.sceneadsdk.standard;

import android.app.Activity;
import android.os.SystemClock;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class StandardManager {

    private static volatile StandardManager instance;
    /**
     * Filled by the instance initializer below, so the list always holds exactly three items.
     */
    private List<StandardItem> items = new ArrayList<>();
    private long startTime = -1;
    /**
     * In-memory guard; once true, checkStandard returns at once for the rest of the process.
     */
    private boolean dialogShown = false;

    private StandardManager() {

    }

    public static StandardManager getInstance() {
        if (instance == null) {
            synchronized (StandardManager.class) {
                if (instance == null) {
                    instance = new StandardManager();
                }
            }
        }
        return instance;
    }

    {
        // Runs on construction, so the singleton starts with ids 1 to 3 at levels 0 to 2, all not
        // done.
        items.add(new StandardItem(1, 0, StringDecoder.decode(""), StringDecoder.decode(""), false));
        items.add(new StandardItem(2, 1, StringDecoder.decode(""), StringDecoder.decode(""), false));
        items.add(new StandardItem(3, 2, StringDecoder.decode(""), StringDecoder.decode(""), false));
    }

    /**
     * The flag adds a newline before every item except the first, so three items give two
     * separators and no trailing newline.
     */
    public static String describeItems() {
        StringBuffer build = new StringBuffer();
        boolean mark = false;
        for (StandardItem i : getInstance().items) {
            if (mark) {
                build.append("\n");
            }

            mark = true;
            build.append(i.toString());
        }

        return build.toString();
    }

    /**
     * Matches on the level field, not the id. For example, markItemDone(0) marks the item with id
     * 1. Only the first match is marked, and an unknown value changes nothing.
     */
    public static void markItemDone(int id) {
        for (StandardItem item : getInstance().items) {
            if (item.level == id) {
                item.markDone();
                break;
            }
        }
    }

    public static void checkStandard(Activity activity) {
        if (!SceneAdSdk.isDebug()) {
            return;
        }

        if (getInstance().dialogShown) {
            return;
        }

        // A startTime of zero or less means the timer has not started, so this call only records
        // the current elapsed time.
        if (getInstance().startTime <= 0) {
            getInstance().startTime = SystemClock.elapsedRealtime();
        } else if ((SystemClock.elapsedRealtime() - getInstance().startTime) > 20000L) {
            SharePrefenceUtils sharefs = new SharePrefenceUtils(activity.getApplicationContext(), StringDecoder.decode(""));
            // A stored true from an earlier launch sets the guard, so no dialog appears and later
            // calls return early.
            getInstance().dialogShown = sharefs.getBoolean(StringDecoder.decode(""));
            if (!getInstance().dialogShown) {
                getInstance().dialogShown = true;
                if (!getInstance().allChecked()) {
                    new CheckStandardDialog(activity).show(describeItems());
                }

                // Written whether or not the dialog was shown, so once the 20-second check has
                // run, later launches skip it.
                sharefs.putBoolean(StringDecoder.decode(""), true);
            }
        }
    }

    /**
     * Returns false at the first item not yet done; with every item done it returns true.
     */
    public boolean allChecked() {
        for (StandardItem item : getInstance().items) {
            if (!item.done) {
                return false;
            }
        }

        return true;
    }

    private class StandardItem {

        private String title;
        private String message;
        private boolean done;
        private int id;
        private int level;

        public StandardItem(int id, int level, String title, String message, boolean done) {
            this.id = id;
            this.level = level;
            this.title = title;
            this.message = message;
            this.done = done;
        }

        public void markDone() {
            done = true;
        }

        @Override
        public String toString() {
            // The message line, indented by one space, is added only for items not yet done.
            StringBuffer buffer = new StringBuffer();
            buffer.append(id);
            buffer.append(StringDecoder.decode(""));
            buffer.append(title);
            buffer.append(StringDecoder.decode(""));
            buffer.append(StringDecoder.decode(done ? "" : ""));

            if (!done) {
                buffer.append("\n ");
                buffer.append(message);
            }

            return buffer.toString();
        }
    }
}
