/*
 * Implements the support service. Each reward dialog variant maps its input onto a
 * GeneralWinningDialogBean and ends in GeneralWinningDialog.start. The wheel and idiom pages are
 * opened by wrapping a URL on the host2 server in a JSON launch command passed to
 * SceneAdSdk.launchPage. Most dialogs and all pages open on the top activity when there is one,
 * otherwise on the application context. openJddDialog and LaunchGeneralDialog use the context
 * their caller passes instead.
 */
package com.obraren.sceneadsdk.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.base.beans.qzxsign.QzxSignInDialogBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.support.functions.WinningDialog.GeneralWinningDialog;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The support module: the SDK's reward dialogs (all through {@link GeneralWinningDialog}) and its
 * activity pages, which open as web pages through the launch chain.
 */
public class SupportService implements ISupportService {

    private final Context context;

    public SupportService(Context context) {
        // Only the application context is stored, so the service keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Prefers the top activity so that dialogs and pages start from a visible screen; it falls
     * back to the application context when no activity is on top.
     */
    private Context host() {
        Activity top = SceneAdSdk.getTopActivity();
        return top != null ? top : context;
    }

    @Override
    public void showGeneralWinningDialog(GeneralWinningDialogBean data, SceneAdPath path) {
        GeneralWinningDialog.start(host(), data, path);
    }

    /** The dialog of a product: its feed ad is the product's position. */
    @Override
    public void showGeneralWinningDialog(String productId, SceneAdPath path) {
        // Only the feed-ad position is set; every other bean field keeps its default.
        GeneralWinningDialogBean bean = new GeneralWinningDialogBean();
        bean.setFlowAdPosition(productId);
        GeneralWinningDialog.start(host(), bean, path);
    }

    @Override
    public void showGeneralWinningDialog2(GeneralWinningDialogBean data, SceneAdPath path) {
        // Same path as the first overload: the bean is passed on unchanged.
        GeneralWinningDialog.start(host(), data, path);
    }

    /** The sign-in reward: the day's reward, doubled after the sign-in's ad. */
    @Override
    public void showQzxSignInDialog(QzxSignInDialogBean data, SceneAdPath path) {
        GeneralWinningDialogBean bean = new GeneralWinningDialogBean();
        // Only the reward and the ad position are copied from data into the new bean.
        bean.setReward(data.getReward());
        bean.setDoubleAdPosition(data.getAdPosition());
        GeneralWinningDialog.start(host(), bean, path);
    }

    @Override
    public void showSignInDialog(String extra, SceneAdPath path) {
        // fastjson parses extra into the bean; malformed JSON throws here, as no catch surrounds
        // the call.
        GeneralWinningDialog.start(host(), JSON.parseObject(extra, GeneralWinningDialogBean.class), path);
    }

    @Override
    public void openWheel(String wheelId, SceneAdPath path) {
        // The wheel id is appended after the host2 address and a fixed path segment, then opened
        // like any support page.
        openPage(NetSeverUtils.getHost2() + StringDecoder.decode("") + wheelId);
    }

    @Override
    public void openJddDialog(Context context, int awardCoin, long awardTime, SceneAdPath path) {
        GeneralWinningDialogBean bean = new GeneralWinningDialogBean();
        // The coin amount becomes the reward, and the dialog starts on the caller's context rather
        // than host().
        bean.setReward(awardCoin);
        GeneralWinningDialog.start(context, bean, path);
    }

    @Override
    public void LaunchGeneralDialog(Context context, int dialogType, String jsonParams, SceneAdPath path) {
        // Parsed like showSignInDialog, but shown on the context the caller passes.
        GeneralWinningDialog.start(context, JSON.parseObject(jsonParams, GeneralWinningDialogBean.class), path);
    }

    @Override
    public void launchIdiomAnswer(Context context, Intent intent) {
        // A fixed page on host2, opened on host() like the wheel page rather than on the passed
        // context.
        openPage(NetSeverUtils.getHost2() + StringDecoder.decode(""));
    }

    /** A web page of the support module, opened by a launch command. */
    private void openPage(String url) {
        // The command object holds a fixed string entry and a params object carrying the URL;
        // every key comes from StringDecoder.
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(""), url);
            JSONObject command = new JSONObject();
            command.put(StringDecoder.decode(""), StringDecoder.decode(""));
            command.put(StringDecoder.decode(""), params);
            // launchPage takes the command as text, so the object is turned into its JSON string
            // here.
            SceneAdSdk.launchPage(host(), command.toString());
        } catch (JSONException ignored) {
            // the keys are strings: it can't fail
        }
    }
}
