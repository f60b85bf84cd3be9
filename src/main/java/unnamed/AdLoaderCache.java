/*
 * Interface for keeping AdLoader objects keyed by ad position id, adding lookup, storage,
 * membership checks and removal to what AdLoaderRegistry2 declares.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

public interface AdLoaderCache extends AdLoaderRegistry2 {
    /**
     * 获取指定adPositionId的Loader
     */
    AdLoader getLoader(String adPositionId);

    /**
     * 注册 adPositionId 对应的 loader
     */
    void storeLoader(String adPositionId, AdLoader adLoader);

    boolean containsLoader(String adPositionId);

    AdLoader removeLoader(String adPositionId);

    void putLoader3(String fromPositionId, AdLoader adLoader);

}
