/*
 * Stand-in for the WindMill mediation SDK, which no registry serves and which is not rebuilt here:
 * the base of a rewarded video adapter.
 */
package com.velrilio.sdk.custom;

public abstract class WMCustomRewardAdapter extends WMCustomVideoAdapter {

    public void callVideoAdReward(boolean isRewardValid) {
        call("callVideoAdReward", isRewardValid);
    }
}
