/*
 * Holds custom permission name strings; only C2D_MESSAGE uses the same package prefix as
 * BuildConfig's APPLICATION_ID.
 */
package com.torvobex.attendant;

public final class Manifest {

  public static final class permission {

    public final static String READ_PHONE_STATE = "com.torvobex.attendant.permission.READ_PHONE_STATE";

    public final static String MAPS_RECEIVE = "com.torvobex.attendant.permission.MAPS_RECEIVE";

    public final static String C2D_MESSAGE = "com.torvobex.transportcompany.attendant.permission.C2D_MESSAGE";

  }
}
