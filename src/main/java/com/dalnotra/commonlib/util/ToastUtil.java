/*
 * Shows a toast through the ToastUtils library from a string or an int, then sets that library's
 * gravity to the screen center with zero offsets. Every public show method catches and ignores any
 * Exception, so a failed toast never reaches the caller. A small reflection helper reads a
 * declared field by name.
 */
package com.dalnotra.commonlib.util;

import android.text.TextUtils;
import android.view.Gravity;

import com.hjq.toast.ToastUtils;

import java.lang.reflect.Field;

/**
 * Toast 工具类
 */
public class ToastUtil {

    /**
     * Returns at once on a null or empty string, so nothing is shown and no gravity is set for
     * blank text; showLong(String) follows the same path.
     */
    public static void showShort(String message) {
        if (TextUtils.isEmpty(message))
            return;

        try {
            ToastUtils.show(message);
            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        } catch (Exception e) {
        }

    }

    /**
     * The int is passed straight to ToastUtils.show with no check, unlike the String overloads
     * that reject empty text.
     */
    public static void showShort(int message) {
        try {
            ToastUtils.show(message);
            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        } catch (Exception e) {
        }
    }


    public static void showLong(String message) {
        if (TextUtils.isEmpty(message))
            return;

        try {
            ToastUtils.show(message);
            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        } catch (Exception e) {
        }
    }

    public static void showLong(int message) {
        try {
            ToastUtils.show(message);
            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        } catch (Exception e) {
        }
    }

    public static void show(int messageResId) {
        try {
            ToastUtils.show(messageResId);
            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        } catch (Exception e) {
        }

    }

    public static void show(String message) {
        try {
            ToastUtils.show(message);
            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        } catch (Exception e) {
        }

    }

    public static void showForLand(String message) {
        try {
            ToastUtils.show(message);
            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Reads a field declared on the object's runtime class itself, making it accessible first;
     * getDeclaredField throws NoSuchFieldException for a field declared only on a superclass.
     */
    private static Object getField(Object object, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Field field = object.getClass().getDeclaredField(fieldName);
        if (field != null) {
            field.setAccessible(true);
            return field.get(object);
        }

        return null;
    }

    public interface ToastOnConfirmClickLister {
        public void onClick();
    }
}
