package unnamed;

/** A media player, as its player events name it. */
public interface MediaPlayerHandle {
}
