/*
 * Sends POST requests for the red packet rain feature, building each URL from a decoded path
 * through ApiParams.buildApiUrl. The award-info request carries the given type as its only
 * parameter. The double request sends no parameters. Both hand the outcome to the caller's
 * IResponse.
 */
package unnamed;

import com.quavafen.stepaward.module.redpacket_rain.model.bean.RespAwardInfo;
import com.quavafen.stepaward.module.redpacket_rain.model.bean.RespDouble;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.ApiClientFactory;
import com.obraren.tool.network.ApiParams;
import com.obraren.tool.network.response.IResponse;

public class RedPacketRainApi {

    /**
     * 红包雨 - 获取奖励数据
     */
    public static void requestAwardInfo(int type, IResponse<RespAwardInfo> iResponse) {

        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), type)
                .request(iResponse);
    }


    public static void requestDouble(IResponse<RespDouble> iResponse){
        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl(StringDecoder.decode("")))
                .request(iResponse);
    }

}
