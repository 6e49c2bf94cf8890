/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * loads the slot's PictureTextExpressAd from what the host's side put up, or fails with HnAds.NO_AD.
 */
package com.hihonor.adsdk.picturetextad;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;

import java.util.List;

public class PictureTextAdLoad {
    private final AdSlot adSlot;
    private final PictureTextAdLoadListener listener;

    private PictureTextAdLoad(AdSlot adSlot, PictureTextAdLoadListener listener) {
        this.adSlot = adSlot;
        this.listener = listener;
    }

    public void loadAd() {
        List<PictureTextExpressAd> ads = HnAds.get().takeAds(adSlot, PictureTextExpressAd.class);
        if (ads.isEmpty()) {
            listener.onFailed(HnAds.NO_AD, "no ad for slot " + adSlot.getSlotId());
        } else {
            listener.onAdLoaded(ads);
        }
    }

    public static class Builder {
        private AdSlot adSlot;
        private PictureTextAdLoadListener listener;

        public Builder setAdSlot(AdSlot adSlot) {
            this.adSlot = adSlot;
            return this;
        }

        public Builder setPictureTextAdLoadListener(PictureTextAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public PictureTextAdLoad build() {
            return new PictureTextAdLoad(adSlot, listener);
        }
    }
}
