/*
 * Stand-in for the WindMill mediation SDK, which no registry serves and which is not rebuilt here:
 * the base of a splash adapter.
 */
package com.velrilio.sdk.custom;

import android.app.Activity;
import android.view.ViewGroup;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.Map;

public abstract class WMCustomSplashAdapter extends WMCustomAdapter {

    public abstract void loadAd(Activity activity, ViewGroup winContainer, Map<String, Object> info, Map<String, Object> extra);

    public abstract void showAd(Activity activity, ViewGroup winContainer, Map<String, Object> extra);

    public abstract boolean isReady();

    public abstract void destroyAd();

    public void callSplashAdShow() {
        call("callSplashAdShow");
    }

    public void callSplashAdShowError(WMAdapterError error) {
        call("callSplashAdShowError", error);
    }

    public void callSplashAdClick() {
        call("callSplashAdClick");
    }

    public void callSplashAdClosed() {
        call("callSplashAdClosed");
    }

    public void callSplashAdSkipped() {
        call("callSplashAdSkipped");
    }
}
