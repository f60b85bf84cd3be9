/*
 * Receives an explain scope together with the list of denied permissions.
 */
package unnamed;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public interface PermissionExplainCallback {
    void explainReason(ExplainScope scope, List<String> deniedList);
}
