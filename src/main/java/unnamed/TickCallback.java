package unnamed;

/** Hears each tick of a {@code TickTimer}. */
public interface TickCallback {

    void onProgress(int progress);
}
