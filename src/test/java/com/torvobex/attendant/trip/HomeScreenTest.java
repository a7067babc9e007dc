/*
 * Checks what the home screen hosts once it is open for trips 0 and 1. It shows the
 * StudentDetails_New list with four students and creates the speech engine. It opens and closes a
 * progress dialog on the sync broadcasts. Its right-hand menu has three entries, which replace the
 * container's fragment.
 */
package com.torvobex.attendant.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.constants.Text_To_Speech;
import com.torvobex.attendant.fragments.BuildAndUpdatePickUp;
import com.torvobex.attendant.fragments.NextDestinationStudentsFragment;
import com.torvobex.attendant.fragments.StudentDetails_New;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void hostsTheStudentListTheRightMenuTheReceiversAndTheSpeechEngine() {
        HomeScreenActivity home = AppRun.home("attendant1", "pass1234", 0, 1);

        assertEquals(StudentDetails_New.class, home.getSupportFragmentManager().findFragmentById(R.id.container_body).getClass());
        // The list holds four students for these trips.
        assertEquals(4, TripRun.list(home).getAdapter().getCount());
        assertNotNull(Text_To_Speech.text_to_speech);

        // The attendance sync's progress broadcasts reach the home screen.
        home.sendBroadcast(new Intent("Show_Progress_Dialog"));
        // The broadcast is delivered only once pending work runs.
        AppRun.until(() -> true);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        home.sendBroadcast(new Intent("Stop_Progress_Dialog"));
        AppRun.until(() -> true);
        // The stop broadcast closes the same dialog instance.
        assertFalse(progress.isShowing());

        // Right-hand menu: next-destination students (refused before the trip starts), leave students, build/update pickup.
        ListView right = home.findViewById(R.id.right_drawer_home);
        assertEquals(3, right.getAdapter().getCount());
        right.performItemClick(null, 0, 0);
        AppRun.until(() -> true);
        assertEquals(NextDestinationStudentsFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.container_body).getClass());
        // Next-destination students opens but shows the start-trip toast, since no trip has
        // started.
        assertEquals(home.getString(R.string.start_trip), ShadowToast.getTextOfLatestToast());
        // Back returns to the student list before the third entry is tried.
        home.onBackPressed();
        AppRun.until(() -> true);
        right.performItemClick(null, 2, 0);
        AppRun.until(() -> true);
        assertEquals(BuildAndUpdatePickUp.class, home.getSupportFragmentManager().findFragmentById(R.id.container_body).getClass());
    }
}
