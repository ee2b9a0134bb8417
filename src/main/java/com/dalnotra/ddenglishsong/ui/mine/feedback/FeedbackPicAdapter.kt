/*
 * Shows picture tiles, each entry an image path or the marker "add". Tapping the "add" tile calls
 * the addPicClick callback passed to the adapter, while other tiles only show their picture. New
 * paths go in front and only the first three entries are shown, so an "add" entry placed last
 * drops out of view once three pictures precede it.
 */
package com.dalnotra.ddenglishsong.ui.mine.feedback

import android.view.View
import com.dalnotra.commonlib.base.recycler.BaseHolder
import com.dalnotra.commonlib.base.recycler.DefaultAdapter
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.databinding.ItemFeedbackPicBinding
import com.dalnotra.ddenglishsong.util.load

class FeedbackPicAdapter(var addPicClick: () -> Unit) : DefaultAdapter<String>() {
    override fun getHolder(v: View, viewType: Int): BaseHolder<out String, *> {
        return FeedbackPicViewHolder(v, addPicClick)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_feedback_pic
    }

    // shows at most three items
    override fun getItemCount(): Int {
        return if (super.getItemCount() <= 3)
            super.getItemCount()
        else
            3
    }

    // new items go in front of the existing ones
    override fun addDataList(list: MutableList<String>) {
        // Example: [a, add] plus [b] becomes [b, a, add]; adding [c, d] then gives [c, d, b, a,
        // add], of which only c, d and b are shown.
        mDataList.addAll(0, list)
        notifyDataSetChanged()
    }

    class FeedbackPicViewHolder(v: View, var addPicClick: () -> Unit) :
        BaseHolder<String, ItemFeedbackPicBinding>(v) {
        /**
         * This is captured when the holder is created, before setData loads anything, so a
         * recycled holder can restore the layout's original image.
         */
        private val addPicDrawable = binding.feedbackPicIv.drawable
        override fun setData(data: String?, position: Int) {
            itemView.setOnClickListener {
                if (data == "add") {
                    addPicClick()
                }
            }
            // Only real paths are loaded; the "add" tile gets back what its layout showed.
            if (data != "add") {
                binding.feedbackPicIv.load(data)
            } else {
                binding.feedbackPicIv.setImageDrawable(addPicDrawable)
            }
        }

        override fun getViewBinding(view: View): ItemFeedbackPicBinding {
            return ItemFeedbackPicBinding.bind(view)
        }
    }
}
