/*
 * Forwards the three ad events to the mini ad server, each as one ApiManager.track call with its
 * action name. A click becomes an ACTION_VIEW intent. open reports whether an activity took the
 * intent, which lets handleClicked choose between the deeplink and the link.
 */
package com.dalnotra.myminiadsdk.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalnotra.myminiadsdk.api.ApiManager;
import com.dalnotra.myminiadsdk.model.AdModel;

/**
 * Tracking and click handling of mini ads.
 */
public class ADHandlerUtil {

    public static void trackRequest(AdModel adModel, ApiManager apiManager) {
        apiManager.track(adModel, "request");
    }

    public static void trackShow(AdModel adModel, ApiManager apiManager) {
        apiManager.track(adModel, "show");
    }

    public static void trackClick(AdModel adModel, ApiManager apiManager) {
        apiManager.track(adModel, "click");
    }

    /**
     * Opens the ad's deeplink if an app takes it, otherwise its link in the browser. An ad with
     * neither does nothing.
     */
    public static void handleClicked(Context context, AdModel adModel) {
        if (!TextUtils.isEmpty(adModel.getDeeplink()) && open(context, adModel.getDeeplink())) {
            return;
        }
        if (!TextUtils.isEmpty(adModel.getLink())) {
            open(context, adModel.getLink());
        }
    }

    private static boolean open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
