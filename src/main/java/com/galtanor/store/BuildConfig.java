package com.galtanor.store;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galtanor.store";
  public static final String BUILD_TYPE = "preview";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "0.1.0";
  public static final String API_BASE_URL = "https://shop.example/api/mobile/v1/";
  public static final String SITE_BASE_URL = "https://shop.example/";
}
