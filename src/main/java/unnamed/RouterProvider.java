package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider with a bootstrap step taking a context and AdSlot2, plus a release step.
 */
public interface RouterProvider extends IProvider {
    void bootstrap(Context context, AdSlot2 params);
    void release();
}
