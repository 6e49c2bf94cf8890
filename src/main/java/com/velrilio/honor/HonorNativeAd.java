/*
 * Adapts one Honor PictureTextExpressAd to the WindMill native ad data type, answering text,
 * image, video and app-info queries from the wrapped ad. The constructor starts a logo bitmap
 * download. It also registers an AdListener that forwards impressions, impression failures and
 * clicks both to the interaction listener and to the adapter. Display follows an order:
 * connectAdToView puts a PictureTextAdRootView into the container and the renderer's view inside
 * it, then bindViewForInteraction gives that root view the ad. bindMediaView places the video view
 * into a given group. Listeners arrive through the setters and are read when events fire, and
 * destroy releases the wrapped ad.
 */
package com.velrilio.honor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.czhj.sdk.common.utils.ImageManager;
import com.czhj.sdk.logger.SigmobLog;
import com.hihonor.adsdk.base.api.AdVideo;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;
import com.hihonor.adsdk.picturetextad.PictureTextAdRootView;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;
import com.velrilio.sdk.natives.WMNativePrivacyInfo;

import java.util.ArrayList;
import java.util.List;

public final class HonorNativeAd extends WMNativeAdData {

    private PictureTextExpressAd ad;
    /**
     * Filled asynchronously by the image loader started in the constructor. getAdLogo returns null
     * until the download finishes, and keeps returning null if it fails.
     */
    private Bitmap logoBitmap;

    private WMCustomNativeAdapter adapter;
    private NativeADMediaListener mediaListener;
    private NativeAdInteractionListener interactionListener;
    private DislikeInteractionCallback dislikeCallback;

    /**
     * Created by connectAdToView and read by bindViewForInteraction, which hands it the ad.
     */
    private PictureTextAdRootView rootView;

    /**
     * Refers to this wrapper from inside the anonymous listeners, where this would name the
     * listener object. The adapter and the interaction listener receive this value when events are
     * forwarded.
     */
    private WMNativeAdData self = this;

