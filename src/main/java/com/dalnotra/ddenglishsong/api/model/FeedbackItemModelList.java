/*
 * A count plus a list of feedback entries; nothing here keeps the two consistent.
 */
package com.dalnotra.ddenglishsong.api.model;

import java.util.ArrayList;

public class FeedbackItemModelList {

    public int count;
    public ArrayList<FeedbackItemModel> data;
}
