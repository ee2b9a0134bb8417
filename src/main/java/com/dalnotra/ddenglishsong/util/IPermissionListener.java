package com.dalnotra.ddenglishsong.util;

/**
 * Result of a permission request made through PermissionManager2.
 */
public interface IPermissionListener {
    void requestOtherPerSuccess();

    void requestOtherPerFailure();
}
