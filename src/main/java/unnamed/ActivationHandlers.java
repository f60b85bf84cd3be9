package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;

import java.util.Arrays;
import java.util.List;

/**
 * Hands each shown ad to the activation handlers; a value one of them reports goes out as a
 * custom activation event under the handler's code.
 */
public final class ActivationHandlers {

    private static List<ActivationHandler> handlers;

    private ActivationHandlers() {
    }

    private static synchronized List<ActivationHandler> handlers() {
        if (handlers == null) {
            handlers = Arrays.asList(AdRevenueTracker.getInstance(), new EcpmRevenueTracker(), new ShowCountStore());
        }
        return handlers;
    }

    public static void dispatchShow(AdLoader loader) {
        for (ActivationHandler handler : handlers()) {
            handler.onAdLoaded(loader, value ->
                    DeviceActivateManager.getInstance().reportCustomizeEvent(handler.getPriority(), value));
        }
    }
}
