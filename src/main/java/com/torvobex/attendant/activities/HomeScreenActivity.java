/*
 * Drives the trip screen once trips are selected. onCreate sets up the shared speech engine, the
 * face recognition album, both drawers and the trip button, registers the broadcast receiver, and
 * puts the student list into container_body. The start/end button posts to the server and, only
 * when the reply's result is true, flips the Trip_Started? flag that showStudentList,
 * set_Trip_Button and the list rows read. The next-destination list walks the stored stops through
 * the LAST_INDEX preference, which a trip start resets to 0 and which each NEXT_DESTINATION_CALL
 * broadcast re-reads. Fragments opened from either drawer go on the back stack and receive back
 * presses through mCallbacks.
 */
package com.torvobex.attendant.activities;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.qualcomm.snapdragon.sdk.face.FacialProcessing;
import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.R;
import com.torvobex.attendant.adapters.CustomRightListViewAdapter;
import com.torvobex.attendant.adapters.DrawerItemCustomAdapter;
import com.torvobex.attendant.asynctasks.ServiceAsyncTask;
import com.torvobex.attendant.constants.JsonConstants;
import com.torvobex.attendant.constants.ServiceConstants;
import com.torvobex.attendant.constants.StringConstants;
import com.torvobex.attendant.constants.Text_To_Speech;
import com.torvobex.attendant.fragments.Aboutusfragment;
import com.torvobex.attendant.fragments.BuildAndUpdatePickUp;
import com.torvobex.attendant.fragments.LeaveStudentFragment;
import com.torvobex.attendant.fragments.MessageFragment;
import com.torvobex.attendant.fragments.MusicPlayerFragment;
import com.torvobex.attendant.fragments.NextDestinationStudentsFragment;
import com.torvobex.attendant.fragments.NotificationFragment;
import com.torvobex.attendant.fragments.SettingsFragment;
import com.torvobex.attendant.fragments.StudentDetails_New;
import com.torvobex.attendant.modelclasses.AddRightMenuItems;
import com.torvobex.attendant.modelclasses.New_Storage_Student_Horizontal;
import com.torvobex.attendant.modelclasses.SpeechEvent;
import com.torvobex.attendant.modelclasses.VehicleDrawerItemList;
import com.torvobex.attendant.realmdatabase.AlbumTable;
import com.torvobex.attendant.realmdatabase.RealmDatabaseHelper;
import com.torvobex.attendant.realmdatabase.StudentDetailsTable;
import com.torvobex.attendant.services.GNX_LOC_Service;
import com.torvobex.attendant.services.SyncAttendanceService;
import com.torvobex.attendant.services.Utils;
import com.torvobex.attendant.storage.DBHelper;
import com.torvobex.attendant.storage.FileStorage;
import com.torvobex.attendant.storage.SharedPreference;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs the selected trips: the student list (StudentDetails_New) in container_body, the drawer
 * TripSelectionActivity also has, a right-hand menu with the trip screens, and the start/end trip
 * button that sets and clears "Trip_Started?" in STUDENT_ATTENDANCE_PREF.
 */
public class HomeScreenActivity extends AppCompatActivity {

    /**
     * Every fragment placed in container_body implements this; onBackPressed forwards to
     * mCallbacks while the back stack is not empty.
     */
    public interface BackPressCallbacks {
        /**
         * Called in place of the default back behaviour; the activity neither pops the back stack
         * nor finishes itself when it calls this.
         */
        void onBackPressedCallback();
    }

    /**
     * NextDestinationStudentsFragment listens here for the students of the next stop.
     */
    public interface FragmentRefreshListener {
        /**
         * Receives the freshly built list on each run of set_Next_Destination_List; an exception
         * thrown here is caught and only printed.
         */
        void onRefresh(ArrayList<New_Storage_Student_Horizontal> abcd);
    }

    /**
     * Set by showFragment to the fragment just shown; onBackPressed falls back to the fragment in
     * container_body while it is null.
     */
    public BackPressCallbacks mCallbacks;
    /**
     * Null until a fragment registers; set_Next_Destination_List skips the callback while it is
     * null.
     */
    private FragmentRefreshListener fragmentRefreshListener;

