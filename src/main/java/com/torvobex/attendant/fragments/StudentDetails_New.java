package com.torvobex.attendant.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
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
import com.google.android.gms.vision.face.FaceDetector;
import com.qualcomm.snapdragon.sdk.face.FaceData;
import com.qualcomm.snapdragon.sdk.face.FacialProcessing;
import com.squareup.picasso.Target;
import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.adapters.New_Student_Adapter;
import com.torvobex.attendant.constants.StringConstants;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.lazzyloading.ImageLoader;
import com.torvobex.attendant.modelclasses.AddLeaveStudentDetails;
import com.torvobex.attendant.modelclasses.DeviceDetails;
import com.torvobex.attendant.modelclasses.MethodsForSignalling;
import com.torvobex.attendant.modelclasses.New_Storage_Student;
import com.torvobex.attendant.modelclasses.RoundedImageView;
import com.torvobex.attendant.modelclasses.StudentAttendanceList;
import com.torvobex.attendant.realmdatabase.CameraSurfacePreview;
import com.torvobex.attendant.services.Get_Location;
import com.torvobex.attendant.storage.SharedPreference;

import io.realm.Realm;
import io.realm.RealmResults;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 */
public class StudentDetails_New extends Fragment implements
        HomeScreenActivity.BackPressCallbacks {

    ArrayList<StudentAttendanceList> studentAttendanceList;
    New_Student_Adapter new_student_adapter;
    UrlContainer urlContainer;
    ImageLoader imageLoader;
    Dialog dialog;
    AlertDialog alertDialog;
    View student_View;
    String schoolName, schoolId;
    Realm realm;
    Spinner spinner;
    List<String> categories;
    DriverConsoleAppDAO d_ConsoleAppDAO;
    ListView leaveStudentsList;

    DeviceDetails obj_DeviceDetails;

    StringBuilder GNX_MIF_StringBuilder;

    MethodsForSignalling methods_Signalling;

    Context context;
    IntentFilter filter;
    IntentFilter filter_s;

    boolean birthdaySpeechBln;
    boolean boardSpeechBln;
    String name_from_interface, student_id_from_interface, mifare_id_from_interface;
    RelativeLayout drop_start_layout_main, drop_start_layout, face_drop_start_layout;

    Handler handler;
    Handler handler1;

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
    String flag_Position;

    /* GNX_MIF_History*/
    String logged_Date_GNX_MIF;
    String logged_Time_GNX_MIF;

    String GNX_MIF_Live;
    String GNX_MIF_History;
    String start_GNX_MIF = "$GNX_MIF";
    String student_id;
    String card_Valid_Invalid_GNX_MIF = "1";
    String end_GNX_MIF = "*";


    String type_History = "1";
    String type_Current = "0";


    /* GNX_Loc*/
    String mifare_Card_ID_GNX_LOC;
    String block_1_Route_ID_GNX_MIF;
    String block_2_Student_ID_GNX_MIF;


    ArrayList mifareDataHistoryList;


    ArrayList<New_Storage_Student> abc = new ArrayList<>();

    ArrayList<String> admission_Number_List;
    ArrayList<String> mifare_Card_Id_List;
    ArrayList<String> student_Name_List_MIF;

    ArrayList<String> itemsArrayList;

    ArrayList<String> Route_id_List;

    String student_name;
    String student_pickup_point_name;
    String student_pickup_lat;
    String student_pickup_lon;
    String student_Details_Response, sendMifareSignal_Response;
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
    private Uri fileUri;

    Bitmap bitmap;
    Bitmap photoBitmap;
    String imgDecodableString;

    private static final String VIDEO_DIRECTORY_NAME_Identified = "Contactless/Identified";
    private static final String VIDEO_DIRECTORY_NAME_Unknown = "Contactless/Unknown";

    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 1000;

    private static final int DISPLAY_WIDTH = 720;
    private static final int DISPLAY_HEIGHT = 1280;

    File imagefile;
    Target mTarget;
    List<Target> targets = new ArrayList<>();

    public static final int RESULT_LOAD_IMG = 500;

    String currentLat = null;
    String currentLng = null;

    boolean drop_start_toggling_switch_status = false;

    int spinnerPos = 0;
    private int arrayPosition;
    String output;

    PopupWindow popupWindow;

    public static final String inputFormat = "HH:mm";
    /**
     * 24-hour hours and minutes, e.g. "14:05". Locale.US keeps parsing the same whatever the
     * device locale is.
     */
    SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.US);
    View layout;

    String mifareResponse = null;

    private Date date, dateCompareOne, dateCompareTwo;

    /**
     * Face Reco
     */
    Button face_reco_Button;
    EditText mifare_number_tv;
    TextView student_name_tv;
    LinearLayout mifare_Swipe_Layout;
    CoordinatorLayout face_reco_layout;

    /**
     * Static, so a rotation set by one instance applies to every instance of this fragment.
     */
    private static FacialProcessing.PREVIEW_ROTATION_ANGLE rotationAngle = FacialProcessing.PREVIEW_ROTATION_ANGLE.ROT_90;
    private FacialProcessing faceObj;
    private FaceData[] faceArray;
    private DrawView drawView;
    private OrientationEventListener orientationListener;
    private int frameWidth;
    private int frameHeight;
    Camera cameraObj;
    CameraSurfacePreview mPreview;
    FrameLayout preview;

    private int FRONT_CAMERA_INDEX = 1, BACK_CAMERA_INDEX = 0;

    FloatingActionButton fab;

    private boolean cameraFacingFront = true;

    boolean is_new_student = false;
    AddLeaveStudentDetails addLeaveStudentDetails[];
    String leaveStudentResponse = null;
    boolean viewok = false;
    boolean drop_started;

    TextToSpeech t1;
    boolean redirection = false;

    ProgressDialog pd;

    FaceDetector faceDetector;

    RealmResults<StudentAttendanceList> loggedStudentResult = null;

