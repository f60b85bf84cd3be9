package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The logged-in user (ARouter provider). */
public interface UserProvider extends IProvider {

    String getUserId();
}
