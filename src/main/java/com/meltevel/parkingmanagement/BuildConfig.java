package com.meltevel.parkingmanagement;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.meltevel.parkingmanagement";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1104;
  public static final String VERSION_NAME = "3.52.24";
  public static final boolean isLog = false;
  public static final String BASE_URL = "https://api.parking.example:9443/parkapp/";
}
