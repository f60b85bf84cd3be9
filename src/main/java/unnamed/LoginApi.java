package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.ApiClientFactory;
import com.obraren.tool.network.ApiParams;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.account.CheckManyUserDto;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;

/** The app server's login calls. */
public class LoginApi {

    /** Whether the phone number has accounts on several devices. */
    public static void requestCheckManyUser(String mobile, IResponse<CheckManyUserDto> response) {
        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl("/user/checkManyUser"))
                .addParam("mobile", mobile)
                .request(response);
    }

    /** Logs in with the login's parameters (phone, SMS code, third-party ids); the reply holds the token. */
    public static void requestLogin(JSONObject params, IResponse<LoginResultBean> response) {
        ResponseHandler request = ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl("/user/login"));
        for (String key : params.keySet()) {
            request.addParam(key, params.get(key));
        }
        request.request(response);
    }

    /** Logs in with an account's access token. */
    public static void requestAccountLogin(String token, String userName, IResponse response) {
        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl("/user/accountLogin"))
                .addParam("accessToken", token)
                .addParam("userName", userName)
                .request(response);
    }
}
