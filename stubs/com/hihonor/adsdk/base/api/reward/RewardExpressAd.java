/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * a loaded rewarded video; a show plays it through: opened, impression, reward, closed.
 */
package com.hihonor.adsdk.base.api.reward;

import android.app.Activity;
import android.content.Context;

import com.hihonor.adsdk.base.api.BaseExpressAd;

public class RewardExpressAd extends BaseExpressAd {

    public RewardExpressAd(Context context) {
        super(context);
    }

    public void show(Activity activity, RewardAdStatusListener statusListener) {
        statusListener.onRewardAdOpened();
        reportImpression();
        statusListener.onRewarded(new RewardItem());
        statusListener.onRewardAdClosed();
    }

    public interface RewardAdStatusListener {
        void onRewardAdOpened();

        void onRewarded(RewardItem rewardItem);

        void onRewardAdClosed();

        void onVideoError(int code);
    }
}
