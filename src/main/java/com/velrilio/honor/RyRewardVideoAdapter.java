/*
 * Loads and shows one rewarded video from the ad network SDK for the host framework. loadAd clears
 * adReady and starts an asynchronous load. Its callback either stores the ad, marks it ready and
 * reports success, or reports failure with the SDK's code and message joined into the text. showAd
 * needs a held, ready ad. It attaches a listener for clicks and impressions, then passes show a
 * status listener that forwards close, video error and reward. adReady is cleared after each show
 * attempt, so one load allows one show.
 */
package com.velrilio.honor;

import android.app.Activity;

import com.czhj.sdk.logger.SigmobLog;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.base.api.reward.RewardExpressAd;
import com.hihonor.adsdk.base.api.reward.RewardItem;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.reward.RewardAdLoad;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;

import java.util.HashMap;
import java.util.Map;

public class RyRewardVideoAdapter extends WMCustomRewardAdapter {
    /**
     * Set by the load callback. It is cleared by each load, by each showAd attempt, and by
     * destroyAd when an ad is held; isReady also needs rewardAd to be non-null.
     */
    private boolean adReady = false;
    private RewardExpressAd rewardAd;

    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> extra) {
        try {
            adReady = false;
            // A null extra map or a non-String placement id throws here and becomes a load failure
            // in the outer catch.
            String adUnitId = (String) extra.get("placementId");
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + adUnitId);
            AdSlot slot = new AdSlot.Builder().setSlotId(adUnitId).build();
            RewardAdLoad rewardAdLoad = new RewardAdLoad.Builder().setRewardAdLoadListener(new RewardAdLoadListener() {
                @Override
                public void onLoadSuccess(RewardExpressAd rewardExpressAd) {
                    SigmobLog.i(RyRewardVideoAdapter.this.getClass().getSimpleName() + " onAdReady");
                    // A rewarded video still held from an earlier load is released first.
                    if (RyRewardVideoAdapter.this.rewardAd != rewardExpressAd) {
                        destroyAd();
                    }
                    RyRewardVideoAdapter.this.rewardAd = rewardExpressAd;
                    // Must come after destroyAd, which clears adReady when it releases an earlier
                    // ad; otherwise the new ad would be reported as not ready.
                    adReady = true;
                    callLoadSuccess();
                }

                @Override
                public void onFailed(String code, String msg) {
                    SigmobLog.i(RyRewardVideoAdapter.this.getClass().getSimpleName() + " onFailed " + code + ":" + msg);
                    // The reported code is the adapter load code. The SDK's string code survives
                    // only in the text, for example "7:timeout".
                    callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), code + ":" + msg));
                }
            }).setAdSlot(slot).build();
            rewardAdLoad.loadAd();
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> name, Map<String, Object> extraInfo) {
        try {
            if (rewardAd != null && adReady) {
                // Click and impression come through this listener, while close, error and reward
                // come through the status listener given to show. Both are wired before show is
                // called.
                rewardAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        SigmobLog.i(RyRewardVideoAdapter.this.getClass().getSimpleName() + " onAdClicked");
                        callVideoAdClick();
                    }

                    @Override
                    public void onAdImpression() {
                        SigmobLog.i(RyRewardVideoAdapter.this.getClass().getSimpleName() + " onAdImpression");
                        callVideoAdShow();
                    }
                });
                rewardAd.show(activity, new RewardExpressAd.RewardAdStatusListener() {
                    @Override
                    public void onRewardAdClosed() {
                        SigmobLog.i(RyRewardVideoAdapter.this.getClass().getSimpleName() + " onRewardAdClosed");
                        callVideoAdClosed();
                    }

                    @Override
                    public void onVideoError(int code) {
                        SigmobLog.i(RyRewardVideoAdapter.this.getClass().getSimpleName() + " onVideoError:" + code);
                        // The SDK supplies only a numeric code here, so the message is fixed text.
                        callVideoAdPlayError(new WMAdapterError(code, "onRewardAdFailedToShow"));
                    }

                    @Override
                    public void onRewardAdOpened() {
                        // Opening only logs; the host's show event comes from onAdImpression
                        // instead.
                        SigmobLog.i(RyRewardVideoAdapter.this.getClass().getSimpleName() + " onRewardAdOpened");
                    }

                    @Override
                    public void onRewarded(RewardItem rewardItem) {
                        SigmobLog.i(RyRewardVideoAdapter.this.getClass().getSimpleName() + " onRewarded");
                        // The reward is reported as granted whatever rewardItem holds; its
                        // contents are not read.
                        callVideoAdReward(true);
                    }
                });
            } else {
                // Taken when no ad is held, or the held ad was already shown. It is reported with
                // the adapter play code and a fixed message.
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示!"));
            }
            // Cleared after either branch completes normally, so showing again needs a new load.
            adReady = false;
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        return rewardAd != null && adReady;
    }

    @Override
    public void destroyAd() {
        // With no ad held this leaves adReady unchanged. isReady is still false, because it needs
        // a non-null rewardAd.
        if (rewardAd != null) {
            rewardAd.release();
            rewardAd = null;
            adReady = false;
        }
    }

}
