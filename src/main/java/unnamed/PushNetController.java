package unnamed;

import android.content.Context;

import com.obraren.tool.network.ApiClientFactory;
import com.obraren.tool.network.ApiParams;
import com.obraren.tool.network.response.IResponse;

/** Asks the app server whether a ROM push channel is to be used (PushProvider). */
public class PushNetController {

    private static volatile PushNetController instance;

    private final Context context;

    private PushNetController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushNetController getInstance(Context context) {
        if (instance == null) {
            synchronized (PushNetController.class) {
                if (instance == null) {
                    instance = new PushNetController(context);
                }
            }
        }
        return instance;
    }

    /** The reply is a JSON text whose "status" says whether the channel of the push type is on. */
    public void requestPushStatus(int pushType, IResponse<String> response) {
        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl("/push/status"))
                .addParam("pushType", pushType)
                .request(response);
    }
}
