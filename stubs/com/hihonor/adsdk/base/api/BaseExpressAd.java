/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * what every ad does. Its view reports the impression when it first shows on screen and onAdClicked
 * when clicked; close and dislike are the user's acts, for the host's side to call.
 */
package com.hihonor.adsdk.base.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.bean.DislikeInfo;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;

public abstract class BaseExpressAd {
    protected final Context context;
    private AdSlot adSlot;
    private AdListener adListener;
    private DislikeItemClickListener dislikeClickListener;
    private View expressAdView;
    private boolean impressed;
    private boolean released;

    protected BaseExpressAd(Context context) {
        this.context = context;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setDislikeClickListener(DislikeItemClickListener dislikeClickListener) {
        this.dislikeClickListener = dislikeClickListener;
    }

    /** The ad's own view, or null once released. */
    public View getExpressAdView() {
        if (expressAdView == null && !released) {
            expressAdView = new FrameLayout(context);
            bind(expressAdView);
        }
        return expressAdView;
    }

    /** Ties the ad to a view that shows it. */
    public void bind(View view) {
        view.setOnClickListener(v -> {
            if (adListener != null) {
                adListener.onAdClicked();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                reportImpression();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        if (view.isAttachedToWindow()) {
            reportImpression();
        }
    }

    /** The first showing of the ad, once. */
    protected void reportImpression() {
        if (!impressed && adListener != null) {
            impressed = true;
            adListener.onAdImpression();
        }
    }

    /** The user closes the ad. */
    public void close() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    /** The user picks a reason in the ad's dislike menu. */
    public void dislike(int position) {
        if (dislikeClickListener != null) {
            dislikeClickListener.onFeedItemClick(position, new DislikeInfo(), expressAdView);
        }
    }

    public void release() {
        released = true;
        adListener = null;
        dislikeClickListener = null;
        expressAdView = null;
    }

    public boolean isReleased() {
        return released;
    }
}
