/*
 * Robolectric tests that drive the student search screen, opened from the home screen's menu, and
 * check its effects on the student list and the local database. The first test shows that a key
 * shorter than three characters is refused with a toast and sends no search request. It then
 * searches with a longer key, adds the matching row through the confirmation dialog, and follows
 * that student into the stored manifest and its attendance and signal rows. It also checks that
 * starting the trip and returning from search keep that student, and that the school filter still
 * narrows the list. The second test releases a held search reply only after the screen is left,
 * and expects its toast anyway.
 */
package com.torvobex.attendant.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class SearchStudentTest {

    @Test
    public void aShortKeyIsRefusedAndAFoundStudentJoinsTheManifest() throws Exception {
        HomeScreenActivity home = AppRun.home("attendant1", "pass1234", 0);
        shadowOf(home).clickMenuItem(R.id.action_search_students_btn);
        SearchStudentFragment search = (SearchStudentFragment) StudentListRun.shown(home);
        EditText key = search.getView().findViewById(R.id.editText_search);
        // The search request count is taken before the short key, so the check after it shows the
        // refusal happened before any request was sent.
        int searches = StudentListRun.calls("api/student/search_for_dc");

        key.setText("Ni");
        search.getView().findViewById(R.id.search_btn).performClick();
        assertEquals(home.getString(R.string.enter_atleast_3_characters), ShadowToast.getTextOfLatestToast());
        // An unchanged count means the two-character key never reached the search endpoint.
        assertEquals(searches, StudentListRun.calls("api/student/search_for_dc"));

        key.setText("Nila");
        search.getView().findViewById(R.id.search_btn).performClick();
        ListView found = search.getView().findViewById(R.id.listView_search_student_list);
        // The row index of the matching name is needed twice: to build the row view and to give
        // performItemClick its position.
        int at = StudentListRun.position(found, "Nila Joseph", R.id.textView_student_name);
        // The key goes to the server exactly as typed, without trimming or case change.
        assertEquals("Nila", StudentListRun.lastCall("api/student/search_for_dc").getString("search_key"));
        found.performItemClick(StudentListRun.row(found, at), at, 0);
        // Tapping a found row asks for confirmation; only the positive button adds the student.
        AlertDialog add = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // After the add, the host's container shows the student list fragment again, and the new
        // name must be among its rows.
        StudentDetails_New list = (StudentDetails_New) StudentListRun.shown(home);
        ListView students = list.getView().findViewById(R.id.listView_student_list);
        StudentListRun.position(students, "Nila Joseph", R.id.textView_student_name);
        DriverConsoleAppDAO dao = new DriverConsoleAppDAO(home);
        dao.openDB();
        // The manifest lives as one JSON string in the first column of the row read for 101, with
        // the students under "list".
        Cursor c = dao.getDatabaseValues_STUDENT_DETAIL(101);
        assertTrue(c.moveToFirst());
        JSONArray stored = new JSONObject(c.getString(0)).getJSONArray("list");
        c.close();
        // The list held three entries before the add, so the added student is the fourth, at index
        // 3.
        assertEquals(4, stored.length());
        assertEquals("ADM1004", stored.getJSONObject(3).getString("student_admission_num"));
        // The new student waits to board, with its signal status under its admission number.
        c = dao.getDatabaseValues_STUDENT_ATTENDANCE("ADM1004");
        assertTrue(c.moveToFirst());
        // The three attendance columns are joined so one assertion checks that each holds "1".
        assertEquals("1,1,1", c.getString(0) + "," + c.getString(1) + "," + c.getString(2));
        c.close();
        c = dao.getDatabaseValues_STUDENT_SIGNAL_STATUS("ADM1004");
        assertTrue(c.moveToFirst());
        // The second column of the signal status row starts at "0" for the added student.
        assertEquals("0", c.getString(1));
        c.close();

        // Starting the trip lists the students again: Nila stays in the stored manifest once.
        StudentListRun.startTrip(home);
        c = dao.getDatabaseValues_STUDENT_DETAIL(101);
        assertTrue(c.moveToFirst());
        // Still four after the trip starts, so re-listing the students does not add a second copy
        // of the added one.
        assertEquals(4, new JSONObject(c.getString(0)).getJSONArray("list").length());
        c.close();
        dao.closeDB();

        // Back from the search screen builds the list again from the stored manifest: every
        // student, and the school filter still filters.
        shadowOf(home).clickMenuItem(R.id.action_search_students_btn);
        // The back key goes to the search fragment's root view, which is where that screen handles
        // it.
        StudentListRun.shown(home).getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        list = (StudentDetails_New) StudentListRun.shown(home);
        students = list.getView().findViewById(R.id.listView_student_list);
        // Four rows: the three original students plus the added one, rebuilt from the database
        // rather than from the server.
        assertEquals(4, students.getAdapter().getCount());
        StudentListRun.position(students, "Nila Joseph", R.id.textView_student_name);
        Spinner schools = list.getView().findViewById(R.id.school_filter_spinner);
        schools.setSelection(2);
        // The listener is called directly so the filter runs now, instead of waiting for the
        // spinner to report the new selection.
        schools.getOnItemSelectedListener().onItemSelected(schools, null, 2, 2);
        assertEquals("St. Mary's Convent", schools.getSelectedItem());
        // Only two of the four students belong to the chosen school, and the added student is one
        // of them.
        assertEquals(2, students.getAdapter().getCount());
        StudentListRun.position(students, "Nila Joseph", R.id.textView_student_name);
        StudentListRun.position(students, "Kabir Shah", R.id.textView_student_name);
    }

    /**
     * A reply that arrives after its fragment is gone must still show its message and must not
     * break the screen now shown.
     */
    @Test
    public void aSearchThatEndsAfterTheScreenWasLeftShowsItsMessage() throws Exception {
        HomeScreenActivity home = AppRun.home("attendant1", "pass1234", 0);
        shadowOf(home).clickMenuItem(R.id.action_search_students_btn);
        SearchStudentFragment search = (SearchStudentFragment) StudentListRun.shown(home);
        search.getView().<EditText>findViewById(R.id.editText_search).setText("Zzz");
        // The host's part: the network holds the search back until the screen is left.
        CountDownLatch network = AppRun.holdNetwork();
        // The search starts, but its reply is held at the network latch.
        search.getView().findViewById(R.id.search_btn).performClick();
        search.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back took effect while the request was still pending.
        assertTrue(StudentListRun.shown(home) instanceof StudentDetails_New);
        network.countDown();
        // The toast is set from the late reply, so the test polls until it appears.
        AppRun.until(() -> "No student found for this search key".equals(ShadowToast.getTextOfLatestToast()));
    }
}
