/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * loads the slot's BannerExpressAd from what the host's side put up, or fails with HnAds.NO_AD.
 */
package com.hihonor.adsdk.banner.api;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.banner.BannerAdLoadListener;
import com.hihonor.adsdk.base.api.banner.BannerExpressAd;

import java.util.List;

public class BannerAdLoad {
    private final AdSlot adSlot;
    private final BannerAdLoadListener listener;

    private BannerAdLoad(AdSlot adSlot, BannerAdLoadListener listener) {
        this.adSlot = adSlot;
        this.listener = listener;
    }

    public void loadAd() {
        List<BannerExpressAd> ads = HnAds.get().takeAds(adSlot, BannerExpressAd.class);
        if (ads.isEmpty()) {
            listener.onFailed(HnAds.NO_AD, "no ad for slot " + adSlot.getSlotId());
        } else {
            listener.onLoadSuccess(ads.get(0));
        }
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
