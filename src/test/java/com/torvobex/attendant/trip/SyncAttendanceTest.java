package com.torvobex.attendant.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.activities.TripSelectionActivity;
import com.torvobex.attendant.services.SyncAttendanceService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncAttendanceTest {

    // attendant2's trip 201: Rohan Pillai (ADM1005) and Sara Ali (ADM1006), both at stop 804.
    private static final double[] STOP_804 = {9.9650, 76.2700};

    @Test
    public void theSyncSendsTheMarksAndARestartedTripTakesThemBack() throws Exception {
        HomeScreenActivity home = TripRun.home("attendant2", "pass5678", STOP_804, 0);
        TripRun.startTrip(home);
        TripRun.run(home, SyncAttendanceService.class);
        TripRun.tap(home, "Rohan Pillai", R.id.imageView_present);
        assertEquals("101", TripRun.attendance(home, "ADM1005"));

        // The home screen shown again while the trip runs syncs: the board goes to the server as flag 1.
        ListView drawer = home.findViewById(R.id.left_drawer_home);
        drawer.performItemClick(null, 0, 0);
        HomeScreenActivity again = AppRun.open(AppRun.nextStarted(home));
        TripRun.run(again, SyncAttendanceService.class);
        AppRun.until(() -> lastSync().has("list") && "1".equals(lastSync().getJSONObject("list").optString("ADM1005")));
        assertEquals("[\"201\"]", lastSync().getJSONArray("trip_id").toString());

        // The trip ends; started again, every student is ready to board, and the sync's reply
        // brings Rohan's board back into the tables and the list.
        again.findViewById(R.id.start_end_trip_btn).performClick();
        AppRun.until(() -> !TripStartEndTest.started(again));
        TripSelectionActivity trips = AppRun.open(AppRun.nextStarted(again));
        ListView tripList = trips.findViewById(R.id.listView_trip_selection);
        AppRun.until(() -> tripList.getChildCount() > 0);
        AppRun.tapTrips(trips, 0);
        trips.findViewById(R.id.trip_continue_btn).performClick();
        HomeScreenActivity restarted = AppRun.open(AppRun.nextStarted(trips));
        TripRun.startTrip(restarted);
        assertEquals("111", TripRun.attendance(restarted, "ADM1005"));
        TripRun.run(restarted, SyncAttendanceService.class);
        AppRun.until(() -> "101".equals(TripRun.attendance(restarted, "ADM1005")));
        assertEquals("111", TripRun.attendance(restarted, "ADM1006"));
        assertTrue(BoardingTest.broadcasts().contains("Stop_Progress_Dialog"));
    }

    private static JSONObject lastSync() throws Exception {
        return TripStartEndTest.lastCall("api/attendance/sync");
    }
}
