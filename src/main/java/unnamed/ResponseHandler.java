/*
 * addParam returns the handler for chaining; request yields a RequestTask.
 */
package unnamed;

import com.obraren.tool.network.response.IResponse;

public interface ResponseHandler {
    ResponseHandler addParam(String key, Object value);

    <T> RequestTask request(IResponse<T> response);

}
