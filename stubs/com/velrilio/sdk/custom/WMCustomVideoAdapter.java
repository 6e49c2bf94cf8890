/*
 * Stand-in for the WindMill mediation SDK, which no registry serves and which is not rebuilt here:
 * the base of the full-screen (interstitial and rewarded) adapters.
 */
package com.velrilio.sdk.custom;

import android.app.Activity;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.HashMap;
import java.util.Map;

public abstract class WMCustomVideoAdapter extends WMCustomAdapter {

    public abstract void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> extra);

    public abstract void showAd(Activity activity, HashMap<String, String> name, Map<String, Object> extraInfo);

    public abstract boolean isReady();

    public abstract void destroyAd();

    public void callVideoAdShow() {
        call("callVideoAdShow");
    }

    public void callVideoAdClick() {
        call("callVideoAdClick");
    }

    public void callVideoAdClosed() {
        call("callVideoAdClosed");
    }

    public void callVideoAdPlayError(WMAdapterError error) {
        call("callVideoAdPlayError", error);
    }
}
