package com.zensaza.supreme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsContentPage;
import com.quavafen.stepaward.module.fragment.KsVideoFragment;
import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's video tab loads the content SDK's video through the Kuaishou content module. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest extends ServerTest {

    private static KsVideoFragment openVideoTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabs = main.findViewById(R.id.main_tab_bar);
        tabs.getChildAt(1).performClick();
        return (KsVideoFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private static View retryView(KsVideoFragment tab) {
        return tab.requireView().findViewById(R.id.loadFailView);
    }

    /** The server's config names a Kuaishou video of style 1: its content page fills the tab. */
    @Test
    public void videoTabShowsTheConfiguredContentPage() {
        SdkServer.settle();
        server.serve(SdkServer.source("KuaiShou", "5001"));
        server.with("platform", "ks_video");
        server.with("style", "1");
        server.with("adId", "7001");
        KsVideoFragment tab = openVideoTab();
        Await.until(() -> tab.getChildFragmentManager().findFragmentById(R.id.fl_fragment) != null);
        Fragment page = tab.getChildFragmentManager().findFragmentById(R.id.fl_fragment);
        assertTrue(page instanceof KsContentPage.PageFragment);
        assertEquals(View.GONE, retryView(tab).getVisibility());
    }

    /** A failed config request, and a platform or style the module doesn't support, show the retry view; a tap on it loads again. */
    @Test
    public void failedOrUnsupportedContentShowsTheRetryView() {
        SdkServer.settle();
        server.fail(1);
        KsVideoFragment tab = openVideoTab();
        Await.until(() -> retryView(tab).getVisibility() == View.VISIBLE);

        server.serve(SdkServer.source("KuaiShou", "5001"));
        server.with("platform", "ks_shop");
        retryView(tab).performClick();
        assertEquals(View.GONE, retryView(tab).getVisibility());
        Await.until(() -> retryView(tab).getVisibility() == View.VISIBLE);

        server.with("platform", "ks_video");
        server.with("style", "4");
        retryView(tab).performClick();
        Await.until(() -> retryView(tab).getVisibility() == View.VISIBLE);
        assertTrue(tab.getChildFragmentManager().getFragments().isEmpty());
    }
}
