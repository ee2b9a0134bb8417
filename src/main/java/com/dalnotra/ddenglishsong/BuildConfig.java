package com.dalnotra.ddenglishsong;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.lorvevia.english";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 2002005;
  public static final String VERSION_NAME = "2.2.5";
  public static final boolean IS_API_TEST = false;
  public static final boolean IS_SHOW_LOG = false;
  public static final boolean IS_TOOL_ENABLE = false;
  public static final String UMENG_APP_KEY = "UMENG_APP_KEY_PLACEHOLDER";
  public static final String TCA_APP_KEY = "TCA_APP_KEY_PLACEHOLDER";
  public static final boolean IS_REACH_LIMIT = false;
  public static final String BUGLY_APP_ID = "BUGLY_APP_ID_PLACEHOLDER";
  public static final String API_CACHE_TIME = "Cache-Control: public, max-age=28800";
  public static final boolean IS_YINGTAO_BUILD = true;
  public static final boolean enableAdvertisementFeature = true;
}
