/*
 * Fields for a feedback submission, with no validation, so contact_sex accepts any int and not
 * only the constants 0, 1 and 2 declared here.
 */
package com.dalnotra.ddenglishsong.api.model;

import java.util.List;

public class FeedbackBean {

    public static final int UN_KNOW =0;
    public static final int MALE =1;
    public static final int FEMALE =2;

    public String question;
    public String contact_name;
    public int contact_sex;
    public String contact_phone;
    public List<String> image_list;
}
