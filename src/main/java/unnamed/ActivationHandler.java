package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * Follows the ads the user sees and reports a value for its activation event code (its
 * priority) whenever that value changes.
 */
public interface ActivationHandler {

    /** The activation event code this handler reports under. */
    int getPriority();

    void onAdLoaded(AdLoader loader, EcpmCallback callback);

    void clear(EcpmCallback callback);

    interface EcpmCallback {
        void onEcpm(String value);
    }
}
