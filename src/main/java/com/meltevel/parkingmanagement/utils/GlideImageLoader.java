package com.meltevel.parkingmanagement.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meltevel.banner.Banner;

/**
 * Banner's image loader: loads each path (a resource id, URL or file) with Glide.
 */
public class GlideImageLoader implements Banner.ImageLoader {
    private final ImageView.ScaleType scaleType;

    public GlideImageLoader(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(scaleType);
        Glide.with(context).load(path).into(imageView);
    }
}
