/*
 * Checks building and relocating pickup points from the third right-drawer screen while on trip
 * 201. The test places the device at DOCK_GATE and starts the trip. A build dialog with an empty
 * field is refused without a request, and a complete one sends the student, trip, vehicle and
 * current latitude. Relocating Sara's shared point is confirmed in a dialog and sends its point
 * id. Logging in again fetches the student list, whose stored JSON must now carry the new point
 * and both new latitudes.
 */
package com.torvobex.attendant.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.trip.TripRun;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PickupPointTest {

    /**
     * These latitude and longitude values are the device position while building; the build
     * request must carry this exact latitude.
     */
    private static final double[] DOCK_GATE = {9.9650, 76.2420};

    @Test
    public void aNewPointAndARelocatedOneShowInTheNextStudentList() throws Exception {
        // Location permission is granted before login, so the app can read the device position
        // that the build request carries.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeScreenActivity home = AppRun.home("attendant2", "pass5678", 0);
        // The host's part: the device stands where the new point is built.
        TripRun.moveAfter(0, home, DOCK_GATE);
        StudentListRun.startTrip(home);
        home.<ListView>findViewById(R.id.right_drawer_home).performItemClick(null, 2, 0);
        ListView students = StudentListRun.shown(home).getView().findViewById(R.id.listView_student_list);
        View rohan = StudentListRun.row(students, StudentListRun.position(students, "Rohan Pillai", R.id.textView_student_build_name));
        View sara = StudentListRun.row(students, StudentListRun.position(students, "Sara Ali", R.id.textView_student_build_name));
        // The number of build requests before any dialog is the baseline for the refusal check.
        int builds = StudentListRun.calls("api/pickpoint/buildpickup");

        // A field left empty is refused.
        AlertDialog dialog = buildDialog(sara);
        dialog.<EditText>findViewById(R.id.edittext_pickup_point).setText("Boat Jetty");
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(home.getString(R.string.enter_all_fields), ShadowToast.getTextOfLatestToast());
        assertEquals(builds, StudentListRun.calls("api/pickpoint/buildpickup"));

        dialog = buildDialog(rohan);
        dialog.<EditText>findViewById(R.id.edittext_pickup_point).setText("Dock Gate");
        dialog.<EditText>findViewById(R.id.edittext_pickup_code).setText("DG");
        dialog.<EditText>findViewById(R.id.edittext_pickup_priority).setText("1");
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        AppRun.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Pickup point created successfully".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        JSONObject built = StudentListRun.lastCall("api/pickpoint/buildpickup");
        assertEquals("ADM1005", built.getString("admission_num"));
        assertEquals(201, built.getInt("trip"));
        assertEquals(302, built.getInt("vehicle"));
        // A delta of 0 demands exactly the latitude set by moveAfter.
        assertEquals(DOCK_GATE[0], built.getDouble("latitude"), 0);

        // Relocating Sara's point, which another student shares, asks first.
        sara.findViewById(R.id.imageView_update).performClick();
        // The latest dialog is the confirmation raised because the point is shared, and its
        // positive button sends the relocation.
        click((AlertDialog) ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        AppRun.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Pickup point relocated successfully".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(804, StudentListRun.lastCall("api/pickpoint/relocatepickpoint").getInt("pickup_point_id"));

        // The next student list, fetched when the trip is chosen again.
        home = AppRun.home("attendant2", "pass5678", 0);
        DriverConsoleAppDAO dao = new DriverConsoleAppDAO(home);
        dao.openDB();
        // The stored student detail for trip 201 is one JSON text whose "list" array holds the
        // students in pickup order.
        Cursor c = dao.getDatabaseValues_STUDENT_DETAIL(201);
        assertTrue(c.moveToFirst());
        JSONArray list = new JSONObject(c.getString(0)).getJSONArray("list");
        c.close();
        dao.closeDB();
        JSONObject first = list.getJSONObject(0), second = list.getJSONObject(1);
        assertEquals("Dock Gate", first.getString("pickup_point_name"));
        // The stored latitude is text, so it must equal Java's String.valueOf of the double that
        // was sent.
        assertEquals(String.valueOf(built.getDouble("latitude")), first.getString("pickup_point_latitude"));
        assertEquals("Harbour Road", second.getString("pickup_point_name"));
        assertEquals(String.valueOf(StudentListRun.lastCall("api/pickpoint/relocatepickpoint").getDouble("latitude")),
                second.getString("pickup_point_latitude"));
    }

    /** Taps the student's build button; returns the dialog it opens. */
    private static AlertDialog buildDialog(View row) {
        // The view id named relocate is the build button here; the update button is used for
        // relocation.
        row.findViewById(R.id.imageView_relocate).performClick();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the work the button handler posts on the main thread before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
