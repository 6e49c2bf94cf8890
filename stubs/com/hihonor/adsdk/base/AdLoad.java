/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * what every load does. It takes the slot's ads of its kind from what the host's side put up, or
 * fails with HnAds.NO_AD; each kind of load tells its own listener.
 */
package com.hihonor.adsdk.base;

import com.hihonor.adsdk.base.api.BaseExpressAd;

import java.util.List;

public abstract class AdLoad<A extends BaseExpressAd> {
    private final AdSlot adSlot;
    private final Class<A> type;

    protected AdLoad(AdSlot adSlot, Class<A> type) {
        this.adSlot = adSlot;
        this.type = type;
    }

    public void loadAd() {
        List<A> ads = HnAds.get().takeAds(adSlot, type);
        if (ads.isEmpty()) {
            onFailed(HnAds.NO_AD, "no ad for slot " + adSlot.getSlotId());
        } else {
            onLoaded(ads);
        }
    }

    protected abstract void onLoaded(List<A> ads);

    protected abstract void onFailed(String code, String message);
}
