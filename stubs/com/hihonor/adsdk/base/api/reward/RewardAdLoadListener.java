/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * the result of a reward load.
 */
package com.hihonor.adsdk.base.api.reward;

public interface RewardAdLoadListener {
    void onLoadSuccess(RewardExpressAd ad);

    void onFailed(String code, String message);
}
