/*
 * Tests the Ry* adapters that connect the WindMill host API to the Honor ad SDK, using the stub
 * HnAds as the Honor side. A test puts ads up for a slot id, runs an adapter's init, load or show,
 * then asserts the exact sequence of host callback names and listener events recorded in calls.
 * The xhdpi qualifier gives a density of 2, so sizes passed in dp reach the Honor AdSlot doubled.
 * A load takes the slot's ads out of HnAds, so loading again needs a fresh putAd.
 */
package com.velrilio.honor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.AdVideo;
import com.hihonor.adsdk.base.api.banner.BannerExpressAd;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.api.interstitial.InterstitialExpressAd;
import com.hihonor.adsdk.base.api.reward.RewardExpressAd;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.base.init.HnCustomController;
import com.velrilio.sdk.AdInfo;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class HonorAdaptersTest {
    /** What reached the WindMill host and the native ads' listeners, by name. */
    final List<String> calls = new ArrayList<>();
    /**
     * A plain Activity whose content view is screen, the container that banners, splashes and
     * native views are attached to.
     */
    Activity activity;
    FrameLayout screen;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new FrameLayout(activity);
        activity.setContentView(screen);
    }

    <T extends WMCustomAdapter> T host(T adapter) {
        // Only the callback name is recorded and its arguments are dropped, so assertions compare
        // ordered name lists.
        adapter.setListener((name, args) -> calls.add(name));
        return adapter;
    }

    static Map<String, Object> placement(String slotId) {
        Map<String, Object> extra = new HashMap<>();
        // The server-side extra; its placementId value becomes the Honor slot id.
        extra.put("placementId", slotId);
        return extra;
    }

    static Map<String, Object> size(int width, int height) {
        Map<String, Object> size = new HashMap<>();
        // The local-extra size in dp. Under xhdpi, 320 x 50 reaches the slot as 640 x 100.
        size.put("ad_key_width", width);
        size.put("ad_key_height", height);
        return size;
    }

    /** Puts up a picture-text ad for the slot, as the Honor side would serve it. */
    PictureTextExpressAd putNativeAd(String slotId, int subType) {
        PictureTextExpressAd ad = new PictureTextExpressAd(activity);
        ad.title = "Ad title";
        ad.brand = "Brand";
        ad.images = Arrays.asList("file:///android_asset/poster.png", "file:///android_asset/second.png");
        // subType chooses the pattern the adapter reports: 6 gives 3, 4 gives 2, and 5 with a
        // video gives 4.
        ad.subType = subType;
        ad.appVersion = "2.1";
        ad.appPackage = "com.example.advertised";
        ad.developerName = "Example Dev";
        HnAds.get().putAd(slotId, ad);
        return ad;
    }

    WMNativeAdData loadNative(int nativeAdType, String slotId, Map<String, Object> localExtra) {
        RyNativeAdAdapter adapter = host(new RyNativeAdAdapter());
        adapter.setNativeAdType(nativeAdType);
        adapter.loadAd(activity, localExtra, placement(slotId));
        // Returns null when the load failed. In that case a callLoadFail has been recorded.
        return adapter.isReady() ? adapter.getNativeAdDataList().get(0) : null;
    }

    WMNativeAdData.NativeAdInteractionListener recordingListener() {
        // Records the native ad's own events into the same list, so their order against the host
        // callbacks can be asserted.
        return new WMNativeAdData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo adInfo) {
                calls.add("onADExposed");
            }

            @Override
            public void onADClicked(AdInfo adInfo) {
                calls.add("onADClicked");
            }

            @Override
            public void onADRenderSuccess(AdInfo adInfo, android.view.View view, float width, float height) {
                calls.add("onADRenderSuccess");
            }

            @Override
            public void onADError(AdInfo adInfo, WindMillError error) {
                calls.add("onADError");
            }
        };
    }

    @Test
    public void initHandsTheAppsPrivacySettingsToHonor() {
        WindMillAd.sharedAds().setWxOpenAppId("wx-open");
        WindMillAd.sharedAds().setSupportMultiProcess(true);
        // The host controller denies location, the app list and external writes, and supplies a
        // developer OAID. The asserts below check how each one is mapped onto Honor's controller.
        WindMillAd.sharedAds().setAdConfig(new WMAdConfig(new WMCustomController() {
            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            @Override
            public boolean isCanUseAppList() {
                return false;
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return false;
            }

            @Override
            public String getDevOaid() {
                return "oaid-7";
            }
        }));
        Map<String, Object> ids = new HashMap<>();
        ids.put("appId", "app-1");
        ids.put("apiKey", "key-1");
        host(new RyAdapterProxy()).initializeADN(activity, ids);

        // Init must report success exactly once, synchronously, and pass both ids, the WeChat open
        // id and the multi-process flag into the Honor config.
        assertEquals(List.of("callInitSuccess"), calls);
        assertEquals("app-1", HnAds.get().getConfig().getAppId());
        assertEquals("key-1", HnAds.get().getConfig().getAppKey());
        assertEquals("wx-open", HnAds.get().getConfig().getWxOpenAppId());
        assertTrue(HnAds.get().getConfig().isSupportMultiProcess());
        HnCustomController privacy = HnAds.get().getConfig().getCustomController();
        assertFalse(privacy.isCanUseLocation());
        // The host's app-list denial must reach both isCanGetAllPackages and alist, its write
        // denial must reach disk logging, and phone state stays allowed.
        assertFalse(privacy.isCanGetAllPackages());
        assertFalse(privacy.alist());
        assertFalse(privacy.isCanUseWriteLogToDisk());
        assertEquals("oaid-7", privacy.getDevOaid());
        assertTrue(privacy.isCanUsePhoneState());
    }

    @Test
    public void initWithoutAControllerKeepsHonorsDefaultsAndAThrowFailsIt() {
        // With no host config, the Honor controller must answer like an HnCustomController with no
        // overrides, and the OAID must be null.
        WindMillAd.sharedAds().setAdConfig(null);
        Map<String, Object> ids = new HashMap<>();
        ids.put("appId", "app-2");
        RyAdapterProxy proxy = host(new RyAdapterProxy());
        proxy.initializeADN(activity, ids);
        HnCustomController defaults = new HnCustomController() {
        };
        HnCustomController privacy = HnAds.get().getConfig().getCustomController();
        assertEquals(defaults.isCanUseLocation(), privacy.isCanUseLocation());
        assertEquals(defaults.alist(), privacy.alist());
        assertNull(privacy.getDevOaid());

        // Null ids must make init report failure rather than throw out of the call.
        proxy.initializeADN(activity, null);
        assertEquals(List.of("callInitSuccess", "callInitFail"), calls);
    }

    @Test
    public void bannerLoadsInPixelsAndReportsItsLife() {
        BannerExpressAd ad = new BannerExpressAd(activity);
        HnAds.get().putAd("banner-1", ad);
        RyBannerAdapter banner = host(new RyBannerAdapter());
        // 320 x 50 dp is doubled to a 640 x 100 px slot at xhdpi.
        banner.loadAd(activity, size(320, 50), placement("banner-1"));
        assertTrue(banner.isReady());
        assertEquals(640, ad.getAdSlot().getWidth());
        assertEquals(100, ad.getAdSlot().getHeight());

        // Attaching the banner view yields the show callback. The click and Honor's close then
        // yield click and closed, and destroyAd releases the Honor ad and clears readiness.
        screen.addView(banner.getBannerView());
        banner.getBannerView().performClick();
        ad.close();
        banner.destroyAd();
        assertFalse(banner.isReady());
        assertTrue(ad.isReleased());
        assertEquals(List.of("callLoadSuccess", "callBannerAdShow", "callBannerAdClick", "callBannerAdClosed"), calls);
    }

    @Test
    public void interstitialShowsOncePerLoad() {
        InterstitialExpressAd ad = new InterstitialExpressAd(activity);
        HnAds.get().putAd("interstitial-1", ad);
        RyInterstitialAdapter interstitial = host(new RyInterstitialAdapter());
        // Showing before any load must report a play error. After one show and close, a second
        // show errors again: one show per load.
        interstitial.showAd(activity, new HashMap<>(), new HashMap<>());
        interstitial.loadAd(activity, null, placement("interstitial-1"));
        assertTrue(interstitial.isReady());
        interstitial.showAd(activity, new HashMap<>(), new HashMap<>());
        ad.getExpressAdView().performClick();
        ad.close();
        interstitial.showAd(activity, new HashMap<>(), new HashMap<>());
        assertEquals(List.of("callVideoAdPlayError", "callLoadSuccess", "callVideoAdShow", "callVideoAdClick",
                "callVideoAdClosed", "callVideoAdPlayError"), calls);
    }

    @Test
    public void rewardedVideoRewardsOncePerLoad() {
        HnAds.get().putAd("reward-1", new RewardExpressAd(activity));
        RyRewardVideoAdapter reward = host(new RyRewardVideoAdapter());
        reward.loadAd(activity, null, placement("reward-1"));
        // A single show reports show, reward and closed in that order and leaves the adapter not
        // ready, so the second show only gets a play error.
        reward.showAd(activity, new HashMap<>(), new HashMap<>());
        assertFalse(reward.isReady());
        reward.showAd(activity, new HashMap<>(), new HashMap<>());
        assertEquals(List.of("callLoadSuccess", "callVideoAdShow", "callVideoAdReward", "callVideoAdClosed",
                "callVideoAdPlayError"), calls);
    }

    @Test
    public void splashShowsInTheContainerOncePerLoad() {
        SplashExpressAd ad = new SplashExpressAd(activity);
        HnAds.get().putAd("splash-1", ad);
        RySplashAdAdapter splash = host(new RySplashAdAdapter());
        // With no size in the local extra, the slot width must be the screen's pixel width.
        splash.loadAd(activity, screen, new HashMap<>(), placement("splash-1"));
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, ad.getAdSlot().getWidth());
        splash.showAd(activity, screen, new HashMap<>());
        // Showing must add the ad's view as the container's only child.
        assertEquals(1, screen.getChildCount());
        ad.getExpressAdView().performClick();
        ad.close();
        // A second show after close reports a show error instead of showing again.
        splash.showAd(activity, screen, new HashMap<>());

        // The first load took the slot's only ad, so a new one must be put up before loading
        // again.
        HnAds.get().putAd("splash-1", new SplashExpressAd(activity));
        splash.loadAd(activity, screen, size(1080, 1920), placement("splash-1"));
        assertEquals(List.of("callLoadSuccess", "callSplashAdShow", "callSplashAdClick", "callSplashAdClosed",
                "callSplashAdShowError", "callLoadSuccess"), calls);
        splash.destroyAd();
        assertFalse(splash.isReady());
    }

    @Test
    public void loadsFailWithNoAdOrNoExtras() {
        // Eight adapter loads and three native loads, each with either an empty slot or null
        // server extras. Each must produce exactly one callLoadFail and no other callback: 11 in
        // all.
        host(new RyBannerAdapter()).loadAd(activity, null, placement("empty"));
        host(new RyBannerAdapter()).loadAd(activity, null, null);
        host(new RyInterstitialAdapter()).loadAd(activity, null, placement("empty"));
        host(new RyInterstitialAdapter()).loadAd(activity, null, null);
        host(new RyRewardVideoAdapter()).loadAd(activity, null, placement("empty"));
        host(new RyRewardVideoAdapter()).loadAd(activity, null, null);
        host(new RySplashAdAdapter()).loadAd(activity, screen, new HashMap<>(), placement("empty"));
        host(new RySplashAdAdapter()).loadAd(activity, screen, new HashMap<>(), null);
        assertNull(loadNative(0, "empty", null));
        assertNull(loadNative(1, "empty", null));
        assertNull(loadNative(1, "empty-too", null));
        assertEquals(11, calls.size());
        assertTrue(calls.stream().allMatch("callLoadFail"::equals));
    }

    @Test
    public void nativeType0GivesExpressDataThatRendersAndReports() {
        PictureTextExpressAd ad = putNativeAd("native-0", 6);
        // Type 0 is the express path. 300 dp width becomes 600 px, and a height of 0 stays 0.
        WMNativeAdData data = loadNative(0, "native-0", size(300, 0));
        assertTrue(data instanceof HonorNativeAdData);
        assertTrue(data.isExpressAd());
        assertEquals(600, ad.getAdSlot().getWidth());
        assertEquals(0, ad.getAdSlot().getHeight());
        assertEquals(3, data.getAdPatternType());

        data.setInteractionListener(recordingListener());
        data.setDislikeInteractionCallback(activity, new WMNativeAdData.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                calls.add("onSelected:" + position + ":" + value);
            }

            @Override
            public void onCancel() {
            }
        });
        // Rendering reports render success. Attaching the view gives the listener's exposure and
        // then the host's show, and a click gives the listener's click and then the host's click.
        data.render();
        screen.addView(data.getExpressAdView());
        data.getExpressAdView().performClick();
        // Honor's dislike at position 2 must arrive as onSelected with position 2 and the value
        // "honor".
        ad.dislike(2);
        assertEquals(List.of("callLoadSuccess", "onADRenderSuccess", "onADExposed", "callNativeAdShow", "onADClicked",
                "callNativeAdClick", "onSelected:2:honor"), calls);
    }

    @Test
    public void nativeType1GivesTheAdsOwnContent() {
        PictureTextExpressAd ad = putNativeAd("native-1", 4);
        WMNativeAdData data = loadNative(1, "native-1", null);
        assertTrue(data instanceof HonorNativeAd);
        // Type 1 is self-rendered data taken from the ad's fields: the title, the brand as the
        // description, a fixed call-to-action text, and the first image as the icon.
        assertFalse(data.isExpressAd());
        assertEquals("Ad title", data.getTitle());
        assertEquals("Brand", data.getDesc());
        assertEquals("查看详情", data.getCTAText());
        assertEquals(ad.images, data.getImageUrlList());
        assertEquals(ad.images.get(0), data.getIconUrl());
        assertEquals(2, data.getImageList().size());
        assertEquals(2, data.getAdPatternType());
        String appInfo = data.getAppInfo().toString();
        assertTrue(appInfo.contains("2.1") && appInfo.contains("com.example.advertised") && appInfo.contains("Example Dev"));
        // Type 2 is not accepted: the load fails and no data comes back.
        assertTrue(loadNative(2, "native-1", null) == null && calls.get(calls.size() - 1).equals("callLoadFail"));
    }

    @Test
    public void nativeType1VideoGivesItsSizeAndEventsReachTheMediaListener() {
        PictureTextExpressAd ad = putNativeAd("native-video", 5);
        ad.adVideo = new AdVideo(activity);
        ad.videoWidth = 1280;
        ad.videoHeight = 720;
        WMNativeAdData data = loadNative(1, "native-video", null);
        // With a video and subType 5, the data reports the video's own size and pattern 4.
        assertEquals(1280, data.getVideoWidth());
        assertEquals(720, data.getVideoHeight());
        assertEquals(4, data.getAdPatternType());
        data.setMediaListener(new WMNativeAdData.NativeADMediaListener() {
            @Override
            public void onVideoLoad() {
                calls.add("onVideoLoad");
            }

            @Override
            public void onVideoStart() {
                calls.add("onVideoStart");
            }

            @Override
            public void onVideoPause() {
                calls.add("onVideoPause");
            }

            @Override
            public void onVideoCompleted() {
                calls.add("onVideoCompleted");
            }

            @Override
            public void onVideoError(WindMillError error) {
                calls.add("onVideoError:" + error.getMessage());
            }
        });
        FrameLayout media = new FrameLayout(activity);
        data.bindMediaView(activity, media);
        // Binding must place the video's view as the first child of the given media container.
        assertEquals(ad.adVideo.getVideoView(), media.getChildAt(0));
        ad.adVideo.play();
        ad.adVideo.pause();
        ad.adVideo.resume();
        ad.adVideo.complete();
        ad.adVideo.fail(7, "decode");
        // The resume is reported as a second onVideoLoad between pause and complete, and a
        // failure's code and text reach the listener joined as "7:decode".
        assertEquals(List.of("callLoadSuccess", "onVideoLoad", "onVideoStart", "onVideoPause", "onVideoLoad",
                "onVideoCompleted", "onVideoError:7:decode"), calls);
    }
}
