/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * an ad's dislike menu.
 */
package com.hihonor.adsdk.base.callback;

import android.view.View;

import com.hihonor.adsdk.base.bean.DislikeInfo;

public interface DislikeItemClickListener {
    void onShow();

    void onFeedItemClick(int position, DislikeInfo dislikeInfo, View view);

    void onCancel();
}
