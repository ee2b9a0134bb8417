/*
 * A relative layout with bound fields for a list item's cover image, title and counts text; it
 * does no inflating or binding itself.
 */
package com.lorvevia.ergedd.view;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lorvevia.ergedd.R;

public class PlayListItem extends RelativeLayout {

    @Bind(R.id.cover)
    RoundCornerNetworkImageView cover;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.counts)
    TextView counts;

    protected PlayListItem() {
        super(null);
    }
}
