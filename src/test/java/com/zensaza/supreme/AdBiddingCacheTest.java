package com.zensaza.supreme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.adcore.core.AdSourceManager;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import com.obraren.sceneadsdk.adcore.ad.loader.ShowCountStore;

import unnamed.AdLoaderCache2;

/** Server bidding, the preload cache, show caps and the revenue handlers, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AdBiddingCacheTest extends ServerTest {

    private static void configure(JSONObject sources, JSONObject... items) {
        SdkServer.settle();
        server.serve(sources, items);
        AdConfigManager.getInstance().refreshConfig();
        String source = sources.keySet().iterator().next();
        Await.until(() -> AdSourceManager.getInstance().getSource(source) != null);
    }

    /** Loads the product's ad into a banner container of a new activity and shows it when it loads. */
    static AdCoreTest.Recorder loadAndShow(String product) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container, 600, 400);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        AdCoreTest.Recorder recorder = new AdCoreTest.Recorder();
        recorder.showOn = activity;
        recorder.worker = new AdWorker(activity, new SceneAdRequest(product), params, recorder);
        recorder.worker.load();
        Await.until(() -> recorder.ended() || recorder.events.contains("showed"));
        return recorder;
    }

    private static JSONObject bid(String adId) {
        JSONObject item = SdkServer.item("MOBVISTA", adId, 4, 1);
        item.put("property", 5);
        return item;
    }

    /** Two Mintegral bidders get their price from the server; the winner's notice goes out on its show, the loser's at once. */
    @Test
    public void bidderTakesItsServerPriceAndSendsWinAndLossNotices() {
        configure(SdkServer.source("MOBVISTA", "app-m"));
        server.with("bidConfigs", new JSONArray(List.of(bid("12_34"), bid("12_35"))));
        JSONObject bid = new JSONObject();
        bid.put("price", "250");
        bid.put("nurl", server.server.baseUrl() + "/win");
        bid.put("lurl", server.server.baseUrl() + "/loss");
        JSONObject seat = new JSONObject();
        seat.put("bid", new JSONArray(List.of(bid)));
        server.with("seatbid", new JSONArray(List.of(seat)));
        server.with("token", "t1");

        AdCoreTest.Recorder ad = loadAndShow("bidding");
        assertEquals(ad.events.toString(), List.of("loaded", "showed"), ad.events);
        Await.until(() -> server.server.requests().stream().filter(r -> r.path.equals("/win") || r.path.equals("/loss")).count() == 2);
    }

    /** The preload config's position loads into the cache, and a later load of it is served from there. */
    @Test
    public void preloadedAdServesTheLaterLoadFromTheCache() {
        configure(SdkServer.source("CSJ", "5001"), SdkServer.item("CSJ", "9001", 5, 1));
        JSONObject position = new JSONObject();
        position.put("adPosId", "pre_pos");
        server.with("positionList", new JSONArray(List.of(position)));
        server.with("adLoadQueueSize", 1);
        SceneAdSdk.preloadAd();
        Await.until(() -> AdLoaderCache2.getDefaultGroup().containsLoader("pre_pos"));

        AdCoreTest.Recorder ad = loadAndShow("pre_pos");
        assertTrue(ad.worker.getLoadStatus(), ad.worker.getLoadStatus().contains("from cache"));
        assertEquals(List.of("loaded", "showed", "video", "reward", "closed"), ad.events);
    }

    /** A shown ad counts towards its position type's cap; once it is reached, a position of that type skips its items. */
    @Test
    public void cappedPositionIsSkippedOnceItsShowCountIsReached() {
        configure(SdkServer.source("CSJ", "5001"), SdkServer.item("CSJ", "9001", 5, 1));
        server.with("adPositionType", 7);
        assertTrue(loadAndShow("capped").events.contains("showed"));

        JSONObject limits = new JSONObject();
        limits.put("enabled", true);
        limits.put("platformCaps", new JSONObject());
        limits.put("positionCaps", new JSONObject(java.util.Map.of("7", ShowCountStore.getInstance().getPositionCount(7))));
        server.with("adShowLimitConfig", limits);
        AdConfigManager.getInstance().refreshConfig();
        Await.until(() -> AdConfigManager.getInstance().getAdShowLimitConfig() != null);
        AdCoreTest.Recorder capped = loadAndShow("capped_too");
        assertTrue(capped.events.toString(), capped.events.get(0).startsWith("failed"));
    }

    /** The revenue handler prices a shown ad from the server's eCPM list and reports the day's ARPU as an activation event. */
    @Test
    public void revenueHandlerReportsTheArpuOfTheShownAd() {
        configure(SdkServer.source("CSJ", "5001"), SdkServer.item("CSJ", "9001", 5, 1));
        JSONObject ecpm = new JSONObject();
        ecpm.put("adPlatform", "CSJ");
        ecpm.put("codeId", "9001");
        ecpm.put("ecpm", "50");
        server.with("adIdEcpmList", new JSONArray(List.of(ecpm)));
        assertTrue(loadAndShow("revenue").events.contains("showed"));
        Await.until(() -> server.server.requests().stream().anyMatch(r -> r.body.length > 0 && r.body[0] != '{' && r.decodedBody().contains("\"code\":10,")));
    }
}
