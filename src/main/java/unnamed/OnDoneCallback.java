/*
 * Single-method callback signalling that some work has finished.
 */
package unnamed;

public interface OnDoneCallback {
    void onDone();
}
