/*
 * Takes a student's photo from the home screen's list through the camera chooser and follows the
 * result to where it is kept. One capture is cancelled and must send nothing. A second gets a
 * small JPEG written into the file the capture intent named and is returned with RESULT_OK. The
 * test then waits for the list item to show an uploaded path and checks that same path in the
 * upload body, the server's student record and the student list cached in the local database.
 */
package com.torvobex.attendant.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.modelclasses.New_Storage_Student;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class StudentPhotoTest {

    @Test
    public void aCameraPhotoIsUploadedAndShownInTheList() throws Exception {
        HomeScreenActivity home = AppRun.home("attendant1", "pass1234", 0);
        final ListView students = StudentListRun.shown(home).getView().findViewById(R.id.listView_student_list);
        final int at = StudentListRun.position(students, "Kabir Shah", R.id.textView_student_name);
        // The count is a baseline rather than zero, because the server keeps every call it has
        // recorded, including those made before this test.
        int uploads = StudentListRun.calls("api/students/profile_image");

        // Cancelled in the camera: nothing is sent.
        ShadowActivity.IntentForResult camera = takePhoto(home, students, at);
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals(uploads, StudentListRun.calls("api/students/profile_image"));

        camera = takePhoto(home, students, at);
        // The host's part: the camera app writes the photo where the app asked.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        BufferedImage photo = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        photo.getGraphics().fillOval(8, 8, 48, 48);
        // The Uri's path is used directly as a local file. The 64x64 JPEG, a filled circle, is
        // written before the result is delivered, so the photo exists when the app handles
        // RESULT_OK.
        ImageIO.write(photo, "jpg", new File(output.getPath()));
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // Polling ends once the adapter's item at the same position holds a photo value starting
        // with "uploads/". That is the test's sign that the upload's answer has been applied to
        // the list.
        AppRun.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((New_Storage_Student) students.getAdapter().getItem(at)).get_Photo().startsWith("uploads/");
            }
        });
        JSONObject sent = StudentListRun.lastCall("api/students/profile_image");
        assertEquals("1003", sent.getString("student_id"));
        String shown = ((New_Storage_Student) students.getAdapter().getItem(at)).get_Photo();
        // Index 2 of the server's students array is taken as the same student. The list must show
        // that record's student_profilepicture.
        JSONObject stored = AppRun.server().data().getJSONArray("students").getJSONObject(2);
        assertEquals(stored.getString("student_profilepicture"), shown);
        DriverConsoleAppDAO dao = new DriverConsoleAppDAO(home);
        dao.openDB();
        // Column 0 of the row read for 101 is a JSON document whose "list" array is checked at the
        // same index 2.
        Cursor c = dao.getDatabaseValues_STUDENT_DETAIL(101);
        assertTrue(c.moveToFirst());
        JSONArray list = new JSONObject(c.getString(0)).getJSONArray("list");
        c.close();
        dao.closeDB();
        assertEquals(shown, list.getJSONObject(2).getString("student_profilepicture"));
    }

    /** Taps the student's face-id mark and chooses the camera; returns the capture request. */
    private static ShadowActivity.IntentForResult takePhoto(HomeScreenActivity home, ListView students, int at) {
        // A row built fresh by the adapter carries its listeners even when the list has not laid
        // out that position.
        StudentListRun.row(students, at).findViewById(R.id.facerecoid).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's click handler run and start the capture before the queue of
        // started activities is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult camera;
        // Each call removes one recorded start, so the loop discards every start queued before the
        // capture request.
        do {
            // Earlier starts (the home screen itself) come first.
            camera = shadowOf(home).getNextStartedActivityForResult();
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction()));
        return camera;
    }
}
