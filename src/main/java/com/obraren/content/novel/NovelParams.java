package com.obraren.content.novel;

/** A novel content request: its listener and the reader's user id (or the app's own account). */
public class NovelParams {

    private NovelListener listener;
    private String userId;
    private boolean autoAccount;

    public NovelListener getListener() {
        return listener;
    }

    public void setListener(NovelListener listener) {
        this.listener = listener;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isAutoAccount() {
        return autoAccount;
    }

    public void setAutoAccount(boolean autoAccount) {
        this.autoAccount = autoAccount;
    }
}
