/*
 * Sends one POST ad request through a single shared instance. requestAd puts the caller's request
 * id and one impression string into a BidRequest2, converts it with fastjson into an org.json
 * object and posts it through SecurityNetRequest to a URL built on the third host. One field of
 * the reply is parsed into an AdResponse and passed to the listener's onSuccess; onFail is called
 * when parsing gives null or the request fails.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;

import org.json.JSONObject;

public final class AdRequestController extends BaseNetController {



    private AdRequestController() {
        super(SceneAdSdk.getApplication());
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialization makes that creation thread-safe without locking.
     */
    private static class SingletonHolder {
        private final static AdRequestController INSTANCE = new AdRequestController();
    }

    public static AdRequestController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public final void requestAd(String requestId, String adSpaceId, String requestToken, ICommonRequestListener<AdResponse> listener) {
        BidRequest2 bidRequest = new BidRequest2();
        bidRequest.requestId = requestId;
        bidRequest.impressions = new ArrayList<>();
        // The single impression is one string that joins the product id, the ad space id and the
        // request token, in that order, with decoded separators between them.
        bidRequest.impressions.add(StringDecoder.decode("") + SceneAdSdk.getPrdid() + StringDecoder.decode("") + adSpaceId + StringDecoder.decode("") + requestToken);
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecoder.decode(""), StringDecoder.decode(""));
        // Any exception while converting the bean or building the request is caught and dropped,
        // so in that case the listener gets neither onSuccess nor onFail.
        try {
            JSONObject object = new JSONObject(JSON.toJSONString(bidRequest));
            SecurityNetRequest.requestBuilder(mContext).Url(url).Json(object).Method(Request.Method.POST)
                    .Success(new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Only one named field of the reply is parsed; a null result from
                            // parsing goes to onFail instead of onSuccess.
                            AdResponse adResponse = JSON.parseObject(response.optString(StringDecoder.decode("")), AdResponse.class);
                            if (adResponse == null) {
                                listener.onFail(StringDecoder.decode(""));
                            } else {
                                listener.onSuccess(adResponse);
                            }
                        }
                    }).Fail(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The error's message is passed on as is, so onFail may receive null here.
                    listener.onFail(error.getMessage());
                }
            }).build()
                    .request();
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    protected String getFunName() {
        return null;
    }
}
