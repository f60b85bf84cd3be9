/*
 * Single-method callback that receives a PermissionX ForwardScope together with a list of strings.
 */
package unnamed;

import java.util.List;

/**
 * Permission forward callback.
 */
public interface PermissionForwardCallback {
    void onForward(com.permissionx.guolindev.request.ForwardScope scope, List<String> list);
}
