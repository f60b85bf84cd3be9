/*
 * Holds, fixed at construction, what a novel page needs: its activity, its content configuration
 * and the reader's user id, which NovelUserIdResolver derives from the novel parameters once.
 */
package unnamed;

import android.app.Activity;

import com.obraren.content.model.ContentConfig;
import com.obraren.content.novel.NovelParams;

/** A loaded novel content: the page's activity, its configuration and the reader's user id. */
public class NovelContent {

    /**
     * A strong reference, so this object must not be kept past the page's activity.
     */
    private final Activity activity;
    private final ContentConfig config;
    private final String userId;

    public NovelContent(Activity activity, NovelParams params, ContentConfig config) {
        this.activity = activity;
        this.config = config;
        this.userId = NovelUserIdResolver.resolveUserId(params);
    }

    public Activity getActivity() {
        return activity;
    }

    public ContentConfig getConfig() {
        return config;
    }

    public String getUserId() {
        return userId;
    }
}
