/*
 * Thin helpers over Android runtime permissions that treat devices below Android 6.0 (API 23) as
 * having every permission. On those devices hasPermission returns true, requests are skipped,
 * rationale is false and nothing is reported denied.
 */
package com.dalnotra.ddenglishsong.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

public class PermissionUtil {

    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        int returnValue = context.checkSelfPermission(permission);

        if (returnValue == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Below API 23 nothing is requested, so no result comes back to the activity.
     */
    public static void requestPermissions(Activity activity,String[] perms, int permsRequestCode) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            activity.requestPermissions(perms, permsRequestCode);
    }

    /**
     * True when the system would show a rationale, which is after a denial without the
     * don't-ask-again choice.
     */
    public static boolean isPermissionAskAgain(Activity activity,String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
        return false;
    }

    /**
     * True if at least one permission would show a rationale. False when none do, including an
     * empty array, where the count 0 equals the length 0.
     */
    public static boolean isAllPermissionAskAgain(Activity activity,String[] perms) {
        int noRationaleCount = 0;
        for(int i = 0;i<perms.length;i++){
            if(!PermissionUtil.isPermissionAskAgain(activity,perms[i])){
                noRationaleCount++;
            }
        }
        if(noRationaleCount == perms.length){
            return false;
        }
        return true;
    }

    /**
     * Lists permissions that are not granted and have no true flag stored under their name;
     * returns null rather than an empty array when none remain.
     */
    public static String[] getDeniedPermissions(Context context, String[] perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        ArrayList<String> deniedList = new ArrayList<String>();
        for (String str : perms) {
            if (context.checkSelfPermission(str) == PackageManager.PERMISSION_GRANTED) {
            } else {
                boolean requestFlag = Preferences.getPreferences().getBooleanByKey(str);
                if (requestFlag) {

                } else {
                    deniedList.add(str);
                }
            }
        }
        if (deniedList.size() > 0) {
            return deniedList.toArray(new String[deniedList.size()]);
        }
        return null;
    }
}
