/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * a loaded picture-text (native) ad, carrying what the host's side put up.
 */
package com.hihonor.adsdk.base.api.feed;

import android.content.Context;

import com.hihonor.adsdk.base.api.AdVideo;
import com.hihonor.adsdk.base.api.BaseExpressAd;

import java.util.List;

public class PictureTextExpressAd extends BaseExpressAd {
    public String title;
    public String brand;
    public List<String> images;
    public int imgWidth;
    public int imgHeight;
    public String logo;
    public int subType;
    public AdVideo adVideo;
    public int videoWidth;
    public int videoHeight;
    public String appVersion;
    public long pkgSizeBytes;
    public String appPackage;
    public String developerName;
    public String privacyAgreementUrl;
    public String permissionsUrl;
    public String homePage;

    public PictureTextExpressAd(Context context) {
        super(context);
    }

    public String getTitle() {
        return title;
    }

    public String getBrand() {
        return brand;
    }

    public List<String> getImages() {
        return images;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public String getLogo() {
        return logo;
    }

    public int getSubType() {
        return subType;
    }

    public boolean hasVideo() {
        return adVideo != null;
    }

    public AdVideo getAdVideo() {
        return adVideo;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public long getPkgSizeBytes() {
        return pkgSizeBytes;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    public String getPermissionsUrl() {
        return permissionsUrl;
    }

    public String getHomePage() {
        return homePage;
    }
}
