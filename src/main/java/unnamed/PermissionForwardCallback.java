package unnamed;

import java.util.List;

/**
 * Permission forward callback.
 */
public interface PermissionForwardCallback {
    void onForward(com.permissionx.guolindev.request.o000O00 scope, List<String> list);
}
