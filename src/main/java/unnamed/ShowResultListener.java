package unnamed;

/** The result of something shown (ShowCallback): its value, or why it failed. */
public interface ShowResultListener<T> {

    void onSuccess(T result);

    void onFail(String message);
}
