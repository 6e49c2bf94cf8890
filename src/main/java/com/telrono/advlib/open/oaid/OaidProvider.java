package com.telrono.advlib.open.oaid;

/**
 * A source of the device's OAID.
 */
public interface OaidProvider {

    boolean isSupported();

    void getOaid(OaidCallback listener);
}
