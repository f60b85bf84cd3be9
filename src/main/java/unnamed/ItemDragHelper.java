package unnamed;

/** Drags the items of a list (SwipeItemContract). */
public interface ItemDragHelper {
}
