package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** Stand-in for a Kuaishou content page (see standin.StandInAds): its fragment shows a plain text view. */
public class KsContentPage {

    private final long posId;

    KsContentPage(long posId) {
        this.posId = posId;
    }

    public Fragment getFragment() {
        return new PageFragment();
    }

    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Fixed text stands for the page, which in Kuaishou is a feed of short videos.
            TextView view = new TextView(inflater.getContext());
            view.setText("Kuaishou content");
            return view;
        }
    }
}