    public HonorNativeAd(Context context, PictureTextExpressAd ad, WMCustomNativeAdapter adapter) {
        this.ad = ad;
        this.adapter = adapter;

        // The logo download needs both a context and an ad. HonorNativeAdLoader passes its load
        // context here.
        if (context != null && ad != null) {
            ImageManager.with(context).getBitmap(this.ad.getLogo(), new ImageManager.BitmapLoadedListener() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    logoBitmap = bitmap;
                }

                @Override
                public void onBitmapLoadFailed() {

                }
            });
        }

        if (null != this.ad) {
            this.ad.setAdListener(new AdListener() {
                @Override
                public void onMiniAppStarted() {
                    SigmobLog.i(HonorNativeAd.this.getClass().getSimpleName() + " onMiniAppStarted");
                }

                @Override
                public void onAdImpressionFailed(int code, String msg) {
                    // Reports the failure in two places: to the interaction listener as a play
                    // error carrying code and message when both it and the adapter are set, and to
                    // the adapter as a show error when the adapter is set.
                    SigmobLog.i(HonorNativeAd.this.getClass().getSimpleName() + " onAdImpressionFailed:" + code + ":" + msg);
                    if (null != interactionListener && adapter != null) {
                        WindMillError windMillError = WindMillError.ERROR_AD_ADAPTER_PLAY;
                        windMillError.setMessage("code : " + code + " msg : " + msg);
                        interactionListener.onADError(adapter.getAdInFo(self), windMillError);
                    }
                    if (adapter != null)
                        adapter.callNativeAdShowError(self, new WMAdapterError(code,msg));
                }

                @Override
                public void onAdImpression() {
                    // Each impression goes to the interaction listener as exposed and to the
                    // adapter as shown. The click callback below follows the same two-step
                    // pattern.
                    SigmobLog.i(HonorNativeAd.this.getClass().getSimpleName() + " onAdImpression");
                    if (null != interactionListener && adapter != null) {
                        interactionListener.onADExposed(adapter.getAdInFo(self));
                    }
                    if (adapter != null)
                        adapter.callNativeAdShow(self);
                }

                @Override
                public void onAdClicked() {
                    SigmobLog.i(HonorNativeAd.this.getClass().getSimpleName() + " onAdClicked");
                    if (null != interactionListener && adapter != null) {
                        interactionListener.onADClicked(adapter.getAdInFo(self));
                    }
                    if (adapter != null)
                        adapter.callNativeAdClick(self);
                }

                @Override
                public void onAdClosed() {
                    // Close and skip events are only logged and nothing is forwarded.
                    SigmobLog.i(HonorNativeAd.this.getClass().getSimpleName() + " onAdClosed");

                }

                @Override
                public void onAdSkip(int skipType) {
                    SigmobLog.i(HonorNativeAd.this.getClass().getSimpleName() + " onAdSkip");

                }
            });
        }
    }

    @Override
    public AppInfo getAppInfo() {

        // Stays null when there is no ad or when building the info throws, so callers can receive
        // null. The first and seventh constructor arguments are always empty strings.
        WMNativePrivacyInfo info = null;
        try {
            if (ad != null) {

                info = new WMNativePrivacyInfo("",
                        ad.getAppVersion(),
                        ad.getPkgSizeBytes(),
                        ad.getAppPackage(),
                        ad.getDeveloperName(),
                        ad.getPrivacyAgreementUrl(),
                        "",
                        ad.getPermissionsUrl(),
                        ad.getHomePage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public boolean isExpressAd() {
        // Reports itself as not express, so no express view is offered and render does nothing.
        // This class builds its views in connectAdToView instead.
        return false;
    }

    @Override
    public View getExpressAdView() {
        return null;
    }

    @Override
    public void render() {

    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public int getAdPatternType() {
        // maps the Honor sub type to the WindMill pattern type
        if (ad != null) {
            // Video is checked first, so a video ad returns 4 whatever its sub type. Otherwise sub
            // type 4 gives 2, 5 or 10 give 1, and 6 gives 3. Any other sub type, or a missing ad,
            // gives 0.
            if (ad.hasVideo()) {
                return 4;
            } else {
                int subType = ad.getSubType();
                if (subType == 4) {
                    return 2;
                } else if (subType == 5 || subType == 10) {
                    return 1;
                } else if (subType == 6) {
                    return 3;
                }
            }
        }

        return 0;
    }

    @Override
    public void setDownloadListener(AppDownloadListener appDownloadListener) {

    }

    @Override
    public String getTitle() {
        if (ad != null) {
            return ad.getTitle();
        }
        return "";
    }

    @Override
    public String getCTAText() {
        // A fixed call-to-action text, the same for every ad.
        return "查看详情";
    }

    @Override
    public String getDesc() {
        if (ad != null) {
            // The description is taken from the ad's brand, not from a separate text field.
            return ad.getBrand();
        }
        return "";
    }

    @Override
    public Bitmap getAdLogo() {
        return logoBitmap;
    }

    @Override
    public String getIconUrl() {
        // The icon URL is the first image URL, or an empty string when the ad has no images.
        if (ad != null) {
            List<String> urls = ad.getImages();
            if (urls != null && urls.size() > 0) {
                return urls.get(0);
            }
        }
        return "";
    }

    @Override
    public int getNetworkId() {
        if (adapter != null) {
            // Uses the adapter's channel id, or 0 when there is no adapter.
            return adapter.getChannelId();
        }
        return 0;
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public int getVideoHeight() {
        if (null != ad) {
            return ad.getVideoHeight();
        }
        // Falls back to the base class value when no ad is wrapped; getVideoWidth below does the
        // same.
        return super.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        if (null != ad) {
            return ad.getVideoWidth();
        }
        return super.getVideoWidth();
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer wmNativeAdContainer, WMNativeAdRender wmNativeAdRender) {
        View adView;
        // A non-null container is emptied and given a fresh root view, which replaces any root
        // view from an earlier call. With a null container the field keeps its earlier value,
        // which may be null.
        if (null != wmNativeAdContainer) {

            rootView = new PictureTextAdRootView(activity);
            wmNativeAdContainer.removeAllViews();
            wmNativeAdContainer.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }
        if (null != wmNativeAdRender) {
            // The renderer builds its layout from getAdPatternType, and the view is put into the
            // root view only when one exists. renderAdView runs either way, so the view can be
            // rendered without being attached.
            adView = wmNativeAdRender.createView(activity, this.getAdPatternType());
            if (rootView != null) {
                rootView.removeAllViews();
                rootView.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            wmNativeAdRender.renderAdView(adView, this);
        }
    }

    @Override
    public void bindViewForInteraction(Context context, View view, List<View> clickableViews, List<View> creativeViews, View dislikeView) {
        // Without an ad nothing is bound, including the dislike view.
        if (ad == null) {
            return;
        }
        // The root view gets the ad only if connectAdToView ran with a container first. Called in
        // the other order, rootView is null and no view receives the ad here.
        if (rootView != null) {
            rootView.setAd(ad);
        }
        if (dislikeView != null) {
            dislikeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dislikeCallback is read at click time, so a callback set after binding is
                    // still used. The click reports index 0 with the text "honor".
                    if (dislikeCallback != null) dislikeCallback.onSelected(0, "honor", true);
                }
            });
        }
    }

    @Override
    public void bindMediaView(Context context, ViewGroup viewGroup) {
        // Needs both an ad and a group. An ad without an AdVideo gets no video listener and no
        // video view.
        if (null != ad && null != viewGroup) {
            AdVideo adVideo = ad.getAdVideo();
            if (null != adVideo) {
                // The media listener is read each time an event fires, so one set after binding
                // still receives the events. An SDK video error is passed on with its code and
                // message joined by a colon.
                adVideo.setVideoListener(new OnVideoPlayListener() {
                    @Override
                    public void onVideoPrepare() {
                        if (mediaListener != null) {
                            mediaListener.onVideoLoad();
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        if (mediaListener != null) {
                            mediaListener.onVideoStart();
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        if (mediaListener != null) {
                            mediaListener.onVideoPause();
                        }
                    }

                    @Override
                    public void onVideoResume() {
                        if (mediaListener != null) {
                            mediaListener.onVideoLoad();
                        }
                    }

                    @Override
                    public void onVideoEnd() {
                        if (mediaListener != null) {
                            mediaListener.onVideoCompleted();
                        }
                    }

                    @Override
                    public void onVideoError(int code, String msg) {
                        if (mediaListener != null) {
                            WindMillError windMillError = WindMillError.ERROR_AD_PLAY;
                            windMillError.setMessage(code + ":" + msg);
                            mediaListener.onVideoError(windMillError);
                        }
                    }
                });

                // The video view is first detached from a previous ViewGroup parent so it can be
                // added here. If its parent is another kind of ViewParent it stays attached and
                // the group is left unchanged.
                View videoView = adVideo.getVideoView();
                if (null != videoView) {
                    if (videoView.getParent() != null && videoView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) videoView.getParent()).removeView(videoView);
                    }
                    if (videoView.getParent() == null) {
                        // The group is emptied so the video view becomes its only child.
                        viewGroup.removeAllViews();
                        viewGroup.addView(videoView);
                    }

                }
            }
        }
    }

    @Override
    public List<String> getImageUrlList() {


        // Returns the list as given by getImages, or null rather than an empty list when the ad or
        // its URLs are missing.
        if (ad != null) {
            List<String> urls = ad.getImages();
            if (urls != null && urls.size() > 0) {
                return urls;
            }
        }
        return null;
    }

    @Override
    public List<WMImage> getImageList() {
        if (ad != null) {
            // Each URL becomes a WMImage whose size comes from the ad's single image width and
            // height, read on each call, so every image reports the same size and is always valid.
            // Returns null, not an empty list, when there is no ad or no URL.
            List<WMImage> images = new ArrayList<>();
            List<String> urls = ad.getImages();
            if (urls != null && urls.size() > 0) {
                for (int i = 0; i < urls.size(); i++) {
                    final String imageUrl = urls.get(i);
                    WMImage image = new WMImage() {
                        @Override
                        public int getHeight() {
                            return ad.getImgHeight();
                        }

                        @Override
                        public int getWidth() {
                            return ad.getImgWidth();
                        }

                        @Override
                        public String getImageUrl() {
                            return imageUrl;
                        }

                        @Override
                        public boolean isValid() {
                            return true;
                        }
                    };
                    images.add(image);
                }
                return images;
            } else {
                return null;
            }
        }
        return null;
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener nativeAdInteractionListener) {
        // A null argument is ignored, so an earlier listener stays in use and cannot be cleared
        // this way. The two setters below behave the same.
        if (nativeAdInteractionListener != null) {
            interactionListener = nativeAdInteractionListener;
        }
    }

    @Override
    public void setMediaListener(NativeADMediaListener nativeADMediaListener) {
        if (nativeADMediaListener != null) {
            mediaListener = nativeADMediaListener;
        }
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback dislikeInteractionCallback) {
        if (dislikeInteractionCallback != null) {
            dislikeCallback = dislikeInteractionCallback;
        }
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) {

        // The resource id defaultImageRes is used as both placeholder and error image.
        if (ad != null && !imageViews.isEmpty()) {
            // Sub types 4, 5 and 10 fill only the first ImageView from the first URL, and sub type
            // 6 pairs views with URLs by index. Any other sub type loads nothing, and unlike
            // getAdPatternType, video is not checked here.
            int subType = ad.getSubType();
            List<String> urls = ad.getImages();
            if (subType == 4 || subType == 5 || subType == 10) {
                //单图
                if (urls != null && urls.size() > 0) {
                    String img = urls.get(0);
                    // An empty first URL ends the method with nothing loaded.
                    if (TextUtils.isEmpty(img)) {
                        return;
                    }
                    ImageManager.with(context).load(img)
                            .placeholder(defaultImageRes)
                            .error(defaultImageRes)
                            .into(imageViews.get(0));


                }
            } else if (subType == 6) {
                //多图
                if (urls != null && urls.size() > 0) {

                    // Loads as many images as the shorter of the two lists. For example, 3 views
                    // and 2 URLs load 2 images and leave the third view untouched, and an empty
                    // URL skips only its own view.
                    int count = Math.min(imageViews.size(), urls.size());
                    for (int index = 0; index < count; index++) {
                        String img = urls.get(index);
                        if (TextUtils.isEmpty(img)) {
                            continue;
                        }
                        ImageManager.with(context).load(img)
                                .placeholder(defaultImageRes)
                                .error(defaultImageRes)
                                .into(imageViews.get(index));

                    }

                }
            }
        }
    }

    @Override
    public void destroy() {
        //销毁
        if (ad != null) {
            // Releases the wrapped SDK ad when one is held.
            ad.release();
        }
    }

    @Override
    public Object getOriginNativeAdData() {
        // Hands back the wrapped PictureTextExpressAd itself.
        return ad;
    }

}
