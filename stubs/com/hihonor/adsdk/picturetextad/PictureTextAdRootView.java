/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * the frame that an app-rendered picture-text ad is drawn in; setAd ties the ad to it.
 */
package com.hihonor.adsdk.picturetextad;

import android.content.Context;
import android.widget.FrameLayout;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;

public class PictureTextAdRootView extends FrameLayout {

    public PictureTextAdRootView(Context context) {
        super(context);
    }

    public void setAd(PictureTextExpressAd ad) {
        ad.bind(this);
    }
}
