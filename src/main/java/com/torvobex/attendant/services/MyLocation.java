/*
 * Runs as a sticky service that keeps a location listener registered and saves each fix through
 * Utils. onCreate first promotes the service to the foreground with a low-importance notification
 * on Oreo and later. It then creates the listener, whose constructor registers it for updates.
 * onDestroy removes that registration and cancels the notification. onBind returns null, so the
 * service cannot be bound. onStartCommand ignores its intent and returns START_STICKY, asking the
 * system to recreate the service after it is killed.
 */
package com.torvobex.attendant.services;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;

import com.torvobex.attendant.R;

public class MyLocation extends Service {

    /**
     * startForeground and cancelBackgroundServiceNotification use the same id, so cancel removes
     * the notification posted at start.
     */
    int NOTIFICATION_ID = 545432;
    String NOTIFICATION_CHANNEL_ID = "220";
    String NOTIFICATION_CHANNEL_NAME = "ATTENDANTAPP";
    NotificationManager notificationManager;
    DeviceLocationListener deviceLocationListener;
    Context mcontext;
    private LocationManager locManager;
    Notification.Builder builder;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the listener is created, so the service is already in the foreground when
        // updates are requested.
        setForegroundNotification();
        deviceLocationListener = new DeviceLocationListener(getApplicationContext());

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @SuppressLint("NewApi")
    public void setForegroundNotification() {
        // Before Oreo the service stays a plain background service, and builder and
        // notificationManager stay null.
        if (!Utils.isPreOreo()) {
            builder = backgroundServiceNotification(getApplicationContext());
            startForeground(NOTIFICATION_ID, builder.build());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder backgroundServiceNotification(final Context context) {
        builder = new Notification.Builder(context);
        builder.setAutoCancel(true);
        // The two strings are joined with no separator.
        builder.setContentTitle(context.getResources().getString(R.string.location_fetching_by_txt) + context.getResources().getString(R.string.app_name));

        builder.setSmallIcon(R.drawable.notification_tsb);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating a channel whose id already exists does not create a duplicate, so repeated
        // calls are harmless.
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);

        builder.setChannelId(NOTIFICATION_CHANNEL_ID);
        notificationManager.createNotificationChannel(notificationChannel);
        return builder;
    }

    public void cancelBackgroundServiceNotification(Context context) {
        // notificationManager is non-null only if backgroundServiceNotification ran, so on earlier
        // versions nothing is cancelled.
        if (notificationManager != null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // locManager is assigned in setLocationListener before the permission check, so it can be
        // set even when no updates were requested.
        if (locManager != null && deviceLocationListener != null) {
            locManager.removeUpdates(deviceLocationListener);
        }
        cancelBackgroundServiceNotification(getApplicationContext());
    }

    public class DeviceLocationListener implements LocationListener {

        Context mContext;

        /**
         * Registering in the constructor means that creating the object is enough to start
         * updates.
         */
        public DeviceLocationListener(Context mContext) {
            this.mContext = mContext;
            setLocationListener();
        }

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {

                // Saves both the raw coordinates and the forms Utils derives from the Location.
                Utils.setCurrentLattitude(mContext, location.getLatitude());
                Utils.setCurrentLongitude(mContext, location.getLongitude());
                Utils.setCurrentLattitudeD(mContext, Utils.getLattitude(location));
                Utils.setCurrentLongitudeD(mContext, Utils.getLongitude(location));

            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }


        public void setLocationListener() {
            locManager = (LocationManager) mContext.getSystemService(LOCATION_SERVICE);
            // Only fine location permission counts here; with only coarse permission no updates
            // are requested.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                String provider = getLocationProvider(locManager);
                if (!provider.isEmpty()) {
                    // Minimum time 0 ms and minimum distance 1 m, so a fix can be delivered
                    // whenever the position moves by at least a metre.
                    locManager.requestLocationUpdates(provider, 0, 1, this);
                }
            }
        }

        /**
         * GPS is preferred over network. An empty string means neither is enabled, and
         * setLocationListener then skips registration.
         */
        public String getLocationProvider(LocationManager locationManager) {
            String provider = "";
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else if (locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            }

            return provider;
        }
    }

}
