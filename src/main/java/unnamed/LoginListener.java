/*
 * Callback interface through which a login flow reports success, failure with a message, or a
 * multi-device login where the user must choose a device.
 */
package unnamed;

import com.quavafen.stepaward.module.login.SelectDeviceBean;

public interface LoginListener {
    /**
     * 登录成功
     */
    void loginSuccess();

    /**
     * 登录失败
     */
    void loginFail(String msg);

    /**
     * 账号多处登录（需要选择踢出哪个用户）
     *
     * @param selectDeviceBean 选择设备回调 SelectDeviceBean
     */
    void exitManyUser(SelectDeviceBean selectDeviceBean);
}
