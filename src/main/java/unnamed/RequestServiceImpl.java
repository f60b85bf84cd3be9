/*
 * get and post each return a new builder that collects parameters through addParam. request passes
 * the method, the URL, an empty map and the parameters to the NetworkManager singleton, and
 * returns the task it gives back.
 */
package unnamed;

import com.obraren.tool.network.core.NetworkManager;
import com.obraren.tool.network.response.IResponse;

import java.util.HashMap;

/** Builds a request (method, URL, parameters) and sends it through the {@link NetworkManager}. */
public class RequestServiceImpl implements RequestService {

    /**
     * These two codes are the only method values a builder can hold.
     */
    static final int METHOD_GET = 1;
    static final int METHOD_POST = 2;

    @Override
    public ResponseHandler post(String url) {
        return new Builder(METHOD_POST, url);
    }

    @Override
    public ResponseHandler get(String url) {
        return new Builder(METHOD_GET, url);
    }

    private static final class Builder implements ResponseHandler {
        private final int method;
        private final String url;
        private final HashMap<String, Object> params = new HashMap<>();

        Builder(int method, String url) {
            this.method = method;
            this.url = url;
        }

        @Override
        public ResponseHandler addParam(String key, Object value) {
            // A repeated key replaces the earlier value, as HashMap put does, so the last addParam
            // for a key wins.
            params.put(key, value);
            return this;
        }

        @Override
        public <T> RequestTask request(IResponse<T> response) {
            // A new empty map goes in the slot before the parameters on every call.
            return NetworkManager.getInstance().request(new ResponseData(method, url, new HashMap<>(), params), response);
        }
    }
}
