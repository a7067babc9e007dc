/*
 * Tracks the device position and publishes each fix to other parts of the app through
 * StringConstants statics, shared preferences and a broadcast. The one-argument constructor starts
 * updates through location() and then runs check_Network once. The two-argument constructor only
 * calls stop_gps_update on the new instance. The previous coordinates, running distance, last
 * per-fix distance and provider names live in StringConstants statics rather than in this object,
 * so a new Get_Location carries on the same running total. The inner listener does the per-fix
 * work of measuring, storing and broadcasting.
 */
package com.torvobex.attendant.services;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;

import com.torvobex.attendant.constants.StringConstants;
import com.torvobex.attendant.modelclasses.ConnectionDetector;
import com.torvobex.attendant.modelclasses.Music_Media_player;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Asks for a location update every 15 s or more. On each fix it adds the distance travelled to
 * StringConstants.OLD_DISTANCE, records the provider used, and writes the latitude and longitude
 * with hemisphere letters to the "MIF_LOC" preferences, then hands the fix on as the
 * BROADCAST_ACTION_GET_LOC broadcast that GNX_LOC_Service builds its packet from.
 */
public class Get_Location {
    /**
     * Set only by the one-argument constructor; the listener uses it for connectivity checks,
     * preferences and the broadcast.
     */
    Context mcontext;
    private LocationManager locManager;
    String provider;
    /**
     * One listener per object, so stop_gps_update removes exactly the registration that location()
     * made.
     */
    private LocationListener locListener = new DeviceLocationListener();

    private boolean gps_enabled = false;
    double lon_Get_Location;
    /**
     * Distance of the latest leg in metres, saved to StringConstants.last_Distance; unlike
     * sending_Distance it is not cumulative and is not broadcast.
     */
    int _Distance;
    String vehicle_moving_Freq, vehicle_not_moving_Freq, server_ip, server_port;
    double lat_Get_Location, distance;
    private View mView;
    boolean isError = false;
    /**
     * Running total sent as the Distance extra; it stays 0 on this object until a fix arrives
     * while StringConstants.old_lat is non-zero.
     */
    int sending_Distance;
    int satellites, satellitesInFix;
    /**
     * Mean Earth radius in metres for the haversine; a central angle of 0.001 rad is about 6371 m.
     */
    static final Double EARTH_RADIUS = 6371000.00;

    /**
     * Any exception from location() is printed and swallowed, so construction always completes and
     * check_Network still runs.
     */
    public Get_Location(Context mcontext) {
        this.mcontext = mcontext;

        Log.d("Inside_GetLocation", "run");
        new DeviceLocationListener();
        try {
            location();
        } catch (Exception e) {
            e.printStackTrace();
        }

        check_Network();
        Log.e("enterrrrr", "1");
    }

