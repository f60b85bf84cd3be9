/*
 * Holds, for the whole process, one pending web page (a URL paired with a BaseWebInterface class)
 * and one CloseCallback. A setter stores each value, replacing any earlier one. The matching take
 * method hands the value out once and clears it.
 */
package unnamed;

import android.util.Pair;

import com.obraren.sceneadsdk.base.common.BaseWebInterface;

/**
 * 待处理的网页注册中心
 **/
public class PendingWebRegistry {

    private Pair<String, Class<? extends BaseWebInterface>> pendingWebInterface;
    private CloseCallback webInterfaceProvider;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PendingWebRegistry instance;

    public static PendingWebRegistry getInstance() {
        if (instance == null) {
            synchronized (PendingWebRegistry.class) {
                if (instance == null) {
                    instance = new PendingWebRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * 取出已设置的回调，并清空
     * @return 已设置的回调
     */
    public CloseCallback takeWebInterfaceProvider() {
        CloseCallback opener = webInterfaceProvider;
        // Clearing the field makes a second take return null until the provider is set again.
        webInterfaceProvider = null;
        return opener;
    }

    /**
     * 取出Web界面，并清空
     * @return Web界面
     */
    public Pair<String, Class<? extends BaseWebInterface>> takePendingWebInterface() {
        Pair<String, Class<? extends BaseWebInterface>> result = pendingWebInterface;
        // As with the provider, the pair is consumed on the first take.
        pendingWebInterface = null;
        return result;
    }

    /**
     * 设置待打开的webInterface
     * @param url web链接
     * @param webInterface 界面
     */
    public void setPendingWebInterface(String url, Class<? extends BaseWebInterface> webInterface){
        this.pendingWebInterface = new Pair<>(url, webInterface);
    }

    /**
     * 设置回调
     * @param provider 回调
     */
    public void setWebInterfaceProvider(CloseCallback provider) {
        this.webInterfaceProvider = provider;
    }
}
