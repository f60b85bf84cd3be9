package unnamed;

/**
 * 关闭的回调
 */
public interface CloseCallback {

    /**
     * 关闭
     */
    void onClose();

}
