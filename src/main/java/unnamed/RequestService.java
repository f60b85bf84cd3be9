package unnamed;

/** Starts a tool HTTP request for a URL. */
public interface RequestService {

    ResponseHandler post(String url);

    ResponseHandler get(String url);
}
