package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 初始化操作接口
 *
 */
public interface Initializer {
    /**
     * 进行初始化操作
     * @param context 上下文
     * @param result 请求结果
     */
    void initialize(@NonNull Context context, @NonNull AdRequestResult result);

}
