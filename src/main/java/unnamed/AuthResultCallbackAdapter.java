package unnamed;

import com.obraren.tool.auth.AuthResult;

public final class AuthResultCallbackAdapter implements InvokeCallback {
    // 目标对象
    public final AuthHandler target;

    /**
     * 构造函数，传入目标对象
     */
    public AuthResultCallbackAdapter(AuthHandler target) {
        this.target = target;
    }

    /**
     * 处理结果的方法，接收一个对象参数并调用目标对象的相应方法
     */
    @Override
    public final Object invoke(Object arg) {
        AuthManager.access$4600(target, (AuthResult) arg);
        return null;
    }
}
