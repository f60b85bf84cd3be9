/*
 * Stand-in for DSBridge's DWebView (wendu.dsbridge, served on JitPack only), over the framework
 * WebView: Java objects are added under a namespace; a JS call "namespace.method" with a JSON
 * argument reaches the object's public method (Object or JSONObject argument, CompletionHandler);
 * its answer goes back to the page as a script.
 */
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    public void removeJavascriptObject(String namespace) {
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    public void evaluateJavascript(String script) {
        super.evaluateJavascript(script, null);
    }

    /**
     * A call from the page: {@code name} is "namespace.method" (or "method"), {@code argJson} the
     * JSON argument. The answer reaches {@code handler}; false when no method takes the call.
     */
    public boolean callJava(String name, String argJson, CompletionHandler<Object> handler) {
        int dot = name.lastIndexOf('.');
        Object target = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : name.substring(0, dot));
        String methodName = dot < 0 ? name : name.substring(dot + 1);
        if (target == null) {
            return false;
        }
        for (Method method : target.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(methodName) || types.length != 2 || types[1] != CompletionHandler.class) {
                continue;
            }
            try {
                Object arg = types[0] == JSONObject.class ? new JSONObject(argJson == null ? "{}" : argJson) : argJson;
                method.invoke(target, arg, handler);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
