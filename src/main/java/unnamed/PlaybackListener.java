package unnamed;

/** Hears a media player's playback events (MediaStateListener). */
public interface PlaybackListener {
}
