package unnamed;

/** Hears a media player's player events (MediaStateListener). */
public interface MediaPlayerListener {
}
