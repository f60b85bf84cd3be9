package unnamed;

/** Hears of a download (ListenerBinding). */
public interface DownloadCallback {
}
