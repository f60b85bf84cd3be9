/*
 * Shows a reward dialog as an activity whose whole layout is built in code. onCreate takes the
 * bean from the intent, either as the bean object or as its JSON text, and closes at once if
 * neither gives one. It then stacks the reward text, a container for the feed ad, an optional
 * double button and a close button. If the bean names a feed position, that ad is loaded into the
 * container. The double button loads a reward-video ad and shows twice the reward once it is
 * watched, and onDestroy releases both ad workers.
 */
package com.obraren.sceneadsdk.support.functions.WinningDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.beans.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecoder;

/**
 * The reward dialog of the support module: the reward won, a feed ad under it, and a button that
 * doubles the reward after the double ad (a reward video) is watched.
 */
public class GeneralWinningDialog extends Activity {

    /** The dialog's data: a {@link GeneralWinningDialogBean}, or its JSON from a web page. */
    public static final String EXTRA_DATA = StringDecoder.decode("");
    public static final String EXTRA_PATH = "general_winning_path";

    private GeneralWinningDialogBean bean;
    private TextView rewardView;
    private AdWorker flowAd;
    private AdWorker doubleAd;

    public static void start(Context context, GeneralWinningDialogBean bean, SceneAdPath path) {
        Intent intent = new Intent(context, GeneralWinningDialog.class);
        intent.putExtra(EXTRA_DATA, bean);
        intent.putExtra(EXTRA_PATH, path);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra may be the bean itself, from start, or its JSON text, so it is read as a plain
        // Object and tested for each form.
        Object data = getIntent().getExtras() == null ? null : getIntent().getExtras().get(EXTRA_DATA);
        if (data instanceof GeneralWinningDialogBean) {
            bean = (GeneralWinningDialogBean) data;
        } else if (data instanceof String && !TextUtils.isEmpty((String) data)) {
            bean = JSON.parseObject((String) data, GeneralWinningDialogBean.class);
        }
        // An absent extra, an empty string, any other type, or JSON that parses to null all end
        // here before a view exists, so the code below may assume bean is set.
        if (bean == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        rewardView = new TextView(this);
        showReward(bean.getReward());
        root.addView(rewardView);
        FrameLayout flowContainer = new FrameLayout(this);
        root.addView(flowContainer);
        // The double button exists only when a double-ad position is set, so watchDoubleAd never
        // builds a request without one.
        if (!TextUtils.isEmpty(bean.getDoubleAdPosition())) {
            Button doubleButton = new Button(this);
            doubleButton.setText(com.obraren.sceneadsdk.R.string.general_winning_double);
            doubleButton.setOnClickListener(v -> watchDoubleAd());
            root.addView(doubleButton);
        }
        Button close = new Button(this);
        close.setText(com.obraren.sceneadsdk.R.string.general_winning_close);
        close.setOnClickListener(v -> finish());
        root.addView(close);
        setContentView(root);
        // The feed ad is loaded after setContentView, and on load it is shown into the container
        // that is already in the layout.
        if (!TextUtils.isEmpty(bean.getFlowAdPosition())) {
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(flowContainer);
            flowAd = new AdWorker(this, new SceneAdRequest(bean.getFlowAdPosition()), params, new SimpleAdListener() {
                @Override
                public void onAdLoaded() {
                    flowAd.show(GeneralWinningDialog.this);
                }
            });
            flowAd.load();
        }
    }

    /**
     * For reward 50 and unit "coins" the text is "+50 coins"; with a null unit it is just "+50".
     */
    private void showReward(int reward) {
        rewardView.setText("+" + reward + (bean.getRewardUnit() == null ? "" : " " + bean.getRewardUnit()));
    }

    private void watchDoubleAd() {
        // Each tap builds a fresh worker, so the previous one is released first rather than left
        // loaded.
        if (doubleAd != null) {
            doubleAd.destroy();
        }
        doubleAd = new AdWorker(this, new SceneAdRequest(bean.getDoubleAdPosition()), null, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                doubleAd.show(GeneralWinningDialog.this);
            }

            @Override
            public void onRewardFinish() {
                // Doubles the bean's base reward, not the shown text, so a second watched video
                // still shows 100 for a base of 50, not 200.
                showReward(bean.getReward() * 2);
            }
        });
        doubleAd.load();
    }

    /**
     * Reverses showReward by dropping the leading "+" and keeping the text before the first space:
     * "+100 coins" gives 100.
     */
    public int getShownReward() {
        String text = rewardView.getText().toString();
        return Integer.parseInt(text.substring(1).split(" ")[0]);
    }

    @Override
    protected void onDestroy() {
        // Either worker is null if its ad was never requested, hence the checks.
        super.onDestroy();
        if (flowAd != null) {
            flowAd.destroy();
        }
        if (doubleAd != null) {
            doubleAd.destroy();
        }
    }
}
