package com.cytebex.analyticlib;

import java.util.Map;

/**
 * Network settings the app may give: paramsInterface adds its extra params to the top level of
 * every event's value.
 */
public class AnalyticNetHelper {

    public interface ParamsInterface {
        Map<String, Object> getBodyExtraParams();
    }

    public static ParamsInterface paramsInterface;
}
