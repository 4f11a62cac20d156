package com.fentavex.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean ENABLE_LOGGING = false;
  public static final boolean ENABLE_ADJUST_LIVE_ENVIRONMENT = true;
  public static final boolean HOCKEYAPP_SHOW_UPDATES = false;
  public static final boolean HOCKEYAPP_REPORT_CRASHES = true;
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fentavex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2002019;
  public static final String VERSION_NAME = "2.0.2";
}
