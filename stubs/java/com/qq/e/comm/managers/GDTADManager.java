// Stand-in for the GDT (Tencent) ad SDK, which is not served here: only the members this app calls. It serves no ad.
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

public class GDTADManager {

    private static final GDTADManager INSTANCE = new GDTADManager();

    private String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        Log.i("GDTADManager", "stand-in init, appId=" + appId + ": no ads are served");
        return true;
    }
}
