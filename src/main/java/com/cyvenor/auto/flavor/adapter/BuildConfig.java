package com.cyvenor.auto.flavor.adapter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.cyvenor.auto.flavor.adapter";
  @Deprecated
  public static final String APPLICATION_ID = "com.cyvenor.auto.flavor.adapter";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "common";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String SUB_FLAVOR = "sfgj_szx";
}
