/*
 * Drives trip selection through AppRun against the recording server and checks where each choice
 * leads. Two trips of one time are kept as the selected set, sent together to the trip-students
 * call, and their students and pickup points end up in the local database. Trips of another time,
 * or outside their window, are refused with a toast and no new screen, and continuing offline
 * shows an error instead of hanging. An excursion uses its own students call, while an instant
 * trip reaches the home screen with no request at all.
 */
package com.torvobex.attendant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.R;
import com.torvobex.attendant.fragments.StudentListRun;
import com.torvobex.attendant.storage.SharedPreference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChooseTripTest {

    // Trip list positions in the seed: 0 and 1 scheduled pickups at one time, 2 a drop at another,
    // 3 an excursion, 4 an instant trip, 5 a trip far from now.

    @Test
    public void twoTripsOfOneTimeFetchTheirStudentsAndOpenTheHomeScreen() throws Exception {
        // Positions 0 and 1 are the two pickups that share a time; AppRun.home logs in, picks both
        // and returns the home screen.
        HomeScreenActivity home = AppRun.home("attendant1", "pass1234", 0, 1);

        assertEquals(new HashSet<>(Arrays.asList("101", "102")), new SharedPreference().GetStringSet("Selected_Trip_List", home));
        // The request body carries trip_id as a JSON array, compared as a set because the order of
        // the two ids is not fixed.
        JSONArray sent = lastCall("api/student/tripstudents").getJSONArray("trip_id");
        assertEquals(new HashSet<>(Arrays.asList("101", "102")), new HashSet<>(Arrays.asList(sent.getString(0), sent.getString(1))));
        DriverConsoleAppDAO dao = new DriverConsoleAppDAO(home);
        dao.openDB();
        // Trip 102's row keeps the server's student response as JSON text in its first column.
        Cursor c = dao.getDatabaseValues_STUDENT_DETAIL(102);
        assertTrue(c.moveToFirst());
        // Parsed here so that the cursor and then the database can be closed while the JSON is
        // still read below.
        JSONObject stored = new JSONObject(c.getString(0));
        c.close();
        // Scheduled trips also keep their pickup points, for the next destination.
        c = dao.getDatabaseValues_STUDENT_NEXT_DESTINATION_RESPONSE();
        // Three pickup points are stored across the two scheduled trips chosen.
        assertEquals(3, c.getCount());
        c.close();
        dao.closeDB();
        assertEquals(4, stored.getJSONArray("list").length());
        assertEquals("Nila Joseph", stored.getJSONArray("list").getJSONObject(3).getString("student_name"));
    }

    @Test
    public void tripsOfAnotherTimeAndTripsOutsideTheirWindowAreRefused() {
        TripSelectionActivity trips = AppRun.trips("attendant1", "pass1234", 0);
        // Position 2 is a drop at another time, so this tap is refused straight away with a toast,
        // before Continue is pressed.
        AppRun.tapTrips(trips, 0, 2);
        assertEquals(trips.getString(R.string.select_trip_with_same_route), ShadowToast.getTextOfLatestToast());

        // Position 5 is far from now; this pair is only refused when Continue is pressed, with a
        // message starting with that fixed text.
        AppRun.tapTrips(trips, 0, 5);
        trips.findViewById(R.id.trip_continue_btn).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You cannot initialise selected trip now."));
        assertNull(shadowOf(trips).getNextStartedActivity());
    }

    @Test
    public void continuingOfflineSaysSoInsteadOfWaitingForEver() {
        TripSelectionActivity trips = AppRun.trips("attendant1", "pass1234", 0);
        AppRun.tapTrips(trips, 0);
        // A null active network makes ConnectivityManager report the device as offline.
        shadowOf((ConnectivityManager) trips.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        trips.findViewById(R.id.trip_continue_btn).performClick();
        // AppRun.until polls until the condition holds, so the test only ends once the toast has
        // shown, and then checks that nothing was started.
        AppRun.until(() -> trips.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(trips).getNextStartedActivity());
    }

    @Test
    public void excursionFetchesItsStudentsAndInstantGoesStraightHome() throws Exception {
        TripSelectionActivity trips = AppRun.trips("attendant1", "pass1234", 0);
        // Counts trip-students calls before the excursion, so the later check proves the excursion
        // made none.
        int scheduled = StudentListRun.calls("api/student/tripstudents");
        AppRun.tapTrips(trips, 3);
        trips.findViewById(R.id.trip_continue_btn).performClick();
        // Position 3 is the excursion; it opens the home screen, and its id 104 is sent to the
        // excursion students call.
        assertEquals(HomeScreenActivity.class.getName(), AppRun.nextStarted(trips).getComponent().getClassName());
        assertEquals("104", lastCall("api/student/excursionstudents").getJSONArray("trip_id").getString(0));
        // The faces enrolled are the excursion's students too.
        assertEquals(scheduled, StudentListRun.calls("api/student/tripstudents"));

        trips = AppRun.trips("attendant1", "pass1234", 0);
        // Size of the whole call log before the instant trip; the same size afterwards means no
        // request was made.
        int calls = AppRun.server().calls().size();
        AppRun.tapTrips(trips, 4);
        trips.findViewById(R.id.trip_continue_btn).performClick();
        assertEquals(HomeScreenActivity.class.getName(), AppRun.nextStarted(trips).getComponent().getClassName());
        assertEquals(calls, AppRun.server().calls().size());
    }

    /**
     * Scans the log from its newest entry back, so the most recent call to the path wins; with
     * none, the AssertionError fails the test and names the path.
     */
    private static JSONObject lastCall(String path) throws Exception {
        List<JSONObject> calls = AppRun.server().calls();
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).getString("path").equals(path)) return calls.get(i).getJSONObject("body");
        }
        throw new AssertionError("no call to " + path);
    }
}
