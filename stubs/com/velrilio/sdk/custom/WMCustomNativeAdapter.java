/*
 * Stand-in for the WindMill mediation SDK, which no registry serves and which is not rebuilt here:
 * the base of a native adapter; the host gives it its native ad type and channel id.
 */
package com.velrilio.sdk.custom;

import android.content.Context;

import com.velrilio.sdk.AdInfo;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

public abstract class WMCustomNativeAdapter extends WMCustomAdapter {
    private int nativeAdType;
    private int channelId;

    public abstract void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> extra);

    public abstract boolean isReady();

    public abstract void destroyAd();

    public abstract List<WMNativeAdData> getNativeAdDataList();

    public void notifyBiddingResult(boolean isWin, String winnerPlatform, Map<String, Object> resultInfo) {
    }

    public int getNativeAdType() {
        return nativeAdType;
    }

    public void setNativeAdType(int nativeAdType) {
        this.nativeAdType = nativeAdType;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public AdInfo getAdInFo(WMNativeAdData adData) {
        return new AdInfo(channelId);
    }

    public void callLoadSuccess(List<WMNativeAdData> adList) {
        call("callLoadSuccess", adList);
    }

    public void callNativeAdShow(WMNativeAdData adData) {
        call("callNativeAdShow", adData);
    }

    public void callNativeAdClick(WMNativeAdData adData) {
        call("callNativeAdClick", adData);
    }

    public void callNativeAdShowError(WMNativeAdData adData, WMAdapterError error) {
        call("callNativeAdShowError", adData, error);
    }
}
