package com.hihonor.magichome.domestic;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.hihonor.magichome";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "marketPrdHuawei";

  public static final int CHANNEL_TYPE = 2;

  public static final boolean IS_BETA = false;

  public static final boolean IS_PUBLIC_TEST = false;

  public static final int VERSION_CODE = 106001310;

  public static final String VERSION_NAME = "10.60.01.310";

  public static final boolean USE_PROD_ACCOUNT = true;

  public static final String FLAVOR_channel = "market";

  public static final int VERSION_TYPE = 1;

  public static final String FLAVOR_version = "prd";

  public static final String FLAVOR_market_channel = "huawei";
}
