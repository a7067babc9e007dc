package com.torvobex.attendant.trip;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.modelclasses.New_Storage_Student;
import com.torvobex.attendant.services.MyLocation;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The running trip as the tests drive it: the home screen, the device's position, the services the app starts. */
public final class TripRun {

    // Seed: trips 101 and 102 (attendant1) hold Arjun Nair and Diya Thomas (school 401, stop 801),
    // Kabir Shah (402, stop 802) and Nila Joseph (402, stop 803).
    public static final double[] STOP_801 = {9.9930, 76.3050};
    /** 167 m north of stop 801: inside the seed's 200 m pickup geofence, not at the stop. */
    static final double[] NEAR_801 = {9.9945, 76.3050};
    static final double[] STOP_802 = {9.9890, 76.3010};
    public static final double[] SCHOOL_401 = {9.9816, 76.2999};
    public static final double[] FAR = {10.1000, 76.5000};

    private TripRun() {
    }

    /** From the launcher to the home screen of trips 101 and 102, with the device at this position. */
    public static HomeScreenActivity home(double[] at) {
        return home("attendant1", "pass1234", at, 0, 1);
    }

    public static HomeScreenActivity home(String user, String password, double[] at, int... trips) {
        // The person's part: the location permission the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeScreenActivity home = AppRun.home(user, password, trips);
        run(home, MyLocation.class);
        moveTo(home, at);
        return home;
    }

    /** The host's part: the device reports a new position to the listeners. */
    public static void moveTo(Context context, double[] at) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(at[0]);
        l.setLongitude(at[1]);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
        AppRun.until(() -> true);
    }

    /**
     * The host's part: after this many seconds the device reports a new position, the fix stamped
     * with the clock (a listener gets no two fixes closer in time than it asked for).
     */
    public static void moveAfter(int seconds, Context context, double[] at) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(at[0]);
        l.setLongitude(at[1]);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        AppRun.until(() -> true);
    }

    /** The host's part: runs the service of this class that the app last asked to start. */
    static <T extends Service> T run(Activity activity, Class<T> type) {
        Intent intent = null;
        for (Intent i : shadowOf(activity).getAllStartedServices()) {
            if (i.getComponent().getClassName().equals(type.getName())) intent = i;
        }
        if (intent == null) throw new AssertionError(type.getSimpleName() + " was not started");
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    }

    static void startTrip(HomeScreenActivity home) {
        final Button button = home.findViewById(R.id.start_end_trip_btn);
        button.performClick();
        AppRun.until(() -> button.getText().toString().equals(home.getString(R.string.end_trip_btn_txt)));
    }

    static ListView list(Activity home) {
        return home.findViewById(R.id.listView_student_list);
    }

    /** The names in the list, in its order. */
    static List<String> names(Activity home) {
        List<String> names = new ArrayList<>();
        ListView list = list(home);
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((New_Storage_Student) list.getAdapter().getItem(i)).getname());
        return names;
    }

    /** The list row of this student, as the list builds it. */
    static View row(Activity home, String name) {
        ListView list = list(home);
        int position = names(home).indexOf(name);
        if (position < 0) throw new AssertionError(name + " is not in the list");
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a button of the student's row and lets the app finish. */
    static void tap(Activity home, String name, int button) {
        row(home, name).findViewById(button).performClick();
        AppRun.until(() -> true);
    }

    /** The student's attendance (present, absent, drop), e.g. "101" for boarded; "" without a row. */
    static String attendance(Context context, String admission) {
        DriverConsoleAppDAO dao = new DriverConsoleAppDAO(context);
        dao.openDB();
        Cursor c = dao.getDatabaseValues_STUDENT_ATTENDANCE(admission);
        String s = c.moveToFirst() ? c.getString(0) + c.getString(1) + c.getString(2) : "";
        c.close();
        dao.closeDB();
        return s;
    }

    /** The $GNX_MIF packets queued for the console socket. */
    public static List<String> queued(Context context) {
        List<String> packets = new ArrayList<>();
        DriverConsoleAppDAO dao = new DriverConsoleAppDAO(context);
        dao.openDB();
        Cursor c = dao.getMifareCountDatabaseValues();
        while (c.moveToNext()) packets.add(c.getString(1));
        c.close();
        dao.closeDB();
        return packets;
    }

    /**
     * The host's part: the device's clock goes on by up to an hour (never past midnight), past
     * the 3-minute wait after boarding, while this runs. The clock moves through its time zone.
     */
    static void later(Runnable action) {
        Calendar now = Calendar.getInstance();
        int minutesLeftToday = minutesLeftToday();
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(now.getTimeInMillis()) + Math.min(60, minutesLeftToday) * 60000, "later"));
        try {
            action.run();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Minutes left before midnight; the tests of the 3-minute wait need a few (HH:mm times wrap). */
    static int minutesLeftToday() {
        Calendar now = Calendar.getInstance();
        int left = 1439 - (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE));
        Assume.assumeTrue(left > 5);
        return left;
    }
}
