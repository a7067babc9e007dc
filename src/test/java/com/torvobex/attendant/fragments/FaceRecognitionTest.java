/*
 * Checks face recognition at boarding by driving the attendant app under Robolectric. The first
 * test logs in with trips 101 and 102 and checks which students and albums end up in Realm. The
 * second test opens the face screen, gives its preview a surface, and feeds it camera frames built
 * from stub photos. The helpers turn a photo into an NV21 frame, push it through the camera's
 * preview callback and redraw the window. Other helpers read boarding marks and queued packets
 * through a DriverConsoleAppDAO that they open and close on every call.
 */
package com.torvobex.attendant.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import com.qualcomm.snapdragon.sdk.face.FacialProcessing;
import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.constants.StringConstants;
import com.torvobex.attendant.realmdatabase.AlbumTable;
import com.torvobex.attendant.realmdatabase.AttendanceTable;
import com.torvobex.attendant.realmdatabase.RealmDatabaseHelper;
import com.torvobex.attendant.realmdatabase.StudentDetailsTable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class FaceRecognitionTest {

    // Trips 101 and 102 (positions 0 and 1): Arjun, Diya and Kabir have photos, Nila has none.

    /** The program starts in a fresh process: no face SDK instance (with its album) is left from a run before. */
    @Before
    public void freshProcess() {
        // The SDK instance is process-wide, so releasing it stops an album enrolled by an earlier
        // test from leaking into the enrolment counts here.
        FacialProcessing.getInstance().release();
    }

    @Test
    public void continuingEnrolsTheStudentsWithPhotosInTheAlbumOfTheTrips() throws Exception {
        AppRun.home("attendant1", "pass1234", 0, 1);

        assertTrue(called("api/route/predefined"));
        String trips = new JSONArray(StringConstants.selectedTripIdList).toString();
        Realm realm = Realm.getDefaultInstance();
        Map<String, String> names = new HashMap<>();
        Set<String> faceIds = new HashSet<>();
        // Students are keyed by Mifare id and face ids go into a set, so a face-id set of size 3
        // means three distinct ids, not three rows.
        for (StudentDetailsTable row : RealmDatabaseHelper.getStudentsDetailsBytripId(trips, realm)) {
            names.put(row.getMifare_id(), row.getStudent_name());
            faceIds.add(row.getFace_recoginition_id());
        }
        Map<String, String> withPhotos = new HashMap<>();
        withPhotos.put("2864434397", "Arjun Nair");
        withPhotos.put("2864434398", "Diya Thomas");
        withPhotos.put("2864434399", "Kabir Shah");
        assertEquals(withPhotos, names);
        assertEquals(3, faceIds.size());
        // The enrolled faces share one album for the whole trip list rather than one album per
        // trip.
        assertEquals(1, RealmDatabaseHelper.getAlbum(trips, realm).size());
        realm.close();
    }

    @Test
    public void aRecognisedFaceBoardsItsStudentAndAnUnknownFaceBoardsNobody() throws Exception {
        HomeScreenActivity home = AppRun.home("attendant1", "pass1234", 0, 1);
        StudentDetails_New list = (StudentDetails_New) home.getSupportFragmentManager().findFragmentById(R.id.container_body);
        list.getView().findViewById(R.id.face_reco_btn).performClick();
        // The host's part: the window gives the preview its surface.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(list.mPreview)).getFakeSurfaceHolder();
        // The loop runs over a copy, so it stays stable if a callback adds or removes callbacks on
        // the holder while it runs.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        Camera camera = list.cameraObj;
        assertTrue(shadowOf(camera).isPreviewing());
        StudentListRun.startTrip(home);

        // The driver's face is no student's.
        show(home, camera, "users/driver.png");
        // An unmatched face leaves all four admission numbers unboarded and writes no attendance
        // row.
        for (String admission : new String[]{"ADM1001", "ADM1002", "ADM1003", "ADM1004"}) {
            assertFalse(admission, boarded(home, admission));
        }
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(AttendanceTable.class).count());

        show(home, camera, "students/s1002.png");
        assertTrue(boarded(home, "ADM1002"));
        assertFalse(boarded(home, "ADM1001"));
        assertEquals("Diya Thomas", realm.where(AttendanceTable.class).equalTo("mifare_card_id", "2864434398").findFirst().getName());
        realm.close();

        // Seen again on the next frame, she is not boarded a second time: no packet is added.
        int packets = queued(home);
        show(home, camera, "students/s1002.png");
        assertEquals(packets, queued(home));
    }

    /** The host's part: the camera hands the preview callback a frame of this photo, then the screen is drawn. */
    private static void show(HomeScreenActivity home, Camera camera, String photo) {
        Bitmap face = BitmapFactory.decodeFile("stubs/server/files/" + photo);
        // The frame is built at the camera's current preview size, so the callback gets exactly
        // width by height pixels.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(nv21(face, size.width, size.height));
        // Runs the main-thread work posted by the callback before the window is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap screen = Bitmap.createBitmap(home.getWindow().getDecorView().getWidth(), home.getWindow().getDecorView().getHeight(), Bitmap.Config.ARGB_8888);
        home.getWindow().getDecorView().draw(new Canvas(screen));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A front camera's NV21 frame of an upright picture: the sensor sees it a quarter turn back and
     * mirrored, so frame pixel (x, y) shows picture pixel (y, x).
     */
    private static byte[] nv21(Bitmap picture, int width, int height) {
        // NV21 is a full luma plane followed by one V,U byte pair per 2x2 block, so a 640x480
        // frame needs 640*480*3/2 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Sampling is transposed and scaled. For a 480x640 picture in a 640x480 frame,
                // frame pixel (x=100, y=50) reads picture pixel (50*480/480, 100*640/640) = (50,
                // 100).
                int c = picture.getPixel(y * picture.getWidth() / height, x * picture.getHeight() / width);
                int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                // Luma uses BT.601 weights scaled by 1000, and because the weights sum to 1000 the
                // result never leaves 0..255.
                frame[y * width + x] = (byte) ((299 * r + 587 * g + 114 * b) / 1000);
                if (x % 2 == 0 && y % 2 == 0) {
                    // Each chroma row holds width bytes, that is width/2 pairs. With width 640,
                    // pixel (x=4, y=6) writes V at 307200 + 3*640 + 4 = 309124 and U at 309125.
                    int uv = width * height + (y / 2) * width + x;
                    frame[uv] = (byte) Math.max(0, Math.min(255, (500 * r - 419 * g - 81 * b) / 1000 + 128));
                    frame[uv + 1] = (byte) Math.max(0, Math.min(255, (-169 * r - 331 * g + 500 * b) / 1000 + 128));
                }
            }
        }
        return frame;
    }

    private static boolean boarded(HomeScreenActivity home, String admission) {
        DriverConsoleAppDAO dao = new DriverConsoleAppDAO(home);
        dao.openDB();
        Cursor c = dao.getDatabaseValues_STUDENT_ATTENDANCE(admission);
        // Boarded means a row exists with present mark "1" and absent mark "0". The drop mark is
        // not checked, and a missing row counts as not boarded.
        boolean boarded = c.moveToFirst() && "1".equals(c.getString(0)) && "0".equals(c.getString(1));
        c.close();
        dao.closeDB();
        return boarded;
    }

    private static int queued(HomeScreenActivity home) {
        DriverConsoleAppDAO dao = new DriverConsoleAppDAO(home);
        dao.openDB();
        Cursor c = dao.getMifareCountDatabaseValues();
        int packets = c.getCount();
        c.close();
        dao.closeDB();
        return packets;
    }

    private static boolean called(String path) throws Exception {
        for (JSONObject call : AppRun.server().calls()) {
            if (call.getString("path").equals(path)) return true;
        }
        return false;
    }
}
