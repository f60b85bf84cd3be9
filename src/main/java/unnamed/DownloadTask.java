package unnamed;

/** A download that tells its callbacks how it ended. */
public interface DownloadTask {

    void addCallback(DownloadCallback2 callback);

    void start();
}
