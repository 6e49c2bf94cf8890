/*
 * Stand-in for the WindMill mediation SDK, which no registry serves and which is not rebuilt here:
 * the base of an interstitial adapter.
 */
package com.velrilio.sdk.custom;

public abstract class WMCustomInterstitialAdapter extends WMCustomVideoAdapter {

    public void callVideoAdSkipped() {
        call("callVideoAdSkipped");
    }
}
