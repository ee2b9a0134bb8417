/*
 * One feedback entry: the question, contact details, image list, a reply flag and the reply text,
 * with no logic.
 */
package com.dalnotra.ddenglishsong.api.model;

import java.util.ArrayList;

public class FeedbackItemModel {

    public String question;
    public String contact_name;
    public String contact_phone;
    public boolean is_reply;
    public String reply;
    public ArrayList<String> image_list;
}
