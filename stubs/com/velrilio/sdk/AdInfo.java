/*
 * Stand-in for the WindMill mediation SDK, which no registry serves and which is not rebuilt here:
 * what the host is told of an ad in a native ad's callbacks.
 */
package com.velrilio.sdk;

public class AdInfo {
    private final int networkId;

    public AdInfo(int networkId) {
        this.networkId = networkId;
    }

    public int getNetworkId() {
        return networkId;
    }

    @Override
    public String toString() {
        return "AdInfo{networkId=" + networkId + "}";
    }
}
