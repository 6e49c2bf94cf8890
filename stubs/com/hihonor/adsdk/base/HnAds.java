/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * keeps the config that init is given, and the ads that the host's side puts up for each slot id.
 * A load takes the slot's ads of its kind.
 */
package com.hihonor.adsdk.base;

import android.content.Context;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.init.HnAdConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class HnAds {
    /** The code a load fails with when the slot has no ad of its kind. */
    public static final String NO_AD = "1001";

    private static final HnAds INSTANCE = new HnAds();

    private final Map<String, List<BaseExpressAd>> ads = new HashMap<>();
    private HnAdConfig config;

    private HnAds() {
    }

    public static HnAds get() {
        return INSTANCE;
    }

    public void init(Context context, HnAdConfig config) {
        this.config = config;
    }

    public HnAdConfig getConfig() {
        return config;
    }

    /** The host's side: puts up an ad for the slot id. */
    public void putAd(String slotId, BaseExpressAd ad) {
        List<BaseExpressAd> slotAds = ads.get(slotId);
        if (slotAds == null) {
            slotAds = new ArrayList<>();
            ads.put(slotId, slotAds);
        }
        slotAds.add(ad);
    }

    /** Takes the slot's ads of the given kind; each keeps the slot it was loaded for. */
    public <T extends BaseExpressAd> List<T> takeAds(AdSlot adSlot, Class<T> type) {
        List<T> taken = new ArrayList<>();
        List<BaseExpressAd> slotAds = ads.get(adSlot.getSlotId());
        if (slotAds != null) {
            for (Iterator<BaseExpressAd> it = slotAds.iterator(); it.hasNext(); ) {
                BaseExpressAd ad = it.next();
                if (type.isInstance(ad)) {
                    it.remove();
                    ad.setAdSlot(adSlot);
                    taken.add(type.cast(ad));
                }
            }
        }
        return taken;
    }
}
