/*
 * Volley controller whose base URL is the host that getHostXmsensors returns for one fixed decoded
 * key. All other request behaviour comes from BaseVolleyController.
 */
package unnamed;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;

public final class XmsensorsHostLoader extends BaseVolleyController {

    private static final String hostKey = StringDecoder.decode("");

    public XmsensorsHostLoader(Context context) {
        super(context);
    }

    @Override
    protected String getBaseUrl() {
        return getHostXmsensors(hostKey);
    }

}
