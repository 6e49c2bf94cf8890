/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * loads the slot's RewardExpressAd (see AdLoad).
 */
package com.hihonor.adsdk.reward;

import com.hihonor.adsdk.base.AdLoad;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.base.api.reward.RewardExpressAd;

import java.util.List;

public class RewardAdLoad extends AdLoad<RewardExpressAd> {
    private final RewardAdLoadListener listener;

    private RewardAdLoad(AdSlot adSlot, RewardAdLoadListener listener) {
        super(adSlot, RewardExpressAd.class);
        this.listener = listener;
    }

    @Override
    protected void onLoaded(List<RewardExpressAd> ads) {
        listener.onLoadSuccess(ads.get(0));
    }

    @Override
    protected void onFailed(String code, String message) {
        listener.onFailed(code, message);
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
