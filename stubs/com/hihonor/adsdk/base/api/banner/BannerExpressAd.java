/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * a loaded banner ad.
 */
package com.hihonor.adsdk.base.api.banner;

import android.content.Context;

import com.hihonor.adsdk.base.api.BaseExpressAd;

public class BannerExpressAd extends BaseExpressAd {

    public BannerExpressAd(Context context) {
        super(context);
    }
}
