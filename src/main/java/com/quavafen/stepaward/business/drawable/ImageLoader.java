/*
 * Wraps Glide to load URLs into ImageViews, preload them into Glide's caches, or load animated
 * GIFs. The static image paths turn an ImageOptions into Glide RequestOptions in applyOptions,
 * where integer codes map to priorities, disk cache strategies and scale transforms, and sentinel
 * values (0, -1 or null) leave Glide's default in place. loadGif ignores most options, fixing high
 * priority and automatic disk caching and honouring only the scale code. Each load attaches a
 * RequestListener whose failure branch returns false, so Glide still handles that outcome on the
 * target itself.
 */
package com.quavafen.stepaward.business.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class ImageLoader {
    private static void applyOptions(RequestBuilder requestBuilder, ImageOptions options) {
        // With null options no RequestOptions are applied, so Glide's defaults hold throughout.
        if (options == null) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions();

        if (options.getWidth() > 0 && options.getHeight() > 0) {
            // Both sides must be positive; width 200 with height 0 keeps the source size.
            requestOptions.override(options.getWidth(), options.getHeight());
        }

        // 设置图片优先级
        if (options.getPriority() != 0) {
            // Code 3 gives HIGH, 1 LOW, 4 IMMEDIATE, and any other nonzero code, such as 2, gives
            // NORMAL.
            requestOptions.priority(toGlidePriority(options.getPriority()));
        }

        // 磁盘缓存策略
        if (options.getDiskCacheStrategy() != 0 && toDiskCacheStrategy(options.getDiskCacheStrategy()) != null) {
            // Codes outside 5 to 9 map to null and are skipped, so code 10 keeps Glide's default
            // strategy.
            requestOptions.diskCacheStrategy(toDiskCacheStrategy(options.getDiskCacheStrategy()));
        }

        // 编码质量
        if (options.getEncodeQuality() != -1) {
            // The builder's -1 means unset; 0 is a real value and is passed to Glide.
            requestOptions.encodeQuality(options.getEncodeQuality());
        }

        // 设置超时时间
        if (options.getTimeout() != -1) {
            // Skipped for the builder's default of -1.
            requestOptions.timeout(options.getTimeout());
        }

        // 设置错误占位图
        if (options.getErrorResId() != 0) {
            requestOptions.error(options.getErrorResId());
        }
        if (options.getErrorDrawable() != null) {
            // Set after the resource id, so when both are given the drawable replaces the id in
            // Glide's options.
            requestOptions.error(options.getErrorDrawable());
        }

        // 设置占位加载图
        if (options.getPlaceholderResId() != 0) {
            requestOptions.placeholder(options.getPlaceholderResId());
        }
        if (options.getPlaceholderDrawable() != null) {
            // Same order as the error image: a placeholder drawable replaces a placeholder
            // resource id.
            requestOptions.placeholder(options.getPlaceholderDrawable());
        }

        if (options.getSizeMultiplier() != -1) {
            // -1 means unset; Glide rejects any other value outside 0 to 1 with an exception.
            requestOptions.sizeMultiplier(options.getSizeMultiplier());
        }

        if (options.getDownsampleStrategy() != null) {
            requestOptions.downsample(options.getDownsampleStrategy());
        }

        if (options.getDecodeFormat() != null) {
            requestOptions.format(options.getDecodeFormat());
        }

        if (options.getTheme() != null) {
            requestOptions.theme(options.getTheme());
        }

        if (options.getSignature() != null) {
            requestOptions.signature(options.getSignature());
        }

        // 缩放方式：11 centerCrop，10 fitCenter，12 circleCrop
        if (options.getScaleType() == 11) {
            // Any other code, including the builder's default 0, applies no transform.
            requestOptions.centerCrop();
        } else if (options.getScaleType() == 10) {
            requestOptions.fitCenter();
        } else if (options.getScaleType() == 12) {
            requestOptions.circleCrop();
        }

        // thumbnail is a RequestBuilder call, not a RequestOptions one, so it follows the apply
        // step.
        requestBuilder.apply(requestOptions);

        // The default of -1 requests no thumbnail.
        if (options.getThumbnailMultiplier() != -1) {
            requestBuilder.thumbnail(options.getThumbnailMultiplier());
        }
    }


    private static Priority toGlidePriority(int priority) {
        switch (priority) {
            case 3:
                return Priority.HIGH;
            case 1:
                return Priority.LOW;
            case 4:
                return Priority.IMMEDIATE;
        }
        return Priority.NORMAL;
    }


    /**
     * Returns null for unknown codes so applyOptions can skip the strategy entirely.
     */
    private static DiskCacheStrategy toDiskCacheStrategy(int strategy) {
        switch (strategy) {
            case 5:
                return DiskCacheStrategy.ALL;
            case 6:
                return DiskCacheStrategy.AUTOMATIC;
            case 7:
                return DiskCacheStrategy.DATA;
            case 8:
                return DiskCacheStrategy.RESOURCE;
            case 9:
                return DiskCacheStrategy.NONE;
            default:
                return null;
        }
    }

    public static void loadGif(Context context, final ImageView iv, final String url, ImageOptions options,final ImageLoadListener listener) {
        // asGif decodes the URL only as an animated GIF; content that is not a GIF fails to load.
        RequestBuilder<GifDrawable> builder = Glide.with(context).asGif().load(url);

        // Fixed HIGH priority and AUTOMATIC disk caching regardless of what options hold.
        RequestOptions requestOptions = new RequestOptions()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        if (options != null) {
            // The ImageView's own scale type is set to match the transform; code 12 is not handled
            // here, so GIFs never get a circle crop.
            if (options.getScaleType() == 11) {
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                requestOptions.centerCrop();
            } else if (options.getScaleType() == 10) {
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                requestOptions.fitCenter();
            }
        }

        builder.listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // Returning false leaves the failure to Glide's default handling on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                if(listener!=null){
                    // ImageLoadListener declares no callback to forward to
                    throw null;
                }
                // Returning false lets Glide set the GifDrawable on the ImageView itself.
                return false;
            }
        })
                .apply(requestOptions)
                .into(iv);

    }


    public static void loadGifWithoutCallback(Context context, final ImageView iv, final String url, ImageOptions options) {
        // Passes a null listener, so the ready callback returns false and Glide displays the GIF.
        loadGif(context,iv,url,options,null);
    }


    public static void loadImage(Context context, ImageView iv, String url, ImageOptions options) {
        // Delegates with a null listener, so only options shape the request.
        loadImageWithListener(context, iv, url, options, null);
    }

    public static void preloadImage(Context context, String url, ImageOptions options) {
        // preload has no target view: the request fetches the image into Glide's caches for later
        // loads.
        RequestBuilder builder = Glide.with(context).load(url);
        applyOptions(builder, options);
        builder.preload();
    }

    public static void loadImageWithListener(Context context, ImageView iv, String url, ImageOptions options, final ImageLoadListener listener) {
        // Loading as Drawable lets the same path show both still images and animated GIFs.
        RequestBuilder<Drawable> builder = Glide.with(context).load(url);
        applyOptions(builder, options);

        builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if(listener!=null){
                    // ImageLoadListener declares no callback to forward to
                    throw null;
                }
                return false;
            }
        })
        .into(iv);
    }


    public static void loadImageDefault(Context context, ImageView iv, String url){
        // Null options make applyOptions return at once, so this load uses Glide's defaults only.
        loadImageWithListener(context, iv, url, null, null);
    }

}
