// Stand-in for the Baidu Mobads SDK permission settings, which are not served here: only the members this app calls.
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {

    private static boolean readDeviceID;
    private static boolean location;
    private static boolean storage;
    private static boolean appList;

    public static void setPermissionReadDeviceID(boolean permission) {
        readDeviceID = permission;
    }

    public static void setPermissionLocation(boolean permission) {
        location = permission;
    }

    public static void setPermissionStorage(boolean permission) {
        storage = permission;
    }

    public static void setPermissionAppList(boolean permission) {
        appList = permission;
    }
}
