/*
 * Stand-in for DSBridge's DWebView (wendu.dsbridge, served on JitPack only), over the framework
 * WebView: the app only runs scripts in it.
 */
package wendu.dsbridge;

import android.content.Context;
import android.webkit.WebView;

public class DWebView extends WebView {

    public DWebView(Context context) {
        super(context);
    }

    public void evaluateJavascript(String script) {
        super.evaluateJavascript(script, null);
    }
}
