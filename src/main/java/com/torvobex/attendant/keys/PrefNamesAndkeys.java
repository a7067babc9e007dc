/*
 * Three public static string names, each identifying a separate group of stored preferences.
 */
package com.torvobex.attendant.keys;

public class PrefNamesAndkeys {
    public static String LIVE_RECOGNITION_PREF="LiveRecoPref";
    public static String TRIP_ID_PREF="TripIdPref";
    public static String LOGIN_PREF="LoginPref";
}
