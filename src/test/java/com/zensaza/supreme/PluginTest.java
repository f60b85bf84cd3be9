package com.zensaza.supreme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyz.virtualapk.hostlib.PluginAPI;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.quavafen.stepaward.base.utils.StepLaunchManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;
import unnamed.PluginFileManager;
import unnamed.PluginManager;

/** With plug-ins on, the app's start sets the plug-in host going and asks for the plug-in list; plug-in downloads. */
@RunWith(RobolectricTestRunner.class)
public class PluginTest extends ServerTest {

    @BeforeClass
    public static void serve() {
        System.setProperty(StepLaunchManager.PLUGINS_PROPERTY, "true");
        server.server.on("/plugin/", r -> StandInServer.json("plugin body"));
    }

    @AfterClass
    public static void clearSetting() {
        System.clearProperty(StepLaunchManager.PLUGINS_PROPERTY);
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The start attaches and starts the plug-in host and asks for the plug-in list; the list's
     * address is the host with the load type glued to its port (its path is hidden), so no list
     * comes and nothing is downloaded.
     */
    @Test
    public void startAttachesThePluginHostAndAsksForTheList() {
        Await.until(() -> PluginAPI.getInitCount() > 0);
        SdkServer.settle();
        assertTrue(PluginManager.getInstance(app).getDownloadStates().isEmpty());
        assertFalse(PluginManager.getInstance(app).isInitialized());
    }

    /** A plug-in file is fetched from the server; one whose checksum does not match is refused and not kept. */
    @Test
    public void aDownloadedPluginThatFailsItsChecksumIsRefused() {
        DownloadHost.bindDownloadService(app);
        PluginListBean bean = new PluginListBean();
        bean.setId("p1");
        bean.setUrl(server.server.baseUrl() + "/plugin/p1.apk");
        bean.setMd5("4f2b7a1c0a3f7b0cb5f0a7b6e05c1b0a");
        List<String> results = new CopyOnWriteArrayList<>();
        PluginFileManager.downloadPlugin(app, bean, new PluginFileManager.PluginDownloadListener() {
            @Override
            public void onDownloaded(String pluginId, String absPath, boolean waitInstall) {
                results.add("downloaded " + absPath);
            }

            @Override
            public void onFailed(String pluginId) {
                results.add("failed " + pluginId);
            }
        });
        Await.until(() -> !results.isEmpty());
        assertEquals(List.of("failed p1"), results);
        assertTrue(server.server.requests().stream().anyMatch(r -> r.path.equals("/plugin/p1.apk")));
        assertFalse(new File(PluginFileManager.getPluginDir(app), "p1.apk").exists());
    }
}
