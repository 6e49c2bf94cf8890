package com.telrono.advlib.open.oaid;

/**
 * The OAID could not be read.
 */
public class OAIDException extends Exception {

    public OAIDException(String message) {
        super(message);
    }
}
