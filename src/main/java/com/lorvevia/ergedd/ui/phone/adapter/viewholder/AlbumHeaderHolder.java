package com.lorvevia.ergedd.ui.phone.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.util.AppUtils;
import com.lorvevia.ergedd.view.ContributeDialog;

/**
 * Header row whose only behaviour is the contribute button.
 */
public class AlbumHeaderHolder extends RecyclerView.ViewHolder {

    public AlbumHeaderHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.contribute)
    public void contributeClick(View view) {
        AppUtils.handleViewClick(view);
        new ContributeDialog(view.getContext()).show();
    }

}
