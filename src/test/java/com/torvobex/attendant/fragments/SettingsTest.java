/*
 * Robolectric tests of the Settings screen, reached at drawer position 4 on the vehicle, trip and
 * home screens. Each test logs in, opens Settings, and picks an item by its position: 0 profile, 1
 * change password, 2 language, 3 notification sounds, 4 voice-over. Results are checked against
 * what the app itself keeps: the server's user data, its recorded calls and outbox, shared
 * preferences, Realm and posted EventBus events. keepUsers and restoreUsers wrap every test, so
 * edits to the server's users do not carry over into the next test. The static helpers pick the
 * drawer and container ids that belong to each host activity, since each host uses its own.
 */
package com.torvobex.attendant.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.activities.TransportManagerLoginActivity;
import com.torvobex.attendant.activities.TripSelectionActivity;
import com.torvobex.attendant.activities.VehicleSelectionActivity;
import com.torvobex.attendant.modelclasses.LoggedUsers;
import com.torvobex.attendant.modelclasses.SpeechEvent;
import com.torvobex.attendant.storage.SharedPreference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

/** The drawer's Settings and the screens it opens, on the vehicle, trip and home screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Holds the server's users array, as JSON text, the way it was before the current test.
     */
    private String users;

    /** The stand-in lives for the whole test JVM: what these tests change in its users is put back. */
    @Before
    public void keepUsers() throws Exception {
        // Kept as a string so that later edits to the live array cannot change the snapshot.
        users = AppRun.server().data().getJSONArray("users").toString();
    }

    @After
    public void restoreUsers() throws Exception {
        JSONArray kept = new JSONArray(users);
        for (int i = 0; i < kept.length(); i++) {
            // put(i, ...) replaces the entry at index i, so every user that existed before the
            // test is written back in its original place.
            AppRun.server().data().getJSONArray("users").put(i, kept.getJSONObject(i));
        }
    }

    /** Logs in as attendant1 and opens Settings from the vehicle screen's drawer. */
    private static VehicleSelectionActivity settingsOnVehicleScreen() {
        // Logging in starts the vehicle screen; that intent is opened as the activity to work on.
        VehicleSelectionActivity vehicles = AppRun.open(AppRun.nextStarted(AppRun.login("attendant1", "pass1234")));
        openSettings(vehicles);
        return vehicles;
    }

    /** Settings from the drawer of a screen that has one. */
    private static void openSettings(AppCompatActivity host) {
        // The vehicle and trip screens each use their own drawer id; any other host falls back to
        // the home screen's drawer.
        int drawer = host instanceof VehicleSelectionActivity ? R.id.left_drawer
                : host instanceof TripSelectionActivity ? R.id.left_drawer_trip : R.id.left_drawer_home;
        click(host.<ListView>findViewById(drawer), 4);
        assertTrue(shown(host) instanceof SettingsFragment);
    }

    private static void click(ListView list, int position) {
        // A row view is built for the position, because performItemClick needs one. The idle then
        // runs the posted fragment transaction, so the chosen screen is attached before the caller
        // continues.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the host's container for drawer screens shows. */
    private static Fragment shown(AppCompatActivity host) {
        // Container ids follow the same host rules as the drawer ids in openSettings.
        int container = host instanceof VehicleSelectionActivity ? R.id.content_frame
                : host instanceof TripSelectionActivity ? R.id.content_frame_trip : R.id.container_body;
        return host.getSupportFragmentManager().findFragmentById(container);
    }

    private static <T extends View> T view(AppCompatActivity host, int id) {
        // The id is looked up in whichever fragment is shown at the moment of the call. A view
        // fetched before a screen change therefore belongs to the old screen.
        return shown(host).getView().findViewById(id);
    }

    private static void openSetting(AppCompatActivity host, int position) {
        click(SettingsTest.<ListView>view(host, R.id.settings_list_view), position);
    }

    private static JSONObject user(int index) throws Exception {
        return AppRun.server().data().getJSONArray("users").getJSONObject(index);
    }

    private static int calls(String path) {
        int n = 0;
        for (JSONObject call : AppRun.server().calls()) {
            // optString gives "" for a call that has no path, so such a call never matches a real
            // path.
            if (call.optString("path").equals(path)) n++;
        }
        return n;
    }

    private static ProfileFragment openProfile(final AppCompatActivity host) {
        openSetting(host, 0);
        // The profile screen appears only after the wait, so the caller polls for it rather than
        // idling once.
        AppRun.until(() -> shown(host) instanceof ProfileFragment);
        return (ProfileFragment) shown(host);
    }

    @Test
    public void profileShownEditedAndSaved() throws Exception {
        final VehicleSelectionActivity host = settingsOnVehicleScreen();
        openProfile(host);
        EditText first = view(host, R.id.FirstET);
        // The fields are filled from the server's record for this user.
        assertEquals("Asha", first.getText().toString());
        assertEquals("attendant1@example.com", SettingsTest.<EditText>view(host, R.id.emailET).getText().toString());
        first.setText("Anita");
        SettingsTest.<EditText>view(host, R.id.placeEt).setText("Thrissur");
        // A photo from the gallery goes with the update.
        view(host, R.id.photo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("photo", ".png");
        // A real image is copied to a temporary file, so that the path the provider returns points
        // at readable bytes.
        Files.copy(Paths.get("stubs/server/files/users/u502.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        MediaStoreOfTheDevice.path = photo.getPath();
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreOfTheDevice());
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Saving returns to the Settings menu once the update finishes.
        view(host, R.id.uploadBtn).performClick();
        AppRun.until(() -> shown(host) instanceof SettingsFragment);
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Anita", user(0).getString("user_name"));
        assertEquals("Thrissur", user(0).getString("user_city"));
        // Gender was not edited, yet the update still sends it, and the server keeps "f".
        assertEquals("f", user(0).getString("user_gender"));
        // The uploaded picture is stored under a name that starts with "uploads/users/501_".
        assertTrue(user(0).getString("user_profile_pic").startsWith("uploads/users/501_"));
        // Shown again from the server.
        openProfile(host);
        // Opening the profile again reads from the server, so the saved name shows there.
        assertEquals("Anita", SettingsTest.<EditText>view(host, R.id.FirstET).getText().toString());
    }

    @Test
    public void profileRefusesEmptyFirstNameBadEmailAndBadPhone() throws Exception {
        VehicleSelectionActivity host = settingsOnVehicleScreen();
        openProfile(host);
        EditText first = view(host, R.id.FirstET);
        EditText email = view(host, R.id.emailET);
        EditText mobile = view(host, R.id.mobileET);
        View save = view(host, R.id.uploadBtn);
        // The update count is taken first, so the later check proves that none of the three
        // invalid saves sent a request.
        int updates = calls("api/user/update");

        first.setText("");
        save.performClick();
        // Each invalid field gets an error set on that field; no toast is shown.
        assertEquals("Please enter a valid first name", first.getError().toString());

        first.setText("Asha");
        email.setText("asha@");
        save.performClick();
        assertEquals("Please enter a valid e-mail address", email.getError().toString());

        email.setText("asha@example.com");
        mobile.setText("98765");
        save.performClick();
        assertEquals("Please enter a valid contact number", mobile.getError().toString());

        // Any request the saves might have posted is run before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(updates, calls("api/user/update"));
        assertTrue(shown(host) instanceof ProfileFragment);
        // The server's email is still the original, so the invalid one never reached it.
        assertEquals("attendant1@example.com", user(0).getString("user_email"));
    }

    /** Asks for a code from the profile's "no" and waits for the code dialog. */
    private static Dialog requestVerificationCode(TextView verified) {
        // The current dialog is remembered, so the code can tell that tapping "no" opened a new
        // one.
        final Dialog confirm = ShadowDialog.getLatestDialog();
        verified.performClick();
        assertTrue(ShadowDialog.getLatestDialog() != confirm);
        final Dialog sending = ShadowDialog.getLatestDialog();
        // The sending dialog's OK asks the server to mail a code; the dialog that holds submitBtn
        // appears only after that request returns.
        sending.findViewById(R.id.Ok_forgot_Btn).performClick();
        AppRun.until(() -> ShadowDialog.getLatestDialog() != sending && ShadowDialog.getLatestDialog().findViewById(R.id.submitBtn) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void emailVerificationCodeSentAndChecked() throws Exception {
        VehicleSelectionActivity host = settingsOnVehicleScreen();
        openProfile(host);
        final TextView verified = view(host, R.id.email_verified_et);
        assertEquals("no", verified.getText().toString());

        Dialog code = requestVerificationCode(verified);
        // A code of "0" does not match the one sent, so verification is refused and the field
        // stays "no".
        code.<EditText>findViewById(R.id.oldPasswordET).setText("0");
        code.findViewById(R.id.submitBtn).performClick();
        AppRun.until(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("no", verified.getText().toString());

        code = requestVerificationCode(verified);
        // Each request adds a mail to the server's outbox; the newest one holds the code that is
        // valid now.
        JSONObject mail = AppRun.server().outbox().get(AppRun.server().outbox().size() - 1);
        assertEquals("attendant1@example.com", mail.getString("to"));
        // The code dialog reuses the oldPasswordET id for its input field.
        code.<EditText>findViewById(R.id.oldPasswordET).setText(mail.getString("token"));
        code.findViewById(R.id.submitBtn).performClick();
        AppRun.until(() -> "yes".equals(verified.getText().toString()));
        // A correct code marks the email verified both on screen and on the server.
        assertEquals("yes", user(0).getString("user_email_verification"));
    }

    @Test
    public void photoPickedAndUploaded() throws Exception {
        final VehicleSelectionActivity host = settingsOnVehicleScreen();
        // Opening the profile first leaves its request flag behind, as going back and forth would.
        openProfile(host);
        host.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The picture here is changed from the Settings menu's photo, not from the profile screen.
        view(host, R.id.settings_user_photo).performClick();
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Unlike the profile test, the picked URI is served as an input stream registered on the
        // content resolver.
        shadowOf(host.getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream(Files.readAllBytes(Paths.get("stubs/server/files/users/u502.png"))));
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        AppRun.until(() -> "Profile picture updated".equals(ShadowToast.getTextOfLatestToast()));
        String path = user(0).getString("user_profile_pic");
        assertTrue(path, path.startsWith("uploads/users/501_"));
        // The new path is also saved in default shared preferences under "user_image", matching
        // the server.
        assertEquals(path, PreferenceManager.getDefaultSharedPreferences(host).getString("user_image", null));
    }

    @Test
    public void passwordChangedAndNewOneLogsIn() throws Exception {
        final VehicleSelectionActivity host = settingsOnVehicleScreen();
        openSetting(host, 1);
        assertTrue(shown(host) instanceof ChangepasswordFragment);
        SettingsTest.<EditText>view(host, R.id.oldPasswordET).setText("pass1234");
        SettingsTest.<EditText>view(host, R.id.newPasswordET).setText("newpass99");
        SettingsTest.<EditText>view(host, R.id.re_enterPasswordET).setText("newpass99");
        view(host, R.id.saveBtn).performClick();
        AppRun.until(() -> shown(host) instanceof SettingsFragment);
        // Once the change succeeds, the screen returns to Settings with this toast.
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass99", user(0).getString("password"));
        // The app keeps no password as it was typed.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(host).getAll().containsValue("newpass99"));

        TransportManagerLoginActivity login = AppRun.login("attendant1", "newpass99");
        // A login with the new password reaches the vehicle screen, so the server accepted the
        // change.
        assertEquals(VehicleSelectionActivity.class.getName(), AppRun.nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void passwordChangeRefusesWrongOldAndDifferingNew() throws Exception {
        VehicleSelectionActivity host = settingsOnVehicleScreen();
        openSetting(host, 1);
        EditText old = view(host, R.id.oldPasswordET);
        EditText retyped = view(host, R.id.re_enterPasswordET);
        SettingsTest.<EditText>view(host, R.id.newPasswordET).setText("newpass99");
        // The request count is taken first, so both refusals can be shown to have happened in the
        // app alone.
        int changes = calls("api/user/changepassword_by_id");

        old.setText("pass9999");
        retyped.setText("newpass99");
        view(host, R.id.saveBtn).performClick();
        // The old password is checked in the app, and this mismatch is refused with a toast.
        assertEquals("Old password is not correct", ShadowToast.getTextOfLatestToast());

        old.setText("pass1234");
        retyped.setText("newpass98");
        view(host, R.id.saveBtn).performClick();
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        // A mismatch also clears the retyped field.
        assertEquals("", retyped.getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(changes, calls("api/user/changepassword_by_id"));
        assertEquals("pass1234", user(0).getString("password"));
    }

    /** The device's media store as a picker's reply names it: one item, kept in a file. */
    public static class MediaStoreOfTheDevice extends ContentProvider {
        /**
         * Static, so the value set just before a provider is registered is what every instance's
         * query returns.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The query ignores the URI, projection and selection, and always answers one row
            // whose DATA column holds the path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only query is used by these tests; the other operations return null or 0 and change
            // nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void soundTonesPickedAndResetVibrationSwitched() throws Exception {
        VehicleSelectionActivity host = settingsOnVehicleScreen();
        openSetting(host, 3);
        assertTrue(shown(host) instanceof NotificationsettingsFragment);
        File tone = File.createTempFile("chime", ".ogg");
        // Five known bytes let the test check that the app's copy of the tone is exact.
        Files.write(tone.toPath(), new byte[]{1, 2, 3, 4, 5});
        MediaStoreOfTheDevice.path = tone.getPath();
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreOfTheDevice());
        // Tone settings are kept in per-user preference files whose names end in 501.
        SharedPreferences normal = host.getSharedPreferences("Notification_pref_normal501", 0);

        view(host, R.id.norm_noti_change).performClick();
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        // The picker opens on the bundled tone, given as a URI that ends with its raw resource id.
        assertTrue(picker.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI).toString().endsWith("/" + R.raw.normal_notificaiotn));
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/internal/audio/media/12")));
        assertTrue(normal.getBoolean("notification_tone_set", false));
        // The picked URI resolves through the provider to the temporary file, and the app copies
        // it to a file of its own, whose path it stores.
        File copy = new File(normal.getString("notificationtone", null));
        assertEquals("Notificationtunenormal501.mp3", copy.getName());
        assertTrue(Arrays.equals(new byte[]{1, 2, 3, 4, 5}, Files.readAllBytes(copy.toPath())));

        view(host, R.id.emerg_noti_change).performClick();
        picker = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/internal/audio/media/12")));
        // The emergency tone is stored the same way, in its own preference file and under its own
        // file name.
        assertTrue(host.getSharedPreferences("Notification_pref_emergency501", 0).getString("notificationtone", "").endsWith("Notificationtuneemergency501.mp3"));

        // The next pick starts from the stored tone; a reset goes back to the bundled one.
        view(host, R.id.norm_noti_change).performClick();
        // Once a tone is stored, the picker opens on the stored copy's path instead of the bundled
        // tone.
        assertEquals(Uri.parse(copy.getPath()), shadowOf(host).getNextStartedActivityForResult().intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
        view(host, R.id.norm_noti_clear).performClick();
        assertEquals("Normal notification tone changed to default", ShadowToast.getTextOfLatestToast());
        // A reset clears the stored path to "" and turns the set flag off.
        assertEquals("", normal.getString("notificationtone", null));
        assertTrue(!normal.getBoolean("notification_tone_set", true));

        CompoundButton vibration = view(host, R.id.switch_vibration);
        // Vibration starts on; one tap stores false in the vibration preference file.
        assertTrue(vibration.isChecked());
        vibration.performClick();
        assertTrue(!host.getSharedPreferences("Notification_pref_vibration501", 0).getBoolean("notification_vibration", true));
    }

    @Test
    public void languageAppliedStoredAndHomeStartedAgain() {
        HomeScreenActivity home = AppRun.home("attendant1", "pass1234", 0);
        openSettings(home);
        openSetting(home, 2);
        // Row 1 of the language list sets "es"; it changes the running configuration and is saved
        // in the user's language preferences.
        click(SettingsTest.<ListView>view(home, R.id.attendanceListView), 1);
        assertEquals("Language changed", ShadowToast.getTextOfLatestToast());
        assertEquals("es", home.getResources().getConfiguration().locale.getLanguage());
        assertEquals("es", home.getSharedPreferences("Language_pref501", 0).getString("language", null));
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.fragment_action_settings).isVisible());
        // After the change, the toolbar offers the settings action, and tapping it starts the home
        // screen again.
        shadowOf(home).clickMenuItem(R.id.fragment_action_settings);
        HomeScreenActivity again = AppRun.open(shadowOf(home).getNextStartedActivity());
        assertEquals("es", again.getResources().getConfiguration().locale.getLanguage());
        // The restarted home screen keeps the stored language and opens on the student list.
        assertTrue(shown(again) instanceof StudentDetails_New);
    }

    /** Collects the SpeechEvents the voice-over screen posts. */
    public static class SpeechEvents {
        /**
         * Events are kept in the order they were posted, so the tests can check them by index.
         */
        final List<SpeechEvent> posted = new ArrayList<>();

        @Subscribe
        public void onSpeechEvent(SpeechEvent event) {
            posted.add(event);
        }
    }

    @Test
    public void voiceOverSwitchesStoredAndPosted() {
        VehicleSelectionActivity host = settingsOnVehicleScreen();
        SpeechEvents events = new SpeechEvents();
        // The subscriber is registered before the screen opens, so the event posted on opening is
        // captured as well.
        EventBus.getDefault().register(events);
        try {
            openSetting(host, 4);
            assertTrue(shown(host) instanceof VoiceOverSettingsFragment);
            CompoundButton board = view(host, R.id.board_unboard_speech_swtch);
            CompoundButton birthday = view(host, R.id.bday_speech_swtch);
            // Never set yet: all on, and so stored.
            assertTrue(board.isChecked() && birthday.isChecked());
            assertTrue(new SharedPreference().GetBoolean("board_speech", host));
            // The Realm object stays bound to its row, so later reads show what the switches
            // write.
            LoggedUsers stored = Realm.getDefaultInstance().where(LoggedUsers.class).equalTo("driverId", 501).findFirst();
            assertEquals(1, (int) stored.getBoardSpchStatus());

            board.performClick();
            birthday.performClick();
            assertEquals(0, (int) stored.getBoardSpchStatus());
            assertEquals(0, (int) stored.getBdaySpchStatus());
            assertEquals(1, (int) stored.getNxtDestSpchStatus());
            assertEquals("YES", stored.getSpeechSettingsStatus());
            // Each switch is also stored in the app's SharedPreference helper.
            assertTrue(!new SharedPreference().GetBoolean("board_speech", host));
            assertTrue(!new SharedPreference().GetBoolean("bday_speech", host));
            // One event is posted on opening and one for each tap, so index 1 is the board tap and
            // index 2 the birthday tap.
            assertEquals(3, events.posted.size());
            assertTrue(!events.posted.get(1).getBoardSpchBln() && !events.posted.get(2).getBdaySpchBln());

            // Back to the menu and in again: the stored switches are shown.
            host.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            openSetting(host, 4);
            assertTrue(!SettingsTest.<CompoundButton>view(host, R.id.board_unboard_speech_swtch).isChecked());
            assertTrue(!SettingsTest.<CompoundButton>view(host, R.id.bday_speech_swtch).isChecked());
            assertTrue(SettingsTest.<CompoundButton>view(host, R.id.nxt_dest_speech_swtch).isChecked());
            // Opening the screen again shows the stored values without posting anything.
            assertEquals(3, events.posted.size());
        } finally {
            // Unregistering in finally keeps this subscriber off the default bus for later tests,
            // even when an assertion fails.
            EventBus.getDefault().unregister(events);
        }
    }

    /** Board all on the student list; the engine it asks for gets ready (the device's part). What it says. */
    private static String boardAllSpeaks(HomeScreenActivity home) {
        TextToSpeech before = ShadowTextToSpeech.getLastTextToSpeechInstance();
        home.findViewById(R.id.board_mark_all).performClick();
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Board all must create a new speech engine; otherwise the text read below would come from
        // an older one.
        assertTrue(engine != before);
        // The engine's readiness is reported by hand, and only after it does the app speak.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Null means nothing was spoken.
        return shadowOf(engine).getLastSpokenText();
    }

    /** Settings, Voice-over, the switch (if any) tapped, then Home again from the drawer. */
    private static HomeScreenActivity voiceOverOnHomeScreen(HomeScreenActivity home, int switchId) {
        openSettings(home);
        openSetting(home, 4);
        assertTrue(shown(home) instanceof VoiceOverSettingsFragment);
        // A switchId of 0 leaves every voice-over switch as it is.
        if (switchId != 0) {
            view(home, switchId).performClick();
        }
        // Drawer item 0 starts the home screen again, and the test goes on with that new activity.
        click(home.<ListView>findViewById(R.id.left_drawer_home), 0);
        return AppRun.open(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void voiceOverSilencesTheSpeechItTurnsOff() {
        HomeScreenActivity home = voiceOverOnHomeScreen(AppRun.home("attendant1", "pass1234", 0), 0);
        assertEquals("welcome All", boardAllSpeaks(home));
        home = voiceOverOnHomeScreen(home, R.id.board_unboard_speech_swtch);
        // With board speech switched off, Board all creates the engine but speaks nothing.
        assertNull(boardAllSpeaks(home));
    }

    /** Back from Profile (and its cancel), Change password, Language and Voice-over to the menu; Sound and the menu start the host again. */
    private static void backFromEachScreenAsItsCodeSays(final AppCompatActivity host) {
        openSettings(host);
        // Item 3 is left out because back from the sound screen restarts the host instead of
        // returning to the menu.
        for (int item : new int[]{0, 1, 2, 4}) {
            openSetting(host, item);
            // The profile loads only after a wait, so the loop waits until the menu is replaced.
            AppRun.until(() -> !(shown(host) instanceof SettingsFragment));
            host.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("back from item " + item, shown(host) instanceof SettingsFragment);
        }
        openProfile(host);
        // The profile's cancel button also returns to the menu.
        view(host, R.id.cancelBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(host) instanceof SettingsFragment);

        openSetting(host, 3);
        host.onBackPressed();
        // Back on the sound screen starts the host activity's own class again.
        assertEquals(host.getClass().getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.onBackPressed();
        // A second back, from the state the first one left, also starts the host again.
        assertEquals(host.getClass().getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnTheVehicleScreen() {
        // Same checks with the vehicle screen as host, reached straight after login.
        backFromEachScreenAsItsCodeSays(AppRun.open(AppRun.nextStarted(AppRun.login("attendant1", "pass1234"))));
    }

    @Test
    public void backOnTheTripScreen() {
        backFromEachScreenAsItsCodeSays(AppRun.trips("attendant1", "pass1234", 0));
    }

    @Test
    public void backOnTheHomeScreen() {
        backFromEachScreenAsItsCodeSays(AppRun.home("attendant1", "pass1234", 0));
    }
}
