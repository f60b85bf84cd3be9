/*
 * Mutable holder for one app offer's name, URL, id and list type, with a conversion of the name
 * and type into a JSONObject.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.web.appOffer.constant.AppOfferType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AppOfferBean {


    private String appName;
    private String appUrl;
    private String appId;
    /** 列表类型 */
    private @AppOfferType String offerType = StringDecoder.decode("");

    public String getAppName() {
        return appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }


    /**
     * Writes only the name and the offer type; the URL and id are left out. JSONObject.put with a
     * null value removes the key, so a null appName is simply absent. A JSONException is logged
     * and the partly filled object is still returned.
     */
    public JSONObject toJsonObject(){
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""),appName);
            object.put(StringDecoder.decode(""),offerType);
        } catch (JSONException e) {
            LogUtils.loge(StringDecoder.decode(""),e);
        }
        return object;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setOfferType(@AppOfferType String offerType) {
        this.offerType = offerType;
    }
}
