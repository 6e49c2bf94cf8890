/*
 * Plays the WindMill host for the Honor adapters inside Robolectric. It sets a host config that
 * refuses location and initialises through RyAdapterProxy. For banner, interstitial, reward and
 * splash, it puts a prepared Honor ad under a slot name with putAd, then has the matching adapter
 * load that slot and show it. Every adapter's listener prints each host call with its arguments.
 * Native ads run for native ad types 0 and 1: express data is rendered and added as a view, and
 * other data is bound through NativeAdRender, after which the test waits for its images.
 */
package com.velrilio.honor;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dravabex.yijianasda.NativeAdRender;
import com.dravabex.yijianasda.R;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.banner.BannerExpressAd;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.api.interstitial.InterstitialExpressAd;
import com.hihonor.adsdk.base.api.reward.RewardExpressAd;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.velrilio.sdk.AdInfo;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapter;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the WindMill host's part for the Honor plug-in: inits it, then loads and shows each format
 * from ads put up on the Honor side, printing each callback that reaches the host.
 */
@RunWith(RobolectricTestRunner.class)
public class HonorAdExample {

    /**
     * Gives the adapter a listener that prefixes each printed call with this name, and returns the
     * same adapter so creation and wiring fit in one expression.
     */
    private static <T extends WMCustomAdapter> T host(String name, T adapter) {
        adapter.setListener((call, args) -> System.out.println(name + ": " + call + Arrays.toString(args)));
        return adapter;
    }

    /**
     * A fresh extras map whose "placementId" is the slot name the ad was put under, for example
     * "banner" for the banner ad.
     */
    private static Map<String, Object> placement(String slotId) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("placementId", slotId);
        return extra;
    }

    /** Lets Glide's load reach the main thread (up to 5 s); true once the view shows an image. */
    private static boolean loaded(View adView, int id) throws InterruptedException {
        // The id must exist in the ad view, or the drawable check below throws
        // NullPointerException.
        ImageView view = adView.findViewById(id);
        // Polls at most 50 times, 100 ms apart, which is the 5 s limit. Each round idles the main
        // looper so that results Glide posts there are applied.
        for (int wait = 0; wait < 50 && view.getDrawable() == null; wait++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        // False if no drawable arrived within the limit.
        return view.getDrawable() != null;
    }

    @Test
    public void run() throws InterruptedException {
        // A bare Activity supplies the window and context that the ad views and the FrameLayout
        // screen need.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);

        // The host config is set before initialisation, so the plug-in can see the custom
        // controller while it initialises.
        WindMillAd.sharedAds().setAdConfig(new WMAdConfig(new WMCustomController() {
            @Override
            public boolean isCanUseLocation() {
                return false;
            }
        }));
        // Demo app id and key passed to initializeADN as the ADN's init parameters.
        Map<String, Object> ids = new HashMap<>();
        ids.put("appId", "demo-app");
        ids.put("apiKey", "demo-key");
        host("init", new RyAdapterProxy()).initializeADN(activity, ids);
        // Prints whether the host's refusal of location shows up in Honor's own config after init.
        System.out.println("Honor may use location: " + HnAds.get().getConfig().getCustomController().isCanUseLocation());

        // Each ad is put under its slot name before the matching adapter loads, so the load finds
        // it.
        HnAds.get().putAd("banner", new BannerExpressAd(activity));
        RyBannerAdapter banner = host("banner", new RyBannerAdapter());
        banner.loadAd(activity, new HashMap<>(), placement("banner"));
        screen.addView(banner.getBannerView());
        // Clicking the banner view after adding it lets the click callback reach the host listener
        // and be printed.
        banner.getBannerView().performClick();

        HnAds.get().putAd("interstitial", new InterstitialExpressAd(activity));
        RyInterstitialAdapter interstitial = host("interstitial", new RyInterstitialAdapter());
        // Loads with null local extras; showAd follows straight after load, with no wait in
        // between.
        interstitial.loadAd(activity, null, placement("interstitial"));
        interstitial.showAd(activity, new HashMap<>(), new HashMap<>());

        HnAds.get().putAd("reward", new RewardExpressAd(activity));
        RyRewardVideoAdapter reward = host("reward", new RyRewardVideoAdapter());
        reward.loadAd(activity, null, placement("reward"));
        reward.showAd(activity, new HashMap<>(), new HashMap<>());

        HnAds.get().putAd("splash", new SplashExpressAd(activity));
        RySplashAdAdapter splash = host("splash", new RySplashAdAdapter());
        // The splash adapter gets the screen layout as its container for both load and show.
        splash.loadAd(activity, screen, new HashMap<>(), placement("splash"));
        splash.showAd(activity, screen, new HashMap<>());

        // Runs native ad types 0 and 1. Which branch below runs is decided by isExpressAd() on the
        // loaded data, not by the loop index.
        for (int nativeAdType = 0; nativeAdType <= 1; nativeAdType++) {
            PictureTextExpressAd ad = new PictureTextExpressAd(activity);
            ad.title = "Native ad " + nativeAdType;
            ad.brand = "Demo brand";
            // An android.resource URI to the app's launcher icon, so Glide loads the image from
            // the app itself.
            ad.images = List.of("android.resource://" + activity.getPackageName() + "/" + R.mipmap.ic_launcher);
            ad.subType = 4;
            HnAds.get().putAd("native", ad);
            // A new adapter for each type, so each listener's prefix names the type it belongs to.
            RyNativeAdAdapter adapter = host("native type " + nativeAdType, new RyNativeAdAdapter());
            adapter.setNativeAdType(nativeAdType);
            adapter.loadAd(activity, new HashMap<>(), placement("native"));
            // Assumes the load delivered at least one item before it returned; otherwise get(0)
            // throws.
            WMNativeAdData data = adapter.getNativeAdDataList().get(0);
            // The listener is attached before render or connect, so exposure and render callbacks
            // issued during those calls are printed.
            data.setInteractionListener(new Printer());
            if (data.isExpressAd()) {
                data.render();
                screen.addView(data.getExpressAdView());
            } else {
                WMNativeAdContainer container = new WMNativeAdContainer(activity);
                screen.addView(container);
                // NativeAdRender builds and fills the ad layout inside the container, which has
                // already been added to the screen.
                data.connectAdToView(activity, container, new NativeAdRender());
                System.out.println("rendered: " + data.getTitle() + " / " + data.getDesc() + " / " + data.getCTAText());
                // Waits for the logo first, then the poster, so the wait can take up to 10 s in
                // total.
                System.out.println("logo loaded: " + loaded(container, R.id.img_logo) + ", poster loaded: " + loaded(container, R.id.img_poster));
            }
        }
    }

    /**
     * Prints each native interaction callback. For errors it prints only the error's message.
     */
    private static class Printer implements WMNativeAdData.NativeAdInteractionListener {
        @Override
        public void onADExposed(AdInfo adInfo) {
            System.out.println("native: onADExposed " + adInfo);
        }

        @Override
        public void onADClicked(AdInfo adInfo) {
            System.out.println("native: onADClicked " + adInfo);
        }

        @Override
        public void onADRenderSuccess(AdInfo adInfo, android.view.View view, float width, float height) {
            System.out.println("native: onADRenderSuccess " + adInfo);
        }

        @Override
        public void onADError(AdInfo adInfo, WindMillError error) {
            System.out.println("native: onADError " + error.getMessage());
        }
    }
}
