/*
 * Checks, under Robolectric, how the app's location service keeps the device's position in its
 * preferences and how that service follows the trip. TripRun.home reaches the home screen with the
 * device at a stop, and Utils then reads back the stored values. The second test makes the
 * activity manager list MyLocation as running and clears the started-service record before a
 * refresh, so any new start would show. Ending the trip must then put MyLocation among the stopped
 * services.
 */
package com.torvobex.attendant.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.services.MyLocation;
import com.torvobex.attendant.services.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Test
    public void myLocationKeepsTheCurrentPositionInThePrefs() {
        HomeScreenActivity home = TripRun.home(TripRun.STOP_801);
        // Stop 801 is {9.9930, 76.3050}, and the stored strings read 9.993 and 76.305, without the
        // trailing zeros.
        assertEquals("9.993", Utils.getCurrentLattitude(home));
        assertEquals("76.305", Utils.getCurrentLongitude(home));
        // The packets' form, with the hemispheres, is kept beside it.
        assertEquals("9.993,N", Utils.getCurrentLattitudeD(home));
        assertEquals("76.305,E", Utils.getCurrentLongitudeD(home));

        // FAR is {10.1000, 76.5000}, so the new fix must replace both stored forms, giving 10.1
        // and 76.5,E.
        TripRun.moveTo(home, TripRun.FAR);
        assertEquals("10.1", Utils.getCurrentLattitude(home));
        assertEquals("76.5,E", Utils.getCurrentLongitudeD(home));
    }

    @Test
    public void aRunningMyLocationIsNotStartedAgainAndTheTripsEndStopsIt() {
        HomeScreenActivity home = TripRun.home(TripRun.STOP_801);
        TripRun.startTrip(home);
        // The host's part: the system reports the service running.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(home, MyLocation.class);
        // The shadow's running-service list is what ActivityManager reports, so the refresh below
        // sees MyLocation as already running.
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // After this clear, any service the refresh starts becomes the next one reported, so a
        // null below means nothing was started.
        shadowOf(home).clearStartedServices();
        BoardingTest.refresh(home);
        assertNull(shadowOf(home).getNextStartedService());

        home.findViewById(R.id.start_end_trip_btn).performClick();
        AppRun.until(() -> !TripStartEndTest.started(home));
        List<String> stopped = new ArrayList<>();
        // Every stopped-service intent is drained, because MyLocation need not be the first
        // service stopped.
        for (Intent i; (i = shadowOf(home).getNextStoppedService()) != null; ) stopped.add(i.getComponent().getClassName());
        assertTrue(stopped.contains(MyLocation.class.getName()));
    }
}
