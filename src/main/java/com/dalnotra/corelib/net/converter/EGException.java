/*
 * An IOException that carries only a message; EGGsonResponseBodyConverter throws it when a
 * response body cannot be parsed.
 */
package com.dalnotra.corelib.net.converter;

import java.io.IOException;

public class EGException extends IOException {

    public EGException(String message) {
        super(message);
    }
}
