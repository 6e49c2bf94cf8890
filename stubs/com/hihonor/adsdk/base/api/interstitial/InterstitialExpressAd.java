/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * a loaded interstitial ad.
 */
package com.hihonor.adsdk.base.api.interstitial;

import android.app.Activity;
import android.content.Context;

import com.hihonor.adsdk.base.api.BaseExpressAd;

public class InterstitialExpressAd extends BaseExpressAd {

    public InterstitialExpressAd(Context context) {
        super(context);
    }

    /** Shows the ad full screen: its impression. */
    public void show(Activity activity) {
        reportImpression();
    }
}
