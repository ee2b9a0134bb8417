/*
 * Centered status panel with one image, one message and one retry text, reused for no-network,
 * failure, empty and deleted states. Callers first store the text and image id for each state
 * through the setters; each show method then makes this view and the inner panel visible and fills
 * the panel from the values stored at call time. hide only sets this view to GONE, and isShow
 * reads the inner panel rather than this view.
 */
package com.dalnotra.commonlib.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotra.commonlib.R;

public class NetworkTipView extends RelativeLayout {

    /**
     * Views looked up in init; both constructors call init, so they are set before any setter or
     * show method can run.
     */
    public View mMYCommentErrorTipParentView ;
    public TextView mMYCommentErrorTipRetryTxt ;
    public TextView mMYCommentErrorTipTxt ;
    public String mMYTipNoNetContent ;
    public String mMYTipNetErrorContent ;
    public String mMYTipEmptyContent ;
    /**
     * Drawable ids per state; 0, the default, means the show method leaves the current image in
     * place.
     */
    public int mMYTipNoNetImageId ;
    public int mMYTipNetErrorImageId ;
    public int mMYTipDeletedImageId ;
    public ImageView  mMYImageView ;
    public String mMYRetryContent ;

    /**
     * 已被删除
     */
    public String mMYTipDeletedContent ;
    public int mMYTipEmptyImageId;

    public NetworkTipView(Context context) {
        super(context);
        init();
    }

    public NetworkTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected  void init (){
        // The layout is inflated without a parent and then added with wrap_content size and
        // CENTER_IN_PARENT, so the panel sits in the middle of this RelativeLayout whatever its
        // own size.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_network,null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(view, params);

        mMYCommentErrorTipParentView = view.findViewById(R.id.comment_error_parent_view);
        mMYCommentErrorTipRetryTxt = view.findViewById(R.id.comment_error_tip_retry_txt);
        mMYCommentErrorTipTxt = view.findViewById(R.id.comment_error_tip_txt);
        mMYImageView = view.findViewById(R.id.story_comment_error_image);
    }

    public void setRetryContent(String retry) {
        this.mMYRetryContent = retry;
    }

    public void setTipNoNetContent(String tipNoNetContent) {
        this.mMYTipNoNetContent = tipNoNetContent;
    }

    public void setTipNetErrorContent(String tipNetErrorContent) {
        this.mMYTipNetErrorContent = tipNetErrorContent;
    }

    public void setTipEmptyContent(String tipEmptyContent) {
        this.mMYTipEmptyContent = tipEmptyContent;
    }

    public void setTipNoNetImageId(int tipNoNetImageId) {
        this.mMYTipNoNetImageId = tipNoNetImageId;
    }

    public void setTipNetErrorImageId(int tipNetErrorImageId) {
        this.mMYTipNetErrorImageId = tipNetErrorImageId;
    }

    public void setTipDeletedContent(String tipDeletedContent) {
        this.mMYTipDeletedContent = tipDeletedContent;
    }

    public void setTipDeletedImageId(int tipDeletedImageId) {
        this.mMYTipDeletedImageId = tipDeletedImageId;
    }

    public void setTipEmptyImageId(int tipEmptyImageId) {
        this.mMYTipEmptyImageId = tipEmptyImageId;
    }

    /**
     * The listener goes on the retry text only, which the show methods make visible only when
     * retry content is set.
     */
    public void setRetryClickListener(OnClickListener retryClickListener) {
        this.mMYCommentErrorTipRetryTxt.setOnClickListener(retryClickListener);
    }

    public void showNoNet() {
        setVisibility(VISIBLE);
        if (mMYTipNoNetImageId != 0) {
            this.mMYImageView.setImageResource(mMYTipNoNetImageId);
        }
        this.mMYCommentErrorTipParentView.setVisibility(VISIBLE);
        // Sets the stored text even when null or empty, so an unset message clears the previous
        // text.
        this.mMYCommentErrorTipTxt.setText(mMYTipNoNetContent);
        // Retry text is shown only when retry content is non-empty; INVISIBLE, not GONE, keeps its
        // space in the layout.
        if (TextUtils.isEmpty(mMYRetryContent)) {
            this.mMYCommentErrorTipRetryTxt.setVisibility(INVISIBLE);
        } else {
            this.mMYCommentErrorTipRetryTxt.setVisibility(VISIBLE);
            this.mMYCommentErrorTipRetryTxt.setText(mMYRetryContent);
        }
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
        if (mMYTipEmptyImageId != 0) {
            this.mMYImageView.setImageResource(mMYTipEmptyImageId);
        }
        // Unlike showNoNet and showFail, a null or empty empty-state message keeps whatever text
        // the panel last showed, e.g. the no-network message after showNoNet.
        if (!TextUtils.isEmpty(mMYTipEmptyContent)) {
            this.mMYCommentErrorTipTxt.setText(mMYTipEmptyContent);
        }
        this.mMYCommentErrorTipParentView.setVisibility(VISIBLE);
        // The empty state never offers retry, whatever mMYRetryContent holds.
        this.mMYCommentErrorTipRetryTxt.setVisibility(INVISIBLE);
    }

    public void showFail() {
        setVisibility(VISIBLE);
        if (mMYTipNetErrorImageId != 0) {
            this.mMYImageView.setImageResource(mMYTipNetErrorImageId);
        }
        this.mMYCommentErrorTipParentView.setVisibility(VISIBLE);
        this.mMYCommentErrorTipTxt.setText(mMYTipNetErrorContent);
        if (TextUtils.isEmpty(mMYRetryContent)) {
            this.mMYCommentErrorTipRetryTxt.setVisibility(INVISIBLE);
        } else {
            this.mMYCommentErrorTipRetryTxt.setVisibility(VISIBLE);
            this.mMYCommentErrorTipRetryTxt.setText(mMYRetryContent);
        }
    }

    public void showContentDeleted(){
        setVisibility(VISIBLE);
        if (mMYTipDeletedImageId != 0) {
            this.mMYImageView.setImageResource(mMYTipDeletedImageId);
        }
        this.mMYCommentErrorTipParentView.setVisibility(VISIBLE);
        this.mMYCommentErrorTipTxt.setText(mMYTipDeletedContent);
        this.mMYCommentErrorTipRetryTxt.setVisibility(INVISIBLE);
    }

    /**
     * Only this view is hidden; the inner panel keeps its visibility, so after any show method
     * isShow still sees it as VISIBLE.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShow() {
        return this.mMYCommentErrorTipParentView.getVisibility() == VISIBLE;
    }
}
