package com.telrono.advlib.open.oaid;

/**
 * Receives the result of one OaidProvider.getOaid call: the id or the error.
 */
public interface OaidCallback {

    void onOaidReceived(String oaid);

    void onOaidError(Exception e);
}
