package unnamed;

/** A media player, as its playback events name it. */
public interface PlaybackHandle {
}
