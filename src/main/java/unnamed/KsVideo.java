/*
 * Loads a Kuaishou content page for the position id held in the configuration and returns its
 * fragment, giving the style subclasses one shared loader.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.video.VideoLoader;
import com.obraren.content.video.VideoParams;

/** A Kuaishou video content of one style: the content page of the configured position. */
public abstract class KsVideo implements VideoLoader {

    protected final ContentConfig config;
    /**
     * Set through setParams; loadFragment does not read it.
     */
    protected VideoParams params;

    protected KsVideo(ContentConfig config) {
        this.config = config;
    }

    public void setParams(VideoParams params) {
        this.params = params;
    }

    @Override
    public Fragment loadFragment() {
        long posId;
        try {
            posId = Long.parseLong(config.adId);
        } catch (NumberFormatException e) {
            // A null or non-numeric adId, such as "abc", falls back to position id 0 instead of
            // throwing.
            posId = 0;
        }
        KsContentPage page = KsAdSDK.getLoadManager().loadContentPage(new KsScene.Builder(posId).build());
        // When the SDK returns no page, an empty Fragment is returned, so callers get a non-null
        // fragment.
        return page == null ? new Fragment() : page.getFragment();
    }
}
