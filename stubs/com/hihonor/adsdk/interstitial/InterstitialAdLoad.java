/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * loads the slot's InterstitialExpressAd (see AdLoad).
 */
package com.hihonor.adsdk.interstitial;

import com.hihonor.adsdk.base.AdLoad;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.interstitial.InterstitialAdLoadListener;
import com.hihonor.adsdk.base.api.interstitial.InterstitialExpressAd;

import java.util.List;

public class InterstitialAdLoad extends AdLoad<InterstitialExpressAd> {
    private final InterstitialAdLoadListener listener;

    private InterstitialAdLoad(AdSlot adSlot, InterstitialAdLoadListener listener) {
        super(adSlot, InterstitialExpressAd.class);
        this.listener = listener;
    }

    @Override
    protected void onLoaded(List<InterstitialExpressAd> ads) {
        listener.onAdLoaded(ads.get(0));
    }

    @Override
    protected void onFailed(String code, String message) {
        listener.onFailed(code, message);
    }

    public static class Builder {
        private AdSlot adSlot;
        private InterstitialAdLoadListener listener;

        public Builder setAdSlot(AdSlot adSlot) {
            this.adSlot = adSlot;
            return this;
        }

        public Builder setInterstitialAdLoadListener(InterstitialAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoad build() {
            return new InterstitialAdLoad(adSlot, listener);
        }
    }
}
