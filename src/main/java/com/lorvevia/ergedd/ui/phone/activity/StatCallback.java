/*
 * Completes the stat upload started from MainActivity's exit path. Success sets the upload flag to
 * false and, one second later, runs MainActivity.checkBeforeExit. Failure sets the flag to false
 * only when a network or mobile connection is present and makes no exit check.
 */
package com.lorvevia.ergedd.ui.phone.activity;

import android.os.Handler;

import com.lorvevia.ergedd.App;
import com.lorvevia.ergedd.AppSettings;
import com.lorvevia.ergedd.api.ApiErrorMessage;
import com.lorvevia.ergedd.api.BaseApiListener;
import com.lorvevia.ergedd.util.AppUtils;

class StatCallback extends BaseApiListener<Void> {
    final MainActivity mainActivity;

    StatCallback(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    protected void onApiSuccess(Void response) {
        AppSettings.getInstance(App.getAppContext()).setUploadFlag(false);
        new Handler().postDelayed(this::exitCheck, 1000L);
    }

    final void exitCheck() {
        mainActivity.checkBeforeExit();
    }

    @Override
    protected void onApiFailure(ApiErrorMessage errorMessage) {
        if (AppUtils.isNetworkConnected(App.getAppContext()) || AppUtils.isMobileConnected(App
                .getAppContext())) {
            AppSettings.getInstance(App.getAppContext()).setUploadFlag(false);
        }
    }
}
