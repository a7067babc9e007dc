/*
 * Shows the selected trip's students and lets the attendant board and unboard them one at a time,
 * all at once per school, or by live camera face recognition. Rows come from a JSON response
 * stored per trip in SQLite and are rebuilt into the field abc, which sorting, the school spinner,
 * markattendance and the face overlay all index into. Each marking rewrites attendance, boarded
 * and signal-status rows, builds and stores a GNX_MIF packet, and sends broadcasts that
 * Update_Adapter_receiver and other screens use to refresh. Trip state lives in shared preferences
 * such as "tripstatus", "Trip_Started?", "Drop_Started?" and "school_id". Student photos are
 * enrolled for face recognition and uploaded with Volley.
 */
package com.torvobex.attendant.fragments;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.vision.face.FaceDetector;
import com.qualcomm.snapdragon.sdk.face.FaceData;
import com.qualcomm.snapdragon.sdk.face.FacialProcessing;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.adapters.New_Student_Adapter;
import com.torvobex.attendant.constants.JsonConstants;
import com.torvobex.attendant.constants.StringConstants;
import com.torvobex.attendant.constants.Text_To_Speech;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.lazzyloading.ImageLoader;
import com.torvobex.attendant.modelclasses.AddLeaveStudentDetails;
import com.torvobex.attendant.modelclasses.DeviceDetails;
import com.torvobex.attendant.modelclasses.Lat_long;
import com.torvobex.attendant.modelclasses.MethodsForSignalling;
import com.torvobex.attendant.modelclasses.New_Storage_Student;
import com.torvobex.attendant.modelclasses.RoundedImageView;
import com.torvobex.attendant.modelclasses.SpeechEvent;
import com.torvobex.attendant.modelclasses.StudentAttendanceList;
import com.torvobex.attendant.realmdatabase.AlbumTable;
import com.torvobex.attendant.realmdatabase.AppController;
import com.torvobex.attendant.realmdatabase.CameraSurfacePreview;
import com.torvobex.attendant.realmdatabase.RealmDatabaseHelper;
import com.torvobex.attendant.realmdatabase.StudentDetailsTable;
import com.torvobex.attendant.services.Get_Location;
import com.torvobex.attendant.services.Send_History_Signal_Service;
import com.torvobex.attendant.services.Utils;
import com.torvobex.attendant.storage.FileStorage;
import com.torvobex.attendant.storage.SharedPreference;

import io.realm.Realm;
import io.realm.RealmResults;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class StudentDetails_New extends Fragment implements
        HomeScreenActivity.BackPressCallbacks {

    ArrayList<StudentAttendanceList> studentAttendanceList;
    /**
     * The adapter attached to the student list. set_Adapter replaces it whenever it has rows to
     * show. It is null until that first happens, and several receiver cases and the profile upload
     * call notifyDataSetChanged on it directly.
     */
    New_Student_Adapter new_student_adapter;
    UrlContainer urlContainer;
    ImageLoader imageLoader;
    Dialog dialog;
    /**
     * Holds the wrong-location warning that markattendance shows. The previous warning is
     * dismissed before a new one is built. That dismiss sits inside a try because the field is
     * still null before the first warning. The cancel buttons of each warning also dismiss through
     * this field.
     */
    AlertDialog alertDialog;
    // Root view of the fragment, holds the camera preview
    View student_View;
    /**
     * Both are first taken from the fragment arguments and then overwritten. add_Row_Elements sets
     * schoolName to each parsed row's school, and the spinner sets it to its selection.
     * mark_All_Student_ATTENDANCE_Details sets schoolId from the "school_id" preference. Read them
     * only right after the step that sets them.
     */
    String schoolName, schoolId;
    Realm realm;
    Spinner spinner;
    List<String> categories;
    //DB variables
    DriverConsoleAppDAO d_ConsoleAppDAO;
    ListView leaveStudentsList;

    DeviceDetails obj_DeviceDetails;

    /**
     * The packet last built by build_MIF_Signal, which Save_MIF_Signal reads. For each student,
     * get_Details_GNX_MIF, build_MIF_Signal and Save_MIF_Signal must run in that order, with no
     * other build in between.
     */
    StringBuilder GNX_MIF_StringBuilder;

    MethodsForSignalling methods_Signalling;

    Context context;
    IntentFilter filter;
    IntentFilter filter_s;

    /**
     * Read once in onCreateView from the "board_speech" and "bday_speech" preferences. The
     * welcome, goodbye and announcement speech calls check them, so a settings change takes effect
     * only after the fragment is created again.
     */
    boolean birthdaySpeechBln;
    boolean boardSpeechBln;
    /**
     * Filled from the JSON string the list adapter passes when a row is tapped. They keep that
     * student while the camera or gallery activity runs. The upload, the face enrolment and the
     * stored-response update read them when the result comes back.
     */
    String name_from_interface, student_id_from_interface, mifare_id_from_interface;
    RelativeLayout drop_start_layout_main, drop_start_layout, face_drop_start_layout;

    Handler handler;
    Handler handler1;

    /**
     * Copied from the fragment arguments. add_Row_Elements writes them as school_latitude and
     * school_longitude into the JSON entry it appends for a newly added student.
     */
    String schoolLat, schoolLng;

    /**
     * GNX_MIF
     */
    Get_Location get_location;
    BroadcastReceiver gnx_Mif_Broadcast_Receiver;
    String gps_Data_Valid_GNX_MIF;
    String latitude_GNX_MIF;
    String longitude_GNX_MIF;
    String imei_GNX_MIF;
    String crc_GNX_MIF;
    String packet_Length_GNX_MIF;
    String current_Date_GNX_MIF;
    String current_Time_GNX_MIF;
    String packet_Type_GNX_MIF;
    /**
     * Position flag put into each packet. The values are "1" for pickup before drop, "2" for
     * pickup after drop, "3" for drop before drop and "4" for drop after drop. "After drop" means
     * the school is in the "drop_start" set. A trip status that is neither pickup nor drop keeps
     * the previous value.
     */
    String flag_Position;

    /* GNX_MIF_History*/
    String logged_Date_GNX_MIF;
    String logged_Time_GNX_MIF;

    String GNX_MIF_Live;
    String GNX_MIF_History;
    /**
     * Fixed parts of every GNX_MIF packet: the opening marker, the card-valid field (which is "1"
     * in every packet) and the closing marker.
     */
    String start_GNX_MIF = "$GNX_MIF";
    String student_id;
    String card_Valid_Invalid_GNX_MIF = "1";
    String end_GNX_MIF = "*";


    /**
     * Packet type values given to MethodsForSignalling.assign_Packet_Type. Save_MIF_Signal passes
     * type_History when it stores a packet as history.
     */
    String type_History = "1";
    String type_Current = "0";


    /* GNX_Loc*/
    String mifare_Card_ID_GNX_LOC;
    String block_1_Route_ID_GNX_MIF;
    String block_2_Student_ID_GNX_MIF;


    ArrayList mifareDataHistoryList;


    // object of studentDetails Model
    ArrayList<New_Storage_Student> abc = new ArrayList<>();

    /**
     * Parallel lists built by set_Student_Arraylists from the response's "list" array, where the
     * same index in each refers to the same student. get_Details_GNX_MIF finds the index by
     * admission number in the first list and reads the other lists at that index, so all of them
     * must be rebuilt together.
     */
    ArrayList<String> admission_Number_List;
    ArrayList<String> mifare_Card_Id_List;
    ArrayList<String> student_Name_List_MIF;

    ArrayList<String> itemsArrayList;

    /**
     * Holds pickup_trip_id per student, but is filled only on scheduled trips. On other trip types
     * it stays empty. get_Details_GNX_MIF then fails at this lookup, leaving the route block null
     * and the student block unpadded.
     */
    ArrayList<String> Route_id_List;

    //Adding Student Values
    String student_name;
    /**
     * These hold the student passed in from the search screen through the fragment arguments.
     * add_Row_Elements appends that student to the stored response only when every required field
     * is non-null and the student_id is not already listed.
     */
    String student_pickup_point_name;
    String student_pickup_lat;
    String student_pickup_lon;
    /**
     * The latest stored JSON response for the trip, refreshed by fetch_student_details. It stays
     * null while no row has been read, and add_Row_Elements then shows the no-students toast.
     */
    String student_Details_Response = null, sendMifareSignal_Response;
    String student_photo, admission_Number;
    String student_class;
    String className;
    String strTripstatus;
    String student_phone;
    String student_address;
    String student_dob;
    String student_parent_id;
    String student_admission_no;
    String student_pickupId;
    String studentRouteName;
    String studentPickUpPriority;
    String studentMifareId;
    String vehicle_id;
    String trip_Type;

    /**
     * Spinner dialog for uploads and face enrolment. Each start replaces it with a new instance,
     * and each end dismisses whichever instance the field holds at that moment.
     */
    private TransparentProgressDialog transparentProgressDialog;

    RoundedImageView imageView_student;

    Button present_All_Button, absent_All_Button;
    Button leave_Student_Btn, cancelBtn;

    ImageView sortByNameIv;
    ImageView sortByBusPointIv;
    ImageView sortBySchoolIv;

    private ListView studentList_DetailsListView;

    public static final int MEDIA_TYPE_IMAGE = 1;
    private static final String IMAGE_DIRECTORY_NAME = "TM Uploads";
    /**
     * Target file of the camera capture intent. onSaveInstanceState and onActivityCreated keep it
     * across activity recreation, so previewCapturedImage can find the file when the result
     * arrives.
     */
    private Uri fileUri;

    Bitmap bitmap;
    Bitmap photoBitmap;
    String imgDecodableString;

    private static final String VIDEO_DIRECTORY_NAME_Identified = "Contactless/Identified";
    private static final String VIDEO_DIRECTORY_NAME_Unknown = "Contactless/Unknown";

    /**
     * Request code for the camera intent. onActivityResult compares against it to send the result
     * to previewCapturedImage.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 1000;

    private static final int DISPLAY_WIDTH = 720;
    private static final int DISPLAY_HEIGHT = 1280;

    /**
     * The frame file that createfile names and storeimage writes, so createfile must run before
     * each storeimage call.
     */
    File imagefile;
    /**
     * loadImage replaces both on each call. The list holds the Picasso target strongly while the
     * load runs.
     */
    Target mTarget;
    List<Target> targets = new ArrayList<>();

    /**
     * Has the same value as SELECT_PICTURE_FROM_GALLERY, which is the code onActivityResult checks
     * for gallery picks.
     */
    public static final int RESULT_LOAD_IMG = 500;

    /**
     * These hold the device position as strings and are refreshed on each markattendance call.
     * They keep their previous values if an earlier step in that try block throws.
     * These stay null until a position is set, and until then every distance method returns 0.
     */
    String currentLat = null;
    String currentLng = null;

    /**
     * Set to true when a drop is confirmed from the swipe overlay or the face overlay.
     */
    boolean drop_start_toggling_switch_status = false;

    /**
     * Cached copy of the "spinner_pos" preference. 0 is the "All" entry; any other value is a
     * school added by add_Row_Elements.
     */
    int spinnerPos = 0;
    /**
     * Index into faceArray of the face passed to FacialProcessing.addPerson during enrolment.
     */
    private int arrayPosition;
    /**
     * Last STUDENT_DETAILS_RESPONSE read in onCreateView. It stays null when the trip has no
     * stored row. set_Student_Arraylists then leaves its lists empty, because parsing null fails
     * inside its try.
     */
    String output;

    PopupWindow popupWindow;

    /**
     * Parsing pattern for unboard window times. Only hours and minutes are read, so every parsed
     * time falls on the same base day and comparisons between them compare time of day only.
     */
    public static final String inputFormat = "HH:mm";
    SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.US);
    View layout;

    String mifareResponse = null;

    /**
     * Scratch fields written by FindIsReadyToUnboard and getReadyToUnboardStatus: the current time
     * and the window start and end, all parsed with inputParser.
     */
    private Date date, dateCompareOne, dateCompareTwo;

    /**
     * Face Reco
     */
    Button face_reco_Button;
    /**
     * Face recognition and card swipe controls, looked up in InitialiseUI. The text of
     * face_reco_Button also serves as the mode flag: it reads "Manual" while the camera view is
     * shown.
     */
    EditText mifare_number_tv;
    TextView student_name_tv;
    LinearLayout mifare_Swipe_Layout;
    CoordinatorLayout face_reco_layout;

    /**
     * Static, so a rotation set by one instance applies to every instance of this fragment.
     * Every frame is passed with this fixed rotation. The orientation listener ignores device
     * rotation.
     */
    private static FacialProcessing.PREVIEW_ROTATION_ANGLE rotationAngle = FacialProcessing.PREVIEW_ROTATION_ANGLE.ROT_90;
    // Facial processing engine
    private FacialProcessing faceObj;
    // Face data
    private FaceData[] faceArray;
    // To highlight a face of a person
    private DrawView drawView;
    // this gives us information about the orientation of the device
    private OrientationEventListener orientationListener;
    /**
     * Preview frame size passed to setFrame with each frame. It is read from the camera parameters
     * at the end of startCamera.
     */
    private int frameWidth;
    private int frameHeight;
    // objects of the camera to be accessed
    Camera cameraObj;
    // Camera preview class
    CameraSurfacePreview mPreview;
    // layout element that shows the camera preview
    FrameLayout preview;

    // Indices of front and back camera
    private int FRONT_CAMERA_INDEX = 1, BACK_CAMERA_INDEX = 0;

    // Fab to change camera
    FloatingActionButton fab;

    // whether the front camera is in use
    private boolean cameraFacingFront = true;

    /**
     * Set from the arguments when arriving with a newly added student. set_Adapter clears it
     * before starting enrolment, so later adapter refreshes do not enrol the same photo again.
     */
    boolean is_new_student = false;
    AddLeaveStudentDetails addLeaveStudentDetails[];
    String leaveStudentResponse = null;
    /**
     * Keeps onCreateView from registering gnx_Mif_Broadcast_Receiver a second time if the view is
     * created again for the same fragment instance.
     */
    boolean viewok = false;
    /**
     * Snapshot of "Drop_Started?" taken in onCreateView. InitialiseUI and
     * StudentBoardingOnSchoolBasis use this copy, while markattendance and the options menu read
     * the preference again on each call.
     */
    boolean drop_started;

    /**
     * Engine for the board-all and unboard-all announcements. Each use shuts down the previous
     * engine before creating a new one, and onDestroyView shuts down the last one.
     */
    TextToSpeech t1;
    /**
     * From the arguments. When it is true, onBackPressedCallback returns to the notification list,
     * and the search screen receives the value back in its own arguments.
     */
    boolean redirection = false;

    ProgressDialog pd;

    FaceDetector faceDetector;

    /**
     * All StudentAttendanceList objects in the default Realm, queried when the view is created.
     * SetStudentAttendanceBasedOnSchool runs its own query into a local variable of the same name.
     */
    RealmResults<StudentAttendanceList> loggedStudentResult = null;

