/*
 * Reads and stores the device's current position for the rest of the app, and starts or stops the
 * MyLocation service. Each position getter prefers a value saved through SharedPreference and
 * falls back to the newest last-known fix from LocationManager only when that value is empty, then
 * to a zero default. Two formats sit side by side: plain signed decimals and unsigned degrees with
 * a hemisphere letter, each under its own key with a matching setter and clear method. The service
 * methods need an instance from getInstance; every other member is static.
 */
package com.torvobex.attendant.services;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.torvobex.attendant.storage.SharedPreference;

public class Utils {
    public static Utils utils = null;


    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * one.
     */
    public static Utils getInstance() {
        if (utils == null) {
            utils = new Utils();
        }
        return utils;
    }

    public static String getCurrentLattitude(Context context) {
        // Stored text wins when non-empty; otherwise getLastBestLocation is queried once for the
        // null test and again for the value. isEmpty is called on getValue's result directly, so
        // it must not return null for this key.
        return !SharedPreference.getInstance().getValue(context, "CURRENTLATTITUDE").isEmpty() ? SharedPreference.getInstance().getValue(context, "CURRENTLATTITUDE")
                : getLastBestLocation(context) != null ? String.valueOf(getLastBestLocation(context).getLatitude()) : "0.0";
    }

    /**
     * The longitude keys carry an underscore after CURRENT while the latitude keys do not, so each
     * getter, setter and clear must copy its key string exactly or they address different entries.
     */
    public static String getCurrentLongitude(Context context) {
        return !SharedPreference.getInstance().getValue(context, "CURRENT_LONGITUDE").isEmpty() ? SharedPreference.getInstance().getValue(context, "CURRENT_LONGITUDE")
                : getLastBestLocation(context) != null ? String.valueOf(getLastBestLocation(context).getLongitude()) : "0.0";
    }

    /**
     * The fallback here is unsigned degrees plus a hemisphere letter, e.g. -12.5 gives "12.5,S",
     * with "0.0,N" when there is no fix. The stored preference is returned as is; the D setters
     * keep it under a key of its own, so the plain decimal the geofence checks parse stays apart.
     */
    public static String getCurrentLattitudeD(Context context) {
        return !SharedPreference.getInstance().getValue(context, "CURRENTLATTITUDE_D").isEmpty() ? SharedPreference.getInstance().getValue(context, "CURRENTLATTITUDE_D")
                : getLastBestLocation(context) != null ? getLattitude(getLastBestLocation(context)) : "0.0,N";
    }

    /**
     * Mirrors getCurrentLattitudeD with an E or W letter, and "0.0,E" when there is no fix.
     */
    public static String getCurrentLongitudeD(Context context) {
        return !SharedPreference.getInstance().getValue(context, "CURRENT_LONGITUDE_D").isEmpty() ? SharedPreference.getInstance().getValue(context, "CURRENT_LONGITUDE_D")
                : getLastBestLocation(context) != null ? getLongitude(getLastBestLocation(context)) : "0.0,E";
    }

    // Newer of the last known GPS and network fixes; null without location permission.
    public static Location getLastBestLocation(Context mContext) {

        Location locationGPS = null;

        Location locationNet = null;
        long GPSLocationTime = 0;
        LocationManager mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Runtime permission checks exist only from API 23; below that the last-known fixes are
        // read without a check.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // Either fine or coarse permission is enough to continue.
            if (mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && mContext.checkSelfPermission(
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                return null;
            } else {

                locationGPS = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                locationNet = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);


                // A missing fix keeps a time of 0, so the other provider wins the comparison.
                if (null != locationGPS) {GPSLocationTime = locationGPS.getTime();}


                long NetLocationTime = 0;

                if (null != locationNet) {
                    NetLocationTime = locationNet.getTime();
                }
                // GPS is returned only when strictly newer; equal times, a missing GPS fix, or
                // both missing yield the network result, which is null in the last case. Example:
                // GPS at 1000 ms and network at 900 ms gives 100 > 0, so GPS; network alone gives
                // 0 - 900 < 0, so network.
                if (0 < GPSLocationTime - NetLocationTime) {
                    return locationGPS;
                } else {
                    return locationNet;
                }


            }


        } else {
            locationGPS = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            locationNet = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);


