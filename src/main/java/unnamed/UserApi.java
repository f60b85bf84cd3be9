/*
 * Wraps the server's account calls: logout posts to /user/logout and hands the reply to the given
 * response.
 */
package unnamed;

import com.obraren.tool.network.ApiClientFactory;
import com.obraren.tool.network.ApiParams;
import com.obraren.tool.network.response.IResponse;

/** The app server's account calls. */
public class UserApi {

    public static void logout(IResponse<Object> response) {
        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl("/user/logout")).request(response);
    }
}
