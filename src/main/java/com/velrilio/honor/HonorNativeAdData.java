/*
 * Wraps a Honor picture-text express ad as a WindMill native ad, forwarding the Honor SDK's events
 * to two receivers: the app's interaction listener and the custom adapter. The constructor
 * attaches one AdListener that turns clicks, impressions and impression failures into calls on
 * both. render hands the SDK-drawn view to the interaction listener. Because the ad is express,
 * the self-render accessors return empty strings, null or zero, and the bind methods do nothing.
 * Events reach the interaction listener only after setInteractionListener has been called. The
 * adapter is told about them whenever it is non-null.
 */
package com.velrilio.honor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.czhj.sdk.logger.SigmobLog;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.bean.DislikeInfo;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.List;

public final class HonorNativeAdData extends WMNativeAdData {

    /**
     * The Honor ad behind this wrapper; each method checks it for null before use, so a wrapper
     * built with null gives empty results instead of throwing.
     */
    private PictureTextExpressAd expressAd;

    private WMCustomNativeAdapter adapter;

    private NativeAdInteractionListener interactionListener;

    /**
     * Held so the anonymous listeners below can pass the wrapper itself to the adapter; inside
     * those classes a bare this would be the listener.
     */
    private WMNativeAdData self = this;

    public HonorNativeAdData(PictureTextExpressAd expressAd, WMCustomNativeAdapter adapter) {
        this.expressAd = expressAd;
        this.adapter = adapter;
        if (expressAd != null) {
            // The listener is attached once, here. Its callbacks read interactionListener when
            // each event fires, so a listener set after construction still gets the later events.
            expressAd.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    SigmobLog.i( HonorNativeAdData.this.getClass().getSimpleName() + " onAdClicked" );
                    // The interaction listener is told first, then the adapter; the listener is
                    // skipped when the adapter is null, because the ad info it receives comes from
                    // the adapter.
                    if (interactionListener != null && adapter != null) {
                        interactionListener.onADClicked(adapter.getAdInFo( self ));
                    }
                    if (adapter != null) {
                        adapter.callNativeAdClick( self );
                    }
                }

                @Override
                public void onAdClosed() {
                    SigmobLog.i( HonorNativeAdData.this.getClass().getSimpleName() + " onAdClosed" );
                }

                @Override
                public void onAdImpression() {
                    SigmobLog.i( HonorNativeAdData.this.getClass().getSimpleName() + " onAdImpression" );
                    if (interactionListener != null && adapter != null) {
                        interactionListener.onADExposed(adapter.getAdInFo( self ));
                    }
                    if (adapter != null) {
                        adapter.callNativeAdShow( self );
                    }
                }

                @Override
                public void onAdImpressionFailed(int code, String msg) {
                    SigmobLog.i( HonorNativeAdData.this.getClass().getSimpleName() + " onAdImpressionFailed:" + code + ":" + msg );
                    if (interactionListener != null && adapter != null) {
                        // The SDK code and message are folded into the error text, for example
                        // code 3 and msg "x" give "code : 3 msg : x".
                        WindMillError windMillError = WindMillError.ERROR_AD_ADAPTER_PLAY;
                        windMillError.setMessage( "code : " + code + " msg : " + msg );
                        interactionListener.onADError( adapter.getAdInFo( self ), windMillError );
                    }
                    if (adapter != null) {
                        // The adapter gets the raw SDK code and message rather than the WindMill
                        // play error.
                        adapter.callNativeAdShowError( self, new WMAdapterError( code, msg ) );
                    }
                }

                @Override
                public void onMiniAppStarted() {
                    SigmobLog.i( HonorNativeAdData.this.getClass().getSimpleName() + " onMiniAppStarted" );
                }

                @Override
                public void onAdSkip(int skipType) {
                    SigmobLog.i( HonorNativeAdData.this.getClass().getSimpleName() + " onAdSkip" );
                }
            } );
        }
    }

    /**
     * Always true: the SDK draws the whole ad, which is why the title, description, icon and image
     * getters below have nothing to return.
     */
    @Override
    public boolean isExpressAd() {
        return true;
    }

    @Override
    public List<WMImage> getImageList() {
        // Returns null, not an empty list, so callers must null-check.
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        return null;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    /**
     * This and the bind and connect methods below are no-ops, since the express view handles its
     * own clicks and media.
     */
    @Override
    public void setDownloadListener(AppDownloadListener appDownloadListener) {

    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) {

    }

    @Override
    public void bindViewForInteraction(Context context, View view, List<View> clickableViews, List<View> creativeViews, View dislikeView) {

    }

    @Override
    public void bindMediaView(Context context, ViewGroup viewGroup) {

    }

    @Override
    public void setMediaListener(NativeADMediaListener nativeADMediaListener) {

    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public String getCTAText() {
        return "";
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer wmNativeAdContainer, WMNativeAdRender wmNativeAdRender) {

    }

    @Override
    public void render() {
        // Without the ad, a listener or the adapter, render sends no callback at all, neither
        // success nor error.
        if (expressAd != null && interactionListener != null && adapter != null) {
            View expressAdView = expressAd.getExpressAdView();
            if (expressAdView != null) {
                // The size is the view's current size, which Android reports as 0 by 0 before the
                // view has been laid out.
                interactionListener.onADRenderSuccess(adapter.getAdInFo( self ), expressAdView, expressAdView.getWidth(), expressAdView.getHeight());
            } else {
                // A missing view is reported as an error, not as render success.
                interactionListener.onADError(adapter.getAdInFo( self ), WindMillError.ERROR_AD_ADAPTER_PLAY);
            }

        }
    }

    @Override
    public int getNetworkId() {
        // Without an adapter the network id is 0.
        if (adapter != null) {
            return adapter.getChannelId();
        }
        return 0;
    }

    @Override
    public View getExpressAdView() {
        if (expressAd != null) {
            return expressAd.getExpressAdView();
        }
        return null;
    }

    @Override
    public int getAdPatternType() {
        int result = 0;
        if (expressAd != null) {
            // Video is checked before the sub type, so a video ad with sub type 4 gives 4, not 2.
            if(expressAd.hasVideo()){
                 return 4;
            }
            // maps the Honor ad sub type to the WindMill pattern type
            switch (expressAd.getSubType()) {
                case 4:
                    result = 2;
                    break;
                case 5:
                case 10:
                    result = 1;
                    break;
                case 6:
                    result = 3;
                    break;
            }
        }
        // A null ad, or a sub type outside 4, 5, 6 and 10, gives 0.
        return result;
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener interactionListener) {
        // A null argument is ignored and the previous listener stays, so the listener cannot be
        // cleared through this method.
        if (interactionListener!=null){
            this.interactionListener = interactionListener;
        }
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, final DislikeInteractionCallback dislikeInteractionCallback) {
        if (expressAd != null) {
            // Each dislike event is passed to the callback only if one was given; a pick reports
            // its position with the label "honor" and true.
            expressAd.setDislikeClickListener(new DislikeItemClickListener() {
                @Override
                public void onFeedItemClick(int position, DislikeInfo dislikeInfo, View view) {
                    SigmobLog.i( HonorNativeAdData.this.getClass().getSimpleName() + " onFeedItemClick" );
                    if (dislikeInteractionCallback != null) {
                        dislikeInteractionCallback.onSelected(position, "honor", true);
                    }

                }

                @Override
                public void onShow() {
                    SigmobLog.i( HonorNativeAdData.this.getClass().getSimpleName() + " onShow" );
                    if (dislikeInteractionCallback != null) {
                        dislikeInteractionCallback.onShow();
                    }
                }

                @Override
                public void onCancel() {
                    SigmobLog.i( HonorNativeAdData.this.getClass().getSimpleName() + " onCancel" );
                    if (dislikeInteractionCallback != null) {
                        dislikeInteractionCallback.onCancel();
                    }
                }
            });
        }

    }

    @Override
    public Object getOriginNativeAdData() {
        // Hands out the raw Honor ad, which may be null.
        return expressAd;
    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            // Frees the SDK's resources for this ad; the wrapper keeps its reference afterwards.
            expressAd.release();
        }
    }
}
