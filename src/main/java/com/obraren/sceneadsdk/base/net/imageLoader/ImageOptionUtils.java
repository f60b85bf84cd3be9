package com.obraren.sceneadsdk.base.net.imageLoader;

import android.app.Application;

import com.bumptech.glide.Glide;

/** Sets up the image loader (Glide) the SDK's views load pictures with. */
public final class ImageOptionUtils {

    private ImageOptionUtils() {
    }

    public static void initImageLoaderConfig(Application application) {
        Glide.get(application);
    }
}
