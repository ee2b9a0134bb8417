package com.dalnotra.ddenglishsong.util

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.dalnotra.ddenglishsong.R

/**
 * Loads the image at url into this view, showing the placeholder while it loads or when it fails.
 */
fun ImageView.load(url: String?, @DrawableRes placeholder: Int = R.drawable.icon_default_image) {
    Glide.with(this).load(url).placeholder(placeholder).error(placeholder).into(this)
}

/**
 * Loads an animated GIF at url into this view.
 */
fun ImageView.loadGif(url: String) {
    Glide.with(this).asGif().load(url).into(this)
}
