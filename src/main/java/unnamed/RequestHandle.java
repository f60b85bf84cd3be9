package unnamed;

/** What a requester hands back for a request it sent. */
public interface RequestHandle extends RequestTask {
}
