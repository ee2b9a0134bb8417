/*
 * Builds SpannableStringBuilder copies of a text with TextClickSpan ranges set at fixed character
 * offsets, not found by searching the text for the items. Both overloads work out each range from
 * hard-coded offsets plus item lengths, so the caller's text must be laid out to match those
 * offsets.
 */
package com.dalnotra.ddenglishsong.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.dalnotra.ddenglishsong.R;
import com.dalnotra.ddenglishsong.view.TextClickSpan;

public class SpanUtils {
    /**
     * Returns the unstyled copy if either item is empty. For firstItem "abc" and secondItem "de",
     * spans cover [8,11) and [12,14). setSpan throws IndexOutOfBoundsException when originalItems
     * is shorter than 8 plus both lengths plus one.
     */
    public static SpannableStringBuilder makeSpan(Context context, String originalItems, String itemKey, String firstItem, String secondItem) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(originalItems);
        if (TextUtils.isEmpty(firstItem) || TextUtils.isEmpty(secondItem)) {
            return spannableString;
        }
        // the first clickable item starts after an 8-character prefix, the second follows after one separator
        int start = 8;
        int end = start + firstItem.length();
        int startSecond = end + 1;
        int endSecond = startSecond + secondItem.length();
        if (!TextUtils.isEmpty(firstItem)) {
            TextClickSpan fontSpan = new TextClickSpan(context, itemKey, R.color.color_F57478, firstItem);
            spannableString.setSpan(fontSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(secondItem)) {
            TextClickSpan fontSpan = new TextClickSpan(context, itemKey, R.color.color_F57478, secondItem);
            spannableString.setSpan(fontSpan, startSecond, endSecond, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Spans are set on description. originalItems only supplies a length, and itemOne is only
     * tested for emptiness because the first range is always 6 characters. With originalItems of
     * length 10 and itemTwo "ab", the spans cover [54,60) and [61,65), two characters longer than
     * itemTwo.
     */
    public static SpannableStringBuilder makeSpan(Context context, String description, String itemTag, String itemTagTwo, int colorFirst, int colorSecond, String originalItems, String itemOne, String itemTwo) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(description);
        // the first clickable item is 6 characters long and starts 44 characters after originalItems
        int start = originalItems.length() + 44;
        int end = start + 6;
        if (!TextUtils.isEmpty(itemOne)) {
            TextClickSpan fontSpan = new TextClickSpan(context, itemTag, colorFirst);
            spannableString.setSpan(fontSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(itemTwo)) {
            // The second range is placed after the first range's end even when itemOne is empty
            // and no first span was set.
            start = end + 1;
            end = start + itemTwo.length() + 2;
            TextClickSpan fontSpan = new TextClickSpan(context, itemTagTwo, colorSecond);
            spannableString.setSpan(fontSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
