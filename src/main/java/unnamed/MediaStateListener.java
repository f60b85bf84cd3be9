/*
 * Joins MediaPlayerListener and PlaybackListener and adds callbacks for buffering, seeking,
 * playback and mute state, errors, progress, and size or layout changes. Some callbacks receive a
 * MediaPlayerHandle and others a PlaybackHandle, so an implementer handles events from both handle
 * kinds.
 */
package unnamed;

public interface MediaStateListener extends MediaPlayerListener, PlaybackListener {
    void onMediaBuffering(MediaPlayerHandle mediaPlayer, int percent, int currentPosition);

    void onMediaSeeked(PlaybackHandle mediaPlayer, int step, int totalStep);

    void onMediaPlayStateChanged(PlaybackHandle mediaPlayer, boolean playing);

    void onMediaError(MediaPlayerHandle mediaPlayer, int what, int extra);

    void onMediaMuteChanged(MediaPlayerHandle mediaPlayer, boolean mute);

    void onMediaProgress(PlaybackHandle mediaPlayer, int currentProgress, int totalProgress);

    /**
     * This takes the same parameters as onMediaLayoutChanged but is called with a PlaybackHandle
     * rather than a MediaPlayerHandle.
     */
    void onMediaSizeChanged(PlaybackHandle mediaPlayer, boolean isPortrait, float scale, int playerWidth, int playerHeight, int videoWidth);

    void onMediaLayoutChanged(MediaPlayerHandle mediaPlayer, boolean isPortrait, float scale, int playerWidth, int playerHeight, int videoWidth);
}
