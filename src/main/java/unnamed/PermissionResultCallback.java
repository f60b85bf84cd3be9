package unnamed;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

/**
 * 权限请求回调接口
 */
public interface PermissionResultCallback {
    /**
     * 权限请求回调方法
     *
     * @param scope   权限请求作用域
     * @param strings 权限列表
     * @param allowed 回调附带的布尔标记
     */
    void onPermissionResult(ExplainScope scope, List<String> strings, boolean allowed);
}
