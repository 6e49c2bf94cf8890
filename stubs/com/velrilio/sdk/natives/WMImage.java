/*
 * Stand-in for the WindMill mediation SDK, which no registry serves and which is not rebuilt here:
 * one image of a native ad.
 */
package com.velrilio.sdk.natives;

public interface WMImage {
    int getWidth();

    int getHeight();

    String getImageUrl();

    boolean isValid();
}
