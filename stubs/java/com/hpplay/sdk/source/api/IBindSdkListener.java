// Stand-in for the Lelink casting SDK, which is not served here: only the members this app calls.
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
