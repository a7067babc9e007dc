/*
 * Walks the drawer fragments reached from the vehicle, trip and home screens against the recording
 * server. Each test logs in; task then reports the screen to ActivityManager as the top of the
 * running task, which the fragments read. open taps a drawer entry, and shown idles the main
 * looper and returns the fragment in the container. loaded, rows and notifications poll through
 * AppRun.until until a list reaches its count, since the fragments fill their lists after
 * asynchronous calls. The @After step removes the /sdcard link the announcements test makes.
 */
package com.torvobex.attendant.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.activities.TripSelectionActivity;
import com.torvobex.attendant.activities.VehicleSelectionActivity;
import com.torvobex.attendant.modelclasses.Music_Media_player;
import com.torvobex.attendant.services.Music_Service;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.Callable;

/** The drawer's messages, chat, notifications, announcements, about us and rate us. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    /**
     * The device path the announcements test links to Robolectric's external storage directory; a
     * symbolic link here is removed after each test.
     */
    private static final Path SDCARD = Paths.get("/sdcard");

    /** Logs in from the launcher and lands on the vehicle selection screen. */
    private static VehicleSelectionActivity vehicleScreen(String user, String password) {
        // AppRun.start opens the intent the login screen started, and task then registers that
        // screen as the top of the task.
        return task(AppRun.<VehicleSelectionActivity>start(AppRun.nextStarted(AppRun.login(user, password))));
    }

    /** The host's part: the task the screen runs in, as ActivityManager reports it to the fragments. */
    private static <T extends Activity> T task(T screen) {
        // A one-entry task list whose top activity is this screen; setTasks replaces whatever the
        // shadow reported before.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = screen.getComponentName();
        shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        return screen;
    }

    /** Taps a drawer item and returns the fragment it put in the container. */
    private static Fragment open(AppCompatActivity screen, int drawer, int container, int item) {
        // The item index is passed as both position and id.
        screen.<ListView>findViewById(drawer).performItemClick(null, item, item);
        return shown(screen, container);
    }

    private static Fragment shown(AppCompatActivity screen, int container) {
        // Idling runs pending fragment transactions, so findFragmentById sees the new fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentById(container);
    }

    /** Waits for rows and returns their count. */
    private static int loaded(final ListView list) {
        AppRun.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is null until the fragment sets one, so it is checked before its
                // count is read.
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        return list.getAdapter().getCount();
    }

    private static void rows(final ListView list, final int count) {
        AppRun.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads the adapter without a null check, so it is used only on lists that already
                // have one.
                return list.getAdapter().getCount() == count;
            }
        });
    }

    private static RecyclerView notifications(Fragment fragment, final int count) {
        final RecyclerView list = fragment.getView().findViewById(R.id.notification_recycler_view);
        AppRun.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A count of zero needs no laid-out rows; otherwise at least one child must exist
                // so rows can be found by position.
                return list.getAdapter().getItemCount() == count && (count == 0 || list.getChildCount() > 0);
            }
        });
        return list;
    }

    /** Scrolls to the notification at this position, checks its text and taps it. */
    private static void tapNotification(RecyclerView list, int position, String text) {
        // Scrolling first lays the row out, since findViewByPosition returns null for rows not on
        // screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        assertEquals(text, row.<TextView>findViewById(R.id.textView_Left_Notification_Text).getText().toString());
        row.performClick();
    }

    @After
    public void dropSdcard() throws Exception {
        // Deletes only a symbolic link, so a real /sdcard directory is never removed.
        if (Files.isSymbolicLink(SDCARD)) Files.delete(SDCARD);
    }

    @Test
    public void messagesListThreadsAndStartOneRefusingEmptyFields() throws Exception {
        VehicleSelectionActivity screen = vehicleScreen("attendant1", "pass1234");
        ListView threads = open(screen, R.id.left_drawer, R.id.content_frame, 1).getView().findViewById(R.id.attendanceListView);
        // Thread count before sending, so the wait expects one more.
        int before = loaded(threads);
        shadowOf(screen).clickMenuItem(R.id.action_new_chat);
        // The new-chat dialog may show only after its contacts load, so the wait requires the
        // spinner inside it.
        AppRun.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.spinner) != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner contacts = dialog.findViewById(R.id.spinner);
        // Three contact entries; choosing position 1 picks the recipient whose id 602 is checked
        // in the stored message.
        assertEquals(3, contacts.getAdapter().getCount());
        contacts.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        EditText subject = dialog.findViewById(R.id.sub_tv);
        EditText message = dialog.findViewById(R.id.msg_content_tv);
        dialog.findViewById(R.id.ok_Button).performClick();
        // Empty fields are refused one at a time with an error on that field, subject before
        // message, and the dialog stays open.
        assertEquals(screen.getString(R.string.enter_valid_subject), subject.getError().toString());
        subject.setText("Field trip");
        dialog.findViewById(R.id.ok_Button).performClick();
        assertEquals(screen.getString(R.string.enter_valid_msg), message.getError().toString());
        assertTrue(dialog.isShowing());
        message.setText("Bus leaves at 9");
        dialog.findViewById(R.id.ok_Button).performClick();
        // The sent message shows up as one more thread.
        rows(threads, before + 1);

        JSONArray stored = AppRun.server().data().getJSONArray("messages");
        JSONObject sent = stored.getJSONObject(stored.length() - 1);
        assertEquals("602", sent.getString("message_to_id"));
        // Subject and content are stored form-encoded, spaces as plus signs: "Field trip" becomes
        // "Field+trip".
        assertEquals("Field+trip", sent.getString("message_subject"));
        assertEquals("Bus+leaves+at+9", sent.getString("message_content"));
        // The new thread is first in the list and carries the message id the server stored.
        assertEquals(sent.getString("message_id"), ((com.torvobex.attendant.modelclasses.msg_modelclass) threads.getAdapter().getItem(0)).get_message_id_local());
    }

    @Test
    public void chatShowsTheThreadTakesAReplyAndBackReturnsToTheList() {
        VehicleSelectionActivity screen = vehicleScreen("attendant2", "pass5678");
        ListView threads = open(screen, R.id.left_drawer, R.id.content_frame, 1).getView().findViewById(R.id.attendanceListView);
        loaded(threads);
        // A row view is built from the adapter and passed with position 0, which opens the first
        // thread.
        threads.performItemClick(threads.getAdapter().getView(0, null, threads), 0, 0);
        ChatFragment chat = (ChatFragment) shown(screen, R.id.content_frame);
        // The subject text starts with a left-to-right mark, U+200E, before the subject itself.
        assertEquals("\u200eRoute change", chat.getView().<TextView>findViewById(R.id.chat_subject_tv).getText().toString());
        ListView lines = chat.getView().findViewById(R.id.chat_list_view);
        int before = loaded(lines);
        chat.getView().<EditText>findViewById(R.id.chat_reply_et).setText("Thanks, noted");
        chat.getView().findViewById(R.id.chat_send_btn).performClick();
        rows(lines, before + 1);
        // The reply is the row at index before, the last one, and its text begins with what was
        // typed.
        TextView last = (TextView) lines.getAdapter().getView(before, null, lines).findViewById(R.id.msgsendertv);
        assertTrue(last.getText().toString().startsWith("Thanks, noted"));

        // Back leaves the chat for the message list, and the screen's callbacks field must then
        // point at that list fragment.
        screen.onBackPressed();
        Fragment list = shown(screen, R.id.content_frame);
        assertTrue(list instanceof MessageFragment);
        assertEquals(list, screen.callbacks);
    }

    @Test
    public void notificationOnTheTripScreenOpensItsScreenAndBackReturns() {
        VehicleSelectionActivity vehicles = vehicleScreen("attendant1", "pass1234");
        // Picks the first vehicle; the trip screen it starts is opened and registered as the task
        // top.
        vehicles.<ListView>findViewById(R.id.listView_vehicle_selection).performItemClick(null, 0, 0);
        TripSelectionActivity trip = task(AppRun.<TripSelectionActivity>start(AppRun.nextStarted(vehicles)));
        // Drawer position 2 is notifications; attendant1 has five.
        RecyclerView list = notifications(open(trip, R.id.left_drawer_trip, R.id.content_frame_trip, 2), 5);
        // Newest first: the fourth is "New message from Ravi Kumar", whose link is MessageFragment.
        tapNotification(list, 3, "New message from Ravi Kumar");
        Fragment messages = shown(trip, R.id.content_frame_trip);
        assertTrue(messages instanceof MessageFragment);
        loaded((ListView) messages.getView().findViewById(R.id.attendanceListView));

        // Back from a fragment opened by a notification returns to notifications, which become the
        // callback and load their five rows again.
        trip.onBackPressed();
        Fragment back = shown(trip, R.id.content_frame_trip);
        assertTrue(back instanceof NotificationFragment);
        assertEquals(back, trip.callbacks);
        notifications(back, 5);
    }

    @Test
    public void theLeaveNotificationOnTheHomeScreenShowsTheLeaves() {
        HomeScreenActivity home = AppRun.home("attendant1", "pass1234", 0);
        RecyclerView list = notifications(open(home, R.id.left_drawer_home, R.id.container_body, 2), 5);
        // Newest first: the third is "Two students are on leave today", whose link is LeaveStudentFragment.
        tapNotification(list, 2, "Two students are on leave today");
        LeaveStudentFragment leaves = (LeaveStudentFragment) shown(home, R.id.container_body);
        // Finds the row whose name view shows "Diya Thomas" through StudentListRun.position.
        StudentListRun.position(leaves.getView().<ListView>findViewById(R.id.leave_students_list), "Diya Thomas", R.id.textView_student_name);
    }

    @Test
    public void notificationsClearDeletesThemOnTheServer() throws Exception {
        VehicleSelectionActivity screen = vehicleScreen("attendant2", "pass5678");
        // attendant2 has a single notification.
        RecyclerView list = notifications(open(screen, R.id.left_drawer, R.id.content_frame, 2), 1);
        // The clear action is shown in the toolbar while notifications are on screen.
        assertTrue(screen.<android.support.v7.widget.Toolbar>findViewById(R.id.toolbar).getMenu().findItem(R.id.fragment_action_clear).isVisible());
        shadowOf(screen).clickMenuItem(R.id.fragment_action_clear);
        notifications(screen.getSupportFragmentManager().findFragmentById(R.id.content_frame), 0);
        JSONArray left = AppRun.server().data().getJSONArray("notifications");
        // After clearing, no notification of user 502 is left in the server's data.
        for (int i = 0; i < left.length(); i++) assertFalse(left.getJSONObject(i).getString("user_id").equals("502"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void announcementsAreDownloadedListedAndPlayed() throws Exception {
        // The host's part: the device's /sdcard, its shared storage, which Music_Service writes into.
        if (Files.isSymbolicLink(SDCARD)) Files.delete(SDCARD);
        // Points /sdcard at Robolectric's external storage directory, so files written under
        // /sdcard land there.
        Files.createSymbolicLink(SDCARD, Environment.getExternalStorageDirectory().toPath());
        VehicleSelectionActivity screen = vehicleScreen("attendant1", "pass1234");
        MusicPlayerFragment player = (MusicPlayerFragment) open(screen, R.id.left_drawer, R.id.content_frame, 3);
        final android.app.Application app = screen.getApplication();
        // The fragment starts Music_Service asynchronously; peeking leaves the intent queued for
        // getNextStartedService.
        AppRun.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(app).peekNextStartedService() != null;
            }
        });
        // The system's part: running the service the fragment started.
        Robolectric.buildIntentService(Music_Service.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.all_files_downloaded), ShadowToast.getTextOfLatestToast());
        // Each downloaded file must match, byte for byte, the audio file the server serves.
        for (String name : new String[]{"welcome_aboard.mp3", "seat_belt_reminder.mp3"}) {
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/audio", name)),
                    Files.readAllBytes(Paths.get("/sdcard/AttendantApp/Announcement", name)));
        }

        // After the settings action the list holds the two downloaded files.
        shadowOf(screen).clickMenuItem(R.id.fragment_action_settings);
        ListView list = player.getView().findViewById(R.id.announcement_list_view);
        assertEquals(2, list.getAdapter().getCount());
        // The host's part: the media the player decodes.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(3000, 0);
            }
        });
        // Tapping position 1 must play that entry's file from the announcement folder.
        list.performItemClick(null, 1, 1);
        assertTrue(Music_Media_player.myplayer.isPlaying());
        assertEquals(DataSource.toDataSource(new File("/sdcard/AttendantApp/Announcement", (String) list.getAdapter().getItem(1)).getAbsolutePath()),
                shadowOf(Music_Media_player.myplayer).getDataSource());
        player.getView().findViewById(R.id.stop_music_btn).performClick();
        assertFalse(Music_Media_player.myplayer.isPlaying());
    }

    @Test
    public void aboutUsShowsTheVersionAndRateUsOpensTheStore() {
        VehicleSelectionActivity screen = vehicleScreen("attendant1", "pass1234");
        Fragment about = open(screen, R.id.left_drawer, R.id.content_frame, 5);
        // About us, at position 5, shows the app's version name.
        assertEquals("1.0.9", about.getView().<TextView>findViewById(R.id.textView_version).getText().toString());

        // Rate us, at position 6, first sends a view intent for the store app.
        open(screen, R.id.left_drawer, R.id.content_frame, 6);
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.torvobex.attendant"), store.getData());

        // A device without a store app but with a browser gets the store's web page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.torvobex.attendant"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(web, browser);
        // checkActivities(true) makes startActivity throw when no activity resolves an intent;
        // with only the browser registered, the store intent fails and the web page intent is
        // started.
        shadowOf(screen.getApplication()).checkActivities(true);
        open(screen, R.id.left_drawer, R.id.content_frame, 6);
        assertEquals(web.getData(), shadowOf(screen).getNextStartedActivity().getData());
    }
}
