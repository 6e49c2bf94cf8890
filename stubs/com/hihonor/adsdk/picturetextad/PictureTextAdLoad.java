/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * loads the slot's PictureTextExpressAd (see AdLoad).
 */
package com.hihonor.adsdk.picturetextad;

import com.hihonor.adsdk.base.AdLoad;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;

import java.util.List;

public class PictureTextAdLoad extends AdLoad<PictureTextExpressAd> {
    private final PictureTextAdLoadListener listener;

    private PictureTextAdLoad(AdSlot adSlot, PictureTextAdLoadListener listener) {
        super(adSlot, PictureTextExpressAd.class);
        this.listener = listener;
    }

    @Override
    protected void onLoaded(List<PictureTextExpressAd> ads) {
        listener.onAdLoaded(ads);
    }

    @Override
    protected void onFailed(String code, String message) {
        listener.onFailed(code, message);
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
