/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * the reason a user picked when disliking an ad.
 */
package com.hihonor.adsdk.base.bean;

public class DislikeInfo {
}
