/*
 * Holds image-loading settings built by ImageOptionsBuilder and read by ImageLoader.applyOptions.
 * The private constructor copies every builder field, and the builder's defaults mean unset: 0 for
 * int codes and resource ids, -1 for encode quality, timeout and both multipliers, null for
 * objects. Of the builder's fields only the disk cache strategy has a setter, so every other
 * option keeps its default value.
 */
package com.quavafen.stepaward.business.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class ImageOptions {

    private int width;
    private int height;
    /**
     * Codes read by ImageLoader: 1 LOW, 3 HIGH, 4 IMMEDIATE; other nonzero codes give NORMAL and 0
     * leaves the priority unset.
     */
    private int priority;
    /**
     * Codes 5 to 9 select ALL, AUTOMATIC, DATA, RESOURCE and NONE in that order; 0 or any other
     * code leaves Glide's default.
     */
    private int diskCacheStrategy;
    private int encodeQuality;
    private int timeout;
    private int errorResId;
    private int placeholderResId;
    private Drawable errorDrawable;
    private Drawable placeholderDrawable;
    private boolean transitionEnabled;
    private boolean skipMemoryCache;
    /**
     * -1 means no thumbnail; otherwise ImageLoader passes it straight to Glide's thumbnail call.
     */
    private float thumbnailMultiplier;
    private float sizeMultiplier;
    private DownsampleStrategy downsampleStrategy;
    private DecodeFormat decodeFormat;
    private Resources.Theme theme;
    private Key signature;
    /**
     * 10 fitCenter, 11 centerCrop, 12 circleCrop; loadGif honours only 10 and 11.
     */
    private int scaleType;
    private boolean noAnimation;

    private boolean keepAspectRatio;

    public int getTimeout() {
        return timeout;
    }

    /**
     * Only build() reaches this constructor; primitives are copied, while Drawable, Theme and Key
     * references are shared with the builder.
     */
    private ImageOptions(ImageOptionsBuilder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.priority = builder.priority;
        this.diskCacheStrategy = builder.diskCacheStrategy;
        this.encodeQuality = builder.encodeQuality;
        this.timeout = builder.timeout;
        this.errorResId = builder.errorResId;
        this.placeholderResId = builder.placeholderResId;
        this.errorDrawable = builder.errorDrawable;
        this.placeholderDrawable = builder.placeholderDrawable;
        this.transitionEnabled = builder.transitionEnabled;
        this.skipMemoryCache = builder.skipMemoryCache;
        this.noAnimation = builder.noAnimation;
        this.keepAspectRatio = builder.keepAspectRatio;
        this.thumbnailMultiplier = builder.thumbnailMultiplier;
        this.sizeMultiplier = builder.sizeMultiplier;
        this.downsampleStrategy = builder.downsampleStrategy;
        this.decodeFormat = builder.decodeFormat;
        this.theme = builder.theme;
        this.signature = builder.signature;
        this.scaleType = builder.scaleType;
    }

    public int getScaleType() {
        return scaleType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * 指定图片的优先级
     */
    public int getPriority() {
        return priority;
    }

    public float getThumbnailMultiplier() {
        return thumbnailMultiplier;
    }

    public int getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public Key getSignature() {
        return signature;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public float getSizeMultiplier() {
        return sizeMultiplier;
    }

    public int getEncodeQuality() {
        return encodeQuality;
    }

    public DownsampleStrategy getDownsampleStrategy() {
        return downsampleStrategy;
    }

    public DecodeFormat getDecodeFormat() {
        return decodeFormat;
    }

    public Resources.Theme getTheme() {
        return theme;
    }


    public static final class ImageOptionsBuilder {
        private int width;
        private int height;
        private int priority;
        private int diskCacheStrategy;
        /**
         * -1 marks both values as unset, so applyOptions skips them; 0 would be sent to Glide.
         */
        private int encodeQuality = -1;
        private int timeout = -1;
        private int errorResId;
        private int placeholderResId;
        private Drawable errorDrawable;
        private Drawable placeholderDrawable;
        private boolean transitionEnabled = true;
        private boolean skipMemoryCache;
        private boolean noAnimation;

        private boolean keepAspectRatio;

        /**
         * -1.0f marks both multipliers as unset, since 0 is a valid Glide multiplier.
         */
        private float thumbnailMultiplier = -1.0f;
        private float sizeMultiplier = -1.0f;

        private int scaleType;


        private DownsampleStrategy downsampleStrategy;
        private DecodeFormat decodeFormat;
        private Resources.Theme theme;
        private Key signature;

        public ImageOptionsBuilder() {}

        public ImageOptions build() {
            // Each call makes a new ImageOptions, so later changes to the builder do not alter one
            // already built.
            return new ImageOptions(this);
        }

        /**
         * ImageLoader maps codes 5 to 9 to Glide strategies and ignores every other value.
         */
        public ImageOptionsBuilder setDiskCacheStrategy(@NonNull int diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }
    }


}
