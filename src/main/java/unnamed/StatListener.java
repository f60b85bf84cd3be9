/*
 * Callbacks that track an item's start, fractional progress, completion and failure by id.
 */
package unnamed;

public interface StatListener {
    void onStart(String id);

    void onProgress(String id, double progress);

    void onComplete(String id);

    void onFail(String id);
}
