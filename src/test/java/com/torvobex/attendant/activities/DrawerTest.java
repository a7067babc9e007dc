/*
 * Runs the same drawer walk on the vehicle, trip and home screens, each with its own drawer list
 * and fragment container ids. The walk opens each fragment entry in order, checks the rate entry's
 * view intent, checks Home restarts the same screen class, then logs out and checks that the
 * screen finishes, the trip and vehicle tables are empty and the stored username is gone.
 */
package com.torvobex.attendant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.R;
import com.torvobex.attendant.fragments.Aboutusfragment;
import com.torvobex.attendant.fragments.MessageFragment;
import com.torvobex.attendant.fragments.MusicPlayerFragment;
import com.torvobex.attendant.fragments.NotificationFragment;
import com.torvobex.attendant.fragments.SettingsFragment;
import com.torvobex.attendant.storage.DBHelper;
import com.torvobex.attendant.storage.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void theVehicleScreenDrawer() {
        // Logs in, takes the intent the login screen started, and opens it as the vehicle screen.
        VehicleSelectionActivity vehicles = AppRun.open(AppRun.nextStarted(AppRun.login("attendant1", "pass1234")));
        opensEachEntryAndLogsOut(vehicles, R.id.left_drawer, R.id.content_frame);
    }

    @Test
    public void theTripScreenDrawer() {
        opensEachEntryAndLogsOut(AppRun.trips("attendant1", "pass1234", 0), R.id.left_drawer_trip, R.id.content_frame_trip);
    }

    @Test
    public void theHomeScreenDrawer() {
        opensEachEntryAndLogsOut(AppRun.home("attendant1", "pass1234", 0), R.id.left_drawer_home, R.id.container_body);
    }

    /** Home, Messages, Notifications, Announcement, Settings, About us, Rate us, Logout. */
    private static void opensEachEntryAndLogsOut(AppCompatActivity screen, int drawerId, int containerId) {
        ListView drawer = screen.findViewById(drawerId);
        // Drawer entries 1 to 5 in order, so index i here matches drawer position i + 1.
        Class<?>[] screens = {MessageFragment.class, NotificationFragment.class, MusicPlayerFragment.class,
                SettingsFragment.class, Aboutusfragment.class};
        for (int i = 0; i < screens.length; i++) {
            drawer.performItemClick(null, i + 1, 0);
            // Fragment transactions run on the main looper, so it is idled before the container is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], screen.getSupportFragmentManager().findFragmentById(containerId).getClass());
        }

        // Position 6 starts an activity instead of putting a fragment in the container.
        drawer.performItemClick(null, 6, 0);
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.torvobex.attendant", rate.getDataString());

        // Position 0, Home, relaunches the current screen's own class.
        drawer.performItemClick(null, 0, 0);
        assertEquals(screen.getClass().getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Logout is checked last because it finishes the screen.
        drawer.performItemClick(null, 7, 0);
        assertEquals(TransportManagerLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals(0, new DBHelper(screen).numberOfRows("trip"));
        assertEquals(0, new DBHelper(screen).numberOfRows("vehicle_selection"));
        assertNull(new SharedPreference().GetString("username", screen));
    }
}
