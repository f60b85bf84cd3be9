/*
 * Entry point of the debug tools. showDebugMenu asks for a permission and only after it is granted
 * builds a fresh debug manager. The manager holds five models: a log page, an information display
 * model, an information edit model, and pages for ad and check debugging. It then opens that
 * manager. The three entries with callbacks build their sub-page objects only when tapped. A
 * refusal only shows a toast.
 */
package com.obraren.sceneadsdk.debug;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.debugtools.DebugToolFacade;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.DebugToolManager;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

/**
 * 调试入口面板
 *
 */
public class DebugPanel {

    private final Activity activity;

    /**
     * Holds the manager from the last grant and stays null until the permission is first granted.
     */
    private DebugToolManager debugModel;

    public DebugPanel(Activity activity) {
        this.activity = activity;
    }

    public void showDebugMenu() {
        PermissionUtils.permission(StringDecoder.decode(""))
                .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissionsGranted) {

                        // Both information models are created again on each grant, so every
                        // opening starts from new models.
                        DebugModel informationDisplayModel = InformationDisplay.createModel(activity);

                        DebugModel informationEditModel = InformationEdit.createModel(activity);

                        debugModel = DebugToolFacade.getFreshManager(SceneAdSdk.getApplication())
                                .addModel(DebugModel.newDebugModel(activity, StringDecoder.decode(""), () -> showLogDebug()))
                                .addModel(informationDisplayModel)
                                .addModel(informationEditModel)
                                .addModel(DebugModel.newDebugModel(activity, StringDecoder.decode(""), () -> showAdDebug()))
                                .addModel(DebugModel.newDebugModel(activity, StringDecoder.decode(""), () -> showCheckDebug()))
                        ;

                        debugModel.openDebugPage();
                    }

                    private void showCheckDebug() {
                        new CheckShowDebug(activity).show();
                    }

                    private void showAdDebug() {
                        new AdShowDebug(activity).show();
                    }

                    private void showLogDebug() {
                        new ADLogPageDebug(activity).show();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissionsDenied, @NonNull List<String> permissionsDeniedForever) {
                        ToastUtils.showSingleToast(activity, StringDecoder.decode(""));
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }

}
