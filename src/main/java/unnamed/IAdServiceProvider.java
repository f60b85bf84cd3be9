/*
 * An ARouter provider service that also takes a Context through initWithContext.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IAdServiceProvider extends IProvider {

    void initWithContext(Context context);
}
