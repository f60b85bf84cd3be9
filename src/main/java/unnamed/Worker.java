package unnamed;

/** The cache strategy: answers from the shared pool, where the high-eCPM loads go. */
public class Worker extends AdLoaderCache2 implements LoaderRegistry {

    public Worker() {
        super();
    }

    public Worker(String name) {
        super(name);
    }

    @Override
    public boolean isPoolCached(String positionType) {
        return AdLoaderCache2.getDefaultPool().contains(positionType);
    }
}
