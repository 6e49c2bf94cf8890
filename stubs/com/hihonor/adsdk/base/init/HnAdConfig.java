/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * the config that init is given.
 */
package com.hihonor.adsdk.base.init;

public class HnAdConfig {
    private String appId;
    private String appKey;
    private boolean supportMultiProcess;
    private String wxOpenAppId;
    private HnCustomController customController;

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    public String getWxOpenAppId() {
        return wxOpenAppId;
    }

    public HnCustomController getCustomController() {
        return customController;
    }

    public static class Builder {
        private final HnAdConfig config = new HnAdConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setSupportMultiProcess(boolean supportMultiProcess) {
            config.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder setWxOpenAppId(String wxOpenAppId) {
            config.wxOpenAppId = wxOpenAppId;
            return this;
        }

        public Builder setCustomController(HnCustomController customController) {
            config.customController = customController;
            return this;
        }

        public HnAdConfig build() {
            return config;
        }
    }
}
