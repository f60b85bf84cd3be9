/*
 * Shows the SDK's winning dialog, which opens as an activity. The test serves and registers an ad
 * source and then asks the SDK for the dialog. It takes the started intent with
 * StartupTest.nextStarted and builds the activity from that intent itself. The test then clicks
 * the double button and waits for the reward to double. The sign-in dialog is only checked by the
 * intent it starts.
 */
package com.zensaza.supreme;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.adcore.core.AdSourceManager;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.base.beans.qzxsign.QzxSignInDialogBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.support.functions.WinningDialog.GeneralWinningDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK's dialogs through the support service. A class of its own: the SDK starts once per
 * JVM and keeps the application it started with, which Robolectric replaces for each test.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportDialogTest extends ServerTest {

    /**
     * The same application is passed to nextStarted, which reads its started-activity queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The winning dialog of the support service; its double button doubles the reward after the ad. */
    @Test
    public void winningDialogOpensThroughTheSupportServiceAndDoublesAfterTheAd() {
        SdkServer.settle();
        server.serve(SdkServer.source("CSJ", "5001"), SdkServer.item("CSJ", "9001", 5, 1));
        AdConfigManager.getInstance().refreshConfig();
        Await.until(() -> AdSourceManager.getInstance().getSource("CSJ") != null);
        // A plain Activity is set up first, so an activity is running when the dialog is
        // requested.
        Robolectric.buildActivity(android.app.Activity.class).setup();
        GeneralWinningDialogBean bean = new GeneralWinningDialogBean();
        bean.setReward(50);
        bean.setDoubleAdPosition("double");
        SceneAdSdk.showGeneralWinningDialogBean(bean, new SceneAdPath("home", "test"));
        Intent intent = StartupTest.nextStarted(app, GeneralWinningDialog.class);
        GeneralWinningDialog dialog = Robolectric.buildActivity(GeneralWinningDialog.class, intent).setup().get();
        assertEquals(50, dialog.getShownReward());
        // This depends on the layout's order: the content's first child is the dialog's root, and
        // its third child (index 2) is the double button.
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) root.getChildAt(2)).performClick();
        // The shown reward of 50 doubles to 100 after the ad.
        Await.until(() -> dialog.getShownReward() == 100);

        QzxSignInDialogBean sign = new QzxSignInDialogBean();
        sign.setReward(30);
        // The sign-in dialog opens the same activity class, so the intent comes from the same
        // queue.
        SceneAdSdk.showQzxSignInDialog2(sign, new SceneAdPath());
        Intent signIntent = StartupTest.nextStarted(app, GeneralWinningDialog.class);
        // The intent's extra is a GeneralWinningDialogBean that carries the sign-in bean's reward
        // of 30.
        assertEquals(30, ((GeneralWinningDialogBean) signIntent.getSerializableExtra(GeneralWinningDialog.EXTRA_DATA)).getReward());
    }
}
