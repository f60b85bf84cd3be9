/*
 * Sends three kinds of POST request through ApiClientFactory, each to a URL that ApiParams builds
 * from a decoded path. Each passes the caller's IResponse callback, typed as JSON, Integer or
 * String, to request.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.ApiClientFactory;
import com.obraren.tool.network.ApiParams;
import com.obraren.tool.network.response.IResponse;

public class ApiRequests {
    public static void queryJson(String url, IResponse<JSONObject> callback) {
        // Only this request carries a parameter, which holds the caller's url under a decoded
        // name.
        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), url)
                .request(callback);
    }

    public static void fetchInteger(IResponse<Integer> callback) {
        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl(StringDecoder.decode("")))
                .request(callback);
    }

    public static void fetchString(IResponse<String> callback) {
        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl(StringDecoder.decode(""))).request(callback);
    }
}
