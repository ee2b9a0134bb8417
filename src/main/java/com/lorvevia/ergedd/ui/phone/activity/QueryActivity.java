/*
 * Lets the user pick a child's birth year and month, limited to the twelve years ending with the
 * current one, plus boy or girl, and saves the choice when the user taps outside the form. On
 * creation the pickers are filled from the current Device, falling back to today when it has no
 * birthday. Submitting writes gender and birthday into Device, sends them with
 * ServerApi.bindUserInfo, and then closes the screen through onBackPressed. Each step is logged
 * with EventTracker under a page name that the launch extra "pv" can replace.
 */
package com.lorvevia.ergedd.ui.phone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.lorvevia.ergedd.App;
import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.api.ServerApi;
import com.lorvevia.ergedd.data.Device;
import com.lorvevia.ergedd.util.EventTracker;
import com.lorvevia.ergedd.ui.base.BaseActivity;

import java.util.Calendar;
import java.util.Date;

public class QueryActivity extends BaseActivity {

    @Bind(R.id.year)
    NumberPickerView year;
    @Bind(R.id.month)
    NumberPickerView month;
    @Bind(R.id.text_boy)
    CheckBox textBoy;
    @Bind(R.id.text_girl)
    CheckBox textGirl;

    /**
     * Set by loadDeviceInfo before any picker is filled; currentMonth runs 1 to 12 because Date
     * months start at 0.
     */
    int currentYear;
    int currentMonth;

