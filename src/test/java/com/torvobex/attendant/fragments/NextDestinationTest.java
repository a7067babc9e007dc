/*
 * Checks the next-destination screen opened from the right drawer's first item. Before the trip
 * starts, that screen only shows a toast. Afterwards, tapping present or absent on the next stop's
 * students writes their marks, and the list drops each marked student. When the stop is empty, the
 * list moves on to the next stop. On drop trip 103, boarding at the next stop is checked near the
 * chosen school and then far from it. There, only the far position raises the wrong-location
 * alert.
 */
package com.torvobex.attendant.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.modelclasses.New_Storage_Student_Horizontal;
import com.torvobex.attendant.trip.TripRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NextDestinationTest {

    @Test
    public void theNextStopsStudentsBoardOrAreMarkedAbsentThere() {
        HomeScreenActivity home = TripRun.home(TripRun.STOP_801);

        // Before the trip starts the screen only asks for it.
        home.<ListView>findViewById(R.id.right_drawer_home).performItemClick(null, 0, 0);
        NextDestinationStudentsFragment next = (NextDestinationStudentsFragment) StudentListRun.shown(home);
        assertEquals(home.getString(R.string.start_trip), ShadowToast.getTextOfLatestToast());
        // No adapter is set until the trip has started.
        assertNull(next.getView().<ListView>findViewById(R.id.student_nxt_dest_list).getAdapter());

        StudentListRun.startTrip(home);
        home.<ListView>findViewById(R.id.right_drawer_home).performItemClick(null, 0, 0);
        next = (NextDestinationStudentsFragment) StudentListRun.shown(home);
        ListView list = next.getView().findViewById(R.id.student_nxt_dest_list);
        // After the start, the screen lists only the first stop's students, in adapter order.
        assertEquals(Arrays.asList("Arjun Nair", "Diya Thomas"), names(list));

        StudentListRun.row(list, 0).findViewById(R.id.imageView_present_nxt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The marks read present, absent, drop, so a present tap gives "1,0,1".
        assertEquals("1,0,1", attendance(home, "ADM1001"));
        assertEquals(Arrays.asList("Diya Thomas"), names(list));
        // The packet the tap queued carries its own length, not the empty one of a packet before it.
        String packet = TripRun.queued(home).get(0);
        // The third comma-separated field of the first queued packet must be all digits, so an
        // empty length fails the check.
        assertTrue(packet, packet.split(",")[2].matches("\\d+"));

        // With nobody left at the stop, the list moves on to the next one.
        StudentListRun.row(list, 0).findViewById(R.id.imageView_absent_nxt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An absent tap gives "0,1,0". Because this empties the first stop, the list now shows
        // Kabir from the following stop.
        assertEquals("0,1,0", attendance(home, "ADM1002"));
        assertEquals(Arrays.asList("Kabir Shah"), names(list));
    }

    @Test
    public void onADropTripBoardingAtTheChosenSchoolAsksOnlyFarFromIt() {
        // Trip 103, a drop trip; the school chosen in the spinner is Greenfield Public School (401).
        HomeScreenActivity home = TripRun.home("attendant1", "pass1234", TripRun.SCHOOL_401, 2);
        Spinner schools = home.findViewById(R.id.school_filter_spinner);
        schools.setSelection(1);
        // The item listener is called directly after setSelection, so the school filter applies
        // before the trip starts.
        schools.getOnItemSelectedListener().onItemSelected(schools, null, 1, 1);
        StudentListRun.startTrip(home);
        ListView students = home.findViewById(R.id.listView_student_list);
        StudentListRun.row(students, StudentListRun.position(students, "Arjun Nair", R.id.textView_student_name))
                .findViewById(R.id.imageView_present).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1,0,1", attendance(home, "ADM1001"));

        // At the school the boarding goes on; far from it the attendant is asked.
        boardAtNextStop(home, "Arjun Nair");
        // No alert at all means boarding at the school went ahead without asking.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        TripRun.moveTo(home, TripRun.FAR);
        boardAtNextStop(home, "Arjun Nair");
        // After the device is moved far away, the same tap raises the alert carrying the
        // Wrong_location string.
        assertEquals(home.getString(R.string.Wrong_location), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Opens the next-destination screen and taps the present button of its only student. */
    private static void boardAtNextStop(HomeScreenActivity home, String name) {
        home.<ListView>findViewById(R.id.right_drawer_home).performItemClick(null, 0, 0);
        ListView list = StudentListRun.shown(home).getView().findViewById(R.id.student_nxt_dest_list);
        assertEquals(Arrays.asList(name), names(list));
        StudentListRun.row(list, 0).findViewById(R.id.imageView_present_nxt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is cast to New_Storage_Student_Horizontal, so a screen backed by
            // another item type would fail here.
            names.add(((New_Storage_Student_Horizontal) list.getAdapter().getItem(i)).getname());
        }
        return names;
    }

    /** The student's present, absent and drop marks. */
    private static String attendance(HomeScreenActivity home, String admission) {
        DriverConsoleAppDAO dao = new DriverConsoleAppDAO(home);
        dao.openDB();
        Cursor c = dao.getDatabaseValues_STUDENT_ATTENDANCE(admission);
        // This returns null when the student has no attendance row, so callers can tell "no row"
        // apart from a row of zeros.
        String marks = c.moveToFirst() ? c.getString(0) + "," + c.getString(1) + "," + c.getString(2) : null;
        c.close();
        dao.closeDB();
        return marks;
    }
}