    /**
     * Set in onCreate; StudentDetails_New reads both for boarding by face.
     */
    public static boolean isSupported = false;
    /**
     * Assigned only when isSupported is true, so it stays null on devices without facial
     * recognition.
     */
    public static FacialProcessing faceObj;
    /**
     * Recognition confidence handed to faceObj in initFaceRecoFeature.
     */
    public final int confidence_value = 58;

    /**
     * Set to this at the start of onCreate, before any code here uses it.
     */
    Context mContext;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList, mRightDrawerList;
    Toolbar toolbar;
    Button startEndTripBtn;

    /**
     * Show_Progress_Dialog and Stop_Progress_Dialog come from SyncAttendanceService.
     * NEXT_DESTINATION_CALL comes after LAST_INDEX has been written and rebuilds the next stop's
     * list.
     */
    BroadcastReceiver home_Screen_Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the three actions added to the filter in onCreate arrive here; any other action
            // falls through the switch and does nothing.
            switch (intent.getAction()) {
                case "Show_Progress_Dialog":
                    FileStorage.startProgressDialog(mContext, getResources().getString(R.string.loading_text));
                    break;
                case "Stop_Progress_Dialog":
                    FileStorage.stopProgressDialog();
                    break;
                case "NEXT_DESTINATION_CALL":
                    // Rebuilds the list from the stop LAST_INDEX now points to and pushes it to
                    // the refresh listener, if one is set.
                    set_Next_Destination_List();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);

        mContext = this;

