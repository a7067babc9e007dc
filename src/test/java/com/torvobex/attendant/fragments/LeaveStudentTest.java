/*
 * Checks the leave screen opened from the right drawer's second item. For the trip at position 0
 * (trip 101), one leave is listed and the request carries the trip id and the device IMEI. For the
 * trip at position 1, the server's message is shown as a toast and the list stays without an
 * adapter.
 */
package com.torvobex.attendant.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LeaveStudentTest {

    @Test
    public void theRightMenuShowsTodaysLeavesOfTheTrip() throws Exception {
        HomeScreenActivity home = AppRun.home("attendant1", "pass1234", 0);
        // The click at position 1 of the right drawer opens the leave screen; the view argument
        // can be null because only the position is used.
        home.<ListView>findViewById(R.id.right_drawer_home).performItemClick(null, 1, 0);

        LeaveStudentFragment leaves = (LeaveStudentFragment) StudentListRun.shown(home);
        ListView list = leaves.getView().findViewById(R.id.leave_students_list);
        // The position lookup confirms that Diya's row is shown, and the count then confirms that
        // it is the only row.
        StudentListRun.position(list, "Diya Thomas", R.id.textView_student_name);
        assertEquals(1, list.getAdapter().getCount());
        JSONObject sent = StudentListRun.lastCall("api/leave/list_for_vehicle");
        assertEquals(101, sent.getInt("trip_id"));
        assertEquals("358240051111110", sent.getString("imei"));
    }

    @Test
    public void aTripWithoutLeavesShowsTheServersMessage() {
        HomeScreenActivity home = AppRun.home("attendant1", "pass1234", 1);
        home.<ListView>findViewById(R.id.right_drawer_home).performItemClick(null, 1, 0);

        LeaveStudentFragment leaves = (LeaveStudentFragment) StudentListRun.shown(home);
        assertEquals("No students on leave today", ShadowToast.getTextOfLatestToast());
        // With no adapter set, no list was built from the empty reply.
        assertNull(leaves.getView().<ListView>findViewById(R.id.leave_students_list).getAdapter());
    }
}
