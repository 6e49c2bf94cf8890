/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * loads the slot's SplashExpressAd from what the host's side put up, or fails with HnAds.NO_AD.
 */
package com.hihonor.adsdk.splash;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;

import java.util.List;

public class SplashAdLoad {
    private final AdSlot adSlot;
    private final SplashAdLoadListener listener;

    private SplashAdLoad(AdSlot adSlot, SplashAdLoadListener listener) {
        this.adSlot = adSlot;
        this.listener = listener;
    }

    public void loadAd() {
        List<SplashExpressAd> ads = HnAds.get().takeAds(adSlot, SplashExpressAd.class);
        if (ads.isEmpty()) {
            listener.onFailed(HnAds.NO_AD, "no ad for slot " + adSlot.getSlotId());
        } else {
            listener.onLoadSuccess(ads.get(0));
        }
    }

    public static class Builder {
        private AdSlot adSlot;
        private SplashAdLoadListener listener;

        public Builder setAdSlot(AdSlot adSlot) {
            this.adSlot = adSlot;
            return this;
        }

        public Builder setSplashAdLoadListener(SplashAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public SplashAdLoad build() {
            return new SplashAdLoad(adSlot, listener);
        }
    }
}
