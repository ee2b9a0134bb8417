// Stand-in for the Lelink casting SDK, which is not served here: only the members this app calls.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    /** type is -1 when the SDK is not authorised; list holds the devices found so far. */
    void onBrowse(int type, List<LelinkServiceInfo> list);
}
