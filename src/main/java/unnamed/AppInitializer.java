package unnamed;

import android.app.Application;

/**
 * 初始化接口
 */
public interface AppInitializer {
    /**
     * @param application 程序的应用实例
     */
    void init(Application application);
}
