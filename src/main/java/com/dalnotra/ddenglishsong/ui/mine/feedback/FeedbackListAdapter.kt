/*
 * Shows each feedback item with its question, its reply and a state icon, binding each row of
 * item_feedback_list through FeedbackViewHolder.
 */
package com.dalnotra.ddenglishsong.ui.mine.feedback

import android.view.View
import com.dalnotra.commonlib.base.recycler.BaseHolder
import com.dalnotra.commonlib.base.recycler.DefaultAdapter
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.api.model.FeedbackItemModel
import com.dalnotra.ddenglishsong.databinding.ItemFeedbackListBinding

class FeedbackListAdapter : DefaultAdapter<FeedbackItemModel>() {
    override fun getHolder(v: View, viewType: Int): BaseHolder<out FeedbackItemModel, *> {
        return FeedbackViewHolder(v)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_feedback_list
    }


    class FeedbackViewHolder(v: View) :
        BaseHolder<FeedbackItemModel, ItemFeedbackListBinding>(v) {
        /**
         * A null item sets both texts to null and takes the not-replied branch.
         */
        override fun setData(data: FeedbackItemModel?, position: Int) {
            binding.feedbackContentTv.text = data?.question
            binding.feedbackAnswerTv.text = data?.reply
            // Comparing with true makes a null or false is_reply count as not replied: the doing
            // icon shows and the reply text is hidden.
            if (data?.is_reply == true) {
                binding.feedStateIv.setImageResource(R.drawable.icon_done)
                binding.feedbackAnswerTv.visibility = View.VISIBLE
            } else {
                binding.feedStateIv.setImageResource(R.drawable.icon_doing)
                binding.feedbackAnswerTv.visibility = View.GONE
            }
        }

        override fun getViewBinding(view: View): ItemFeedbackListBinding {
            return ItemFeedbackListBinding.bind(view)
        }
    }



}
