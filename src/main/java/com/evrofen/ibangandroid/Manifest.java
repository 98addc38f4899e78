/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.evrofen.ibangandroid;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.evrofen.ibangandroid.permission.JPUSH_MESSAGE";
  }
}
