/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * loads the slot's RewardExpressAd from what the host's side put up, or fails with HnAds.NO_AD.
 */
package com.hihonor.adsdk.reward;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.base.api.reward.RewardExpressAd;

import java.util.List;

public class RewardAdLoad {
    private final AdSlot adSlot;
    private final RewardAdLoadListener listener;

    private RewardAdLoad(AdSlot adSlot, RewardAdLoadListener listener) {
        this.adSlot = adSlot;
        this.listener = listener;
    }

    public void loadAd() {
        List<RewardExpressAd> ads = HnAds.get().takeAds(adSlot, RewardExpressAd.class);
        if (ads.isEmpty()) {
            listener.onFailed(HnAds.NO_AD, "no ad for slot " + adSlot.getSlotId());
        } else {
            listener.onLoadSuccess(ads.get(0));
        }
    }

    public static class Builder {
        private AdSlot adSlot;
        private RewardAdLoadListener listener;

        public Builder setAdSlot(AdSlot adSlot) {
            this.adSlot = adSlot;
            return this;
        }

        public Builder setRewardAdLoadListener(RewardAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardAdLoad build() {
            return new RewardAdLoad(adSlot, listener);
        }
    }
}