/*---------------------------------------------------------------------------------------------*/
    /**
     * Refreshes the attendance list and the board / unboard buttons on app broadcasts
     */
    public BroadcastReceiver Update_Adapter_receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches on the action string, and actions not listed here are ignored. Switching
            // on a String throws NullPointerException if the intent has no action.
            switch (intent.getAction()) {
                case "MAKE_BOARD_ALL_INVISIBLE":
                    present_All_Button.setVisibility(View.INVISIBLE);
                    absent_All_Button.setVisibility(View.INVISIBLE);
                    present_All_Button.setEnabled(false);
                    absent_All_Button.setEnabled(false);
                    present_All_Button.setBackgroundResource(R.drawable.bg_all);

                    // VISIBILITY_PREF keeps the board/unboard button state across restarts: 1 for
                    // shown, 0 for hidden. Every case here writes both keys, so they always
                    // describe the same moment.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("VISIBILITY_PREF", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    editor.putInt("present_All_Visibility", 0);
                    editor.putInt("absent_All_Visibility", 0);
                    // commit() writes synchronously, so the flags are stored before this receiver
                    // returns.
                    editor.commit();

                    break;
                case "MAKE_BOARD_ALL_VISIBLE":

                    Log.d("called", "MAKE_BOARD_ALL_VISIBLE");
                    // Board-all becomes available while unboard-all stays hidden and disabled; the
                    // two are never enabled together in this receiver.
                    present_All_Button.setVisibility(View.VISIBLE);
                    absent_All_Button.setVisibility(View.INVISIBLE);
                    present_All_Button.setBackgroundResource(R.drawable.boardall_latest);
                    present_All_Button.setEnabled(true);
                    absent_All_Button.setEnabled(false);

                    {
                        SharedPreferences sharedPreferences = context.getSharedPreferences("VISIBILITY_PREF", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();

                        editor.putInt("present_All_Visibility", 1);
                        editor.putInt("absent_All_Visibility", 0);
                        editor.commit();
                    }

                {
                    // The drop-start layer is saved as visible, yet the main drop-start layout is
                    // hidden on screen here. The flag and the view do not match at this point.
                    SharedPreferences DROP_START_LAYER_VISIBILITY_SharedPreferences = context.getSharedPreferences("DROP_START_LAYER_VISIBILITY", Context.MODE_PRIVATE);
                    SharedPreferences.Editor DROP_START_LAYER_VISIBILITY_editor = DROP_START_LAYER_VISIBILITY_SharedPreferences.edit();
                    DROP_START_LAYER_VISIBILITY_editor.putBoolean("is_visible", true);
                    DROP_START_LAYER_VISIBILITY_editor.commit();
                    drop_start_layout_main.setVisibility(View.GONE);
                }

                    break;
                case "MAKE_UNBOARD_ALL_VISIBLE":

                    {
                        {
                            // The school id is added only if it is not already present, so
                            // repeated broadcasts do not grow the set. The whole set is then saved
                            // under "drop_start".
                            String schoolId = new SharedPreference().GetString("school_id", context);
                            if (!(StringConstants.dropSchoolId.contains(schoolId)))
                                StringConstants.dropSchoolId.add(schoolId);
                            new SharedPreference().SetStringSet("drop_start", StringConstants.dropSchoolId, context);
                        }

                        {
                            // Once unboarding starts, the drop-start layer is saved as not
                            // visible, and the layouts below hide it on screen.
                            SharedPreferences DROP_START_LAYER_VISIBILITY_SharedPreferences = context.getSharedPreferences("DROP_START_LAYER_VISIBILITY", Context.MODE_PRIVATE);
                            SharedPreferences.Editor DROP_START_LAYER_VISIBILITY_editor = DROP_START_LAYER_VISIBILITY_SharedPreferences.edit();
                            DROP_START_LAYER_VISIBILITY_editor.putBoolean("is_visible", false);
                            DROP_START_LAYER_VISIBILITY_editor.commit();
                        }

                        // The unboard-all button is shown and enabled only when the spinner is not
                        // on its first entry. At position 0 the buttons keep their current state,
                        // but the saved flags below still record unboard-all as visible.
                        if (getSpinnerPosition() != 0) {
                            present_All_Button.setVisibility(View.INVISIBLE);
                            absent_All_Button.setVisibility(View.VISIBLE);

                            present_All_Button.setEnabled(false);
                            absent_All_Button.setEnabled(true);
                            absent_All_Button.setBackgroundResource(R.drawable.unboardall_latest);
                        }

                        // Each step has its own try, so a failure while rebuilding rows does not
                        // stop the adapter refresh or the hiding of the drop-start layouts.
                        try {
                            SharedPreferences sharedPreferences = context.getSharedPreferences("VISIBILITY_PREF", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();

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

                        // Only a drop trip resets the next-destination index. The check ignores
                        // case, so "DROP" and "Drop" also match.
                        String strTripstatus = new SharedPreference().GetString("tripstatus", context);

                        Log.v("TripStatus", strTripstatus + "");
                        if (strTripstatus.toUpperCase().equals("drop".toUpperCase())) {
                            SharedPreferences sharedPreferences12511 = context.getSharedPreferences("NEXT_DES_DECISION", Context.MODE_PRIVATE);
                            // When no direction has been stored yet, the order is treated as
                            // ascending.
                            boolean direction_Ascending = sharedPreferences12511.getBoolean("direction_Ascending", true);

                            ArrayList<Integer> priority_List = new ArrayList<>();
                            ArrayList<String> pick_Up_Id_List = new ArrayList<>();

                            try {
                                DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                d_ConsoleAppDAO.openDB();
                                Cursor cursor1 = d_ConsoleAppDAO.getDatabaseValues_STUDENT_NEXT_DESTINATION_RESPONSE();

                                cursor1.moveToFirst();

                                // Each row adds one priority and one pickup id. A row that throws
                                // while being read is logged and the loop moves to the next row.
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


                            // The stored last_Index is where next-destination stepping starts.
                            // Ascending starts at 0. Descending starts at the last row, so 5
                            // priorities give index 4, and no rows read gives -1.
                            if (direction_Ascending)
                            {

                                Log.v("direction_Ascending_anj", "1");
                                SharedPreferences sharedPreferences123 = context.getSharedPreferences("LAST_INDEX", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor123 = sharedPreferences123.edit();
                                int position_TBI_Index = 0;
                                editor123.putInt("last_Index", position_TBI_Index);
                                editor123.commit();
                                // commit() has already written last_Index synchronously, so
                                // whatever handles NEXT_DESTINATION_CALL reads the new index and
                                // not the old one.
                                Intent notify__next_destination_call_Intent = new Intent();
                                notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                                context.sendBroadcast(notify__next_destination_call_Intent);
                            } else {
                                Log.v("direction_Ascending_anj", "2");
                                SharedPreferences sharedPreferences123 = context.getSharedPreferences("LAST_INDEX", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor123 = sharedPreferences123.edit();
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

                    // absent_All_Button is disabled and reset to the plain background, but its
                    // visibility is left unchanged.
                    hide_mifare_facereco_btns();

                    absent_All_Button.setBackgroundResource(R.drawable.bg_all);

                    present_All_Button.setVisibility(View.INVISIBLE);

                    present_All_Button.setEnabled(false);
                    absent_All_Button.setEnabled(false);

                    {
                        {
                            // Marks unboarding as finished for this school. The id is added once
                            // and the full set is saved under "unboard_over".
                            String schoolId = new SharedPreference().GetString("school_id", context);
                            if (!(StringConstants.unboardCompletedSchoolId.contains(schoolId)))
                                StringConstants.unboardCompletedSchoolId.add(schoolId);
                            new SharedPreference().SetStringSet("unboard_over", StringConstants.unboardCompletedSchoolId, context);
                        }
                    }
                    break;

                case "INVALIDATE_VIEW__INTENT":


                    // notifyDataSetChanged() rebinds the adapter data, and invalidateViews()
                    // forces rows already on screen to redraw.
                    new_student_adapter.notifyDataSetChanged();
                    studentList_DetailsListView.invalidateViews();
                    break;

                case "NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER":
                    Log.v("NOTIFY_ATT_VERT_ADAPTER", "11");

                    // Unlike the _ONLY action below, this rebuilds the row data and the adapter
                    // before redrawing.
                    try {
                        add_Row_Elements();
                        CallAdapterFn();
                        studentList_DetailsListView.invalidateViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case "NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY":
                    // Redraws from the current adapter data only. No rows are rebuilt.
                    studentList_DetailsListView.invalidateViews();
                    new_student_adapter.notifyDataSetChanged();

                    Log.v("NOTIFY_ATT_VERT_ADAP", "12");

                    Log.e("checking", "StudentDetails_New : NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");

                    break;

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

}
