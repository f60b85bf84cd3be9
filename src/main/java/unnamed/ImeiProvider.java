package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.quavafen.stepaward.base.utils.ChannelUtils;

/** The IMEI and the distribution channel, for request headers and the third-party SDKs. */
public final class ImeiProvider {

    private ImeiProvider() {
    }

    public static String getImei(Context context) {
        return Machine.getIMEI(context);
    }

    public static String getChannel(Context context) {
        return ChannelUtils.getChannel(context);
    }
}
