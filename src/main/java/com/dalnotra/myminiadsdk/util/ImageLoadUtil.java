package com.dalnotra.myminiadsdk.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Glide loading of ad images.
 */
public class ImageLoadUtil {

    public static void displayImage(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * The bitmap goes to target, not to imageView; the target decides where to draw it.
     */
    public static void displayImage(String url, ImageView imageView, SimpleTarget<Bitmap> target) {
        Glide.with(imageView).asBitmap().load(url).into(target);
    }
}
