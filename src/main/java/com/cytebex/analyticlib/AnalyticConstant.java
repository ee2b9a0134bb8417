package com.cytebex.analyticlib;

public class AnalyticConstant {
    /**
     * Queued events are pushed after this many new events.
     */
    public static int PUSH_CUT_NUMBER = 10;
    /**
     * Minutes without an event after which a new session starts.
     */
    public static int PUSH_FINISH_DATE = 30;
}
