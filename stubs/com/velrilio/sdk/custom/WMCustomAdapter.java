/*
 * Stand-in for the WindMill mediation SDK, which no registry serves and which is not rebuilt here:
 * the base of every custom adapter; each call*() is handed on, by name and with its arguments, to
 * the host's listener.
 */
package com.velrilio.sdk.custom;

import com.velrilio.sdk.base.WMAdapterError;

public abstract class WMCustomAdapter {
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    protected final void call(String name, Object... args) {
        if (listener != null) {
            listener.onCall(name, args);
        }
    }

    public void callLoadSuccess() {
        call("callLoadSuccess");
    }

    public void callLoadFail(WMAdapterError error) {
        call("callLoadFail", error);
    }

    /**
     * The host's side of an adapter.
     */
    public interface Listener {
        void onCall(String name, Object... args);
    }
}
