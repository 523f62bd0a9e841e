package com.veldevan;

/**
 * 静态变量
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.veldevan";
  public static final String BUILD_TYPE = "release";
  // Fields from the variant
  public static final String CCF_BASE_VERSION_NAME = "1.2.3";
  public static final String CCF_BASE_VERSION_CODE = "13";
}
