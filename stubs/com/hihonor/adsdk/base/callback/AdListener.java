/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * an ad's events; a listener overrides those it wants.
 */
package com.hihonor.adsdk.base.callback;

public abstract class AdListener {

    public void onAdImpression() {
    }

    public void onAdImpressionFailed(int code, String message) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdSkip(int type) {
    }

    public void onMiniAppStarted() {
    }
}
