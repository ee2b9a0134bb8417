/*
 * A clickable text span that draws its text in a colour without underline, and on tap passes its
 * url and a title to Utility.goWebPage. The first constructor takes a string resource id for the
 * title and always uses the default colour. The second takes a colour resource and a literal title
 * text.
 */
package com.dalnotra.ddenglishsong.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalnotra.ddenglishsong.R;
import com.dalnotra.ddenglishsong.util.Utility;

public class TextClickSpan extends ClickableSpan {

    private Context mContext;
    private String url ;
    /**
     * Colour resource id; 0 selects R.color.color_FF7A59.
     */
    private int color;
    private String text;
    /**
     * String resource id for the title; 0 means the text field is used instead.
     */
    private int title;

    public TextClickSpan(Context mContext,  String url,int title) {
        this.mContext = mContext;
        this.url = url;
        this.title = title;
    }

    public TextClickSpan(Context mContext,  String url,int color, String text) {
        this.mContext = mContext;
        this.url = url;
        this.color = color;
        this.text = text;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        if (color != 0){
            ds.setColor(mContext.getResources().getColor(color));
        }else {
            ds.setColor(mContext.getResources().getColor(R.color.color_FF7A59));
        }
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View widget) {
        // A title resource wins over text; when title is 0 and text is empty, tapping does
        // nothing.
        if (title != 0){
            Utility.goWebPage(mContext, url, mContext.getString(title));
        }else if (!TextUtils.isEmpty(text)){
            Utility.goWebPage(mContext, url, text);
        }
    }
}