    /**
     * Leaves mcontext unset and requests no updates; stop_gps_update logs and swallows any
     * failure.
     */
    public Get_Location(Context mcontext, boolean status) {

        try {
            stop_gps_update();
            Log.v("Stopped1", "locManager");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With no internet connection and a download flagged as running, both download flags are
     * cleared and the file Music_Service registered in Music_Media_player.outputfile is deleted.
     * With a connection, or with no download running, nothing happens.
     */
    private void check_Network() {
        if (new ConnectionDetector(mcontext.getApplicationContext()).isConnectingToInternet() == false) {
            if (Music_Media_player.Downloading_status == true) {
                Music_Media_player.Downloading_last_file_status = false;
                Music_Media_player.Downloading_status = false;
                Music_Media_player.outputfile.delete();
            }


        }
    }

    /**
     * Removes any earlier registration of locListener before registering again, so repeated calls
     * never leave two update streams on the same listener. GPS wins when both providers are
     * enabled. If neither is enabled, provider keeps its previous value, which is null on a fresh
     * object; the request call then throws and the exception is caught and printed.
     */
    public void location() {

        Log.e("enterrrrr", "2");
        try {
            stop_gps_update();

        } catch (Exception e) {
            e.printStackTrace();
        }


        locManager = (LocationManager) mcontext.getSystemService(Context.LOCATION_SERVICE);
        // This local shadows the field gps_enabled; the field is refreshed only in
        // onLocationChanged.
        boolean gps_enabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (gps_enabled) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (network_enabled) {
            provider = LocationManager.NETWORK_PROVIDER;
        }

        try {
            // Either fine or coarse permission is enough; without either, no updates are requested
            // and nothing reports it.
            if (ActivityCompat.checkSelfPermission(mcontext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mcontext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Minimum interval 15000 ms and minimum distance 0 m, so fixes keep arriving about
                // every 15 s even when the device is still. With no Looper argument, callbacks run
                // on the calling thread, which must have a Looper.
                locManager.requestLocationUpdates(provider, 15000, 0, locListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Haversine distance in metres, truncated to an int
    public int CalculationByDistance(double initialLat, double initialLong, double finalLat, double finalLong) {
        // Example: from (0,0) to (0,1), latDiff is 0 and lonDiff 0.0174533 rad, a =
        // sin²(0.0087266) ≈ 7.615e-5, c ≈ 0.0174533, and distance ≈ 6371000 × 0.0174533 ≈ 111194.9
        // m, returned as 111194.
        double latDiff = Math.toRadians(finalLat - initialLat);
        double lonDiff = Math.toRadians(finalLong - initialLong);
        double a = Math.sin(latDiff / 2) * Math.sin(latDiff / 2) + Math.cos(Math.toRadians(initialLat)) * Math.cos(Math.toRadians(finalLat)) * Math.sin(lonDiff / 2) * Math.sin(lonDiff / 2);
        double c = 2 * Math.asin(Math.sqrt(a));
        // The field keeps the untruncated metres of the latest call.
        distance = EARTH_RADIUS * c;
        // The cast truncates toward zero, so moves under 1 m count as 0 and fractions are dropped
        // on every leg rather than accumulated.
        int meterInDec = (int) distance;
        return meterInDec;
    }

    public String getCurrentTime() {

        Calendar cal = Calendar.getInstance();
        // 24-hour local time with no separators, e.g. 14:05:09 becomes "140509".
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
        return sdf.format(cal.getTime());

    }

    public String getCurrentDate() {

        // Day, month and two-digit year with no separators, in the default time zone.
        SimpleDateFormat df = new SimpleDateFormat("ddMMyy");
        String dateformat = df.format(Calendar.getInstance().getTime());
        return dateformat;
    }


    /**
     * Its lat_old and lon_old only record the latest fix; the distance work reads
     * StringConstants.old_lat and old_lng instead.
     */
    public class DeviceLocationListener implements LocationListener {
        double lat_old = 0;
        double lon_old = 0;
        double lat_new, lon_new;
        String speed_Limit;

        String gsm_SignalStrength;

        public void onLocationChanged(Location loc) {
            try {
                // The current provider moves into last_Provider before it is overwritten, so the
                // pair describes the previous fix and this one.
                StringConstants.last_Provider = StringConstants.current_Provider;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Records the provider chosen at registration, not the one reported by the Location.
            StringConstants.current_Provider = provider;
            if (loc != null) {
                Log.e("location_changecontinu", "" + StringConstants.current_Provider);
                lat_new = loc.getLatitude();
                lon_new = loc.getLongitude();

                StringConstants.LAT_NEXT_PICKUP = Double.toString(lat_new);
                StringConstants.LNG_NEXT_PICKUP = Double.toString(lon_new);

                try {
                    // old_lat is 0 until a fix has been stored, so the first fix adds nothing; a
                    // real latitude of exactly 0 is also treated as having no previous fix.
                    if (StringConstants.old_lat != 0) {
                        // Argument order does not matter because the haversine is symmetric.
                        // Example: previous fix (0,0), OLD_DISTANCE 500, new fix (0,1) gives
                        // 111194 + 500 = 111694, saved back into OLD_DISTANCE.
                        sending_Distance = CalculationByDistance(lat_new, lon_new, StringConstants.old_lat, StringConstants.old_lng);
                        try {
                            sending_Distance = sending_Distance + StringConstants.OLD_DISTANCE;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        StringConstants.OLD_DISTANCE = sending_Distance;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ConnectionDetector con = new ConnectionDetector(mcontext);
                boolean isNetwork = con.isConnectingToInternet();
                String Net_work_status = Boolean.toString(isNetwork);
                String e_speed = Float.toString(loc.getAccuracy());
                gps_enabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean GPS_status = gps_enabled;
                try {
                    // The same leg is computed again for last_Distance; this does not depend on
                    // the old_lat guard above.
                    _Distance = CalculationByDistance(lat_new, lon_new, StringConstants.old_lat, StringConstants.old_lng);
                    // two network fixes in a row keep the previous distance
                    if (StringConstants.current_Provider.equals(locManager.NETWORK_PROVIDER)) {
                        if (StringConstants.last_Provider.equals(locManager.NETWORK_PROVIDER)) {
                            try {
                                _Distance = StringConstants.last_Distance;
                            } catch (Exception ff) {
                                ff.printStackTrace();
                            }
                        }
                    }
                    // Updated only after both distance calculations, so both measure from the
                    // previous fix; moving this earlier would make every leg 0.
                    StringConstants.old_lat = lat_new;
                    StringConstants.old_lng = lon_new;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                lat_old = lat_new;
                lon_old = lon_new;
                lat_Get_Location = lat_new;
                lon_Get_Location = lon_new;

                // Each fix resets the MIFARE_LOCATION pair to "0.0"; the real coordinates go to
                // MIF_LOC below.
                SharedPreferences pref_MIR = mcontext.getSharedPreferences("MIFARE_LOCATION", Context.MODE_PRIVATE);

                SharedPreferences.Editor editorr = pref_MIR.edit();

                editorr.putString("latitude_Mif_LOC", "0.0");
                editorr.putString("longitude_Mif_LOC", "0.0");

                editorr.commit();

                try {

                    // Latitude is stored as an absolute value plus a hemisphere letter: -12.5
                    // becomes "12.5,S", 48.1 becomes "48.1,N", and 0 counts as N ("0.0,N").
                    if (lat_Get_Location < 0) {
                        if ((lat_Get_Location * -1 + "").equals("null")) {
                            SharedPreferences pref_mif = mcontext.getSharedPreferences("MIF_LOC", Context.MODE_PRIVATE);

                            SharedPreferences.Editor editorr_mif = pref_mif.edit();

                            editorr_mif.putString("latitude_GNX_LOC", "0.0" + "," + "S");
                            editorr_mif.commit();
                        } else {
                            SharedPreferences pref_mif = mcontext.getSharedPreferences("MIF_LOC", Context.MODE_PRIVATE);

                            SharedPreferences.Editor editorr_mif = pref_mif.edit();

                            editorr_mif.putString("latitude_GNX_LOC", "" + (Double.toString(Math.abs(lat_Get_Location * -1))) + "," + "S");
                            editorr_mif.commit();
                        }

                    } else {
                        if ((lat_Get_Location + "").equals("null")) {
                            SharedPreferences pref_mif = mcontext.getSharedPreferences("MIF_LOC", Context.MODE_PRIVATE);

                            SharedPreferences.Editor editorr_mif = pref_mif.edit();

                            editorr_mif.putString("latitude_GNX_LOC", "0.0" + "," + "N");
                            editorr_mif.commit();
                        } else {
                            SharedPreferences pref_mif = mcontext.getSharedPreferences("MIF_LOC", Context.MODE_PRIVATE);

                            SharedPreferences.Editor editorr_mif = pref_mif.edit();

                            editorr_mif.putString("latitude_GNX_LOC", "" + lat_Get_Location + "," + "N");
                            editorr_mif.commit();
                        }

                    }
                    // Longitude follows the same rule: -3.7 becomes "3.7,W" and 0 becomes "0.0,E".
                    if (lon_Get_Location < 0) {
                        if ((lon_Get_Location * -1 + "").equals("null")) {
                            SharedPreferences pref_mif = mcontext.getSharedPreferences("MIF_LOC", Context.MODE_PRIVATE);

                            SharedPreferences.Editor editorr_mif = pref_mif.edit();

                            editorr_mif.putString("longitude_GNX_LOC", "0.0" + "," + "W");
                            editorr_mif.commit();
                        } else {
                            SharedPreferences pref_mif = mcontext.getSharedPreferences("MIF_LOC", Context.MODE_PRIVATE);

                            SharedPreferences.Editor editorr_mif = pref_mif.edit();

                            editorr_mif.putString("longitude_GNX_LOC", "" + (Double.toString(Math.abs(lon_Get_Location * -1))) + "," + "W");
                            editorr_mif.commit();

                        }

                    } else {
                        if ((lon_Get_Location + "").equals("null")) {
                            SharedPreferences pref_mif = mcontext.getSharedPreferences("MIF_LOC", Context.MODE_PRIVATE);

                            SharedPreferences.Editor editorr_mif = pref_mif.edit();

                            editorr_mif.putString("longitude_GNX_LOC", "0.0" + "," + "E");
                            editorr_mif.commit();
                        } else {

                            SharedPreferences pref_mif = mcontext.getSharedPreferences("MIF_LOC", Context.MODE_PRIVATE);

                            SharedPreferences.Editor editorr_mif = pref_mif.edit();

                            editorr_mif.putString("longitude_GNX_LOC", "" + lon_Get_Location + "," + "E");
                            editorr_mif.commit();
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even if a preference write throws.
                    Log.d("logged_time", getCurrentTime());
                }

                // Stored after the MIF_LOC writes, so the next fix's two-network-fix rule reuses
                // this fix's leg.
                StringConstants.last_Distance = _Distance;


                SharedPreferences pref_map_location = mcontext.getSharedPreferences("trip_list__for_map_pref", Context.MODE_PRIVATE);
                speed_Limit = pref_map_location.getString("speed_Limit", null);

                // Defaults to an empty string when no status has been saved, and that empty string
                // is what vehicle_Moving carries.
                String vehicle_moving_Status = mcontext.getSharedPreferences("VEHICLE_STATUS_PREF", Context.MODE_PRIVATE).getString("veh_status", "");
                Log.d("vehicle_moving_Status", vehicle_moving_Status + "");

                SharedPreferences pref_time = mcontext.getSharedPreferences("LOGGED_TIME", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor12 = pref_time.edit();
                // LOGGED_TIME records, in HHmmss form, when the latest fix was handled.
                editor12.putString("logged_time", getCurrentTime());
                editor12.commit();

                // The extras GNX_LOC_Service reads, all text; Latitude and Longitude as MIF_LOC holds them.
                SharedPreferences pref_mif_loc = mcontext.getSharedPreferences("MIF_LOC", Context.MODE_PRIVATE);
                // Coordinates are read back from the preferences just committed. setPackage limits
                // delivery to receivers in this app. Speed is getSpeed in metres per second, and
                // Gps_quality is the accuracy radius in metres.
                mcontext.sendBroadcast(new Intent("BROADCAST_ACTION_GET_LOC").setPackage(mcontext.getPackageName())
                        .putExtra("Latitude", pref_mif_loc.getString("latitude_GNX_LOC", null))
                        .putExtra("Longitude", pref_mif_loc.getString("longitude_GNX_LOC", null))
                        .putExtra("Speed", Float.toString(loc.getSpeed()))
                        .putExtra("Gps_quality", Float.toString(loc.getAccuracy()))
                        .putExtra("satellites", Integer.toString(satellites))
                        .putExtra("Distance", Integer.toString(sending_Distance))
                        .putExtra("vehicle_Moving", vehicle_moving_Status));

                Log.e("enterrrrr", "5");

            }

        }

        /**
         * Provider changes are ignored; if the chosen provider is turned off, no new fixes arrive
         * until location() runs again.
         */
        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }


    /**
     * Any failure, including locManager not yet being set, is logged and swallowed, so callers can
     * call this without checking state.
     */
    public void stop_gps_update() {
        try {
            locManager.removeUpdates(locListener);
            Log.v("Stopped_gps_update", "locManager");
        } catch (Exception e) {
            Log.v("Stopped_gps_failed", "locManager");
            e.printStackTrace();

        }
    }

}
