/*
 * Posts the user info request and hands the reply to the callback as an org.json object, converted
 * from the fastjson object the network layer returns.
 */
package unnamed;

import com.obraren.tool.network.ApiClientFactory;
import com.obraren.tool.network.ApiParams;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONException;
import org.json.JSONObject;

/** The user's data for a web page that asks for it (JsActionDispatcher). */
public class JsonRequests {

    public static void request(JsonCallback<JSONObject> callback) {
        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl("/user/info"))
                .request(new IResponse<com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void onSuccess(com.alibaba.fastjson.JSONObject result) {
                        try {
                            // The fastjson object is turned into text and parsed again; if that
                            // text is not valid JSON, the parse error's message goes to onError.
                            callback.onSuccess(new JSONObject(String.valueOf(result)));
                        } catch (JSONException e) {
                            callback.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Only the message reaches the callback; the failure code is dropped.
                        callback.onError(msg);
                    }
                });
    }
}