/*---------------------------------------------------------------------------------------------*/
    /**
     * Refreshes the attendance list and the board / unboard buttons on app broadcasts
     */
    public BroadcastReceiver Update_Adapter_receiver = new BroadcastReceiver() {

        // Runs on the main thread for each action added to the filter built in onCreateView. A new
        // action therefore needs both a filter entry and a case here; an action with no case has
        // no effect.
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                // Boarding has begun. Both bulk buttons are hidden and disabled, and 0/0 is stored
                // in VISIBILITY_PREF, the pair that FaceRecognition reads to restore the buttons.
                case "MAKE_BOARD_ALL_INVISIBLE":
                    present_All_Button.setVisibility(View.INVISIBLE);
                    absent_All_Button.setVisibility(View.INVISIBLE);
                    present_All_Button.setEnabled(false);
                    absent_All_Button.setEnabled(false);
                    present_All_Button.setBackgroundResource(R.drawable.bg_all);

                    // These two locals are declared inside the switch block. Later cases can use
                    // the names but must assign them first, which the other cases do.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("VISIBILITY_PREF", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    editor.putInt("present_All_Visibility", 0);
                    editor.putInt("absent_All_Visibility", 0);
                    editor.commit();

                    break;
                // Shows only the board-all button and stores 1/0 in VISIBILITY_PREF. It also marks
                // the drop-start layer as visible while hiding the main drop-start layout.
                case "MAKE_BOARD_ALL_VISIBLE":

                    Log.d("called", "MAKE_BOARD_ALL_VISIBLE");
                    present_All_Button.setVisibility(View.VISIBLE);
                    absent_All_Button.setVisibility(View.INVISIBLE);
                    present_All_Button.setBackgroundResource(R.drawable.boardall_latest);
                    present_All_Button.setEnabled(true);
                    absent_All_Button.setEnabled(false);

                    {
                        sharedPreferences = context.getSharedPreferences("VISIBILITY_PREF", Context.MODE_PRIVATE);
                        editor = sharedPreferences.edit();

                        editor.putInt("present_All_Visibility", 1);
                        editor.putInt("absent_All_Visibility", 0);
                        editor.commit();
                    }

                {
                    // The is_visible flag written here is the value that
                    // is_ryt_to_show_drop_start_layer returns.
                    SharedPreferences DROP_START_LAYER_VISIBILITY_SharedPreferences = context.getSharedPreferences("DROP_START_LAYER_VISIBILITY", Context.MODE_PRIVATE);
                    SharedPreferences.Editor DROP_START_LAYER_VISIBILITY_editor = DROP_START_LAYER_VISIBILITY_SharedPreferences.edit();
                    DROP_START_LAYER_VISIBILITY_editor.putBoolean("is_visible", true);
                    DROP_START_LAYER_VISIBILITY_editor.commit();
                    drop_start_layout_main.setVisibility(View.GONE);
                }

                    break;
                // Boarding for the current school is finished. The school is recorded as having
                // started its drop, and the unboard-all button is shown when a single school is
                // selected. The list is rebuilt and the drop overlays are hidden. On drop trips
                // the next-destination index is also reset.
                case "MAKE_UNBOARD_ALL_VISIBLE":

                    {
                        {
                            // StringConstants.dropSchoolId is a shared static list. The contains
                            // check keeps each school once before the whole list is saved as the
                            // "drop_start" set, which FindIsDropStarted and isUnboardSchoolStarted
                            // read.
                            String schoolId = new SharedPreference().GetString("school_id", context);
                            if (!(StringConstants.dropSchoolId.contains(schoolId)))
                                StringConstants.dropSchoolId.add(schoolId);
                            new SharedPreference().SetStringSet("drop_start", StringConstants.dropSchoolId, context);
                        }

                        {
                            SharedPreferences DROP_START_LAYER_VISIBILITY_SharedPreferences = context.getSharedPreferences("DROP_START_LAYER_VISIBILITY", Context.MODE_PRIVATE);
                            SharedPreferences.Editor DROP_START_LAYER_VISIBILITY_editor = DROP_START_LAYER_VISIBILITY_SharedPreferences.edit();
                            DROP_START_LAYER_VISIBILITY_editor.putBoolean("is_visible", false);
                            DROP_START_LAYER_VISIBILITY_editor.commit();
                        }

                        // getSpinnerPosition reads "spinner_pos". With the "All" entry (0)
                        // selected, the bulk buttons are left as they are.
                        if (getSpinnerPosition() != 0) {
                            present_All_Button.setVisibility(View.INVISIBLE);
                            absent_All_Button.setVisibility(View.VISIBLE);

                            present_All_Button.setEnabled(false);
                            absent_All_Button.setEnabled(true);
                            absent_All_Button.setBackgroundResource(R.drawable.unboardall_latest);
                        }

                        // Each step sits in its own try, so a failure while rebuilding the list
                        // does not stop the overlays from being hidden or the next-destination
                        // index from being reset.
                        try {
                            sharedPreferences = context.getSharedPreferences("VISIBILITY_PREF", Context.MODE_PRIVATE);
                            editor = sharedPreferences.edit();

                            editor.putInt("present_All_Visibility", 0);
                            editor.putInt("absent_All_Visibility", 1);
                            editor.commit();

                            add_Row_Elements();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            CallAdapterFn();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            drop_start_layout.setVisibility(View.INVISIBLE);
                            face_drop_start_layout.setVisibility(View.INVISIBLE);
                            drop_start_layout_main.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Local copy read from the preference; it hides the field of the same name
                        // for the rest of this case.
                        String strTripstatus = new SharedPreference().GetString("tripstatus", context);

                        Log.v("TripStatus", strTripstatus + "");
                        // On drop trips, the next-destination index restarts at the first or the
                        // last stop, depending on "direction_Ascending" (default true). Listeners
                        // are then told to recompute through NEXT_DESTINATION_CALL.
                        if (strTripstatus.toUpperCase().equals("drop".toUpperCase())) {
                            SharedPreferences sharedPreferences12511 = context.getSharedPreferences("NEXT_DES_DECISION", Context.MODE_PRIVATE);
                            boolean direction_Ascending = sharedPreferences12511.getBoolean("direction_Ascending", true);

                            ArrayList<Integer> priority_List = new ArrayList<>();
                            ArrayList<String> pick_Up_Id_List = new ArrayList<>();

                            try {
                                DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                d_ConsoleAppDAO.openDB();
                                Cursor cursor1 = d_ConsoleAppDAO.getDatabaseValues_STUDENT_NEXT_DESTINATION_RESPONSE();

                                // The result of moveToFirst is not checked. On an empty result,
                                // the first read throws inside the inner try and both lists stay
                                // empty.
                                cursor1.moveToFirst();

                                do {
                                    try {
                                        priority_List.add(cursor1.getInt(cursor1.getColumnIndex("STUDENT_NEXT_DESTINATION_PRIORITY")));
                                        pick_Up_Id_List.add(cursor1.getString(cursor1.getColumnIndex("STUDENT_NEXT_DESTINATION_PICKUP_ID")));

                                    } catch (Exception e) {
                                        Log.e("exceptionfdhd", "");
                                        e.printStackTrace();
                                    }
                                } while (cursor1.moveToNext());

                                if (cursor1 != null) {
                                    cursor1.close();
                                }
                                d_ConsoleAppDAO.closeDB();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            if (direction_Ascending)
                            {

                                Log.v("direction_Ascending_anj", "1");
                                SharedPreferences sharedPreferences123 = context.getSharedPreferences("LAST_INDEX", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor123 = sharedPreferences123.edit();
                                int position_TBI_Index = 0;
                                editor123.putInt("last_Index", position_TBI_Index);
                                editor123.commit();
                                Intent notify__next_destination_call_Intent = new Intent();
                                notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                                context.sendBroadcast(notify__next_destination_call_Intent);
                            } else {
                                Log.v("direction_Ascending_anj", "2");
                                SharedPreferences sharedPreferences123 = context.getSharedPreferences("LAST_INDEX", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor123 = sharedPreferences123.edit();
                                // Descending runs start at the last row: with five destination
                                // rows, last_Index becomes 4. With no rows read, it becomes -1.
                                editor123.putInt("last_Index", priority_List.size() - 1);
                                editor123.commit();
                                Intent notify__next_destination_call_Intent = new Intent();
                                notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                                context.sendBroadcast(notify__next_destination_call_Intent);
                            }
                        }

                    }

                    break;
                case "MAKE_UNBOARD_ALL_INVISIBLE":

                    // Unboarding for the school is done. The face recognition button is hidden and
                    // the unboard-all button is greyed and disabled. The school is added once to
                    // StringConstants.unboardCompletedSchoolId, which is saved as the
                    // "unboard_over" set.
                    hide_mifare_facereco_btns();

                    absent_All_Button.setBackgroundResource(R.drawable.bg_all);

                    present_All_Button.setVisibility(View.INVISIBLE);

                    present_All_Button.setEnabled(false);
                    absent_All_Button.setEnabled(false);

                    {
                        {
                            String schoolId = new SharedPreference().GetString("school_id", context);
                            if (!(StringConstants.unboardCompletedSchoolId.contains(schoolId)))
                                StringConstants.unboardCompletedSchoolId.add(schoolId);
                            new SharedPreference().SetStringSet("unboard_over", StringConstants.unboardCompletedSchoolId, context);
                        }
                    }
                    break;

                // Redraws the rows from the current abc without re-reading the database.
                case "INVALIDATE_VIEW__INTENT":


                    new_student_adapter.notifyDataSetChanged();
                    studentList_DetailsListView.invalidateViews();
                    break;

                // Rebuilds abc from the stored response and reapplies the school filter or sort
                // before redrawing, so database changes made elsewhere become visible.
                case "NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER":
                    Log.v("NOTIFY_ATT_VERT_ADAPTER", "11");

                    try {
                        add_Row_Elements();
                        CallAdapterFn();
                        studentList_DetailsListView.invalidateViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Redraws only. Used after a single marking, where abc itself has not changed.
                case "NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY":
                    studentList_DetailsListView.invalidateViews();
                    new_student_adapter.notifyDataSetChanged();

                    Log.v("NOTIFY_ATT_VERT_ADAP", "12");

                    Log.e("checking", "StudentDetails_New : NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");

                    break;

                // Sent after an individual unboarding. Like DROP_ALL_INTENT, it only refreshes the
                // rows already in abc.
                case "DROP_INTENT": {

                    new_student_adapter.notifyDataSetChanged();
                    studentList_DetailsListView.invalidateViews();

                }
                break;

                case "DROP_ALL_INTENT":
                    new_student_adapter.notifyDataSetChanged();
                    studentList_DetailsListView.invalidateViews();
                    break;
            }
        }
    };


    /**
     * Sets up the whole screen, in an order that matters. The context is taken first because most
     * later steps read preferences through it. Arguments are read before add_Row_Elements, which
     * may append the student they describe. The stored response is loaded and split into lists
     * before the UI is built. The saved spinner position is restored last, once the spinner has
     * its school entries.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        urlContainer = new UrlContainer();

        boardSpeechBln=new SharedPreference().GetBoolean("board_speech",context);
        birthdaySpeechBln=new SharedPreference().GetBoolean("bday_speech",context);

        transparentProgressDialog = new TransparentProgressDialog(context, R.drawable.greenspinner);
        //start location sender intent service
        Utils.getInstance().startLocationSignal(context);
        get_location = new Get_Location(context);
        realm = Realm.getDefaultInstance();
        studentAttendanceList = new ArrayList<>();
        // Realm.getDefaultInstance opens an instance that onDestroyView closes.
        loggedStudentResult = realm.where(StudentAttendanceList.class).findAll();
        strTripstatus = new SharedPreference().GetString("tripstatus", context);

        student_View = inflater.inflate(R.layout.fragment_student_details, container, false);

        trip_Type = new SharedPreference().GetString("triptype", context);

        // Records the class name of the activity on top of the current task.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = (am.getRunningTasks(1).get(0)).topActivity;
        className = cn.getClassName();

        // drop_started is a snapshot; later changes to "Drop_Started?" are not seen through this
        // field.
        SharedPreferences sharedPreferences = context.getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF", Context.MODE_PRIVATE);
        drop_started = sharedPreferences.getBoolean("Drop_Started?", false);

        try {
            // EventBus throws if this instance is already registered, so a second register
            // without an unregister ends in the catch instead of failing.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Position 0 of the spinner is always "All". add_Row_Elements appends each school name the
        // first time it appears, so position n is the nth distinct school in response order.
        spinner = (Spinner) student_View.findViewById(R.id.school_filter_spinner);

        categories = new ArrayList<>();
        categories.add("All");

        // When the fragment has no arguments, the first call throws and every field below stays
        // null. That also keeps add_Row_Elements from appending a student.
        try {
            is_new_student = getArguments().getBoolean("is_new_student");
            student_id = getArguments().getString("student_id");
            student_name = getArguments().getString("student_name");
            student_class = getArguments().getString("student_class");
            student_address = getArguments().getString("student_address");
            student_phone = getArguments().getString("student_phone");
            student_photo = getArguments().getString("student_photo");
            student_admission_no = getArguments().getString("student_admission_no");
            student_parent_id = getArguments().getString("student_father_id");
            student_pickup_lat = getArguments().getString("student_pickup_lat");
            student_pickup_lon = getArguments().getString("student_pickup_lon");
            student_dob = getArguments().getString("student_dob");
            vehicle_id = getArguments().getString("vehicle_id");
            student_pickupId = getArguments().getString("student_pickupId");

            student_pickup_point_name = getArguments().getString("student_pickup_point_name");
            studentPickUpPriority = getArguments().getString("pickup_point_priority");
            studentRouteName = getArguments().getString("route_name");
            studentMifareId = getArguments().getString("student_mifare_card_id");
            schoolName = getArguments().getString("school_name");
            schoolId = getArguments().getString("school_id");
            schoolLat = getArguments().getString("school_lattitude");
            schoolLng = getArguments().getString("school_longitude");
            redirection = getArguments().getBoolean("redirection");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //Adapter updation Broadcast receiver Filter...
            pd = new ProgressDialog(getActivity());
            filter = new IntentFilter();
            filter.addAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER");
            filter.addAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
            filter.addAction("MAKE_BOARD_ALL_VISIBLE");
            filter.addAction("MAKE_BOARD_ALL_INVISIBLE");
            filter.addAction("MAKE_UNBOARD_ALL_VISIBLE");
            filter.addAction("MAKE_UNBOARD_ALL_INVISIBLE");

            filter.addAction("DROP_INTENT");
            filter.addAction("DROP_ALL_INTENT");

            filter.addAction("INVALIDATE_VIEW__INTENT");

            // onResume unregisters and re-registers both receivers, and onDestroy unregisters
            // them.
            getActivity().registerReceiver(Update_Adapter_receiver, filter);

            filter_s = new IntentFilter();
            filter_s.addAction("BROADCAST_ACTION_GET_LOC");
            filter_s.addAction("BROADCAST_ACTION_UNBOARD_ALL");
            filter_s.addAction("BROADCAST_ACTION_BOARD_ALL");

            // filter_s covers the location and bulk board broadcasts handled by
            // gnx_Mif_Broadcast_Receiver.
            if (!viewok) {
                getActivity().registerReceiver(gnx_Mif_Broadcast_Receiver, filter_s);
                viewok = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // "selectedtripid" chooses which stored response is read. add_Row_Elements and the profile
        // update use the same key.
        int trip_Id = new SharedPreference().GetInt("selectedtripid", context);

        Cursor cursor = null;
        try {
            d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
            d_ConsoleAppDAO.openDB();
            cursor = d_ConsoleAppDAO.getDatabaseValues_STUDENT_DETAIL(trip_Id);
            cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When the trip has several rows, the last one's response wins. A missing row or a null
        // column makes the read throw, which shows the no-students toast and disables the filter
        // and sort controls. The outer try also absorbs a cursor that failed to open.
        try {
            do {
                try {
                    output = cursor.getString(cursor.getColumnIndex("STUDENT_DETAILS_RESPONSE")).toString();
                } catch (Exception e) {
                    Toast.makeText(context,
                            getResources().getString(R.string.no_students_available),
                            Toast.LENGTH_SHORT).show();
                    setButtonDisable();
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());


            if (cursor != null) {
                cursor.close();
            }
            d_ConsoleAppDAO.closeDB();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fills the parallel admission, name, card and route lists that packet building uses.
        // add_Row_Elements refreshes them again only when it appends a student.
        set_Student_Arraylists(output);
        try {
            // The three steps run in this order. InitialiseUI looks up views and wires listeners.
            // add_Row_Elements rebuilds abc and the spinner entries. CallAdapterFn filters or
            // sorts abc and attaches the adapter. One try covers all three, so a failure skips the
            // later steps.
            InitialiseUI();
            add_Row_Elements();
            CallAdapterFn();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Restores the school filter saved in "spinner_pos" when the static list of that school's
        // students still holds entries from an earlier selection. setSelection also triggers the
        // spinner listener, which rebuilds that list from the current abc.
        spinnerPos = new SharedPreference().GetInt("spinner_pos", context);
        Log.v("spinnerPos", "" + spinnerPos);

        if (spinnerPos != 0 && StringConstants.studentBySchoolList.size() > 0) {
            spinner.setSelection(spinnerPos);
            set_Adapter(StringConstants.studentBySchoolList);
        }

        if (output != null) {
        }

        return student_View;
    }

    /**
     * Hides the school filter and disables sorting when there are no students. The try also covers
     * calls made before InitialiseUI has looked these views up.
     */
    private void setButtonDisable() {
        try {
            spinner.setVisibility(View.INVISIBLE);
            sortByNameIv.setEnabled(false);
            sortByBusPointIv.setEnabled(false);
            sortBySchoolIv.setEnabled(false);
            present_All_Button.setBackgroundResource(R.drawable.bg_all);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releasing the camera here stops the preview while the fragment is not in front. onResume
     * restarts it when the face recognition view was showing.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopCamera();
    }

    /**
     * Receivers are unregistered when the fragment is destroyed. Each unregister is wrapped in a
     * try because unregistering a receiver that is not registered throws.
     */
    @Override
    public void onDestroy() {
        unregisterAdapterReceivers();
        super.onDestroy();
    }

    private void unregisterAdapterReceivers() {
        try {
            getActivity().unregisterReceiver(Update_Adapter_receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getActivity().unregisterReceiver(gnx_Mif_Broadcast_Receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setHasOptionsMenu is what makes the framework call onPrepareOptionsMenu and
     * onOptionsItemSelected for this fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Shows the fragment's refresh item in place of the activity's settings item. The search item
     * is shown only on scheduled trips.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.fragment_action_settings).setVisible(true);
        menu.findItem(R.id.activity_action_settings).setVisible(false);
        // trip_Type comes from the "triptype" preference read in onCreateView.
        if (trip_Type.toUpperCase().equals("scheduled".toUpperCase())) {
            menu.findItem(R.id.action_search_students_btn).setVisible(true);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SpeechEvent event) {
        boolean data = event.getTripStartStatus();
        Log.v("onMessageEvent", "student_new" + data);

    }

    /**
     * Search opens the student search screen unless the drop has started. Refresh repeats the
     * three setup steps of onCreateView.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_search_students_btn:
                boolean is_Drop_Started;
                SharedPreferences sharedPreferences_drop_started = context.getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF", Context.MODE_PRIVATE);
                is_Drop_Started = sharedPreferences_drop_started.getBoolean("Drop_Started?", false);
                // Reads the live preference rather than the drop_started snapshot.
                if (!is_Drop_Started) {
                    SearchStudentFragment fragment = new SearchStudentFragment();
                    if (redirection) {
                        Bundle args = new Bundle();
                        args.putBoolean("redirection", redirection);
                        fragment.setArguments(args);
                    }
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container_body, fragment);
                    fragmentTransaction.commit();
                } else {
                    Toast.makeText(context, "" + getResources().getString(R.string.cannot_add_students), Toast.LENGTH_LONG).show();
                }
                return true;
            case R.id.fragment_action_settings:
                // FileStorage.isOnline gates the refresh. When it returns false, the
                // refresh-failed toast is shown and nothing is reloaded.
                if (FileStorage.isOnline(context)) {
                    try {
                        FileStorage.startProgressDialog(context, "Loading...");
                        InitialiseUI();
                        add_Row_Elements();
                        CallAdapterFn();
                        FileStorage.stopProgressDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, getString(R.string.refresh_failed), Toast.LENGTH_LONG).show();
                }

                return true;
        }
        return false;
    }

    /**
     * Restores the bulk buttons from the 0/1 pair in VISIBILITY_PREF. The four checks run in
     * order. With present 1 and absent 0, the second check first disables both buttons, then the
     * third re-enables board-all. With both 0, the face recognition button is also hidden when no
     * student has signal status 1.
     */
    private void FaceRecognition() {
        SharedPreferences sharedPreferences;
        sharedPreferences = getActivity().getSharedPreferences("VISIBILITY_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;

        int temp1 = sharedPreferences.getInt("present_All_Visibility", 0);
        int temp2 = sharedPreferences.getInt("absent_All_Visibility", 0);
        Log.v("ALL_VISIBLE", "temp: " + temp1 + "," + temp2);
        if (temp1 == 0) {
            present_All_Button.setBackgroundResource(R.drawable.bg_all);
            present_All_Button.setEnabled(false);
            absent_All_Button.setEnabled(false);
            sharedPreferences = getActivity().getSharedPreferences("VISIBILITY_PREF", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
            editor.putInt("present_All_Visibility", 0);
            editor.putInt("absent_All_Visibility", 0);
            editor.commit();
        }
        if (temp2 == 0) {
            absent_All_Button.setBackgroundResource(R.drawable.bg_all);
            present_All_Button.setEnabled(false);
            absent_All_Button.setEnabled(false);
            sharedPreferences = getActivity().getSharedPreferences("VISIBILITY_PREF", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
            editor.putInt("present_All_Visibility", 0);
            editor.putInt("absent_All_Visibility", 0);
            editor.commit();
        }
        if (temp1 == 1) {
            present_All_Button.setBackgroundResource(R.drawable.boardall_latest);
            present_All_Button.setEnabled(true);
            absent_All_Button.setEnabled(false);
            sharedPreferences = getActivity().getSharedPreferences("VISIBILITY_PREF", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
            editor.putInt("present_All_Visibility", 1);
            editor.putInt("absent_All_Visibility", 0);
            editor.commit();
        }
        if (temp2 == 1) {
            absent_All_Button.setBackgroundResource(R.drawable.unboardall_latest);
            present_All_Button.setEnabled(false);
            absent_All_Button.setEnabled(true);
            sharedPreferences = getActivity().getSharedPreferences("VISIBILITY_PREF", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
            editor.putInt("present_All_Visibility", 0);
            editor.putInt("absent_All_Visibility", 1);
            editor.commit();
        }

        try {
            //if there are no attendance updated and unboarded button made visible then
            // make invisible...
            if (temp1 == 0 && temp2 == 0 && check_need_to_hide_face_reco_and_mifarebuttons()) {
                hide_mifare_facereco_btns();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // HomeScreenActivity.isSupported is checked last, so on unsupported devices the face
        // button stays hidden whatever the stored state.
        if (!HomeScreenActivity.isSupported) {
            face_reco_Button.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Chooses the rows for the list: the selected school's rows when a school is selected and that
     * static list has entries, otherwise all of abc. When the name or pickup sort flag is set, the
     * stored sort order is reapplied before display. After a school sort, abc keeps the order it
     * was already sorted into.
     */
    private void CallAdapterFn() {
        spinnerPos = new SharedPreference().GetInt("spinner_pos", context);
        Log.v("CallAdapterFn", StringConstants.studentBySchoolList.size() + "," + spinnerPos);
        if (spinnerPos != 0 && StringConstants.studentBySchoolList.size() > 0) {
            spinner.setSelection(spinnerPos);
            set_Adapter(StringConstants.studentBySchoolList);
        } else {
            if (StringConstants.nameSortBtnClickedBln
                    || StringConstants.pickupSortBtnClickedBln) {
                // sortOrderInt 0 sorts abc by New_Storage_Student's natural order and 1 by its
                // reverse. Any other value leaves the order unchanged.
                if (StringConstants.sortOrderInt == 0) {
                    Collections.sort(abc);
                } else if (StringConstants.sortOrderInt == 1) {
                    Collections.sort(abc,
                            Collections.reverseOrder());
                }
                set_Adapter(null);
            } else {
                set_Adapter(null);
            }
        }
    }

    /**
     * First removes later entries from abc whose admission number repeats an earlier one. [A, B,
     * A, A] becomes [A, B], with j-- stepping back after each removal so the shifted element is
     * also checked. Then attaches a new adapter over the given list, or over abc when the list is
     * null or empty. If both are empty, the previous adapter stays attached.
     */
    private void set_Adapter(final ArrayList<New_Storage_Student> studentList) {
        // remove students with a duplicate admission number
        for (int i = 0; i < abc.size(); i++) {
            String adm_No = abc.get(i).get_Admission_Number();
            for (int j = i + 1; j < abc.size(); j++) {
                String adm_NoSecond = abc.get(j).get_Admission_Number();
                if (adm_No.equals(adm_NoSecond)) {
                    abc.remove(j);
                    j--;
                }
            }
        }
        // The adapter passes a JSON string with student_id, mifare_id and student_name. If any key
        // is missing, the parse error is swallowed and no photo dialog opens.
        New_Student_Adapter.AdapterInterface listener = new New_Student_Adapter.AdapterInterface() {
            @Override
            public void onClick(String value) {
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    Log.e("valueeeeeeeee", value);
                    student_id_from_interface = jsonObject.getString("student_id");
                    mifare_id_from_interface = jsonObject.getString("mifare_id");
                    name_from_interface = jsonObject.getString("student_name");
                    update_profile();
                } catch (JSONException e) {
                }
            }
        };
        if (studentList != null && studentList.size() > 0) {
            new_student_adapter = new New_Student_Adapter(getActivity(), R.layout.activity_addstudent_details, studentList, listener);
            studentList_DetailsListView.setAdapter(new_student_adapter);
        } else if (abc.size() > 0) {
            new_student_adapter = new New_Student_Adapter(getActivity(), R.layout.activity_addstudent_details, abc, listener);
            studentList_DetailsListView.setAdapter(new_student_adapter);
        }

        // Enrolment of the added student's photo starts only once, the first time rows are shown
        // after arriving from search.
        if (is_new_student) {
            is_new_student = false;
            add_new_searchstudent_image_to_face_reco();
        }
    }

    /**
     * Called after each rebuild of abc, replacing the previous listener. The spinner also calls
     * onItemSelected for programmatic setSelection calls and for its initial selection, so this
     * code runs without user taps too.
     */
    private void SetUpSpinnerClickItems(final Spinner spinner) {
        schoolName = String.valueOf(this.spinner.getSelectedItem());
        Log.v("SetUpSpinnerClickItems", schoolName + spinner);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new list is created each time, so an adapter built over the previous static
                // list keeps its own rows.
                StringConstants.studentBySchoolList = new ArrayList<>();
                schoolName = String.valueOf(spinner.getSelectedItem());
                new SharedPreference().SetInt("spinner_pos", position, context);
                Log.v("onItemSelected", position + "," + id + "," + schoolName);

                // School names are matched case-insensitively. Each match also stores its school
                // id and coordinates, which markattendance and the bulk actions later read from
                // preferences.
                if (position > 0) {
                    for (int i = 0; i < abc.size(); i++) {
                        if (abc.get(i).getSchool_name().toUpperCase().equals(schoolName.toUpperCase())) {
                            StringConstants.studentBySchoolList.add(abc.get(i));
                            // When several students match, the school_id preference and the school's
                            // position end as the last match's.
                            new SharedPreference().SetString("school_id", abc.get(i).getSchoolId(), context);
                            new SharedPreference().SetString("SchoolLat", abc.get(i).getSchoolLattitude(), context);
                            new SharedPreference().SetString("SchoolLng", abc.get(i).getSchoolLongitude(), context);

                        }

                    }


                    Log.v("onItemschool", "" + StringConstants.studentBySchoolList.size());
                    set_Adapter(StringConstants.studentBySchoolList);

                    boolean drop_Started = FindIsDropStarted(new SharedPreference().GetString("school_id", context));
                    boolean isTripStarted = context.getSharedPreferences("STUDENT_ATTENDANCE_PREF", Context.MODE_PRIVATE).getBoolean("Trip_Started?", false);
                    Log.v("drop_Started", "anj_test123" + drop_Started);

                    // Nothing changes before the trip starts. After it starts, board-all shows
                    // when the school has students ready to board. Otherwise unboard-all shows
                    // when some are boarded; if neither applies, both buttons are hidden.
                    if (isTripStarted) {
                        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                        d_ConsoleAppDAO.openDB();
                        // Both checks use the school id just saved by the loop above, so they test
                        // the school of the last matching row.
                        if (d_ConsoleAppDAO.isStudentsReadyToBoard(new SharedPreference().GetString("school_id", context))) {
                            present_All_Button.setVisibility(View.VISIBLE);
                            present_All_Button.setBackgroundResource(R.drawable.boardall_latest);
                            absent_All_Button.setVisibility(View.INVISIBLE);

                            present_All_Button.setEnabled(true);
                            absent_All_Button.setEnabled(false);

                        } else if (d_ConsoleAppDAO.isStudentSBoarded(new SharedPreference().GetString("school_id", context))) {

                            present_All_Button.setVisibility(View.INVISIBLE);
                            absent_All_Button.setBackgroundResource(R.drawable.unboardall_latest);
                            absent_All_Button.setVisibility(View.VISIBLE);

                            absent_All_Button.setEnabled(true);

                        } else HideBoardButtons();
                        d_ConsoleAppDAO.closeDB();

                    }

                } else if (position == 0) {
                    set_Adapter(null);
                    HideBoardButtons();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void HideBoardButtons() {
        present_All_Button.setVisibility(View.INVISIBLE);
        present_All_Button.setEnabled(false);
        absent_All_Button.setVisibility(View.INVISIBLE);
        absent_All_Button.setEnabled(false);
    }

    /**
     * True only when the "drop_start" set contains this school id. A missing or empty set gives
     * false.
     */
    private boolean FindIsDropStarted(String school_id) {
        boolean isDrop;
        if (new SharedPreference().GetStringSet("drop_start", context) == null || new SharedPreference().GetStringSet("drop_start", context).isEmpty()) {
            isDrop = false;
        } else {
            isDrop = new SharedPreference().GetStringSet("drop_start", context).contains(school_id);
        }
        return isDrop;
    }

    /**
     * Sets the bulk buttons from the trip status and the drop snapshot taken in onCreateView. It
     * shows unboard-all on a pickup trip after the drop has started, board-all on a drop trip
     * before the drop, and greyed buttons otherwise.
     */
    private void StudentBoardingOnSchoolBasis() {
        Log.v("StudentBoard_onSchool", strTripstatus + "," + drop_started);

        if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
            if (drop_started) {
                present_All_Button.setVisibility(View.GONE);
                absent_All_Button.setVisibility(View.VISIBLE);
                absent_All_Button.setBackgroundResource(R.drawable.unboardall_latest);
                absent_All_Button.setEnabled(true);
            } else {
                present_All_Button.setBackgroundResource(R.drawable.bg_all);
                absent_All_Button.setBackgroundResource(R.drawable.bg_all);
            }

        } else if (strTripstatus.toUpperCase().equals("drop".toUpperCase())) {
            if (drop_started) {

                present_All_Button.setBackgroundResource(R.drawable.bg_all);
                absent_All_Button.setBackgroundResource(R.drawable.bg_all);
            } else {
                present_All_Button.setVisibility(View.VISIBLE);
                present_All_Button.setBackgroundResource(R.drawable.boardall_latest);
                present_All_Button.setEnabled(true);
                absent_All_Button.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns the value under sttag as text, or "" when the key is absent or reading fails. A JSON
     * null becomes the text "null", because JSONObject.NULL prints that way.
     */
    private String convertString(JSONObject jotemp, String sttag) {
        String sttemp = "";
        try {
            if (jotemp.has(sttag)) {
                sttemp = jotemp.get(sttag).toString();
            }
        } catch (Exception e) {
            sttemp = "";
            e.printStackTrace();
        }
        return sttemp;
    }

    // The stored attendance row is 1,0,1 once the student has boarded and 1,0,2 once unboarded.
    private boolean isMarkedByFace(String admission_Number, boolean drop_Started) {
        // Reads the student's attendance row by column position. Returns true only when a row
        // exists, column 1 holds "0", and column 2 holds "2" after the drop has started or "1"
        // before. The face overlay uses this to avoid marking the same student again on every
        // frame.
        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
        d_ConsoleAppDAO.openDB();
        Cursor cursor = d_ConsoleAppDAO.getDatabaseValues_STUDENT_ATTENDANCE(admission_Number);
        boolean marked = cursor.moveToFirst() && "0".equals(cursor.getString(1))
                && (drop_Started ? "2" : "1").equals(cursor.getString(2));
        cursor.close();
        d_ConsoleAppDAO.closeDB();
        return marked;
    }

    /**
     * Parses the stored response on each call and compares student_id values as text. A JSON error
     * gives false.
     */
    private boolean isStudentInResponse(String id) {
        try {
            JSONArray list = new JSONObject(student_Details_Response).getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                if (id.equals(convertString(list.getJSONObject(i), "student_id"))) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Undoes what onCreateView set up: the EventBus registration, the announcement engine and the
     * Realm instance opened there.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (t1 != null) {
            t1.shutdown();
            t1 = null;
        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Rebuilds abc from the stored response. When the arguments carry a new student, that student
     * is first appended to the stored JSON, the route lists and the next-destination table, and
     * given attendance and signal rows. Then every list entry becomes a New_Storage_Student. Each
     * new school name is added to the spinner and each school id to the saved set, and the spinner
     * listener is attached again.
     */
    private void add_Row_Elements() {
        Log.v("add_Row_Elements_anjj", "called");

        HashMap<String, String> addedStudentHashMap = new HashMap<String, String>();

        int trip_Id = new SharedPreference().GetInt("selectedtripid", context);
        Cursor cursor = null;
        final DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(getActivity());
        // fetch_student_details assigns its cursor parameter only locally, so
        // student_Details_Response alone carries the result. It leaves the database open, and
        // closeDB below closes it.
        fetch_student_details(d_ConsoleAppDAO, cursor, trip_Id);

        JSONObject json_Object;
        try {
            if (student_Details_Response != null) {
                // The student is added only when every one of these fields is non-null and the
                // stored list has no entry with this student_id.
                // studentMifareId, schoolId and the school coordinates are not checked, and
                // JSONObject.put with a null value leaves that key out.
                if (student_name != null && student_class != null && student_address != null && student_phone != null && student_photo != null && student_admission_no != null
                        && student_parent_id != null && student_pickup_lat != null && student_pickup_lon != null && student_dob != null && vehicle_id != null && student_pickupId != null && student_pickup_point_name != null && studentPickUpPriority != null && studentRouteName != null && student_id != null && !isStudentInResponse(student_id)) {
                    // The appended entry keeps result and message from the stored response, and
                    // fills keys this fragment has no value for with empty strings.
                    json_Object = new JSONObject(student_Details_Response);
                    JSONArray jaList = json_Object.getJSONArray("list");
                    boolean joResult = json_Object.getBoolean("result");
                    String joMessage = json_Object.getString("message");

                    JSONObject objTemp = new JSONObject();

                    objTemp.put("student_name", student_name);
                    objTemp.put("student_profilepicture", student_photo);
                    objTemp.put("student_admission_num", student_admission_no);
                    objTemp.put("student_class", student_class);
                    objTemp.put("student_father_id", student_parent_id);
                    objTemp.put("student_dob", student_dob);
                    objTemp.put("shift_name", "");
                    objTemp.put("student_mifare_card_id", studentMifareId);
                    objTemp.put("student_address", student_address);
                    objTemp.put("pickup_trip_id", "");
                    objTemp.put("pickup_point_name", student_pickup_point_name);
                    objTemp.put("pickup_point_id", student_pickupId);
                    objTemp.put("pickup_point_latitude", student_pickup_lat);
                    objTemp.put("pickup_point_longitude", student_pickup_lon);
                    objTemp.put("pickup_point_priority", studentPickUpPriority);
                    objTemp.put("route_name", studentRouteName);
                    objTemp.put("vehicle_number", "");
                    objTemp.put("vehicle_id", vehicle_id);
                    objTemp.put("vehicle_imei", "");
                    objTemp.put("trip_id", trip_Id);
                    objTemp.put("student_mobile", student_phone);
                    objTemp.put("student_id", student_id);
                    objTemp.put("school_name", schoolName);
                    objTemp.put("school_id", schoolId);
                    objTemp.put("school_latitude", schoolLat);
                    objTemp.put("school_longitude", schoolLng);
                    // jaList is the array inside json_Object, so after this put the new student
                    // appears in that parsed copy, which joMain below wraps again.
                    jaList.put(objTemp);

                    addedStudentHashMap.put("pickup_point_latitude", student_pickup_lat);
                    addedStudentHashMap.put("pickup_point_longitude", student_pickup_lon);
                    addedStudentHashMap.put("pickup_point_priority", studentPickUpPriority);
                    addedStudentHashMap.put("pickup_point_name", student_pickup_point_name);
                    // Static route data shared with other screens. The stop is added to the
                    // extra-stop list, its priority once to the priority list, and its name to the
                    // stop names.
                    Lat_long.addedStudentRoutePointsHashMap.add(addedStudentHashMap);
                    // studentPickUpPriority must be integer text. Otherwise parseInt throws here,
                    // after the route map entry has been added and before anything is written to
                    // the database.
                    if (!Lat_long.pickup_point_priority_array.contains(Integer.parseInt(studentPickUpPriority)))
                        Lat_long.pickup_point_priority_array.add(Integer.parseInt(studentPickUpPriority));
                    Lat_long.pickup_point_name_list.add(student_pickup_point_name);
                    Log.v("addedStudentRouteMap", Lat_long.addedStudentRoutePointsHashMap.toString() + "");
                    // These static flags tell other screens that route data changed because a
                    // student was added.
                    StringConstants.predefinedRouteShowBln = false;
                    StringConstants.newlyAddedStudentCallBln = true;

                    JSONObject joMain = new JSONObject();
                    joMain.put("result", joResult);
                    joMain.put("message", joMessage);
                    joMain.put("list", jaList);

                    // The trip's stored response is replaced by a delete followed by an insert, so
                    // the database keeps one row holding the new list.
                    d_ConsoleAppDAO.delete_Trip_Id_From_Student_Detail(trip_Id);
                    d_ConsoleAppDAO.insert_STUDENT_DETAILS(trip_Id, "" + joMain.toString());


                    // Reads the updated response back, so student_Details_Response and the
                    // parallel lists include the new student before any packet is built for it.
                    fetch_student_details(d_ConsoleAppDAO, cursor, trip_Id);
                    set_Student_Arraylists(student_Details_Response);

                    String s = new SharedPreference().GetString("school_id", context);
                    // Gives the new student an attendance row with flags 1, 1, 1 and a signal
                    // status of 0 for the current school. Boarding later deletes and reinserts
                    // both rows.
                    d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(student_admission_no, s, 1, 1, 1);

                    d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(student_admission_no, 0, s);
                    //Replace the student's pickup point in the next-destination table

                    try {
                        // The pickup point is deleted before it is inserted, so the
                        // next-destination table holds one row for it. Its id is also saved as
                        // "Newly_Added_Student_PickUp_ID" for other screens.
                        d_ConsoleAppDAO.delete_Row_From_STUDENT_NEXT_DESTINATION_RESPONSE(student_pickupId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new SharedPreference().SetString("Newly_Added_Student_PickUp_ID", student_pickupId, context);

                    Log.v("routeNameanj", "" + studentRouteName);
                    // The priority must be integer text here too, as it was for the route list
                    // above.
                    d_ConsoleAppDAO.insert_STUDENT_NEXT_DESTINATION_RESPONSE(student_pickupId, Integer.parseInt(studentPickUpPriority), student_pickup_point_name, student_pickup_lat, student_pickup_lon, studentRouteName);

                }
                d_ConsoleAppDAO.closeDB();
                // Must run before the loop, because isFaceRecognitionIdGeneratedOrNot reads
                // StringConstants.selectedTripIdList for each row. It expects the
                // "selectedTripIdList" preference to exist.
                retrieveSelectedTripIdlist();

                // abc gets a new list, so adapters built over the old list keep their rows until
                // set_Adapter replaces them.
                StudentDetails_New.this.abc = new ArrayList<New_Storage_Student>();
                json_Object = new JSONObject(student_Details_Response);
                JSONArray json_Array = json_Object.getJSONArray("list");

                for (int i = 0; i < json_Array.length(); i++) {
                    JSONObject json_Sub_Object = json_Array.getJSONObject(i);
                    // Each row is built from the entry's fields by key, and missing keys become
                    // "". The face flag is looked up in Realm by card id.
                    New_Storage_Student listRowItem = new New_Storage_Student(convertString(json_Sub_Object, "student_profilepicture"), convertString(json_Sub_Object, "student_name"), convertString(json_Sub_Object, "student_class"), convertString(json_Sub_Object, "student_mobile"), convertString(json_Sub_Object, "student_address"), convertString(json_Sub_Object, "pickup_point_name"), convertString(json_Sub_Object, "student_admission_num"), convertString(json_Sub_Object, "student_father_id"), convertString(json_Sub_Object, "pickup_point_id"), convertString(json_Sub_Object, "vehicle_id"), convertString(json_Sub_Object, "pickup_point_latitude"), convertString(json_Sub_Object, "pickup_point_longitude"), convertString(json_Sub_Object, "student_dob"), convertString(json_Sub_Object, "student_mifare_card_id"), isFaceRecognitionIdGeneratedOrNot(convertString(json_Sub_Object, "student_mifare_card_id")), convertString(json_Sub_Object, "student_id"), convertString(json_Sub_Object, "pickup_point_priority"), convertString(json_Sub_Object, "school_name"), convertString(json_Sub_Object, "school_id"),convertString(json_Sub_Object, "school_latitude"),convertString(json_Sub_Object, "school_longitude"));
                    StudentDetails_New.this.abc.add(listRowItem);

                    schoolName = convertString(json_Sub_Object, "school_name");

                    // convertString returns "" rather than null, so an entry with no school name
                    // adds an empty spinner entry. The spinner adapter is recreated only when a
                    // new school appears.
                    if (schoolName != null) {
                        if (!categories.contains(schoolName)) {
                            categories.add(schoolName);
                            // Creating adapter for spinner
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, categories);
                            // Drop down layout style - list view with radio button
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            // attaching data adapter to spinner
                            spinner.setAdapter(dataAdapter);
                        }
                    }

                    // getString throws on an entry without school_id. That ends the loop through
                    // the outer catch, with abc only partly filled and the spinner listener not
                    // set.
                    String schoolID = json_Sub_Object.getString("school_id");
                    if (!StringConstants.schoolIdSet.contains(schoolID)) {
                        StringConstants.schoolIdSet.add(schoolID);
                        new SharedPreference().SetStringSet("school_id_set", StringConstants.schoolIdSet, context);
                    }
                }

                SetUpSpinnerClickItems(spinner);
                Log.v("new_list_anj", "" + abc.toString());
            } else {
                // Shown when no response could be read for the trip.
                Toast.makeText(context, getString(R.string.no_students_available), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the database and leaves it open for the caller to close. Reads every row of the trip's
     * response and keeps the last. A row whose read fails keeps the previous value.
     */
    private void fetch_student_details(DriverConsoleAppDAO d_ConsoleAppDAO, Cursor cursor, int trip_Id) {
        try {
            d_ConsoleAppDAO.openDB();
            cursor = d_ConsoleAppDAO.getDatabaseValues_STUDENT_DETAIL(trip_Id);
            cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }

        do {
            try {
                student_Details_Response = "" + cursor.getString(cursor.getColumnIndex("STUDENT_DETAILS_RESPONSE")).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (cursor.moveToNext());
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }


    /**
     * Looks up the views and wires every click listener. The refresh menu item calls it again,
     * which replaces the listeners with new ones on the same views.
     */
    private void InitialiseUI() {
        Log.v("Initialise_UI", "called");
        imageLoader = new ImageLoader(getActivity());
        imageView_student = student_View.findViewById(R.id.imageView_student);
        studentList_DetailsListView = student_View.findViewById(R.id.listView_student_list);
        //For better scrolling the list
        studentList_DetailsListView.setScrollingCacheEnabled(false);
        studentList_DetailsListView.setItemsCanFocus(false);

        sortByNameIv = student_View.findViewById(R.id.student_name_sort_iv);
        sortByBusPointIv = student_View.findViewById(R.id.pickup_sort_iv);
        sortBySchoolIv = student_View.findViewById(R.id.school_sort_iv);

        // The three sort buttons share the StringConstants counters. Each click of any of them
        // increments ascendingOrderInt, and FindEvenOrOdd turns an odd count into 0 (natural
        // order) and an even one into 1 (reverse). Starting from 0, the first click sorts
        // ascending and the second descending, whichever buttons were pressed. All three sort by
        // New_Storage_Student's single natural order; the flags only tell CallAdapterFn which sort
        // is active.
        sortBySchoolIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringConstants.schoolSortBtnClickedBln = true;
                StringConstants.nameSortBtnClickedBln = false;
                StringConstants.pickupSortBtnClickedBln = false;
                StringConstants.ascendingOrderInt++;
                StringConstants.sortOrderInt = FindEvenOrOdd(StringConstants.ascendingOrderInt);

                switch (StringConstants.sortOrderInt) {
                    case 0:
                        Collections.sort(abc);
                        break;

                    case 1:
                        Collections.sort(abc, Collections.reverseOrder());
                        break;
                }

                // ------ NOTE : SETTING THE SPINNER TO FIRST POSITION CAN CHANGE If THERE IS NO SCHOOLS.
                spinner.setSelection(0);

                // With the spinner reset to "All", the whole sorted abc is shown and the bulk
                // buttons are hidden.
                set_Adapter(null);
                HideBoardButtons();
            }
        });

        sortByNameIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringConstants.nameSortBtnClickedBln = true;
                StringConstants.pickupSortBtnClickedBln = false;
                StringConstants.schoolSortBtnClickedBln = false;
                StringConstants.ascendingOrderInt++;
                StringConstants.sortOrderInt = FindEvenOrOdd(StringConstants.ascendingOrderInt);

                switch (StringConstants.sortOrderInt) {
                    case 0:
                        Collections.sort(abc);
                        break;

                    case 1:
                        Collections.sort(abc, Collections.reverseOrder());
                        break;
                }

                // ------ NOTE : SETTING THE SPINNER TO FIRST POSITION CAN CHANGE If THERE IS NO SCHOOLS.
                spinner.setSelection(0);

                set_Adapter(null);
                HideBoardButtons();
            }
        });

        //sort list based on BusPoint name in ascending/descending granding on button click
        sortByBusPointIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringConstants.pickupSortBtnClickedBln = true;
                StringConstants.nameSortBtnClickedBln = false;
                StringConstants.schoolSortBtnClickedBln = false;
                StringConstants.ascendingOrderInt++;
                StringConstants.sortOrderInt = FindEvenOrOdd(StringConstants.ascendingOrderInt);

                switch (StringConstants.sortOrderInt) {
                    case 0:
                        Collections.sort(abc);
                        break;

                    case 1:
                        Collections.sort(abc, Collections.reverseOrder());
                        break;
                }

                // ------ NOTE : SETTING THE SPINNER TO FIRST POSITION CAN CHANGE If THERE IS NO SCHOOLS.
                spinner.setSelection(0);

                set_Adapter(null);
                HideBoardButtons();
            }
        });

        present_All_Button = student_View.findViewById(R.id.board_mark_all);
        mifare_Swipe_Layout = student_View.findViewById(R.id.mifare_Swipe_Layout);
        face_reco_layout = student_View.findViewById(R.id.face_reco_layout);
        // An empty click listener makes the overlay clickable, so taps on it stop there instead of
        // reaching the list underneath.
        face_reco_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mifare_Swipe_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        student_name_tv = student_View.findViewById(R.id.name_tv);
        drop_start_layout = mifare_Swipe_Layout.findViewById(R.id.drop_start_layout);
        face_drop_start_layout = face_reco_layout.findViewById(R.id.face_drop_start_layout);
        drop_start_layout_main = student_View.findViewById(R.id.drop_start_layout_main);

        // The three drop-start overlays share one flow: a confirmation dialog whose OK hides the
        // tapped overlay and calls pre_drop_start.
        drop_start_layout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle(context.getResources().getString(R.string.TSB_Attendant));
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setMessage("Would you like to drop ?");

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                drop_start_layout_main.setVisibility(View.GONE);
                                pre_drop_start();
                            }
                        });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                alertDialog.show();

            }
        });

        face_drop_start_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle(context.getResources().getString(R.string.TSB_Attendant));
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setMessage("Would you like to drop ?");

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                face_drop_start_layout.setVisibility(View.INVISIBLE);
                                pre_drop_start();
                                drop_start_toggling_switch_status = true;
                            }
                        });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                alertDialog.show();

            }
        });

        drop_start_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle(context.getResources().getString(R.string.TSB_Attendant));
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setMessage("Would you like to drop ?");

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                drop_start_layout.setVisibility(View.INVISIBLE);
                                pre_drop_start();
                                drop_start_toggling_switch_status = true;
                            }
                        });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        });
        // Uses the drop snapshot from onCreateView: once the trip has started and the drop has
        // not, all drop overlays are removed.
        boolean is_Trip_Started = context.getSharedPreferences("STUDENT_ATTENDANCE_PREF", Context.MODE_PRIVATE).getBoolean("Trip_Started?", false);
        if (is_Trip_Started && !drop_started) {
            drop_start_layout.setVisibility(View.GONE);
            face_drop_start_layout.setVisibility(View.GONE);
            drop_start_layout_main.setVisibility(View.GONE);
        }
        mifare_number_tv = mifare_Swipe_Layout.findViewById(R.id.mifare_Number_Tv);
        face_reco_Button = student_View.findViewById(R.id.face_reco_btn);

        // The face recognition button is hidden once the trip has started.
        if (is_Trip_Started) {
            face_reco_Button.setVisibility(View.INVISIBLE);
        }
        face_reco_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles between the camera view and the manual view. The button text records
                // which one is showing, and onResume restarts the camera when it reads "Manual".
                if (HomeScreenActivity.isSupported) {
                    if (face_reco_layout.getVisibility() == View.VISIBLE) {
                        mifare_Swipe_Layout.setVisibility(View.INVISIBLE);
                        face_reco_layout.setVisibility(View.INVISIBLE);
                        face_reco_Button.setText("Face Reco");
                        if (cameraObj != null) {
                            stopCamera();
                        }
                    } else {
                        face_reco_Button.setText("Manual");
                        face_reco_layout.setVisibility(View.VISIBLE);
                        mifare_Swipe_Layout.setVisibility(View.INVISIBLE);
                        call_livereco();
                    }
                } else {
                    AlertDialog not_compatible_alertDialog = new AlertDialog.Builder(context).create();
                    not_compatible_alertDialog.setTitle(context.getResources().getString(R.string.TSB_Attendant));
                    not_compatible_alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                    not_compatible_alertDialog.setCanceledOnTouchOutside(true);
                    not_compatible_alertDialog.setMessage("Device is not supported for this feature.");
                    not_compatible_alertDialog.show();
                }
            }
        });

        // Scheduled and other trip types call separate methods that run the same steps.
        present_All_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trip_Type.toUpperCase().equals("scheduled".toUpperCase())) {
                    BoardAllForScheduledTrip();
                } else {
                    BoardAllForExcursionTrip();
                }
            }
        });
        absent_All_Button = student_View.findViewById(R.id.unboard_mark_all);
        absent_All_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnBoardAllForScheduledTrip();
            }
        });
    }

    /**
     * Boards every waiting student of the current school. The button is disabled first to block
     * repeated taps. The speech runs later in onInit, once the engine is ready. Board_function
     * starts a background thread and returns, so the button is re-enabled right away while the
     * non-cancellable progress dialog covers the screen for up to ten seconds.
     */
    private void BoardAllForScheduledTrip() {
        // DISABLING THE ALL BUTTON TO AVOID MULTIPLE CLICKS
        present_All_Button.setEnabled(false);

        try {
            if (t1 != null) t1.shutdown();
            t1 = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {

                    // onInit runs once the engine is ready, and speech follows only a status other
                    // than ERROR.
                    if (status != TextToSpeech.ERROR) {

                        t1.setLanguage(Locale.UK);
                        try {
                            if (boardSpeechBln) {
                                // The four-argument speak exists from API 21; older devices use
                                // the three-argument form.
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                    t1.speak("welcome All", TextToSpeech.QUEUE_FLUSH, null, null);
                                } else {
                                    t1.speak("welcome All", TextToSpeech.QUEUE_FLUSH, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            present_All_Button.setEnabled(true);
            e.printStackTrace();
        }
        try {
            // Board_function starts a background thread; exceptions thrown later on that thread
            // are not caught by this try.
            Board_function();
        } catch (Exception e) {
            present_All_Button.setEnabled(true);
            e.printStackTrace();
        }

        SharedPreference tripStausPref = new SharedPreference();
        String strTripstatus = tripStausPref.GetString("tripstatus", getActivity());
        Log.v("TripStatus", "" + strTripstatus);

        // Pickup trips also send REMOVE_LIST for the horizontal stop list.
        if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
            Intent notify__horizontal_adapter_Intent = new Intent();
            notify__horizontal_adapter_Intent.setAction("REMOVE_LIST");
            getActivity().sendBroadcast(notify__horizontal_adapter_Intent);
        }

        // ENABLING THE ALL BUTTON
        present_All_Button.setEnabled(true);
    }

    /**
     * Same steps as BoardAllForScheduledTrip, reached from the board-all button on trips that are
     * not scheduled.
     */
    private void BoardAllForExcursionTrip() {
        // DISABLING THE ALL BUTTON TO AVOID MULTIPLE CLICKS
        present_All_Button.setEnabled(false);

        try {
            if (t1 != null) t1.shutdown();
            t1 = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {

                    if (status != TextToSpeech.ERROR) {

                        t1.setLanguage(Locale.UK);
                        try {
                            if (boardSpeechBln) {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                    t1.speak("welcome All", TextToSpeech.QUEUE_FLUSH, null, null);
                                } else {
                                    t1.speak("welcome All", TextToSpeech.QUEUE_FLUSH, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            present_All_Button.setEnabled(true);
            e.printStackTrace();
        }
        try {
            Board_function();
        } catch (Exception e) {
            present_All_Button.setEnabled(true);
            e.printStackTrace();
        }

        SharedPreference tripStausPref = new SharedPreference();
        String strTripstatus = tripStausPref.GetString("tripstatus", getActivity());
        Log.v("TripStatus", "" + strTripstatus);

        if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
            Intent notify__horizontal_adapter_Intent = new Intent();
            notify__horizontal_adapter_Intent.setAction("REMOVE_LIST");
            getActivity().sendBroadcast(notify__horizontal_adapter_Intent);
        }
        // ENABLING THE ALL BUTTON
        present_All_Button.setEnabled(true);
    }

    /**
     * Unboarding needs the current school's unboard window to have opened, as FindIsReadyToUnboard
     * reports. Otherwise the wait message is shown and spoken, and the button is re-enabled.
     */
    private void UnBoardAllForScheduledTrip() {
        // DISABLING THE ALL BUTTON TO AVOID MULTIPLE CLICKS
        absent_All_Button.setEnabled(false);

        // The school comes from the "school_id" preference, which the spinner listener and
        // setSchoolId keep in line with the selection.
        boolean ready_To_Unboard = FindIsReadyToUnboard(new SharedPreference().GetString("school_id", context));

        if (ready_To_Unboard) {
            try {
                if (t1 != null) t1.shutdown();
                t1 = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {

                        if (status != TextToSpeech.ERROR) {

                            t1.setLanguage(Locale.UK);
                            try {
                                if (boardSpeechBln) {
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                        t1.speak("Have a nice day all", TextToSpeech.QUEUE_FLUSH, null, null);
                                    } else {
                                        Log.e("InsideOnClick", "");
                                        t1.speak("Have a nice day all", TextToSpeech.QUEUE_FLUSH, null);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Un_Board_function();
            } catch (Exception e) {
                absent_All_Button.setEnabled(true);
                e.printStackTrace();
            }
            // ENABLING THE ALL BUTTON
            absent_All_Button.setEnabled(true);
        } else {
            // The wait message is shown and spoken through make_announce.
            make_announce(context.getResources().getString(R.string.Unboard_can_be_done_after_3_minutes_Please_wait));

            // ENABLING THE ALL BUTTON
            absent_All_Button.setEnabled(true);
        }
    }

    /**
     * Sets present and unboard status on every StudentAttendanceList object in Realm, each in its
     * own transaction. schoolName is refreshed from the spinner, but the query does not filter on
     * it.
     */
    private void SetStudentAttendanceBasedOnSchool(int presentInt, int absentInt, int dropInt) {
        schoolName = String.valueOf(spinner.getSelectedItem());

        RealmResults<StudentAttendanceList> loggedStudentResult = realm.where(StudentAttendanceList.class)
                .findAll();

        for (int i = 0; i < loggedStudentResult.size(); i++) {
            StudentAttendanceList loggedStudents = realm.where(StudentAttendanceList.class)
                    .equalTo("admissionNo", loggedStudentResult.get(i).getAdmissionNo())
                    .findFirst();

            realm.beginTransaction();
            loggedStudents.setPresentStatus(presentInt);
            loggedStudents.setUnBoardStatus(dropInt);
            realm.commitTransaction();
        }
    }

    /**
     * Same steps as UnBoardAllForScheduledTrip.
     */
    private void UnBoardAllForExcursionTrip() {
        // DISABLING THE ALL BUTTON TO AVOID MULTIPLE CLICKS
        absent_All_Button.setEnabled(false);

        boolean ready_To_Unboard = FindIsReadyToUnboard(new SharedPreference().GetString("school_id", context));

        if (ready_To_Unboard) {

            try {
                if (t1 != null) t1.shutdown();
                t1 = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {

                        if (status != TextToSpeech.ERROR) {

                            t1.setLanguage(Locale.UK);
                            try {
                                if (boardSpeechBln) {
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                        t1.speak("Have a nice day all", TextToSpeech.QUEUE_FLUSH, null, null);
                                    } else {
                                        Log.e("InsideOnClick", "");
                                        t1.speak("Have a nice day all", TextToSpeech.QUEUE_FLUSH, null);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Un_Board_function();
            } catch (Exception e) {
                absent_All_Button.setEnabled(true);
                e.printStackTrace();
            }
            // ENABLING THE ALL BUTTON
            absent_All_Button.setEnabled(true);
        } else {
            make_announce(context.getResources().getString(R.string.Unboard_can_be_done_after_3_minutes_Please_wait));

            // ENABLING THE ALL BUTTON
            absent_All_Button.setEnabled(true);
        }
    }

    //Find whether ascending order or descending order clicked by user (check only for even or odd)
    private int FindEvenOrOdd(int ascendingOrderInt) {
        // Maps an even count to 1 and an odd count to 0: 1 gives 0, 2 gives 1, 3 gives 0.
        boolean value = ascendingOrderInt % 2 == 0;
        return value ? 1 : 0;
    }

    // Marks the stored student as ready to unboard when the current time lies inside the school's unboard window
    private void getReadyToUnboardStatus() {
        // Works on the school and admission number saved in "school_id" and "stdnt_adm_no". For
        // each boarded row of that school whose window strictly contains the current minute, the
        // attendance row becomes 1,0,2. Otherwise the wait message is announced. Example: with
        // start 08:13 and end 13:10, a time of 08:15 gives the rewrite but 08:13 does not.
        String school_id = new SharedPreference().GetString("school_id", context);
        String adm_no = new SharedPreference().GetString("stdnt_adm_no", context);

        Calendar now = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        String current_time = df.format(now.getTime());
        date = parseDate(current_time);

        ArrayList<String> schoolId_List = new ArrayList<>();
        ArrayList<String> unboardTimeStart_List = new ArrayList<>();
        ArrayList<String> unboardTimeEnd_List = new ArrayList<>();
        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
        Cursor cursor;
        d_ConsoleAppDAO.openDB();
        cursor = d_ConsoleAppDAO.getDatabaseColumnValuesOfBoardedStudents(school_id);
        cursor.moveToFirst();
        // On an empty result, the first read throws inside the inner try and no window is checked.
        do {
            try {
                unboardTimeStart_List.add(cursor.getString(cursor.getColumnIndex("STUDENT_UNBOARD_START_TIME")).toString());
                unboardTimeEnd_List.add(cursor.getString(cursor.getColumnIndex("STUDENT_UNBOARD_END_TIME")).toString());
                schoolId_List.add(cursor.getString(cursor.getColumnIndex("STUDENT_SCHOOL_ID")).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (cursor.moveToNext());

        if (cursor != null) {
            cursor.close();
        }
        d_ConsoleAppDAO.closeDB();

        int size = schoolId_List.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (schoolId_List.get(i).equals(school_id)) {
                    dateCompareOne = parseDate(unboardTimeStart_List.get(i));
                    dateCompareTwo = parseDate(unboardTimeEnd_List.get(i));
                    // Both comparisons are strict, so a time equal to either end of the window
                    // counts as outside.
                    if (dateCompareOne.before(date) && dateCompareTwo.after(date)) {
                        DriverConsoleAppDAO d_ConsoleAppDAO1 = new DriverConsoleAppDAO(context);
                        try {
                            d_ConsoleAppDAO1.openDB();
                            d_ConsoleAppDAO1.delete_Row_From_Student_Attendance(adm_no);
                            Log.e("insertSTUDENT_ATTDN_TAB_anj", "getReadyToUnboard" + String.valueOf(d_ConsoleAppDAO1.insert_STUDENT_ATTENDANCE(adm_no, school_id, 1, 0, 2)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            d_ConsoleAppDAO1.closeDB();
                        }
                    } else {
                        make_announce(context.getResources().getString(R.string.Unboard_can_be_done_after_3_minutes_Please_wait));
                    }
                }
            }
        }
    }


    /**
     * The toast is shown in every case; the speech only when board speech is enabled. Speaking
     * goes through the shared static engine in Text_To_Speech, and any failure there is caught.
     */
    private void make_announce(String string) {
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
        try {
            if (boardSpeechBln) {
                if (Build.VERSION.SDK_INT >= 21) {
                    Text_To_Speech.text_to_speech.speak(string, TextToSpeech.QUEUE_FLUSH, null, null);
                } else {
                    Text_To_Speech.text_to_speech.speak(string, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        } catch (Exception ec) {
            ec.printStackTrace();
        }
    }

    /**
     * onCreateView has already registered both receivers, so they are unregistered first to avoid
     * a second registration. The camera is then restarted if the face view was active before the
     * pause.
     */
    @Override
    public void onResume() {
        super.onResume();

        unregisterAdapterReceivers();
        getActivity().registerReceiver(Update_Adapter_receiver, filter);

        getActivity().registerReceiver(gnx_Mif_Broadcast_Receiver, filter_s);

        Log.v("face_recog", HomeScreenActivity.isSupported + "");
        try {
            if (face_reco_Button.getText().toString().trim().equals("Manual") && HomeScreenActivity.isSupported) {
                call_livereco();
            }
            if (!HomeScreenActivity.isSupported) {
                face_reco_Button.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (is_ryt_to_show_drop_start_layer()) {
        }
    }

    /**
     * Requesting focus lets the view receive key events. fileUri is restored inside the null
     * check, but the second read is outside it. Without saved state that read throws and is
     * caught, leaving imgDecodableString unchanged.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        if (savedInstanceState != null) {
            try {
                fileUri = savedInstanceState.getParcelable("file_uri");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            imgDecodableString = savedInstanceState.getString("imgDecodableString");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For each attendance row of the school with present "1", writes a boarded row whose unboard
     * window runs from three to three hundred minutes from now. It sets the attendance flags to
     * 1,0,1 and the signal status to 1. Example: at 08:10 the window is "08:13" to "13:10". Times
     * are HH:mm only, so near midnight the end wraps: at 22:00 it is "03:00".
     */
    private void mark_All_Student_ATTENDANCE_Details() {

        SharedPreference sharedPreference = new SharedPreference();
        schoolId = sharedPreference.GetString("school_id", context);
        Cursor cursor_Get_Student_Details = null;
        ArrayList<String> present_ArrayList = new ArrayList<String>();
        ArrayList<String> absent_ArrayList = new ArrayList<String>();
        ArrayList<String> admission_Number_ArrayList = new ArrayList<String>();
        ArrayList<String> schoolId_ArrayList = new ArrayList<String>();
        DriverConsoleAppDAO d_ConsoleAppDAO = null;

        try {
            d_ConsoleAppDAO = new DriverConsoleAppDAO(getActivity());
            d_ConsoleAppDAO.openDB();
            cursor_Get_Student_Details = d_ConsoleAppDAO.getDatabase_Column_Values_STUDENT_ATTENDANCE(schoolId);
            cursor_Get_Student_Details.moveToFirst();

            // The result of moveToFirst is not checked. An empty result makes the first read throw
            // inside the inner try, leaving all lists empty and nothing for the loop below to do.
            do {
                try {
                    schoolId_ArrayList.add(cursor_Get_Student_Details.getString(cursor_Get_Student_Details.getColumnIndex("STUDENT_SCHOOL_ID")).toString());
                    present_ArrayList.add(cursor_Get_Student_Details.getString(cursor_Get_Student_Details.getColumnIndex("STUDENT_ATTENDANCE_PRESENT")).toString());
                    absent_ArrayList.add(cursor_Get_Student_Details.getString(cursor_Get_Student_Details.getColumnIndex("STUDENT_ATTENDANCE_ABSENT")).toString());
                    admission_Number_ArrayList.add(cursor_Get_Student_Details.getString(cursor_Get_Student_Details.getColumnIndex("STUDENT_ATTENDANCE_ADMISSION_NUMBER")).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor_Get_Student_Details.moveToNext());

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor_Get_Student_Details != null) {
            cursor_Get_Student_Details.close();
        }

        try {
            int current_index = 0;
            try {
                for (current_index = 0; current_index < present_ArrayList.size(); current_index++) {
                    if (Integer.parseInt(present_ArrayList.get(current_index)) == 1) {

                        // c supplies the window start three minutes ahead, and c_under supplies
                        // the end three hundred minutes ahead.
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.MINUTE, 3);

                        Calendar c_under = Calendar.getInstance();
                        c_under.add(Calendar.MINUTE, 300);

                        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                        String currentboardingTime_new = dateFormat.format(c.getTime()).toString();
                        String temp_Admission_Number = admission_Number_ArrayList.get(current_index);

                        d_ConsoleAppDAO.delete_Row_From_Student_Attendance(temp_Admission_Number);
                        // The window start is the earliest time FindIsReadyToUnboard accepts,
                        // which gives boarded students a three-minute wait before they can be
                        // unboarded.
                        d_ConsoleAppDAO.insert_Student_Boarded_Values(temp_Admission_Number, schoolId_ArrayList.get(current_index), currentboardingTime_new, dateFormat.format(c_under.getTime()).toString(), "1", "1");
                        d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(temp_Admission_Number, schoolId_ArrayList.get(current_index), 1, 0, 1);
                        d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(temp_Admission_Number);

                        SharedPreference sharedPreference_signal_stat = new SharedPreference();
                        // The signal row takes the school id from the preference again, the same
                        // value the query used at the start.
                        String schoolId = sharedPreference_signal_stat.GetString("school_id", context);
                        d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(temp_Admission_Number, 1, schoolId);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } finally {
            d_ConsoleAppDAO.closeDB();
        }

    }

    /**
     * For each attendance row of the school with present "1", removes its boarded row and writes
     * attendance flags 1,0,2. It adds a boarded row with empty times and status "0","2", and sets
     * signal status 2, the status get_Student_DROP_ALL_ATTENDANCE_Details selects.
     */
    private void drop_All_Student_ATTENDANCE_Details() {
        ArrayList<String> present_ArrayList = new ArrayList<String>();
        ArrayList<String> absent_ArrayList = new ArrayList<String>();
        ArrayList<String> admission_Number_ArrayList = new ArrayList<String>();
        ArrayList<String> schoolId_ArrayList = new ArrayList<String>();
        DriverConsoleAppDAO d_ConsoleAppDAO = null;
        SharedPreference sharedPreference = new SharedPreference();
        String schoolId = sharedPreference.GetString("school_id", context);

        try {
            d_ConsoleAppDAO = new DriverConsoleAppDAO(getActivity());
            d_ConsoleAppDAO.openDB();
            Cursor cursor_Get_Student_Details = d_ConsoleAppDAO.getDatabase_Column_Values_STUDENT_ATTENDANCE(schoolId);
            cursor_Get_Student_Details.moveToFirst();

            do {
                try {
                    schoolId_ArrayList.add(cursor_Get_Student_Details.getString(cursor_Get_Student_Details.getColumnIndex("STUDENT_SCHOOL_ID")).toString());
                    present_ArrayList.add(cursor_Get_Student_Details.getString(cursor_Get_Student_Details.getColumnIndex("STUDENT_ATTENDANCE_PRESENT")).toString());
                    absent_ArrayList.add(cursor_Get_Student_Details.getString(cursor_Get_Student_Details.getColumnIndex("STUDENT_ATTENDANCE_ABSENT")).toString());
                    admission_Number_ArrayList.add(cursor_Get_Student_Details.getString(cursor_Get_Student_Details.getColumnIndex("STUDENT_ATTENDANCE_ADMISSION_NUMBER")).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor_Get_Student_Details.moveToNext());

            if (cursor_Get_Student_Details != null) {
                cursor_Get_Student_Details.close();
            }

            for (int current_index = 0; current_index < present_ArrayList.size(); current_index++) {
                if (Integer.parseInt(present_ArrayList.get(current_index)) == 1) {
                    String temp_Admission_Number = admission_Number_ArrayList.get(current_index);

                    d_ConsoleAppDAO.delete_Row_From_Student_Attendance(temp_Admission_Number);
                    d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(temp_Admission_Number);
                    d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(temp_Admission_Number, schoolId_ArrayList.get(current_index), 1, 0, 2);
                    // The replacement boarded row keeps the school but has empty window times.
                    d_ConsoleAppDAO.insert_Student_Boarded_Values(temp_Admission_Number, schoolId_ArrayList.get(current_index), "", "", "0", "2");

                    d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(temp_Admission_Number);

                    d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(temp_Admission_Number, 2, schoolId);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            d_ConsoleAppDAO.closeDB();
        }

    }

    /**
     * For each row with present 1 and absent 0, builds and stores one packet. Lookup, build and
     * save run in that order for each student because they share fields. The history sender
     * service is then started with history false and the trip type.
     */
    private void get_Student_PRESENT_ALL_ATTENDANCE_Details() {

        ArrayList<String> present_ArrayList = new ArrayList<String>();
        ArrayList<String> absent_ArrayList = new ArrayList<String>();
        ArrayList<String> admission_ArrayList = new ArrayList<String>();

        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(getActivity());

        SharedPreference sharedPreference = new SharedPreference();
        String schoolId = sharedPreference.GetString("school_id", context);

        try {
            d_ConsoleAppDAO.openDB();
            Cursor cursor_Get_Student_Details = d_ConsoleAppDAO.getDatabase_Column_Values_STUDENT_ATTENDANCE(schoolId);
            cursor_Get_Student_Details.moveToFirst();

            do {

                try {
                    present_ArrayList.add(cursor_Get_Student_Details.getString(cursor_Get_Student_Details.getColumnIndex("STUDENT_ATTENDANCE_PRESENT")).toString());
                    absent_ArrayList.add(cursor_Get_Student_Details.getString(cursor_Get_Student_Details.getColumnIndex("STUDENT_ATTENDANCE_ABSENT")).toString());
                    admission_ArrayList.add(cursor_Get_Student_Details.getString(cursor_Get_Student_Details.getColumnIndex("STUDENT_ATTENDANCE_ADMISSION_NUMBER")).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor_Get_Student_Details.moveToNext());

            if (cursor_Get_Student_Details != null) {
                cursor_Get_Student_Details.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        d_ConsoleAppDAO.closeDB();

        for (int current_index = 0; current_index < present_ArrayList.size(); current_index++) {
            // Present 1 with absent 0 is the boarded state that
            // mark_All_Student_ATTENDANCE_Details has just written.
            if (Integer.parseInt(present_ArrayList.get(current_index)) == 1 && Integer.parseInt(absent_ArrayList.get(current_index)) == 0) {
                get_Details_GNX_MIF(admission_ArrayList.get(current_index));
                build_MIF_Signal();
                Save_MIF_Signal();
            }
        }
        // The service is started even when no packet was stored.
        Intent history_Service_Intent = new Intent(context, Send_History_Signal_Service.class);
        history_Service_Intent.putExtra("history", false);
        history_Service_Intent.putExtra("cuttent_trip_type", trip_Type);
        context.startService(history_Service_Intent);
    }

    /**
     * Expects "school_id" to hold integer text, because the signal-table query takes an int. Each
     * row with signal status 2 gets a packet, built as in
     * get_Student_PRESENT_ALL_ATTENDANCE_Details, and the history sender service is then started.
     */
    private void get_Student_DROP_ALL_ATTENDANCE_Details() {

        SharedPreference sharedPreference = new SharedPreference();
        String str_schoolId = sharedPreference.GetString("school_id", context);
        int schoolId = Integer.parseInt(str_schoolId);
        ArrayList<String> admission_ArrayList = new ArrayList<String>();
        ArrayList<String> signal_status_ArrayList = new ArrayList<String>();
        Cursor cursor = null;
        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(getActivity());

        try {
            d_ConsoleAppDAO.openDB();
            cursor = d_ConsoleAppDAO.getDatabaseValues_STUDENT_SIGNAL_STATUS(schoolId);
            cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }

        do {
            try {
                admission_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_SIGNAL_STATUS_ADMISSION_NUMBER")).toString());
                signal_status_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_SIGNAL_STATUS")).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (cursor.moveToNext());

        if (cursor != null) {
            cursor.close();
        }
        d_ConsoleAppDAO.closeDB();

        for (int current_index = 0; current_index < signal_status_ArrayList.size(); current_index++) {
            // Status 2 is what drop_All_Student_ATTENDANCE_Details and individual unboarding
            // write.
            if (Integer.parseInt(signal_status_ArrayList.get(current_index)) == 2) {
                get_Details_GNX_MIF(admission_ArrayList.get(current_index));
                build_MIF_Signal();
                Save_MIF_Signal();
            }
        }
        Intent history_Service_Intent = new Intent(context, Send_History_Signal_Service.class);
        history_Service_Intent.putExtra("history", false);
        history_Service_Intent.putExtra("cuttent_trip_type", trip_Type);
        context.startService(history_Service_Intent);

    }

    /**
     * Replaces the four lists on each call. A key missing from one entry stops the loop through
     * the catch, leaving the lists filled up to that entry. Route ids are added only on scheduled
     * trips.
     */
    private void set_Student_Arraylists(String get_responce) {
        int current_index;
        admission_Number_List = new ArrayList<String>();
        student_Name_List_MIF = new ArrayList<String>();
        mifare_Card_Id_List = new ArrayList<String>();
        Route_id_List = new ArrayList<String>();

        JsonConstants j_con = new JsonConstants();
        try {
            String admission_String, name_String, mifare_String, route_String;
            JSONObject reader = new JSONObject(get_responce);
            String result_Status = reader.getString(j_con.RESULT_STATUS);
            String message_Status = reader.getString(j_con.MESSAGE_STATUS);

            Log.v("JSON_MIF", result_Status + message_Status);
            JSONArray j_Array = reader.getJSONArray("list");

            for (current_index = 0; current_index < j_Array.length(); current_index++) {
                JSONObject jsonObject = j_Array.getJSONObject(current_index);
                admission_String = jsonObject.getString("student_admission_num");
                name_String = jsonObject.getString("student_name");
                mifare_String = jsonObject.getString("student_mifare_card_id");

                admission_Number_List.add(admission_String);
                student_Name_List_MIF.add(name_String);
                mifare_Card_Id_List.add(mifare_String);

                if (trip_Type.toUpperCase().equals("scheduled".toUpperCase())) {
                    route_String = jsonObject.getString("pickup_trip_id");
                    Route_id_List.add(route_String);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up a student by admission number in the parallel lists and fills the card and block
     * fields for the next packet. Blocks are padded with '#' to 16 characters, so "A123" becomes
     * "A123" followed by twelve '#'. An unknown number gives index -1, so the first get throws and
     * the fields stay null.
     */
    private void get_Details_GNX_MIF(String admission_Number) {

        try {
            mifare_Card_ID_GNX_LOC = null;
            block_1_Route_ID_GNX_MIF = null;
            block_2_Student_ID_GNX_MIF = null;
            int index = admission_Number_List.indexOf(admission_Number);
            block_2_Student_ID_GNX_MIF = admission_Number_List.get(index);
            String nm = student_Name_List_MIF.get(index);
            mifare_Card_ID_GNX_LOC = mifare_Card_Id_List.get(index);

            block_1_Route_ID_GNX_MIF = Route_id_List.get(index);

            // The route block is padded whenever its length differs from 16. A longer value is
            // left as it is, because mask_String adds nothing past 16.
            if (block_1_Route_ID_GNX_MIF.length() != 16) {
                block_1_Route_ID_GNX_MIF = mask_String(block_1_Route_ID_GNX_MIF, block_1_Route_ID_GNX_MIF.length());
            }

            if (block_2_Student_ID_GNX_MIF.length() < 16) {
                block_2_Student_ID_GNX_MIF = mask_String(block_2_Student_ID_GNX_MIF, block_2_Student_ID_GNX_MIF.length());
            }

            Log.v("?????name", nm);
        } catch (Exception ex) {
            Log.e("##ExceptionMIF", ex + "");
        }

    }

    // Pads the string with '#' up to 16 characters
    private String mask_String(String mifare_card_route_id_string, int length) {
        // length is where padding starts, so passing the string's own length pads it to exactly
        // 16. A string of 16 characters or more comes back unchanged.
        StringBuilder string_Builder = new StringBuilder(mifare_card_route_id_string);
        for (int i = length; i < 16; i++) {
            string_Builder.append("#");
        }
        return string_Builder.toString();
    }

    /**
     * Builds one packet from the fields set by get_Details_GNX_MIF and the current device state.
     * The order is: marker, IMEI, an empty field, packet type between '!', time between '@', date
     * between '%', logged time, logged date, GPS-valid flag, latitude, longitude, card-valid flag,
     * card id, route block, student block, position flag and end marker.
     */
    private StringBuilder build_MIF_Signal() {

        SharedPreference obj_SharedPreference = new SharedPreference();
        imei_GNX_MIF = obj_SharedPreference.GetString("vehicleIMEI", context);    //IMEI NO
        // Position text is taken from Utils at build time.
        latitude_GNX_MIF = Utils.getCurrentLattitudeD(context);
        longitude_GNX_MIF = Utils.getCurrentLongitudeD(context);
        obj_DeviceDetails = new DeviceDetails(context);
        methods_Signalling = new MethodsForSignalling();
        // The logged time and date come from MethodsForSignalling at the moment of building.
        logged_Time_GNX_MIF = methods_Signalling.getCurrentTime();
        logged_Date_GNX_MIF = methods_Signalling.getCurrentDate();

        gps_Data_Valid_GNX_MIF = "1";

        // Each packet field is mirrored into preferences, so other components can read the values
        // of the last packet built.
        obj_SharedPreference.SetString("imei_GNX_MIF", imei_GNX_MIF, context);
        // This is the length of the previous packet, because this packet's own length is only
        // written at the end of the build. On the first call the field is still null.
        obj_SharedPreference.SetString("packet_Length", packet_Length_GNX_MIF, context);

        obj_SharedPreference.SetString("logged_Time_GNX_MIF", logged_Time_GNX_MIF, context);
        obj_SharedPreference.SetString("logged_Date_GNX_MIF", logged_Date_GNX_MIF, context);
        obj_SharedPreference.SetString("gps_Data_Valid_GNX_MIF", gps_Data_Valid_GNX_MIF, context);
        obj_SharedPreference.SetString("latitude_GNX_MIF", latitude_GNX_MIF, context);
        obj_SharedPreference.SetString("longitude_GNX_MIF", longitude_GNX_MIF, context);
        obj_SharedPreference.SetString("mifare_Card_ID_GNX_LOC", mifare_Card_ID_GNX_LOC, context);
        obj_SharedPreference.SetString("block_1_Route_ID_GNX_MIF", block_1_Route_ID_GNX_MIF, context);
        obj_SharedPreference.SetString("block_2_Student_ID_GNX_MIF", block_2_Student_ID_GNX_MIF, context);
        strTripstatus = obj_SharedPreference.GetString("tripstatus", context);
        // Drop state here comes from the "drop_start" school set, not from the "Drop_Started?"
        // flag that markattendance checks.
        boolean drop_started = FindIsDropStarted(new SharedPreference().GetString("school_id", context));

        if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
            if (drop_started) {
                flag_Position = "2";
            } else {
                flag_Position = "1";
            }
        } else if (strTripstatus.toUpperCase().equals("drop".toUpperCase())) {
            if (drop_started) {
                flag_Position = "4";
            } else {
                flag_Position = "3";
            }
        }

        // The fields are joined with commas, and a null field appears as the text "null".
        GNX_MIF_StringBuilder = new StringBuilder(start_GNX_MIF)
                .append("," + imei_GNX_MIF)
                .append(",")
                .append(",!" + packet_Type_GNX_MIF + "!")
                .append(",@" + current_Time_GNX_MIF + "@")
                .append(",%" + current_Date_GNX_MIF + "%")
                .append("," + logged_Time_GNX_MIF)
                .append("," + logged_Date_GNX_MIF)
                .append("," + gps_Data_Valid_GNX_MIF)
                .append("," + latitude_GNX_MIF)
                .append("," + longitude_GNX_MIF)
                .append("," + card_Valid_Invalid_GNX_MIF)
                .append("," + mifare_Card_ID_GNX_LOC)
                .append("," + block_1_Route_ID_GNX_MIF)
                .append("," + block_2_Student_ID_GNX_MIF)
                .append("," + flag_Position)
                .append("," + end_GNX_MIF);
        // Save_MIF_Signal later replaces this length with the plain character count of the
        // builder.
        packet_Length_GNX_MIF = methods_Signalling.assign_Packet_Length(GNX_MIF_StringBuilder);

        return GNX_MIF_StringBuilder;


    }

    /**
     * Must follow build_MIF_Signal, whose builder and MethodsForSignalling instance it uses. Saves
     * the packet length and stores the packet as history for the current school. It also computes
     * a checksum over the packet's bytes into crc_GNX_MIF.
     */
    private void Save_MIF_Signal() {
        mifareDataHistoryList = new ArrayList();
        // The length counts characters of the whole packet, including the start and end markers,
        // as its own length field gives it.
        packet_Length_GNX_MIF = Integer.toString(GNX_MIF_StringBuilder.length());
        SharedPreference sharedPreference_packet = new SharedPreference();
        sharedPreference_packet.SetString("packet_Length_GNX_MIF", packet_Length_GNX_MIF, context);

        Log.v("packet_Length_GNX_MIF", "" + packet_Length_GNX_MIF);

        GNX_MIF_History = methods_Signalling.assign_Packet_Type(GNX_MIF_StringBuilder.toString(), type_History);
        Log.v("GNX_MIF_History", "" + GNX_MIF_History);

        methods_Signalling.insert_Mifare_History_into_Local_DB(GNX_MIF_History, (new SharedPreference()).GetString("school_id", context), context);

        byte byteArray[] = GNX_MIF_StringBuilder.toString().getBytes();

        crc_GNX_MIF = methods_Signalling.CalculateCheckSum(byteArray);

    }

    /**
     * Returns the pickup id at last_index among the next-destination rows, in query order.
     * last_index must lie within the rows read.
     */
    private String get_pickupid_by_lastindex(int last_index) {
        ArrayList<String> pick_Up_Id_List = new ArrayList<String>();
        try {

            DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(getActivity());
            d_ConsoleAppDAO.openDB();

            Cursor cursor_Get_Student_Details = d_ConsoleAppDAO.getDatabaseValues_STUDENT_NEXT_DESTINATION_RESPONSE();
            cursor_Get_Student_Details.moveToFirst();

            do {

                try {
                    pick_Up_Id_List.add(cursor_Get_Student_Details.getString(cursor_Get_Student_Details.getColumnIndex("STUDENT_NEXT_DESTINATION_PICKUP_ID")).toString());
                } catch (Exception e) {
                    Log.e("exceptionfdhd", "");
                    e.printStackTrace();
                }
            } while (cursor_Get_Student_Details.moveToNext());

            if (cursor_Get_Student_Details != null) {
                cursor_Get_Student_Details.close();
            }
            d_ConsoleAppDAO.closeDB();


        } catch (Exception e) {
            e.printStackTrace();
        }

        return pick_Up_Id_List.get(last_index);
    }

    /**
     * Stores the address and pickup point of the destination row whose id matches into
     * ADDRESS_PREF and PICK_UP_PREF, and returns the last matching address. Both are cleared to ""
     * on a pickup trip once the drop has started. On a drop trip they are cleared after drop start
     * only when FINAL_CLEAR is set. With no match and no clearing, it returns null.
     */
    private String get_address_of_current_id(String id) {
        String address = null;
        ArrayList<String> pick_Up_Id_Listt = new ArrayList<String>();
        ArrayList<String> address_Listt = new ArrayList<String>();
        ArrayList<String> pick_Up_Point_Listt = new ArrayList<String>();
        try {


            DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(getActivity());
            d_ConsoleAppDAO.openDB();
            Cursor cursor_ = d_ConsoleAppDAO.getDatabaseValues_STUDENT_NEXT_DESTINATION_RESPONSE();
            cursor_.moveToFirst();
            do {

                try {
                    address_Listt.add(cursor_.getString(cursor_.getColumnIndex("STUDENT_NEXT_DESTINATION_ADDRESS")));
                    pick_Up_Id_Listt.add(cursor_.getString(cursor_.getColumnIndex("STUDENT_NEXT_DESTINATION_PICKUP_ID")));
                    pick_Up_Point_Listt.add(cursor_.getString(cursor_.getColumnIndex("STUDENT_NEXT_DESTINATION_PICKUP_POINT")));


                } catch (Exception e) {
                    Log.e("exceptionfdhd", "");
                    e.printStackTrace();
                }
            }
            while (cursor_.moveToNext());
            if (cursor_ != null) {

                cursor_.close();

            }
            d_ConsoleAppDAO.closeDB();
        } catch (Exception e) {

            e.printStackTrace();

        }

        for (int i = 0; i < address_Listt.size(); i++) {

            if (pick_Up_Id_Listt.get(i).equals(id)) {
                SharedPreferences pref_address_Task = getActivity().getSharedPreferences("ADDRESS_PREF", context.MODE_PRIVATE);
                SharedPreferences.Editor editor_pref_address_Task = pref_address_Task.edit();
                editor_pref_address_Task.putString("ADDRESS_PREF", address_Listt.get(i));
                editor_pref_address_Task.commit();
                SharedPreferences pref_Pickup_Task = getActivity().getSharedPreferences("PICK_UP_PREF",context.MODE_PRIVATE);
                SharedPreferences.Editor editor_pref_Pickup__Task = pref_Pickup_Task.edit();
                editor_pref_Pickup__Task.putString("PICK_UP_PREF", pick_Up_Point_Listt.get(i));
                editor_pref_Pickup__Task.commit();
                address = address_Listt.get(i);
            }
        }
        String strTripstatus = new SharedPreference().GetString("tripstatus",context);
        if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
            SharedPreferences sharedPreferences11110 = getActivity().getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF", Context.MODE_PRIVATE);
            boolean is_Drop_Startedd = sharedPreferences11110.getBoolean("Drop_Started?", false);

            if (is_Drop_Startedd) {
                SharedPreferences pref_address_Task = getActivity().getSharedPreferences("ADDRESS_PREF", context.MODE_PRIVATE);
                SharedPreferences.Editor editor_pref_address_Task = pref_address_Task.edit();
                editor_pref_address_Task.putString("ADDRESS_PREF", "");
                editor_pref_address_Task.commit();
                SharedPreferences pref_Pickup_Task = getActivity().getSharedPreferences("PICK_UP_PREF", context.MODE_PRIVATE);
                SharedPreferences.Editor editor_pref_Pickup__Task = pref_Pickup_Task.edit();
                editor_pref_Pickup__Task.putString("PICK_UP_PREF", "");
                editor_pref_Pickup__Task.commit();
                address = "";
            }
        }
        if (strTripstatus.toUpperCase().equals("drop".toUpperCase())) {
            SharedPreferences sharedPreferences11110 = context.getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF", Context.MODE_PRIVATE);
            boolean is_Drop_Startedd = sharedPreferences11110.getBoolean("Drop_Started?", false);
            if (is_Drop_Startedd) {
                SharedPreferences pref_address_Tasks = context.getSharedPreferences("FINAL_CLEAR", Context.MODE_PRIVATE);
                boolean FINAL_CLEAR = pref_address_Tasks.getBoolean("FINAL_CLEAR", false);
                if (FINAL_CLEAR) {
                    SharedPreferences pref_address_Task = getActivity().getSharedPreferences("ADDRESS_PREF", context.MODE_PRIVATE);
                    SharedPreferences.Editor editor_pref_address_Task = pref_address_Task.edit();
                    editor_pref_address_Task.putString("ADDRESS_PREF", "");
                    editor_pref_address_Task.commit();
                    SharedPreferences pref_Pickup_Task = getActivity().getSharedPreferences("PICK_UP_PREF", context.MODE_PRIVATE);
                    SharedPreferences.Editor editor_pref_Pickup__Task = pref_Pickup_Task.edit();
                    editor_pref_Pickup__Task.putString("PICK_UP_PREF", "");
                    editor_pref_Pickup__Task.commit();
                    address = "";
                }
            }
        }
        return address;
    }

    /**
     * Returns the last fix the GPS provider holds, which is null when it has none.
     */
    public Location update_location_call (){

        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

        }
        android.location.Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location;
    }

    /**
     * Shows a non-cancellable dialog that closes after ten seconds whatever the thread's progress.
     * The thread syncs "school_id" with the spinner, boards the waiting students and stores their
     * packets. It then sends three broadcasts in order: hide board-all, redraw the list, and show
     * unboard-all, whose handler records the school in "drop_start". Receivers run on the main
     * thread, so the view changes happen there.
     */
    public void Board_function() {
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setMessage("Boarding Students...");
        pd.setCancelable(false);
        pd.show();
        timerDelayRemoveDialog(10000, pd);
        Thread attendanceThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Background priority keeps database work and packet building from competing with
                // the UI thread.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

                setSchoolId();
                mark_All_Student_ATTENDANCE_Details();
                get_Student_PRESENT_ALL_ATTENDANCE_Details();

                Intent notify__vertical_adapter_Intent2 = new Intent();
                notify__vertical_adapter_Intent2.setAction("MAKE_BOARD_ALL_INVISIBLE");
                getActivity().sendBroadcast(notify__vertical_adapter_Intent2);
                Intent notify__vertical_adapter_Intent3 = new Intent();
                notify__vertical_adapter_Intent3.setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                getActivity().sendBroadcast(notify__vertical_adapter_Intent3);
                Intent notify__vertical_adapter_Intent4 = new Intent();
                notify__vertical_adapter_Intent4.setAction("MAKE_UNBOARD_ALL_VISIBLE");
                getActivity().sendBroadcast(notify__vertical_adapter_Intent4);

            }
        });
        attendanceThread.start();

    }

    /**
     * Works like Board_function, but unboards. The hide-unboard-all and redraw broadcasts go out
     * only when the school is already in the "drop_start" set. The school is then added once to
     * StringConstants.unboardCompletedSchoolId.
     */
    public void Un_Board_function() {
        Log.e("Un_Board_function", "called");
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setMessage("Unboarding Students...");
        pd.setCancelable(false);
        pd.show();
        timerDelayRemoveDialog(10000, pd);
        Thread attendanceThread = new Thread(new Runnable() {

            @Override
            public void run() {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

                setSchoolId();
                drop_All_Student_ATTENDANCE_Details();
                get_Student_DROP_ALL_ATTENDANCE_Details();

                String school_id=new SharedPreference().GetString("school_id",context);
                // isUnboardSchoolStarted reads the same "drop_start" set that the
                // MAKE_UNBOARD_ALL_VISIBLE handler fills after boarding.
                if(isUnboardSchoolStarted(school_id)) {
                    if(!StringConstants.unboardCompletedSchoolId.contains(school_id)) {
                        StringConstants.unboardCompletedSchoolId.add(school_id);
                    }

                    Intent notify__vertical_adapter_Intent2 = new Intent();
                    notify__vertical_adapter_Intent2.setAction("MAKE_UNBOARD_ALL_INVISIBLE");
                    context.sendBroadcast(notify__vertical_adapter_Intent2);
                    Intent notify__vertical_adapter_Intent3 = new Intent();
                    notify__vertical_adapter_Intent3.setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                    context.sendBroadcast(notify__vertical_adapter_Intent3);
                }

            }
        });
        attendanceThread.start();

    }

    /**
     * Parses HH:mm text with inputParser. Text that does not parse becomes new Date(0) instead of
     * an exception, so callers compare without checks.
     */
    private Date parseDate(String date) {

        try {
            return inputParser.parse(date);
        } catch (ParseException e) {
            return new Date(0);
        }
    }
    /**
     * The Handler binds to the calling thread, here the main thread, and dismisses the dialog
     * after the given number of milliseconds.
     */
    public void timerDelayRemoveDialog(long time, final Dialog d){
        // Dismissal is not tied to the worker thread, so on slow work the dialog may close before
        // boarding finishes.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                d.dismiss();
            }
        }, time);
    }

    /**
     * Returns the index in abc of the first student whose card id matches after trimming both
     * sides, or -1 when none does.
     */
    private int getMifarePositionFromModelclass(String mifare_id) {
        int position = -1;
        for (int i = 0; i < abc.size(); i++) {
            New_Storage_Student student = abc.get(i);
            if (student.getStudent_mifare_card_id().trim().equals(mifare_id.trim())) {
                position = i;
                break;
            }
        }
        return position;
    }


    /**
     * Boards or unboards the student at the given position, depending on the trip state.
     * When the bus is outside the relevant geofence and a dialog is requested, the action
     * only runs after the attendant confirms the wrong-location warning.
     */
    void markattendance(final int pos, final boolean isdialog_show) {
        //get current_lat , lng
        final New_Storage_Student new_Storage_Student = abc.get(pos);
        // Parsing stops at the first geofence preference that is not integer text. Radii not yet
        // parsed keep 0, and the current position is not refreshed for this call. Example: with
        // "pickup_geofence" 100 and a distance of 140 metres, 140 > 100 is true, so the warning
        // appears when isdialog_show is set.
        String pickup_geofence_Str = null, school_geofence_Str = null;
        int pickup_geofence_Int = 0, school_geofence_Int = 0;
        try {
            pickup_geofence_Str = new SharedPreference().GetString("pickup_geofence", context);
            school_geofence_Str = new SharedPreference().GetString("school_geofence", context);
            pickup_geofence_Int = Integer.parseInt(pickup_geofence_Str);
            school_geofence_Int = Integer.parseInt(school_geofence_Str);
            currentLat = Utils.getCurrentLattitude(context);
            currentLng = Utils.getCurrentLongitude(context);
            Log.v("Current_Loca", currentLat + "," + currentLng);
            Log.v("pickup_geofence", pickup_geofence_Str + "," + school_geofence_Str);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String tripStatusStr = new SharedPreference().GetString("tripstatus", context);
        // Four cases follow. On a pickup trip after the drop has started, the student is unboarded
        // and checked against the school with school_geofence. Before the drop, the student is
        // boarded and checked against their pickup point with pickup_geofence. On a drop trip
        // after the drop has started, the student is unboarded and checked against the pickup
        // point; before it, boarded and checked against the school. Nothing happens until
        // "Trip_Started?" is true.
        if (tripStatusStr.toUpperCase().equals("pickup".toUpperCase())) {
            // trip status is pickup
            SharedPreferences sharedPreferences = context.getSharedPreferences("STUDENT_ATTENDANCE_PREF", Context.MODE_PRIVATE);
            boolean is_Trip_Started = sharedPreferences.getBoolean("Trip_Started?", false);
            if (is_Trip_Started) {
                // trip started already
                //now check -- 'Drop_started"
                SharedPreferences sharedPreferences1 = context.getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF", Context.MODE_PRIVATE);
                boolean is_Drop_Started = sharedPreferences1.getBoolean("Drop_Started?", false);
                if (is_Drop_Started) {
                    // School coordinates come from the "SchoolLat" and "SchoolLng" preferences,
                    // which the spinner listener sets. If they do not parse, the location stays
                    // null, the distance method catches the failure and returns 0, and no warning
                    // is shown.
                    Location mStartLocation = null;
                    try {
                        String SchoolLatLocal = new SharedPreference().GetString("SchoolLat", context);
                        String SchoolLngLocal = new SharedPreference().GetString("SchoolLng", context);
                        Log.v("SchoolLatLng", SchoolLatLocal + ",," + SchoolLngLocal);
                        double schoolLatlocal = Double.parseDouble(SchoolLatLocal);
                        double schoolLnglocal = Double.parseDouble(SchoolLngLocal);
                        mStartLocation = new Location("gps");
                        mStartLocation.setLatitude(schoolLatlocal);
                        mStartLocation.setLongitude(schoolLnglocal);
                    } catch (Exception e) {
                        mStartLocation = null;
                    }
                    int distance = getDistanceForPickUpTrip_AfterDropStarted(mStartLocation);
                    // The face overlay passes isdialog_show false, so it unboards or boards
                    // directly even outside the geofence.
                    if (distance > school_geofence_Int && isdialog_show) {
                        // its beyond school geofence range.... show Dialog
                        try {
                            alertDialog.dismiss();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        alertDialog = new AlertDialog.Builder(context).create();
                        alertDialog.setTitle(context.getResources().getString(R.string.TSB_Attendant));
                        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setMessage(context.getResources().getString(R.string.Wrong_location));
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Log.v("stud_admm_no_anj7", new_Storage_Student.get_Admission_Number());
                                //do unboard
                                context.getSharedPreferences("THREE_MINUTES", Context.MODE_PRIVATE);
                                String schoolId = new_Storage_Student.getSchoolId();
                                // Unboarding waits until the student's school has an open unboard
                                // window. Otherwise the wait message is announced and nothing is
                                // written.
                                boolean isReadyToUnboard = FindIsReadyToUnboard(schoolId);
                                if (isReadyToUnboard) {
                                    // green signal
                                    try {
                                        if (boardSpeechBln) {
                                            if (Build.VERSION.SDK_INT >= 21) {
                                                Text_To_Speech.text_to_speech.speak("" + "Have a Nice Day " + new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                            } else {
                                                Text_To_Speech.text_to_speech.speak("" + "Have a Nice Day " + new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.e("ExceptionLOLLIPOP", "" + e);
                                    }

                                    // The signal row and the attendance row are each written with
                                    // their own open and close, so a failure in the first still
                                    // lets the second run.
                                    DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                    try {
                                        d_ConsoleAppDAO.openDB();
                                        d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number());
                                        Log.e("insert_STUDENT_SIGN", "" + d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number(), 2, new_Storage_Student.getSchoolId()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        d_ConsoleAppDAO.closeDB();
                                    }
                                    d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                    try {
                                        d_ConsoleAppDAO.openDB();
                                        d_ConsoleAppDAO.delete_Row_From_Student_Attendance(new_Storage_Student.get_Admission_Number());
                                        Log.e("insertSTUDENT ATTDN TAB", "" + d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 2));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        d_ConsoleAppDAO.closeDB();
                                    }
                                    // Sends MAKE_UNBOARD_ALL_INVISIBLE when no student of the
                                    // listed schools is still boarded.
                                    get_Student_ATTENDANCE_Details_DROP();
                                    Intent notify__vertical_adapter_Intent = new Intent();
                                    notify__vertical_adapter_Intent.setAction("DROP_INTENT");
                                    context.sendBroadcast(notify__vertical_adapter_Intent);
                                    // Builds and stores this student's packet; the three calls
                                    // must stay in this order.
                                    get_Details_GNX_MIF(new_Storage_Student.get_Admission_Number());
                                    build_MIF_Signal();
                                    Save_MIF_Signal();
                                    String strTripstatus = new SharedPreference().GetString("tripstatus", context);
                                    Log.v("TripStatus", "" + strTripstatus);
                                    if (strTripstatus.toUpperCase().equals("drop".toUpperCase())) {
                                        Intent notify__next_destination_call_Intent = new Intent();
                                        notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                                        context.sendBroadcast(notify__next_destination_call_Intent);
                                    }
                                } else {
                                    // yellow signal
                                    make_announce(context.getResources().getString(R.string.Unboard_can_be_done_after_3_minutes_Please_wait));
                                }
                            }
                        });
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else {
                        //do unboard
                        context.getSharedPreferences("THREE_MINUTES", Context.MODE_PRIVATE);
                        String schoolId = new_Storage_Student.getSchoolId();
                        boolean isReadyToUnboard = FindIsReadyToUnboard(schoolId);
                        if (isReadyToUnboard) {
                            // green signal
                            try {
                                if (boardSpeechBln) {
                                    if (Build.VERSION.SDK_INT >= 21) {
                                        Text_To_Speech.text_to_speech.speak("" + "Have a Nice Day " + new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                    } else {
                                        Text_To_Speech.text_to_speech.speak("" + "Have a Nice Day " + new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                Log.e("ExceptionLOLLIPOP", "" + e1);
                            }
                            DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                            try {
                                d_ConsoleAppDAO.openDB();
                                d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number());
                                Log.e("insert_STUDENT_SIGN", "" + d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number(), 2, new_Storage_Student.getSchoolId()));
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            } finally {
                                d_ConsoleAppDAO.closeDB();
                            }
                            d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                            try {
                                d_ConsoleAppDAO.openDB();
                                d_ConsoleAppDAO.delete_Row_From_Student_Attendance(new_Storage_Student.get_Admission_Number());
                                Log.e("insertSTUDENT ATTDN TAB", "" + d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 2));
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            } finally {
                                d_ConsoleAppDAO.closeDB();
                            }
                            get_Student_ATTENDANCE_Details_DROP();
                            Intent notify__vertical_adapter_Intent = new Intent();
                            notify__vertical_adapter_Intent.setAction("DROP_INTENT");
                            context.sendBroadcast(notify__vertical_adapter_Intent);
                            get_Details_GNX_MIF(new_Storage_Student.get_Admission_Number());
                            build_MIF_Signal();
                            Save_MIF_Signal();
                            String strTripstatus = new SharedPreference().GetString("tripstatus", context);
                            Log.v("TripStatus", "" + strTripstatus);
                            if (strTripstatus.toUpperCase().equals("drop".toUpperCase())) {
                                Intent notify__next_destination_call_Intent = new Intent();
                                notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                                context.sendBroadcast(notify__next_destination_call_Intent);
                            }
                        } else {
                            // yellow signal
                            make_announce(context.getResources().getString(R.string.Unboard_can_be_done_after_3_minutes_Please_wait));
                        }
                    }
                } else {
                    //checking with pickup_ Lat&lng
                    String Pickup_point_Lat = new_Storage_Student.getPickup_point_Latitude();
                    String Pickup_point_Lng = new_Storage_Student.getPickup_point_Longitude();
                    // The pickup coordinates are parsed without a try, so they must be numeric
                    // text.
                    double pickupLat = Double.parseDouble(Pickup_point_Lat);
                    double pickupLng = Double.parseDouble(Pickup_point_Lng);
                    Location mEndLocation = new Location("gps");
                    mEndLocation.setLatitude(pickupLat);
                    mEndLocation.setLongitude(pickupLng);
                    Log.v("Pickup_LatLng", Pickup_point_Lat + "," + Pickup_point_Lng + "," + pickup_geofence_Int);
                    int distance = getDistanceForPickUpTrip_BeforeDropStarted(mEndLocation);
                    if (distance > pickup_geofence_Int && isdialog_show) {
                        // its beyond pickup_geofence radius
                        try {
                            alertDialog.dismiss();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        alertDialog = new AlertDialog.Builder(context).create();
                        alertDialog.setTitle(context.getResources().getString(R.string.TSB_Attendant));
                        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setMessage(context.getResources().getString(R.string.Wrong_location));
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Log.v("stud_admm_no_anj", new_Storage_Student.get_Admission_Number());
                                // play Welcome speech - if enabled and - Birthday - if it is his\her birthday today
                                try {
                                    Log.v("stud_admm_no_anj1", new_Storage_Student.get_Admission_Number());
                                    String student_DOB = "";
                                    Calendar c = Calendar.getInstance();
                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                    String currentDate = df.format(c.getTime());
                                    Log.v("stud_Dob_insid_crntDate", student_DOB + "," + currentDate);
                                    if (currentDate.equals(student_DOB)) {
                                        if (birthdaySpeechBln) {
                                            if (Build.VERSION.SDK_INT >= 21) {
                                                Log.e("LOLLIPOP", "");
                                                Text_To_Speech.text_to_speech.speak("" + "Happy Birthday " + new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                            } else {
                                                Log.e("InsideOnClick", "");
                                                Text_To_Speech.text_to_speech.speak("" + "Happy Birthday " + new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                            }
                                        }
                                    } else {
                                        if (boardSpeechBln) {
                                            if (Build.VERSION.SDK_INT >= 21) {
                                                Text_To_Speech.text_to_speech.speak("" + "Welcome " + new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                            } else {
                                                Text_To_Speech.text_to_speech.speak("" + "Welcome " + new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("ExceptionLOLLIPOP", "" + e);
                                }
                                // go for STUDENT_SIGNAL_STATUS
                                // insert / update --- board
                                DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                // Boarding writes signal status 1 and attendance flags 1,0,1.
                                // Unlike mark_All_Student_ATTENDANCE_Details, it writes no
                                // boarded-table row with an unboard window.
                                // MAKE_BOARD_ALL_INVISIBLE hides board-all once any student is
                                // boarded individually.
                                try {
                                    d_ConsoleAppDAO.openDB();
                                    d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number());
                                    Log.e("insert_STUDENT_", "" + d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number(), 1, new_Storage_Student.getSchoolId()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    d_ConsoleAppDAO.closeDB();
                                }
                                Intent notify__vertical_adapter_Intent = new Intent();
                                notify__vertical_adapter_Intent.setAction("MAKE_BOARD_ALL_INVISIBLE");
                                context.sendBroadcast(notify__vertical_adapter_Intent);

                                // configure 3 minutes time...
                                d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                Calendar now = Calendar.getInstance();
                                now.add(Calendar.MINUTE, 3);
                                Calendar threeMinutes = Calendar.getInstance();
                                threeMinutes.add(Calendar.MINUTE, 300);
                                SimpleDateFormat tt = new SimpleDateFormat("HH:mm");
                                Log.e("boarded_time12", tt.format(now.getTime()).toString());
                                //board
                                try {
                                    d_ConsoleAppDAO.openDB();
                                    d_ConsoleAppDAO.delete_Row_From_Student_Attendance(new_Storage_Student.get_Admission_Number());
                                    Log.e("insertSTUDENT ATTDN TAB", "" + d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 1));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    d_ConsoleAppDAO.closeDB();
                                }
                                // Sends MAKE_UNBOARD_ALL_VISIBLE once no listed student is still
                                // waiting to board.
                                get_Student_ATTENDANCE_Details();
                                Intent notify__vertical_adapter_Intent1 = new Intent();
                                notify__vertical_adapter_Intent1.setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                                context.sendBroadcast(notify__vertical_adapter_Intent1);
                                String strTripstatus = new SharedPreference().GetString("tripstatus", context);
                                Log.v("TripStatus", "" + strTripstatus);
                                // On pickup trips, the stop list is redrawn and the next
                                // destination recomputed after each boarding.
                                if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
                                    Intent notify__horizontal_adapter_Intent = new Intent();
                                    notify__horizontal_adapter_Intent.setAction("NOTIFY_H_LIST_ADAPTER");
                                    context.sendBroadcast(notify__horizontal_adapter_Intent);
                                    Intent notify__next_destination_call_Intent = new Intent();
                                    notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                                    context.sendBroadcast(notify__next_destination_call_Intent);
                                }
                                get_Details_GNX_MIF(new_Storage_Student.get_Admission_Number());
                                build_MIF_Signal();
                                Log.e("GNX_MIF_StringBuilder@@", "" + GNX_MIF_StringBuilder);
                                Save_MIF_Signal();
                            }
                        });
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else {
                        // within pickup_geofence radius, or no dialog requested
                        // play Welcome speech - if enabled and - Birthday - if it is his\her birthday today
                        try {
                            String student_DOB = "";
                            Calendar c = Calendar.getInstance();
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                            String currentDate = df.format(c.getTime());
                            Log.v("stud_Dob_insid_crntDate", student_DOB + "," + currentDate);
                            if (currentDate.equals(student_DOB)) {
                                if (birthdaySpeechBln) {
                                    if (Build.VERSION.SDK_INT >= 21) {
                                        Log.e("LOLLIPOP", "");
                                        Text_To_Speech.text_to_speech.speak("" + "Happy Birthday " + new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                    } else {
                                        Log.e("InsideOnClick", "");
                                        Text_To_Speech.text_to_speech.speak("" + "Happy Birthday " + new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                    }
                                }
                            } else {
                                if (boardSpeechBln) {
                                    if (Build.VERSION.SDK_INT >= 21) {
                                        Text_To_Speech.text_to_speech.speak("" + "Welcome " + new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                    } else {
                                        Text_To_Speech.text_to_speech.speak("" + "Welcome " + new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                    }
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            Log.e("ExceptionLOLLIPOP", "" + e1);
                        }
                        // go for STUDENT_SIGNAL_STATUS
                        // insert / update --- board
                        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                        // This branch is also the face overlay's path, since it passes
                        // isdialog_show false. The writes and broadcasts match the dialog branch
                        // above.
                        try {
                            d_ConsoleAppDAO.openDB();
                            d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number());
                            Log.e("insert_STUDENT_", "" + d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number(), 1, new_Storage_Student.getSchoolId()));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        } finally {
                            d_ConsoleAppDAO.closeDB();
                        }
                        Intent notify__vertical_adapter_Intent2 = new Intent();
                        notify__vertical_adapter_Intent2.setAction("MAKE_BOARD_ALL_INVISIBLE");
                        context.sendBroadcast(notify__vertical_adapter_Intent2);

                        // configure 3 minutes time...
                        d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                        Calendar now = Calendar.getInstance();
                        now.add(Calendar.MINUTE, 3);
                        Calendar threeMinutes = Calendar.getInstance();
                        threeMinutes.add(Calendar.MINUTE, 300);
                        SimpleDateFormat tt = new SimpleDateFormat("HH:mm");
                        Log.e("boarded_time12", tt.format(now.getTime()).toString());
                        //board
                        try {
                            d_ConsoleAppDAO.openDB();
                            d_ConsoleAppDAO.delete_Row_From_Student_Attendance(new_Storage_Student.get_Admission_Number());
                            Log.e("insertSTUDENT ATTDN TAB", "" + d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 1));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        } finally {
                            d_ConsoleAppDAO.closeDB();
                        }
                        get_Student_ATTENDANCE_Details();
                        Intent notify__vertical_adapter_Intent1 = new Intent();
                        notify__vertical_adapter_Intent1.setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                        context.sendBroadcast(notify__vertical_adapter_Intent1);

                        String strTripstatus = new SharedPreference().GetString("tripstatus", context);
                        Log.v("TripStatus", "" + strTripstatus);
                        if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
                            Intent notify__horizontal_adapter_Intent = new Intent();
                            notify__horizontal_adapter_Intent.setAction("NOTIFY_H_LIST_ADAPTER");
                            context.sendBroadcast(notify__horizontal_adapter_Intent);
                            Intent notify__next_destination_call_Intent = new Intent();
                            notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                            context.sendBroadcast(notify__next_destination_call_Intent);
                        }
                        get_Details_GNX_MIF(new_Storage_Student.get_Admission_Number());
                        build_MIF_Signal();
                        Log.e("GNX_MIF_StringBuilder@@", "" + GNX_MIF_StringBuilder);
                        Save_MIF_Signal();
                    }
                }
            }
        } else {
            //trip status is drop
            SharedPreferences sharedPreferences = context.getSharedPreferences("STUDENT_ATTENDANCE_PREF", Context.MODE_PRIVATE);
            // Any trip status other than pickup arrives here. As in the pickup branch, nothing
            // happens before the trip starts.
            boolean is_Trip_Started = sharedPreferences.getBoolean("Trip_Started?", false);
            if (is_Trip_Started) {
                // trip started already
                //now check -- 'Drop_started"
                SharedPreferences sharedPreferences1 = context.getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF", Context.MODE_PRIVATE);
                boolean is_Drop_Started = sharedPreferences1.getBoolean("Drop_Started?", false);
                if (is_Drop_Started) {
                    // Unboarding on a drop trip checks the student's pickup point. A parse failure
                    // leaves the location null and the distance 0.
                    Location mEndLocation = null;
                    try {
                        String Pickup_point_Lat = new_Storage_Student.getPickup_point_Latitude();
                        String Pickup_point_Lng = new_Storage_Student.getPickup_point_Longitude();
                        double pickupLat = Double.parseDouble(Pickup_point_Lat);
                        double pickupLng = Double.parseDouble(Pickup_point_Lng);
                        mEndLocation = new Location("gps");
                        mEndLocation.setLatitude(pickupLat);
                        mEndLocation.setLongitude(pickupLng);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int distance = getDistanceForDropTrip_AfterDropStarted(mEndLocation);
                    if (distance > pickup_geofence_Int && isdialog_show) {
                        // its beyond pickup geofence range.... show Dialog
                        try {
                            alertDialog.dismiss();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        alertDialog = new AlertDialog.Builder(context).create();
                        alertDialog.setTitle(context.getResources().getString(R.string.TSB_Attendant));
                        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setMessage(context.getResources().getString(R.string.Wrong_location));
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Log.v("stud_admm_no_anj2", new_Storage_Student.get_Admission_Number());
                                //do unboard
                                context.getSharedPreferences("THREE_MINUTES", Context.MODE_PRIVATE);
                                String schoolId = new_Storage_Student.getSchoolId();
                                boolean isReadyToUnboard = FindIsReadyToUnboard(schoolId);
                                if (isReadyToUnboard) {
                                    // green signal
                                    try {
                                        if (boardSpeechBln) {
                                            if (Build.VERSION.SDK_INT >= 21) {
                                                Text_To_Speech.text_to_speech.speak("" + "Have a Nice Day " + new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                            } else {
                                                Text_To_Speech.text_to_speech.speak("" + "Have a Nice Day " + new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.e("ExceptionLOLLIPOP", "" + e);
                                    }

                                    DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                    try {
                                        d_ConsoleAppDAO.openDB();
                                        d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number());
                                        Log.e("insert_STUDENT_SIGN", "" + d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number(), 2, new_Storage_Student.getSchoolId()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        d_ConsoleAppDAO.closeDB();
                                    }
                                    d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                    try {
                                        d_ConsoleAppDAO.openDB();
                                        d_ConsoleAppDAO.delete_Row_From_Student_Attendance(new_Storage_Student.get_Admission_Number());
                                        Log.e("insertSTUDENT ATTDN TAB", "" + d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 2));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        d_ConsoleAppDAO.closeDB();
                                    }
                                    get_Student_ATTENDANCE_Details_DROP();
                                    Intent notify__vertical_adapter_Intent = new Intent();
                                    notify__vertical_adapter_Intent.setAction("DROP_INTENT");
                                    context.sendBroadcast(notify__vertical_adapter_Intent);
                                    get_Details_GNX_MIF(new_Storage_Student.get_Admission_Number());
                                    build_MIF_Signal();
                                    Save_MIF_Signal();
                                    String strTripstatus = new SharedPreference().GetString("tripstatus", context);
                                    Log.v("TripStatus", "" + strTripstatus);
                                    if (strTripstatus.toUpperCase().equals("drop".toUpperCase())) {
                                        Intent notify__next_destination_call_Intent = new Intent();
                                        notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                                        context.sendBroadcast(notify__next_destination_call_Intent);
                                    }
                                } else {
                                    // yellow signal
                                    make_announce(context.getResources().getString(R.string.Unboard_can_be_done_after_3_minutes_Please_wait));
                                }
                            }
                        });
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else {
                        //  do unboard
                        context.getSharedPreferences("THREE_MINUTES", Context.MODE_PRIVATE);
                        String schoolId = new_Storage_Student.getSchoolId();
                        boolean isReadyToUnboard = FindIsReadyToUnboard(schoolId);
                        if (isReadyToUnboard) {
                            // green signal
                            try {
                                if (boardSpeechBln) {
                                    if (Build.VERSION.SDK_INT >= 21) {
                                        Text_To_Speech.text_to_speech.speak("" + "Have a Nice Day " + new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                    } else {
                                        Text_To_Speech.text_to_speech.speak("" + "Have a Nice Day " + new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                Log.e("ExceptionLOLLIPOP", "" + e1);
                            }
                            DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                            try {
                                d_ConsoleAppDAO.openDB();
                                d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number());
                                Log.e("insert_STUDENT_SIGN", "" + d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number(), 2, new_Storage_Student.getSchoolId()));
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            } finally {
                                d_ConsoleAppDAO.closeDB();
                            }
                            d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                            try {
                                d_ConsoleAppDAO.openDB();
                                d_ConsoleAppDAO.delete_Row_From_Student_Attendance(new_Storage_Student.get_Admission_Number());
                                Log.e("insertSTUDENT ATTDN TAB", "" + d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 2));
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            } finally {
                                d_ConsoleAppDAO.closeDB();
                            }
                            get_Student_ATTENDANCE_Details_DROP();
                            Intent notify__vertical_adapter_Intent = new Intent();
                            notify__vertical_adapter_Intent.setAction("DROP_INTENT");
                            context.sendBroadcast(notify__vertical_adapter_Intent);
                            get_Details_GNX_MIF(new_Storage_Student.get_Admission_Number());
                            build_MIF_Signal();
                            Save_MIF_Signal();
                            String strTripstatus = new SharedPreference().GetString("tripstatus", context);
                            Log.v("TripStatus", "" + strTripstatus);
                            if (strTripstatus.toUpperCase().equals("drop".toUpperCase())) {
                                Intent notify__next_destination_call_Intent = new Intent();
                                notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                                context.sendBroadcast(notify__next_destination_call_Intent);
                            }
                        } else {
                            // yellow signal
                            make_announce(context.getResources().getString(R.string.Unboard_can_be_done_after_3_minutes_Please_wait));
                        }
                    }
                } else {
                    // drop not yet started
                    // go to  school
                    String SchoolLat = null, SchoolLng = null;
                    // Before the drop starts on a drop trip, students board at school, so the bus
                    // position is checked against the school coordinates in preferences.
                    Location mEndLocation = null;
                    try {
                        SchoolLat = new SharedPreference().GetString("SchoolLat", context);
                        SchoolLng = new SharedPreference().GetString("SchoolLng", context);
                        double SchoolLatD = Double.parseDouble(SchoolLat);
                        double SchoolLngD = Double.parseDouble(SchoolLng);
                        mEndLocation = new Location("gps");
                        mEndLocation.setLatitude(SchoolLatD);
                        mEndLocation.setLongitude(SchoolLngD);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    Log.v("Pickup_LatLng", SchoolLat + "," + SchoolLng);
                    int distance = getDistanceForDropTrip_BeforeDropStarted(mEndLocation);
                    if (distance > school_geofence_Int && isdialog_show) {
                        // its beyond school_geofence radius
                        try {
                            alertDialog.dismiss();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        alertDialog = new AlertDialog.Builder(context).create();
                        alertDialog.setTitle(context.getResources().getString(R.string.TSB_Attendant));
                        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setMessage(context.getResources().getString(R.string.Wrong_location));
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Log.v("stud_admm_no_anj3", new_Storage_Student.get_Admission_Number());
                                // play Welcome speech - if enabled
                                try {
                                    if (boardSpeechBln) {
                                        if (Build.VERSION.SDK_INT >= 21) {
                                            Text_To_Speech.text_to_speech.speak("" + "Welcome " + new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                        } else {
                                            Text_To_Speech.text_to_speech.speak("" + "Welcome " + new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("ExceptionLOLLIPOP", "" + e);
                                }
                                // go for STUDENT_SIGNAL_STATUS
                                // insert / update --- board
                                DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                try {
                                    d_ConsoleAppDAO.openDB();
                                    d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number());
                                    Log.e("insert_STUDENT_", "" + d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number(), 1, new_Storage_Student.getSchoolId()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    d_ConsoleAppDAO.closeDB();
                                }
                                Intent notify__vertical_adapter_Intent = new Intent();
                                notify__vertical_adapter_Intent.setAction("MAKE_BOARD_ALL_INVISIBLE");
                                context.sendBroadcast(notify__vertical_adapter_Intent);

                                // configure 3 minutes time...
                                d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                Calendar now = Calendar.getInstance();
                                now.add(Calendar.MINUTE, 3);
                                Calendar threeMinutes = Calendar.getInstance();
                                threeMinutes.add(Calendar.MINUTE, 300);
                                SimpleDateFormat tt = new SimpleDateFormat("HH:mm");
                                Log.e("boarded_time12", tt.format(now.getTime()).toString());
                                //board
                                try {
                                    d_ConsoleAppDAO.openDB();
                                    d_ConsoleAppDAO.delete_Row_From_Student_Attendance(new_Storage_Student.get_Admission_Number());
                                    Log.e("insertSTUDENT ATTDN TAB", "" + d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 1));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    d_ConsoleAppDAO.closeDB();
                                }
                                get_Student_ATTENDANCE_Details();
                                Intent notify__vertical_adapter_Intent1 = new Intent();
                                notify__vertical_adapter_Intent1.setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                                context.sendBroadcast(notify__vertical_adapter_Intent1);

                                String strTripstatus = new SharedPreference().GetString("tripstatus", context);
                                Log.v("TripStatus", "" + strTripstatus);
                                if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
                                    Intent notify__horizontal_adapter_Intent = new Intent();
                                    notify__horizontal_adapter_Intent.setAction("NOTIFY_H_LIST_ADAPTER");
                                    context.sendBroadcast(notify__horizontal_adapter_Intent);
                                    Intent notify__next_destination_call_Intent = new Intent();
                                    notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                                    context.sendBroadcast(notify__next_destination_call_Intent);
                                }
                                get_Details_GNX_MIF(new_Storage_Student.get_Admission_Number());
                                build_MIF_Signal();
                                Log.e("GNX_MIF_StringBuilder@@", "" + GNX_MIF_StringBuilder);
                                Save_MIF_Signal();
                            }
                        });
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else {
                        // within school_geofence radius, or no dialog requested
                        // play Welcome speech - if enabled
                        try {
                            if (boardSpeechBln) {
                                if (Build.VERSION.SDK_INT >= 21) {
                                    Text_To_Speech.text_to_speech.speak("" + "Welcome " + new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                } else {
                                    Text_To_Speech.text_to_speech.speak("" + "Welcome " + new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            Log.e("ExceptionLOLLIPOP", "" + e1);
                        }
                        // go for STUDENT_SIGNAL_STATUS
                        // insert / update --- board
                        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                        try {
                            d_ConsoleAppDAO.openDB();
                            d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number());
                            Log.e("insert_STUDENT_", "" + d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number(), 1, new_Storage_Student.getSchoolId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            d_ConsoleAppDAO.closeDB();
                        }
                        Intent notify__vertical_adapter_Intent2 = new Intent();
                        notify__vertical_adapter_Intent2.setAction("MAKE_BOARD_ALL_INVISIBLE");
                        context.sendBroadcast(notify__vertical_adapter_Intent2);

                        // configure 3 minutes time...
                        d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                        Calendar now = Calendar.getInstance();
                        now.add(Calendar.MINUTE, 3);
                        Calendar threeMinutes = Calendar.getInstance();
                        threeMinutes.add(Calendar.MINUTE, 300);
                        SimpleDateFormat tt = new SimpleDateFormat("HH:mm");
                        Log.e("boarded_time12", tt.format(now.getTime()).toString());
                        //board
                        try {
                            d_ConsoleAppDAO.openDB();
                            d_ConsoleAppDAO.delete_Row_From_Student_Attendance(new_Storage_Student.get_Admission_Number());
                            Log.e("insertSTUDENT ATTDN TAB", "" + d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 1));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        } finally {
                            d_ConsoleAppDAO.closeDB();
                        }
                        get_Student_ATTENDANCE_Details();
                        Intent notify__vertical_adapter_Intent3 = new Intent();
                        notify__vertical_adapter_Intent3.setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                        context.sendBroadcast(notify__vertical_adapter_Intent3);

                        String strTripstatus = new SharedPreference().GetString("tripstatus", context);
                        Log.v("TripStatus", "" + strTripstatus);
                        if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
                            Intent notify__horizontal_adapter_Intent = new Intent();
                            notify__horizontal_adapter_Intent.setAction("NOTIFY_H_LIST_ADAPTER");
                            context.sendBroadcast(notify__horizontal_adapter_Intent);
                            Intent notify__next_destination_call_Intent = new Intent();
                            notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                            context.sendBroadcast(notify__next_destination_call_Intent);
                        }
                        get_Details_GNX_MIF(new_Storage_Student.get_Admission_Number());
                        build_MIF_Signal();
                        Log.e("GNX_MIF_StringBuilder@@", "" + GNX_MIF_StringBuilder);
                        Save_MIF_Signal();
                    }
                }
            }
        }
    }

    /*
     * Fragment handling the camera, face detection, distance calculation and
     * attendance for student trips.
     */

    /*To find out whether student is ready to unboard or not*/
    private boolean FindIsReadyToUnboard(String schoolId) {

        // Reads every boarded row of the school to decide whether unboarding may start. Each
        // matching row overwrites the result, so the last one decides. The result is true only
        // when that row's window start is strictly before the current minute. Example: start 08:13
        // gives false at 08:13 and true at 08:14. No rows, or a failed read, gives false.
        ArrayList<String> startTime_List = new ArrayList<>();
        ArrayList<String> endTime_List = new ArrayList<>();
        ArrayList<String> schoolId_List = new ArrayList<>();
        boolean readyToUnboard = false;
        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
        d_ConsoleAppDAO.openDB();


        Cursor cursor = null;
        cursor = d_ConsoleAppDAO.getDatabaseColumnValuesOfBoardedStudents(schoolId);
        cursor.moveToFirst();
        do {
            try {

                startTime_List.add(cursor.getString(cursor.getColumnIndex("STUDENT_UNBOARD_START_TIME")).toString());
                endTime_List.add(cursor.getString(cursor.getColumnIndex("STUDENT_UNBOARD_END_TIME")).toString());
                schoolId_List.add(cursor.getString(cursor.getColumnIndex("STUDENT_SCHOOL_ID")).toString());

            } catch (Exception e) {
                e.printStackTrace();
            }


        } while (cursor.moveToNext());

        if (cursor != null) {
            cursor.close();
        }

        d_ConsoleAppDAO.closeDB();
        int size = schoolId_List.size();
        if (size > 0) {
            for (int j = 0; j < size; j++) {
                if (schoolId_List.get(j).equals(schoolId)) {

                    final Calendar now = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat(
                            "HH:mm");
                    String current_time = df.format(now.getTime());

                    // All three values are parsed from HH:mm text, so the comparison uses time of
                    // day only.
                    date = parseDate(current_time);
                    dateCompareOne = parseDate(startTime_List.get(j));
                    dateCompareTwo = parseDate(endTime_List.get(j));

                    // only the start time is checked
                    if (dateCompareOne.before(date)) {
                        readyToUnboard = true;
                    } else {
                        readyToUnboard = false;

                    }


                }
            }
        }


        return readyToUnboard;

    }


    /*get the distance in meters*/

    private int getDistanceForPickUpTrip_AfterDropStarted(Location targetLocation) {
        // Distance in metres from the last stored position to the target, rounded up: 99.2 becomes
        // 100. Any failure, including a null target, gives 0.
        int distanceInt = 0;
        try {

            Location currentLocation = new Location("gps");
            double currentLatitude = Double.parseDouble(currentLat);
            double currentLongitude = Double.parseDouble(currentLng);


            currentLocation.setLatitude(currentLatitude);
            currentLocation.setLongitude(currentLongitude);
            Log.v("currentLocationAfterDrop", currentLat + ",,," + currentLng + targetLocation);
            if (currentLocation != null) {
                // distanceTo gives the distance in metres along the earth's surface as a float.
                float distance = currentLocation.distanceTo(targetLocation);
                distanceInt = (int) Math.ceil(distance);
                Log.v("distanceAfterDrop", distance + "<<" + distanceInt);

            }
        } catch (Exception e) {
        }
        return distanceInt;
    }


    /**
     * Reads the attendance rows once per entry of abc, using that entry's school. A school with n
     * students is therefore read n times and the lists hold repeats, but the check below only
     * needs one match. If no row has present 1 and a drop flag other than 2, no student is still
     * boarded, and MAKE_UNBOARD_ALL_INVISIBLE is sent.
     */
    private void get_Student_ATTENDANCE_Details_DROP() {
        ArrayList<String> drop_ArrayList = new ArrayList<>();
        ArrayList<String> present_ArrayList = new ArrayList<>();
        ArrayList<String> admission_ArrayList = new ArrayList<>();


        Cursor cursor = null;

        DriverConsoleAppDAO d_ConsoleAppDAO = null;


        try {
            d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
            d_ConsoleAppDAO.openDB();
            for (int j = 0; j < abc.size(); j++) {
                cursor = d_ConsoleAppDAO.getDatabase_Column_Values_STUDENT_ATTENDANCE(abc.get(j).getSchoolId());
                cursor.moveToFirst();
                do {
                    try {

                        drop_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_DROP")).toString());
                        present_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_PRESENT")).toString());
                        admission_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_ADMISSION_NUMBER")).toString());


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } while (cursor.moveToNext());
                cursor.close();

            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        d_ConsoleAppDAO.closeDB();

        boolean foundddddddd = false;

        for (int j = 0; j < present_ArrayList.size(); j++) {
            if (Integer.parseInt(present_ArrayList.get(j)) == 1 && Integer.parseInt(drop_ArrayList.get(j)) != 2) {
                foundddddddd = true;
            }

        }

        if ((foundddddddd == false)) {

            Intent notify__vertical_adapter_Intent2 = new Intent();
            notify__vertical_adapter_Intent2.setAction("MAKE_UNBOARD_ALL_INVISIBLE");
            context.sendBroadcast(notify__vertical_adapter_Intent2);
        }
    }


    /**
     * Same computation as getDistanceForPickUpTrip_AfterDropStarted, but a failure is logged.
     */
    private int getDistanceForPickUpTrip_BeforeDropStarted(Location targetLocation) {
        int distanceInt = 0;
        try {
            Log.v("currentlatitude_GNX_MIF", currentLat + ",,," + currentLng + "," + targetLocation);


            double currentLatitude = Double.parseDouble(currentLat);
            double currentLongitude = Double.parseDouble(currentLng);

            Location currentLocation = new Location("gps");


            currentLocation.setLatitude(currentLatitude);
            currentLocation.setLongitude(currentLongitude);
            if (currentLocation != null) {
                float distance = currentLocation.distanceTo(targetLocation);
                distanceInt = (int) Math.ceil(distance);
                Log.v("distanceBeforeDrop", distance + "<<" + distanceInt);

            }
        } catch (Exception e) {
            Log.v("distanceBeforeDrope", "" + e);
        }
        return distanceInt;
    }






    /**
     * Reads the attendance rows per entry of abc, as get_Student_ATTENDANCE_Details_DROP does. A
     * row with present 1 and absent 1 is a student still waiting to board. When none is left,
     * MAKE_UNBOARD_ALL_VISIBLE is sent, which records the school's drop start and may show
     * unboard-all.
     */
    private void get_Student_ATTENDANCE_Details() {
        ArrayList<String> present_ArrayList = new ArrayList<>();
        ArrayList<String> absent_ArrayList = new ArrayList<>();

        Cursor cursor = null;

        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);

        try {

            d_ConsoleAppDAO.openDB();
            for (int j = 0; j < abc.size(); j++) {
                cursor = d_ConsoleAppDAO.getDatabase_Column_Values_STUDENT_ATTENDANCE(abc.get(j).getSchoolId());
                cursor.moveToFirst();
                do {
                    try {

                        present_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_PRESENT")).toString());
                        absent_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_ABSENT")).toString());

                    } catch (Exception e) {
                        Log.e("exceptionfdhd", "");
                        e.printStackTrace();
                    }


                } while (cursor.moveToNext());
                cursor.close();

            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        d_ConsoleAppDAO.closeDB();


        boolean foundddddddd = false;

        for (int j = 0; j < present_ArrayList.size(); j++) {
            if (Integer.parseInt(present_ArrayList.get(j)) == 1 && Integer.parseInt(absent_ArrayList.get(j)) == 1) {

                foundddddddd = true;

            }


        }


        Log.e("count", String.valueOf(foundddddddd ? 1 : 0));
        if (foundddddddd == false) {
            Log.e("foundddddddd", "5");
            Intent notify__vertical_adapter_Intent2 = new Intent();
            notify__vertical_adapter_Intent2.setAction("MAKE_UNBOARD_ALL_VISIBLE");

            Log.v("MAKE_UNBOARD_ALL_VISIBLE_Ver_List", "1");
            context.sendBroadcast(notify__vertical_adapter_Intent2);
        }

        Log.e("present_ArrayList", present_ArrayList.toString() + "absent_ArrayList" + absent_ArrayList.toString());


    }


    /**
     * Same metres-rounded-up computation against the school position; a failure is printed and
     * gives 0.
     */
    private int getDistanceForDropTrip_BeforeDropStarted(Location targetLocation) {
        int distanceInt = 0;
        try {
            double currentLatitude = Double.parseDouble(currentLat);
            double currentLongitude = Double.parseDouble(currentLng);
            Location currentLocation = new Location("gps");

            currentLocation.setLatitude(currentLatitude);
            currentLocation.setLongitude(currentLongitude);
            Log.v("DropTrip_Loc_BeforeDrop", currentLat + ",,," + currentLng + "," + targetLocation);
            if (currentLocation != null) {
                float distance = currentLocation.distanceTo(targetLocation);
                distanceInt = (int) Math.ceil(distance);
                Log.v("Loc_distance_BeforeDrop", distance + "<<" + distanceInt);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return distanceInt;
    }


    /**
     * Same computation against the student's pickup point; a failure gives 0.
     */
    private int getDistanceForDropTrip_AfterDropStarted(Location targetLocation) {
        int distanceInt = 0;
        try {

            Location currentLocation = new Location("gps");
            double currentLatitude = Double.parseDouble(currentLat);
            double currentLongitude = Double.parseDouble(currentLng);
            currentLocation.setLatitude(currentLatitude);
            currentLocation.setLongitude(currentLongitude);

            Log.v("currentLoc_AfterDrop", currentLat + ",,," + currentLng + "," + targetLocation);
            if (currentLocation != null) {
                float distance = currentLocation.distanceTo(targetLocation);
                distanceInt = (int) Math.ceil(distance);
                Log.v("Loc_distance_AfterDrop", distance + "<<" + distanceInt);
            }
        } catch (Exception e) {

        }
        return distanceInt;
    }



    /**
     * Only after the trip has been flagged as started in STUDENT_ATTENDANCE_PREF, records the start
     * of the drop as "Drop_Started?" in STUDENT_ATTENDANCE__DROP_PREF and runs make_drop.
     * Pickup and drop trips take the same path here.
     */
    private void pre_drop_start() {

        SharedPreference sharedPreference = new SharedPreference();
        String strTripstatus = sharedPreference.GetString("tripstatus", context);
        Log.v("TripStatus_sync_service", "" + strTripstatus);
        SharedPreferences prefs = context.getSharedPreferences("STUDENT_ATTENDANCE_PREF", Context.MODE_PRIVATE);
        boolean is_Trip_Started = prefs.getBoolean("Trip_Started?", false);
        Log.e("^^^^^", "Anj_is_Trip_Started_" + is_Trip_Started);
        if (is_Trip_Started) {
            // commit writes synchronously, so make_drop and markattendance see the new flag at
            // once.
            context.getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF", Context.MODE_PRIVATE).edit().putBoolean("Drop_Started?", true).commit();

            // A status that is neither pickup nor drop still writes the flag but does not run
            // make_drop.
            try {
                //PICK UP
                if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
                    make_drop();
                    Log.v("mark_attendace_droptime_new4", "");
                }

                //DROP
                else if (strTripstatus.toUpperCase().equals("drop".toUpperCase())) {

                    make_drop();
                    Log.v("mark_attendace_droptime_new2", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Marks one waiting student as absent. Once the trip has started, the attendance row becomes
     * 0,1,0; "Absent_Boolean" is set in every case. The list is then redrawn, and on pickup trips
     * the stop list and next destination are refreshed. The call to get_Student_ATTENDANCE_Details
     * here may send MAKE_UNBOARD_ALL_VISIBLE once nobody is waiting.
     */
    private void markDrop(String admissionNo, String schoolId) {


        SharedPreferences prefs = context.getSharedPreferences("STUDENT_ATTENDANCE_PREF", Context.MODE_PRIVATE);
        boolean is_Trip_Started = prefs.getBoolean("Trip_Started?", false);


        SharedPreference absentSharedPreference = new SharedPreference();
        // Set before the trip check, so the flag is true after any call.
        absentSharedPreference.SetBoolean("Absent_Boolean", true, context);
        Log.v("Absent_Boolean22", Boolean.toString(absentSharedPreference.GetBoolean("Absent_Boolean", context)));


        if (is_Trip_Started) {


            DriverConsoleAppDAO d_ConsoleAppDAO = null;

            d_ConsoleAppDAO = new DriverConsoleAppDAO(context);


            try {
                d_ConsoleAppDAO.openDB();

                d_ConsoleAppDAO.delete_Row_From_Student_Attendance(admissionNo);
                Log.e("insertSTUDENT ATTDN TAB", "" + d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(admissionNo, schoolId, 0, 1, 0));


            } catch (Exception e) {

                e.printStackTrace();
            } finally {
                d_ConsoleAppDAO.closeDB();
            }
            get_Student_ATTENDANCE_Details();
            //Update the vertical_attendance_list
            Intent notify__vertical_adapter_Intent = new Intent();

            // Adding action to Intent
            notify__vertical_adapter_Intent.setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");

            //broadcast event
            context.sendBroadcast(notify__vertical_adapter_Intent);

            //if the trip is pick up get the next location
            SharedPreference sharedPreference = new SharedPreference();
            strTripstatus = sharedPreference.GetString("tripstatus", context);
            Log.v("TripStatus", "" + strTripstatus);
            if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
                //Update the horizontal_attendance_list
                Intent notify__horizontal_adapter_Intent = new Intent();

                // Adding action to Intent
                notify__horizontal_adapter_Intent.setAction("NOTIFY_H_LIST_ADAPTER");

                //broadcast event
                context.sendBroadcast(notify__horizontal_adapter_Intent);

                Intent notify__next_destination_call_Intent = new Intent();

                // Adding action to Intent
                notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");

                //broadcast event
                context.sendBroadcast(notify__next_destination_call_Intent);
            }
        }


    }









    /**
     * Once the trip has started, marks every student still waiting as absent and refreshes the
     * lists. It tests the field strTripstatus. markDrop has just refreshed that field when any
     * student was marked; otherwise it holds the value from onCreateView or from the last packet
     * build.
     */
    void make_drop() {

        SharedPreferences prefs = context.getSharedPreferences("STUDENT_ATTENDANCE_PREF", Context.MODE_PRIVATE);
        boolean is_Trip_Started = prefs.getBoolean("Trip_Started?", false);


        SharedPreference absentSharedPreference = new SharedPreference();
        absentSharedPreference.SetBoolean("Absent_Boolean", true, context);
        Log.v("Absent_Boolean22", Boolean.toString(absentSharedPreference.GetBoolean("Absent_Boolean", context)));


        if (is_Trip_Started) {
            // Absent marking happens before the redraw broadcast, so the list shows the new flags.
            get_Student_ATTENDANCE_Details_For_Make_Drop();

            //Update the vertical_attendance_list
            Intent notify__vertical_adapter_Intent = new Intent();
            notify__vertical_adapter_Intent.setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
            context.sendBroadcast(notify__vertical_adapter_Intent);
            Log.v("TripStatus", "" + strTripstatus);
            if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
                Intent notify__horizontal_adapter_Intent = new Intent();
                notify__horizontal_adapter_Intent.setAction("NOTIFY_H_LIST_ADAPTER");
                context.sendBroadcast(notify__horizontal_adapter_Intent);

                Intent notify__next_destination_call_Intent = new Intent();
                notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                context.sendBroadcast(notify__next_destination_call_Intent);

            }
        }


    }


    /**
     * Collects the students with present 1 and absent 1 and marks each one absent through
     * markDrop. Rows are read once per entry of abc, so one student can be collected several times
     * and is then rewritten again. MAKE_UNBOARD_ALL_VISIBLE is sent at the end whether or not
     * anybody was marked.
     */
    private void get_Student_ATTENDANCE_Details_For_Make_Drop() {
        ArrayList<String> admission_ArrayList_for_absentmarking = new ArrayList<>();
        ArrayList<String> schoolId_ArrayList_for_absentmarking = new ArrayList<>();
        ArrayList<String> admission_ArrayList = new ArrayList<>();
        ArrayList<String> schoolId_ArrayList = new ArrayList<>();
        ArrayList<String> present_ArrayList = new ArrayList<>();
        ArrayList<String> absent_ArrayList = new ArrayList<>();

        Cursor cursor = null;

        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);

        try {

            d_ConsoleAppDAO.openDB();
            for (int j = 0; j < abc.size(); j++) {
                cursor = d_ConsoleAppDAO.getDatabase_Column_Values_STUDENT_ATTENDANCE(abc.get(j).getSchoolId());
                cursor.moveToFirst();
                do {
                    try {

                        admission_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_ADMISSION_NUMBER")).toString());
                        schoolId_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_SCHOOL_ID")).toString());
                        present_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_PRESENT")).toString());
                        absent_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_ABSENT")).toString());

                    } catch (Exception e) {
                        Log.e("exceptionfdhd", "");
                        e.printStackTrace();
                    }


                } while (cursor.moveToNext());
                cursor.close();

            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        d_ConsoleAppDAO.closeDB();


        boolean foundddddddd = false;

        for (int j = 0; j < present_ArrayList.size(); j++) {
            if (Integer.parseInt(present_ArrayList.get(j)) == 1 && Integer.parseInt(absent_ArrayList.get(j)) == 1) {

                foundddddddd = true;

                admission_ArrayList_for_absentmarking.add(admission_ArrayList.get(j));
                schoolId_ArrayList_for_absentmarking.add(schoolId_ArrayList.get(j));


            }


        }


        Log.e("count", String.valueOf(foundddddddd ? 1 : 0));


        // Each collected pair is passed to markDrop in order; the two lists were filled together,
        // so their indexes line up.
        if (admission_ArrayList_for_absentmarking.size() > 0) {
            for (int m = 0; m < admission_ArrayList_for_absentmarking.size(); m++) {
                markDrop(admission_ArrayList_for_absentmarking.get(m), schoolId_ArrayList_for_absentmarking.get(m));
            }
        }
        Log.e("foundddddddd", "5");
        Intent notify__vertical_adapter_Intent2 = new Intent();
        notify__vertical_adapter_Intent2.setAction("MAKE_UNBOARD_ALL_VISIBLE");

        Log.v("MAKE_UNBOARD_ALL_VISIBLE_Ver_List", "1");
        context.sendBroadcast(notify__vertical_adapter_Intent2);

        Log.e("present_ArrayList", present_ArrayList.toString() + "absent_ArrayList" + absent_ArrayList.toString());


    }


    /**
     * initialise and eventListeners must run before startCamera, which needs faceObj, the fab
     * listener and orientationListener. Any open camera is released first so Camera.open can take
     * it again.
     */
    void call_livereco() {
        initialise();
        eventListeners();

        if (cameraObj != null) {
            stopCamera();
        }
        startCamera();
    }

    /**
     * The fab flips cameraFacingFront and its icon, then reopens the camera on the other side. The
     * orientation listener is passed to the preview but ignores orientation changes, so the fixed
     * rotationAngle stays in use.
     */
    private void eventListeners() {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // checking the camera is front or back
                // swapping the camera
                if (cameraFacingFront) {
                    fab.setImageResource(R.drawable.ic_camera_rear_variant);
                    cameraFacingFront = false;
                } else {
                    fab.setImageResource(R.drawable.ic_camera_front_variant);
                    cameraFacingFront = true;
                }

                // restarting the camera instance
                stopCamera();
                startCamera();
            }
        });

        // Initializing Orientation Listener
        orientationListener = new OrientationEventListener(context) {

            // not used
            @Override
            public void onOrientationChanged(int orientation) {
            }
        };
    }

    /* method that helps in initializing the variables */
    private void initialise() {

        // get fragment context
        context = getActivity();

        // reuse the FacialProcessing instance held by the home screen
        faceObj = HomeScreenActivity.faceObj;

        // Android fab view
        fab = (FloatingActionButton) student_View.findViewById(R.id.fab);

        // A new detector is built on every initialise call, which call_livereco and both enrolment
        // paths make.
        faceDetector =
                new FaceDetector.Builder(context)
                        .setTrackingEnabled(true)
                        .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                        .build();


    }

    /**
     * The preview callback is cleared before release so no frame arrives for a released camera.
     * The preview view is removed so the next startCamera can add a new one.
     */
    private void stopCamera() {
        // release the camera and remove its preview
        if (cameraObj != null) {
            cameraObj.stopPreview();
            cameraObj.setPreviewCallback(null);
            preview.removeView(mPreview);
            cameraObj.release();
        }

        cameraObj = null;
    }

    /**
     * Opens the chosen camera, adds a new preview surface and installs the frame callback. Each
     * frame goes to FacialProcessing in video mode. When faces are found, their coordinates are
     * mapped to the preview size and a new DrawView replaces the old overlay; its onDraw may mark
     * attendance.
     */
    private void startCamera() {
        if (cameraFacingFront) {
            // FRONT_CAMERA_INDEX and BACK_CAMERA_INDEX hold 1 and 0.
            cameraObj = Camera.open(FRONT_CAMERA_INDEX);
        } else {
            cameraObj = Camera.open(BACK_CAMERA_INDEX);
        }

        // The preview surface receives the camera and the orientation listener created in
        // eventListeners.
        mPreview = new CameraSurfacePreview(context, cameraObj, orientationListener);

        preview = (FrameLayout) student_View.findViewById(R.id.cameraPreview2);

        preview.addView(mPreview);



        // Frames arrive through this callback as long as the preview runs; stopCamera clears it.
        cameraObj.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // Process the video frame for face detection
                faceObj.setProcessingMode(FacialProcessing.FP_MODES.FP_MODE_VIDEO);


                // setFrame returns whether the frame was accepted, and faces are read only then.
                // The boolean passed to it follows cameraFacingFront.
                boolean ProcessingMode = false;
                if (cameraFacingFront) {
                    ProcessingMode = faceObj.setFrame(data, frameWidth, frameHeight, true, rotationAngle);
                } else {
                    ProcessingMode = faceObj.setFrame(data, frameWidth, frameHeight, false, rotationAngle);
                }


                if (ProcessingMode) {
                    int numFaces = faceObj.getNumFaces();
                    if (numFaces == 0) {
                        Log.d("TAG", "No Face Detected");
                        // With no faces, the overlay is replaced by an empty one only if an
                        // overlay already exists.
                        if (drawView != null) {
                            preview.removeView(drawView);

                            drawView = new DrawView(context, null, false, data, camera);

                            preview.addView(drawView);
                        }
                    } else {

                        faceArray = faceObj.getFaceData();


                        if (faceArray == null) {
                            Log.e("TAG", "Face array is null");
                        } else {
                            int previewWdith = mPreview.getWidth();
                            int previewHeight = mPreview.getHeight();


                            // map face coordinates onto the preview surface
                            faceObj.normalizeCoordinates(previewWdith, previewHeight);

                            // A new DrawView is built for every frame with faces, and each one
                            // loads the recognition map again in its constructor.
                            preview.removeView(drawView);

                            drawView = new DrawView(context, faceArray, true, data, camera);

                            preview.addView(drawView);


                        }
                    }

                }
            }
        });

        // Read right after the callback is installed, from the camera's current preview size.
        frameWidth = cameraObj.getParameters().getPreviewSize().width;
        frameHeight = cameraObj.getParameters().getPreviewSize().height;
    }


    private static final int SELECT_PICTURE_FROM_GALLERY = 500;

    /**
     * Builds the upload body for the student tapped in the list. photoBitmap must already hold the
     * new photo; it is sent as a 200 by 200 JPEG in base64, along with the device language. A JSON
     * error leaves only the keys added so far.
     */
    public JSONObject getInputForProfileUpdate() {
        String customerId = new SharedPreference().GetString("customerid", context);
        String apikey = new SharedPreference().GetString("apikey", context);
        JSONObject inputForProfileUpdate = new JSONObject();
        try {
            inputForProfileUpdate.put("customer_id", customerId);
            inputForProfileUpdate.put("api_key", apikey);
            inputForProfileUpdate.put("student_id",student_id_from_interface);
            inputForProfileUpdate.put("profile_pic",encodeTobase64(photoBitmap));

            String language_Trans = Locale.getDefault().getLanguage();
            inputForProfileUpdate.put("language", language_Trans);
        } catch (JSONException e) {

        }
        return inputForProfileUpdate;
    }



    /**
     * With redirection, the notification list replaces this fragment and the title changes.
     * Otherwise the home activity is started with NEW_TASK and CLEAR_TOP, which clears activities
     * above an existing home screen.
     */
    @Override
    public void onBackPressedCallback() {
        if(redirection != false) {
            Fragment fragment = new NotificationFragment();
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(context.getResources().getString(R.string.notifications_txt));

        } else{
            Intent intent = new Intent(context, HomeScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Writes the frame to imagefile as a JPEG at quality 100, but only when the preview format is
     * NV21. Other formats write nothing, and all errors are caught.
     */
    private void storeimage(byte[] imagedata, Camera camera) {
        try {

            Camera.Parameters parameters1 = camera.getParameters();
            int width1 = parameters1.getPreviewSize().width;
            int height1 = parameters1.getPreviewSize().height;
            int picforamt;
            picforamt = parameters1.getPreviewFormat();
            if(picforamt == ImageFormat.NV21) {

                int w = width1;
                int h = height1;

                Rect rect = new Rect(0, 0, w, h);
                YuvImage yuvimage = new YuvImage(imagedata,
                        ImageFormat.NV21, w, h, null);
                FileOutputStream outputStream; // fos
                try {
                    outputStream = new FileOutputStream(imagefile);
                    yuvimage.compressToJpeg(rect, 100,
                            outputStream);
                    outputStream.flush();
                    outputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Chooses the Identified or Unknown folder on external storage, or the app cache when storage
     * is not mounted. The file is named by the current second, so two frames in the same second
     * share a name and the later one overwrites the earlier.
     */
    private void createfile(boolean identifiedperson) {
        File mediaStorageDir;
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            if(identifiedperson){
                mediaStorageDir =  new File(Environment.getExternalStorageDirectory(),"Contactless/Identified");
            } else {
                mediaStorageDir =  new File(Environment.getExternalStorageDirectory(),"Contactless/Unknown");
            }
        } else {
            mediaStorageDir = context.getCacheDir();
        }
        if (!mediaStorageDir.exists()){
            if (identifiedperson) {
                if (!mediaStorageDir.mkdirs()) {
                    Log.d("Contactless/Identified", "Oops! Failed create Contactless/Identified directory");

                }
            }
            else {
                if (!mediaStorageDir.mkdirs()) {
                    Log.d("Contactless/Unknown", "Oops! Failed create Contactless/Unknown directory");

                }
            }

        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        imagefile = new File(mediaStorageDir.getPath() + File.separator + "trip" + timeStamp + ".jpeg");
    }

    /**
     * Copies the saved trip id set into the shared static list that the Realm lookups read. It
     * expects the preference to exist, because new ArrayList on a null set throws.
     */
    private void retrieveSelectedTripIdlist() {
        SharedPreferences preferences = context.getSharedPreferences("selectedTripIdListPref", Context.MODE_PRIVATE);
        Set<String> setValue = preferences.getStringSet("selectedTripIdList", null);
        ArrayList<String> selectedarray = new ArrayList<String>(setValue);
        StringConstants.selectedTripIdList.clear();
        for (int k = 0; k < selectedarray.size(); k++) {

            StringConstants.selectedTripIdList.add(selectedarray.get(k));
        }
        Log.e("selectedTripIdListsss", StringConstants.selectedTripIdList.toString());
    }

    /**
     * Maps card ids to face recognition ids for the selected trips. Returns null when no trip is
     * selected.
     */
    public HashMap<String, String> retrieveHashFromLocal() {
        HashMap<String, String> hash = null;
        Realm realm = Realm.getDefaultInstance();
        Log.e("selectedTripIdList", "" + StringConstants.selectedTripIdList.toString());
        if (!StringConstants.selectedTripIdList.isEmpty()) {
            JSONArray array = new JSONArray(StringConstants.selectedTripIdList);
            try {
                RealmResults<StudentDetailsTable> results = RealmDatabaseHelper.getStudentsDetailsBytripId(array.toString(), realm);
                hash = new HashMap<>();
                for (int j = 0; j < results.size(); ++j) {
                    String key = results.get(j).getMifare_id();
                    String value = results.get(j).getFace_recoginition_id();
                    Log.e("hashvalueshome", "" + key + "##" + value);
                    hash.put(key, value);
                }
            } finally {
                realm.close();
            }

        }
        return hash;
    }

    /**
     * Removes the card's face entry from Realm, only on devices where face recognition is
     * supported.
     */
    void deleteStudentfromRecognition(String mifareid) {
        Log.e("mifare_id_for_delete", mifareid);
        if(HomeScreenActivity.isSupported) {
            Realm realm = Realm.getDefaultInstance();
            try {
                RealmDatabaseHelper.deleteStudentByMifareId(mifareid,realm);
            }
            finally {
                realm.close();
            }
        }
    }

    /**
     * True when any Realm entry for the selected trips has this card id; setting j to the size
     * ends the loop at the first match. With no selected trips it is false.
     */
    boolean isFaceRecognitionIdGeneratedOrNot(String mifareid) {
        boolean isgenerated = false;
        Realm realm = Realm.getDefaultInstance();
        Log.e("selectedTripIdList", "" + StringConstants.selectedTripIdList.toString());
        if (!StringConstants.selectedTripIdList.isEmpty()) {
            JSONArray array = new JSONArray(StringConstants.selectedTripIdList);
            try {
                RealmResults<StudentDetailsTable> results = RealmDatabaseHelper.getStudentsDetailsBytripId(array.toString(), realm);
                for (int j = 0; j < results.size(); ++j) {
                    if (results.get(j).getMifare_id().equals(mifareid)) {
                        isgenerated = true;
                        j = results.size();
                    }

                }
            } finally {
                realm.close();
            }
        }
        Log.e("isFaceRecognitionIdGeneratedOrNot", mifareid.toString()+isgenerated);
        return isgenerated;
    }

    void show_mifare_facereco_btns() {
        face_reco_Button.setVisibility(View.VISIBLE);
    }

    void hide_mifare_facereco_btns() {
        face_reco_Button.setVisibility(View.INVISIBLE);
    }

    /**
     * Offers camera or gallery. The chosen source reports back through onActivityResult with its
     * request code.
     */
    void update_profile() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getResources().getString(R.string.Choose_image_by_using)).setTitle(getResources().getString(R.string.app_name));
        builder.setPositiveButton(getResources().getString(R.string.camera), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                captureImage();
            }
        }).setNegativeButton(getResources().getString(R.string.Gallery), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, SELECT_PICTURE_FROM_GALLERY);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Scales to 200 by 200 without filtering, compresses to JPEG and encodes the bytes.
     * Base64.DEFAULT inserts line breaks into long output.
     */
    public static String encodeTobase64(Bitmap image) {
        image = Bitmap.createScaledBitmap(image, 200, 200, false);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail JPEG allows.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        Log.e("Base 64 String", imageEncoded);

        return imageEncoded;
    }

    private boolean isDeviceSupportCamera() {
        if (context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /**
     * fileUri is kept in the field so the result handler can read the file the camera wrote. When
     * no output file can be made, Uri.fromFile throws and the capture is not started.
     */
    private void captureImage() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the capture target and the gallery path so they survive the activity being recreated
     * while the camera or gallery is open.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            outState.putParcelable("file_uri", fileUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            outState.putString("imgDecodableString", imgDecodableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Uri getOutputMediaFileUri(int type) {
        // Uri.fromFile throws on a null file, and captureImage catches that.
        return Uri.fromFile(getOutputMediaFile(type, context));
    }

    /**
     * Returns a timestamped file in the "TM Uploads" folder on external storage, or in the cache
     * when storage is not mounted. Returns null when the folder cannot be created or the type is
     * not MEDIA_TYPE_IMAGE.
     */
    private static File getOutputMediaFile(int type, Context context) {
        File mediaStorageDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mediaStorageDir = new File(Environment.getExternalStorageDirectory(),
                    "TM Uploads");
        } else {
            mediaStorageDir = context.getCacheDir();
        }

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("TM Uploads", "Oops! Failed create "
                        + "TM Uploads" + " directory");

                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        }else {
            return null;
        }
        return mediaFile;
    }

    /**
     * Camera results are read from fileUri. Gallery results are resolved to a file path through
     * the media store's DATA column, and any failure there is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("resulttttttts", "" + requestCode);
        Log.e("resultCodes", "" + resultCode);
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            // A cancelled capture leaves the previous photoBitmap untouched.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    previewCapturedImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // When an Image is picked
        if (requestCode == SELECT_PICTURE_FROM_GALLERY && resultCode == Activity.RESULT_OK
                && null != data) {
            try {
                // Get the Image from data
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Get the cursor
                Cursor cursor = getActivity().getContentResolver().query(selectedImage,
                        filePathColumn, null, null,
                        null);
                // Move to first row
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // The DATA column gives a file path, which rotateSolution then reads directly.
                imgDecodableString = cursor.getString(columnIndex);
                cursor.close();
                previewGalleryImage(imgDecodableString);

            } catch (Exception e) {

            }

        }
    }

    /**
     * Loads the captured file upright and scaled, keeps it in photoBitmap for the upload, and
     * continues with enrolment or upload.
     */
    private void previewCapturedImage() {
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;

            Bitmap bitmap = rotateSolution(fileUri.getPath());
            photoBitmap = bitmap;

            show_updateDialog();

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as previewCapturedImage, but for a gallery path.
     */
    private void previewGalleryImage(String path) {
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            Bitmap bitmap = rotateSolution(path);
            photoBitmap = bitmap;
            show_updateDialog();

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    // Rotates the image at the given path by its EXIF orientation and scales it to 200x200
    public Bitmap rotateSolution(String filepath) {
        // Decodes at half size (inSampleSize 2), rotates by the EXIF orientation (ROTATE_90 gives
        // 90 degrees) and scales to 200 by 200. An I/O or memory error leaves correctBmp null. The
        // final scaling then throws NullPointerException, which both preview methods catch.
        Bitmap correctBmp = null;
        try {
            File f = new File(filepath);

            ExifInterface exif = new ExifInterface(f.getPath());

            int orientation_ = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int orientation = 0;
            if (orientation_ == ExifInterface.ORIENTATION_ROTATE_90) {
                orientation = 90;
            } else if (orientation_ == ExifInterface.ORIENTATION_ROTATE_180) {
                orientation = 180;
            } else if (orientation_ == ExifInterface.ORIENTATION_ROTATE_270) {
                orientation = 270;
            }

            Matrix mat = new Matrix();
            mat.postRotate(orientation);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            FileInputStream fis = new FileInputStream(f);
            Bitmap bmp;
            try {
                bmp = BitmapFactory.decodeStream(fis, null,
                        options);
            } finally {
                fis.close();
            }

            correctBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                    bmp.getHeight(), mat, true);
        } catch (IOException e) {
            Log.w("TAG", "-- Error in setting image");
        } catch (OutOfMemoryError oom) {
            Log.w("TAG", "-- OOM Error in setting image");
        }
        // Scaling here uses filtering, unlike encodeTobase64.
        return Bitmap.createScaledBitmap(correctBmp, 200, 200, true);
    }

    /**
     * Joins the device's brand, product and device strings with '/' and compares the result
     * against a fixed list.
     */
    public boolean hasImageCaptureBug() {

        // list of known devices that have the bug
        ArrayList<String> devices = new ArrayList<String>();
        devices.add("android-devphone1/dream_devphone/dream");
        devices.add("generic/sdk/generic");
        devices.add("vodafone/vfpioneer/sapphire");
        devices.add("tmobile/kila/dream");
        devices.add("verizon/voles/sholes");
        devices.add("google_ion/google_ion/sapphire");

        return devices.contains(android.os.Build.BRAND + "/" + android.os.Build.PRODUCT + "/"
                + android.os.Build.DEVICE);

    }

    /**
     * Deletes a directory tree depth first, since a directory must be empty before delete
     * succeeds.
     */
    public void deletefunction(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deletefunction(child);

        fileOrDirectory.delete();
    }

    /**
     * On supported devices the photo is enrolled first, and the upload starts from the enrolment.
     * Otherwise it is uploaded directly with the face flag false.
     */
    void show_updateDialog() {
        if(HomeScreenActivity.isSupported){
            // The card id, photo and name are those of the row tapped in the list.
            getFaceRecognitionId(mifare_id_from_interface,photoBitmap,true,name_from_interface);
        }else {
            updateProfileToServer(false);
        }
    }

    /**
     * Posts the profile update. On a true result, the matching row in abc gets the decoded image
     * URL and face flag, the list is redrawn, and the stored response is updated. With idgenerated
     * false, the card's face entry is also removed from Realm.
     */
    private void updateProfileToServer(boolean idgenerated) {
        transparentProgressDialog = new TransparentProgressDialog(context,R.drawable.greenspinner);
        transparentProgressDialog.show();
        String tag_json_obj = "profile_req";
        UrlContainer url_Container = new UrlContainer();
        String url =  url_Container.Student_Profile_Update_Url;
        Log.e("url", url);

        JSONObject jsonObject = new JSONObject();
        jsonObject = getInputForProfileUpdate();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Runs on the main thread, where Volley delivers responses.
                        Log.d("response", response.toString());
                        // The progress dialog is closed when any response arrives. The error
                        // listener below closes it on network failure.
                        transparentProgressDialog.dismiss();
                        try {
                            // A missing "result" throws, which is caught and leaves the list as it
                            // was.
                            Boolean result = response.getBoolean("result");
                            if (result) {
                                try {
                                    String  image_url = response.getString("image_url");
                                    // The server's URL is decoded as UTF-8 before it replaces the
                                    // row's photo.
                                    image_url = URLDecoder.decode(image_url, "UTF-8");
                                    Log.e("modelcalss",""+abc.size());


                                    for (int i=0;i<abc.size();i++){

                                        // Matches on the student id saved when the row was tapped;
                                        // setting i to the size ends the loop after the first
                                        // match.
                                        if(abc.get(i).getStudent_id().equals(student_id_from_interface)){
                                            Log.e("ivalue",""+i);
                                            Log.e("name",abc.get(i).getname());

                                            Log.e("image",abc.get(i).get_Photo());
                                            abc.get(i).set_Photo(image_url);
                                            if(idgenerated) {
                                                abc.get(i).setIs_facerecognition_id_generated(true);
                                            } else {
                                                abc.get(i).setIs_facerecognition_id_generated(false);
                                                deleteStudentfromRecognition(mifare_id_from_interface);
                                            }
                                            new_student_adapter.notifyDataSetChanged();
                                            studentList_DetailsListView.invalidateViews();
                                            i=abc.size();
                                            Log.e("abcsize",""+abc.size());

                                            // The new URL is also written into the stored
                                            // response, so the next rebuild of abc keeps it.
                                            update_Student_Details_Response_Object_Into_Data_Base(image_url);
                                        }
                                    }

                                } catch (Exception e) {

                                }
                            }

                        } catch (JSONException e) {

                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("error", error.toString());
                // A network or server error only closes the dialog; the list keeps its old photo.
                transparentProgressDialog.dismiss();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    /**
     * Detects faces in the photo. Each face not yet known gets a new id from addPerson, which is
     * stored with the card id for the selected trips; the album is then saved and the upload runs
     * with true. A known face shows a toast and uploads with false. With several faces, the upload
     * runs once per face. When setBitmap fails, nothing else happens.
     */
    private void getFaceRecognitionId(String mifareid, Bitmap bitmap, boolean isShowFaceReco, String studentname) {

        initialise();
        retrieveHashFromLocal();
        // setBitmap runs detection on the still photo, and faces are read only when it succeeds.
        Boolean result = faceObj.setBitmap(bitmap);
        if (result) {
            faceArray = faceObj.getFaceData();
            if (faceArray != null) {
                Log.e("faceArray",""+mifareid+"&&"+isShowFaceReco+"$$"+faceArray.toString());

                for (int i = 0; i < faceArray.length; i++) {
                    // A negative person id means the face is not yet in the album.
                    if (faceArray[i].getPersonId() < 0) { // Person ID  is unknown
                        arrayPosition = i;
                        if (faceArray[i].getPersonId() < 0) {
                            arrayPosition = i;
                            // addPerson adds the face at this index to the album and returns the
                            // new person id, which is stored against the card id.
                            int results = faceObj.addPerson(arrayPosition);
                            String person_id = Integer.toString(faceArray[i].getPersonId());
                            String eye_gazePoint = faceArray[i].getEyeGazePoint().toString();
                            String eye_horizontal_gazeAngle = Integer.toString(faceArray[i].getEyeHorizontalGazeAngle());
                            String eye_vertical_gazeAngle = Integer.toString(faceArray[i].getEyeVerticalGazeAngle());
                            String right_eye_blink = Integer.toString(faceArray[i].getRightEyeBlink());
                            String left_eye_blink = Integer.toString(faceArray[i].getLeftEyeBlink());
                            String pitch = Integer.toString(faceArray[i].getPitch());
                            String roll = Integer.toString(faceArray[i].getRoll());
                            String yaw = Integer.toString(faceArray[i].getYaw());
                            String smile_value = Integer.toString(faceArray[i].getSmileValue());
                            Integer face_recognition_confidence = faceArray[i].getRecognitionConfidence();
                            String selectedPersonId = Integer.toString(faceArray[i].getPersonId());
                            JSONObject facevalues = new JSONObject();
                            try {
                                facevalues.put("person_id", person_id);
                                facevalues.put("eye_gazePoint", eye_gazePoint);
                                facevalues.put("eye_horizontal_gazeAngle", eye_horizontal_gazeAngle);
                                facevalues.put("eye_vertical_gazeAngle", eye_vertical_gazeAngle);
                                facevalues.put("right_eye_blink", right_eye_blink);
                                facevalues.put("left_eye_blink", left_eye_blink);
                                facevalues.put("person_id", person_id);
                                facevalues.put("pitch", pitch);
                                facevalues.put("roll", roll);
                                facevalues.put("yaw", yaw);
                                facevalues.put("smile_value", smile_value);
                                facevalues.put("face_recognition_confidence", face_recognition_confidence);
                                facevalues.put("selectedPersonId", selectedPersonId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.e("facevalues", facevalues.toString());
                            Log.e("hashvalues", "" + mifareid + "$$$" + Integer.toString(results));

                            // With no trip selected, nothing is stored and no upload starts for
                            // this face.
                            if (!StringConstants.selectedTripIdList.isEmpty()) {
                                JSONArray array = new JSONArray(StringConstants.selectedTripIdList);

                                RealmDatabaseHelper.storeStudentDetails(array.toString(), mifareid, Integer.toString(results), studentname);

                                saveAlbum(array.toString());
                                updateProfileToServer(true);
                            }

                        }
                    } else {
                        Log.e("faceArray[i].getPersonId()", "" + faceArray[i].getPersonId());
                        Toast.makeText(context, "Similar face already exists." ,Toast.LENGTH_SHORT).show();
                        updateProfileToServer(false);
                    }
                }
            } else {
                Toast.makeText(context, getString(R.string.no_face_detect), Toast.LENGTH_LONG).show();
                updateProfileToServer(false);
            }
        }
    }

    /**
     * A non-cancellable dialog, centred horizontally, showing a 60 by 60 image that spins once
     * every three seconds.
     */
    private class TransparentProgressDialog extends Dialog
    {
        private ImageView iv;
        public TransparentProgressDialog(Context context, int resourceIdOfImage)
        {
            super(context, R.style.TransparentProgressDialog);
            WindowManager.LayoutParams wlmp = getWindow().getAttributes();
            wlmp.gravity = Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(wlmp);
            setTitle(null);
            setCancelable(false);
            setOnCancelListener(null);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    60, 60);
            iv = new ImageView(context);
            iv.setImageResource(resourceIdOfImage);
            layout.addView(iv, params);
            addContentView(layout, params);
        }
        @Override
        public void show()
        {
            // The animation is started on the UI thread after the dialog is shown.
            super.show();
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Rotates around the image centre from 0 to 360 degrees at constant speed,
                    // repeating without end.
                    RotateAnimation anim = new RotateAnimation(0.0f, 360.0f , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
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
     * Serialises the recognition album and stores it for the trip ids as the text Arrays.toString
     * produces, such as "[12, -3, 7]". The write runs asynchronously on a background Realm, so
     * this instance can be closed right after scheduling it.
     */
    public void saveAlbum(final String tripId) {
        //Get the face recognition album buffer which contains the features of enrolled persons
        final byte[] albumBuffer = faceObj.serializeRecogntionAlbum();
        Realm realm = Realm.getDefaultInstance();
        try {
            // The transaction runs on a background thread with its own Realm.
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    final AlbumTable albumTable = new AlbumTable();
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
                    // Transaction failed and was automatically canceled.
                    Log.e("fail", "fail");
                }
            });
        } finally {
            realm.close();
        }
    }
    /**
     * Writes the new photo URL into the matching entry of the trip's stored response and saves the
     * response back. It also copies the response to the STUDENT_RESPONSE preference and sets
     * studentListApiCall. If parsing fails, the response that was read is written back unchanged.
     */
    private void update_Student_Details_Response_Object_Into_Data_Base(String imageurl)
    {
        String output = "";
        int trip_Id;
        trip_Id = new SharedPreference().GetInt("selectedtripid",context);
        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
        try
        {
            d_ConsoleAppDAO.openDB();

            Cursor cursor = d_ConsoleAppDAO.getDatabaseValues_STUDENT_DETAIL(trip_Id);
            // The last row's response is used, as in onCreateView.
            cursor.moveToFirst();
            do
            {
                try
                {
                    output = cursor.getString(cursor.getColumnIndex("STUDENT_DETAILS_RESPONSE")).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
            if (cursor != null)
                cursor.close();
            try
            {
                JSONObject student_Response_JsonObject = new JSONObject(output);
                JSONArray student_Response_JsonArray = new JSONArray();
                student_Response_JsonArray = student_Response_JsonObject.getJSONArray("list");
                for(int k = 0;k<student_Response_JsonArray.length();k++)
                {
                    // Only the first matching student is updated; setting k to the length ends the
                    // loop.
                    if (student_Response_JsonArray.getJSONObject(k).getString("student_id").equals(student_id_from_interface))
                    {
                        student_Response_JsonObject.getJSONArray("list").getJSONObject(k).put("student_profilepicture", imageurl);
                        output = student_Response_JsonObject.toString();
                        k=student_Response_JsonArray.length();
                    }
                }
            }
            catch (Exception e){}
            try
            {
                // The old row is deleted before the new one is inserted, so the trip keeps one
                // stored response.
                d_ConsoleAppDAO.delete_Trip_Id_From_Student_Detail(trip_Id);
            }
            catch (Exception e){e.printStackTrace();}
            Log.e("insertSTUDENT_DETAI_TAB",""+d_ConsoleAppDAO.insert_STUDENT_DETAILS(trip_Id, output));
            SharedPreferences preferences22 = context.getSharedPreferences("STUDENT_RESPONSE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor22 = preferences22.edit();
            editor22.putString("student_Response",output);
            editor22.commit();
            StringConstants.studentListApiCall = true;
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        } finally
        {
            d_ConsoleAppDAO.closeDB();
        }
    }
    /**
     * Downloads the added student's photo from the server domain followed by its stored path. The
     * download callback continues with enrolment.
     */
    void add_new_searchstudent_image_to_face_reco()
    {
        //Load the student's photo and enrol it for face recognition
        if (HomeScreenActivity.isSupported)
        {
            transparentProgressDialog = new TransparentProgressDialog(context, R.drawable.greenspinner);
            transparentProgressDialog.show();
            // urlContainer.DomainURL is prefixed to the stored photo path.
            loadImage(context,urlContainer.DomainURL+student_photo);
        }
    }
    /**
     * Same detection and enrolment as getFaceRecognitionId, but for the student from the
     * arguments. Instead of uploading, it updates that row's face flag. The progress dialog is
     * dismissed when the update is done or when detection fails.
     */
    void getFaceRecognitionIdForNewSearchStudent(String mifareid,Bitmap bitmap,boolean isShowFaceReco,String studentname)
    {

        initialise();
        retrieveHashFromLocal();
        // Detect faces in the bitmap
        boolean result = faceObj.setBitmap(bitmap);
        // When detection fails, only the dialog is closed; the row's face flag is not changed.
        if(result)
        {
            faceArray = faceObj.getFaceData();
            if(faceArray!=null)
            {
                Log.e("faceArray",""+mifareid+"&&"+isShowFaceReco+"$$"+faceArray.toString());
                for(int i=0;i<faceArray.length;i++)
                {
                    if(faceArray[i].getPersonId()<0)
                    {
                        arrayPosition = i;
                        int newID = -1;
                        if (faceArray[i].getPersonId() < 0) // For IDs less than 0, add a person
                        {
                            arrayPosition = i;
                            //Add a new person; the returned ID identifies it in the recognition album
                            newID = faceObj.addPerson(arrayPosition);
                            {
                                String person_id = Integer.toString(faceArray[i].getPersonId());
                                String eye_gazePoint = faceArray[i].getEyeGazePoint().toString();
                                String eye_horizontal_gazeAngle = Integer.toString(faceArray[i].getEyeHorizontalGazeAngle());
                                String eye_vertical_gazeAngle = Integer.toString(faceArray[i].getEyeVerticalGazeAngle());
                                String right_eye_blink = Integer.toString(faceArray[i].getRightEyeBlink());
                                String left_eye_blink = Integer.toString(faceArray[i].getLeftEyeBlink());
                                String pitch = Integer.toString(faceArray[i].getPitch());
                                String roll = Integer.toString(faceArray[i].getRoll());
                                String yaw = Integer.toString(faceArray[i].getYaw());
                                String smile_value = Integer.toString(faceArray[i].getSmileValue());
                                Integer face_recognition_confidence = faceArray[i].getRecognitionConfidence();
                                String selectedPersonId = Integer.toString(faceArray[i].getPersonId());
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
                                Log.e("facevalues", "" + jsonObject.toString());
                                Log.e("hashvalues", "" + mifareid + "$$$" + Integer.toString(newID));
                                if (!StringConstants.selectedTripIdList.isEmpty())
                                {
                                    JSONArray jsonArray = new JSONArray(StringConstants.selectedTripIdList);
                                    RealmDatabaseHelper.storeStudentDetails(jsonArray.toString(),mifareid,Integer.toString(newID),studentname);
                                    saveAlbum(jsonArray.toString());
                                    update_student_list_after_new_search_student_id_generated(true);
                                }
                            }
                        }
                    }
                    else
                    {
                        Log.e("faceArray[i].getPersonId()",""+faceArray[i].getPersonId());
                        Toast.makeText(context, "Similar face already exists.", Toast.LENGTH_SHORT).show();
                        update_student_list_after_new_search_student_id_generated(false);
                    }
                }
            }
            else
            {
                Toast.makeText(context, getString(R.string.no_face_detect), Toast.LENGTH_LONG).show();
                update_student_list_after_new_search_student_id_generated(false);
            }
        }
        else
        {
                try {
                    transparentProgressDialog.dismiss();
                } catch (Exception e) {
                }
        }
    }

    /**
     * Finds the row for the student from the arguments, sets its face flag, removes the Realm
     * entry when no id was created, and redraws the list. The progress dialog is closed in every
     * case.
     */
    void update_student_list_after_new_search_student_id_generated(boolean idgenerated)
    {
        try
        {
            Log.e("modelcalss",""+abc.size());
            for (int i = 0; i < abc.size(); i++) {
                // Compares with student_id from the arguments, not with the row tapped in the
                // list.
                if (abc.get(i).getStudent_id().equals(student_id)) {
                    Log.e("ivalue",""+i);
                    Log.e("name",abc.get(i).getname());
                    Log.e("image",abc.get(i).get_Photo());
                    if(idgenerated)
                    {
                        abc.get(i).setIs_facerecognition_id_generated(true);
                    }
                    else
                    {
                        abc.get(i).setIs_facerecognition_id_generated(false);
                        // The card id used here is studentMifareId, the one from the arguments.
                        deleteStudentfromRecognition(studentMifareId);
                    }
                    new_student_adapter.notifyDataSetChanged();
                    studentList_DetailsListView.invalidateViews();
                    i=abc.size();
                    Log.e("abcsize",""+abc.size());
                }
            }
        } catch (Exception e) {}
        try {
            transparentProgressDialog.dismiss();
        } catch (Exception e) {
        }
    }
    /**
     * Keeps the Picasso target in a list while loading. A failed load closes the progress dialog.
     */
    void loadImage(Context context,String url)
    {
        targets = new ArrayList<Target>();
        mTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap b, Picasso.LoadedFrom from)
            {

                Log.e("success","s");
                        // Picasso delivers the bitmap on the main thread, so enrolment runs there.
                        getFaceRecognitionIdForNewSearchStudent(studentMifareId,b,true,student_name);

            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                Log.e("success","n");
                try {
                    transparentProgressDialog.dismiss();
                } catch (Exception e) {
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                Log.e("started","y");
            }
        };

        // Keep a strong reference so the target is not garbage collected while loading
        targets.add(mTarget);

        Picasso.with(context).load(url).into(mTarget);

    }

    /**
     * True when no signal row of the current school has status 1, meaning nobody is boarded. A
     * "school_id" that is not integer text falls back to 0.
     */
    boolean check_need_to_hide_face_reco_and_mifarebuttons()
    {

        int id = 0;
        try {
            id = Integer.parseInt(new SharedPreference().GetString("school_id", context));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ArrayList<String> signal_status_ArrayList = new ArrayList<String>();
        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
        d_ConsoleAppDAO.openDB();
        Cursor cursor = d_ConsoleAppDAO.getDatabaseValues_STUDENT_SIGNAL_STATUS(id);
        cursor.moveToFirst();
        do {
            try {
                // Status text is parsed below, so a non-numeric value there throws out of this
                // method.
                signal_status_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_SIGNAL_STATUS")).toString());
            } catch (Exception e) {
                Log.e("exceptionfdhd", "");
                e.printStackTrace();
            }
        } while (cursor.moveToNext());
        if (cursor != null)
            cursor.close();
        d_ConsoleAppDAO.closeDB();
        boolean isZero = false;
        for (int j = 0; j < signal_status_ArrayList.size(); j++) {
            // Status 1 is written when a student is boarded individually or by board-all.
            if (Integer.parseInt(signal_status_ArrayList.get(j)) == 1) {
                isZero = true;
            }
        }
        if (!isZero)
            return true;
        else
            return false;
    }

   /**
    * Returns the "is_visible" flag written by the board-all broadcasts, or false when it was never
    * written.
    */
   boolean is_ryt_to_show_drop_start_layer()
    {
      SharedPreferences sharedPreferences = context.getSharedPreferences("DROP_START_LAYER_VISIBILITY", Context.MODE_PRIVATE);
      boolean  is_visible = sharedPreferences.getBoolean("is_visible", false);
       return is_visible;
  }

    /**
     * When a school is selected, makes "school_id" match the spinner's school, using the last
     * matching row. With no match, it stores "".
     */
    public void setSchoolId() {
        int position = new SharedPreference().GetInt("spinner_pos",context);
        String selectedSchoolId = new SharedPreference().GetString("school_id",context);
        if(position > 0) {
            String spinnerSelectedSchoolId = "";
            schoolName = String.valueOf(spinner.getSelectedItem());
            for(int i = 0; i < abc.size(); i++) {
                // Case-insensitive school name match, as in the spinner listener.
                if(abc.get(i).getSchool_name().toUpperCase().equals(schoolName.toUpperCase())) {
                    spinnerSelectedSchoolId = abc.get(i).getSchoolId();
                }
            }
            // The preference is written only when the id differs.
            if(!spinnerSelectedSchoolId.equals(selectedSchoolId)) {
                new SharedPreference().SetString("school_id",spinnerSelectedSchoolId,context);
            }
        }
    }

    /**
     * Same test as FindIsDropStarted: whether the school is in the "drop_start" set.
     */
    public boolean isUnboardSchoolStarted(String schoolId) {

        Set<String> boardCompetedSchools = new SharedPreference().GetStringSet("drop_start",context);
        if (boardCompetedSchools!=null && boardCompetedSchools.size() > 0) {
            if (boardCompetedSchools.contains(schoolId)) {
                return  true;
            } else {
                return  false;
            }
        }
        return false;

    }

    public int getSpinnerPosition() {
        return new SharedPreference().GetInt("spinner_pos",context);
    }

    /********************************Face Reco start here***********************************************/

    //Implementation of extends SurfaceView
    public class DrawView extends SurfaceView
    {
        /**
         * One overlay per processed frame. It holds that frame's faces, raw bytes and camera, so
         * onDraw can label faces, mark attendance and save the frame.
         */
        private String mlatitude;
        private String mlongitude;
        public final String TAG = DrawView.class.getSimpleName();
        private Paint paintForTextBackground = new Paint();
        private Paint paintForText = new Paint();
        Context mcontext;
        private FaceData[] mFaceArray;
        private boolean _inFrame;
        private HomeScreenActivity faceRecog;
        private HashMap<String, String> hash;
        private byte[] framedata;
        private Camera camera_frame;
        /**
         * Loads the card-to-face-id map once per overlay. When inFrame is false, onDraw only
         * clears the canvas.
         */
        public DrawView(Context context, FaceData[] faceArray, boolean inFrame, byte[] data, Camera camera)
        {
            super(context);
            this.setWillNotDraw(false);
            mcontext = context;
            mFaceArray = faceArray;
            _inFrame = inFrame;
            faceRecog = new HomeScreenActivity();
            hash = faceRecog.retrieveHash(getContext());
            framedata = data;
            camera_frame = camera;
        }

        /**
         * For each face, finds the card id whose stored face id matches. With confidence of at
         * least 60 and the trip started, the matching student is marked unless already marked,
         * their name is drawn under the face box, and the frame is saved as identified. An
         * unmatched face is saved as unknown. Label height is (rect width / 25) * density: a
         * 260-pixel box at density 2 gives 10 * 2 = 20.
         */
        @Override
        protected void onDraw(Canvas canvas)
        {
            if (_inFrame)
            {
                for (int i = 0; i < mFaceArray.length; i++)
                {
                    String person_id = Integer.toString(mFaceArray[i].getPersonId());
                    String eye_gazePoint = mFaceArray[i].getEyeGazePoint().toString();
                    String eye_horizontal_gazeAngle = Integer.toString(mFaceArray[i].getEyeHorizontalGazeAngle());
                    String eye_vertical_gazeAngle = Integer.toString(mFaceArray[i].getEyeVerticalGazeAngle());
                    String right_eye_blink = Integer.toString(mFaceArray[i].getRightEyeBlink());
                    String left_eye_blink = Integer.toString(mFaceArray[i].getLeftEyeBlink());
                    String pitch = Integer.toString(mFaceArray[i].getPitch());
                    String roll = Integer.toString(mFaceArray[i].getRoll());
                    String yaw = Integer.toString(mFaceArray[i].getYaw());
                    String smile_value = Integer.toString(mFaceArray[i].getSmileValue());
                    Integer face_recognition_confidence =  mFaceArray[i].getRecognitionConfidence();
                    Log.e("FACEDATAS",face_recognition_confidence.toString());
                    String selectedPersonId = Integer.toString(mFaceArray[i].getPersonId());
                    Log.e("personname",selectedPersonId);
                    Point leftEye = mFaceArray[i].leftEye;
                    Point rightEye = mFaceArray[i].rightEye;
                    Point mouth = mFaceArray[i].mouth;
                    // Find the mifare id that is mapped to the recognised person id
                    String personID = null;
                    // Walks the whole map, so when several cards share a person id, the last one
                    // iterated wins.
                    Iterator<Map.Entry<String, String>> iter = hash.entrySet().iterator();
                    while (iter.hasNext())
                    {
                        Map.Entry<String, String> entry = iter.next();
                        if (entry.getValue().equals(selectedPersonId))
                        {
                            personID = entry.getKey();
                        }
                    }

                    Rect rect = mFaceArray[i].rect;

                    float density = getResources().getDisplayMetrics().density;
                    // The width is divided by 25 in integer arithmetic before the density
                    // multiply.
                    int textBoxHeight = (int) ((rect.width()/25)*density);
                    paintForText.setColor(Color.WHITE);
                    paintForText.setTextSize(textBoxHeight);
                    Typeface tp = Typeface.SERIF;
                    Rect rect1 = new Rect(rect.left,rect.bottom,rect.right,rect.bottom+textBoxHeight);
                    paintForTextBackground.setStyle(Paint.Style.FILL);
                    paintForTextBackground.setColor(Color.BLACK);
                    paintForText.setTypeface(tp);
                    paintForTextBackground.setAlpha(80);
                    // A recognised face below confidence 60 is neither marked nor saved.
                    if (personID != null && face_recognition_confidence >= 60)
                    {
                        SharedPreferences sharedPreferences2 = context.getSharedPreferences("STUDENT_ATTENDANCE_PREF", Context.MODE_PRIVATE);
                        boolean is_trip_started = sharedPreferences2.getBoolean("Trip_Started?", false);
                        if (is_trip_started)
                        {
                            int pos = getMifarePositionFromModelclass(personID.toString());
                            if (pos >= 0) {
                                // A student already boarded, or unboarded once the drop has
                                // started, is not marked again on the next redraw.
                                boolean drop_state = context.getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF", Context.MODE_PRIVATE).getBoolean("Drop_Started?", false);
                                if (!isMarkedByFace(abc.get(pos).get_Admission_Number(), drop_state)) {
                                    markattendance(pos, false);
                                }
                                String student_name = getPersonName(personID);
                                canvas.drawRect(rect1, paintForTextBackground);
                                canvas.drawText(student_name, rect.left, rect.bottom + textBoxHeight, paintForText);
                                Log.e("personnameeeeeeee", "" + student_name + "##" + personID);
                                // createfile must come first, since storeimage writes to the file
                                // it names.
                                createfile(true);
                                storeimage(framedata, camera_frame);
                                // Runs for every frame in which the student is recognised, not
                                // only the first.
                                RealmDatabaseHelper.storeDataOfIdentifiedPersonSendToServer(personID);
                            }
                        }
                    }
                    else if (personID == null)
                    {
                        createfile(false);
                        storeimage(framedata, camera_frame);
                    }
                }
            }
            else
            {
                // Clears the overlay so boxes from earlier frames disappear.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            }
        }

        /**
         * Returns the name of the last Realm entry for this card id, or "" when there is none.
         */
        private String getPersonName(String person_id)
        {
            String personname = "";
            Realm realm = Realm.getDefaultInstance();
            try {
                RealmResults<StudentDetailsTable> results = RealmDatabaseHelper.getStudentNameByMifareId(person_id, realm);
                Log.e("results",""+results.size());
                for (int k = 0; k < results.size(); k++) {
                    personname = results.get(k).getStudent_name();
                }
            } finally {
                realm.close();
            }
            return personname;
        }
    }

    /********************************Face Reco Over***********************************************/

}
