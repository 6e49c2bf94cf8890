/*
 * Initializes the ad network SDK for the host mediation framework and reports the outcome through
 * callInitSuccess or callInitFail. initializeADN takes the credentials from the per-network map
 * and reads the multi-process flag and wx open app id from the shared host singleton. It then
 * builds the SDK config with a privacy controller. Each of that controller's answers comes from
 * the host's custom controller when one was found, and from the SDK's own defaults otherwise. The
 * remaining overrides only log or return fixed values that the host reads to describe this
 * adapter.
 */
package com.velrilio.honor;

import android.content.Context;
import android.location.Location;

import com.czhj.sdk.logger.SigmobLog;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.init.HnAdConfig;
import com.hihonor.adsdk.base.init.HnCustomController;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

public class RyAdapterProxy extends WMCustomAdapterProxy {

    /**
     * Host privacy controller captured in initializeADN. It is assigned only when the host config
     * and its controller are both present, and it is never cleared. The anonymous SDK controller
     * reads this field on every query instead of copying its answers, so the host's current values
     * are used each time.
     */
    private WMCustomController customController;

    @Override
    public void initializeADN(Context context, Map<String, Object> map) {
        try {
            // Both casts throw ClassCastException if the map holds a non-String, and the outer
            // catch turns that into an init failure. A missing key just yields null, which is
            // passed to the builder unchanged.
            String appId = (String) map.get("appId");
            String apiKey = (String) map.get("apiKey");
            String wxOpenAppId = WindMillAd.sharedAds().getWxOpenAppId();
            SigmobLog.i(getClass().getSimpleName() + " initializeADN:" + appId + ":" + wxOpenAppId);
            WMAdConfig adConfig = WindMillAd.sharedAds().getAdConfig();
            if (adConfig != null && adConfig.getCustomController() != null) {
                customController = adConfig.getCustomController();
            }
            // The config is built in one chain. Every override in the anonymous controller falls
            // back to the HnCustomController default through super when no host controller was
            // captured.
            HnAdConfig hnAdConfig = new HnAdConfig.Builder().setAppId(appId).setAppKey(apiKey).setSupportMultiProcess(WindMillAd.sharedAds().isSupportMultiProcess()).setWxOpenAppId(wxOpenAppId).setCustomController(new HnCustomController() {
                @Override
                public boolean isCanUseLocation() {
                    if (customController != null) {
                        return customController.isCanUseLocation();
                    }
                    return super.isCanUseLocation();
                }

                @Override
                public boolean isCanGetAllPackages() {
                    if (customController != null) {
                        return customController.isCanUseAppList();
                    }
                    return super.isCanGetAllPackages();
                }

                @Override
                public Location getLocation() {
                    if (customController != null) {
                        return customController.getLocation();
                    }
                    return super.getLocation();
                }

                @Override
                public boolean isCanUsePhoneState() {
                    if (customController != null) {
                        return customController.isCanUsePhoneState();
                    }
                    return super.isCanUsePhoneState();
                }

                @Override
                public String getDevImei() {
                    if (customController != null) {
                        return customController.getDevImei();
                    }
                    return super.getDevImei();
                }

                @Override
                public boolean isCanUseWifiState() {
                    if (customController != null) {
                        return customController.isCanUseWifiState();
                    }
                    return super.isCanUseWifiState();
                }

                @Override
                public boolean isCanUseWriteExternal() {
                    if (customController != null) {
                        return customController.isCanUseWriteExternal();
                    }
                    return super.isCanUseWriteExternal();
                }

                @Override
                public String getDevOaid() {
                    if (customController != null) {
                        return customController.getDevOaid();
                    }
                    return super.getDevOaid();
                }

                @Override
                public boolean alist() {
                    if (customController != null) {
                        return customController.isCanUseAppList();
                    }
                    return super.alist();
                }

                @Override
                public boolean isCanUseAndroidId() {
                    if (customController != null) {
                        return customController.isCanUseAndroidId();
                    }
                    return super.isCanUseAndroidId();
                }

                @Override
                public boolean isCanUseWriteLogToDisk() {
                    if (customController != null) {
                        return customController.isCanUseWriteExternal();
                    }
                    return super.isCanUseWriteLogToDisk();
                }
            }).build();
            // Success is reported as soon as init returns without throwing; nothing here waits for
            // a later SDK callback.
            HnAds.get().init(context, hnAdConfig);
            callInitSuccess();
        } catch (Throwable throwable) {
            // Any Throwable, errors included, becomes an init failure with the adapter load error
            // code and the exception message, which may be null.
            throwable.printStackTrace();
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage());
        }
    }

    @Override
    public void notifyPrivacyStatusChange() {
        // Only logs. The SDK controller asks the host controller again on each call, so there is
        // nothing to refresh here.
        SigmobLog.i(getClass().getSimpleName() + " notifyPrivacyStatusChange");
    }

    /**
     * This and the two overrides below return fixed values and depend on no runtime state.
     */
    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public String getNetworkSdkVersion() {
        return "1.0.25.310";
    }

    @Override
    public int getAdapterSdkVersion() {
        return 39000;
    }
}
