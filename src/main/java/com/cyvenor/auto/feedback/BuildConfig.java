package com.cyvenor.auto.feedback;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.cyvenor.auto.feedback";
  public static final String BUILD_TYPE = "release";
  public static final int DESIGN_STYLE = 0;
  public static final String FLAVOR = "common";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  @Deprecated
  public static final String APPLICATION_ID = "com.cyvenor.auto.feedback";
}
