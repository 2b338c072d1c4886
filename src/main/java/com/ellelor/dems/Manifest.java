/*
 * Holds the full string name of the custom push-message permission for code to reference.
 */
package com.ellelor.dems;

/** Manifest permission constants.
  */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.ellelor.dems.permission.JPUSH_MESSAGE";
  }
}
