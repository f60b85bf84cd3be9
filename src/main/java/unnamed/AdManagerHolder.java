/*
 * Process-wide holder of two host-supplied managers that web-page actions read. Both fields start
 * null and stay so until the host sets them, so a read before that gets null.
 */
package unnamed;

import android.content.Context;

/** Holds the ad and drop managers that web pages drive (JsActionDispatcher); the host sets them. */
public class AdManagerHolder {

    private static final AdManagerHolder INSTANCE = new AdManagerHolder();

    private AdManager adManager;
    private DropManager dropManager;

    public static AdManagerHolder getInstance() {
        return INSTANCE;
    }

    public AdManager getAdManager() {
        return adManager;
    }

    public void setAdManager(AdManager adManager) {
        this.adManager = adManager;
    }

    public DropManager getDropManager() {
        return dropManager;
    }

    public void setDropManager(DropManager dropManager) {
        this.dropManager = dropManager;
    }

    /**
     * The holder only stores this manager; it never calls loadAd or showAd itself.
     */
    public interface AdManager {
        void loadAd(Context context);

        void showAd(Context context);
    }

    /**
     * Stored like the ad manager and likewise never called by the holder.
     */
    public interface DropManager {
        void addDrop(Context context);
    }
}
