/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * a loaded splash ad.
 */
package com.hihonor.adsdk.base.api.splash;

import android.content.Context;

import com.hihonor.adsdk.base.api.BaseExpressAd;

public class SplashExpressAd extends BaseExpressAd {

    public SplashExpressAd(Context context) {
        super(context);
    }
}
