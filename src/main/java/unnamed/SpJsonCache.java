/*
 * Keeps one JSON object as a string under a single SharedPreferences key; loadJson reads it back
 * and saveJson overwrites it.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SharePreference存储Json对象
 */
public class SpJsonCache {
    private final SharePrefenceUtils prefs;

    public SpJsonCache() {
        prefs = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecoder.decode(""));
    }


    public JSONObject loadJson() {
        String json = prefs.getString(StringDecoder.decode(""));
        JSONObject jji;
        // A missing value yields an empty object, but unparseable stored text yields null, so
        // callers must check for null.
        if(TextUtils.isEmpty(json)){
            jji = new JSONObject();
        }else {
            try {
                jji =  new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
                jji = null;
            }
        }
        return jji;
    }

    /**
     * A null argument throws from toString.
     */
    public void saveJson(JSONObject json) {
        prefs.putString(StringDecoder.decode(""), json.toString());
    }
}
