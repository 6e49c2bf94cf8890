/*
 * Tests NativeAdRender against Honor native ads. One test loads a picture-text ad through
 * RyNativeAdAdapter and connects it to a WMNativeAdContainer. It checks the shown texts, the Glide
 * target on the logo and the poster's visibility, plus the order of calls that reach the host. The
 * other test renders a bare ad through HonorNativeAdData and checks the fallback texts and the
 * hidden images.
 */
package com.dravabex.yijianasda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.velrilio.honor.HonorNativeAdData;
import com.velrilio.honor.RyNativeAdAdapter;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdRenderTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void connectedAdIsRenderedFromItsContentAndReportsToWindMill() {
        PictureTextExpressAd ad = new PictureTextExpressAd(activity);
        ad.title = "Ad title";
        ad.brand = "Brand";
        ad.images = List.of("file:///android_asset/poster.png");
        ad.subType = 4;
        HnAds.get().putAd("native", ad);
        List<String> calls = new ArrayList<>();
        RyNativeAdAdapter adapter = new RyNativeAdAdapter();
        // Only call names are recorded, so the order of host calls can be compared as a list.
        adapter.setListener((name, args) -> calls.add(name));
        // Native ad type 1 gives data that is bound here with connectAdToView.
        adapter.setNativeAdType(1);
        java.util.Map<String, Object> extra = new java.util.HashMap<>();
        extra.put("placementId", "native");
        // Loads with null local extras; the slot name travels in the extras built just above.
        adapter.loadAd(activity, null, extra);
        WMNativeAdData data = adapter.getNativeAdDataList().get(0);

        WMNativeAdContainer container = new WMNativeAdContainer(activity);
        activity.setContentView(container);
        data.connectAdToView(activity, container, new NativeAdRender());
        // The test expects the ad layout as the first child of the container's first child.
        View adView = ((android.view.ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals("Ad title", text(adView, R.id.text_title));
        assertEquals("Brand", text(adView, R.id.text_desc));
        assertEquals("查看详情", text(adView, R.id.btn_cta));
        View logo = adView.findViewById(R.id.img_logo);
        assertEquals(View.VISIBLE, logo.getVisibility());
        // A Glide target tag on the logo shows that an image load was attached; the test does not
        // wait for the image itself.
        assertNotNull(logo.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        assertEquals(View.VISIBLE, adView.findViewById(R.id.img_poster).getVisibility());

        // Clicking the container's first child must give exactly load success, then show, then
        // click, in that order.
        container.getChildAt(0).performClick();
        assertEquals(List.of("callLoadSuccess", "callNativeAdShow", "callNativeAdClick"), calls);
    }

    @Test
    public void emptyContentFallsBackAndOtherPatternsHaveNoPoster() {
        PictureTextExpressAd ad = new PictureTextExpressAd(activity);
        // subType 6 with no title, brand or images. The view is built with createView for the
        // data's pattern type and then filled by renderAdView.
        ad.subType = 6;
        HonorNativeAdData data = new HonorNativeAdData(ad, null);
        NativeAdRender render = new NativeAdRender();
        View adView = render.createView(activity, data.getAdPatternType());
        render.renderAdView(adView, data);
        assertEquals("点开有惊喜", text(adView, R.id.text_title));
        assertEquals("听说点开它的人都交了好运!", text(adView, R.id.text_desc));
        assertEquals("立即下载", text(adView, R.id.btn_cta));
        assertEquals(View.GONE, adView.findViewById(R.id.img_logo).getVisibility());
        assertEquals(View.GONE, adView.findViewById(R.id.img_poster).getVisibility());
    }
}
