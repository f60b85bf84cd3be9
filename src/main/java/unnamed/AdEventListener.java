/*
 * Callbacks reporting an ad's show, click, close, skip and error, each keyed by ad id.
 */
package unnamed;

public interface AdEventListener {
    void onAdShow(String adId);

    void onAdClick(String adId);

    void onAdClose(String adId);

    void onAdError(String adId, int errorCode, long loadDuration);

    void onAdSkip(String adId);
}