        // One engine serves the whole process, so a restarted home screen keeps it.
        if (Text_To_Speech.text_to_speech == null) {
            // The application context keeps the engine from holding this activity after it
            // finishes; onInit only logs the status code.
            Text_To_Speech.text_to_speech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    Log.v("text_to_speech", "" + status);
                }
            });
        }

        // Runs before the list fragment is added at the end of onCreate, so isSupported and
        // faceObj are already set when StudentDetails_New reads them.
        initFaceRecoFeature();

        mDrawerLayout = (DrawerLayout) findViewById(R.id.home_drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer_home);
        mRightDrawerList = (ListView) findViewById(R.id.right_drawer_home);
        startEndTripBtn = (Button) findViewById(R.id.start_end_trip_btn);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.home_txt));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Both description strings are app_name; the toggle ties the toolbar's drawer icon to the
        // drawer's open state.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        setUpDrawerItemList();
        setUpRightMenuItemList();

        // The text follows the stored flag, so a restarted screen shows the end label while a trip
        // runs.
        set_Trip_Button();
        startEndTripBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start_Or_End_Trip();
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("Show_Progress_Dialog");
        filter.addAction("Stop_Progress_Dialog");
        filter.addAction("NEXT_DESTINATION_CALL");
        // From API 33 a runtime receiver must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps these actions to broadcasts from inside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(home_Screen_Receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(home_Screen_Receiver, filter);
        }

        // The list is added without a back stack entry, so back from it goes straight to trip
        // selection through onBackPressed.
        showStudentList();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after state restore so the toggle icon matches whether the drawer was left open.
        mDrawerToggle.syncState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; broadcasts sent after this no longer reach the
        // receiver.
        unregisterReceiver(home_Screen_Receiver);
    }

    /**
     * While the trip runs, each showing of the list also syncs the attendance with the server
     * (SyncAttendanceService, which sends the Show/Stop_Progress_Dialog broadcasts).
     */
    private void showStudentList() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, new StudentDetails_New()).commit();
        // Checked on every showing, so reopening the home screen mid-trip starts the sync again,
        // while a screen opened before the start only begins syncing once a start succeeds.
        if (isTripStarted()) {
            startService(new Intent(mContext, SyncAttendanceService.class));
        }
    }

    /**
     * Replaces any earlier listener; only one is notified at a time.
     */
    public void setFragmentRefreshListener(FragmentRefreshListener fragmentRefreshListener) {
        this.fragmentRefreshListener = fragmentRefreshListener;
    }

    /**
     * Same items and positions as TripSelectionActivity's drawer.
     */
    private void setUpDrawerItemList() {
        // The two arrays must keep the same length and order, since the loop pairs them by index
        // and the click switch below relies on the same positions.
        final Integer[] imgLeftDrawer = {R.drawable.homeicc, R.drawable.message, R.drawable.notification_icon, R.drawable.microphone_right_icon, R.drawable.settings, R.drawable.aboutus, R.drawable.rateus, R.drawable.logout};
        final String[] leftItemsStr = {getString(R.string.home_txt), getString(R.string.messages_txt), getString(R.string.notifications_txt), getString(R.string.announcement_txt), getString(R.string.settings_txt), getString(R.string.about_us_txt), getString(R.string.rate_us_txt), getString(R.string.logout_txt)};

        VehicleDrawerItemList[] vehicleDrawerItemList = new VehicleDrawerItemList[imgLeftDrawer.length];
        for (int i = 0; i < imgLeftDrawer.length; i++) {
            vehicleDrawerItemList[i] = new VehicleDrawerItemList(imgLeftDrawer[i], leftItemsStr[i]);
        }
        mDrawerList.setAdapter(new DrawerItemCustomAdapter(this, R.layout.vehicle_drawer_list_items, vehicleDrawerItemList));

        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        // Home restarts this activity with the intent it was launched with.
                        startActivity(new Intent(getIntent()));
                        // finish after startActivity removes the old instance, so only one home
                        // screen stays on the stack.
                        finish();
                        break;
                    case 1:
                        fragment = new MessageFragment();
                        break;
                    case 2:
                        fragment = new NotificationFragment();
                        break;
                    case 3:
                        fragment = new MusicPlayerFragment();
                        break;
                    case 4:
                        fragment = new SettingsFragment();
                        break;
                    case 5:
                        fragment = new Aboutusfragment();
                        break;
                    case 6:
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        break;
                    case 7:
                        logout();
                        break;
                }
                // Positions 0, 6 and 7 leave fragment null, so for them the click only closes the
                // drawer.
                if (fragment != null) {
                    showFragment(fragment, ((VehicleDrawerItemList) parent.getItemAtPosition(position)).notification);
                }
                mDrawerLayout.closeDrawer(mDrawerList);
            }
        });
    }

    /**
     * Next-destination students, leave students and build/update pickup, in that order.
     */
    private void setUpRightMenuItemList() {
        // The order of these adds fixes the positions the click switch below uses.
        ArrayList<AddRightMenuItems> rightMenuItems = new ArrayList<>();
        rightMenuItems.add(new AddRightMenuItems(R.drawable.usericon, getString(R.string.next_destination_students_txt)));
        rightMenuItems.add(new AddRightMenuItems(R.drawable.absent_latest, getString(R.string.leave_students_txt)));
        rightMenuItems.add(new AddRightMenuItems(R.drawable.pick_up_icon, getString(R.string.build_update_pickup_txt)));
        mRightDrawerList.setAdapter(new CustomRightListViewAdapter(mContext, R.layout.activity_rightmenu_custom_image, rightMenuItems));

        mRightDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        // The fragment takes JsonConstants.nextDestnArrayList when it is created.
                        set_Next_Destination_List();
                        fragment = new NextDestinationStudentsFragment();
                        break;
                    case 1:
                        // Runs synchronously: it blocks on the network until the leave list is
                        // stored, so the fragment created next finds it in the table.
                        fetch_Leave_Students();
                        fragment = new LeaveStudentFragment();
                        break;
                    case 2:
                        fragment = new BuildAndUpdatePickUp();
                        break;
                }
                if (fragment != null) {
                    showFragment(fragment, ((AddRightMenuItems) parent.getItemAtPosition(position)).getRight_menu_label());
                }
                mDrawerLayout.closeDrawer(mRightDrawerList);
            }
        });
    }

    private void showFragment(Fragment fragment, String title) {
        // Each drawer pick is added to the back stack, so back reaches the fragment branch of
        // onBackPressed.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).addToBackStack(null).commit();
        // The cast throws ClassCastException for a fragment that does not implement
        // BackPressCallbacks, before the title is set.
        mCallbacks = (BackPressCallbacks) fragment;
        getSupportActionBar().setTitle(title);
    }

    /**
     * Clears the tables and credentials and wipes the app's data directory, as the trip screen
     * does, then opens the login screen.
     */
    private void logout() {
        DBHelper db = new DBHelper(mContext);
        // Each table is cleared in its own try, so one failing delete does not stop the others or
        // the logout.
        for (String table : new String[]{"vehicle_selection", "trip", "student"}) {
            try {
                db.deleteall(table);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        new SharedPreference().SetString("username", null, mContext);
        new SharedPreference().SetString("password", null, mContext);

        // The parent of getCacheDir is the app's data directory; every entry in it except lib is
        // deleted, including the databases and preferences just cleared.
        File appDir = new File(getCacheDir().getParent());
        if (appDir.exists()) {
            for (String s : appDir.list()) {
                if (!s.equals("lib")) {
                    TripSelectionActivity.deleteDir(new File(appDir, s));
                }
            }
        }
        startActivity(new Intent(mContext, TransportManagerLoginActivity.class));
        finish();
    }

    private boolean isTripStarted() {
        // Defaults to false, so a fresh install or a wiped data directory starts with no trip
        // running.
        return getSharedPreferences("STUDENT_ATTENDANCE_PREF", Context.MODE_PRIVATE).getBoolean("Trip_Started?", false);
    }

    private void set_Trip_Button() {
        startEndTripBtn.setText(isTripStarted() ? R.string.end_trip_btn_txt : R.string.start_trip_btn_txt);
    }

    /**
     * Posts api/triphistory/start or end (ServiceAsyncTask targets 3 and 5) for the selected trips.
     * Only a reply with result true changes the flag: a start sets it, makes every student ready
     * to board, starts GNX_LOC_Service and the attendance sync and redraws the student list; an
     * end clears it and "Drop_Started?", stops the location services and returns to trip
     * selection.
     */
    private void start_Or_End_Trip() {
        // Offline, nothing is sent and the flag is left as it is.
        if (!FileStorage.isOnline(mContext)) {
            Toast.makeText(mContext, getString(R.string.check_network_connection), Toast.LENGTH_LONG).show();
            return;
        }
        // Captured before the request, so the reply is applied to the state the button showed when
        // pressed.
        final boolean trip_Started = isTripStarted();
        try {
            JsonConstants j_Constants = new JsonConstants();
            JSONObject json = new JSONObject();
            // All selected trips are started or ended together in one request.
            json.put(j_Constants.TRIP_ID, new JSONArray(new SharedPreference().GetStringSet("Selected_Trip_List", mContext)));
            json.put(j_Constants.IMEI, new SharedPreference().GetString("vehicleIMEI", mContext));

            // The reply is applied when it arrives, so the screen does not wait for the network.
            new ServiceAsyncTask(trip_Started ? ServiceConstants.TRIP_END_LIST : ServiceConstants.TRIP_START_LIST, mContext, json) {
                @Override
                protected void onPostExecute(String trip_Response) {
                    try {
                        JSONObject responseObject = new JSONObject(trip_Response);
                        // The server's message is shown whether or not result is true.
                        Toast.makeText(mContext, responseObject.getString("message"), Toast.LENGTH_SHORT).show();

                        if (responseObject.getBoolean("result")) {
                            // commit writes before the next line runs, so set_Trip_Button and the
                            // redrawn rows read the new value. Example: pressing start with
                            // trip_Started false stores true and the event below carries true.
                            getSharedPreferences("STUDENT_ATTENDANCE_PREF", Context.MODE_PRIVATE).edit().putBoolean("Trip_Started?", !trip_Started).commit();
                            EventBus.getDefault().post(new SpeechEvent("trip_started", !trip_Started, mContext));
                            if (trip_Started) {
                                // Only on an end: the drop flag is removed together with the trip
                                // flag.
                                getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF", Context.MODE_PRIVATE).edit().remove("Drop_Started?").commit();
                                stopService(new Intent(mContext, GNX_LOC_Service.class));
                                Utils.getInstance().stopLocationSignalService(mContext);
                                startActivity(new Intent(mContext, TripSelectionActivity.class));
                                finish();
                            } else {
                                // Written before the services start, so they find fresh attendance
                                // rows and LAST_INDEX back at 0.
                                mark_Students_Ready_To_Board();
                                startService(new Intent(mContext, GNX_LOC_Service.class));
                                startService(new Intent(mContext, SyncAttendanceService.class));
                                set_Trip_Button();
                                // The list stays and redraws its rows, which read the flag: the drop-start layer
                                // and boarding by face go on in it.
                                sendBroadcast(new Intent("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER"));
                            }
                        }
                    } catch (Exception e) {
                        // Any failure to read the reply, including a null reply, ends in this
                        // toast and leaves the flag unchanged.
                        e.printStackTrace();
                        Toast.makeText(mContext, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute();
        } catch (Exception e) {
            // Reached when building the request fails; nothing is sent then.
            e.printStackTrace();
            Toast.makeText(mContext, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * At the start every student of the stored list is ready to board (1,1,1): the attendance row
     * that the list's marks, the sync and the next-destination list read and nothing else writes.
     * The next destination starts again from the first stop.
     */
    private void mark_Students_Ready_To_Board() {
        // Reset outside the try, so the next destination restarts at the first stop even if the
        // student rows cannot be read.
        getSharedPreferences("LAST_INDEX", MODE_PRIVATE).edit().putInt("last_Index", 0).commit();
        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(mContext);
        try {
            d_ConsoleAppDAO.openDB();
            String student_Details_Response = null;
            // The loop keeps the last row's response; with no row the response stays null and
            // parsing it throws into the catch, so no attendance row is written.
            Cursor cursor = d_ConsoleAppDAO.getDatabaseValues_STUDENT_DETAIL(new SharedPreference().GetInt("selectedtripid", mContext));
            while (cursor.moveToNext()) {
                student_Details_Response = cursor.getString(cursor.getColumnIndex("STUDENT_DETAILS_RESPONSE"));
            }
            cursor.close();
            JSONArray json_Array = new JSONObject(student_Details_Response).getJSONArray("list");
            for (int i = 0; i < json_Array.length(); i++) {
                JSONObject student = json_Array.getJSONObject(i);
                // A failure on one student ends the loop there; the students before it keep their
                // new rows.
                d_ConsoleAppDAO.delete_Row_From_Student_Attendance(student.getString("student_admission_num"));
                d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(student.getString("student_admission_num"), student.getString("school_id"), 1, 1, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // closeDB runs after a failure too.
            d_ConsoleAppDAO.closeDB();
        }
    }

    /**
     * Fetches api/leave/list_for_vehicle (ServiceAsyncTask target 10) and keeps the reply as the
     * only row of the leave table, which LeaveStudentFragment reads. Offline, the stored row stays.
     */
    public void fetch_Leave_Students() {
        if (FileStorage.isOnline(mContext)) {
            DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(mContext);
            try {
                // get() blocks the calling thread until the request completes and returns the
                // task's result directly.
                String leave_Response = new ServiceAsyncTask(ServiceConstants.LEAVE_STUDENTS_LIST, mContext).execute().get();
                // A null reply keeps the stored row, as offline does.
                if (leave_Response != null) {
                    d_ConsoleAppDAO.openDB();
                    d_ConsoleAppDAO.delete_Records_LEAVE_STUDENT_TABLE();
                    Log.e("insert_LEAVE_STUDENT", "" + d_ConsoleAppDAO.insert_LEAVE_STUDENT_TABLE(leave_Response));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                d_ConsoleAppDAO.closeDB();
            }
        }
    }

    /**
     * Builds the students still waiting at the stop whose row LAST_INDEX points to: ready to board
     * (1,1,1) on a pickup trip, boarded (1,0,1) otherwise. When nobody waits there, the index
     * moves one stop in the NEXT_DES_DECISION direction (ascending by default) and the next stop
     * is tried. The list goes to JsonConstants.nextDestnArrayList and to the refresh listener.
     */
    private void set_Next_Destination_List() {
        ArrayList<New_Storage_Student_Horizontal> next_Destination_List = new ArrayList<>();
        // Defaults to 0, the first stop.
        int last_Index = getSharedPreferences("LAST_INDEX", MODE_PRIVATE).getInt("last_Index", 0);
        // Compared without case, so "Pickup" also counts; a missing tripstatus gives "0".
        String absent_Flag = "pickup".equalsIgnoreCase(new SharedPreference().GetString("tripstatus", mContext)) ? "1" : "0";
        String pickup_Id = null;
        int stop_Count = 0;

        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(mContext);
        try {
            d_ConsoleAppDAO.openDB();
            Cursor cursor = d_ConsoleAppDAO.getDatabaseValues_STUDENT_NEXT_DESTINATION_RESPONSE();
            // The stop count bounds the index walk below.
            stop_Count = cursor.getCount();
            // An index past the last row leaves pickup_Id null, which ends the walk with an empty
            // list.
            if (cursor.moveToPosition(last_Index)) {
                pickup_Id = cursor.getString(cursor.getColumnIndex("STUDENT_NEXT_DESTINATION_PICKUP_ID"));
            }
            cursor.close();

            String student_Details_Response = null;
            cursor = d_ConsoleAppDAO.getDatabaseValues_STUDENT_DETAIL(new SharedPreference().GetInt("selectedtripid", mContext));
            while (cursor.moveToNext()) {
                student_Details_Response = cursor.getString(cursor.getColumnIndex("STUDENT_DETAILS_RESPONSE"));
            }
            cursor.close();

            JSONArray json_Array = new JSONObject(student_Details_Response).getJSONArray("list");
            for (int i = 0; i < json_Array.length(); i++) {
                JSONObject student = json_Array.getJSONObject(i);
                // equals against a null pickup_Id is false, so no student matches then.
                if (student.getString("pickup_point_id").equals(pickup_Id)) {
                    cursor = d_ConsoleAppDAO.getDatabaseValues_STUDENT_ATTENDANCE(student.getString("student_admission_num"));
                    // Columns 0 to 2 hold the three attendance flags in the order the start writes
                    // them. Example on a pickup trip: a student at (1,1,1) is listed, one at
                    // (1,0,1) who already boarded is not.
                    if (cursor.moveToFirst() && "1".equals(cursor.getString(0)) && absent_Flag.equals(cursor.getString(1)) && "1".equals(cursor.getString(2))) {
                        next_Destination_List.add(new New_Storage_Student_Horizontal(student.getString("student_profilepicture"),
                                student.getString("student_name"),
                                student.getString("student_class"),
                                student.getString("student_mobile"),
                                student.getString("student_address"),
                                student.getString("pickup_point_id"),
                                student.getString("student_admission_num"),
                                student.getString("student_father_id"),
                                student.getString("pickup_point_latitude"),
                                student.getString("pickup_point_longitude"),
                                student.getString("student_dob"),
                                student.getString("pickup_point_name"),
                                student.getString("school_id")));
                    }
                    // Each per-student cursor is closed before the next student is read.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            d_ConsoleAppDAO.closeDB();
        }

        // Example: ascending, last_Index 2 of 5 stops and nobody waiting gives index 3, which is
        // stored before the method runs again; at index 4 an empty stop gives 5, which fails the
        // bound check, so the empty list is published.
        if (next_Destination_List.isEmpty() && pickup_Id != null) {
            boolean direction_Ascending = getSharedPreferences("NEXT_DES_DECISION", MODE_PRIVATE).getBoolean("direction_Ascending", true);
            int next_Index = direction_Ascending ? last_Index + 1 : last_Index - 1;
            if (next_Index >= 0 && next_Index < stop_Count) {
                getSharedPreferences("LAST_INDEX", MODE_PRIVATE).edit().putInt("last_Index", next_Index).commit();
                // The recursion is at most the number of stops deep, since each call moves the
                // index one step toward an end.
                set_Next_Destination_List();
                return;
            }
        }

        // Set even when empty, so a fragment created afterwards never gets the list of an earlier
        // stop.
        JsonConstants.nextDestnArrayList = next_Destination_List;
        if (fragmentRefreshListener != null) {
            try {
                // Runs on the caller's thread; the receiver and the menu click both call this on
                // the main thread.
                fragmentRefreshListener.onRefresh(next_Destination_List);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * As in TripSelectionActivity: on supported devices the album saved for the selected trips is
     * loaded into faceObj.
     */
    private void initFaceRecoFeature() {
        isSupported = FacialProcessing.isFeatureSupported(FacialProcessing.FEATURE_LIST.FEATURE_FACIAL_RECOGNITION);
        if (isSupported) {
            faceObj = FacialProcessing.getInstance();
            loadAlbum();
            // Confidence and still-image mode are set on the shared instance that
            // StudentDetails_New then uses.
            faceObj.setRecognitionConfidence(confidence_value);
            faceObj.setProcessingMode(FacialProcessing.FP_MODES.FP_MODE_STILL);
        }
    }

    /**
     * Reverses the "[12, -3, 0]" text that saveAlbum stores.
     */
    private void loadAlbum() {
        // With no trip selected, nothing is deserialized into faceObj.
        if (!StringConstants.selectedTripIdList.isEmpty()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                RealmResults<AlbumTable> results = RealmDatabaseHelper.getAlbum(new JSONArray(StringConstants.selectedTripIdList).toString(), realm);
                if (results.size() > 0 && results.get(0).getAlbumBuffer() != null) {
                    String arrayOfString = results.get(0).getAlbumBuffer();
                    // Strips the brackets and splits on ", ": "[12, -3, 0]" becomes "12, -3, 0"
                    // and then {12, -3, 0}, each parsed as a signed byte.
                    String[] splitStringArray = arrayOfString.substring(1, arrayOfString.length() - 1).split(", ");
                    byte[] albumArray = new byte[splitStringArray.length];
                    for (int i = 0; i < splitStringArray.length; i++) {
                        // A value outside -128 to 127 throws NumberFormatException, caught below,
                        // and no album is loaded.
                        albumArray[i] = Byte.parseByte(splitStringArray[i]);
                    }
                    faceObj.deserializeRecognitionAlbum(albumArray);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The Realm instance is closed whether or not loading succeeded.
                realm.close();
            }
        }
    }

    /**
     * Maps mifare id to face recognition id for the selected trips; empty when no trip is
     * selected. It reads no state of this activity, so StudentDetails_New.DrawView calls it on an
     * instance it creates itself.
     */
    public HashMap<String, String> retrieveHash(Context context) {
        HashMap<String, String> hash = new HashMap<String, String>();
        if (!StringConstants.selectedTripIdList.isEmpty()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                RealmResults<StudentDetailsTable> results = RealmDatabaseHelper.getStudentsDetailsBytripId(new JSONArray(StringConstants.selectedTripIdList).toString(), realm);
                for (int i = 0; i < results.size(); i++) {
                    // A later row with the same mifare id overwrites the earlier one.
                    hash.put(results.get(i).getMifare_id(), results.get(i).getFace_recoginition_id());
                }
            } finally {
                // There is no catch here: a failure propagates to the caller after the Realm
                // instance is closed.
                realm.close();
            }
        }
        return hash;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_activity__home_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items the toggle does not take go on to the fragments.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * With a fragment on the back stack, back goes to its callback. Otherwise it returns to trip
     * selection and ends this activity.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // While mCallbacks is null, the fragment currently in container_body is used; it must
            // implement BackPressCallbacks.
            if (mCallbacks == null) {
                mCallbacks = (BackPressCallbacks) getSupportFragmentManager().findFragmentById(R.id.container_body);
            }
            // The activity does not pop the back stack itself; the callback decides what back
            // does.
            mCallbacks.onBackPressedCallback();
        } else {
            // With an empty back stack, which includes the plain student list, back leads to trip
            // selection.
            startActivity(new Intent(mContext, TripSelectionActivity.class));
            finish();
        }
    }
}