            if (null != locationGPS) {GPSLocationTime = locationGPS.getTime();}


            long NetLocationTime = 0;

            if (null != locationNet) {
                NetLocationTime = locationNet.getTime();
            }
            if (0 < GPSLocationTime - NetLocationTime) {
                return locationGPS;
            } else {
                return locationNet;
            }

        }
    }


    /**
     * Stores the signed decimal text, e.g. -12.5 as "-12.5".
     */
    public static void setCurrentLattitude(Context context, double mValue) {
        SharedPreference.getInstance().updateValue(context, "CURRENTLATTITUDE", String.valueOf(mValue));
    }

    public static void setCurrentLongitude(Context context, double mValue) {
        SharedPreference.getInstance().updateValue(context, "CURRENT_LONGITUDE", String.valueOf(mValue));
    }

    /**
     * The text is stored unchanged with no check of its form, and getCurrentLattitudeD hands it
     * back as stored.
     */
    public static void setCurrentLattitudeD(Context context, String mValue) {
        SharedPreference.getInstance().updateValue(context, "CURRENTLATTITUDE_D", mValue);
    }

    public static void setCurrentLongitudeD(Context context, String mValue) {
        SharedPreference.getInstance().updateValue(context, "CURRENT_LONGITUDE_D", mValue);
    }

    /**
     * Clearing is what lets getCurrentLattitude return to live fixes, since its fallback runs only
     * while the stored value is empty.
     */
    public static void clearCurrentLattitude(Context context) {
        SharedPreference.getInstance().removeValue(context, "CURRENTLATTITUDE");
    }

    public static void clearCurrentLongitude(Context context) {
        SharedPreference.getInstance().removeValue(context, "CURRENT_LONGITUDE");
    }

    public static void clearCurrentLattitudeD(Context context) {
        SharedPreference.getInstance().removeValue(context, "CURRENTLATTITUDE_D");
    }

    public static void clearCurrentLongitudeD(Context context) {
        SharedPreference.getInstance().removeValue(context, "CURRENT_LONGITUDE_D");
    }

    public static String getLattitude(Location location) {
        // The sign moves into the letter: negative latitudes are negated and tagged S, zero and
        // positive ones tagged N, so 45.1 gives "45.1,N".
        return location.getLatitude() < 0 ? (location.getLatitude() * -1) + "," + "S" : location.getLatitude() + "," + "N";
    }

    public static String getLongitude(Location location) {
        // Same scheme for longitude: -77.25 gives "77.25,W" and 0.0 gives "0.0,E".
        return location.getLongitude() < 0 ? (location.getLongitude() * -1) + "," + "W" : location.getLongitude() + "," + "E";
    }


    /**
     * True below API 26, where a plain startService is used instead of startForegroundService.
     */
    public static boolean isPreOreo() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }


    /**
     * Lint's NewApi warning is silenced because startForegroundService needs API 26 and is reached
     * only after the isPreOreo runtime check.
     */
    @SuppressLint("NewApi")
    public void startLocationSignal(Context context) {
        // A service already listed as running is not started again.
        if (!isServiceRunning(context, MyLocation.class)) {
            if (isPreOreo()) {
                Intent service = new Intent(context, MyLocation.class);
                context.startService(service);
            } else {
                Intent service = new Intent(context, MyLocation.class);
                // From Android 8.0 a service started this way must call startForeground shortly
                // after, or the platform stops it with an error.
                context.startForegroundService(service);
            }
        }

    }

    public void stopLocationSignalService(Context context) {
        if (isServiceRunning(context, MyLocation.class)) {
            Intent myService = new Intent(context, MyLocation.class);
            context.stopService(myService);
        }

    }

    private boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Linear scan comparing fully qualified class names; from Android 8.0 getRunningServices
        // lists only the caller's own services, which still covers MyLocation since it sits in
        // this app's package.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
