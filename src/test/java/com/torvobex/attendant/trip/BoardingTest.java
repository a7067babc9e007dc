/*
 * Marks students present or absent on the home screen's list and checks what follows. It looks at
 * the attendance strings, the queued $GNX_MIF packet, the broadcasts, the drop_start set, the
 * spoken welcome and the dialogs. Before the trip starts a tap does nothing. Away from the stop,
 * the attendant must confirm a warning before a student is boarded, and inside the stop's geofence
 * no warning is shown. At the school, unboarding is refused at first and accepted when tried
 * through TripRun.later, which gives "102" and a flag-2 packet. The static helpers are shared with
 * the other trip tests of this package.
 */
package com.torvobex.attendant.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.constants.Text_To_Speech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BoardingTest {

    @Test
    public void boardingAndAbsenceWriteTheTablesBroadcastAndQueueThePacket() {
        HomeScreenActivity home = TripRun.home(TripRun.STOP_801);
        TripRun.startTrip(home);

        TripRun.tap(home, "Arjun Nair", R.id.imageView_present);
        // A present tap gives "101" and queues exactly one packet.
        assertEquals("101", TripRun.attendance(home, "ADM1001"));
        List<String> packets = TripRun.queued(home);
        assertEquals(1, packets.size());
        // IMEI, the position with its hemispheres, the card, the route, the student and flag 1 (pickup board).
        assertTrue(packets.get(0), packets.get(0).startsWith("$GNX_MIF,358240051111110,"));
        // The third field must be all digits.
        assertTrue(packets.get(0), packets.get(0).split(",")[2].matches("\\d+"));
        assertTrue(packets.get(0), packets.get(0).endsWith(",1,9.993,N,76.305,E,1,2864434397,101#############,ADM1001#########,1,401,*"));
        assertTrue(broadcasts().contains("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY"));
        assertTrue(broadcasts().contains("NEXT_DESTINATION_CALL"));

        TripRun.tap(home, "Diya Thomas", R.id.imageView_absent);
        // An absent tap gives "010".
        assertEquals("010", TripRun.attendance(home, "ADM1002"));
        // Nobody of school 401 waits any more: its drop has started.
        assertTrue(dropStarted(home).contains("401"));
    }

    @Test
    public void withVoiceOverOnTheBoardedStudentIsWelcomed() {
        HomeScreenActivity home = TripRun.home(TripRun.STOP_801);
        // Settings, Voice-over: the first opening turns every announcement on.
        ListView drawer = home.findViewById(R.id.left_drawer_home);
        // Drawer position 4 opens the settings list, whose position 4 is voice-over.
        drawer.performItemClick(null, 4, 0);
        AppRun.until(() -> true);
        ListView settings = home.findViewById(R.id.settings_list_view);
        settings.performItemClick(null, 4, 0);
        AppRun.until(() -> true);
        // Drawer position 0 starts a new home screen, and the test continues on that instance.
        drawer.performItemClick(null, 0, 0);
        HomeScreenActivity again = AppRun.open(AppRun.nextStarted(home));

        TripRun.startTrip(again);
        TripRun.tap(again, "Arjun Nair", R.id.imageView_present);
        // The speech engine's last text is the welcome with the student's name.
        assertEquals("Welcome Arjun Nair", shadowOf(Text_To_Speech.text_to_speech).getLastSpokenText());
    }

    @Test
    public void boardingBeforeTheTripStartsDoesNothing() {
        HomeScreenActivity home = TripRun.home(TripRun.STOP_801);
        TripRun.tap(home, "Arjun Nair", R.id.imageView_present);
        TripRun.tap(home, "Diya Thomas", R.id.imageView_absent);
        assertEquals("", TripRun.attendance(home, "ADM1001"));
        assertEquals("", TripRun.attendance(home, "ADM1002"));
        assertTrue(TripRun.queued(home).isEmpty());
        // Nothing is recorded, queued or asked: no dialog has been shown at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void outsideThePickupGeofenceTheAttendantIsAskedBeforeTheBoardingGoesOnAndInsideNot() {
        HomeScreenActivity home = TripRun.home(TripRun.FAR);
        TripRun.startTrip(home);

        TripRun.tap(home, "Kabir Shah", R.id.imageView_present);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.Wrong_location), shadowOf(warning).getMessage().toString());
        // Declining the warning leaves the attendance at "111" instead of boarding.
        warning.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("111", TripRun.attendance(home, "ADM1003"));

        TripRun.tap(home, "Kabir Shah", R.id.imageView_present);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.until(() -> true);
        // Confirming boards the student, giving "101" and one packet.
        assertEquals("101", TripRun.attendance(home, "ADM1003"));
        assertEquals(1, TripRun.queued(home).size());

        // Inside the stop's geofence (the route's pickup_geofence), though not at the stop, nobody is asked.
        TripRun.moveTo(home, TripRun.NEAR_801);
        refresh(home);
        TripRun.tap(home, "Arjun Nair", R.id.imageView_present);
        // The latest dialog is still the earlier, dismissed warning, so a dialog that is not
        // showing means no new warning was raised.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("101", TripRun.attendance(home, "ADM1001"));
    }

    @Test
    public void unboardingAtTheSchoolWaitsForItsTimeThenUnboards() {
        TripRun.minutesLeftToday();
        HomeScreenActivity home = TripRun.home(TripRun.STOP_801);
        TripRun.startTrip(home);
        TripRun.tap(home, "Arjun Nair", R.id.imageView_present);
        TripRun.tap(home, "Diya Thomas", R.id.imageView_absent);

        TripRun.moveTo(home, TripRun.SCHOOL_401);
        refresh(home);
        // At the school the first tap is refused with the wait toast.
        TripRun.tap(home, "Arjun Nair", R.id.imageView_present);
        assertEquals(home.getString(R.string.Unboard_can_be_done_after_3_minutes_Please_wait), ShadowToast.getTextOfLatestToast());
        assertEquals("101", TripRun.attendance(home, "ADM1001"));

        TripRun.later(() -> TripRun.tap(home, "Arjun Nair", R.id.imageView_present));
        // The tap made through TripRun.later unboards, giving "102", and sends DROP_INTENT.
        assertEquals("102", TripRun.attendance(home, "ADM1001"));
        assertTrue(broadcasts().contains("DROP_INTENT"));
        List<String> packets = TripRun.queued(home);
        // Flag 2: unboarded on a pickup trip after the school's drop started.
        assertTrue(packets.get(packets.size() - 1), packets.get(packets.size() - 1).contains(",ADM1001#########,2,401,*"));
    }

    static void refresh(HomeScreenActivity home) {
        // The fragment's settings action is used to make the screen pick up the new position.
        home.getSupportFragmentManager().findFragmentById(R.id.container_body).onOptionsItemSelected(new RoboMenuItem(R.id.fragment_action_settings));
        AppRun.until(() -> true);
    }

    static Set<String> dropStarted(HomeScreenActivity home) {
        // The result is null when no drop has been recorded.
        return PreferenceManager.getDefaultSharedPreferences(home).getStringSet("drop_start", null);
    }

    static List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        // Every broadcast sent by the application is listed, so actions sent earlier in the same
        // test count too.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) actions.add(i.getAction());
        return actions;
    }
}
