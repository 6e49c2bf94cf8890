/*
 * Stand-in for the WindMill mediation SDK, which no registry serves and which is not rebuilt here:
 * the base of a banner adapter.
 */
package com.velrilio.sdk.custom;

import android.app.Activity;
import android.view.View;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.Map;

public abstract class WMCustomBannerAdapter extends WMCustomAdapter {

    public abstract void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> extra);

    public abstract boolean isReady();

    public abstract View getBannerView();

    public abstract void destroyAd();

    public void callBannerAdShow() {
        call("callBannerAdShow");
    }

    public void callBannerAdShowError(WMAdapterError error) {
        call("callBannerAdShowError", error);
    }

    public void callBannerAdClick() {
        call("callBannerAdClick");
    }

    public void callBannerAdClosed() {
        call("callBannerAdClosed");
    }
}
