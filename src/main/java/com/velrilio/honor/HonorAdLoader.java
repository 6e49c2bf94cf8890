package com.velrilio.honor;

import android.content.Context;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

/**
 * A native ad loader that RyNativeAdAdapter picks by native ad type; it reports to its LoadCallback.
 */
public abstract class HonorAdLoader {

    public abstract List<WMNativeAdData> getAdList();

    public abstract boolean hasAds();

    public abstract void loadAd(Context context, String placeId, Map<String, Object> localExtra);

    public interface LoadCallback {
        void onNativeAdLoadSuccess(List<WMNativeAdData> adList);

        void onNativeAdFailToLoad(WMAdapterError loadAdError);
    }
}
