package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The app's base module (ARouter provider). */
public interface BaseProvider extends IProvider {

    void onXmossRequested(int count);
}
