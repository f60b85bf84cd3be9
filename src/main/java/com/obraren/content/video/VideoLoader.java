package com.obraren.content.video;

import androidx.fragment.app.Fragment;

/** A loaded video content: the fragment that shows it. */
public interface VideoLoader {
    Fragment loadFragment();
}
