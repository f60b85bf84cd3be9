/*
 * Bridges a LoginController login to a ShowResultListener. show stores the listener and starts the
 * login with this object as its result listener. A successful login is forwarded as onSuccess,
 * while a cancel or an error becomes onFail with a decoded message.
 */
package unnamed;

import android.app.Activity;

import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class AuthRequestHandler implements ShowCallback<JSONObject>, ResultListener<JSONObject> {

    private ShowResultListener<JSONObject> callback;

    @Override
    public void onCancel() {
        if (callback != null) {
            callback.onFail(StringDecoder.decode(""));
        }
    }

    @Override
    public void show(Activity activity, ShowResultListener<JSONObject> callback) {
        // Stored before the login starts so that the result callbacks which follow can reach it.
        this.callback = callback;

        LoginController loginController = new LoginController();

        loginController.login(this);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        if (callback != null) {
            callback.onSuccess(jsonObject);
        }
    }

    @Override
    public void onError() {
        if (callback != null) {
            callback.onFail(StringDecoder.decode(""));
        }
    }

}
