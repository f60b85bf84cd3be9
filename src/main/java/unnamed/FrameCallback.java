package unnamed;

/** A view whose content bounds are asked for each frame (ContentBoundsProvider). */
public interface FrameCallback {
}
