/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * the result of a feed load.
 */
package com.hihonor.adsdk.base.api.feed;

import java.util.List;

public interface PictureTextAdLoadListener {
    void onAdLoaded(List<PictureTextExpressAd> ads);

    void onFailed(String code, String message);
}
