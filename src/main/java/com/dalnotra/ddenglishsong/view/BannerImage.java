package com.dalnotra.ddenglishsong.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The animated picture of a banner video; the GIF is loaded into it with loadGif.
 */
public class BannerImage extends AppCompatImageView {

    public BannerImage(Context context) {
        super(context);
    }

    public BannerImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
