package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * A cached loader in a cache set: the set is ordered best first (higher eCPM, then earlier
 * cached); two holders are equal when they hold the same loader.
 */
public final class AdWorkerHolder implements Comparable<AdWorkerHolder> {

    public final AdLoader loader;

    private AdWorkerHolder(AdLoader loader) {
        this.loader = loader;
    }

    public static AdWorkerHolder of(AdLoader loader) {
        return new AdWorkerHolder(loader);
    }

    public boolean isExpired() {
        return loader.isExpired();
    }

    @Override
    public int compareTo(AdWorkerHolder other) {
        if (loader == other.loader) {
            return 0;
        }
        int byEcpm = Double.compare(other.loader.getEcpm(), loader.getEcpm());
        if (byEcpm != 0) {
            return byEcpm;
        }
        int byTime = Long.compare(loader.getCacheTime(), other.loader.getCacheTime());
        if (byTime != 0) {
            return byTime;
        }
        return Integer.compare(System.identityHashCode(loader), System.identityHashCode(other.loader));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdWorkerHolder && ((AdWorkerHolder) o).loader == loader;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(loader);
    }

    @Override
    public String toString() {
        return loader.getPositionId() + "@" + loader.getEcpm();
    }
}
