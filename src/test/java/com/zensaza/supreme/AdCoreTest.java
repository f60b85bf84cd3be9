/*
 * Loads ads through AdWorker in a started app. Recorder logs each listener event and shows the ad
 * as soon as it loads, and loadAndShow waits for a close or a failure. The tests check a full
 * rewarded run, a config failure reaching the listener, the product map and eCPM cache filled by
 * the config calls, the sort order of eCPM items and a loader's ad form.
 */
package com.zensaza.supreme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.data.EcpmListBean;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.adcore.core.AdSourceManager;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.adcore.ad.loader.AdSourceTypeMapping;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.robolectric.shadows.ShadowLooper;

import unnamed.AdRevenueTracker;

/** Loading and showing an ad of a position, from the app's start, with the server stand-in's config. */
@RunWith(RobolectricTestRunner.class)
public class AdCoreTest extends ServerTest {

    /** Records the listener's events, and shows the ad as soon as it is loaded. */
    static final class Recorder extends SimpleAdListener {
        /**
         * Copy-on-write, so the test thread can read and iterate the events while callbacks add to
         * them.
         */
        final List<String> events = new CopyOnWriteArrayList<>();
        /**
         * Must be set before load, because onAdLoaded shows the ad through it.
         */
        AdWorker worker;
        Activity showOn;

        @Override
        public void onAdLoaded() {
            events.add("loaded");
            // With no activity the recorder only logs the load.
            if (showOn != null) {
                worker.show(showOn);
            }
        }

        @Override
        public void onAdFailed(String message) {
            events.add("failed " + message);
        }

        @Override
        public void onAdShowed() {
            events.add("showed");
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            events.add("show failed " + errorInfo.getMessage());
        }

        @Override
        public void onVideoFinish() {
            events.add("video");
        }

        @Override
        public void onRewardFinish() {
            events.add("reward");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        /**
         * True on a close or on any event containing failed, which covers both the failed and the
         * show failed entries; an ad that shows but never closes never ends it.
         */
        boolean ended() {
            return events.contains("closed") || events.stream().anyMatch(e -> e.contains("failed"));
        }
    }

    static Recorder loadAndShow(Activity activity, String product) {
        Recorder recorder = new Recorder();
        recorder.showOn = activity;
        // Passes null params, so there is no banner container, unlike
        // AdBiddingCacheTest.loadAndShow.
        recorder.worker = new AdWorker(activity, new SceneAdRequest(product), null, recorder);
        recorder.worker.load();
        // Waits only for ended, so this helper suits ads that close or fail.
        Await.until(recorder::ended);
        return recorder;
    }

    @Test
    public void configuredPositionLoadsThroughItsTiersAndShows() {
        SdkServer.settle();
        server.serve(SdkServer.source("CSJ", "5001"), SdkServer.item("CSJ", "", 5, 1), SdkServer.item("CSJ", "9001", 5, 2));
        // The refresh makes the SDK fetch the newly served config, and the wait ends once the CSJ
        // source is registered.
        AdConfigManager.getInstance().refreshConfig();
        Await.until(() -> AdSourceManager.getInstance().getSource("CSJ") != null);
        // BigDecimal.equals also compares scale, so the win price must be exactly 1, not 1.0.
        assertEquals(new BigDecimal("1"), AdConfigManager.getInstance().getWinPrice());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder ad = loadAndShow(activity, "step_reward");
        // A full rewarded run: load, show, video end, reward and close, in that order.
        assertEquals(ad.events.toString(), List.of("loaded", "showed", "video", "reward", "closed"), ad.events);
        // Only checks that a load status string was built.
        assertTrue(ad.worker.getLoadStatus(), ad.worker.getLoadStatus().length() > 0);
    }

    @Test
    public void failingPositionConfigReachesTheListener() {
        SdkServer.settle();
        // The assertion below expects a listener failure message that starts with the 3 passed
        // here.
        server.fail(3);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder ad = loadAndShow(activity, "no_such_position");
        assertNotNull(ad.events.toString(), ad.events.stream().filter(e -> e.startsWith("failed 3")).findFirst().orElse(null));
    }

