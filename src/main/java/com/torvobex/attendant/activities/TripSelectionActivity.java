/*
 * Lets an attendant choose one or more trips for the chosen vehicle, by tapping rows or by swiping
 * a trip's NFC card, and prepares the data the home screen needs. Online, Trip_task downloads the
 * trip list, caches the raw response in preferences and rebuilds the local trip table; offline,
 * the list is built from that table. Selections collect in objselectedTripIdList, limited to trips
 * that share a start time and direction, and the continue step copies them into the static
 * StringConstants lists and several preference keys. It then checks the start window and, for
 * scheduled or excursion trips, fetches students and route details. Where the device supports face
 * recognition, it downloads student photos and enrolls them into an album stored in Realm under
 * the selected trip ids. Every successful path ends in HomeScreenActivity; a drawer menu also
 * offers messages, settings, rating and logout.
 */
package com.torvobex.attendant.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.Tag;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.qualcomm.snapdragon.sdk.face.FaceData;
import com.qualcomm.snapdragon.sdk.face.FacialProcessing;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.R;
import com.torvobex.attendant.adapters.DrawerItemCustomAdapter;
import com.torvobex.attendant.adapters.TripDetailsListViewAdapter;
import com.torvobex.attendant.asynctasks.ServiceAsyncTask;
import com.torvobex.attendant.constants.JsonConstants;
import com.torvobex.attendant.constants.ServiceConstants;
import com.torvobex.attendant.constants.SharedPreferenceConstant;
import com.torvobex.attendant.constants.StringConstants;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.fragments.Aboutusfragment;
import com.torvobex.attendant.fragments.MessageFragment;
import com.torvobex.attendant.fragments.MusicPlayerFragment;
import com.torvobex.attendant.fragments.NotificationFragment;
import com.torvobex.attendant.fragments.SettingsFragment;
import com.torvobex.attendant.keys.Keys;
import com.torvobex.attendant.modelclasses.Lat_long;
import com.torvobex.attendant.modelclasses.TripDetails;
import com.torvobex.attendant.modelclasses.VehicleDrawerItemList;
import com.torvobex.attendant.realmdatabase.AlbumTable;
import com.torvobex.attendant.realmdatabase.AppController;
import com.torvobex.attendant.realmdatabase.RealmDatabaseHelper;
import com.torvobex.attendant.realmdatabase.StudentDetailsTable;
import com.torvobex.attendant.storage.DBHelper;
import com.torvobex.attendant.storage.DataInsert;
import com.torvobex.attendant.storage.DatabaseHelper;
import com.torvobex.attendant.storage.FileStorage;
import com.torvobex.attendant.storage.SharedPreference;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripSelectionActivity extends AppCompatActivity {


    /**
     * Trip rows in the order the table query returns them; the click handler and the card lookup
     * use a list position directly as an index into this array.
     */
    TripDetails[] arrTrip;
    TripDetailsListViewAdapter lviewAdapter;
    ListView lview;
    Context mContext;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;
    VehicleDrawerItemList[] vehicleDrawerItemList;
    private TransparentProgressDialog pd;
    View rootView;
    ViewParent parent;
    Toolbar toolbar;
    View tpView;
    LinearLayout trip_Drawer;
    private ImageView trashButton;

    Button tripContinueBtn;
    TextView vehicleNameTxt;
    private PendingIntent mPendingIntent;
    private NfcAdapter mAdapter;
    ArrayList<String> tripTimeList, tripShiftList, tripTypeList;
    public HomeScreenActivity.BackPressCallbacks callbacks;
    /**
     * Copied back from the selectedtripid and triptype preferences at the end of every row click;
     * both continue paths branch on trip_Type, which a click sets before any trip can be selected.
     */
    int trip_Id;
    String trip_Type, tripDetailString;
    String apikey;
    String customerId;
    private String userName;
    DataInsert datainsert;
    /**
     * Holds the trip_id of the cached trip-list item at the clicked position; trip_details_for_map
     * sends it as route_id.
     */
    String route_id_value;
    String student_Details_Response;
    boolean studentsValue;
    String trip_details_response_JsonObject_string;

    public TripSelectionActivity faceRecog;
    private FaceData[] faceDataArray;
    private int personId;
    private int arrayPosition;
    /**
     * Passed to FacialProcessing.setRecognitionConfidence in initFaceRecoFeature.
     */
    public final int confidence_value = 58;
    boolean isSupported = false;

    private final String TAG = "StudentListFragment.java";
    String message;
    /**
     * Bitmap most recently handed to the face engine by getFaceRecognitionId.
     */
    private static Bitmap storedBitmap;
    //array used to store the face co ordinates of the detected faces
    private static Rect[] arrayOfRects;
    private static boolean faceFoundFlag = false;
    DBHelper db = new DBHelper(this);

    /**
     * Counts finished Picasso loads, successes and failures alike; reaching the size of
     * student_image_url_list signals that every download has reported back.
     */
    int TotalImageCount = 0; //To hold Total Student's Image Count
    /**
     * Keeps strong references to the Picasso targets. Picasso holds targets only weakly, so
     * without this list a target could be garbage collected before its callback runs.
     */
    List<Target> targets = new ArrayList<>();
    /**
     * Maps a Mifare card id to its face-recognition person id for the selected trips, read from
     * Realm by retrieveHash; it is null when no trip is selected.
     */
    private static HashMap<String, String> hash;
    boolean is_imagedownloading = false;
    /**
     * The three ForFaceReco lists are appended together on each successful download, so index i in
     * each refers to the same student, in completion order.
     */
    ArrayList<Bitmap> studentBitmapArrayForFaceReco = new ArrayList<>();
    ArrayList<String> studentMifareForFaceReco = new ArrayList<>();
    ArrayList<String> student_image_url_list = new ArrayList<>();
    ArrayList<String> student_mifare_list = new ArrayList<>();
    ArrayList<String> student_name_list = new ArrayList<>();
    Target mTarget;
    ArrayList<String> studentNameListForFaceReco = new ArrayList<>();
    private boolean identifyPerson = false;
    private boolean inputNameFlag = true;
    private boolean updatePerson = false;
    /**
     * Static handle to the FacialProcessing engine; initFaceRecoFeature sets it and
     * releasefacereco releases and nulls it, so it is null from onPause until the next onResume.
     */
    private static FacialProcessing faceObj;
    private static final String ALBUM_NAME = "serialize_deserialize";
    /**
     * Assigned in resolveIntent and initFaceRecoFeature; onCreate reaches resolveIntent through
     * intialise_nfc, so this is set before the drawer, toasts and preference calls use it.
     */
    Context context;
    /**
     * Currently selected trips, each a map with Start_Time, Route_Name, Trip_Direction, Trip_id
     * and End_Time. All entries share one start time and direction, and the continue paths copy
     * them into the static StringConstants lists.
     */
    ArrayList<HashMap<String, String>> objselectedTripIdList = new ArrayList<>();
    int settingsTripCard = 0;
    /**
     * Loop index used by LoadMapScreen, kept as a field.
     */
    int count=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_selection_lv);
        
        // mContext must be set before the progress dialog and the preference calls below, which
        // all take it.
        mContext = this;
        
        pd = new TransparentProgressDialog(mContext, R.drawable.greenspinner);

        tripTimeList = new ArrayList<>();
        tripShiftList = new ArrayList<>();
        tripTypeList = new ArrayList<>();

        //To clear the Trip_Completed Status
        new SharedPreference().Remove("Trip_Started_Date", mContext);
        new SharedPreference().Remove("Trip_Started_Time", mContext);
        new SharedPreference().Remove("spinner_pos", mContext);

        // Read once here; trip_details_for_map later sends them in its request body.
        customerId = new SharedPreference().GetString("customerid", mContext);
        apikey = new SharedPreference().GetString("apikey", mContext);

        trip_Drawer = (LinearLayout) findViewById(R.id.trip_drawer);

        vehicleNameTxt = (TextView) findViewById(R.id.vehicle_name_text);

        tripContinueBtn = (Button) findViewById(R.id.trip_continue_btn);

        //getting the vehicle name from SharedPreference
        String vehicleName = new SharedPreference().GetString("veh_name", TripSelectionActivity.this);

        vehicleNameTxt.setText(vehicleName);

        //clear school details
        clearSchoolDetails();

        //Setup NFC
        intialise_nfc();
        
        TextView vehicleTypeText = (TextView) findViewById(R.id.vehicle_type_text);
        String vehicleTypeStr = new SharedPreference().GetString("Selected_Vehicle_Id", TripSelectionActivity.this);
        vehicleTypeText.setText(vehicleTypeStr);

        mDrawerList = (ListView) findViewById(R.id.left_drawer_trip);

        // Positions follow the order of the arrays in setUpVehicleDrawerItemList: home, messages,
        // notifications, announcements, settings, about us, rate us, logout. Positions 1 to 5
        // choose a fragment that is shown after the switch; the others act directly and show
        // nothing.
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Fragment fragment_RightMenu = null;
                FragmentManager fragmentManager;
                String title=null;
                switch (position) {
                    case 0:

                        // Home restarts this activity with its own intent, which reloads the trip
                        // list from the start.
                        Intent refresh = new Intent(getIntent());
                        startActivity(refresh);
                        finish();
                        break;
                    case 1:
                        fragment_RightMenu = new MessageFragment();
                        title=context.getResources().getString(R.string.messages_txt);

                        break;
                    case 2:
                        ArrayList<String> MessageArrayList = new ArrayList<String>();
                        Cursor cursor = null;
                        try {
                            datainsert = new DataInsert(TripSelectionActivity.this);
                            datainsert.openDB();
                            cursor = datainsert.getGcmDetails();
                            cursor.moveToFirst();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (cursor != null) {
                        // The do-while reads the row moveToFirst landed on before testing
                        // moveToNext; on an empty cursor that read throws, is caught, and
                        // moveToNext then ends the loop.
                        do {
                            try {
                                String msgdetails = cursor.getString(cursor.getColumnIndex(DatabaseHelper.GCM_Pushnotification_Msg)).toString();
                                MessageArrayList.add(msgdetails);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } while (cursor.moveToNext());
                        cursor.close();
                        }
                        datainsert.closeDB();

                        fragment_RightMenu = new NotificationFragment();
                        title=context.getResources().getString(R.string.notifications_txt);

                        break;
                    case 3:
                        fragment_RightMenu = new MusicPlayerFragment();
                        title=context.getResources().getString(R.string.announcement_txt);
                        break;
                    case 4:
                        fragment_RightMenu = new SettingsFragment();
                        title=context.getResources().getString(R.string.settings_txt);
                        break;
                    case 5:
                        fragment_RightMenu = new Aboutusfragment();
                        title=context.getResources().getString(R.string.about_us_txt);
                        break;
                    case 6:
                        try{
                            // Opens the store app through the market scheme and falls back to the
                            // web page when no activity handles that scheme.
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        }
                        catch(ActivityNotFoundException anfe){
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        break;
                    case 7:

                        try {
                            // Logout clears each table in its own try so one failure does not stop
                            // the others, then sets the stored credentials to null, wipes the app
                            // data and returns to the login screen.
                            db.deleteall("vehicle_selection");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            db.deleteall("trip");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            db.deleteall("student");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        new SharedPreference().SetString("username", null, mContext);
                        new SharedPreference().SetString("password", null, mContext);

                        // clearApplicationData deletes every entry of the app data directory
                        // except lib, which on Android includes the shared_prefs and databases
                        // folders.
                        clearApplicationData();

                        startActivity(new Intent(mContext, TransportManagerLoginActivity.class));
                        TripSelectionActivity.this.finish();
                        break;


                    default:
                        break;
                }
                if (fragment_RightMenu != null) {
                    fragmentManager = getSupportFragmentManager();
                    // Each drawer fragment goes on the back stack and becomes the back-press
                    // target; because of the cast, every fragment shown here must implement
                    // HomeScreenActivity.BackPressCallbacks or a ClassCastException is thrown.
                    fragmentManager.beginTransaction().replace(R.id.content_frame_trip, fragment_RightMenu).addToBackStack(null).commit();
                    callbacks = (HomeScreenActivity.BackPressCallbacks) fragment_RightMenu;

                    mDrawerList.setItemChecked(position, true);
                    mDrawerList.setSelection(position);
                    getSupportActionBar().setTitle(title);
                    mDrawerLayout.closeDrawer(trip_Drawer);

                }
            }
        });

        mDrawerLayout = (DrawerLayout) findViewById(R.id.trip_drawer_layout);

        setUpVehicleDrawerItemList();
        setupToolbar();

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Initialise the drawer toggle
        setupDrawerToggle();
        //This is used to sync the starus between the hamburger and the home arrow button
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        
        //loading the list view
        
        new SharedPreference().Remove("selectedtripid", mContext);

        // Online, Trip_task refreshes the list from the server and rebuilds the table; offline,
        // the list comes from rows a previous refresh stored, or a toast reports that there are
        // none.
        if (FileStorage.isOnline(this)) {
            try {
                new Trip_task().execute();
            } catch (Exception e) {
                try {
                    pd.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }

        } else {
            //try to retrive data from db
            if (db.numberOfRows("trip") > 0) {

                pd.show();

                LoadTripDetails();

                SetCustomList();
                try {
                    pd.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else {
                Toast.makeText(this, R.string.No_Trip_details_exists, Toast.LENGTH_LONG).show();
            }

        }

        // Validates the selection, publishes it to the static lists and preferences, checks the
        // start window, then off the main thread fetches students for scheduled or excursion trips
        // or opens the home screen for instant or shuttle trips. ContinueBtnClickFn repeats these
        // steps for the card-swipe path.
        tripContinueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The static lists are emptied first because they are rebuilt from
                    // objselectedTripIdList in the loop below.
                    StringConstants.selectedTripIdList.clear();
                    StringConstants.selectedTripNameList.clear();
                }
                catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    pd.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (objselectedTripIdList.isEmpty()) {
                    pd.dismiss();
                    Toast.makeText(mContext, "" + getResources().getString(R.string.please_select_the_trip), Toast.LENGTH_SHORT).show();
                } else {
                    // Each pass rewrites both preference sets from the whole static list built so
                    // far, so after the loop they hold every selected id and every
                    // Route_Name/Trip_id label, for example North/12.
                    for (int i = 0; i < objselectedTripIdList.size(); i++) {
                        HashMap<String, String> obj = objselectedTripIdList.get(i);

                        StringConstants.selectedTripIdList.add(obj.get("Trip_id"));
                        StringConstants.selectedTripNameList.add(obj.get("Route_Name") + "/" + obj.get("Trip_id"));

                        Set<String> selectedTripIdSet = new SharedPreference().GetStringSet("Selected_Trip_List",getBaseContext());
                        if (selectedTripIdSet != null) {
                            new SharedPreference().Remove("Selected_Trip_List",getBaseContext());
                            new SharedPreference().Remove("Selected_Trip_Name_List",mContext);
                        }
                        Set<String> set = new HashSet<String>();
                        set.addAll(StringConstants.selectedTripIdList);
                        Set<String> selectedTripNameSet = new HashSet<String>();
                        selectedTripNameSet.addAll(StringConstants.selectedTripNameList);

                        new SharedPreference().SetStringSet("Selected_Trip_List",set,getBaseContext());
                        new SharedPreference().SetStringSet("Selected_Trip_Name_List",selectedTripNameSet,mContext);

                        storeTripIdList();

                        // Selection only admits trips with the same start time, so storing each
                        // entry's Start_Time leaves that shared value; End_Time can differ, and
                        // the last entry's value is the one that remains.
                        SharedPreferences.Editor editor = getSharedPreferences("TRIP_TIME_PREF", MODE_PRIVATE).edit();
                        editor.putString("trip_time", obj.get("Start_Time"));
                        editor.commit();
                        
                        new SharedPreference().SetString("trip_end_time", obj.get("End_Time"), context);
                        new SharedPreference().SetString("trip_start_time", obj.get("Start_Time"), mContext);
                       
                }
                    Log.v("value_value", StringConstants.selectedTripIdList + "," + isrytTimeToStartTrip());

                    // isrytTimeToStartTrip reads the TRIP_TIME_PREF and trip_end_time values
                    // written in the loop, so it has to run after it.
                    if( isrytTimeToStartTrip()) {

                        /* Student details are fetched on a separate thread */
                        Thread routeMapThread = new Thread(new Runnable() {
                            public void run() {
                                // Runs at background priority; fetchingStudentdetails only queues
                                // a Volley request, whose callbacks come back on the main thread.
                                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

                                try {
                                    
                                    if (trip_Type.toUpperCase().equals("scheduled".toUpperCase()) ||
                                            trip_Type.toUpperCase().equals("excursion".toUpperCase())) {
                                        
                                        fetchingStudentdetails();

                                    }
                                    else if (trip_Type.toUpperCase().equals("instant".toUpperCase()) ||
                                            trip_Type.toUpperCase().equals("shuttle".toUpperCase())){
                                        Intent i = new Intent(TripSelectionActivity.this, HomeScreenActivity.class);
                                        startActivity(i);
                                        finish();
                                        
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        });
                        routeMapThread.start();

                    }
                    else {

                        try {
                            // Outside the start window isrytTimeToStartTrip has already shown the
                            // allowed interval, so only the dialog is closed here.
                            pd.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.v("onNewIntent", "called");
        // Tag intents arrive here because foreground dispatch uses a SINGLE_TOP pending intent. A
        // subscription_plan below 3 only shows a toast and the tag is ignored; the second operand
        // compares two different string literals, so it is always true and only the plan value
        // decides.
        int subscription_status = new SharedPreference().GetInt("subscription_plan", context);
        Log.e("subscription_tripselect",String.valueOf(subscription_status));
        if (subscription_status < 3 && !"com.torvobex.transportcompany.attendant".equals("com.myschooltracker.attendant")){
            Toast.makeText(context, context.getResources().getString(R.string.swipe_subscription_plan_txt), Toast.LENGTH_LONG).show();
        }else {
            // setIntent makes getIntent return the tag intent, which resolveIntent then reads.
            setIntent(intent);
            resolveIntent(intent, context);
        }
    }

    /**
     * Requests the student list for all selected trips and stores it. Nothing is sent when
     * offline, or when student rows already exist for the trip in selectedtripid. This runs off
     * the main thread. Volley delivers the callbacks on the main thread, where success goes on to
     * the route details (trip_details_for_map).
     */
    public void fetchingStudentdetails() throws JSONException {
        JSONObject json = new JSONObject();
        JsonConstants j_Constants = new JsonConstants();

        Set<String> selectedTripIdSet = new HashSet<String>();
        // The trip ids come from the Selected_Trip_List preference written by the continue step,
        // not from the static list.
        selectedTripIdSet = new SharedPreference().GetStringSet("Selected_Trip_List",mContext);
        Log.v("trip_type_anj",""+trip_Type);
        if (FileStorage.isOnline(mContext)) {

            // The request is sent only when no student rows exist for the trip in selectedtripid,
            // which is the last row clicked; otherwise nothing further starts from this method.
            int row_student_exist = db.numberOfRows("student", new String[]{"trip_id"}, new Integer[]{new SharedPreference().GetInt("selectedtripid", mContext)});

            if (row_student_exist == 0) {

                UrlContainer url_Container = new UrlContainer();
                String tag_json_obj = "student_req";
                String URL = null;

                // URL stays null for any other type; only scheduled or excursion trips reach this
                // method.
                if (trip_Type.toUpperCase().equals("scheduled".toUpperCase())){
                    URL = url_Container.Student_List_Url;
                }
                else if (trip_Type.toUpperCase().equals("excursion".toUpperCase())){
                    URL = url_Container.Student_Excursion_List_Url;
                }
                
                json.put(j_Constants.CUSTOMER_ID, new SharedPreference().GetString("customerid", mContext));
                json.put(j_Constants.API_KEY, new SharedPreference().GetString("apikey", mContext));
                json.put(j_Constants.IMEI, new SharedPreference().GetString("vehicleIMEI", context));
                JSONArray jsonArray;

                // An empty set leaves TRIP_ID out of the body.
                if (!selectedTripIdSet.isEmpty()) {
                    jsonArray = new JSONArray(selectedTripIdSet);
                    json.put(j_Constants.TRIP_ID, jsonArray);
                }

                Log.e("STUDENT_LIST_URL", URL);
                JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, URL, json, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("studentList_response", response.toString());
                        if (pd != null) {
                            pd.dismiss();
                        }
                        try {
                            // message is kept in a field and shown only when result is false.
                            boolean result = response.getBoolean("result");
                            message = response.getString("message");
                            if (result) {
                                // The raw response is stored first because
                                // insert_next_Destination_Response_Object_Into_Data_Base reads it
                                // back from the database rather than taking it as an argument.
                                // Pickup points are stored only for scheduled trips, and route
                                // details are fetched after every successful response.
                                insert_Student_Details_Response_Object_Into_Data_Base(response.toString());
                                try {
                                    if (trip_Type.toUpperCase().equals("scheduled".toUpperCase()))
                                    insert_next_Destination_Response_Object_Into_Data_Base();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                new trip_details_for_map().execute();
                            } else {
                                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("student_error", error.toString());
                        if (pd != null && pd.isShowing()){
                            pd.dismiss();
                        }
                        // Once retries are exhausted a generic error is shown and the flow stops
                        // here.
                        Toast.makeText(context, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

                    }

                });

                // Volley adds the current timeout times the multiplier on each retry, so with 1.0
                // the timeout doubles: 15, 30, 60, 120, 240 and 480 seconds across the first try
                // and five retries.
                jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(15000, 5, 1.0F));

                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

            }

        } else {
            // The offline error is posted to the main thread because this method runs on a
            // background thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    Toast.makeText(mContext, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Reads the stored student response for trip_Id back from the database and replaces the stored
     * next-destination row of each pickup point listed in it.
     */
    private void insert_next_Destination_Response_Object_Into_Data_Base() {

        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(mContext);

        d_ConsoleAppDAO.openDB();

        // trip_Id is the field set by the last row click; the do-while leaves the response of the
        // last matching row in student_Details_Response.
        Cursor cursor = d_ConsoleAppDAO.getDatabaseValues_STUDENT_DETAIL(trip_Id);
        cursor.moveToFirst();

        do {
            try {

                student_Details_Response = cursor.getString(cursor.getColumnIndex("STUDENT_DETAILS_RESPONSE")).toString();
                Log.d("student_Details_Rse", student_Details_Response);

            } catch (Exception e) {
                Log.e("exceptionfdhd", "");
                e.printStackTrace();
            }
        } while (cursor.moveToNext());

        if (cursor != null) {
            cursor.close();
        }

        d_ConsoleAppDAO.closeDB();

        try {
            JSONObject topObject;
            JSONArray j_Array;
            String looping_Object_Name = null;

            topObject = new JSONObject(student_Details_Response);

            looping_Object_Name = "pickup_points";

            j_Array = topObject.getJSONArray(looping_Object_Name);

            ArrayList<String> pickupid_List, pickuppoint_List, priority_List, lat_list, long_list, address_list;

            pickupid_List = new ArrayList<>();
            pickuppoint_List = new ArrayList<>();
            priority_List = new ArrayList<>();
            lat_list = new ArrayList<>();
            long_list = new ArrayList<>();
            address_list = new ArrayList<>();

            // All six fields are collected for every point before the database is opened, so one
            // malformed point aborts the method with no rows changed.
            for (int i = 0; i < j_Array.length(); i++) {

                JSONObject sub_Object = j_Array.getJSONObject(i);

                pickupid_List.add(sub_Object.getString("pickupid"));
                pickuppoint_List.add(sub_Object.getString("pickuppoint"));
                priority_List.add(sub_Object.getString("priority"));
                lat_list.add(sub_Object.getString("latitude"));
                long_list.add(sub_Object.getString("longitude"));
                address_list.add(sub_Object.getString("address"));

            }

            d_ConsoleAppDAO = new DriverConsoleAppDAO(mContext);
            try {

                try {
                    d_ConsoleAppDAO.openDB();

                    for (int i = 0; i < pickupid_List.size(); i++) {

                        try {
                            // Deleting by pickup id before inserting makes each pickup point
                            // replace its earlier row instead of adding a second one; a failed
                            // delete is ignored and the insert still runs.
                            d_ConsoleAppDAO.delete_Row_From_STUDENT_NEXT_DESTINATION_RESPONSE(pickupid_List.get(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Integer.parseInt throws NumberFormatException on a non-numeric priority;
                        // it is not caught here and reaches the Volley success callback, whose
                        // catch of Exception handles it.
                        Log.e("insertSTUDENT_DETAI_TAB", "" + String.valueOf(d_ConsoleAppDAO.insert_STUDENT_NEXT_DESTINATION_RESPONSE(pickupid_List.get(i), Integer.parseInt(priority_List.get(i)), pickuppoint_List.get(i), lat_list.get(i), long_list.get(i), address_list.get(i))));
                    }

                } catch (SQLException e) {
                    e.printStackTrace();
                }

            } finally {
                // closeDB runs in finally, so the connection is closed even when a row fails.
                d_ConsoleAppDAO.closeDB();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void insert_Student_Details_Response_Object_Into_Data_Base(String student_Response) {

        // Reads the trip id from preferences into a local that hides the trip_Id field.
        int trip_Id = new SharedPreference().GetInt("selectedtripid", mContext);
        Log.v("insert_Student_DB", "" + trip_Id);
        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(mContext);

        try {
            d_ConsoleAppDAO.openDB();

            try {

                // Both existing entries for the trip are removed before the insert so the table
                // keeps one response per trip; failures in either delete are ignored.
                d_ConsoleAppDAO.delete_Trip_Id_From_Student_Detail(trip_Id);
                d_ConsoleAppDAO.delete_Row_From_From_Student_Detail(trip_Id);

            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.e("my values", trip_Id + "student_Response0" + student_Response);

            Log.e("insertSTUDENT DETAI TAB", "" + d_ConsoleAppDAO.insert_STUDENT_DETAILS(trip_Id, student_Response));

            // Records in a static flag that a fresh student list was stored; it is set only when
            // opening and inserting raise no SQLException.
            StringConstants.studentListApiCall = true;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            d_ConsoleAppDAO.closeDB();
        }
    }

    private void setUpVehicleDrawerItemList() {

        // Icons and labels are paired by index, so both arrays must keep the same length and the
        // order the drawer click switch expects.
        final Integer[] imgLeftDrawer = {R.drawable.homeicc, R.drawable.message, R.drawable.notification_icon, R.drawable.microphone_right_icon, R.drawable.settings, R.drawable.aboutus,R.drawable.rateus, R.drawable.logout};
        final String[] leftItemsStr = {mContext.getResources().getString(R.string.home_txt), mContext.getResources().getString(R.string.messages_txt), mContext.getResources().getString(R.string.notifications_txt), mContext.getResources().getString(R.string.announcement_txt), mContext.getResources().getString(R.string.settings_txt), mContext.getResources().getString(R.string.about_us_txt),mContext.getResources().getString(R.string.rate_us_txt), mContext.getResources().getString(R.string.logout_txt)};

        vehicleDrawerItemList = new VehicleDrawerItemList[imgLeftDrawer.length];
        for (int i = 0; i < imgLeftDrawer.length; i++) {
            VehicleDrawerItemList vehicleDrawerItemLists = new VehicleDrawerItemList(imgLeftDrawer[i], leftItemsStr[i]);
            vehicleDrawerItemList[i] = vehicleDrawerItemLists;
        }
        DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this, R.layout.vehicle_drawer_list_items, vehicleDrawerItemList);
        mDrawerList.setAdapter(adapter);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    private void setupDrawerToggle() {
        // The same app_name string serves as open and close description; syncState runs again in
        // onPostCreate once saved state is restored.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);
        mDrawerToggle.syncState();
    }

    private void setupToolbar()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Trip Selection");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_activity__home_screen, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu resource is shared with other screens; here only activity_action_settings is
        // shown, and onOptionsItemSelected uses it to refresh the trip list.
        menu.findItem(R.id.fragment_action_settings).setVisible(false);
        menu.findItem(R.id.fragment_action_clear).setVisible(false);
        menu.findItem(R.id.activity_action_settings).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here

        boolean response = true;
        if (item.getItemId() == R.id.activity_action_settings) {
            //Refresh the trip list from the server
            if (FileStorage.isOnline(this)) {
                // A refresh drops the current selection, since Trip_task rebuilds arrTrip and the
                // adapter from the new response.
                objselectedTripIdList =new ArrayList<>();
                try {
                    new Trip_task().execute();
                } catch (Exception e) {
                    try {
                        pd.dismiss();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(mContext, getString(R.string.refresh_failed), Toast.LENGTH_LONG).show();
            }

        } else if (mDrawerToggle.onOptionsItemSelected(item)) {
        // Activate the navigation drawer toggle
            response = true;
        } else {
            response = super.onOptionsItemSelected(item);
        }

        return response;
    }

    public void clearApplicationData() {
        // The parent of the cache directory is the app's data directory; every entry in it except
        // lib is removed recursively.
        File cache = getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteDir(new File(appDir, s));
                    Log.i("TAG", "File /data/data/APP_PACKAGE/" + s + " DELETED");
                }
            }
        }
    }

    /**
     * Deletes children depth first and returns false at the first one that cannot be deleted,
     * leaving later siblings and the directory itself in place; a plain file goes straight to
     * delete.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Rebuilds arrTrip from the trip table in the order GetData returns; with no rows arrTrip
     * keeps its previous contents.
     */
    private void LoadTripDetails() {

        ArrayList<TripDetails> trip_List = new ArrayList<>();

        //Now query the db
        ArrayList<HashMap<String, String>> arrHpDriver = db.GetData("trip");
        Log.e("TripDetails", arrHpDriver.toString());
        if (arrHpDriver.size() > 0) {
            arrTrip = new TripDetails[arrHpDriver.size()];
            for (int i = 0; i < (arrHpDriver.size()); i++) {
                TripDetails objTripDetails = new TripDetails();
                objTripDetails.setvalue(arrHpDriver.get(i));
                arrTrip[i] = objTripDetails;
            }

        }
    }

    @Override
    public void onBackPressed() {

        // While a drawer fragment is on the back stack, back is handed to that fragment; when the
        // callbacks field is unset, the fragment currently in the content frame is looked up and
        // used.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (callbacks == null) {
                callbacks = (HomeScreenActivity.BackPressCallbacks) getSupportFragmentManager().findFragmentById(R.id.content_frame_trip);
            }
            callbacks.onBackPressedCallback();
        } else {
            // With nothing stacked, back returns to vehicle selection and this activity finishes
            // in every case.
            startActivity(new Intent(mContext, VehicleSelectionActivity.class));
            Bundle extras = getIntent().getExtras();
            if(extras != null) {
                if(getIntent().getBooleanExtra("EXIT", false)) {
                    finish();
                }
            }
            finish();
        }
    }

    /**
     * Creates a fresh adapter over arrTrip, so LoadTripDetails must run first for the list to
     * match the table.
     */
    private void SetCustomList() {

        lview = (ListView) findViewById(R.id.listView_trip_selection);
        
        lviewAdapter = new TripDetailsListViewAdapter(this, R.layout.activity_add_trip_list, arrTrip);

        lview.setAdapter(lviewAdapter);
        
        lview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // Removing trip_card marks this as a tap, so ListViewItemClickFn does not continue
                // to the next screen on its own.
                new SharedPreference().Remove("trip_card", mContext);
                ListViewItemClickFn(position, parent, lview.getChildCount(), lview);


            }

        });
    }
    
    /**
     * Toggles the tapped trip in objselectedTripIdList, recolours visible rows, then stores the
     * row's trip fields in preferences whatever the toggle outcome. On the card-swipe path, where
     * trip_card is set, it goes straight on to ContinueBtnClickFn.
     */
    private void ListViewItemClickFn(final int position, Object o, final int childCount, final ListView lview) {

        // Read before anything else: the tap listener removes trip_card while resolveIntent sets
        // it, so a non-null value here means a card swipe.
        String cardSwipeValue = new SharedPreference().GetString("trip_card", mContext);
        
        String tripTime = arrTrip[position].getTrip_start_time();
        String routeName = arrTrip[position].getRoute_Name();
        String tripType = arrTrip[position].getTrip_Direction();
        String tripEndTime = arrTrip[position].getTrip_end_time();

        new SharedPreference().SetString("selecteddriverid", arrTrip[position].getDriverid(), this);

        Log.v("selected_TripTime", "" + tripTime + ",," + tripType);
        int tripId = arrTrip[position].getTrip_id();

        HashMap<String, String> objHM = new HashMap<>();
        objHM.put("Start_Time", tripTime);
        objHM.put("Route_Name", routeName);
        objHM.put("Trip_Direction", tripType);
        objHM.put("Trip_id", String.valueOf(tripId));
        objHM.put("End_Time",tripEndTime);

        // HashMap equality compares all five entries, so a trip counts as selected only when its
        // times, route, direction and id all equal those of a stored map.
        if (objselectedTripIdList.contains(objHM)) {
            for (int i = 0; i < objselectedTripIdList.size(); i++) {
                HashMap<String, String> obj = objselectedTripIdList.get(i);
                if (obj.get("Trip_id").equals(objHM.get("Trip_id"))) {
                    arrTrip[position].setSelection(false);
                    objselectedTripIdList.remove(i);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Only the childCount rows currently attached are recoloured; each
                            // row's route-name view tag is compared with the selected Trip_id
                            // values, and matching rows turn blue, all others white.
                            for (int i = 0; i < childCount; i++) {
                                TextView tv = (TextView) lview.getChildAt(i).findViewById(R.id.textView_route_name);
                                if (checkExist(tv.getTag().toString())) {
                                    lview.getChildAt(i).setBackgroundResource(R.color.Blue);
                                } else {
                                    lview.getChildAt(i).setBackgroundResource(R.color.White);
                                }
                            }
                        }
                    });
                }
            }
        } else {
            // A new trip joins only when nothing is selected yet or an existing entry has the same
            // Start_Time and Trip_Direction. Example: with a 07:30 trip of direction X selected,
            // another 07:30 trip of direction X is added, while an 08:00 trip gets the same-route
            // toast.
            boolean blnSame = false;
            if (objselectedTripIdList.size() == 0) {
                blnSame = true;
            } else {
                for (int i = 0; i < objselectedTripIdList.size(); i++) {
                    HashMap<String, String> obj = objselectedTripIdList.get(i);
                    if (obj.get("Start_Time").equals(objHM.get("Start_Time"))) {
                        if (obj.get("Trip_Direction").equals(objHM.get("Trip_Direction"))) {
                            blnSame = true;
                        }
                    }
                }
            }

            if (blnSame) {
                objselectedTripIdList.add(objHM);
                Log.v("selectedTripIdList", "" + StringConstants.selectedTripIdList);
                arrTrip[position].setSelection(true);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        for (int i = 0; i < childCount; i++) {
                            TextView tv = (TextView) lview.getChildAt(i).findViewById(R.id.textView_route_name);
                            if (checkExist(tv.getTag().toString())) {
                                lview.getChildAt(i).setBackgroundResource(R.color.Blue);
                            } else {
                                lview.getChildAt(i).setBackgroundResource(R.color.White);
                            }
                        }
                    }
                });

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "" + getResources().getString(R.string.select_trip_with_same_route), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        // These writes use the tapped row even when the toggle removed or refused it, so
        // selectedtripid and the other keys always describe the last row touched.
        new SharedPreference().SetInt("selectedtripid", arrTrip[position].getTrip_id(), mContext);
        
        new SharedPreference().SetString("triptype",
                arrTrip[position].getTrip_Type(),
                mContext);

        new SharedPreference().SetString("tripstatus",
                arrTrip[position].getTrip_Direction(),
                mContext);

        new SharedPreference().SetString("selectedrouteid",
                arrTrip[position].getRoute_Id(),
                mContext);
        
        new SharedPreference().SetString("shiftname",
                arrTrip[position].getShift_Name(),
                mContext);

        new SharedPreference().SetString("routename",
                arrTrip[position].getRoute_Name(),
                mContext);

        // trip_Type and trip_Id are read back from the values just stored; the continue paths and
        // insert_next_Destination_Response_Object_Into_Data_Base rely on them.
        trip_Type = new SharedPreference().GetString("triptype", mContext);
        trip_Id = new SharedPreference().GetInt("selectedtripid", mContext);

        try {
            JSONObject json = new JSONObject();

            SharedPreferences tripDetails = getSharedPreferences("tripResponse", MODE_PRIVATE);
            String triplistresponse = tripDetails.getString("triplistresponse", "");

            // Takes the item at the same position from the cached trip-list response; a missing or
            // unparsable cache throws and is caught, leaving route_id_value and current_route
            // unchanged.
            JSONObject main = new JSONObject(triplistresponse);
            JSONArray mainJsonArray = new JSONArray();
            mainJsonArray = main.getJSONArray("list");
            JSONObject sub = new JSONObject();
            sub = mainJsonArray.getJSONObject(position);
            route_id_value = sub.getString("trip_id");
            Log.v("route_id_value",""+route_id_value);

            /* Set Current route id to Shared Preference */
            SharedPreferences current_route_id_pref = getSharedPreferences("Current_route_preferences", MODE_PRIVATE);
            SharedPreferences.Editor editor = current_route_id_pref.edit();
            editor.putString("current_route", route_id_value);
            Log.e("current_route",""+route_id_value);
            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.v("object_anjj", "" + objselectedTripIdList.toString());

        if (cardSwipeValue != null){
            ContinueBtnClickFn();
        }

    }
    
    /**
     * Card-swipe counterpart of the continue button: same validation and preference writes, but it
     * shows FileStorage's progress dialog, its thread only fetches students, and it opens the home
     * screen itself for instant or shuttle trips.
     */
    private void ContinueBtnClickFn() {

        try {
            StringConstants.selectedTripIdList.clear();
            StringConstants.selectedTripNameList.clear();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        try {
            FileStorage.startProgressDialog(mContext,getResources().getString(R.string.loading_text));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (objselectedTripIdList.isEmpty()) {
            FileStorage.stopProgressDialog();
            Toast.makeText(mContext, "" + getResources().getString(R.string.please_select_the_trip), Toast.LENGTH_SHORT).show();
        } else {
            for (int i = 0; i < objselectedTripIdList.size(); i++) {
                HashMap<String, String> obj = objselectedTripIdList.get(i);

                StringConstants.selectedTripIdList.add(obj.get("Trip_id"));
                StringConstants.selectedTripNameList.add(obj.get("Route_Name") + "/" + obj.get("Trip_id"));

                Set<String> selectedTripIdSet = new SharedPreference().GetStringSet("Selected_Trip_List",getBaseContext());
                if (selectedTripIdSet != null) {
                    new SharedPreference().Remove("Selected_Trip_List",getBaseContext());
                    new SharedPreference().Remove("Selected_Trip_Name_List",mContext);
                }
                Set<String> set = new HashSet<String>();
                set.addAll(StringConstants.selectedTripIdList);
                Set<String> selectedTripNameSet = new HashSet<String>();
                selectedTripNameSet.addAll(StringConstants.selectedTripNameList);
                new SharedPreference().SetStringSet("Selected_Trip_List",set,getBaseContext());
                new SharedPreference().SetStringSet("Selected_Trip_Name_List",selectedTripNameSet,mContext);

                storeTripIdList();

                SharedPreferences.Editor editor = getSharedPreferences("TRIP_TIME_PREF", MODE_PRIVATE).edit();
                editor.putString("trip_time", obj.get("Start_Time"));
                editor.commit();

                new SharedPreference().SetString("trip_end_time", obj.get("End_Time"), context);
                new SharedPreference().SetString("trip_start_time", obj.get("Start_Time"), mContext);

            }
            Log.v("value_value", StringConstants.selectedTripIdList + "," + isrytTimeToStartTrip());
            if( isrytTimeToStartTrip()) {

                /* Student details are fetched on a separate thread */
                Thread routeMapThread = new Thread(new Runnable() {
                    public void run() {
                        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

                        try {
                            Log.v("value_11value", "" + trip_Type);
                            if (trip_Type.toUpperCase().equals("scheduled".toUpperCase()) ||
                                    trip_Type.toUpperCase().equals("excursion".toUpperCase())) {
                                
                                fetchingStudentdetails();
                                
                                
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            }
                            catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                });
                routeMapThread.start();

                // Instant and shuttle trips skip the student and route downloads and go to the
                // home screen here, on the main thread, only when both read and write permissions
                // are granted.
                if ((FileStorage.CheckAppReadPermission(mContext)) && (FileStorage.CheckAppWritePermission(context))) {
                    if (trip_Type.toUpperCase().equals("instant".toUpperCase()) ||
                            trip_Type.toUpperCase().equals("shuttle".toUpperCase())){
                        Intent i = new Intent(this, HomeScreenActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
            }
            else {
                try {
                    FileStorage.stopProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
    }

    /**
     * Returns the first index whose trip card id equals the payload once both are trimmed, or -1.
     * Example: a stored id of " 513" and a payload of "513" match.
     */
    private int getCardPositionFromTripDetails(TripDetails[] arrTrip, String payload) {

        for (int i = 0; i < arrTrip.length; i++) {
            Log.v("trippp_card_id", arrTrip[i].getTrip_card_id());
            Log.v("trippp_card_id1", arrTrip.toString());
            if (arrTrip[i].getTrip_card_id().trim().equals(payload.trim())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Linear scan that reports whether any selected trip has this Trip_id; used only to colour
     * rows.
     */
    private boolean checkExist(String key) {

        boolean bln = false;

        for (int i = 0; i < objselectedTripIdList.size(); i++) {

            if (objselectedTripIdList.get(i).get("Trip_id").equals(key)) {

                bln = true;

            }

        }
        return bln;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The face engine is released on every pause; initFaceRecoFeature builds it again in
        // onResume.
        releasefacereco();
    }

    /**
     * Fetches the students of the selected trips and keeps only those with a profile picture.
     * Mifare id, picture path and name are added together, so the three lists stay aligned by
     * index. A false result or a network error skips enrollment and goes to live recognition.
     */
    private void getStudentsForCurrentTrip() {
        student_image_url_list = new ArrayList<>();
        student_mifare_list = new ArrayList<>();
        student_name_list = new ArrayList<>();
        String tag_json_obj = "trip_req";

        UrlContainer url_Container = new UrlContainer();

        // Every type other than excursion uses the scheduled student-list URL.
        String url = url_Container.Student_List_Url;
        if (trip_Type.toUpperCase().equals("excursion".toUpperCase())) {
            url = url_Container.Student_Excursion_List_Url;
        }
        JSONObject jsonObject = new JSONObject();
        // The request body takes its trip ids from the static selected list.
        jsonObject = getInputForStudentDetails();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                try {
                    boolean result = response.getBoolean(Keys.RESULT);
                    if (result) {
                        JSONArray jsonArray = response.getJSONArray(Keys.LIST);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String imagepath = jsonObject.getString(Keys.STUDENT_PROFILE_PICTURE);
                            if (!TextUtils.isEmpty(imagepath)) {
                                student_mifare_list.add(jsonObject.getString(Keys.STUDENT_MIFARE_CARD_ID));
                                student_image_url_list.add(jsonObject.getString(Keys.STUDENT_PROFILE_PICTURE));
                                student_name_list.add(jsonObject.getString(Keys.STUDENT_NAME));
                            }
                        }
                        getImagesOfStudent();
                    } else {
                        callLiveRecognition();
                    }
                } catch (JSONException e) {
                    // A JSON error here starts neither enrollment nor live recognition, so the
                    // screen stays where it is.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                callLiveRecognition();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }


    /**
     * Stores the server's start-window setting for isrytTimeToStartTrip, then replaces the trip
     * table with the list items in response order. The list is read before the table is emptied,
     * so a response without a list keeps the stored trips.
     */
    public void SaveTripDetailDB(String driver_Details) {

        try {
            ArrayList<HashMap<String, String>> myArr = new ArrayList<>();
            JSONArray jsonArray;
            JSONObject jsonObject = new JSONObject(driver_Details);
            // The start-window setting is stored only when present; without it
            // isrytTimeToStartTrip keeps the last stored value or its default of 45 minutes.
            if (jsonObject.has("settings_duration_allowed_totrip_start")) {
                Integer duration_allowed_tostart = jsonObject.getInt("settings_duration_allowed_totrip_start");
                SharedPreferences.Editor editor = getSharedPreferences("duration_allowed_tostart_pref", MODE_PRIVATE).edit();
                editor.putInt("duration_allowed_tostart", duration_allowed_tostart);
                editor.apply();
            }
            jsonArray = jsonObject.getJSONArray("list");
            db.deleteall("trip");
            // The table is cleared again before inserting; each list item becomes one trip row, in
            // response order.
            if (jsonObject.getJSONArray("list") != null && jsonObject.getJSONArray("list").length() > 0) {
                jsonArray = jsonObject.getJSONArray("list");
                int lengthJsonArray = jsonArray.length();
                db.deleteall("trip");
                for (int i = 0; i < lengthJsonArray; i++) {
                    JSONObject jsonChildObject = jsonArray.getJSONObject(i);
                    db.insert("trip", jsonChildObject);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs ServiceAsyncTask and blocks the calling thread on get() until it returns, then caches
     * the response under triplistresponse in the same way Trip_task.onPostExecute does; any
     * exception leaves the cache as it was.
     */
    private void fetchDataServer() {
        try {
            tripDetailString = new ServiceAsyncTask(ServiceConstants.TRIP_LIST, getApplicationContext()).execute().get();


            SharedPreferences tripResponse = getSharedPreferences("tripResponse", MODE_PRIVATE);
            SharedPreferences.Editor editor = tripResponse.edit();
            editor.putString("triplistresponse", tripDetailString);
            editor.commit();
            StringConstants.triplistresponse = tripDetailString;
            Log.v(" ## Trip List ## :", tripDetailString);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Enrolls one student's photo. The engine detects faces in the bitmap; each face not matched
     * in the album is added as a new person when the Mifare id has no mapping yet, and the new id
     * is stored in Realm with the student before the album is saved. When isShowFaceReco is set,
     * live recognition starts on every branch.
     */
    private void getFaceRecognitionId(String mifareid, Bitmap bitmap, boolean isShowFaceReco, String studentname) {

        Log.e("bitmaparraysize", "" + studentBitmapArrayForFaceReco.size());
        storedBitmap = bitmap;

        // hash is reloaded from Realm for the selected trips on every call, through a separately
        // constructed instance; retrieveHash reads only static state and Realm.
        faceRecog = new TripSelectionActivity();

        try {
            hash = faceRecog.retrieveHash(context);
        }catch (Exception e){
            e.printStackTrace();
        }

        String results;
        boolean result;

        // setBitmap runs detection on the bitmap; false means it could not be processed and
        // nothing is enrolled.
        result = faceObj.setBitmap(storedBitmap);
        if (result) {
            faceDataArray = faceObj.getFaceData();

            if (faceDataArray != null) {
                Log.e("faceDataArray", "" + mifareid + "&&" + isShowFaceReco + "$$" + faceDataArray.toString());
                for (int i = 0; i < faceDataArray.length; i++) {
                    final String person_id;
                    // A negative person id is treated as a face matched to no one in the album; a
                    // non-negative one only produces the similar-face toast with its confidence.
                    if (faceDataArray[i].getPersonId() < 0) {

                        arrayPosition = i;

                        if (faceDataArray[i].getPersonId() < 0) {

                            arrayPosition = i;

                            // A Mifare id already in hash is not enrolled again; only a toast is
                            // shown.
                            if (!hash.containsKey(mifareid)) {
                                //If the mifareid doesn't exists in Hashtable then can add person and save in hashtable
                                results = Integer.toString(faceObj.addPerson(arrayPosition));

                                //getting the params of the face.
                                person_id = Integer.toString(faceDataArray[i].getPersonId());
                                String eye_gazePoint = faceDataArray[i].getEyeGazePoint().toString();
                                String eye_horizontal_gazeAngle = Integer.toString(faceDataArray[i].getEyeHorizontalGazeAngle());
                                String eye_vertical_gazeAngle = Integer.toString(faceDataArray[i].getEyeVerticalGazeAngle());
                                String right_eye_blink = Integer.toString(faceDataArray[i].getRightEyeBlink());
                                String left_eye_blink = Integer.toString(faceDataArray[i].getLeftEyeBlink());
                                String pitch = Integer.toString(faceDataArray[i].getPitch());
                                String roll = Integer.toString(faceDataArray[i].getRoll());
                                String yaw = Integer.toString(faceDataArray[i].getYaw());
                                String smile_value = Integer.toString(faceDataArray[i].getSmileValue());
                                Integer face_recognition_confidence = faceDataArray[i].getRecognitionConfidence();
                                String selectedPersonId = Integer.toString(faceDataArray[i].getPersonId());

                                // The face attributes are gathered into this JSON only for the
                                // log.
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("person_id", person_id);
                                    jsonObject.put("eye_gazePoint", eye_gazePoint);
                                    jsonObject.put("eye_horizontal_gazeAngle", eye_horizontal_gazeAngle);
                                    jsonObject.put("eye_vertical_gazeAngle", eye_vertical_gazeAngle);
                                    jsonObject.put("right_eye_blink", right_eye_blink);
                                    jsonObject.put("left_eye_blink", left_eye_blink);
                                    jsonObject.put("person_id", person_id);
                                    jsonObject.put("pitch", pitch);
                                    jsonObject.put("roll", roll);
                                    jsonObject.put("yaw", yaw);
                                    jsonObject.put("smile_value", smile_value);
                                    jsonObject.put("face_recognition_confidence", face_recognition_confidence);
                                    jsonObject.put("selectedPersonId", selectedPersonId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                Log.e("facevalues", jsonObject.toString());
                                Log.e("hashvalues", "" + mifareid + "$$$" + results);

                                // The Realm key for the student and for the album is the JSON text
                                // of the selected trip ids, for example ["12","15"]; the same
                                // trips in another order give a different key.
                                if ((!StringConstants.selectedTripIdList.isEmpty())) {
                                    JSONArray jsonArray = new JSONArray(StringConstants.selectedTripIdList);
                                    RealmDatabaseHelper.storeStudentDetails(jsonArray.toString(), mifareid, results,studentname);
                                    // The whole album is serialized after each new person, so the
                                    // stored copy holds every face added so far.
                                    saveAlbum(jsonArray.toString());
                                }

                            } else {
                                //mifareid already exist in hashtable
                              
                                Toast.makeText(context, "Username '" + mifareid + "' already exist", Toast.LENGTH_SHORT).show();
                            }

                        }

                    } else {
                        Toast.makeText(context, "Similar face already exists." + mifareid + Integer.toString(faceDataArray[i].getRecognitionConfidence()), Toast.LENGTH_SHORT).show();

                    }
                }

                // Only the last student of a batch gets isShowFaceReco, so live recognition starts
                // once per batch.
                if (isShowFaceReco) {
                    callLiveRecognition();
                }

            } else {
                //facearray null
                if (isShowFaceReco) {
                    callLiveRecognition();
                }
                Toast.makeText(context, getResources().getString(R.string.no_faces_detect), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (isShowFaceReco) {
                callLiveRecognition();
            }
            Log.e(TAG, "Set Bitmap failed");
        }
    }

    /**
     * Ends the enrollment stage: releases the engine, dismisses the dialog, saves the selected
     * trip ids and, with storage permissions, opens the home screen and finishes. Without the
     * permissions the dialog is gone and the activity stays open.
     */
    private void callLiveRecognition() {

        Log.v("callLiveRecognition", "called");

        releasefacereco();

        try {
            pd.dismiss();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        storeTripIdList();
        if(student_image_url_list.size() > 0) {
            // This transaction only logs the students now stored for the selected trips; nothing
            // is written.
            Realm realm = Realm.getDefaultInstance();
            if (!StringConstants.selectedTripIdList.isEmpty()) {
                final JSONArray jsonArray = new JSONArray(StringConstants.selectedTripIdList);
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm bgRealm) {
                            Log.e("tripiddfinall", "" + jsonArray.toString());
                            Log.e("studentsfinall", RealmDatabaseHelper.getStudentsDetailsBytripId(jsonArray.toString(), bgRealm).toString());

                        }
                    });
                } finally {
                    realm.close();
                }
            }
        }

        if (FileStorage.CheckAppReadWritePermission(mContext)) {
            Intent i = new Intent(this, HomeScreenActivity.class);
            startActivity(i);
            finish();
        }
    }

    /**
     * Copies the static selected ids into the selectedTripIdList preference as a string set, so
     * order and duplicates are lost. Both continue paths and callLiveRecognition call it.
     */
    private void storeTripIdList() {
        Log.v("storeTripIdList","called");
        ArrayList<String> selected_trip_id_list = new ArrayList<>(StringConstants.selectedTripIdList.size());
        for (String myInt : StringConstants.selectedTripIdList) {
            selected_trip_id_list.add(String.valueOf(myInt));
        }
        Log.e("selected_trip_id_listss" ,selected_trip_id_list.toString());

        SharedPreferences prefs = getSharedPreferences("selectedTripIdListPref", MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        Set<String> set = new HashSet<>();
        set.addAll(selected_trip_id_list);
        Log.e("set", set.toString());
        edit.putStringSet("selectedTripIdList", set);
        edit.commit();
    }

    /**
     * Downloads one student photo into a new Picasso target; each callback adds to
     * TotalImageCount, and whichever callback brings the count to the number of URLs decides the
     * next step.
     */
    void loadImage(Context context, String url, final String mifareid, final String studentname) {
        mTarget = new Target() {

            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                Log.e("success", "s" + mifareid);

                // Bitmap, Mifare id and name are appended together, so the three lists stay
                // index-aligned even when downloads finish out of order.
                studentBitmapArrayForFaceReco.add(bitmap);
                studentMifareForFaceReco.add(mifareid);
                studentNameListForFaceReco.add(studentname);
                TotalImageCount++;
                if (TotalImageCount == student_image_url_list.size()) {
                    Log.e("TotalImageCount", "" + TotalImageCount);
                    generateFaceRecoIds();
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                Log.e("success", "n");
                TotalImageCount++;
                // A failure starts enrollment only if at least one picture loaded. When every
                // picture fails, it goes straight to live recognition.
                if (TotalImageCount == student_image_url_list.size() && studentBitmapArrayForFaceReco.size() > 0) {
                    Log.e("TotalImageCount", "" + TotalImageCount);
                    generateFaceRecoIds();
                } else if (TotalImageCount == student_image_url_list.size()) {
                    callLiveRecognition();
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                Log.e("started", "y");
            }
        };
        targets.add(mTarget);
        Picasso.with(context)
                .load(url)
                .into(mTarget);

    }

    /**
     * Enrolls each downloaded photo in order; with three photos only i = 2 passes isShowFaceReco
     * as true, so the last call starts live recognition.
     */
    private void generateFaceRecoIds() {
        for (int i = 0; i < studentMifareForFaceReco.size(); i++) {
            boolean isShowFaceReco = false;
            if (i == studentMifareForFaceReco.size() - 1) {
                isShowFaceReco = true;
            }
            getFaceRecognitionId(studentMifareForFaceReco.get(i), studentBitmapArrayForFaceReco.get(i), isShowFaceReco, studentNameListForFaceReco.get(i));
        }

    }

    /**
     * Builds the student-list body: language, customer id, API key, vehicle IMEI and, when any are
     * selected, the trip ids as a JSON array. An exception is logged and the partly filled object
     * is still returned.
     */
    private JSONObject getInputForStudentDetails() {
        JSONObject json = new JSONObject();
        String imeiVehicle = null;
        imeiVehicle = new SharedPreference().GetString("vehicleIMEI", mContext);
        try {
            JsonConstants j_Constants;
            j_Constants = new JsonConstants();
            json.put("language", new SharedPreference().GetString("lang_Code", mContext));
            json.put(j_Constants.CUSTOMER_ID, new SharedPreference().GetString("customerid", mContext));
            json.put(j_Constants.API_KEY, new SharedPreference().GetString("apikey", mContext));
            json.put(j_Constants.IMEI, imeiVehicle);
            JSONArray jsonArray ;
            if (!StringConstants.selectedTripIdList.isEmpty()) {
                jsonArray = new JSONArray(StringConstants.selectedTripIdList);
                json.put(j_Constants.TRIP_ID, jsonArray);
            }
            }catch (Exception e){
            e.printStackTrace();
            Log.v("EX!!!!!!!","JSONException");
        }
        return json;
    }

    /**
     * Serializes the album on the calling thread and writes it under tripId in an async Realm
     * transaction. The bytes are kept as Arrays.toString text, so {1, -2, 3} becomes "[1, -2, 3]",
     * which loadAlbum parses back.
     */
    public void saveAlbum(final String tripId) {
        final byte[] albumBuffer = faceObj.serializeRecogntionAlbum();
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    AlbumTable albumTable = new AlbumTable();
                    albumTable.setTrip_id(tripId);
                    albumTable.setAlbumBuffer(Arrays.toString(albumBuffer));
                    bgRealm.copyToRealmOrUpdate(albumTable);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    Log.e("success", "success");
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    Log.e("fail", "fail");
                }
            });
        } finally {
            // The write inside execute goes through the bgRealm it is given, not through this
            // instance, which is closed here.
            realm.close();
        }
    }


    /**
     * Prepares the face engine on each resume: reloads the Mifare-to-person map, checks device
     * support, gets the engine, restores the album saved for the selected trips, then sets the
     * confidence and still-image mode. isSupported later decides in trip_details_for_map whether
     * enrollment runs.
     */
    private void initFaceRecoFeature() {
        context = this;
        try {
            hash = retrieveHash(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        /* Call the isFeatureSupported and pass FEATURE_FACIAL_RECOGNITION
         as the parameter to check if the device supports Facial Recognition */
        isSupported = FacialProcessing
                .isFeatureSupported(FacialProcessing.FEATURE_LIST.FEATURE_FACIAL_RECOGNITION);
        if (isSupported) {
            Log.d(TAG, "Feature Facial Recognition is supported");
            /* Call the getInstance method for the singleton facialProcessing object */
            faceObj = FacialProcessing.getInstance();
            loadAlbum();
            if (faceObj != null) {
                /* Set the desired recognition confidence value */
                faceObj.setRecognitionConfidence(confidence_value);
                /* Set the processing mode. FP_MODE_STILL is meant for still images,
                FP_MODE_VIDEO for camera preview streams.
            */
                faceObj.setProcessingMode(FacialProcessing.FP_MODES.FP_MODE_STILL);
            }
        }
    }

    /**
     * Maps each stored student's Mifare id to its face-recognition id for the selected trips and
     * returns null when no trip is selected; a repeated Mifare id keeps the value of the last
     * record.
     */
    public HashMap<String, String> retrieveHash(Context context) throws Exception {

        HashMap<String, String> hash = null;

        Realm realm = Realm.getDefaultInstance();
        if ((!StringConstants.selectedTripIdList.isEmpty())) {
            JSONArray jsonArray = new JSONArray(StringConstants.selectedTripIdList);
            try {
                RealmResults<StudentDetailsTable> results = RealmDatabaseHelper.getStudentsDetailsBytripId(jsonArray.toString(), realm);

                hash = new HashMap<String, String>(); //for storing data
                for (int i = 0; i < results.size(); i++) {
                    // get the string

                    String mifare_id = results.get(i).getMifare_id();
                    String facereco_id = results.get(i).getFace_recoginition_id();

                    Log.e("hashvalues", mifare_id + facereco_id);
                    hash.put(mifare_id, facereco_id);
                }

            } finally {
                realm.close();
            }
        }

        return hash;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Restores the recognition album saved under the exact selected-trip key, when one exists.
     */
    public void loadAlbum() {
        String arrayOfString = null;
        Realm realm = Realm.getDefaultInstance();
        if ((!StringConstants.selectedTripIdList.isEmpty())) {
            JSONArray jsonArray = new JSONArray(StringConstants.selectedTripIdList);
            try {
                RealmResults<AlbumTable> results = RealmDatabaseHelper.getAlbum(jsonArray.toString(), realm);
                if (results.size() > 0)
                    arrayOfString = results.get(0).getAlbumBuffer();

                if (arrayOfString != null) {

                    // Reverses Arrays.toString: strips the brackets and splits on comma and space,
                    // so "[1, -2, 3]" yields the bytes 1, -2 and 3.
                    String[] splitStringArray = arrayOfString.substring(1, arrayOfString.length() - 1)
                            .split(", ");
                    //Create a byte array with the length of the number of numbers in the original byte array string
                    byte[] albumArray = new byte[splitStringArray.length];
                    //Parse each number from the string array to byte and store in byte array
                    for (int i = 0; i < splitStringArray.length; i++) {
                        albumArray[i] = Byte.parseByte(splitStringArray[i]);
                    }
                    faceObj.deserializeRecognitionAlbum(albumArray);
                    Log.e("TAG", "De-Serialized my album");
                }
            } finally {
                realm.close();
            }
        }

    }

    /**
     * Resets the download lists, deletes the Realm students stored for the selected trips so
     * enrollment starts afresh, then starts one download per picture; with no pictures it goes
     * straight to live recognition.
     */
    private void getImagesOfStudent() {
        targets = new ArrayList<>();
        studentBitmapArrayForFaceReco = new ArrayList<>();
        studentMifareForFaceReco = new ArrayList<>();
        studentNameListForFaceReco = new ArrayList<>();
        Log.e("student_image_url_size", "" + student_image_url_list.size());
        if(student_image_url_list.size() > 0) {
            Realm realm = Realm.getDefaultInstance();
            if (!StringConstants.selectedTripIdList.isEmpty()) {
                final JSONArray jsonArray = new JSONArray(StringConstants.selectedTripIdList);
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm bgRealm) {
                            RealmResults<StudentDetailsTable> results;
                            results = RealmDatabaseHelper.getStudentsDetailsBytripId(jsonArray.toString(), bgRealm);
                            Log.e("studentssss", results.toString());
                            results.deleteAllFromRealm();
                            Log.e("studentssssfinal", RealmDatabaseHelper.getStudentsDetailsBytripId(jsonArray.toString(), bgRealm).toString());

                        }
                    });
                } finally {
                    realm.close();
                }
            }
        }

        UrlContainer urlContainer = new UrlContainer();
        for (int i = 0; i < student_image_url_list.size(); i++) {
            Log.e("url", student_image_url_list.get(i));
            // Picture paths are prefixed with DomainURL; index i of the three student lists
            // belongs to one student.
            loadImage(context, (urlContainer.DomainURL + student_image_url_list.get(i)), student_mifare_list.get(i), student_name_list.get(i));
        }

        if (student_image_url_list.size() == 0){
            callLiveRecognition();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // NFC dispatch and the face engine are both set up again on every resume, after onPause
        // released the engine.
        Intent intent = getIntent();
        resume_nfc();
        initFaceRecoFeature();



        Log.v("isTimeAutomatic", "" + FileStorage.isTimeAutomatic(mContext));
        AlertDialog success = new AlertDialog.Builder(mContext).create();
        if ((FileStorage.CheckAppReadWritePermission(mContext))) {
        }

    }


    /**
     * Releases and nulls the static engine; a second call finds null and only logs.
     */
    void releasefacereco() {

        if (faceObj != null) {
            faceObj.release();
            faceObj = null;
            Log.d(TAG, "Face Recog Obj released");

        } else {
            Log.d(TAG, "In Destroy - Face Recog Obj = NULL");
        }

    }

    // to check the current time is after the allowed start time & before the trip end time

    boolean isrytTimeToStartTrip() {

        boolean ryttime_bln = false;
        try{
            //get duration allowed to start trip convert to mins & ++1 added to get extra 1 min for comparing
            SharedPreferences prefs = getSharedPreferences("duration_allowed_tostart_pref", MODE_PRIVATE);
            // Example: with the default 45, the value becomes 46; a trip starting at 08:00 gets a
            // lower bound of 07:14, and since after() is strict, 07:15, exactly 45 minutes before,
            // is the first allowed minute.
            Integer duration_allowed_tostart = prefs.getInt("duration_allowed_tostart", 45);
            if (duration_allowed_tostart != null) {
                duration_allowed_tostart = duration_allowed_tostart + 1;
            }
            else {
                duration_allowed_tostart = 46;
            }


            //getting the trip startime
            SharedPreferences time_pref = getSharedPreferences("TRIP_TIME_PREF", MODE_PRIVATE);
            String trip_time = time_pref.getString("trip_time", "");
			String tripEndTime = new SharedPreference().GetString("trip_end_time", context);

            Log.e("trip_time",trip_time);

            // All three times are parsed with HH:mm, so they share one base date and only the
            // clock time is compared.
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            Date d = df.parse(trip_time);
            Calendar beforecal = Calendar.getInstance();
            beforecal.setTime(d);
            beforecal.add(Calendar.MINUTE, -duration_allowed_tostart); //subtracting duration from trip start time

			 Date d1 = df.parse(tripEndTime);
            Calendar aftercalender = Calendar.getInstance();
            aftercalender.setTime(d1);
            aftercalender.add(Calendar.MINUTE, 0);

            //current time
            String currentTime = df.format(new Date());
            String beforetime = df.format(beforecal.getTime());
            String aftertime = df.format(aftercalender.getTime());

            Date currentdate = df.parse(currentTime);

            Log.v("currentdate123",""+ (currentdate.after(beforecal.getTime())));
            Log.v("currentdate123",""+ (currentdate.before(aftercalender.getTime())));

            // Example: start 08:00, end 09:00, window 45. At 07:30 the result is true; at 09:00
            // before() is strict, so the result is false.
            if (currentdate.after(beforecal.getTime()) && currentdate.before(aftercalender.getTime())) {
                ryttime_bln = true;
            }

            if(!ryttime_bln){
                DateFormat f2 = new SimpleDateFormat("h:mma");
                // For the message both bounds move inward by one minute to show inclusive limits:
                // 07:14 becomes 07:15 and 09:00 becomes 08:59, shown as 7:15AM - 8:59AM.
                beforecal.add(Calendar.MINUTE, 1);//adding 1 min for displaying interval time
                aftercalender.add(Calendar.MINUTE, -1);//subtracting 1 min for displaying interval time

                beforetime = df.format(beforecal.getTime());
                aftertime = df.format(aftercalender.getTime());

                Date trip_start_time_lower_lt_in_date = df.parse(beforetime);
                Date trip_start_time_upper_lt_in_date = df.parse(aftertime);

                Toast.makeText(mContext, "You cannot initialise selected trip now." +
                        "Because trip start time is " + f2.format(d).toUpperCase() + ", " +
                        "You can initialise trip in between the interval " + f2.format(trip_start_time_lower_lt_in_date) + " - " + f2.format(trip_start_time_upper_lt_in_date), Toast.LENGTH_LONG).show();

            }

            Log.e("TIMEINTEREVL", " currentTime: " + currentTime + " beforetime: " + beforetime + " aftertime: " + aftertime + " ryttime_bln:" + ryttime_bln);

        }catch (ParseException e){
            // An empty or malformed stored start time lands here, and the method returns false
            // without a toast.
            e.printStackTrace();
        }
        return ryttime_bln;
    }


    //****************************************** NFC ********************************************//

    private void resume_nfc() {

        // With no NFC adapter nothing happens. When NFC is off the settings dialog is shown, and
        // foreground dispatch is enabled either way; null filters and tech lists send every tag to
        // this activity while it is in front.
        if (mAdapter != null) {
            if (!mAdapter.isEnabled()) {
                showWirelessSettingsDialog();
            }

            mAdapter.enableForegroundDispatch((Activity) context, mPendingIntent, null, null);

        }

    }

    private void intialise_nfc() {
        NfcManager manager = (NfcManager) mContext.getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = manager.getDefaultAdapter();
        Log.v("intialise_NFC", "called" + adapter);

        // Resolving the launch intent here handles a tag that started this activity, and also sets
        // the context field that other methods use.
        resolveIntent(getIntent(), mContext);

        mAdapter = NfcAdapter.getDefaultAdapter(this);

        if (mAdapter != null) {
            // SINGLE_TOP makes tag intents reach this running instance through onNewIntent instead
            // of starting a new one.
            mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        }
    }

    private void resolveIntent(Intent intent, Context mContext) {

        context = mContext;
        String action = intent.getAction();
        Log.v("NFC_initialise", "action:" + action);
        // Both branches identify the card by the tag's hardware id, not by NDEF content; the id is
        // stored as trip_card before LoadMapScreen, so the row click it triggers goes straight on
        // to ContinueBtnClickFn.
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            NdefMessage[] msgs;
            if (rawMsgs != null) {
                msgs = new NdefMessage[rawMsgs.length];
                for (int i = 0; i < rawMsgs.length; i++) {
                    msgs[i] = (NdefMessage) rawMsgs[i];
                }
                Tag ndefTag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                String ndefPayload = generate_nfc_card_id(ndefTag);
                new SharedPreference().SetString("trip_card", ndefPayload, context);
                if (ndefPayload != null) {
                    LoadMapScreen(ndefPayload);
                }
            } else {
                // Unknown tag type
                intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
                Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                String payload = generate_nfc_card_id(tag);
                new SharedPreference().SetString("trip_card", payload, context);
                if (payload != null) {
                    String tripCardId = LoadMapScreen((payload));
                    Log.v("tripCardId", "" + payload + "," + tripCardId);
                }
            }

        }


    }


    /**
     * Clears the school preferences and the static sets they are saved from, so school progress
     * from an earlier trip starts empty.
     */
    public void clearSchoolDetails() {
        new SharedPreference().Remove("school_id", mContext);
        new SharedPreference().Remove("school_id_set", mContext);
        new SharedPreference().Remove("drop_start", mContext);
        new SharedPreference().Remove("unboard_over", mContext);
        // The sets these preferences are saved from
        StringConstants.schoolIdSet.clear();
        StringConstants.dropSchoolId.clear();
        StringConstants.unboardCompletedSchoolId.clear();
    }

    /*
    *  Selects the trip whose trip card matches the swiped card
    * */
    private String LoadMapScreen(String payload) {

        // Reloads arrTrip from the table, then passes each row whose card id equals the payload
        // through ListViewItemClickFn; a card that matches no row is announced as invalid. It
        // returns null in every case.
        if(db.numberOfRows("trip") > 0) {
            ArrayList<TripDetails> trip_List = new ArrayList<>();

            //Now query the db
            ArrayList<HashMap<String, String>> arrHpDriver = db.GetData("trip");
            Log.e("TripDetails", arrHpDriver.toString());
            if (arrHpDriver.size() > 0) {
                arrTrip = new TripDetails[arrHpDriver.size()];
                for (int i = 0; i < (arrHpDriver.size()); i++) {
                    TripDetails objTripDetails = new TripDetails();
                    objTripDetails.setvalue(arrHpDriver.get(i));
                    arrTrip[i] = objTripDetails;
                }

            }

            int pos = getCardPositionFromTripDetails(arrTrip, payload);

            Log.v("Card_exist_pos", "" + pos);

            if (arrTrip.length > 0) {
                if (pos >= 0) {
                    // Several rows can share a card id, and each match is clicked in turn, so one
                    // swipe can select several trips.
                    for (count = 0; count < arrTrip.length; count++) {
                        Log.v("card_value_anj", arrTrip[count].getTrip_card_id() + ",," + payload);
                        if (arrTrip[count].getTrip_card_id().equals(payload)) {
                            new SharedPreference().SetBoolean("card_swiped_bln", true, mContext);
                            lview = (ListView) this.findViewById(R.id.listView_trip_selection);
                            lview.setSelection(count);
                            ListViewItemClickFn(count, null, lview.getChildCount(), lview);

                        }
                    }
                } else {
                    FileStorage.make_announce("Swiped trip card is invalid", mContext);
                }
            }
        }

        return null;
    }

    /**
     * Returns the tag id as decimal text, computed by toDec.
     */
    public String generate_nfc_card_id(Tag tag) {

        // Converting the nfc tag id bytes to the corresponding decimal value.

        String card_id = null;

        byte[] id = tag.getId();

        card_id = ""+ toDec(id);

        Log.e("dec",""+toDec(id));
        return card_id;
    }

    /**
     * Reads the bytes as an unsigned little-endian number, byte i weighted by 256 to the power i.
     * Example: {0x01, 0x02} gives 1 + 2 * 256 = 513. Seven-byte ids fit; an eighth byte of 0x80 or
     * more makes the long negative.
     */
    public long toDec(byte[] bytes) {

        long result = 0;
        long factor = 1;
        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 0xff turns the signed byte into 0 to 255, so 0xFF counts as 255 rather
            // than -1.
            long value = bytes[i] & 0xffl;
            result += value * factor;
            factor *= 256l;
        }
        return result;
    }

 /*Shows the system wireless settings alert dialog when NFC is not enabled.*/

    private void showWirelessSettingsDialog() {


        // The positive button opens the system wireless settings and cancel only closes; touching
        // outside does not dismiss the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.nfc_disabled);
        builder.setPositiveButton(R.string.enable,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int i) {

                        final Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        startActivity(intent);
                    }
                });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int i) {
            }
        });

        AlertDialog dialog = builder.create();

        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

    }

    /**
     * Downloads the trip list off the main thread, then on the main thread caches the raw
     * response, rebuilds the trip table and the list view.
     */
    public class Trip_task extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            String get_Responce = null;

            get_Responce = post_Data_Get_Response();

            return get_Responce;

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
        }

        @Override
        protected void onPostExecute(String my_respone) {
            super.onPostExecute(my_respone);
            try {
                pd.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or empty response, which any exception in the download produces, leaves the
            // table and list untouched and shows a toast.
            if (my_respone != null && !my_respone.isEmpty()) {
                try {

                    SharedPreferences tripResponse = getSharedPreferences("tripResponse", MODE_PRIVATE);
                    SharedPreferences.Editor editor = tripResponse.edit();
                    editor.putString("triplistresponse", my_respone);
                    editor.commit();
                    StringConstants.triplistresponse = my_respone;
                    Log.v(" ## Trip List ## :", my_respone);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                SaveTripDetailDB(my_respone);

                Log.v("TripInwdasd", "" + my_respone);

                // selectedtripid is cleared after a refresh because the rebuilt list starts with
                // no selection.
                new SharedPreference().Remove("selectedtripid", mContext);

                if (db.numberOfRows("trip") > 0) {
                    LoadTripDetails();
                    SetCustomList();
                } else {
                    Toast.makeText(TripSelectionActivity.this, getResources().getString(R.string.no_trip_details), Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(TripSelectionActivity.this, getResources().getString(R.string.no_trip_details), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Posts language, customer id, API key and IMEI as UTF-8 JSON with 15000 ms connect and
         * read timeouts, and returns the body text, or null on any exception.
         */
        public String post_Data_Get_Response() {

            String trip_response = null, URL;
            JSONObject json;
            JsonConstants j_Constants;
            UrlContainer url_Container;
             
            String imeiVehicle = null;
            imeiVehicle = new SharedPreference().GetString("vehicleIMEI", mContext);


            try {

                url_Container = new UrlContainer();

                j_Constants = new JsonConstants();

                URL = url_Container.Trip_List_Url;

                json = new JSONObject();

                json.put("language", new SharedPreference().GetString("lang_Code", mContext));
                json.put(j_Constants.CUSTOMER_ID, new SharedPreference().GetString("customerid", mContext));
                json.put(j_Constants.API_KEY, new SharedPreference().GetString("apikey", mContext));
                json.put(j_Constants.IMEI, imeiVehicle);

                HttpPost httpPost = new HttpPost(URL);
                StringEntity se = new StringEntity(json.toString(), "UTF-8");

                Log.v("Trip_SELECTION_url", "" + URL);

                httpPost.setEntity(se);
                HttpParams httpParameters = new BasicHttpParams();
                int timeoutConnection = 15000;
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                int timeoutSocket = 15000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

                DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
                HttpResponse httpResponse = httpClient.execute(httpPost);

                HttpEntity entity = httpResponse.getEntity();

                trip_response = EntityUtils.toString(entity);

            } catch (Exception e) {
                try {
                    pd.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
            Log.e("trip_response data", "" + trip_response);

            return trip_response;
        }
    }


    /**
     * Borderless, non-cancellable dialog with a 60 by 60 spinner image; back does not close it, so
     * every path that shows it has to dismiss it.
     */
    private class TransparentProgressDialog extends Dialog {
        private ImageView iv;

        public TransparentProgressDialog(Context context, int resourceIdOfImage) {
            super(context, R.style.TransparentProgressDialog);
            WindowManager.LayoutParams wlmp = getWindow().getAttributes();
            wlmp.gravity = Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(wlmp);
            setTitle(null);
            setCancelable(false);
            setOnCancelListener(null);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60, 60);
            iv = new ImageView(context);
            iv.setImageResource(resourceIdOfImage);
            layout.addView(iv, params);
            addContentView(layout, params);
        }

        @Override
        public void show() {
            super.show();
            // One full turn every 3000 ms around the image centre, at constant speed, repeating
            // forever.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                    anim.setInterpolator(new LinearInterpolator());
                    anim.setRepeatCount(Animation.INFINITE);
                    anim.setDuration(3000);
                    iv.setAnimation(anim);
                    iv.startAnimation(anim);
                }
            });
        }
    }

    /**
     * Fetches route details for the selected trips, falls back to the last stored details for
     * current_route when the request yields nothing, and publishes speed limit, geofences, source
     * point and route points to preferences and the static Lat_long lists. It then starts face
     * enrollment when supported, otherwise opens the home screen.
     */
    public class trip_details_for_map extends AsyncTask<String, String, String> {
        String address;
        String latitude;
        String longitude;
        String response_result;
        JSONObject trip_detailsJsonObject = new JSONObject();
        JSONObject trip_details_response_JsonObject = new JSONObject();
        JSONArray sourcept_array = new JSONArray();
        JSONArray routept_array = new JSONArray();
        JSONObject src_pt_JsonObject = new JSONObject();
        JSONObject route_pt_JsonObject = new JSONObject();

        @Override
        protected void onPreExecute() {
            pd.show();
            db.GetData("trip", new String[]{"trip_id"}, new Integer[]{new SharedPreference().GetInt("selectedtripid", mContext)});
            try {
                trip_detailsJsonObject.put("customer_id", customerId);
                trip_detailsJsonObject.put("api_key", apikey);
                // route_id carries route_id_value, the trip_id read from the cached trip list;
                // trip_id carries every selected id.
                trip_detailsJsonObject.put("route_id", route_id_value);
                if (!StringConstants.selectedTripIdList.isEmpty()) {
                    JSONArray jsonArray = new JSONArray(StringConstants.selectedTripIdList);
                    trip_detailsJsonObject.put("trip_id", jsonArray);
                }
                trip_detailsJsonObject.put("flag", "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            UrlContainer urlContainer = new UrlContainer();
            HttpClient httpClient = new DefaultHttpClient();
            try {
                // 10000 ms connect timeout; a non-200 status throws and is caught, leaving
                // trip_details_response_JsonObject as the empty object, which onPostExecute treats
                // as no answer.
                HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
                HttpPost httpPost = new HttpPost(urlContainer.Predefined_Route_Url);
                Log.v("Predefined_Route_Url", "" + urlContainer.Predefined_Route_Url);
                httpPost.setEntity(new StringEntity(trip_detailsJsonObject.toString()));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                if (statusCode != 200) {
                    throw new Exception("Internet error " + statusCode);
                }
                String responseString = EntityUtils.toString(httpResponse.getEntity());
                trip_details_response_JsonObject = new JSONObject(responseString);
                Log.e("Predefined_Route_resp", trip_details_response_JsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("dsasfssdgsdg", "" + trip_details_response_JsonObject.length());
            // An empty object means no parsed server answer, so the stored details for
            // current_route are used, with the last matching row winning.
            if (trip_details_response_JsonObject.length() == 0) {
                //No response from the server, so the stored trip details are used
                SharedPreferences current_route_id_preference = getSharedPreferences("Current_route_preferences", MODE_PRIVATE);
                String route_id = current_route_id_preference.getString("current_route", "");
                Cursor cursor = null;
                try {
                    datainsert = new DataInsert(TripSelectionActivity.this);
                    datainsert.openDB();
                    cursor = datainsert.getRegitrationDetails(route_id);
                    cursor.moveToFirst();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (cursor != null) {
                do {
                    try {
                        trip_details_response_JsonObject_string = cursor.getString(cursor.getColumnIndex(DatabaseHelper.TRIP_DETAILS)).toString();
                        Log.e("" + trip_details_response_JsonObject_string, "hdht");
                    } catch (Exception e1) {
                        Log.e("exceptionfdhd", "");
                        e1.printStackTrace();
                    }
                } while (cursor.moveToNext());
                cursor.close();
                }
                datainsert.closeDB();
                try {
                    trip_details_response_JsonObject = new JSONObject(trip_details_response_JsonObject_string);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            try {
                // org.json getString turns a boolean true into "true", so the string compare below
                // works for either form. A missing result leaves response_result null; the
                // NullPointerException is caught by the outer try and the flow still reaches the
                // final step.
                response_result = trip_details_response_JsonObject.getString("result");
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                if (response_result.equals("true")) {
                    StringConstants.Trip_details_string_for_db = trip_details_response_JsonObject.toString();
                    try {
                        String speed_Limit = trip_details_response_JsonObject.getString("speed_limit");
                        String vehicle_number = trip_details_response_JsonObject.getString("vehicle_number");
                        String description = trip_details_response_JsonObject.getString("description");
                        String imei = trip_details_response_JsonObject.getString("imei");
                        String route_name = trip_details_response_JsonObject.getString("trip_name");
                        String pickup_geofence = trip_details_response_JsonObject.getString("pickup_geofence");
                        String school_geofence = trip_details_response_JsonObject.getString("school_geofence");
                        Log.v("pickup_geofence_trip", "" + pickup_geofence + "," + school_geofence);
                        new SharedPreference().SetString("pickup_geofence", pickup_geofence, getBaseContext());
                        new SharedPreference().SetString("school_geofence", school_geofence, getBaseContext());

                        // Only the last source point's address and coordinates remain after the
                        // loop.
                        sourcept_array = trip_details_response_JsonObject.getJSONArray("source_point");
                        for (int i = 0; i < sourcept_array.length(); i++) {
                            src_pt_JsonObject = sourcept_array.getJSONObject(i);
                            address = src_pt_JsonObject.getString("customer_address");
                            latitude = src_pt_JsonObject.getString("customer_latitude");
                            longitude = src_pt_JsonObject.getString("customer_longitude");
                        }

                        routept_array = trip_details_response_JsonObject.getJSONArray("route_points");
                        // The static Lat_long lists are cleared and refilled together, so index i
                        // in each describes one route point.
                        Lat_long.lat_array.clear();
                        Lat_long.long_array.clear();
                        Lat_long.pickup_point_priority_array.clear();
                        Lat_long.pickup_point_name_list.clear();
                        Log.e("" + routept_array.length(), "size of routept array");
                        Set<String> set = new HashSet<>();
                        HashMap<String, String> routePointsHashMap = new HashMap<>();
                        Log.e("" + routept_array.length(), "size_of_routept_array");
                        for (int i = 0; i < routept_array.length(); i++) {
                            route_pt_JsonObject = routept_array.getJSONObject(i);
                            Lat_long.lat_array.add(route_pt_JsonObject.getString("pickup_point_latitude"));
                            Lat_long.long_array.add(route_pt_JsonObject.getString("pickup_point_longitude"));
                            Lat_long.pickup_point_priority_array.add(route_pt_JsonObject.getInt("pickup_point_priority"));
                            Lat_long.pickup_point_name_list.add(route_pt_JsonObject.getString("pickuppoint"));
                            routePointsHashMap.put("pickup_point_latitude", route_pt_JsonObject.getString("pickup_point_latitude"));
                            routePointsHashMap.put("pickup_point_longitude", route_pt_JsonObject.getString("pickup_point_longitude"));
                            routePointsHashMap.put("pickup_point_priority", route_pt_JsonObject.getString("pickup_point_priority"));
                            routePointsHashMap.put("pickup_point_name", route_pt_JsonObject.getString("pickuppoint"));
                            new JSONObject(routePointsHashMap);
                            // routePointsHashMap is reused, but its text is taken on each pass, so
                            // the set gets one entry per distinct point and identical points
                            // collapse into one.
                            set.add(routePointsHashMap.toString());
                        }
                        new SharedPreference().SetStringSet(SharedPreferenceConstant.STUDENT_LAT_LNG_PRIORITY, set, getBaseContext());
                        Log.v("routePointsHashMap", set.toString() + ",," + set.size());

                        SharedPreferences trip_list__for_map_pref = getSharedPreferences("trip_list__for_map_pref", MODE_PRIVATE);
                        SharedPreferences.Editor editor = trip_list__for_map_pref.edit();
                        editor.putString("vehicle_number", vehicle_number);
                        editor.putString("description", description);
                        editor.putString("imei", imei);
                        editor.putString("route_name", route_name);
                        editor.putString("address", address);
                        editor.putString("latitude", latitude);
                        editor.putString("longitude", longitude);
                        editor.putString("speed_Limit", speed_Limit);
                        // The trip_list__for_map_pref flag is set only when every field above
                        // parsed; any missing key skips this whole block.
                        editor.putBoolean("trip_list__for_map_pref", true);
                        editor.commit();
                        Log.e("tripdetailssaji", vehicle_number + description + imei + route_name + address + latitude + longitude
                                + Lat_long.lat_array.toString() + Lat_long.long_array.toString() + "");
                    } catch (Exception e1) {
                        Log.v("pickup_trip_error", "" + e1);
                        e1.printStackTrace();
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // isSupported comes from initFaceRecoFeature, which runs on every resume.
            if (isSupported) {
                getStudentsForCurrentTrip();
            } else {
                try {
                    pd.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (FileStorage.CheckAppReadWritePermission(mContext)) {
                    Intent i = new Intent(TripSelectionActivity.this, HomeScreenActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        }
    }

}
