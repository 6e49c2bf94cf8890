/*
 * Loads one banner from the ad network SDK for the host framework and hands over its view on
 * request. loadAd checks the activity and converts optional dp sizes from localExtra to pixels
 * with dp2px. It then builds an ad slot and starts an asynchronous load. The load listener stores
 * the banner, attaches display and dislike listeners, and reports success or failure. The stored
 * banner and the adReady flag together decide isReady, and destroyAd releases the banner and
 * clears both. Each new load clears adReady first, so the adapter is not ready while a load is
 * pending.
 */
package com.velrilio.honor;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.czhj.sdk.logger.SigmobLog;
import com.hihonor.adsdk.banner.api.BannerAdLoad;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.banner.BannerAdLoadListener;
import com.hihonor.adsdk.base.api.banner.BannerExpressAd;
import com.hihonor.adsdk.base.bean.DislikeInfo;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;

import java.util.Map;

public class RyBannerAdapter extends WMCustomBannerAdapter {

    /**
     * Set only by a successful load callback. It is cleared at the start of each load and by
     * destroyAd, and isReady also needs bannerAd to be non-null.
     */
    private boolean adReady = false;
    private BannerExpressAd bannerAd;

    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> extra) {
        try {
            adReady = false;
            // Checked before sizing because dp2px needs the activity's resources for the screen
            // density.
            if (activity == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadAd with activity is null"));
                return;
            }
            // Both defaults are non-positive, and only positive pixel values reach the slot
            // builder. A zero, negative or unparsed size therefore leaves that dimension unset on
            // the slot.
            int adWidth = -1;
            int adHeight = -2;
            try {
                if (localExtra != null) {
                    Object widthObject = localExtra.get("ad_key_width");
                    // Read through its text, so an Integer, a Long or a numeric String gives the
                    // size. Anything else throws, and the catch below keeps the default for
                    // whichever size was not yet set, while loading continues. Zero also keeps the
                    // default.
                    int widthDp = widthObject != null ? Integer.parseInt(String.valueOf(widthObject)) : 0;
                    if (widthDp != 0) {
                        adWidth = dp2px(activity, widthDp);
                    }
                    Object heightObject = localExtra.get("ad_key_height");
                    int heightDp = heightObject != null ? Integer.parseInt(String.valueOf(heightObject)) : 0;
                    if (heightDp != 0) {
                        adHeight = dp2px(activity, heightDp);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null extra map or a non-String placement id throws here, and the outer catch
            // reports it as a load failure.
            String adUnitId = (String) extra.get("placementId");
            SigmobLog.i(getClass().getSimpleName() + " loadAd:" + adUnitId + ":" + adWidth + ":" + adHeight);
            // Render type 0 is passed as is. Width and height are added only when positive: 320 dp
            // at density 2.0 gives 640 px and is set, while the -2 height default is skipped.
            AdSlot.Builder slotBuilder = new AdSlot.Builder().setRenderType(0).setSlotId(adUnitId);
            if (adWidth > 0) {
                slotBuilder.setWidth(adWidth);
            }
            if (adHeight > 0) {
                slotBuilder.setHeight(adHeight);
            }
            BannerAdLoad bannerAdLoad = new BannerAdLoad.Builder().setBannerAdLoadListener(new BannerAdLoadListener() {
                @Override
                public void onLoadSuccess(BannerExpressAd bannerAd) {
                    SigmobLog.i(RyBannerAdapter.this.getClass().getSimpleName() + " onLoadSuccess");
                    // Listeners are attached only after a load succeeds. If the SDK passes null,
                    // load success is still reported, but isReady stays false. A banner still held
                    // from an earlier load is released first.
                    if (RyBannerAdapter.this.bannerAd != bannerAd) {
                        destroyAd();
                    }
                    RyBannerAdapter.this.bannerAd = bannerAd;
                    // Must come after destroyAd, which resets adReady to false. Setting it earlier
                    // would leave the new banner reported as not ready.
                    adReady = true;
                    if (bannerAd != null) {
                        // The dislike callbacks only log; nothing from them is forwarded to the
                        // host.
                        bannerAd.setDislikeClickListener(new DislikeItemClickListener() {
                            @Override
                            public void onFeedItemClick(int index, DislikeInfo dislikeInfo, View view) {
                                SigmobLog.i(RyBannerAdapter.this.getClass().getSimpleName() + " onFeedItemClick");
                            }

                            @Override
                            public void onCancel() {
                                SigmobLog.i(RyBannerAdapter.this.getClass().getSimpleName() + " onCancel");
                            }

                            @Override
                            public void onShow() {
                                SigmobLog.i(RyBannerAdapter.this.getClass().getSimpleName() + " onShow");
                            }
                        });
                        // Impression, impression failure, click and close are forwarded to the
                        // host; the mini-app and skip callbacks only log.
                        bannerAd.setAdListener(new AdListener() {
                            @Override
                            public void onMiniAppStarted() {
                                SigmobLog.i(RyBannerAdapter.this.getClass().getSimpleName() + " onMiniAppStarted");
                            }

                            @Override
                            public void onAdImpressionFailed(int errorCode, String errorMessage) {
                                SigmobLog.i(RyBannerAdapter.this.getClass().getSimpleName() + " onAdImpressionFailed:" + errorCode + ":" + errorMessage);
                                // The SDK's own code and message pass through unchanged here,
                                // unlike load failures, which carry the adapter load code.
                                callBannerAdShowError(new WMAdapterError(errorCode, errorMessage));
                            }

                            @Override
                            public void onAdImpression() {
                                SigmobLog.i(RyBannerAdapter.this.getClass().getSimpleName() + " onAdImpression");
                                callBannerAdShow();
                            }

                            @Override
                            public void onAdClicked() {
                                SigmobLog.i(RyBannerAdapter.this.getClass().getSimpleName() + " onAdClicked");
                                callBannerAdClick();
                            }

                            @Override
                            public void onAdClosed() {
                                SigmobLog.i(RyBannerAdapter.this.getClass().getSimpleName() + " onAdClosed");
                                callBannerAdClosed();
                            }

                            @Override
                            public void onAdSkip(int type) {
                                SigmobLog.i(RyBannerAdapter.this.getClass().getSimpleName() + " onAdSkip");
                            }
                        });
                    }
                    callLoadSuccess();
                }

                @Override
                public void onFailed(String code, String msg) {
                    SigmobLog.i(RyBannerAdapter.this.getClass().getSimpleName() + " onFailed " + code + ":" + msg);
                    // The SDK's string code is folded into the message, so code "7" with msg
                    // "timeout" gives "7:timeout". The reported code is always the adapter load
                    // error code.
                    callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), code + ":" + msg));
                }
            }).setAdSlot(slotBuilder.build()).build();
            bannerAdLoad.loadAd();
        } catch (Throwable e) {
            // Any Throwable raised while preparing or starting the load becomes a load failure;
            // its message may be null.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Rounds half up for positive input by adding 0.5 before truncating. For example, 50 dp at
     * density 2.75 is 137.5 + 0.5 = 138.0, giving 138 px, and 5 dp at density 1.5 gives 7.5 + 0.5
     * = 8 px.
     */
    public int dp2px(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Override
    public boolean isReady() {
        return bannerAd != null && adReady;
    }

    @Override
    public View getBannerView() {
        // Returns null when no banner is held, as before the first successful load or after
        // destroyAd.
        if (bannerAd != null) {
            return bannerAd.getExpressAdView();
        }
        return null;
    }

    @Override
    public void destroyAd() {
        // With no banner held this only clears adReady, so the load callback can call it whenever
        // the delivered banner differs from the stored one.
        if (bannerAd != null) {
            bannerAd.release();
            bannerAd = null;
        }
        adReady = false;
    }
}
