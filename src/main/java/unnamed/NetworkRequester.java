/*
 * Sends one POST request to a fixed, encoded API path with type, count and multiTime as
 * parameters, and passes the outcome to the given IResponse callback.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.ApiClientFactory;
import com.obraren.tool.network.ApiParams;
import com.obraren.tool.network.response.IResponse;

public class NetworkRequester {

    public static void sendRequest(int type, int count, int multiTime, final IResponse iResponse) {
        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), type)
                .addParam(StringDecoder.decode(""), count)
                .addParam(StringDecoder.decode(""), multiTime).request(iResponse);

    }
}
