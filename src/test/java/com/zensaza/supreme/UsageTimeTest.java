package com.zensaza.supreme;

import com.obraren.sceneadsdk.statistics.cache.repository.StatDatabaseProvider;
import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The time in use. A class of its own: the SDK follows the activities of the application it
 * started with, which Robolectric replaces for each test.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageTimeTest {

    /** A minute after the main screen's first show, the time in use goes to WorkManager, whose worker records it. */
    @Test
    public void usageTimeIsHandedToWorkManagerAndItsWorkerRecordsIt() {
        SdkServer.settle();
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
            Await.until(() -> StatisticsTest.query(() -> StatDatabaseProvider.getStatDao().getPendingStats()).stream()
                    .anyMatch(stat -> "usage_time".equals(stat.eventName)));
        }
    }
}
