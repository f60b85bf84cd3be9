package unnamed;

/** Logs the novel pages' activities as they start and end. */
public class NovelLifecycleCallbacks extends ActivityLogCallbacks {

    public NovelLifecycleCallbacks() {
        super("novel_xiaoman");
    }
}
