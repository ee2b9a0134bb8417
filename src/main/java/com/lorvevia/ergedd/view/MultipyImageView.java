/*
 * A container that inflates a layout with two rows and six rounded image views into itself and
 * binds them. The views are exposed only through package-visible fields, and the class has no
 * other logic.
 */
package com.lorvevia.ergedd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorvevia.ergedd.R;

public class MultipyImageView extends RelativeLayout {

    /**
     * Array order follows this id list, so image0 sits at index 0 and image5 at index 5.
     */
    @Bind({R.id.image0, R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5})
    RoundedImageView[] imageViews;

    @Bind(R.id.row0)
    View row0;
    @Bind(R.id.row1)
    View row1;

    public MultipyImageView(Context context) {
        super(context);
        initView();
    }

    public MultipyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MultipyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The views are attached to this before binding so ButterKnife can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_multipy_image, this);
        ButterKnife.bind(this);
    }
}
