package com.syrivel.atscontainer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syrivel.atscontainer";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "7.8.0-1002";
  public static final int VERSION_CODE = 1002;
}
