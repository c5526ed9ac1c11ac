package com.gartaria.android.communicationapp;

/**
 * The binding property ids this module names, with the values of the library's BR.
 */
public class BR {
  public static final int _all = 0;

  public static final int appLoaded = 52;

  public static final int loadTargetAppError = 55;

  public static final int loading = 58;
}
