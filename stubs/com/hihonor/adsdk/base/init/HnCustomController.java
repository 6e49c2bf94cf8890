/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * the privacy questions the SDK asks, with its own defaults: everything allowed, nothing given.
 */
package com.hihonor.adsdk.base.init;

import android.location.Location;

public abstract class HnCustomController {

    public boolean isCanUseLocation() {
        return true;
    }

    public Location getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean isCanGetAllPackages() {
        return true;
    }

    public boolean alist() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUseWriteLogToDisk() {
        return true;
    }
}
