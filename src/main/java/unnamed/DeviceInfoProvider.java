/*
 * Exposes, through one eager singleton, the phead JSON that NetSeverUtils builds for the SDK's
 * application.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;

import org.json.JSONObject;

/** The device facts the ad configuration requests carry. */
public final class DeviceInfoProvider {

    /**
     * Created when the class loads, so getInstance needs no lock or null check.
     */
    private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

    private DeviceInfoProvider() {
    }

    public static DeviceInfoProvider getInstance() {
        return INSTANCE;
    }

    public JSONObject getDeviceInfo() {
        return NetSeverUtils.getPheadJson(SceneAdSdk.getApplication());
    }
}
