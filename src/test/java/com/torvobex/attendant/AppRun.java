package com.torvobex.attendant;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.activities.TransportManagerLoginActivity;
import com.torvobex.attendant.activities.TripSelectionActivity;
import com.torvobex.attendant.activities.VehicleSelectionActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import standin.BackendServer;

/** Runs the app from its launcher against the backend stand-in, as a person would. */
public final class AppRun {

    private static BackendServer server;

    private AppRun() {
    }

    /** The stand-in, started once per test JVM; the app's base-URL setting points at it. */
    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0, 0);
            System.setProperty("attendant.base_url", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper, its clock following the wait, until the condition holds (network replies arrive from other threads). */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not reached in time");
                }
                // The host's part: time passes while the test waits, as on a device (Picasso, for
                // one, hands its images over after a delay on the looper clock).
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the given one started, waiting for it. */
    public static Intent nextStarted(final Activity activity) {
        final Intent[] next = new Intent[1];
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Starts the launcher and fills in the login form, pressing the login button. */
    public static TransportManagerLoginActivity login(String user, String password) {
        server();
        TransportManagerLoginActivity login = Robolectric.buildActivity(TransportManagerLoginActivity.class).setup().get();
        login.<EditText>findViewById(R.id.editText_username).setText(user);
        login.<EditText>findViewById(R.id.editText_password).setText(password);
        login.findViewById(R.id.button_login).performClick();
        return login;
    }

    /** The host's part: a slow network, that holds the app's requests back until released, or for 5 s at most. */
    public static CountDownLatch holdNetwork() {
        final CountDownLatch release = new CountDownLatch(1);
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(final Runnable request) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            release.await(5, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            throw new AssertionError(e);
                        }
                        request.run();
                    }
                }).start();
            }
        });
        return release;
    }

    /** Builds and starts the activity that an intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The host's part: one running task with the activity that an intent names on top (the fragments ask for it). */
    public static void topActivity(Intent intent) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = intent.getComponent();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** As start, with the activity on top of the running task. */
    public static <T extends Activity> T open(Intent intent) {
        topActivity(intent);
        return start(intent);
    }

    /** Logs in and picks the vehicle at this position; returns the trip screen with its list shown. */
    public static TripSelectionActivity trips(String user, String password, int vehicle) {
        // The person's part: the storage permissions the trip screen asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VehicleSelectionActivity vehicles = open(nextStarted(login(user, password)));
        final ListView list = vehicles.findViewById(R.id.listView_vehicle_selection);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        list.performItemClick(list.getChildAt(vehicle), vehicle, 0);
        TripSelectionActivity trips = open(nextStarted(vehicles));
        final ListView tripList = trips.findViewById(R.id.listView_trip_selection);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tripList.getAdapter() != null && tripList.getChildCount() > 0;
            }
        });
        return trips;
    }

    /** Taps the trips at these positions of the trip list, as a person would. */
    public static void tapTrips(TripSelectionActivity trips, int... positions) {
        ListView list = trips.findViewById(R.id.listView_trip_selection);
        for (int p : positions) {
            list.performItemClick(list.getChildAt(p - list.getFirstVisiblePosition()), p, 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the launcher to the home screen: log in, first vehicle, the trips at these positions, continue. */
    public static HomeScreenActivity home(String user, String password, int... tripPositions) {
        TripSelectionActivity trips = trips(user, password, 0);
        tapTrips(trips, tripPositions);
        trips.findViewById(R.id.trip_continue_btn).performClick();
        return open(nextStarted(trips));
    }
}
