/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * loads the slot's InterstitialExpressAd from what the host's side put up, or fails with HnAds.NO_AD.
 */
package com.hihonor.adsdk.interstitial;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.interstitial.InterstitialAdLoadListener;
import com.hihonor.adsdk.base.api.interstitial.InterstitialExpressAd;

import java.util.List;

public class InterstitialAdLoad {
    private final AdSlot adSlot;
    private final InterstitialAdLoadListener listener;

    private InterstitialAdLoad(AdSlot adSlot, InterstitialAdLoadListener listener) {
        this.adSlot = adSlot;
        this.listener = listener;
    }

    public void loadAd() {
        List<InterstitialExpressAd> ads = HnAds.get().takeAds(adSlot, InterstitialExpressAd.class);
        if (ads.isEmpty()) {
            listener.onFailed(HnAds.NO_AD, "no ad for slot " + adSlot.getSlotId());
        } else {
            listener.onAdLoaded(ads.get(0));
        }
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