    /** The config calls fill the product-to-position map (under its hidden key) and the eCPM list that the revenue handlers read. */
    @Test
    public void configCallsFillTheProductMapAndTheEcpmList() {
        SdkServer.settle();
        server.serve(SdkServer.source("CSJ", "5001"), SdkServer.item("CSJ", "9001", 5, 1));
        JSONObject mapping = new JSONObject();
        mapping.put("productID", "prod_a");
        mapping.put("positionId", "pos_a");
        server.with("", new JSONArray(List.of(mapping)));
        JSONObject ecpm = new JSONObject();
        ecpm.put("adPlatform", "CSJ");
        ecpm.put("codeId", "9001");
        ecpm.put("ecpm", "50");
        server.with("adIdEcpmList", new JSONArray(List.of(ecpm)));
        AdConfigManager.getInstance().init();
        Await.until(() -> {
            // Robolectric runs tasks posted to the main looper only while it is idled, so each
            // poll idles it for up to a second to let the config result be delivered.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return "pos_a".equals(AdConfigManager.getInstance().getPositionId("prod_a"));
        });
        // The served ecpm "50" comes back from the tracker's cache as BigDecimal 50, looked up
        // with platform CSJ and code id 9001.
        Await.until(() -> new BigDecimal("50").equals(AdRevenueTracker.getInstance().getCachedEcpm(0, "CSJ", "9001")));
    }

    /**
     * The eCPM lists' items order one way, by ad type (or platform and code id), then newest first, as the revenue handler reads them;
     * an item without a platform sorts first (the handler then skips it).
     */
    @Test
    public void ecpmItemsOrderByTypeThenNewestFirst() {
        // Worked input: series items (adType:execTime) 1:5, 2:1 and 1:9, and id items CSJ:5,
        // GDT:1, CSJ:9 and one with no platform at 3.
        EcpmListBean bean = JSON.parseObject("{\"seriesEcpmList\":[{\"adType\":1,\"execTime\":5},{\"adType\":2,\"execTime\":1},{\"adType\":1,\"execTime\":9}],"
                + "\"adIdEcpmList\":[{\"adPlatform\":\"CSJ\",\"codeId\":\"1\",\"execTime\":5},{\"adPlatform\":\"GDT\",\"codeId\":\"1\",\"execTime\":1},"
                + "{\"adPlatform\":\"CSJ\",\"codeId\":\"1\",\"execTime\":9},{\"codeId\":\"2\",\"execTime\":3}]}", EcpmListBean.class);
        // Collections.sort with no comparator uses the items' own Comparable order, which the
        // asserts below pin down.
        Collections.sort(bean.seriesEcpmList);
        Collections.sort(bean.adIdEcpmList);
        // Type 1 comes first, with 9 before 5, and type 2 follows.
        assertEquals("1:9 1:5 2:1", bean.seriesEcpmList.stream().map(i -> i.adType + ":" + i.execTime).collect(Collectors.joining(" ")));
        // The item with no platform leads, the two CSJ items keep newest first, and GDT follows
        // CSJ.
        assertEquals("null:3 CSJ:9 CSJ:5 GDT:1", bean.adIdEcpmList.stream().map(i -> i.adPlatform + ":" + i.execTime).collect(Collectors.joining(" ")));
    }

    /** With the registry's keys hidden (all empty), its last, empty table stands for every source: a loader's form is OTHER. */
    @Test
    public void shownLoaderMapsToItsAdFormThroughTheRegistry() {
        SdkServer.settle();
        server.serve(SdkServer.source("CSJ", "5001"), SdkServer.item("CSJ", "9001", 5, 1));
        AdConfigManager.getInstance().refreshConfig();
        Await.until(() -> AdSourceManager.getInstance().getSource("CSJ") != null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder ad = loadAndShow(activity, "form");
        assertEquals(AdSourceType.OTHER, AdSourceTypeMapping.resolveSourceType(ad.worker.getLoadedLoader()));
    }
}
