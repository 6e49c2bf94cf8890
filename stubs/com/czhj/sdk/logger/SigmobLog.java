/*
 * Stand-in for the Sigmob SDK's logger, which no registry serves: writes to android.util.Log.
 */
package com.czhj.sdk.logger;

import android.util.Log;

public final class SigmobLog {
    private static final String TAG = "SigmobLog";

    private SigmobLog() {
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
