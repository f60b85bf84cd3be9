package unnamed;

/** Something that lets go of its screen when the screen goes. */
public interface LifecycleAware {

    void destroy();
}
