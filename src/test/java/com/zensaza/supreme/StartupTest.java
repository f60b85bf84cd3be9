package com.zensaza.supreme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.bucket.Bootstrap;
import com.obraren.tool.core.bus.Bus;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.ForegroundState;
import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

/** What the app's start sets going. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The tool library holds the app's settings; its router finds no provider under a hidden (empty) path. */
    @Test
    public void toolLibraryStartsWithTheAppSettingsAndItsRouter() {
        assertSame(app);
        assertEquals(app.getPackageName(), Bootstrap.getConfig().getPackageName());
        assertEquals(server.server.baseUrl(), Bootstrap.getConfig().getReleaseBaseUrl());
        assertNull(ProviderRouter.getInstance().getConfigProvider());
        assertNotNull(ProviderRouter.getInstance().getMainProvider());
    }

    private void assertSame(Application expected) {
        assertTrue(Bootstrap.getApplication() == expected);
    }

    /** The launch steps start the SDK (its config requests go out) and, later, push. */
    @Test
    public void launchSequenceInitialisesTheSdkAndPush() {
        assertTrue(SceneAdSdk.isInitialized());
        Await.until(() -> server.server.requests().size() >= 3);
        assertTrue(server.server.requests().stream().allMatch(r -> r.headers.containsKey("")));
        assertTrue(JPushInterface.getRegistrationID(app).isEmpty());
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        Await.until(() -> !JPushInterface.getRegistrationID(app).isEmpty());
    }

    /** A screen rebuilt for a configuration change leaves the app in the foreground: no background or return event. */
    @Test
    public void recreatedScreenKeepsTheAppInTheForeground() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        List<Integer> events = new CopyOnWriteArrayList<>();
        Bus.observe("", events::add);
        screen.recreate();
        assertTrue(ForegroundState.isForeground());
        assertFalse(events.contains(12));
        assertFalse(events.contains(11));
        screen.pause().stop();
        assertTrue(events.contains(12));
        assertFalse(ForegroundState.isForeground());
    }

    /** A launch command whose (hidden) open-main flag is set opens the main page. */
    @Test
    public void launchCommandOpensTheMainPage() {
        SceneAdSdk.launchPage(app, "{\"\":{\"\":true}}");
        assertNotNull(nextStarted(app, MainActivity.class));
    }

    /** The next activity started, anywhere in the app, of the given class. */
    static Intent nextStarted(Application app, Class<?> type) {
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }
}
