/*
 * Runs the runtime request for READ_PHONE_STATE through one shared instance and reports the result
 * to a single listener. startRequestPermission answers at once or shows
 * PermissitonIconConfirmTipsDialog, based on a stored first-request flag and the rationale state.
 * requestPermission runs the library request, sets that flag, records per-permission outcomes and
 * notifies the listener. The has* methods read the current grant state, and initMobadsPermissions
 * passes that state on to MYAdUtil.
 */
package com.dalnotra.ddenglishsong.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.blankj.utilcode.util.PermissionUtils;
import com.dalnotra.ddenglishsong.view.dialog.PermissitonIconConfirmTipsDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionManager2 {
    /**
     * The only permission startRequestPermission checks; requestPermission takes its own list.
     */
    private final String[] perms = {Manifest.permission.READ_PHONE_STATE};
    /**
     * Set to true by startRequestPermission when a permission is missing; nothing here resets it
     * to false.
     */
    private boolean isDynamicRequest = false;

    public PermissionManager2() {
    }

    public boolean isDynamicRequest() {
        return isDynamicRequest;
    }

    public void setDynamicRequest(boolean dynamicRequest) {
        isDynamicRequest = dynamicRequest;
    }

    public static class Inner {
        /**
         * The holder class is initialized on first use, so the instance is created when
         * getInstance is first called; the field is public and not final.
         */
        public static PermissionManager2 agent = new PermissionManager2();
    }

    public static PermissionManager2 getInstance() {
        return Inner.agent;
    }

    /**
     * One listener at a time; setListener replaces any earlier one.
     */
    private IPermissionListener listener;

    public void setListener(IPermissionListener listener) {
        this.listener = listener;
    }

    public void startRequestPermission(final Context context) {
        // Null or empty means nothing to ask: below Android 6.0 the helper returns null, and
        // permissions already flagged in preferences are left out.
        String deniedArray[] = PermissionUtil.getDeniedPermissions(context, perms);
        if (deniedArray == null || deniedArray.length == 0) {
            if (listener != null) {
                listener.requestOtherPerSuccess();
            }
            return;
        }
        try {
            isDynamicRequest = true;
            // The context is cast to Activity, so callers must pass one.
            if (!((Activity) context).isFinishing()) {
                // Until some request has finished, the dialog is shown whatever the rationale
                // state.
                if (!Preferences.getPreferences().getFirstRequestPermission()) {
                    new PermissitonIconConfirmTipsDialog(context, deniedArray).show();
                    return;
                }
                // If the system would show a rationale for any permission, the dialog is shown
                // again; otherwise the listener gets success without a dialog.
                if (PermissionUtil.isAllPermissionAskAgain((Activity) context, perms)) {
                    new PermissitonIconConfirmTipsDialog(context, deniedArray).show();
                    return;
                }
                if (listener != null) {
                    listener.requestOtherPerSuccess();
                }

            } else {
                if (listener != null) {
                    listener.requestOtherPerFailure();
                }
            }

        } catch (WindowManager.BadTokenException e) {
        }

    }


    public void requestPermission(final Context context, final String... permissions) {
        PermissionUtils.permission(permissions).callback(new PermissionUtils.SingleCallback() {
            @Override
            public void callback(boolean isAllGranted, List<String> granted, List<String> permanentDenied, List<String> denied) {
                // Set on every result, granted or not, so later startRequestPermission calls go on
                // to the rationale check.
                Preferences.getPreferences().setFirstRequestPermission(true);
                statisPermissions(context, new ArrayList<>(Arrays.asList(permissions)), denied);
                if (isAllGranted) {
                    if (listener != null) {
                        listener.requestOtherPerSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.requestOtherPerFailure();
                    }
                }
            }
        }).request();
    }

    private void statisPermissions(Context context, List<String> needRequestList, List<String> denied) {
        try {
            Map<String, Boolean> hashMap = new HashMap<>();
            // Every requested permission starts as granted and is marked false only if it appears
            // in denied.
            for (String str : needRequestList) {
                hashMap.put(str, true);
            }

            if (denied != null) {
                for (int i = 0; i < needRequestList.size(); i++) {
                    String str = needRequestList.get(i);
                    for (int j = 0; j < denied.size(); j++) {
                        String deniedStr = denied.get(j);
                        if (str.equals(deniedStr)) {
                            hashMap.put(str, false);
                        }
                        // A denied entry that is now granted is stored as true under its own name,
                        // which getDeniedPermissions then leaves out.
                        boolean granted = PermissionUtils.isGranted(deniedStr);
                        if (granted) {
                            Preferences.getPreferences().setBooleanByKey(deniedStr, true);
                        }
                    }
                }
            }
            // Events fire only for requested entries named exactly PHONE, STORAGE or LOCATION.
            if (hashMap.containsKey("PHONE")) {
                Boolean phonePermission = hashMap.get("PHONE");
                if (phonePermission) {
                    TrackUtil.trackEvent("phone", "permission.success");
                } else {
                    TrackUtil.trackEvent("phone", "permission.failed");
                }
            }

            if (hashMap.containsKey("STORAGE")) {
                Boolean storagePermission = hashMap.get("STORAGE");
                if (storagePermission) {
                    TrackUtil.trackEvent("storage", "permission.success");
                } else {
                    TrackUtil.trackEvent("storage", "permission.failed");
                }
            }
            if (hashMap.containsKey("LOCATION")) {
                Boolean locationPermission = hashMap.get("LOCATION");
                if (locationPermission) {
                    TrackUtil.trackEvent("location", "permission.success");
                } else {
                    TrackUtil.trackEvent("location", "permission.failed");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查当前APP是否被授予特定权限
     *
     * @param context
     * @return true, 已被授权，false 未被授权
     */
    public boolean hasReadPhonePermission(Context context) {
        return PermissionUtil.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

    public boolean hasLocationPermission(Context context) {
        // Either coarse or fine location counts as granted.
        return PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public boolean hasStoragePermission(Context context) {
        // Either write or read storage counts as granted.
        return PermissionUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                PermissionUtil.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void initMobadsPermissions(Context context) {
        // A null context leaves the ad manager's flags unchanged.
        if(context == null) {
            return;
        }
        MYAdUtil.setPermission(hasReadPhonePermission(context),hasLocationPermission(context),hasStoragePermission(context));
    }


}
