/*
 * Holds a download callback; setListener stores it, then calls the onListenerSet hook.
 */
package unnamed;

public abstract class ListenerBinding {
    DownloadCallback listener;

    ListenerBinding() {
    }

    public void setListener(DownloadCallback downloadCallback) {
        this.listener = downloadCallback;
        onListenerSet();
    }

    abstract void onListenerSet();
}
