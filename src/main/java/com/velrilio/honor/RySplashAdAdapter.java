/*
 * Loads and shows a Honor splash express ad on behalf of the WindMill custom splash adapter.
 * loadAd builds an ad slot sized to the real screen, or to sizes given in info, and starts an
 * asynchronous load. The result comes back through a listener that stores the ad and reports
 * success or failure. showAd attaches a listener forwarding click, close, impression, failure and
 * skip events, then adds the ad's view to the given container. The stored ad and the loaded flag
 * are shared by all methods: isReady needs both, and each load allows one show.
 */
package com.velrilio.honor;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.czhj.sdk.logger.SigmobLog;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.splash.SplashAdLoad;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;

import java.lang.reflect.Method;
import java.util.Map;

public class RySplashAdAdapter extends WMCustomSplashAdapter {
    /**
     * Kept from a successful load until destroyAd releases it, or a later load replaces it.
     */
    private SplashExpressAd splashAd;
    /**
     * True only between a successful load and the next showAd or destroyAd.
     */
    private boolean loaded = false;

    @Override
    public void loadAd(final Activity activity, final ViewGroup winContainer, Map<String, Object> info, Map<String, Object> extra) {
        try {
            // Cleared first so isReady stays false while a new load runs, even if an older ad is
            // still held.
            loaded = false;
            if (activity == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null"));
                return;
            }
            // A null extra map throws here, and the outer catch reports it as a load failure.
            String placementId = (String) extra.get("placementId");
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + placementId);
            int width = getScreenMetrics(activity).widthPixels;
            int height = getScreenMetrics(activity).heightPixels;

            try {
                // Only a non-zero value replaces the screen size. For example, ad_key_width 1080
                // gives width 1080, and 0 keeps the real screen width. A value is read through its
                // text, so a Long or a numeric String also counts; anything else throws, and the
                // catch keeps the screen size.
                Object adWidth = info.get("ad_key_width");
                int givenWidth = adWidth != null ? Integer.parseInt(String.valueOf(adWidth)) : 0;
                if (givenWidth != 0) {
                    width = givenWidth;
                }
                Object adHeight = info.get("ad_key_height");
                int givenHeight = adHeight != null ? Integer.parseInt(String.valueOf(adHeight)) : 0;
                if (givenHeight != 0) {
                    height = givenHeight;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AdSlot adSlot = new AdSlot.Builder()
                    .setSlotId(placementId)
                    .setWidth(width)
                    .setHeight(height)
                    .build();
            // The load is asynchronous; any exception while building or starting it goes to the
            // outer catch as a load failure.
            new SplashAdLoad.Builder().setSplashAdLoadListener(new SplashAdLoadListener() {
                        @Override
                        public void onLoadSuccess(SplashExpressAd iSplashAd) {
                            SigmobLog.i(RySplashAdAdapter.this.getClass().getSimpleName() + " onLoadSuccess");
                            // A null ad counts as a failure and leaves the earlier ad and flag as
                            // they were.
                            if (iSplashAd == null) {
                                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "iSplashAd is null"));
                                return;
                            }
                            // A splash still held from an earlier load is released first.
                            if (splashAd != iSplashAd) {
                                destroyAd();
                            }
                            // Set after destroyAd, because destroyAd clears the flag when it
                            // releases an old ad.
                            loaded = true;
                            splashAd = iSplashAd;
                            callLoadSuccess();
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            SigmobLog.i(RySplashAdAdapter.this.getClass().getSimpleName() + " onFailed:" + errorCode + ":" + errorMsg);
                            // The load error joins the SDK code and message with a colon.
                            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), errorCode + ":" + errorMsg));
                        }
                    })
                    .setAdSlot(adSlot)
                    .build().loadAd();

        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup winContainer, Map<String, Object> extra) {
        try {
            // All three are needed; otherwise the show fails at once with a play error.
            if (winContainer != null && splashAd != null && loaded) {
                // The listener is attached only at show time, so it receives only events raised
                // after showAd. Mini-app starts are logged and not forwarded.
                splashAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        SigmobLog.i(RySplashAdAdapter.this.getClass().getSimpleName() + " onAdClicked");
                        callSplashAdClick();
                    }

                    @Override
                    public void onAdClosed() {
                        SigmobLog.i(RySplashAdAdapter.this.getClass().getSimpleName() + " onAdClosed");
                        callSplashAdClosed();
                    }

                    @Override
                    public void onAdImpression() {
                        SigmobLog.i(RySplashAdAdapter.this.getClass().getSimpleName() + " onAdImpression");
                        callSplashAdShow();
                    }

                    @Override
                    public void onAdImpressionFailed(int code, String msg) {
                        SigmobLog.i(RySplashAdAdapter.this.getClass().getSimpleName() + " onAdImpressionFailed:" + code + ":" + msg);
                        callSplashAdShowError(new WMAdapterError(code, msg));
                    }

                    @Override
                    public void onMiniAppStarted() {
                        SigmobLog.i(RySplashAdAdapter.this.getClass().getSimpleName() + " onMiniAppStarted");
                    }

                    @Override
                    public void onAdSkip(int skipType) {
                        SigmobLog.i(RySplashAdAdapter.this.getClass().getSimpleName() + " onAdSkip:" + skipType);
                        callSplashAdSkipped();
                    }
                });

                // The ad view is added alongside any views already in the container.
                winContainer.addView(splashAd.getExpressAdView());
            } else {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mSplashAD is null"));
            }
            // Cleared after either branch, so a second showAd without a new load reports a show
            // error, although the ad is kept until destroyAd.
            loaded = false;
        } catch (Exception e) {
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public boolean isReady() {

        // Both the flag and the ad are needed; the flag alone is not enough.
        return loaded && splashAd != null;
    }

    @Override
    public void destroyAd() {
        // Safe to call repeatedly: with no ad held, nothing changes, including the flag.
        if (splashAd != null) {
            splashAd.release();
            splashAd = null;
            loaded = false;
        }
    }

    /**
     * Real size of the default display, including system decorations.
     */
    private static DisplayMetrics getScreenMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        // From API 17 the real size is read directly. Earlier versions try the same method by
        // reflection; if that fails, the error is logged and the metrics are returned as
        // constructed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(displayMetrics);
        } else {
            try {
                Class<?> c = Class.forName("android.view.Display");
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, displayMetrics);
            } catch (Exception e) {
                SigmobLog.e(e.getMessage());
            }
        }
        return displayMetrics;
    }


}
