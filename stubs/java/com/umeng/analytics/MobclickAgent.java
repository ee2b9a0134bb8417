// Stand-in for the UMeng analytics SDK, which is not served here: only the members this app calls. Nothing is uploaded.
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    private static boolean catchUncaughtExceptions;
    private static PageMode pageMode;

    public static void setCatchUncaughtExceptions(boolean enabled) {
        catchUncaughtExceptions = enabled;
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
