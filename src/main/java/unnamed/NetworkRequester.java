package unnamed;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.ApiClientFactory;
import com.obraren.tool.network.ApiParams;
import com.obraren.tool.network.response.IResponse;

public class NetworkRequester {

    public static void sendRequest(int param1, int param2, int param3, final IResponse iResponse) {
        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), param1)
                .addParam(StringDecoder.decode(""), param2)
                .addParam(StringDecoder.decode(""), param3).request(iResponse);

    }
}
