/*
 * Keeps one process-wide stack of activities that callers push and remove. It lets callers ask the
 * activity just below the top for its title or screen URL. Both lookups return an empty string
 * when fewer than two activities are held.
 */
package unnamed;

import android.app.Activity;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.quavafen.stepaward.base.activity.BaseActivity;

import java.util.Stack;

public class ActivityStack {

    private static ActivityStack instance = new ActivityStack();
    private Stack<Activity> activities = new Stack<>();

    private ActivityStack() {

    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }

        return instance;
    }

    /**
     * Reads index size-2, the second from the top; with three activities pushed that is index 1. A
     * title is only taken from a BaseActivity with a non-null title.
     */
    public String getPreviousTitle() {
        String title = "";
        if (activities != null && !activities.empty() && activities.size() > 1) {
            Activity pre = activities.get(activities.size() - 2);
            if (pre instanceof BaseActivity && pre.getTitle() != null) {
                title = (String) pre.getTitle();
            }
        }
        return title;
    }

    public String getPreviousScreenUrl() {
        String title = "";
        if (activities != null && !activities.empty() && activities.size() > 1) {
            Activity pre = activities.get(activities.size() - 2);
            if (pre instanceof ScreenAutoTracker) {
                title = ((ScreenAutoTracker) pre).getScreenUrl();
            }
        }
        return title;
    }

    /**
     * Stack.remove drops the first matching entry wherever it sits, not only the top one.
     */
    public void removeActivity(Activity activity) {
        if (activity != null && activities != null) {
            activities.remove(activity);
        }
    }

    public void pushActivity(Activity activity) {
        if (activity != null) {
            if (activities == null) {
                activities = new Stack<>();
            }
            activities.push(activity);
        }

    }
}
