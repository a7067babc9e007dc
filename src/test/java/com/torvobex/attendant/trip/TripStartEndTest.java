/*
 * Checks the start and end of a trip through the home screen's start/end button. Starting posts to
 * api/triphistory/start, sets Trip_Started? in STUDENT_ATTENDANCE_PREF and marks every student
 * 111. Ending posts to api/triphistory/end, stops GNX_LOC_Service, opens trip selection and
 * finishes the screen. A held network latch shows that the click returns before the start
 * completes, and a null active network shows the offline refusal. lastCall returns the newest body
 * the test server recorded for a path.
 */
package com.torvobex.attendant.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;

import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.activities.TripSelectionActivity;
import com.torvobex.attendant.services.GNX_LOC_Service;
import com.torvobex.attendant.services.MyLocation;
import com.torvobex.attendant.services.SyncAttendanceService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class TripStartEndTest {

    @Test
    public void startingPostsTheStartSetsTheFlagAndEndingPostsTheEndAndClearsIt() throws Exception {
        HomeScreenActivity home = TripRun.home(TripRun.STOP_801);
        Button button = home.findViewById(R.id.start_end_trip_btn);
        assertEquals(home.getString(R.string.start_trip_btn_txt), button.getText().toString());

        // The screen answers while the start waits for a slow network.
        CountDownLatch network = AppRun.holdNetwork();
        button.performClick();
        // The start request is still held, so the flag must stay false until the latch is
        // released.
        assertFalse(started(home));
        network.countDown();
        AppRun.until(() -> started(home));
        JSONObject start = lastCall("api/triphistory/start");
        // There are two trip ids because TripRun.home opened trips 0 and 1, which the seed holds
        // as 101 and 102.
        assertEquals(2, start.getJSONArray("trip_id").length());
        assertEquals("358240051111110", start.getString("imei"));
        assertTrue(started(home));
        // Every student of the manifest is ready to board, and the trip's services run.
        for (String adm : new String[]{"ADM1001", "ADM1002", "ADM1003", "ADM1004"}) assertEquals("111", TripRun.attendance(home, adm));
        // run throws if the app never asked to start the service, so these two lines prove both
        // services were started.
        TripRun.run(home, GNX_LOC_Service.class);
        TripRun.run(home, SyncAttendanceService.class);

        button.performClick();
        AppRun.until(() -> !started(home));
        assertEquals("358240051111110", lastCall("api/triphistory/end").getString("imei"));
        // Only the first stopped service is read, so GNX_LOC_Service must be the first service
        // stopped after the end.
        assertEquals(GNX_LOC_Service.class.getName(), shadowOf(home).getNextStoppedService().getComponent().getClassName());
        assertEquals(TripSelectionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void offlineTheTripDoesNotStart() {
        HomeScreenActivity home = AppRun.home("attendant1", "pass1234", 0, 1);
        // The count taken before the tap lets the last assertion prove that no request went out
        // offline.
        int calls = AppRun.server().calls().size();
        // The host's part: the network is gone.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.findViewById(R.id.start_end_trip_btn).performClick();
        assertEquals(home.getString(R.string.check_network_connection), ShadowToast.getTextOfLatestToast());
        assertFalse(started(home));
        assertEquals(calls, AppRun.server().calls().size());
    }

    static boolean started(Context context) {
        // Mode 0 is MODE_PRIVATE. A missing key reads as false, that is, as no trip started.
        return context.getSharedPreferences("STUDENT_ATTENDANCE_PREF", 0).getBoolean("Trip_Started?", false);
    }

    static JSONObject lastCall(String path) throws Exception {
        List<JSONObject> calls = AppRun.server().calls();
        // The search runs from the newest call back, so the latest body for the path is returned.
        // Each recorded call holds a path and a body.
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).getString("path").equals(path)) return calls.get(i).getJSONObject("body");
        }
        throw new AssertionError("no call to " + path);
    }
}
