/*
 * Contract for registries that map position ids to AdLoader instances, link child registries and
 * expose pending AdWorkerHolder sets per position.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

import java.util.Set;

public interface AdLoaderRegistry2 {
    Set<AdWorkerHolder> getPendingCallbacks(String posId);
    
    void addChild(String posId, AdLoaderRegistry2 child);
    
    /**
     * 添加广告加载器
     */
    void putLoader(String posId, AdLoader adLoader);

    /**
     * 查找匹配的广告加载器
     */
    AdLoader findLoader(String targetId, String strategyId);
}
