/*
 * Hosts a video feed loaded through ContentSdk. onCreateView finds the progress bar and the
 * failure view, then starts the load. The SDK answers through this fragment's VideoListener
 * methods, which either embed the loaded fragment in fl_fragment or reveal the failure view. The
 * failure view's refresh action, set in firstInit, retries the load and brings the progress bar
 * back. Each resume sends a page-view event.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.quavafen.stepaward.business.view.LoadFailView;
import com.obraren.content.ContentSdk;
import com.obraren.content.video.VideoListener;
import com.obraren.content.video.VideoLoader;
import com.obraren.content.video.VideoParams;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsCallbackSender;

public class KsVideoFragment extends BaseFragment implements VideoListener {

    private AdWorker mAdWorker;
    private LoadFailView loadFailView;
    private ProgressBar progressBar2;

    /**
     * Passing this fragment as the listener means the result of the load arrives in onLoaded or
     * onLoadedError.
     */
    private void loadVideo() {
        VideoParams videoParams = VideoParams
                .newBuilder(StringDecoder.decode(""))
                .listener(this)
                .bottomVisibility(true)
                .playVisibility(true)
                .titleVisibility(true)
                .closeVisibility(true)
                .detailAdBottomOffset(0)
                .detailCloseVisibility(true)
                .build();
        ContentSdk.api().load(requireActivity(), videoParams);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void sensorsAnalyticsPageView(String pageName) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null page name is stored as an empty string; if put throws, the exception is
            // swallowed and the event still goes out with the object as it stands.
            jsonObject.put(StringDecoder.decode(""), pageName == null ? "" : pageName);
        } catch (JSONException e) {
        }
        JsCallbackSender.sendEventWithProperties(StringDecoder.decode(""), jsonObject);
    }

    @Override
    public void firstInit() {
        loadFailView.setOnRefreshListener(() -> {
            loadVideo();
            progressBar2.setVisibility(View.VISIBLE);
            loadFailView.hide();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ks_video, container, false);
        loadFailView = view.findViewById(R.id.loadFailView);
        // Both views are looked up before loadVideo runs, because the listener callbacks show and
        // hide them.
        progressBar2 = view.findViewById(R.id.progressBar2);
        loadVideo();
        tryInit();
        return view;
    }

    @Override
    public void onLoaded(VideoLoader videoLoader) {
        loadFailView.hide();
        progressBar2.setVisibility(View.GONE);
        // commitAllowingStateLoss lets the transaction go through even when the callback arrives
        // after the state was saved, at the cost of possibly losing it on restore.
        getChildFragmentManager().beginTransaction().add(R.id.fl_fragment, videoLoader.loadFragment()).commitAllowingStateLoss();
    }

    @Override
    public void onLoadedError(String s) {
        loadFailView.show();
        progressBar2.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorsAnalyticsPageView(StringDecoder.decode(""));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
