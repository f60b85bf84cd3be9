/*
 * Mutable holder for a download's progress, total and status as plain ints; the setters apply no
 * range checks.
 */
package com.quavafen.stepaward.business.download.apk;

public class DownloadProgress {
    private int progress;
    private int total;
    private int status;

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
