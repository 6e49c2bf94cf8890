/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * the events of an ad's video.
 */
package com.hihonor.adsdk.common.video;

public interface OnVideoPlayListener {
    void onVideoPrepare();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoEnd();

    void onVideoError(int code, String message);
}
