/*
 * Callback that receives a single JSONObject result.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonResultCallback {
    void onJsonResult(JSONObject json);
}
