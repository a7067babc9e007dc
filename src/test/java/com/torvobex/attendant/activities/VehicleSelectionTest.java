/*
 * Logs in as attendant2, whose account has one vehicle, and follows the vehicle screen from load
 * to pick. The network is held so the screen can be seen up before its list, then released so the
 * list is shown and stored. A drawer fragment followed by back goes through the screen's callback;
 * a pick stores the vehicle's IMEI, name and id in preferences and opens trip selection; the back
 * path is checked again after a recreate.
 */
package com.torvobex.attendant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.R;
import com.torvobex.attendant.fragments.MessageFragment;
import com.torvobex.attendant.storage.DBHelper;
import com.torvobex.attendant.storage.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class VehicleSelectionTest {

    @Test
    public void listsTheUsersVehiclesAndAPickOpensTheTripList() {
        Intent vehicleScreen = AppRun.nextStarted(AppRun.login("attendant2", "pass5678"));
        // Requests wait on this latch; counting it down lets them go on.
        CountDownLatch network = AppRun.holdNetwork();
        VehicleSelectionActivity vehicles = AppRun.open(vehicleScreen);
        final ListView list = vehicles.findViewById(R.id.listView_vehicle_selection);
        // The screen is up before the list arrives.
        assertNull(list.getAdapter());
        network.countDown();
        // Waits on laid-out children, not just the adapter, because the rows are read as views
        // below.
        AppRun.until(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, new DBHelper(vehicles).numberOfRows("vehicle_selection"));
        assertEquals("KL-07-CD-5678", list.getChildAt(0).<TextView>findViewById(R.id.textView_number).getText().toString());

        // A drawer screen, then back: the screen's callback takes it.
        vehicles.<ListView>findViewById(R.id.left_drawer).performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(vehicles.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MessageFragment);
        vehicles.onBackPressed();
        // Back from the drawer fragment restarts the vehicle screen instead of closing it.
        assertEquals(VehicleSelectionActivity.class.getName(), shadowOf(vehicles).getNextStartedActivity().getComponent().getClassName());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = AppRun.nextStarted(vehicles);
        assertEquals(TripSelectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("358240052222220", new SharedPreference().GetString("vehicleIMEI", vehicles));
        assertEquals("KL-07-CD-5678", new SharedPreference().GetString("veh_name", vehicles));
        assertEquals("Van", new SharedPreference().GetString("Selected_Vehicle_Id", vehicles));

        // Turned while a drawer screen shows, back still goes to that screen's callback.
        ActivityController<VehicleSelectionActivity> turned = Robolectric.buildActivity(VehicleSelectionActivity.class).setup();
        turned.get().<ListView>findViewById(R.id.left_drawer).performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        turned.recreate();
        turned.get().onBackPressed();
        // turned.get() after recreate returns the new instance, whose started intent is read.
        assertEquals(VehicleSelectionActivity.class.getName(), shadowOf(turned.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
