/*
 * Loads and shows one interstitial from the ad network SDK for the host framework. loadAd clears
 * adReady and starts an asynchronous load. Its callback either stores the ad, marks it ready and
 * reports success, or reports failure with the SDK's code and message joined into the text. showAd
 * attaches the display listener just before showing and clears adReady afterwards. Each loaded ad
 * is therefore shown once, and isReady turns false even while the ad object is held until
 * destroyAd releases it.
 */
package com.velrilio.honor;

import android.app.Activity;

import com.czhj.sdk.logger.SigmobLog;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.interstitial.InterstitialAdLoadListener;
import com.hihonor.adsdk.base.api.interstitial.InterstitialExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.interstitial.InterstitialAdLoad;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;

import java.util.HashMap;
import java.util.Map;

public class RyInterstitialAdapter extends WMCustomInterstitialAdapter {
    /**
     * Set by the load callback. It is cleared by each new load, by each showAd attempt, and by
     * destroyAd when an ad is held.
     */
    private boolean adReady = false;
    private InterstitialExpressAd interstitialAd;

    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> extra) {
        try {
            adReady = false;
            // A null extra map or a non-String placement id throws here, and the outer catch
            // reports it as a load failure.
            String adUnitId = (String) extra.get("placementId");
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + adUnitId);
            AdSlot slot = new AdSlot.Builder().setSlotId(adUnitId).build();
            InterstitialAdLoad interstitialAdLoad = new InterstitialAdLoad.Builder().setAdSlot(slot).setInterstitialAdLoadListener(new InterstitialAdLoadListener() {
                @Override
                public void onAdLoaded(InterstitialExpressAd interstitialExpressAd) {
                    SigmobLog.i(RyInterstitialAdapter.this.getClass().getSimpleName() + " onAdReady");
                    // An interstitial still held from an earlier load is released first.
                    if (RyInterstitialAdapter.this.interstitialAd != interstitialExpressAd) {
                        destroyAd();
                    }
                    RyInterstitialAdapter.this.interstitialAd = interstitialExpressAd;
                    // Must come after destroyAd, which clears adReady when it releases an earlier
                    // ad. The reverse order would leave the new ad marked not ready.
                    adReady = true;
                    callLoadSuccess();
                }

                @Override
                public void onFailed(String code, String msg) {
                    SigmobLog.i(RyInterstitialAdapter.this.getClass().getSimpleName() + " onFailed " + code + ":" + msg);
                    // Code and message are joined into the text, so "7" and "timeout" become
                    // "7:timeout", reported under the adapter load error code.
                    callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), code + ":" + msg));
                }
            }).build();
            interstitialAdLoad.loadAd();
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> name, Map<String, Object> extraInfo) {
        try {
            if (interstitialAd != null && adReady) {
                // The listener is attached at show time, so events are forwarded only for ads
                // actually shown. An impression failure becomes a play error carrying the SDK's
                // own code.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        SigmobLog.i(RyInterstitialAdapter.this.getClass().getSimpleName() + " onAdClicked");
                        callVideoAdClick();
                    }

                    @Override
                    public void onAdImpression() {
                        SigmobLog.i(RyInterstitialAdapter.this.getClass().getSimpleName() + " onAdImpression");
                        callVideoAdShow();
                    }

                    @Override
                    public void onAdImpressionFailed(int code, String msg) {
                        SigmobLog.i(RyInterstitialAdapter.this.getClass().getSimpleName() + " onAdImpressionFailed:" + code + ":" + msg);
                        callVideoAdPlayError(new WMAdapterError(code, msg));
                    }

                    @Override
                    public void onAdClosed() {
                        SigmobLog.i(RyInterstitialAdapter.this.getClass().getSimpleName() + " onAdClosed");
                        callVideoAdClosed();
                    }

                    @Override
                    public void onAdSkip(int skipType) {
                        SigmobLog.i(RyInterstitialAdapter.this.getClass().getSimpleName() + " onAdSkip");
                        // onAdSkip is forwarded as a skip whatever its type.
                        callVideoAdSkipped();
                    }

                    @Override
                    public void onMiniAppStarted() {
                        SigmobLog.i(RyInterstitialAdapter.this.getClass().getSimpleName() + " onMiniAppStarted");
                    }
                });
                interstitialAd.show(activity);
            } else {
                // Reached when no ad is held, or the held ad was already shown. It is reported
                // with the adapter play code and a fixed message.
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示!"));
            }
            // Cleared after either branch completes normally, so a second showAd without a new
            // load takes the error branch.
            adReady = false;
        } catch (Throwable e) {
            // A Throwable from attaching the listener or from show becomes a play error; its
            // message may be null.
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null && adReady;
    }

    @Override
    public void destroyAd() {
        // With no ad held this does nothing and leaves adReady as it is. isReady still reports
        // false, because it also needs a non-null ad.
        if (interstitialAd != null) {
            interstitialAd.release();
            interstitialAd = null;
            adReady = false;
        }
    }

}
