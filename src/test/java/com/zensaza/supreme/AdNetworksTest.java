/*
 * For each network key and ad type, serves one config item, loads and shows its ad in a new
 * activity's banner container, and records the loaded loader's simple class name with the
 * listener's events. run builds the item and load serves it, refreshes the config and idles the
 * main looper to gather late events. loadBidder puts the item into bidConfigs with a bid reply.
 * The two large tests compare every result line at once, and the bidding tests read the loaded
 * loader's eCPM and win price.
 */
package com.zensaza.supreme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.adcore.core.AdSourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Each network's loaders, picked by the position's config, loading and showing on the network's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest extends ServerTest {

    /** Loads and shows the ad of one config item; gives the loader's class and the listener's events. */
    private static String run(String network, int adType, String adId) {
        // The product is the network key plus the ad type, such as CSJ1, so each run asks for its
        // own position with no extra config fields.
        AdCoreTest.Recorder recorder = load(network, network + adType, Map.of(), SdkServer.item(network, adId, adType, 1));
        Object loader = recorder.worker.getLoadedLoader();
        // A dash stands where no loader was loaded, as in the BAIDU 9 line.
        return (loader == null ? "-" : loader.getClass().getSimpleName()) + " " + recorder.events;
    }

    /** Serves the waterfall items (and the extra fields of the config document), then loads and shows the product's ad. */
    private static AdCoreTest.Recorder load(String network, String product, Map<String, Object> extra, JSONObject... items) {
        server.serve(SdkServer.source(network, "app-" + network), items);
        // Each extra field is added to the served config after the sources and items.
        extra.forEach(server::with);
        AdConfigManager.getInstance().refreshConfig();
        // refreshConfig fetches the new config asynchronously, so loading waits until this
        // network's source is registered.
        Await.until(() -> AdSourceManager.getInstance().getSource(network) != null);
        // This loadAndShow returns at the first show, so events that come later are gathered
        // below.
        AdCoreTest.Recorder recorder = AdBiddingCacheTest.loadAndShow(product);
        // Ten rounds of idling the main looper for 500 ms and sleeping 20 ms give the video,
        // reward and close callbacks that follow the show time to arrive, and the expected lists
        // count on them.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            sleep(20);
        }
        return recorder;
    }

    /** Loads the network's ad from one bidding item (property 5), the server's bid reply under the given field. */
    private static AdCoreTest.Recorder loadBidder(String network, String adId, int adType, String replyField, Object reply) {
        // The item goes only into bidConfigs, so load is called with no waterfall items.
        JSONObject item = SdkServer.item(network, adId, adType, 1);
        item.put("property", 5);
        // The product is the network key plus -bid, and the reply is served under replyField next
        // to bidConfigs.
        return load(network, network + "-bid", Map.of("bidConfigs", new JSONArray(List.of(item)), replyField, reply));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that Thread.sleep clears when it throws.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Runs one load per ad type with the same ad id and prefixes each result with the network and
     * type, giving lines such as CSJ 1: AdLoaderType1 [...].
     */
    private static List<String> runAll(String network, String adId, int... adTypes) {
        List<String> results = new ArrayList<>();
        for (int adType : adTypes) {
            results.add(network + " " + adType + ": " + run(network, adType, adId));
        }
        return results;
    }

    @Test
    public void csjBaiduAndKuaishouLoadersLoadAndShow() {
        SdkServer.settle();
        List<String> results = new ArrayList<>();
        // 19 CSJ types, 13 BAIDU types and 1 KUAISHOU type give the 33 expected lines, in the same
        // order.
        results.addAll(runAll("CSJ", "887001", 1, 2, 4, 5, 6, 7, 8, 12, 15, 16, 17, 20, 21, 22, 23, 25, 26, 27, 28));
        results.addAll(runAll("BAIDU", "7001", 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14));
        results.addAll(runAll("KUAISHOU", "5001", 1));
        // Baidu 9 is the deprecated loader that has no ad
        assertEquals(Arrays.asList(
                "CSJ 1: AdLoaderType1 [loaded, showed, video, reward, closed]",
                "CSJ 2: AdLoaderType2 [loaded, showed, video, reward, closed]",
                "CSJ 4: AdLoaderType4 [loaded, showed]",
                "CSJ 5: FullScreenVideoAdWorker [loaded, showed, video, reward, closed]",
                "CSJ 6: AdLoaderType6 [loaded, showed, video, reward, closed]",
                "CSJ 7: SplashAdWorker [loaded, showed, video]",
                "CSJ 8: DrawFeedAdWorker [loaded, showed]",
                "CSJ 12: AdLoaderType12 [loaded, showed, video, reward, closed]",
                "CSJ 15: AdLoaderType15 [loaded, showed, video, reward, closed]",
                "CSJ 16: AdLoaderType16 [loaded, showed]",
                "CSJ 17: AdLoaderType17 [loaded, showed]",
                "CSJ 20: AdLoaderType20 [loaded, showed]",
                "CSJ 21: AdLoaderType21 [loaded, showed]",
                "CSJ 22: SplashAdLoader [loaded, showed]",
                "CSJ 23: TimedAdWorker [loaded, showed]",
                "CSJ 25: FullScreenVideoLoader [loaded, showed, video, reward, closed]",
                "CSJ 26: TouTiaoFullScreenVideoAd [loaded, showed, video, reward, closed]",
                "CSJ 27: FullScreenVideoLoader2 [loaded, showed, video, reward, closed]",
                "CSJ 28: SplashRenderAdWorker [loaded, showed]",
                "BAIDU 2: NativeAdLoader [loaded, showed]",
                "BAIDU 3: BaiduFeedAd [loaded, showed]",
                "BAIDU 4: FullScreenAdLoader [loaded, showed, video, reward, closed]",
                "BAIDU 5: BaiduFeedAd2 [loaded, showed]",
                "BAIDU 6: RewardVideoLoader [loaded, showed, video, reward, closed]",
                "BAIDU 7: RewardAdLoader [loaded, showed, video, reward, closed]",
                "BAIDU 8: BaiduFeedLoader [loaded, showed]",
                "BAIDU 9: - [failed ]",
                "BAIDU 10: TypeTenAdLoader [loaded, showed]",
                "BAIDU 11: TypeElevenAdLoader [loaded, showed]",
                "BAIDU 12: TypeTwelveAdLoader [loaded, showed, video, reward, closed]",
                "BAIDU 13: TypeThirteenAdLoader [loaded, showed]",
                "BAIDU 14: TypeFourteenAdLoader [loaded, showed]",
                "KUAISHOU 1: KuaishouFeedLoader [loaded, showed]"), results);
    }

    @Test
    public void gdtMintegralMeishuIqiyiSigmobAndCustomLoadersLoadAndShow() {
        SdkServer.settle();
        List<String> results = new ArrayList<>();
        // 6 GDT, 4 MOBVISTA, 5 MEISHU, 2 IQIYI, 1 SIGMOB and 1 CUSTOM type give the 19 expected
        // lines in order.
        results.addAll(runAll("GDT", "3001", 1, 2, 3, 4, 5, 6));
        // MOBVISTA type 5 is expected to report reward twice, so under the exact match a single
        // reward fails.
        results.addAll(runAll("MOBVISTA", "12_34", 2, 3, 4, 5));
        results.addAll(runAll("MEISHU", "8001", 6, 7, 8, 9, 10));
        results.addAll(runAll("IQIYI", "6001", 1, 2));
        results.addAll(runAll("SIGMOB", "4001", 1));
        results.addAll(runAll("CUSTOM", "1", 1));
        // Mintegral 3 is the placeholder loader; the custom source's server is not part of this program
        assertEquals(Arrays.asList(
                "GDT 1: BannerLoader [loaded, showed]",
                "GDT 2: GdtSplashAdapter [loaded, showed, video, closed]",
                "GDT 3: InterstitialAdWorker [loaded, showed, video, reward, closed]",
                "GDT 4: GdtRewardVideoAd [loaded, showed, video, reward, closed]",
                "GDT 5: RewardVideoAdapter [loaded, showed, video, reward, closed]",
                "GDT 6: NativeExpressAdLoader [loaded, showed]",
                "MOBVISTA 2: NativeFeedAdWorker [loaded, showed]",
                "MOBVISTA 3: - [failed ]",
                "MOBVISTA 4: BannerAdLoader2 [loaded, showed]",
                "MOBVISTA 5: InterstitialVideoAd [loaded, showed, video, reward, reward, closed]",
                "MEISHU 6: MeishuInterstitialSource [loaded, showed, closed]",
                "MEISHU 7: MeishuNativeAd [loaded, showed]",
                "MEISHU 8: MeishuSplashAd [loaded, showed]",
                "MEISHU 9: MeishuFullScreenVideoAd [loaded, showed, closed]",
                "MEISHU 10: MeishuBannerAd [loaded, showed]",
                "IQIYI 1: QiyiRewardVideoAd [loaded, showed, video, reward, closed]",
                "IQIYI 2: QySplashAd [loaded, showed, video]",
                "SIGMOB 1: SigmobSplashAd [loaded, showed, reward, closed]",
                "CUSTOM 1: - [failed ]"), results);
    }

    /**
     * The Kuaishou feed loader in bidding mode takes its price from the server's bid reply, wins and
     * loads; its win notice address has the price put in at a hidden (empty) macro, so the notice
     * never reaches the server.
     */
    @Test
    public void kuaishouBidderTakesItsServerPrice() {
        SdkServer.settle();
        JSONObject bid = new JSONObject();
        bid.put("price", "300");
        bid.put("winUrl", server.server.baseUrl() + "/kswin");
        JSONObject data = new JSONObject();
        data.put("list", new JSONArray(List.of(bid)));

        // The bid reply is served under data as a list holding one bid.
        AdCoreTest.Recorder recorder = loadBidder("KUAISHOU", "5001", 1, "data", data);
        assertEquals(List.of("loaded", "showed"), recorder.events);
        // The reply's price "300" comes out as an eCPM of 3.0, so this bidder divides the served
        // price by 100.
        assertEquals(3.0, recorder.worker.getLoadedLoader().getEcpm(), 0.001);
        assertTrue(server.server.requests().stream().noneMatch(r -> r.path.contains("kswin")));
    }

    /**
     * A CSJ bidder asks the SDK server for its bid, wins at its price and sends the win notices
     * the reply names; a GDT bidder gets its price in cents from the server's seat bid.
     */
    @Test
    public void csjAndGdtBiddersTakeTheirServerBids() {
        SdkServer.settle();
        JSONObject csjBid = new JSONObject();
        csjBid.put("bidId", "bid-1");
        csjBid.put("price", "300");
        csjBid.put("notifyUrls", new JSONArray(List.of(server.server.baseUrl() + "/csjwin")));
        // The CSJ reply goes in as a JSON string rather than as an object.
        AdCoreTest.Recorder csj = loadBidder("CSJ", "887001", 1, "", csjBid.toJSONString());
        // For both bidders only the first event is checked, and the show that follows is not.
        assertEquals("loaded", csj.events.get(0));
        // CSJ keeps the served 300 unscaled as 300.0, unlike the KUAISHOU 3.0.
        assertEquals(300.0, csj.worker.getLoadedLoader().getEcpm(), 0.001);
        // The notify URL from the reply was requested, so the win notice reached the server.
        assertTrue(server.server.requests().stream().anyMatch(r -> r.path.equals("/csjwin")));

        JSONObject gdtBid = new JSONObject();
        gdtBid.put("price", "250");
        JSONObject seat = new JSONObject();
        seat.put("bid", new JSONArray(List.of(gdtBid)));
        // The GDT reply is a seatbid array holding one seat with one bid.
        AdCoreTest.Recorder gdt = loadBidder("GDT", "3001", 4, "seatbid", new JSONArray(List.of(seat)));
        assertEquals("loaded", gdt.events.get(0));
        // The price 250 becomes 2.5, so GDT reads the served price as cents.
        assertEquals(2.5, gdt.worker.getLoadedLoader().getEcpm(), 0.001);
    }

    /**
     * With three bidders the highest (CSJ, 300) wins and its win price follows the highest other bid
     * (Kuaishou's 3.00 plus the server's win price 1), though a lower one (GDT's 2.50) stands before it.
     */
    @Test
    public void winnerPriceFollowsTheHighestOtherBid() {
        SdkServer.settle();
        JSONObject sources = SdkServer.source("CSJ", "app-CSJ");
        // putAll merges the three sources into one config object, passed below as a string under
        // appSourceConfig, while load itself serves and waits for the KUAISHOU source.
        sources.putAll(SdkServer.source("GDT", "app-GDT"));
        sources.putAll(SdkServer.source("KUAISHOU", "app-KUAISHOU"));
        List<JSONObject> bidders = List.of(SdkServer.item("CSJ", "887001", 1, 1), SdkServer.item("GDT", "3001", 4, 1), SdkServer.item("KUAISHOU", "5001", 1, 1));
        // Each item becomes a bidder through property 5 before the three are served together.
        bidders.forEach(item -> item.put("property", 5));
        // Each bidder's reply sits under the field it reads: seatbid for GDT, data for KUAISHOU
        // and the remaining field for CSJ.
        AdCoreTest.Recorder recorder = load("KUAISHOU", "three-bid", Map.of("appSourceConfig", sources.toJSONString(),
                "bidConfigs", new JSONArray(new ArrayList<>(bidders)),
                "", "{\"bidId\":\"bid-1\",\"price\":\"300\"}",
                "seatbid", JSON.parse("[{\"bid\":[{\"price\":\"250\"}]}]"),
                "data", JSON.parse("{\"list\":[{\"price\":\"300\"}]}")));
        // The loaded loader's eCPM of 300.0 matches the unscaled CSJ bid, not the KUAISHOU 3.0 or
        // the GDT 2.5.
        assertEquals(300.0, recorder.worker.getLoadedLoader().getEcpm(), 0.001);
        // winPrice is read from the loader by reflection, and the int cast unboxes the returned
        // value.
        assertEquals(400, (int) ReflectionHelpers.getField(recorder.worker.getLoadedLoader(), "winPrice"));
    }
}
