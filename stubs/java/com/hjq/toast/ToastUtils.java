// Stand-in for the hjq ToastUtils library, which is not served here: only the members this app calls,
// shown with android.widget.Toast on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application sApp;
    private static Toast sToast;
    private static Integer sGravity;
    private static int sXOffset;
    private static int sYOffset;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApp = application;
    }

    /** Shows text (empty text shows nothing), replacing the toast still on screen. */
    public static void show(CharSequence text) {
        if (sApp == null) throw new IllegalStateException("ToastUtils.init was not called");
        if (TextUtils.isEmpty(text)) return;
        // Posted, so a setGravity call that follows on the main thread applies to this toast too.
        MAIN.post(() -> {
            if (sToast != null) sToast.cancel();
            sToast = Toast.makeText(sApp, text, Toast.LENGTH_SHORT);
            if (sGravity != null) sToast.setGravity(sGravity, sXOffset, sYOffset);
            sToast.show();
        });
    }

    public static void show(int id) {
        if (sApp == null) throw new IllegalStateException("ToastUtils.init was not called");
        show(sApp.getResources().getText(id));
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }
}
