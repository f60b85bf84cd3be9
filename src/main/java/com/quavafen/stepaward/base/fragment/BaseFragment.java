package com.quavafen.stepaward.base.fragment;

import androidx.fragment.app.Fragment;

/** The app's fragments: firstInit runs once, when the fragment first asks for it (tryInit). */
public abstract class BaseFragment extends Fragment {

    private boolean initialized;

    protected void tryInit() {
        if (!initialized) {
            initialized = true;
            firstInit();
        }
    }

    public abstract void firstInit();

    /** Whether the fragment took the back press. */
    public abstract boolean onBackPressed();
}
