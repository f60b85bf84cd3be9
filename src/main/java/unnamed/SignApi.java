/*
 * Static wrappers for sign-in requests: each builds a URL from StringDecoder.decode values,
 * creates a GET or POST request through ApiClientFactory and hands the result to the given
 * IResponse callback.
 */
package unnamed;

import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.ApiClientFactory;
import com.obraren.tool.network.ApiParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.ProxyState;

/**
 * 签到相关接口
 */
public class SignApi {
    /**
     * 请求签到弹框奖励
     */
    public static void requestSignDialogReward(IResponse<SignDialogRewardResData> response) {
        // The first URL part is chosen by ProxyState.isEnabled() and joined with a decoded path,
        // instead of going through ApiParams.buildApiUrl like the next two methods.
        ApiClientFactory.buildPostRequest(StringDecoder.decode(ProxyState.isEnabled() ? "" : "")
                + StringDecoder.decode(""))
                .request(response);
    }

    /**
     * 请求签到状态
     */
    public static void requestSignStatus(IResponse<SignResponseData> response) {
        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl(StringDecoder.decode("")))
                .request(response);
    }

    /**
     * 签到
     */
    public static void requestSignByFlag(boolean flag, IResponse<String> response) {
        // The flag is appended to the decoded path as its text, "true" or "false".
        ApiClientFactory.buildGetRequest(ApiParams.buildApiUrl(StringDecoder.decode("")+flag))
                .request(response);
    }

    /**
     * 请求签到的记录
     */
    public static void requestSignInfo(IResponse response) {
        // This URL is used exactly as decoded, without ApiParams.buildApiUrl, and the response is
        // untyped.
        ApiClientFactory.buildGetRequest(StringDecoder.decode(""))
                .request(response);
    }

}
