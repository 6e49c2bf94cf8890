/*
 * Loads native ads for the host framework by delegating to one of two loader classes, chosen by
 * getNativeAdType, and relays their results. The adapter passes itself to the loader both as the
 * adapter and as the LoadCallback. The loader reports back through onNativeAdLoadSuccess or
 * onNativeAdFailToLoad, which forward to callLoadSuccess or callLoadFail. Readiness and the ad
 * list are read from the current loader on demand.
 */
package com.velrilio.honor;

import android.content.Context;

import com.czhj.sdk.logger.SigmobLog;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

public class RyNativeAdAdapter extends WMCustomNativeAdapter implements HonorAdLoader.LoadCallback {

    /**
     * Assigned on each load of a supported type. Until the first such load it is null, so isReady
     * is false and the ad list is null.
     */
    private HonorAdLoader nativeAdLoader;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> extra) {
        try {
            String adUnitId = (String) extra.get("placementId");
            int nativeAdType = getNativeAdType();
            SigmobLog.i(getClass().getSimpleName() + " loadAd:" + adUnitId + ":" + nativeAdType);
            // Type 0 selects the express loader and type 1 the native loader. Any other value
            // fails the load without starting a loader.
            if (nativeAdType == 0) {
                nativeAdLoader = new HonorExpressAdLoader(this, this);
            } else if (nativeAdType == 1) {
                nativeAdLoader = new HonorNativeAdLoader(this, this);
            } else {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "not support nativeAdType"));
                return;
            }
            nativeAdLoader.loadAd(context, adUnitId, localExtra);
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onNativeAdLoadSuccess(List<WMNativeAdData> adList) {
        SigmobLog.i(getClass().getSimpleName() + " onNativeAdLoadSuccess");
        callLoadSuccess(adList);
    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError loadAdError) {
        SigmobLog.i(getClass().getSimpleName() + " onNativeAdFailToLoad:" + loadAdError.toString());
        callLoadFail(loadAdError);
    }

    @Override
    public boolean isReady() {
        return nativeAdLoader != null ? nativeAdLoader.hasAds() : false;
    }

    @Override
    public void destroyAd() {

    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        return nativeAdLoader != null ? nativeAdLoader.getAdList() : null;
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String winnerPlatform, Map<String, Object> resultInfo) {
        // Bidding results are only logged; nothing is passed on to the loader.
        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult:" + isWin + ":" + winnerPlatform);
    }
}
