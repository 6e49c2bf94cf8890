/*
 * Requests picture-text ads from the Honor ad SDK for one placement and turns each result into a
 * HonorNativeAd. loadAd converts optional dp sizes from the extras into pixels, builds an AdSlot
 * with render type 1 and starts the load. Its listener fills adList and reports through the
 * LoadCallback. It matches HonorExpressAdLoader except for that render type and for wrapping ads
 * in HonorNativeAd, which also receives the load context so it can fetch each ad's logo.
 */
package com.velrilio.honor;

import android.content.Context;

import com.czhj.sdk.logger.SigmobLog;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.picturetextad.PictureTextAdLoad;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HonorNativeAdLoader extends HonorAdLoader {

    WMCustomNativeAdapter adapter;
    LoadCallback listener;
    /**
     * The one list instance this loader keeps. getAdList returns it, so its contents change under
     * a caller on each new load.
     */
    List<WMNativeAdData> adList = new ArrayList<>();

    public HonorNativeAdLoader(WMCustomNativeAdapter adapter, LoadCallback loadCallback) {
        this.adapter = adapter;
        listener = loadCallback;
    }

    @Override
    public List<WMNativeAdData> getAdList() {
        return adList;
    }

    @Override
    public boolean hasAds() {
        return adList.size() > 0;
    }

    @Override
    public void loadAd(final Context context, final String placeId, final Map<String, Object> localExtra) {
        try {
            // Emptied before requesting, so a new result never contains ads from the previous
            // load.
            adList.clear();
            int expressViewWidth = 0;
            int expressViewHeight = 0;

            if (localExtra != null) {
                try {

                    Object obj = localExtra.get("ad_key_width");
                    // A missing key leaves the width at 0, which keeps it off the slot.
                    if (null != obj) {
                        // Read through its text, so an Integer, a Long or a numeric String
                        // gives the size. Anything else throws and is caught below, which leaves
                        // the sizes not yet read at 0.
                        int widthDp = Integer.parseInt(String.valueOf(obj));
                        // A zero value counts as not given, so a width of 0 or "0" is not set on
                        // the slot. Any other value is converted.
                        if (widthDp != 0) {
                            expressViewWidth = dpToPx(context, widthDp);
                        }
                    }
                    obj = localExtra.get("ad_key_height");
                    if (null != obj) {
                        int heightDp = Integer.parseInt(String.valueOf(obj));
                        if (heightDp != 0) {
                            expressViewHeight = dpToPx(context, heightDp);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            SigmobLog.i(getClass().getSimpleName() + "-----expressViewWidth--------expressViewHeight-------:" + expressViewWidth + ":" + expressViewHeight);
            // Render type 1 is the only setting that differs from the slot built by
            // HonorExpressAdLoader.
            AdSlot.Builder slotBuilder = new AdSlot.Builder()
                    .setRenderType(1)
                    .setSlotId(placeId);
            // Each dimension is applied only when non-zero, independently of the other.
            if (expressViewWidth != 0) {
                slotBuilder.setWidth(expressViewWidth);
            }
            if (expressViewHeight != 0) {
                slotBuilder.setHeight(expressViewHeight);
            }
            PictureTextAdLoad.Builder adLoadBuilder = new PictureTextAdLoad.Builder()
                    .setAdSlot(slotBuilder.build())
                    .setPictureTextAdLoadListener(new PictureTextAdLoadListener() {
                        @Override
                        public void onFailed(String code, String msg) {
                            SigmobLog.i(HonorNativeAdLoader.this.getClass().getSimpleName() + " onAdError:" + code + ":" + msg);
                            if (null != listener) {
                                listener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), code + ":" + msg));
                            }
                        }

                        @Override
                        public void onAdLoaded(List<PictureTextExpressAd> adList) {
                            SigmobLog.i(HonorNativeAdLoader.this.getClass().getSimpleName() + " onAdLoaded:" + adList);
                            // Null or empty results become a failure naming the placement id, so
                            // each call ends in one success or one failure when a listener is set.
                            if (adList != null && !adList.isEmpty()) {
                                for (int i = 0; i < adList.size(); i++) {
                                    PictureTextExpressAd ad = adList.get(i);
                                    // The context captured by loadAd is passed so each wrapper can
                                    // start its logo download.
                                    final HonorNativeAd adData = new HonorNativeAd(context, ad, adapter);
                                    HonorNativeAdLoader.this.adList.add(adData);
                                }
                                if (null != listener) {
                                    // Hands over the field list itself, the same one getAdList
                                    // returns.
                                    listener.onNativeAdLoadSuccess(HonorNativeAdLoader.this.adList);
                                    return;
                                }
                                return;
                            }
                            if (null != listener) {
                                listener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "list is null or size be 0 " + placeId));
                            }
                        }
                    });
            adLoadBuilder.build().loadAd();
        } catch (Throwable e) {
            if (null != listener) {
                listener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
            }
        }
    }

    /**
     * Converts dp to pixels with round-half-up for positive values. For example, 50 dp at density
     * 2.625 gives 131.25 + 0.5 = 131.75, truncated to 131 px.
     */
    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }
}
