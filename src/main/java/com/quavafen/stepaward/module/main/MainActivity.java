package com.quavafen.stepaward.module.main;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.databinding.ViewMainTabBinding;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.view.MainView;

import java.util.Arrays;
import java.util.List;

/** The main screen: a content area above a bar of tabs. */
public class MainActivity extends AppCompatActivity implements MainView {

    private LinearLayout tabBar;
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
        tabBar.removeAllViews();
        for (int i = 0; i < tabList.size(); i++) {
            ViewMainTabBinding tab = ViewMainTabBinding.inflate(getLayoutInflater(), tabBar, true);
            tab.tabName.setText(tabList.get(i).getTabName());
            final int index = i;
            tab.getRoot().setOnClickListener(v -> selectTab(index));
        }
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
