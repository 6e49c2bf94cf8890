/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * loads the slot's SplashExpressAd (see AdLoad).
 */
package com.hihonor.adsdk.splash;

import com.hihonor.adsdk.base.AdLoad;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;

import java.util.List;

public class SplashAdLoad extends AdLoad<SplashExpressAd> {
    private final SplashAdLoadListener listener;

    private SplashAdLoad(AdSlot adSlot, SplashAdLoadListener listener) {
        super(adSlot, SplashExpressAd.class);
        this.listener = listener;
    }

    @Override
    protected void onLoaded(List<SplashExpressAd> ads) {
        listener.onLoadSuccess(ads.get(0));
    }

    @Override
    protected void onFailed(String code, String message) {
        listener.onFailed(code, message);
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
