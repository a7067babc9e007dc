/*
 * Checks the guardian screen reached by tapping a student's photo in the home list. For Arjun it
 * verifies the guardian request's parent id and the two guardians returned. It then verifies that
 * tapping a guardian's number, with the call permission granted, starts a call intent to that
 * number. For Sara, who has no guardians, the server's message appears as a toast and the list
 * gets no adapter.
 */
package com.torvobex.attendant.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GuardianListTest {

    @Test
    public void aStudentsPhotoOpensTheGuardiansAndANumberIsCalled() throws Exception {
        HomeScreenActivity home = AppRun.home("attendant1", "pass1234", 0);
        final ListView guardians = openGuardians(home, "Arjun Nair");

        // The row index is looked up by the text in the parent-name view, so the test does not
        // depend on the order of guardians.
        int at = StudentListRun.position(guardians, "Lakshmi", R.id.textView_parent_name);
        assertEquals("9001", StudentListRun.lastCall("api/gaurdian/list").getString("parent_id"));
        assertEquals(2, guardians.getAdapter().getCount());
        // The person's part: the call permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        StudentListRun.row(guardians, at).findViewById(R.id.textView_student_parent_no).performClick();
        // The tap must have started an ACTION_CALL whose data is the tel: URI of Lakshmi's number.
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9846019001", call.getDataString());
    }

    @Test
    public void aStudentWithoutGuardiansShowsTheServersMessage() throws Exception {
        HomeScreenActivity home = AppRun.home("attendant2", "pass5678", 0);
        final ListView guardians = openGuardians(home, "Sara Ali");

        // The toast check is repeated through AppRun.until until the server's text appears.
        AppRun.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "No guardians found".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("9006", StudentListRun.lastCall("api/gaurdian/list").getString("parent_id"));
        assertNull(guardians.getAdapter());
    }

    /** Taps the student's photo in the home screen's list; returns the guardian list it opens. */
    private static ListView openGuardians(HomeScreenActivity home, String student) {
        ListView students = StudentListRun.shown(home).getView().findViewById(R.id.listView_student_list);
        StudentListRun.row(students, StudentListRun.position(students, student, R.id.textView_student_name))
                .findViewById(R.id.imageView_student).performClick();
        // Idling runs the fragment change made by the tap before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The guardian screen is found through the platform FragmentManager, not the support
        // manager that holds the student list.
        Fragment guardians = home.getFragmentManager().findFragmentById(R.id.container_body);
        return guardians.getView().findViewById(R.id.student_parent_list);
    }
}
