package com.dalnotra.myadsdk;

import java.util.Map;

/**
 * Supplies the headers of every ad config request. It is asked again for each request.
 */
public interface MYAdRequestParsmsCallBack {
    Map<String, String> getHeaders();
}
