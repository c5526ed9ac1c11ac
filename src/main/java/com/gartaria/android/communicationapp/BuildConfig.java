package com.gartaria.android.communicationapp;

/**
 * The build's constants. IS_ANDROID_TEST is true only in builds made for the Android tests, which
 * offer the simulated TAP (MOCK) in the connect dialog.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gartaria.android.communicationapp";
  public static final boolean IS_ANDROID_TEST = false;
}
