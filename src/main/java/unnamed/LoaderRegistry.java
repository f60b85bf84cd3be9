package unnamed;

/** Tells whether the high-eCPM pool holds a loaded ad for a position type. */
public interface LoaderRegistry {

    boolean isPoolCached(String positionType);
}
