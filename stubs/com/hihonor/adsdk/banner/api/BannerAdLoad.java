/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * loads the slot's BannerExpressAd (see AdLoad).
 */
package com.hihonor.adsdk.banner.api;

import com.hihonor.adsdk.base.AdLoad;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.banner.BannerAdLoadListener;
import com.hihonor.adsdk.base.api.banner.BannerExpressAd;

import java.util.List;

public class BannerAdLoad extends AdLoad<BannerExpressAd> {
    private final BannerAdLoadListener listener;

    private BannerAdLoad(AdSlot adSlot, BannerAdLoadListener listener) {
        super(adSlot, BannerExpressAd.class);
        this.listener = listener;
    }

    @Override
    protected void onLoaded(List<BannerExpressAd> ads) {
        listener.onLoadSuccess(ads.get(0));
    }

    @Override
    protected void onFailed(String code, String message) {
        listener.onFailed(code, message);
    }

    public static class Builder {
        private AdSlot adSlot;
        private BannerAdLoadListener listener;

        public Builder setAdSlot(AdSlot adSlot) {
            this.adSlot = adSlot;
            return this;
        }

        public Builder setBannerAdLoadListener(BannerAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public BannerAdLoad build() {
            return new BannerAdLoad(adSlot, listener);
        }
    }
}
