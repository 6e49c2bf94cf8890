/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * the result of a interstitial load.
 */
package com.hihonor.adsdk.base.api.interstitial;

public interface InterstitialAdLoadListener {
    void onAdLoaded(InterstitialExpressAd ad);

    void onFailed(String code, String message);
}
