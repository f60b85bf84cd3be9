/*
 * Contract for a registry that stores AdLoader instances under string keys and returns them by
 * key, with a key-matching test that can go beyond plain equality.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * 注册广告加载器
 */
public interface AdLoaderRegistry extends AdLoaderRegistry2 {

    String LOADER_KEY = com.obraren.step_obraren.StringDecoder.decode("");

    /**
     * 检查一个广告加载器的Key是否可以匹配另外一个加载器的Key
     */
    boolean matches(String key, String matchedKey);

    boolean contains(String key);

    void putLoader2(String key, AdLoader iLoader);

    AdLoader getLoader(String key);

    AdLoader takeLoader(String key);
}
