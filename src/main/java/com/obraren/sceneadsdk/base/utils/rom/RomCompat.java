package com.obraren.sceneadsdk.base.utils.rom;

import android.content.Context;
import android.content.Intent;

/** A ROM-specific way to start an activity. */
public interface RomCompat {

    boolean matchRom();

    void startActivity(Context context, Intent intent);
}
