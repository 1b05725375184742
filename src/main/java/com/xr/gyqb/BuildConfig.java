package com.xr.gyqb;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zfkj.wyhj";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sbg";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "1.0";
}
