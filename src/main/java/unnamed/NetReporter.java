/*
 * Lazily created singleton that sends two kinds of request through the shared API client.
 * reportDeviceInfo builds a GET URL from an API path, the AES-encrypted Android ID and the product
 * id, and only logs the outcome. fetchConfig sends a POST to another API path and passes the
 * outcome to the callback the caller supplies.
 */
package unnamed;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.ApiClientFactory;
import com.obraren.tool.network.ApiParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.AesCipher;
import com.obraren.tool.utils.DebugLog;

public class NetReporter {

    private Context appContext;

    /**
     * Kept for the life of the process. Only the context from the first call to getInstance is
     * used.
     */
    private static NetReporter instance;

    public static NetReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (NetReporter.class) {
                if (instance == null) {
                    instance = new NetReporter(context);
                }
            }
        }
        return instance;
    }

    private NetReporter(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the caller's
        // Activity.
        appContext = context.getApplicationContext();
    }

    public void reportDeviceInfo() {
        // Any exception while building or sending the request, for example from encryption or a
        // missing product provider, is printed and the report is dropped.
        try {
            ApiClientFactory.buildGetRequest(
                    ApiParams.buildApiUrl(StringDecoder.decode(""))
                            + StringDecoder.decode("")
                            + AesCipher.getInstance().encrypt(AndroidIdProvider.getAndroidId(appContext), StringDecoder.decode(""))
                            + StringDecoder.decode("")
                            + ProviderRouter.getInstance().getProductProvider().getPrdId()
            )
                    .request(new IResponse<Object>() {
                        @Override
                        public void onFailure(String api, String errMsg) {
                            DebugLog.debug(StringDecoder.decode("") + api + StringDecoder.decode("") + errMsg);
                        }

                        @Override
                        public void onSuccess(Object result) {
                            DebugLog.debug(StringDecoder.decode(""));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void fetchConfig(IResponse response) {
        // There is no try/catch here, so exceptions thrown while building the request reach the
        // caller.
        ApiClientFactory.buildPostRequest(
                ApiParams.buildApiUrl(StringDecoder.decode(""))
        ).request(response);
    }
}
