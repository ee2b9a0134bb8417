/*
 * Completes the stay-duration upload from MainActivity's exit path: success sets the upload flag
 * to true and runs MainActivity.checkBeforeExit one second later, while any failure ends the
 * process at once with System.exit(0).
 */
package com.lorvevia.ergedd.ui.phone.activity;

import android.os.Handler;

import com.lorvevia.ergedd.App;
import com.lorvevia.ergedd.AppSettings;
import com.lorvevia.ergedd.api.ApiErrorMessage;
import com.lorvevia.ergedd.api.BaseApiListener;

class StayDurationCallback extends BaseApiListener<Void> {
    final MainActivity mainActivity;

    StayDurationCallback(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    protected void onApiSuccess(Void response) {
        AppSettings.getInstance(App.getAppContext()).setUploadFlag(true);
        new Handler().postDelayed(this::exitCheck, 1000L);
    }

    final void exitCheck() {
        mainActivity.checkBeforeExit();
    }

    @Override
    protected void onApiFailure(ApiErrorMessage errorMessage) {
        System.exit(0);
    }
}
