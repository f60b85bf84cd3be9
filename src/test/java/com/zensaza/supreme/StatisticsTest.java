package com.zensaza.supreme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;
import com.obraren.sceneadsdk.statistics.cache.repository.StatDatabaseProvider;

import com.obraren.tool.bucket.Bootstrap;
import com.obraren.tool.statistics.internal.crashreport.CrashReportBuilder;
import com.obraren.tool.utils.ProxyState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import standin.StandInServer;

/** Statistics events, from the app's start, through their queues to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static List<StandInServer.Request> since(int count) {
        List<StandInServer.Request> all = server.server.requests();
        return all.subList(count, all.size()).stream().collect(Collectors.toList());
    }

    /** Asks the queue on another thread: Room refuses the main thread. */
    static <T> T query(java.util.concurrent.Callable<T> query) {
        java.util.concurrent.FutureTask<T> task = new java.util.concurrent.FutureTask<>(query);
        new Thread(task).start();
        try {
            return task.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The queue's count of events not yet sent. */
    private static int pending() {
        return query(() -> StatDatabaseProvider.getStatDao().countNotUploaded());
    }

    private static String gunzipped(StandInServer.Request request) {
        if (request.body.length < 2 || (request.body[0] & 0xff) != 0x1f) {
            return request.bodyText();
        }
        try (java.io.InputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(request.body))) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** An event is queued in the Room table, then sent in one batch and taken off the queue. */
    @Test
    public void eventIsQueuedThenSentInABatch() throws Exception {
        SdkServer.settle();
        StatisticsTracker tracker = StatisticsTracker.getInstance(app);
        int queued = pending();
        tracker.recordEvent("step_event", new JSONObject().put("steps", 3000));
        Await.until(() -> pending() == queued + 1);

        int before = server.server.requests().size();
        tracker.flushPendingLogs();
        Await.until(() -> pending() == 0);
        Await.until(() -> since(before).stream().anyMatch(r -> gunzipped(r).contains("[")));
        String batch = since(before).stream().map(StatisticsTest::gunzipped).filter(b -> b.contains("[")).findFirst().get();
        // each item keeps only its last field (its hidden keys are all ""), so the reply can't name the sent events
        assertEquals(queued + 1, new JSONObject(batch).getJSONArray("").length());
    }

    /** In privacy mode events wait; leaving it sends them on. */
    @Test
    public void eventsWaitInPrivacyModeAndGoAfterIt() throws Exception {
        SdkServer.settle();
        SceneAdSdk.initWithFlag(app, true);
        int queued = pending();
        int before = server.server.requests().size();
        StatisticsTracker.getInstance(app).recordEvent("held_event", new JSONObject());
        SceneAdSdk.trackEvent("held_track", new JSONObject().put("k", "v"));
        SdkServer.settle();
        assertEquals(queued, pending());
        assertEquals(0, since(before).size());

        SceneAdSdk.initWithFlag(app, false);
        Await.until(() -> pending() == queued + 1);
        Await.until(() -> since(before).size() > 0);
    }

    /** In debug mode the tool library's start sets up crash reporting, whose handler takes uncaught exceptions. */
    @Test
    public void debugStartInstallsTheCrashReportHandler() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        ProxyState.setEnabled(true);
        try {
            Bootstrap.initialize(app, Bootstrap.getConfig());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportBuilder);
        } finally {
            ProxyState.setEnabled(false);
            CrashReportBuilder.getInstance().stop();
        }
        assertEquals(before, Thread.getDefaultUncaughtExceptionHandler());
    }
}
