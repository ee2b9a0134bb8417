/*
 * Header row holder whose contribute button opens a ContributeDialog built on the clicked view's
 * context; the ButterKnife.bind call in the constructor is what attaches that click handler.
 */
package com.lorvevia.ergedd.ui.phone.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.view.ContributeDialog;

public class AlbumHeaderHolder extends RecyclerView.ViewHolder {

    public AlbumHeaderHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.contribute)
    public void contributeClick(View view) {
        new ContributeDialog(view.getContext()).show();
    }

}
