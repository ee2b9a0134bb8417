/*
 * RecyclerView adapter over an internal ArrayList, where subclasses supply rows through
 * getLayoutId and getHolder. onCreateViewHolder inflates the layout for a view type, asks for a
 * holder and routes that holder's row clicks to the adapter-level listener along with the item at
 * that position. onBindViewHolder hands each item to its holder's setData. The set and add methods
 * replace or extend the list, with or without duplicate filtering by equals.
 */
package com.dalnotra.commonlib.base.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public abstract class  DefaultAdapter<T> extends RecyclerView.Adapter<BaseHolder<T, ?>> {

    protected ArrayList<T> mDataList = new ArrayList<>();



    /**
     * Walks the attached children from last to first and calls onRelease on each BaseHolder; a
     * null view does nothing. Only children currently attached are visited.
     */
    public static void releaseAllHolder(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
            final View view = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
            if (viewHolder instanceof BaseHolder) {
                ((BaseHolder) viewHolder).onRelease();
            }
        }
    }


    public interface OnRecyclerViewItemClickListener<T> {
        /**
         * @param view 被点击的view
         * @param type viewType
         * @param data 被点击的实体
         * @param i    被点击实体的位置
         */
        void onItemClick(View view, int type, T data, int i);
    }

    protected OnRecyclerViewItemClickListener<T> mOnItemClickListener = null;

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(getLayoutId(viewType), parent, false);
        BaseHolder<? extends T, ?> baseHolder = getHolder(itemView, viewType);
        if (baseHolder != null) {
            baseHolder.setOnItemClickListener((v, position) -> {
                if (mOnItemClickListener == null) {
                    return;
                }
                // A position past the end of the list, such as 5 with 5 items, gives the listener
                // null data instead of throwing.
                if (position < mDataList.size()) {
                    mOnItemClickListener.onItemClick(v, viewType, mDataList.get(position), position);
                } else {
                    mOnItemClickListener.onItemClick(v, viewType, null, position);
                }
            });
        }
        if (baseHolder == null) {
            // When getHolder returns null, an empty holder built on item_base_layout is used
            // instead. It has no binding and a setData that does nothing. The itemView inflated
            // above is dropped, and no click listener is attached.
            return new BaseHolder(layoutInflater.inflate(R.layout.item_base_layout, parent, false)) {
                @Override
                public ViewBinding getViewBinding(View view) {
                    return null;
                }

                @Override
                public void setData(Object data, int position) {

                }
            };
        }
        return baseHolder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // Reads the item straight from the list, so the position must be inside it.
        holder.setData(mDataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<T> getData() {
        // Returns the live list, not a copy, so changes made through it need a notify call to
        // show.
        return mDataList;
    }

    public T getItem(int position) {
        return mDataList == null ? null : mDataList.get(position);
    }

    public int getDataCount() {
        return mDataList.size();
    }


    public abstract BaseHolder<? extends T, ?> getHolder(View v, int viewType);

    public abstract int getLayoutId(int viewType);


    public void setOnItemClickListener(OnRecyclerViewItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 设置数据源
     *
     * @param dataList dataList
     */
    public void setDataList(List<T> dataList) {

        // Copies into the adapter's own list, and a null argument throws. Passing getData() itself
        // keeps its items, because they are copied before the list is cleared.
        setDataListNoNotify(dataList);
        notifyDataSetChanged();
    }
    /**
     * Replaces the contents without refreshing, so the caller must notify the adapter afterward.
     */
    public void setDataListNoNotify(List<T> dataList) {

        List<T> copy = new ArrayList<>(dataList);
        mDataList.clear();
        mDataList.addAll(copy);
    }
    /**
     * 添加数据源,去重
     *
     * @param dataList dataList
     */
    public void addDataList(List<T> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            boolean isAdd = false;
            for (T data : dataList) {
                // contains uses equals and scans the whole list, so adding m items to n costs
                // about n times m checks. Duplicates inside dataList itself are also dropped. For
                // example, [a,b] plus [b,c,c] gives [a,b,c].
                if (!mDataList.contains(data)) {
                    isAdd = true;
                    mDataList.add(data);
                }
            }
            // Refreshes only when at least one item was new.
            if (isAdd)
                notifyDataSetChanged();
        }

    }

    /**
     * 添加数据源,不去重
     *
     * @param dataList dataList
     */
    public void addDataListHaveDuplicate(List<T> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            mDataList.addAll(dataList);
            notifyDataSetChanged();
        }

    }
    /**
     * 添加数据源,去重,不刷新
     *
     * @param dataList dataList
     */
    public void addDataListNoNotify(List<T> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            for (T data : dataList) {
                if (!mDataList.contains(data)) {
                    mDataList.add(data);
                }
            }
        }

    }


}
