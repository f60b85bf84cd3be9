/*
 * ARouter service contract whose implementations receive a Context through attachContext.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @description ARouter 服务接口
 */
public interface AdServiceProvider extends IProvider {
    void attachContext(Context context);
}
