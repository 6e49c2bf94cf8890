/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * the reward a user earned by watching.
 */
package com.hihonor.adsdk.base.api.reward;

public class RewardItem {
}
