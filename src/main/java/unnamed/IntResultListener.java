package unnamed;

/**
 * @description 整型参数的回调
 */
interface IntResultListener {
    void onResult(int code);
}
