package com.dalnotra.myadsdk.helper;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the device-id (OAID, MSA) SDK, which is not served here: it finds no OAID and stores
 * none, so SpUtil.SP_KEY_OAID stays empty.
 */
public class MiitHelper {

    public MiitHelper(Application application) {
    }

    public void getDeviceIds(Context context) {
    }
}
