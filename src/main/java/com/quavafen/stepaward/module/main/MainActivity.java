/*
 * Builds a two-tab bar at creation and swaps the content area each time a tab is selected. The
 * step tab gets a centred button that opens a reward dialog with fixed values; the video tab gets
 * a video fragment. selectTab is the one place that changes selectedTab, the tabs' selected state
 * and the content, and it first clears whatever fragment or views were there. Of the MainView
 * callbacks, only trulyFinish does anything, by finishing the activity.
 */
package com.quavafen.stepaward.module.main;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.quavafen.stepaward.base.activity.BaseActivity;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.databinding.ViewMainTabBinding;
import com.quavafen.stepaward.module.dialog.stepReward.StepRewardDialog;
import com.quavafen.stepaward.module.fragment.KsVideoFragment;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.view.MainView;

import java.util.Arrays;
import java.util.List;

/** The main screen: a content area above a bar of tabs; the step tab offers the step reward, the video tab shows the short-video content. */
public class MainActivity extends BaseActivity implements MainView {

    /** The step tab's reward: a reward video for the day's steps. */
    private static final int STEP_REWARD_ID = 1;
    private static final int STEP_REWARD_AMOUNT = 100;
    private static final String STEP_REWARD_CODE = "step";

    private LinearLayout tabBar;
    /**
     * -1 means no tab is selected yet; updateTabView sets it to 0 through selectTab.
     */
    private int selectedTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.main_tab_bar);
        updateTabView(Arrays.asList(new MainTabBean(getString(R.string.tab_step)),
                new MainTabBean(getString(R.string.tab_video))), false);
    }

    @Override
    public void updateTabView(List<MainTabBean> tabList, boolean isNeedCallback) {
        // Clearing first lets a later call replace the tabs rather than append to them;
        // isNeedCallback is not read here.
        tabBar.removeAllViews();
        for (int i = 0; i < tabList.size(); i++) {
            // Attaching each tab to tabBar in order keeps child i of tabBar matched to list entry
            // i, which selectTab relies on when it marks the selected child.
            ViewMainTabBinding tab = ViewMainTabBinding.inflate(getLayoutInflater(), tabBar, true);
            tab.tabName.setText(tabList.get(i).getTabName());
            // The lambda needs a final copy of the loop counter to capture.
            final int index = i;
            tab.getRoot().setOnClickListener(v -> selectTab(index));
        }
        // Always ends on tab 0, so a rebuild resets selection and content. Content depends on the
        // index alone, so even an empty list still shows the step button.
        selectTab(0);
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    protected void selectTab(int index) {
        selectedTab = index;
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == index);
        }
        FrameLayout content = findViewById(R.id.main_content);
        // commitNow removes the old fragment at once, before removeAllViews clears the container,
        // so the new page never sits beside a stale one. For example, going from tab 1 to tab 0
        // drops the video fragment before the button is added.
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.main_content);
        if (page != null) {
            getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        }
        content.removeAllViews();
        // Any index other than 0 or 1 leaves the content area empty.
        if (index == 1) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_content, new KsVideoFragment()).commitNow();
        } else if (index == 0) {
            Button stepReward = new Button(this);
            stepReward.setId(R.id.main_step_reward);
            stepReward.setText(R.string.step_reward_open);
            // Each tap creates a new dialog with id 1, amount 100 and code "step".
            stepReward.setOnClickListener(v -> new StepRewardDialog(this, STEP_REWARD_ID, STEP_REWARD_AMOUNT, STEP_REWARD_CODE).show());
            content.addView(stepReward, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    @Override
    public void isShowFloatBtn(boolean isShow) {
    }

    @Override
    public void initFloatBtn(int recordId) {
    }

    @Override
    public void onGuideRewardDialog() {
    }

    @Override
    public void addDynamicShortcuts() {
    }

    @Override
    public void removeDynamicShortcuts() {
    }

    @Override
    public void trulyFinish() {
        finish();
    }
}
