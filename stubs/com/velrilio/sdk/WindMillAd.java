/*
 * Stand-in for the WindMill mediation SDK, which no registry serves and which is not rebuilt here:
 * the host's shared settings that an adapter reads.
 */
package com.velrilio.sdk;

public final class WindMillAd {
    private static final WindMillAd SHARED_ADS = new WindMillAd();

    private WMAdConfig adConfig;
    private String wxOpenAppId;
    private boolean supportMultiProcess;

    private WindMillAd() {
    }

    public static WindMillAd sharedAds() {
        return SHARED_ADS;
    }

    public WMAdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(WMAdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public String getWxOpenAppId() {
        return wxOpenAppId;
    }

    public void setWxOpenAppId(String wxOpenAppId) {
        this.wxOpenAppId = wxOpenAppId;
    }

    public boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    public void setSupportMultiProcess(boolean supportMultiProcess) {
        this.supportMultiProcess = supportMultiProcess;
    }
}
