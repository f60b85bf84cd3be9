package unnamed;

/** Hears an item's drag (SwipeItemContract). */
public interface DragListener {
}
