package unnamed;

/** The result of an ad request, handed to initializers, filters and result callbacks. */
public class AdRequestResult {
}
