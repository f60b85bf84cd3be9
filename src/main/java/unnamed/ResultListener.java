/*
 * Three outcomes: success with its result, or a bare error or cancel.
 */
package unnamed;

/** Outcome of LoginController.login. */
public interface ResultListener<T> {

    void onSuccess(T result);

    void onError();

    void onCancel();
}
