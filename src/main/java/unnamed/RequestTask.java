package unnamed;

/** A tool HTTP request that has been sent. */
public interface RequestTask {
}
