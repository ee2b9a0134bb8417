// Stand-in for the Lelink casting SDK, which is not served here: only the members this app calls.
package com.hpplay.sdk.source.browse.api;

/** A receiving device (TV) found on the local network. */
public class LelinkServiceInfo {
    private final String name;
    private final String uid;
    private final String ip;

    public LelinkServiceInfo(String name, String uid, String ip) {
        this.name = name;
        this.uid = uid;
        this.ip = ip;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public String getIp() {
        return ip;
    }
}
