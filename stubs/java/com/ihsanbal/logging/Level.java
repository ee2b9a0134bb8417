// Stand-in for the LoggingInterceptor library (com.ihsanbal.logging), which is not served here: only the members this app calls.
package com.ihsanbal.logging;

/**
 * How much LoggingInterceptor writes. BASIC: the request line, then the response status and time.
 */
public enum Level {
    BASIC
}
