package com.zalnorel.e_paper;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zalnorel.e_paper.malaimurasu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "malaimurasuFlavor";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.1.1";
  public static final String MainUrl = System.getProperty("MainUrl", "http://news.example//");
  public static final boolean showAds = true;
}
