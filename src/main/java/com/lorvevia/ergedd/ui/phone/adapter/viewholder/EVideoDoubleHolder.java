/*
 * Holder for a row of two videos, each shown by a VideoCollectionItemView.
 */
package com.lorvevia.ergedd.ui.phone.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.model.HomeItem;
import com.lorvevia.ergedd.ui.phone.view.VideoCollectionItemView;

import java.util.List;

public class EVideoDoubleHolder extends RecyclerView.ViewHolder {


    @Bind({R.id.item0, R.id.item1})
    VideoCollectionItemView[] items;


    public EVideoDoubleHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public EVideoDoubleHolder(Context context, ViewGroup parent) {
        this(LayoutInflater.from(context).inflate(R.layout.view_collection_item_small, parent, false));
    }



    /**
     * Binds dataList[position] to the first view and dataList[position + 1] to the second. If only
     * the first exists, the second is bound with null; if position itself is past the end, the
     * first view keeps its old video. For a list of five, position 4 gives video 4 and then null
     * at index 5.
     */
    public void bindItems(List<HomeItem> dataList, int position) {
        if (position < dataList.size()) {
            final HomeItem item = dataList.get(position);
            items[0].bindVideo(item.getVideo(), position);
        }

        if (position + 1 < dataList.size()) {
            final HomeItem item = dataList.get(position + 1);
            items[1].bindVideo(item.getVideo(), position + 1);
        } else {
            items[1].bindVideo(null, position + 1);
        }
    }


}
