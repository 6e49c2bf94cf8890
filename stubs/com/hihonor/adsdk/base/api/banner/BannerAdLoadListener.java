/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * the result of a banner load.
 */
package com.hihonor.adsdk.base.api.banner;

public interface BannerAdLoadListener {
    void onLoadSuccess(BannerExpressAd ad);

    void onFailed(String code, String message);
}
