package unnamed;

/** Hears how a plug-in download ends. */
public interface DownloadCallback2 {

    void onDownloadSuccess(String taskId, String savedPath);

    void onDownloadError(String reason);
}
