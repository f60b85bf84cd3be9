/*
 * Has no setters, so its values come only from the builder returned by newBuilder, which writes
 * straight into one VideoParams; build returns that same object. The booleans default to false and
 * the offset to 0 unless set.
 */
package com.obraren.content.video;

/** A video content request: the content id, its listener and what the page shows. */
public class VideoParams {

    private String contentId;
    private VideoListener listener;
    private boolean bottomVisibility;
    private boolean playVisibility;
    private boolean titleVisibility;
    private boolean closeVisibility;
    private int detailAdBottomOffset;
    private boolean detailCloseVisibility;

    /**
     * contentId is not checked here; it goes unchanged into the body of the config request.
     */
    public static Builder newBuilder(String contentId) {
        return new Builder(contentId);
    }

    public String getContentId() {
        return contentId;
    }

    public VideoListener getListener() {
        return listener;
    }

    public boolean isBottomVisibility() {
        return bottomVisibility;
    }

    public boolean isPlayVisibility() {
        return playVisibility;
    }

    public boolean isTitleVisibility() {
        return titleVisibility;
    }

    public boolean isCloseVisibility() {
        return closeVisibility;
    }

    public int getDetailAdBottomOffset() {
        return detailAdBottomOffset;
    }

    public boolean isDetailCloseVisibility() {
        return detailCloseVisibility;
    }

    public static class Builder {

        /**
         * The builder keeps this single instance, so a setter called after build still changes the
         * object already returned, and a second build call returns the same object.
         */
        private final VideoParams params = new VideoParams();

        Builder(String contentId) {
            params.contentId = contentId;
        }

        /**
         * Leaving the listener unset is allowed; load checks for null before reporting an error,
         * so failures then pass unreported.
         */
        public Builder listener(VideoListener listener) {
            params.listener = listener;
            return this;
        }

        public Builder bottomVisibility(boolean visible) {
            params.bottomVisibility = visible;
            return this;
        }

        public Builder playVisibility(boolean visible) {
            params.playVisibility = visible;
            return this;
        }

        public Builder titleVisibility(boolean visible) {
            params.titleVisibility = visible;
            return this;
        }

        public Builder closeVisibility(boolean visible) {
            params.closeVisibility = visible;
            return this;
        }

        public Builder detailAdBottomOffset(int offset) {
            params.detailAdBottomOffset = offset;
            return this;
        }

        public Builder detailCloseVisibility(boolean visible) {
            params.detailCloseVisibility = visible;
            return this;
        }

        public VideoParams build() {
            return params;
        }
    }
}
