/*
 * Covers the board-all and unboard-all buttons for one school, and the start of the drop, on a
 * home screen at stop 801. boardAllOfSchool401 starts the trip, picks the school filter's position
 * 1 and presses board all, then waits for ADM1002's attendance and the broadcast that shows
 * unboard all. The tests check several results against it: the attendance strings, the drop_start
 * set, the queued packets and their delivery to the console socket, and the wait before unboard
 * all. They also check that ending the trip clears the drop flag and leaves the next trip's drop
 * without school 401.
 */
package com.torvobex.attendant.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ListView;
import android.widget.Spinner;

import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.activities.TripSelectionActivity;
import com.torvobex.attendant.services.Send_History_Signal_Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoardAllTest {

    @Test
    public void boardAllBoardsTheSchoolAndTheQueuedPacketsGoToTheConsoleSocket() {
        HomeScreenActivity home = boardAllOfSchool401();
        // ADM1003 is outside the chosen school, so board all leaves its attendance at "111".
        assertEquals("111", TripRun.attendance(home, "ADM1003"));
        assertTrue(BoardingTest.dropStarted(home).contains("401"));
        List<String> packets = TripRun.queued(home);
        // Exactly two packets are queued, one for each boarded student of the school. The second
        // ends with ADM1002's fields and flag 1.
        assertEquals(2, packets.size());
        assertTrue(packets.get(1), packets.get(1).endsWith(",2864434398,101#############,ADM1002#########,1,*"));

        // The socket's address is the app's own setting: a run writes it.
        home.getSharedPreferences("IP_PORT_pref", Context.MODE_PRIVATE).edit().putString("ip_String", "127.0.0.1")
                .putString("port_String", String.valueOf(AppRun.server().socketPort())).commit();
        // The socket's line count is a baseline, so only the lines this run adds are compared.
        int before = AppRun.server().socketLines().size();
        TripRun.run(home, Send_History_Signal_Service.class);
        // Waiting ends when the queue is empty and exactly two new lines have arrived.
        AppRun.until(() -> TripRun.queued(home).isEmpty() && AppRun.server().socketLines().size() == before + 2);
        // The socket must receive the queued packets unchanged and in queue order.
        assertEquals(packets, new ArrayList<>(AppRun.server().socketLines().subList(before, before + 2)));
    }

    @Test
    public void unboardAllWaitsForItsTimeThenUnboardsTheSchool() {
        TripRun.minutesLeftToday();
        HomeScreenActivity home = boardAllOfSchool401();
        home.findViewById(R.id.unboard_mark_all).performClick();
        // The first press is refused with a toast, and ADM1001 stays "101".
        assertEquals(home.getString(R.string.Unboard_can_be_done_after_3_minutes_Please_wait), ShadowToast.getTextOfLatestToast());
        assertEquals("101", TripRun.attendance(home, "ADM1001"));

        // The same press made through TripRun.later is accepted and unboards the school.
        TripRun.later(() -> home.findViewById(R.id.unboard_mark_all).performClick());
        AppRun.until(() -> "102".equals(TripRun.attendance(home, "ADM1002")) && BoardingTest.broadcasts().contains("MAKE_UNBOARD_ALL_INVISIBLE"));
        assertEquals("102", TripRun.attendance(home, "ADM1001"));
        // Two boarding and two unboarding packets are queued, and the last one, ADM1002's, carries
        // flag 2.
        assertEquals(4, TripRun.queued(home).size());
        assertTrue(TripRun.queued(home).get(3).endsWith(",ADM1002#########,2,*"));
    }

    @Test
    public void theStartOfTheDropMarksTheWaitingStudentsAbsentAndRecordsTheDrop() {
        HomeScreenActivity home = TripRun.home(TripRun.STOP_801);
        // Before the trip starts, confirming the drop changes nothing.
        startDrop(home);
        // Without a started trip the drop flag stays false and ADM1002's attendance stays empty.
        assertFalse(dropStartedFlag(home));
        assertEquals("", TripRun.attendance(home, "ADM1002"));

        TripRun.startTrip(home);
        TripRun.tap(home, "Arjun Nair", R.id.imageView_present);
        startDrop(home);
        assertTrue(dropStartedFlag(home));
        assertEquals("101", TripRun.attendance(home, "ADM1001"));
        // Starting the drop marks every student not yet boarded "010" and leaves the boarded
        // ADM1001 at "101".
        for (String adm : new String[]{"ADM1002", "ADM1003", "ADM1004"}) assertEquals("010", TripRun.attendance(home, adm));

        // Once the drop has started, no student may be added to the manifest.
        home.getSupportFragmentManager().findFragmentById(R.id.container_body).onOptionsItemSelected(new RoboMenuItem(R.id.action_search_students_btn));
        // With the drop started, the fragment's add-student action only shows a toast.
        assertEquals(home.getString(R.string.cannot_add_students), ShadowToast.getTextOfLatestToast());

        // The trip's end clears it.
        home.findViewById(R.id.start_end_trip_btn).performClick();
        // Pressing the start/end button again ends the trip, which clears the drop flag.
        AppRun.until(() -> !TripStartEndTest.started(home));
        assertFalse(dropStartedFlag(home));
    }

    @Test
    public void theNextTripStartsWithNoSchoolInItsDrop() {
        HomeScreenActivity home = boardAllOfSchool401();
        home.findViewById(R.id.start_end_trip_btn).performClick();
        AppRun.until(() -> !TripStartEndTest.started(home));

        // Ending the trip starts trip selection, from which the next trip is opened.
        TripSelectionActivity trips = AppRun.open(AppRun.nextStarted(home));
        ListView tripList = trips.findViewById(R.id.listView_trip_selection);
        AppRun.until(() -> tripList.getChildCount() > 0);
        AppRun.tapTrips(trips, 0, 1);
        trips.findViewById(R.id.trip_continue_btn).performClick();
        HomeScreenActivity next = AppRun.open(AppRun.nextStarted(trips));
        TripRun.startTrip(next);
        TripRun.tap(next, "Kabir Shah", R.id.imageView_absent);
        TripRun.tap(next, "Nila Joseph", R.id.imageView_absent);
        // The set holds exactly "402", so school 401 from the finished trip has not carried over.
        assertEquals(Collections.singleton("402"), BoardingTest.dropStarted(next));
    }

    /** Trips 101 and 102 started at stop 801, the first school chosen and board all pressed. */
    private static HomeScreenActivity boardAllOfSchool401() {
        HomeScreenActivity home = TripRun.home(TripRun.STOP_801);
        TripRun.startTrip(home);
        Spinner schools = home.findViewById(R.id.school_filter_spinner);
        schools.setSelection(1);
        // The listener is called by hand as well, so the filter for position 1 applies now instead
        // of waiting for the spinner to report the selection.
        schools.getOnItemSelectedListener().onItemSelected(schools, null, 1, 1);
        // An always-true condition is used here and below only to let pending work run once.
        AppRun.until(() -> true);
        home.findViewById(R.id.board_mark_all).performClick();
        AppRun.until(() -> "101".equals(TripRun.attendance(home, "ADM1002")) && BoardingTest.broadcasts().contains("MAKE_UNBOARD_ALL_VISIBLE"));
        assertEquals("101", TripRun.attendance(home, "ADM1001"));
        return home;
    }

    private static void startDrop(HomeScreenActivity home) {
        home.findViewById(R.id.drop_start_layout_main).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation message is checked before the positive button is pressed.
        assertEquals("Would you like to drop ?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.until(() -> true);
    }

    private static boolean dropStartedFlag(Context context) {
        // The drop flag lives in its own preference file, separate from the trip's
        // STUDENT_ATTENDANCE_PREF.
        return context.getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF", Context.MODE_PRIVATE).getBoolean("Drop_Started?", false);
    }
}
