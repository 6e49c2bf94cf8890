package com.dravabex.yijianasda;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.dravabex.yejkasda";
  public static final String PACKAGE_NAME = "com.dravabex.yejkasda";
  public static final String APP_NAME = "数字魔法游戏";
  public static final String APP_ID = "";
  public static final String SPLASH_AD_ID = "";
  public static final String REWARDED_VIDEO_AD_ID = "";
  public static final String INTERSTITIAL_AD_ID = "";
  public static final String NATIVE_AD_ID = "";
  public static final String BANNER_AD_ID = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
