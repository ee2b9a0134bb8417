/*
 * Row holder that builds its view binding, makes the whole row clickable and forwards clicks, with
 * the holder's position, to a listener. The constructor calls getViewBinding and initView before
 * the subclass constructor body runs, so those overrides must not rely on the subclass's own
 * fields.
 */
package com.dalnotra.commonlib.base.recycler;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public abstract class BaseHolder<T, VB extends ViewBinding> extends RecyclerView.ViewHolder implements View.OnClickListener {


    protected final String TAG = getClass().getSimpleName();

    protected VB binding;
    protected Context context;

    public BaseHolder(View v) {
        super(v);
        context = v.getContext();
        binding = getViewBinding(v);
        v.setOnClickListener(this);
        initView();
    }

    public abstract VB getViewBinding(View view);

    public T mData;

    protected void initView() {

    }


    @Override
    public void onClick(View v) {
        if (mOnViewClickListener != null) {
            // With no listener set, clicks are ignored. The position is read at click time, not at
            // bind time.
            mOnViewClickListener.onViewClick(v, getPosition());
        }

    }

    protected void onRelease() {

    }

    protected OnViewClickListener mOnViewClickListener = null;

    public abstract void setData(T data, int position);

    public void setOnItemClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {
        void onViewClick(View view, int position);
    }
}
