/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * an ad's video: a view, and the play events that the host's side drives.
 */
package com.hihonor.adsdk.base.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.hihonor.adsdk.common.video.OnVideoPlayListener;

public class AdVideo {
    private final View videoView;
    private OnVideoPlayListener videoListener;

    public AdVideo(Context context) {
        videoView = new FrameLayout(context);
    }

    public View getVideoView() {
        return videoView;
    }

    public void setVideoListener(OnVideoPlayListener videoListener) {
        this.videoListener = videoListener;
    }

    public void play() {
        if (videoListener != null) {
            videoListener.onVideoPrepare();
            videoListener.onVideoStart();
        }
    }

    public void pause() {
        if (videoListener != null) {
            videoListener.onVideoPause();
        }
    }

    public void resume() {
        if (videoListener != null) {
            videoListener.onVideoResume();
        }
    }

    public void complete() {
        if (videoListener != null) {
            videoListener.onVideoEnd();
        }
    }

    public void fail(int code, String message) {
        if (videoListener != null) {
            videoListener.onVideoError(code, message);
        }
    }
}
