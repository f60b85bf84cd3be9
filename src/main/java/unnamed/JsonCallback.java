package unnamed;

/** The reply of a JsonRequests call. */
public interface JsonCallback<T> {

    void onSuccess(T data);

    void onError(String msg);
}
