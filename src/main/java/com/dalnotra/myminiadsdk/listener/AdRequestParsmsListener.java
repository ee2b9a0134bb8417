package com.dalnotra.myminiadsdk.listener;

import java.util.Map;

/**
 * Supplies the device OAID and extra headers for every mini ad request. Either may be null.
 */
public interface AdRequestParsmsListener {
    String getOaid();

    Map<String, String> getHeaders();
}
