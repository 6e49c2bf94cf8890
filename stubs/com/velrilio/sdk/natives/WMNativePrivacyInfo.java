/*
 * Stand-in for the WindMill mediation SDK, which no registry serves and which is not rebuilt here:
 * the app information that a download ad shows.
 */
package com.velrilio.sdk.natives;

public class WMNativePrivacyInfo implements WMNativeAdData.AppInfo {
    private final String appName;
    private final String versionName;
    private final long appSize;
    private final String packageName;
    private final String developerName;
    private final String privacyUrl;
    private final String description;
    private final String permissionsUrl;
    private final String homePage;

    public WMNativePrivacyInfo(String appName, String versionName, long appSize, String packageName, String developerName,
                               String privacyUrl, String description, String permissionsUrl, String homePage) {
        this.appName = appName;
        this.versionName = versionName;
        this.appSize = appSize;
        this.packageName = packageName;
        this.developerName = developerName;
        this.privacyUrl = privacyUrl;
        this.description = description;
        this.permissionsUrl = permissionsUrl;
        this.homePage = homePage;
    }

    @Override
    public String toString() {
        return "WMNativePrivacyInfo{" + appName + "," + versionName + "," + appSize + "," + packageName + "," + developerName
                + "," + privacyUrl + "," + description + "," + permissionsUrl + "," + homePage + "}";
    }
}
