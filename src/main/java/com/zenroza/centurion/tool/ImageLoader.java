/*
 * Loads images by URL with Glide, bound to the given context's lifecycle. loadImage center-crops
 * and skips animation, while loadPlaceholderImage applies neither. Both show resourceId while
 * loading and on failure, and both cache source and resized images on disk. loadBackground instead
 * sets the result as a view's background.
 */
package com.zenroza.centurion.tool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoader {

    public static void loadImage(Context context, String url, int resourceId, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(resourceId)
                .error(resourceId)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestBuilder<Drawable> builder = Glide.with(context).load(url);
        builder.apply(options);
        builder.into(imageView);
    }

    public static void loadPlaceholderImage(Context context, String url, int resourceId, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(resourceId)
                .error(resourceId)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestBuilder<Drawable> builder = Glide.with(context).load(url);
        builder.apply(options);
        builder.into(imageView);
    }

    public static void loadBackground(Context context, String url, final View view) {
        // The custom target reports no view size, so the image is loaded at its original size. On
        // failure nothing is called here, and the view keeps its current background.
        Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }
        });
    }

}