    /**
     * Milliseconds, -1 until a birthday is read or submitted.
     */
    private long birthdayMillis = -1;
    /**
     * 1 means neither checkbox, 2 girl and 3 boy; -1 until loaded or submitted.
     */
    private int gender = -1;
    private String pageView = "video.home";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_query);
        ButterKnife.bind(this);

        initListeners();

        // Must follow ButterKnife.bind, because it fills the bound pickers and checkboxes.
        loadDeviceInfo();

        String pv = getIntent().getStringExtra("pv");
        if (!TextUtils.isEmpty(pv)) {
            pageView = pv;
        }

        // Log
        EventTracker.trackEvent(pageView, "baby.info_open");
    }

    private void initListeners() {
        // The container's own listener takes taps inside the form, so only taps on the surrounding
        // root reach onSubmitClick.
        this.findViewById(R.id.main_container).setOnClickListener(view -> onMainContainerClick(view));
        this.findViewById(R.id.root).setOnClickListener(view -> onSubmitClick(view));

        // Checking one box unchecks the other; unchecking leaves both clear, which submitBabyInfo
        // treats as no gender.
        textBoy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    textGirl.setChecked(false);
                }
            }
        });

        textGirl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    textBoy.setChecked(false);
                }
            }
        });
    }

    private static void onMainContainerClick(View v) {
        // nothing to do, just for blocking event
    }

    private void onSubmitClick(View v) {
        submitBabyInfo();
        // Closes the screen whether or not the data was accepted.
        onBackPressed();
    }

    private void loadDeviceInfo() {
        Date date1 = new Date();
        currentYear = date1.getYear() + 1900;
        currentMonth = date1.getMonth() + 1;

        if (Device.getCurrent() != null) {
            if (Device.getCurrent().getBirthday() > 0) {
                // Device keeps the birthday in seconds.
                birthdayMillis = Device.getCurrent().getBirthday() * 1000L;
                showBirthday(birthdayMillis);
            } else {
                showBirthday(System.currentTimeMillis());
            }

            if (Device.getCurrent().getGender() > 0) {
                gender = Device.getCurrent().getGender();

                // Other positive values leave both boxes unchecked.
                switch (gender) {
                    case 2:
                        selectGirl();
                        break;

                    case 3:
                        selectBoy();
                        break;


                    default:
                        break;
                }
            }
        } else {
            showBirthday(System.currentTimeMillis());
        }
    }

    @Override
    public void finish() {
        super.finish();

        //关闭右进右出
        overridePendingTransition(0, 0);
    }

    public void submitBabyInfo() {

        Calendar cal = Calendar.getInstance();

        // Picker index 0 to 11 maps to years currentYear-11 to currentYear, so index 11 is this
        // year and index 8 three years ago; the month index 0 to 11 is already Calendar's
        // zero-based month, and the day is fixed to the 1st.
        cal.set(year.getValue() + currentYear - 12 + 1, month.getValue(), 1);
        birthdayMillis = cal.getTimeInMillis();

        if (textBoy.isChecked()) {
            gender = 3;
        } else if (textGirl.isChecked()) {
            gender = 2;
        } else {
            gender = 1;
        }

        // A negative time or one in the future, such as a later month of this year, returns
        // without saving or logging anything.
        if (!(birthdayMillis < 0 || birthdayMillis > System.currentTimeMillis())) {

            // No checkbox checked: nothing is saved and only the failure is logged.
            if (gender <= 1) {

                // Log
                EventTracker.trackEvent(pageView, "baby.info_submit_fail");
            } else {

                // update current options.
                Device curDevice = Device.getCurrent();
                if (curDevice == null) {
                    // Falls back to the default device so the choice is still stored when no
                    // current one exists.
                    curDevice = Device.getDefault();
                }

                curDevice.setGender(gender);
                // Stored in seconds to match loadDeviceInfo; the same seconds value goes to the
                // server as a string, and its callbacks only log success or failure.
                curDevice.setBirthday(birthdayMillis / 1000L);

                // Update options locally
                Device.setCurrent(curDevice);

                // Send request
                ServerApi.bindUserInfo(String.valueOf(birthdayMillis / 1000L), gender,
                        response -> logSubmitSuccess(response),
                        error -> onSubmitError(error));
            }
        }
    }

    private void logSubmitSuccess(String response) {

        // Log
        EventTracker.trackEvent(pageView, "baby.info_submit_success");
    }

    private void onSubmitError(com.android.volley.b.f error) {

        // Log
        EventTracker.trackEvent(pageView, "baby.info_submit_fail");
    }

    /**
     * Launch the query activity.
     */
    public static void launch(String pageView) {
        Intent intent = new Intent(App.getContext(), QueryActivity.class);
        // The new-task flag is needed because the activity is started from the application context
        // rather than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(pageView)) {
            intent.putExtra("pv", pageView);
        }
        App.getContext().startActivity(intent);
    }

    public void showBirthday(long millis) {

        String[] yearTexts = new String[12];
        for (int i = 0; i < yearTexts.length; i++) {
            // Labels for indices 0 to 11 run from currentYear-11 to currentYear, matching the
            // mapping in submitBabyInfo.
            yearTexts[i] = String.valueOf(currentYear - 12 + 1 + i);
        }

        year.setDividerColor(0xFFe9e9e9);
        year.setSelectedTextColor(getResources().getColor(R.color.main_color));
        year.setNormalTextColor(getResources().getColor(R.color.gray_c7));
        year.setDisplayedValues(yearTexts);
        year.setMinValue(0);
        year.setMaxValue(11);

        String[] monthTexts = new String[12];
        for (int i = 0; i < monthTexts.length; i++) {
            // Months show with two digits, "01" to "12".
            monthTexts[i] = (i + 1) < 10 ? "0" + String.valueOf(i + 1) : String.valueOf(i + 1);
        }

        month.setDividerColor(0xFFe9e9e9);
        month.setSelectedTextColor(getResources().getColor(R.color.main_color));
        month.setNormalTextColor(getResources().getColor(R.color.gray_c7));
        month.setDisplayedValues(monthTexts);
        month.setMinValue(0);
        month.setMaxValue(11);

        // A birthday outside the window, or none, selects the current year and month.
        if (!isChildBirthday(millis)) {
            year.setValue(11);
            month.setValue(currentMonth - 1);
        } else {
            Date date2 = new Date(millis);
            int year2 = date2.getYear() + 1900;
            int month2 = date2.getMonth() + 1;

            // Converts the year back to an index, e.g. a year two before currentYear gives 9; the
            // range check leaves the picker unchanged for any index outside 0 to 11.
            int value = 11 - (currentYear - year2);
            if (value >= year.getMinValue() && value <= year.getMaxValue()) {
                year.setValue(value);
            }

            month.setValue(month2 - 1);
        }
    }

    /**
     * True only for a positive time whose year lies between currentYear-11 and currentYear
     * inclusive.
     */
    private boolean isChildBirthday(long millis) {
        if (millis > 0) {
            Date date = new Date(millis);
            int year = date.getYear() + 1900;

            int gap = currentYear - year;
            if (gap < 12 && year <= currentYear) {
                return true;
            }
        }

        return false;
    }

    /**
     * Setting the checkboxes also triggers their change listeners, which keep the pair exclusive.
     */
    public void selectBoy() {
        gender = 3;
        textGirl.setChecked(false);
        textBoy.setChecked(true);
    }

    public void selectGirl() {
        gender = 2;
        textGirl.setChecked(true);
        textBoy.setChecked(false);
    }

    @Override
    public void onBackPressed() {
        // Logs the dismiss event after the screen starts closing; a submit also ends up here.
        super.onBackPressed();

        // Log
        EventTracker.trackEvent(pageView, "baby.info_dismiss");
    }

}
