package com.zenroza.centurion.tool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

public class ImageLoader {

    public static void loadImage(Context context, String url, int resourceId, ImageView imageView) {
        com.bumptech.glide.s.e_2 options = new com.bumptech.glide.s.e_2()
                .b()
                .c()
                .b(resourceId)
                .a(resourceId)
                .a(com.bumptech.glide.o.o.i.a);
        com.bumptech.glide.j<Drawable> builder = com.bumptech.glide.c_2.e(context).a(url);
        builder.a(options);
        builder.a(imageView);
    }

    public static void loadPlaceholderImage(Context context, String url, int resourceId, ImageView imageView) {
        com.bumptech.glide.s.e_2 options = new com.bumptech.glide.s.e_2()
                .b(resourceId)
                .a(resourceId)
                .a(com.bumptech.glide.o.o.i.a);
        com.bumptech.glide.j<Drawable> builder = com.bumptech.glide.c_2.e(context).a(url);
        builder.a(options);
        builder.a(imageView);
    }

    public static void loadBackground(Context context, String url, final View view) {
        com.bumptech.glide.c_2.e(context).a(url).a(new com.bumptech.glide.s.i.f_2<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.s.j.d_2<? super Drawable> transition) {
                view.setBackground(resource);
            }
        });
    }

}
