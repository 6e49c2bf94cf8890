/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * the result of a splash load.
 */
package com.hihonor.adsdk.base.api.splash;

public interface SplashAdLoadListener {
    void onLoadSuccess(SplashExpressAd ad);

    void onFailed(String code, String message);
}
