/*
 * Stand-in for the WindMill mediation SDK, which no registry serves and which is not rebuilt here:
 * the network's entry point that the host initializes.
 */
package com.velrilio.sdk.custom;

import android.content.Context;

import java.util.Map;

public abstract class WMCustomAdapterProxy extends WMCustomAdapter {

    public abstract void initializeADN(Context context, Map<String, Object> map);

    public abstract void notifyPrivacyStatusChange();

    public abstract int baseOnToBidCustomAdapterVersion();

    public abstract String getNetworkSdkVersion();

    public abstract int getAdapterSdkVersion();

    public void callInitSuccess() {
        call("callInitSuccess");
    }

    public void callInitFail(int code, String message) {
        call("callInitFail", code, message);
    }
}
