/*
 * Posts to a single API path built by ApiParams; the parsed FloatWindowABBean, or an error code
 * and message, goes to the given IResponse.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.ApiClientFactory;
import com.obraren.tool.network.ApiParams;
import com.obraren.tool.network.response.IResponse;

public class FloatWindowABRequest {
    public static void requestBean(IResponse<FloatWindowABBean> response) {
        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl(StringDecoder.decode("")))
                .request(response);
    }
}
