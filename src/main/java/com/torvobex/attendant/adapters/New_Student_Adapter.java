package com.torvobex.attendant.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.R;
import com.torvobex.attendant.constants.JsonConstants;
import com.torvobex.attendant.constants.Text_To_Speech;
import com.torvobex.attendant.constants.ServiceConstants;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.fragments.GuardianListFragment;
import com.torvobex.attendant.lazzyloading.ImageLoader;
import com.torvobex.attendant.modelclasses.AddGaurdianDetails;
import com.torvobex.attendant.modelclasses.DeviceDetails;
import com.torvobex.attendant.modelclasses.MethodsForSignalling;
import com.torvobex.attendant.modelclasses.New_Storage_Student;
import com.torvobex.attendant.modelclasses.StudentAttendanceList;
import com.torvobex.attendant.services.Get_Location;
import com.torvobex.attendant.services.Utils;
import com.torvobex.attendant.storage.FileStorage;
import com.torvobex.attendant.storage.SharedPreference;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class New_Student_Adapter extends ArrayAdapter<New_Storage_Student> {

    String drop_String;
    String absent_String;
    String present_String;

    boolean drop_started;

    Get_Location get_location;
    DeviceDetails obj_DeviceDetails;
    MethodsForSignalling methods_Signalling;

    ListView parentListView;
    View layout;

    Dialog dialog;
    ProgressDialog progress_dialog;


    Context context;
    UrlContainer urlContainer;
    ArrayList<New_Storage_Student> studentStorage;
    ImageLoader imageLoader = new ImageLoader(context);
    public static final String inputFormat = "HH:mm";
    /**
     * The 24-hour "HH:mm" pattern parses times such as "14:05". Locale.US keeps digit parsing
     * independent of the device locale. SimpleDateFormat keeps parse state, so each adapter uses
     * its own instance.
     * A single formatter is shared by every parseDate call.
     */
    SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.US);

    Intent intent;
    FragmentManager fragmentManager;
    Fragment fragment;
    ArrayList<String> student_Name_List;
    ArrayList<String> admission_Number_List;
    ArrayList<String> mifare_Card_Id_List;
    ArrayList<String> itemsArrayList;
    String output;
    String tripStatusStr, admission_Number;
    ArrayList<String> Route_id_List;
    AddGaurdianDetails[] addGaurdianDetail;
    boolean boardSpeechBln, birthdaySpeechBln;
    String strTripstatus, current_Time_GNX_MIF, current_Date_GNX_MIF;
    String message;

    private Date date;
    private Date dateCompareOne;
    private Date dateCompareTwo;

    //GNX_MIF
    String start_GNX_MIF = "$GNX_MIF";
    /**
     * Only card_Valid_Invalid_GNX_MIF ("1") and end_GNX_MIF ("*") get initial values in this
     * declaration. All the other fields start as null.
     */
    String GNX_MIF_History, gps_Data_Valid_GNX_MIF, card_Valid_Invalid_GNX_MIF = "1", block_1_Route_ID_GNX_MIF, block_2_Student_ID_GNX_MIF, logged_Date_GNX_MIF, logged_Time_GNX_MIF,
            imei_GNX_MIF, lat_GNX_MIF, latitude_GNX_MIF, long_GNX_MIF, longitude_GNX_MIF, packet_Length_GNX_MIF, packet_Type_GNX_MIF, crc_GNX_MIF, end_GNX_MIF = "*";
    String type_History = "1", type_Current = "0";
    StringBuilder GNX_MIF_StringBuilder;
    String GNX_MIF_Live;
    String mifare_Card_ID_GNX_LOC;
    ArrayList mifareDataHistoryList;

    public interface AdapterInterface {
        void onClick(String resultStr);
    }

    AdapterInterface listener;

    String flag_Position, trip_Type, pickup_geofence, school_geofence, instantPickupLat, instantPickupLng, instantDropLat, instantDropLng;

    boolean viewok = false;
    String mifareResponse = null;
    String parentList = null, parentId = null;
    ArrayList<StudentAttendanceList> studentAttendanceList;
    Realm realm;
    String currentLat = null, currentLng = null;
    int pickup_geofenceInt, school_geofenceInt;

    boolean absentBln = false;
    String currentDate = null, student_DOB = null;
    RealmResults<StudentAttendanceList> loggedStudentResult = null;

    public New_Student_Adapter(Context context, int activity_addstudent_details, ArrayList<New_Storage_Student> abc,
                               AdapterInterface listener) {
        super(context, activity_addstudent_details, abc);
        this.context = context;
        this.urlContainer = new UrlContainer();
        // This is the same list object passed to super, so changes made through either reference
        // show up in the adapter's data.
        this.studentStorage = abc;
        this.listener = listener;
        // These trip settings are read once, when the adapter is built. Later changes are only
        // picked up by a new adapter. The position is read again at each present tap.
        strTripstatus = new SharedPreference().GetString("tripstatus", context);
        trip_Type = new SharedPreference().GetString("triptype", context);
        currentLat = Utils.getCurrentLattitude(context);
        currentLng = Utils.getCurrentLongitude(context);
        boardSpeechBln = new SharedPreference().GetBoolean("board_speech", context);
        birthdaySpeechBln = new SharedPreference().GetBoolean("bday_speech", context);

        // If either geofence value is missing or not an integer, the exception is only logged. Any
        // radius not parsed by then stays 0.
        try {
            pickup_geofence = new SharedPreference().GetString("pickup_geofence", context);
            school_geofence = new SharedPreference().GetString("school_geofence", context);
            Log.v("pickup_geofence", pickup_geofence + "," + school_geofence);
            pickup_geofenceInt = Integer.parseInt(pickup_geofence);
            school_geofenceInt = Integer.parseInt(school_geofence);
            Log.v("Current_Loca", currentLat + "," + currentLng);
            Log.v("pickup_geofence", pickup_geofence + "," + school_geofence);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Excursion trips use a fixed geofence radius
        if (trip_Type.toUpperCase().equals("excursion".toUpperCase())) {
            pickup_geofenceInt = 200;
            school_geofenceInt = 200;
        }
        instantPickupLat = new SharedPreference().GetString("instant_Pickup_Latitude", context);
        instantPickupLng = new SharedPreference().GetString("instant_Pickup_Longitude", context);
        instantDropLat = new SharedPreference().GetString("instant_Drop_Latitude", context);
        instantDropLng = new SharedPreference().GetString("instant_Drop_Longitude", context);
        int trip_Id = new SharedPreference().GetInt("selectedtripid", context);
        Cursor cursor = null;
        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);

        try {
            d_ConsoleAppDAO.openDB();
            cursor = d_ConsoleAppDAO.getDatabaseValues_STUDENT_DETAIL(trip_Id);
            // The cursor is moved to the first row so the do-while below can read a row before it
            // advances.
            cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each row overwrites output, so only the last readable row's response is kept. A row that
        // fails to read leaves the previous value unchanged.
        do {
            try {
                output = cursor.getString(cursor.getColumnIndex("STUDENT_DETAILS_RESPONSE")).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (cursor.moveToNext());
        if (cursor != null) {
            cursor.close();
        }
        d_ConsoleAppDAO.closeDB();
        Log.d("", "outputoutputoutput" + output);
        // The response is parsed only after the cursor and database are closed.
        set_Student_Arraylists(output);

        // A Realm instance is bound to the thread that opened it, so this adapter must use it on
        // that same thread.
        realm = Realm.getDefaultInstance();

        studentAttendanceList = new ArrayList<>();
        // These results are live Realm results. On a looper thread they update as attendance
        // records change.
        loggedStudentResult = realm.where(StudentAttendanceList.class).findAll();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final New_Storage_Student storage_student = getItem(position);

        final ViewHolder viewHolder;

        fragmentManager = ((Activity) context).getFragmentManager();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_addstudent_details, null);
            viewHolder = new ViewHolder();

            absentBln = (new SharedPreference().GetBoolean("Absent_Boolean", context));

            viewHolder.studentSchoolTv = (TextView) convertView
                    .findViewById(R.id.textView_student_school);

            viewHolder.presentOrAbsentImageView = (ImageView) convertView
                    .findViewById(R.id.present_or_absent_img);

            viewHolder.presentOrAbsentImageView
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(final View v) {
                            v.setEnabled(false);

                            String mDrawableName = "absent_latest";

                            int resID = context.getResources().getIdentifier(
                                    mDrawableName, "drawable",
                                    context.getPackageName());

                            Log.v("Absent_Boolean", Boolean.toString(absentBln));

                            new SharedPreference().Remove("Absent_Boolean", context);

                            Log.v("Absent_Boolean11", Boolean.toString(absentBln));

                            SharedPreferences absent_shared_pref = context
                                    .getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF",
                                            Context.MODE_PRIVATE);

                            boolean is_Drop_Started = FindIsDropStarted(storage_student.getSchoolId());

                            // Re-marking is only offered before the drop has started
                            if (!is_Drop_Started) {

                                final AlertDialog alertDialog = new AlertDialog.Builder(
                                        context).create();
                                alertDialog.setTitle(context.getResources()
                                        .getString(R.string.TSB_Attendant));
                                alertDialog
                                        .setIcon(android.R.drawable.ic_dialog_alert);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setMessage(context.getResources().getString(R.string.Mark_Attendance_Again));

                                alertDialog.setButton(
                                        AlertDialog.BUTTON_POSITIVE,
                                        context.getResources().getString(R.string.YES),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {

                                                v.setBackgroundResource(R.drawable.present_latest);

                                                tripStatusStr = new SharedPreference().GetString("tripstatus", context);

                                                if (trip_Type.toUpperCase().equals("scheduled".toUpperCase())) {

                                                    if (tripStatusStr.toUpperCase().equals("pickup".toUpperCase())) {

                                                        SharedPreferences shared_Is_Trip_Started = context
                                                                .getSharedPreferences("STUDENT_ATTENDANCE_PREF",
                                                                        Context.MODE_PRIVATE);

                                                        boolean is_Trip_Started = shared_Is_Trip_Started
                                                                .getBoolean("Trip_Started?", false);

                                                        if (is_Trip_Started) {

                                                            SharedPreferences shared_pref = context.getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF",
                                                                    Context.MODE_PRIVATE);

                                                            boolean is_Drop_Started = FindIsDropStarted(storage_student.getSchoolId());

                                                            if (is_Drop_Started) {

                                                                Location schoolLocation = null;

                                                                try {

                                                                    String schoolLat = storage_student
                                                                            .getSchoolLattitude();

                                                                    String schoolLng = storage_student
                                                                            .getSchoolLongitude();

                                                                    Log.v("SchoolLatLng", schoolLat + ",," + schoolLng);

                                                                    schoolLocation = new Location("gps");
                                                                    schoolLocation.setLatitude(Double.parseDouble(schoolLat));
                                                                    schoolLocation.setLongitude(Double.parseDouble(schoolLng));

                                                                } catch (Exception e2) {
                                                                    schoolLocation = null;
                                                                }

                                                                int distance = getDistanceForPickUpTrip_AfterDropStarted(
                                                                        schoolLocation);

                                                                if (distance <= school_geofenceInt) {

                                                                    final boolean unboard_done_bln = FindIsReadyToUnboard(
                                                                            storage_student.getSchoolId(),
                                                                            storage_student
                                                                                    .get_Admission_Number());

                                                                    Log.v("unboard_done_bln", "2"
                                                                            + unboard_done_bln
                                                                            + storage_student
                                                                            .getSchoolId());

                                                                    if (unboard_done_bln) {

                                                                        try {

                                                                            if (boardSpeechBln) {

                                                                                if (Build.VERSION.SDK_INT >= 21) {
                                                                                    Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                                } else {
                                                                                    Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                                }
                                                                            }

                                                                        } catch (Exception e2) {
                                                                            e2.printStackTrace();
                                                                            Log.e("ExceptionLOLLIPOP", "" + e2);

                                                                        }

                                                                        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                                context);

                                                                        try {

                                                                            d_ConsoleAppDAO.openDB();

                                                                            d_ConsoleAppDAO
                                                                                    .delete_Row_From_STUDENT_SIGNAL_STATUS(storage_student
                                                                                            .get_Admission_Number());

                                                                            long result6 = d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(
                                                                                    storage_student.get_Admission_Number(),
                                                                                    2,
                                                                                    storage_student.getSchoolId());

                                                                            Log.e("insert_STUDENT_SIGN",
                                                                                    result6 + "");
                                                                        } catch (Exception e1) {
                                                                            e1.printStackTrace();
                                                                        } finally {
                                                                            d_ConsoleAppDAO.closeDB();
                                                                        }

                                                                        d_ConsoleAppDAO = new DriverConsoleAppDAO(context);

                                                                        try {

                                                                            d_ConsoleAppDAO.openDB();

                                                                            d_ConsoleAppDAO
                                                                                    .delete_Row_From_Student_Attendance(
                                                                                            storage_student
                                                                                                    .get_Admission_Number());

                                                                            d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(storage_student.get_Admission_Number());

                                                                            long result2 = d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(
                                                                                    storage_student.get_Admission_Number(),
                                                                                    storage_student.getSchoolId(), 1, 0, 2);

                                                                            Log.e("insertSTUDENT_ATTDN_TAB_anj", "drop1" + result2);

                                                                            d_ConsoleAppDAO.insert_Student_Boarded_Values(storage_student.get_Admission_Number(),
                                                                                    storage_student.getSchoolId(), "",
                                                                                    "", "0", "2");

                                                                        } catch (Exception e1) {
                                                                            e1.printStackTrace();
                                                                        } finally {
                                                                            d_ConsoleAppDAO.closeDB();
                                                                        }

                                                                        get_Student_ATTENDANCE_Details_DROP(storage_student.getSchoolId());

                                                                        Intent notify_intent2 = new Intent();
                                                                        notify_intent2.setAction("DROP_INTENT");
                                                                        context.sendBroadcast(notify_intent2);

                                                                        get_Details_GNX_MIF(storage_student
                                                                                .get_Admission_Number());

                                                                        build_MIF_Signal(storage_student.getSchoolId());

                                                                        Save_MIF_Signal(storage_student
                                                                                .getSchoolId());

                                                                        String tripStatusBaseStr = new SharedPreference().GetString("tripstatus", context);

                                                                        Log.v("TripStatus", "" + tripStatusBaseStr);

                                                                        if (tripStatusBaseStr.toUpperCase().equals("drop".toUpperCase())) {

                                                                            Intent notify_intent = new Intent();

                                                                            notify_intent.setAction("NEXT_DESTINATION_CALL");
                                                                            context.sendBroadcast(notify_intent);
                                                                        }

                                                                        v.setEnabled(true);

                                                                    } else {

                                                                        Log.v("make_announ_called", "1");

                                                                        make_announce(context.getResources().getString(
                                                                                R.string.Unboard_can_be_done_after_3_minutes_Please_wait));

                                                                        v.setEnabled(true);

                                                                    }

                                                                } else {

                                                                    final AlertDialog alertDialog = new AlertDialog.Builder(
                                                                            context).create();
                                                                    alertDialog.setTitle(context.getResources()
                                                                            .getString(R.string.TSB_Attendant));
                                                                    alertDialog
                                                                            .setIcon(android.R.drawable.ic_dialog_alert);
                                                                    alertDialog.setCanceledOnTouchOutside(false);
                                                                    alertDialog
                                                                            .setMessage(context.getResources().getString(
                                                                                    R.string.Wrong_location));

                                                                    alertDialog
                                                                            .setButton(
                                                                                    AlertDialog.BUTTON_POSITIVE,
                                                                                    context.getResources().getString(
                                                                                            R.string.ok),
                                                                                    new DialogInterface.OnClickListener() {
                                                                                        public void onClick(
                                                                                                DialogInterface dialog,
                                                                                                int which) {

                                                                                            Log.v("stud_admm_no_anj4", storage_student.get_Admission_Number());

                                                                                            SharedPreferences shared_pref_before3minutes_close = context
                                                                                                    .getSharedPreferences(
                                                                                                            "THREE_MINUTES",
                                                                                                            Context.MODE_PRIVATE);

                                                                                            final boolean unboard_done_bln = FindIsReadyToUnboard(
                                                                                                    storage_student.getSchoolId(),
                                                                                                    storage_student
                                                                                                            .get_Admission_Number());

                                                                                            Log.v("unboard_done_bln",
                                                                                                    "3"
                                                                                                            + unboard_done_bln
                                                                                                            + storage_student
                                                                                                            .getSchoolId());

                                                                                            if (unboard_done_bln) {

                                                                                                try {

                                                                                                    if (boardSpeechBln) {

                                                                                                        if (Build.VERSION.SDK_INT >= 21) {
                                                                                                            Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                                                        } else {
                                                                                                            Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                                                        }
                                                                                                    }

                                                                                                } catch (Exception e2) {
                                                                                                    e2.printStackTrace();
                                                                                                    Log.e("ExceptionLOLLIPOP", "" + e2);

                                                                                                }

                                                                                                DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                                                        context);

                                                                                                try {

                                                                                                    d_ConsoleAppDAO.openDB();

                                                                                                    d_ConsoleAppDAO
                                                                                                            .delete_Row_From_STUDENT_SIGNAL_STATUS(storage_student
                                                                                                                    .get_Admission_Number());

                                                                                                    long result6 = d_ConsoleAppDAO
                                                                                                            .insert_STUDENT_SIGNAL_STATUS(
                                                                                                                    storage_student
                                                                                                                            .get_Admission_Number(),
                                                                                                                    2,
                                                                                                                    storage_student
                                                                                                                            .getSchoolId());

                                                                                                    Log.e("insert_STUDENT_SIGN",
                                                                                                            result6 + "");
                                                                                                } catch (Exception e1) {
                                                                                                    e1.printStackTrace();
                                                                                                } finally {
                                                                                                    d_ConsoleAppDAO.closeDB();
                                                                                                }

                                                                                                d_ConsoleAppDAO = new DriverConsoleAppDAO(context);

                                                                                                try {

                                                                                                    d_ConsoleAppDAO.openDB();

                                                                                                    d_ConsoleAppDAO
                                                                                                            .delete_Row_From_Student_Attendance(
                                                                                                                    storage_student
                                                                                                                            .get_Admission_Number());

                                                                                                    d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(storage_student.get_Admission_Number());

                                                                                                    long result2 = d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(
                                                                                                            storage_student.get_Admission_Number(),
                                                                                                            storage_student.getSchoolId(), 1, 0, 2);

                                                                                                    Log.e("insertSTUDENT_ATTDN_TAB_anj", "drop2" + result2);

                                                                                                    d_ConsoleAppDAO.insert_Student_Boarded_Values(
                                                                                                            storage_student.get_Admission_Number(),
                                                                                                            storage_student.getSchoolId(), "",
                                                                                                            "", "0", "2");

                                                                                                } catch (Exception e1) {
                                                                                                    e1.printStackTrace();
                                                                                                } finally {
                                                                                                    d_ConsoleAppDAO.closeDB();
                                                                                                }

                                                                                                get_Student_ATTENDANCE_Details_DROP(storage_student.getSchoolId());

                                                                                                Intent notify_intent2 = new Intent();
                                                                                                notify_intent2.setAction("DROP_INTENT");
                                                                                                context.sendBroadcast(notify_intent2);

                                                                                                get_Details_GNX_MIF(storage_student
                                                                                                        .get_Admission_Number());

                                                                                                build_MIF_Signal(storage_student.getSchoolId());

                                                                                                Save_MIF_Signal(storage_student
                                                                                                        .getSchoolId());

                                                                                                String tripStatusBaseStr = new SharedPreference().GetString("tripstatus", context);

                                                                                                Log.v("TripStatus", "" + tripStatusBaseStr);

                                                                                                if (tripStatusBaseStr.toUpperCase().equals("drop".toUpperCase())) {

                                                                                                    Intent notify_intent = new Intent();
                                                                                                    notify_intent.setAction("NEXT_DESTINATION_CALL");
                                                                                                    context.sendBroadcast(notify_intent);

                                                                                                }

                                                                                                v.setEnabled(true);

                                                                                            } else {

                                                                                                make_announce(context.getResources().getString(
                                                                                                        R.string.Unboard_can_be_done_after_3_minutes_Please_wait));

                                                                                                Log.v("make_announ_called", "2");

                                                                                                v.setEnabled(true);

                                                                                            }
                                                                                        }
                                                                                    });

                                                                    alertDialog
                                                                            .setButton(
                                                                                    AlertDialog.BUTTON_NEGATIVE,
                                                                                    context.getResources().getString(
                                                                                            R.string.cancel),
                                                                                    new DialogInterface.OnClickListener() {
                                                                                        public void onClick(
                                                                                                DialogInterface dialog,
                                                                                                int which) {
                                                                                            alertDialog.dismiss();

                                                                                            v.setEnabled(true);

                                                                                        }
                                                                                    });
                                                                    alertDialog.show();

                                                                }

                                                            } else {

                                                                String latPickupStr = storage_student
                                                                        .getPickup_point_Latitude();
                                                                String lngPickupStr = storage_student
                                                                        .getPickup_point_Longitude();
                                                                double latPickup = Double
                                                                        .parseDouble(latPickupStr);
                                                                double lngPickup = Double
                                                                        .parseDouble(lngPickupStr);

                                                                Location pickupLocation = new Location(
                                                                        "gps");
                                                                pickupLocation.setLatitude(latPickup);
                                                                pickupLocation.setLongitude(lngPickup);

                                                                Log.v("Pickup_LatLng", latPickupStr + ","
                                                                        + lngPickupStr + ","
                                                                        + pickup_geofenceInt);

                                                                int distance = getDistanceForPickUpTrip_BeforeDropStarted(
                                                                        pickupLocation);

                                                                if (distance <= pickup_geofenceInt) {

                                                                    try {
                                                                        student_DOB = v.getTag().toString();

                                                                        Calendar c = Calendar.getInstance();
                                                                        SimpleDateFormat df = new SimpleDateFormat(
                                                                                "yyyy-MM-dd");
                                                                        currentDate = df.format(c.getTime());

                                                                        Log.v("stud_Dob_insid_crntDate",
                                                                                student_DOB + "," + currentDate);
                                                                    } catch (Exception e2) {
                                                                        e2.printStackTrace();
                                                                    }

                                                                    try {

                                                                        if (currentDate != null && student_DOB != null && currentDate.equals(student_DOB)) {
                                                                            if (birthdaySpeechBln) {
                                                                                if (Build.VERSION.SDK_INT >= 21) {
                                                                                    Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                                } else {
                                                                                    Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                                }
                                                                            }
                                                                        } else {

                                                                            if (boardSpeechBln) {
                                                                                if (Build.VERSION.SDK_INT >= 21) {
                                                                                    Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                                } else {
                                                                                    Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                                }
                                                                            }
                                                                        }

                                                                    } catch (Exception e2) {
                                                                        if (boardSpeechBln)
                                                                            Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                        e2.printStackTrace();
                                                                    }

                                                                    DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                            context);

                                                                    try {

                                                                        d_ConsoleAppDAO.openDB();

                                                                        d_ConsoleAppDAO
                                                                                .delete_Row_From_STUDENT_SIGNAL_STATUS(storage_student
                                                                                        .get_Admission_Number());

                                                                        long result6 = d_ConsoleAppDAO
                                                                                .insert_STUDENT_SIGNAL_STATUS(
                                                                                        storage_student
                                                                                                .get_Admission_Number(),
                                                                                        1,
                                                                                        storage_student
                                                                                                .getSchoolId());

                                                                        Log.e("insert_STUDENT_",
                                                                                result6 + "");
                                                                    } catch (Exception e1) {
                                                                        e1.printStackTrace();
                                                                    } finally {
                                                                        d_ConsoleAppDAO.closeDB();
                                                                    }

                                                                    d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                            context);

                                                                    Calendar cal = Calendar
                                                                            .getInstance();

                                                                    cal.add(Calendar.MINUTE, 3);  // number of minutes to add

                                                                    Calendar cal2 = Calendar
                                                                            .getInstance();

                                                                    cal2.add(Calendar.MINUTE, 300);  // number of minutes to add

                                                                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

                                                                    Log.e("boarded_time1", dateFormat.format(cal.getTime()).toString());

                                                                    try {

                                                                        d_ConsoleAppDAO.openDB();

                                                                        d_ConsoleAppDAO
                                                                                .delete_Row_From_Student_Attendance(
                                                                                        storage_student
                                                                                                .get_Admission_Number());

                                                                        d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(storage_student.get_Admission_Number());

                                                                        long result2 = d_ConsoleAppDAO
                                                                                .insert_STUDENT_ATTENDANCE(
                                                                                        storage_student
                                                                                                .get_Admission_Number(),
                                                                                        storage_student
                                                                                                .getSchoolId(),
                                                                                        1, 0, 1);

                                                                        Log.e("insertSTUDENT_ATTDN_TAB_anj", result2 + "");

                                                                        d_ConsoleAppDAO.insert_Student_Boarded_Values(
                                                                                storage_student.get_Admission_Number(),
                                                                                storage_student.getSchoolId(), dateFormat.format(cal.getTime()),
                                                                                dateFormat.format(cal2.getTime()), "0", "0");
                                                                    } catch (Exception e1) {
                                                                        e1.printStackTrace();
                                                                    } finally {
                                                                        d_ConsoleAppDAO.closeDB();
                                                                    }

                                                                    Log.v("ATTENDANCE_Details", "7");

                                                                    get_Student_ATTENDANCE_Details(
                                                                            storage_student
                                                                                    .get_Admission_Number(),
                                                                            storage_student
                                                                                    .getSchoolId(),
                                                                            1, 0, 1, dateFormat.format(cal.getTime()),
                                                                            dateFormat.format(cal2.getTime()), "0", "0");

                                                                    Intent notify_intent = new Intent();
                                                                    notify_intent
                                                                            .setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                                                                    context.sendBroadcast(notify_intent);

                                                                    String tripStatusStr = new SharedPreference().GetString("tripstatus", context);
                                                                    Log.v("TripStatus", "" + tripStatusStr);

                                                                    if (tripStatusStr.toUpperCase().equals("pickup".toUpperCase())) {

                                                                        Intent notify_intent2 = new Intent();
                                                                        notify_intent2
                                                                                .setAction("NOTIFY_H_LIST_ADAPTER");
                                                                        context.sendBroadcast(notify_intent2);

                                                                        Intent notify_intent3 = new Intent();
                                                                        notify_intent3.setAction("NEXT_DESTINATION_CALL");
                                                                        context.sendBroadcast(notify_intent3);
                                                                    }

                                                                    get_Details_GNX_MIF(storage_student
                                                                            .get_Admission_Number());

                                                                    build_MIF_Signal(storage_student
                                                                            .getSchoolId());

                                                                    Log.e("GNX_MIF_StringBuilder@@",
                                                                            "" + GNX_MIF_StringBuilder);

                                                                    Save_MIF_Signal(storage_student
                                                                            .getSchoolId());

                                                                    v.setEnabled(true);

                                                                } else {

                                                                    final AlertDialog alertDialog = new AlertDialog.Builder(
                                                                            context).create();
                                                                    alertDialog.setTitle(context.getResources()
                                                                            .getString(R.string.TSB_Attendant));
                                                                    alertDialog
                                                                            .setIcon(android.R.drawable.ic_dialog_alert);
                                                                    alertDialog.setCanceledOnTouchOutside(false);
                                                                    alertDialog
                                                                            .setMessage(context.getResources().getString(
                                                                                    R.string.Wrong_location));

                                                                    alertDialog
                                                                            .setButton(
                                                                                    AlertDialog.BUTTON_POSITIVE,
                                                                                    context.getResources().getString(
                                                                                            R.string.ok),
                                                                                    new DialogInterface.OnClickListener() {
                                                                                        public void onClick(
                                                                                                DialogInterface dialog,
                                                                                                int which) {

                                                                                            Log.v("stud_admm_no_anj5", storage_student.get_Admission_Number());

                                                                                            try {
                                                                                                student_DOB = v
                                                                                                        .getTag()
                                                                                                        .toString();

                                                                                                Calendar c = Calendar
                                                                                                        .getInstance();
                                                                                                SimpleDateFormat df = new SimpleDateFormat(
                                                                                                        "yyyy-MM-dd");
                                                                                                currentDate = df
                                                                                                        .format(c.getTime());

                                                                                                Log.v("stud_Dob_insid_crntDate",
                                                                                                        student_DOB
                                                                                                                + ","
                                                                                                                + currentDate);
                                                                                            } catch (Exception e2) {
                                                                                                e2.printStackTrace();
                                                                                            }

                                                                                            try {

                                                                                                if (currentDate != null
                                                                                                        && student_DOB != null
                                                                                                        && currentDate
                                                                                                        .equals(student_DOB)) {
                                                                                                    if (birthdaySpeechBln) {
                                                                                                        if (Build.VERSION.SDK_INT >= 21) {
                                                                                                            Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                                                        } else {
                                                                                                            Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                                                        }
                                                                                                    }
                                                                                                } else {

                                                                                                    if (boardSpeechBln) {
                                                                                                        if (Build.VERSION.SDK_INT >= 21) {
                                                                                                            Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                                                        } else {
                                                                                                            Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                                                        }
                                                                                                    }
                                                                                                }

                                                                                            } catch (Exception e2) {
                                                                                                if (boardSpeechBln)
                                                                                                    Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                                                e2.printStackTrace();
                                                                                            }

                                                                                            DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                                                    context);

                                                                                            try {

                                                                                                d_ConsoleAppDAO
                                                                                                        .openDB();

                                                                                                d_ConsoleAppDAO
                                                                                                        .delete_Row_From_STUDENT_SIGNAL_STATUS(storage_student
                                                                                                                .get_Admission_Number());

                                                                                                long result6 = d_ConsoleAppDAO
                                                                                                        .insert_STUDENT_SIGNAL_STATUS(
                                                                                                                storage_student
                                                                                                                        .get_Admission_Number(),
                                                                                                                1,
                                                                                                                storage_student
                                                                                                                        .getSchoolId());

                                                                                                Log.e("insert_STUDENT_",
                                                                                                        result6 + "");
                                                                                            } catch (Exception e1) {
                                                                                                e1.printStackTrace();
                                                                                            } finally {
                                                                                                d_ConsoleAppDAO
                                                                                                        .closeDB();
                                                                                            }

                                                                                            d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                                                    context);

                                                                                            Calendar cal = Calendar
                                                                                                    .getInstance();
                                                                                            cal.add(Calendar.MINUTE,
                                                                                                    3);  // number of minutes to add

                                                                                            Calendar cal2 = Calendar
                                                                                                    .getInstance();

                                                                                            cal2.add(Calendar.MINUTE,
                                                                                                    300);  // number of minutes to add
                                                                                            SimpleDateFormat dateFormat = new SimpleDateFormat(
                                                                                                    "HH:mm");

                                                                                            Log.e("boarded_time2", dateFormat.format(cal.getTime()).toString());

                                                                                            try {

                                                                                                d_ConsoleAppDAO
                                                                                                        .openDB();

                                                                                                d_ConsoleAppDAO
                                                                                                        .delete_Row_From_Student_Attendance(
                                                                                                                storage_student
                                                                                                                        .get_Admission_Number());

                                                                                                d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(storage_student.get_Admission_Number());

                                                                                                long result2 = d_ConsoleAppDAO
                                                                                                        .insert_STUDENT_ATTENDANCE(
                                                                                                                storage_student
                                                                                                                        .get_Admission_Number(),
                                                                                                                storage_student
                                                                                                                        .getSchoolId(),
                                                                                                                1, 0, 1);

                                                                                                Log.e("insertSTUDENT_ATTDN_TAB_anj", result2 + "");

                                                                                                d_ConsoleAppDAO.insert_Student_Boarded_Values(
                                                                                                        storage_student.get_Admission_Number(),
                                                                                                        storage_student.getSchoolId(),
                                                                                                        dateFormat.format(cal.getTime()), dateFormat.format(cal2.getTime()),
                                                                                                        "0", "0");
                                                                                            } catch (Exception e1) {
                                                                                                e1.printStackTrace();
                                                                                            } finally {
                                                                                                d_ConsoleAppDAO
                                                                                                        .closeDB();
                                                                                            }

                                                                                            Log.v("ATTENDANCE_Details", "8");

                                                                                            get_Student_ATTENDANCE_Details(
                                                                                                    storage_student
                                                                                                            .get_Admission_Number(),
                                                                                                    storage_student
                                                                                                            .getSchoolId(),
                                                                                                    1, 0, 2, dateFormat
                                                                                                            .format(cal.getTime()), dateFormat.format(cal2.getTime()), "0", "0");

                                                                                            Intent notify_intent = new Intent();
                                                                                            notify_intent
                                                                                                    .setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                                                                                            context.sendBroadcast(notify_intent);

                                                                                            String tripStatusStr = new SharedPreference().GetString("tripstatus", context);
                                                                                            Log.v("TripStatus", "" + tripStatusStr);

                                                                                            if (tripStatusStr
                                                                                                    .toUpperCase()
                                                                                                    .equals("pickup"
                                                                                                            .toUpperCase())) {
                                                                                                Intent notify_intent2 = new Intent();
                                                                                                notify_intent2
                                                                                                        .setAction("NOTIFY_H_LIST_ADAPTER");
                                                                                                context.sendBroadcast(notify_intent2);

                                                                                                Intent notify_intent3 = new Intent();
                                                                                                notify_intent3
                                                                                                        .setAction("NEXT_DESTINATION_CALL");
                                                                                                context.sendBroadcast(notify_intent3);
                                                                                            }

                                                                                            get_Details_GNX_MIF(storage_student
                                                                                                    .get_Admission_Number());

                                                                                            build_MIF_Signal(storage_student
                                                                                                    .getSchoolId());

                                                                                            Log.e("GNX_MIF_StringBuilder@@",
                                                                                                    ""
                                                                                                            + GNX_MIF_StringBuilder);

                                                                                            Save_MIF_Signal(storage_student
                                                                                                    .getSchoolId());

                                                                                            v.setEnabled(true);

                                                                                        }
                                                                                    });

                                                                    alertDialog
                                                                            .setButton(
                                                                                    AlertDialog.BUTTON_NEGATIVE,
                                                                                    context.getResources().getString(
                                                                                            R.string.cancel),
                                                                                    new DialogInterface.OnClickListener() {
                                                                                        public void onClick(
                                                                                                DialogInterface dialog,
                                                                                                int which) {
                                                                                            alertDialog.dismiss();

                                                                                            v.setEnabled(true);

                                                                                        }
                                                                                    });
                                                                    alertDialog.show();

                                                                }

                                                            }
                                                        }
                                                    } else {

                                                        SharedPreferences shared_Is_Trip_Started = context
                                                                .getSharedPreferences("STUDENT_ATTENDANCE_PREF",
                                                                        Context.MODE_PRIVATE);

                                                        boolean is_Trip_Started = shared_Is_Trip_Started
                                                                .getBoolean("Trip_Started?", false);

                                                        if (is_Trip_Started) {

                                                            SharedPreferences shared_pref = context
                                                                    .getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF",
                                                                            Context.MODE_PRIVATE);

                                                            boolean is_Drop_Started = FindIsDropStarted(storage_student.getSchoolId());

                                                            Log.v("dropstarted_afhf", "hey" + is_Drop_Started);

                                                            if (is_Drop_Started) {

                                                                String latSchoolStr = null;
                                                                String lngSchoolStr = null;
                                                                Location schoolLocation = null;

                                                                try {
                                                                    latSchoolStr = storage_student
                                                                            .getPickup_point_Latitude();
                                                                    lngSchoolStr = storage_student
                                                                            .getPickup_point_Longitude();
                                                                    double latSchool = Double
                                                                            .parseDouble(latSchoolStr);
                                                                    double lngSchool = Double
                                                                            .parseDouble(lngSchoolStr);

                                                                    schoolLocation = new Location(
                                                                            "gps");
                                                                    schoolLocation.setLatitude(latSchool);
                                                                    schoolLocation.setLongitude(lngSchool);

                                                                } catch (Exception e2) {
                                                                    e2.printStackTrace();
                                                                }

                                                                int distance = getDistanceForDropTrip_AfterDropStarted(
                                                                        schoolLocation);

                                                                if (distance <= pickup_geofenceInt) {

                                                                    SharedPreferences shared_pref_before3minutes_close = context
                                                                            .getSharedPreferences(
                                                                                    "THREE_MINUTES",
                                                                                    Context.MODE_PRIVATE);

                                                                    final boolean unboard_done_bln = FindIsReadyToUnboard(
                                                                            storage_student.getSchoolId(),
                                                                            storage_student
                                                                                    .get_Admission_Number());

                                                                    Log.v("unboard_done_bln",
                                                                            "4"
                                                                                    + unboard_done_bln
                                                                                    + storage_student
                                                                                    .getSchoolId());

                                                                    if (unboard_done_bln) {

                                                                        try {

                                                                            if (boardSpeechBln) {

                                                                                if (Build.VERSION.SDK_INT >= 21) {
                                                                                    Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                                } else {
                                                                                    Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                                }
                                                                            }

                                                                        } catch (Exception e2) {
                                                                            e2.printStackTrace();
                                                                            Log.e("ExceptionLOLLIPOP", "" + e2);

                                                                        }

                                                                        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                                context);

                                                                        try {

                                                                            d_ConsoleAppDAO.openDB();

                                                                            d_ConsoleAppDAO
                                                                                    .delete_Row_From_STUDENT_SIGNAL_STATUS(storage_student
                                                                                            .get_Admission_Number());

                                                                            long result6 = d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(
                                                                                    storage_student.get_Admission_Number(),
                                                                                    2,
                                                                                    storage_student.getSchoolId());

                                                                            Log.e("insert_STUDENT_SIGN",
                                                                                    result6 + "");

                                                                        } catch (Exception e1) {
                                                                            e1.printStackTrace();
                                                                        } finally {
                                                                            d_ConsoleAppDAO.closeDB();
                                                                        }

                                                                        d_ConsoleAppDAO = new DriverConsoleAppDAO(context);

                                                                        try {

                                                                            d_ConsoleAppDAO.openDB();

                                                                            d_ConsoleAppDAO
                                                                                    .delete_Row_From_Student_Attendance(
                                                                                            storage_student
                                                                                                    .get_Admission_Number());
                                                                            d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(storage_student.get_Admission_Number());

                                                                            long result2 = d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(
                                                                                    storage_student.get_Admission_Number(),
                                                                                    storage_student.getSchoolId(), 1, 0, 2);

                                                                            Log.e("insertSTUDENT_ATTDN_TAB_anj", "drop3" + result2);

                                                                            d_ConsoleAppDAO.insert_Student_Boarded_Values(
                                                                                    storage_student.get_Admission_Number(),
                                                                                    storage_student.getSchoolId(), "",
                                                                                    "", "0", "2");

                                                                        } catch (Exception e1) {
                                                                            e1.printStackTrace();
                                                                        } finally {
                                                                            d_ConsoleAppDAO.closeDB();
                                                                        }

                                                                        get_Student_ATTENDANCE_Details_DROP(storage_student.getSchoolId());

                                                                        Intent notify_intent2 = new Intent();
                                                                        notify_intent2.setAction("DROP_INTENT");
                                                                        context.sendBroadcast(notify_intent2);

                                                                        get_Details_GNX_MIF(storage_student
                                                                                .get_Admission_Number());

                                                                        build_MIF_Signal(storage_student
                                                                                .getSchoolId());

                                                                        Save_MIF_Signal(storage_student
                                                                                .getSchoolId());

                                                                        String tripStatusBaseStr = new SharedPreference().GetString("tripstatus", context);

                                                                        Log.v("TripStatus", "" + tripStatusBaseStr);

                                                                        if (tripStatusBaseStr.toUpperCase().equals("drop".toUpperCase())) {

                                                                            Intent notify_intent = new Intent();

                                                                            notify_intent.setAction("NEXT_DESTINATION_CALL");
                                                                            context.sendBroadcast(notify_intent);

                                                                        }

                                                                        v.setEnabled(true);

                                                                    } else {

                                                                        Log.v("make_announ_called", "3");

                                                                        make_announce(context.getResources().getString(
                                                                                R.string.Unboard_can_be_done_after_3_minutes_Please_wait));

                                                                        v.setEnabled(true);

                                                                    }

                                                                } else {

                                                                    final AlertDialog alertDialog = new AlertDialog.Builder(
                                                                            context).create();
                                                                    alertDialog.setTitle(context.getResources()
                                                                            .getString(R.string.TSB_Attendant));
                                                                    alertDialog
                                                                            .setIcon(android.R.drawable.ic_dialog_alert);
                                                                    alertDialog.setCanceledOnTouchOutside(false);
                                                                    alertDialog
                                                                            .setMessage(context.getResources().getString(
                                                                                    R.string.Wrong_location));

                                                                    alertDialog
                                                                            .setButton(
                                                                                    AlertDialog.BUTTON_POSITIVE,
                                                                                    context.getResources().getString(
                                                                                            R.string.ok),
                                                                                    new DialogInterface.OnClickListener() {
                                                                                        public void onClick(
                                                                                                DialogInterface dialog,
                                                                                                int which) {

                                                                                            Log.v("stud_admm_no_anj6", storage_student.get_Admission_Number());

                                                                                            SharedPreferences shared_pref_before3minutes_close = context
                                                                                                    .getSharedPreferences(
                                                                                                            "THREE_MINUTES",
                                                                                                            Context.MODE_PRIVATE);

                                                                                            final boolean unboard_done_bln = FindIsReadyToUnboard(
                                                                                                    storage_student.getSchoolId(),
                                                                                                    storage_student
                                                                                                            .get_Admission_Number());

                                                                                            Log.v("unboard_done_bln",
                                                                                                    "5"
                                                                                                            + unboard_done_bln
                                                                                                            + storage_student
                                                                                                            .getSchoolId());

                                                                                            if (unboard_done_bln) {

                                                                                                try {

                                                                                                    if (boardSpeechBln) {

                                                                                                        if (Build.VERSION.SDK_INT >= 21) {
                                                                                                            Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                                                        } else {
                                                                                                            Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                                                        }
                                                                                                    }

                                                                                                } catch (Exception e2) {
                                                                                                    e2.printStackTrace();
                                                                                                    Log.e("ExceptionLOLLIPOP", "" + e2);

                                                                                                }

                                                                                                DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                                                        context);

                                                                                                try {

                                                                                                    d_ConsoleAppDAO
                                                                                                            .openDB();

                                                                                                    d_ConsoleAppDAO
                                                                                                            .delete_Row_From_STUDENT_SIGNAL_STATUS(storage_student
                                                                                                                    .get_Admission_Number());

                                                                                                    long result6 = d_ConsoleAppDAO
                                                                                                            .insert_STUDENT_SIGNAL_STATUS(
                                                                                                                    storage_student
                                                                                                                            .get_Admission_Number(),
                                                                                                                    2,
                                                                                                                    storage_student
                                                                                                                            .getSchoolId());

                                                                                                    Log.e("insert_STUDENT_SIGN",
                                                                                                            result6 + "");

                                                                                                } catch (Exception e1) {
                                                                                                    e1.printStackTrace();
                                                                                                } finally {
                                                                                                    d_ConsoleAppDAO
                                                                                                            .closeDB();
                                                                                                }

                                                                                                d_ConsoleAppDAO = new DriverConsoleAppDAO(context);

                                                                                                try {

                                                                                                    d_ConsoleAppDAO
                                                                                                            .openDB();

                                                                                                    d_ConsoleAppDAO
                                                                                                            .delete_Row_From_Student_Attendance(
                                                                                                                    storage_student
                                                                                                                            .get_Admission_Number());
                                                                                                    d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(storage_student.get_Admission_Number());

                                                                                                    long result2 = d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(
                                                                                                            storage_student.get_Admission_Number(),
                                                                                                            storage_student.getSchoolId(), 1, 0, 2);

                                                                                                    Log.e("insertSTUDENT_ATTDN_TAB_anj", "drop4" + result2);

                                                                                                    d_ConsoleAppDAO.insert_Student_Boarded_Values(
                                                                                                            storage_student.get_Admission_Number(),
                                                                                                            storage_student.getSchoolId(), "",
                                                                                                            "", "0", "2");

                                                                                                } catch (Exception e1) {
                                                                                                    e1.printStackTrace();
                                                                                                } finally {
                                                                                                    d_ConsoleAppDAO
                                                                                                            .closeDB();
                                                                                                }

                                                                                                get_Student_ATTENDANCE_Details_DROP(storage_student.getSchoolId());

                                                                                                Intent notify_intent2 = new Intent();
                                                                                                notify_intent2.setAction("DROP_INTENT");
                                                                                                context.sendBroadcast(notify_intent2);

                                                                                                get_Details_GNX_MIF(storage_student
                                                                                                        .get_Admission_Number());

                                                                                                build_MIF_Signal(storage_student
                                                                                                        .getSchoolId());

                                                                                                Save_MIF_Signal(storage_student
                                                                                                        .getSchoolId());

                                                                                                String tripStatusBaseStr = new SharedPreference().GetString("tripstatus", context);

                                                                                                Log.v("TripStatus", "" + tripStatusBaseStr);

                                                                                                if (tripStatusBaseStr.toUpperCase().equals("drop".toUpperCase())) {

                                                                                                    Intent notify_intent = new Intent();

                                                                                                    notify_intent.setAction("NEXT_DESTINATION_CALL");
                                                                                                    context.sendBroadcast(notify_intent);

                                                                                                }

                                                                                                v.setEnabled(true);

                                                                                            } else {

                                                                                                Log.v("make_announ_called", "4");

                                                                                                make_announce(context.getResources().getString(
                                                                                                        R.string.Unboard_can_be_done_after_3_minutes_Please_wait));

                                                                                                v.setEnabled(true);

                                                                                            }

                                                                                        }
                                                                                    });

                                                                    alertDialog
                                                                            .setButton(
                                                                                    AlertDialog.BUTTON_NEGATIVE,
                                                                                    context.getResources().getString(
                                                                                            R.string.cancel),
                                                                                    new DialogInterface.OnClickListener() {
                                                                                        public void onClick(
                                                                                                DialogInterface dialog,
                                                                                                int which) {
                                                                                            alertDialog.dismiss();

                                                                                            v.setEnabled(true);

                                                                                        }
                                                                                    });
                                                                    alertDialog.show();

                                                                }

                                                            } else {

                                                                String latSchoolSource = null;
                                                                String lngSchoolSource = null;
                                                                Location sourceLocation = null;

                                                                try {
                                                                    latSchoolSource = storage_student
                                                                            .getSchoolLattitude();
                                                                    lngSchoolSource = storage_student
                                                                            .getSchoolLongitude();

                                                                    sourceLocation = new Location(
                                                                            "gps");

                                                                    sourceLocation
                                                                            .setLatitude(Double
                                                                                    .parseDouble(latSchoolSource));
                                                                    sourceLocation
                                                                            .setLongitude(Double
                                                                                    .parseDouble(lngSchoolSource));
                                                                } catch (Exception e2) {
                                                                    e2.printStackTrace();
                                                                }

                                                                Log.v("Pickup_LatLng", latSchoolSource + ","
                                                                        + lngSchoolSource);

                                                                int distance = getDistanceForDropTrip_BeforeDropStarted(
                                                                        sourceLocation);

                                                                if (distance <= school_geofenceInt) {

                                                                    try {

                                                                        if (boardSpeechBln) {

                                                                            if (Build.VERSION.SDK_INT >= 21) {
                                                                                Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                            } else {
                                                                                Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                            }
                                                                        }

                                                                    } catch (Exception e2) {
                                                                        e2.printStackTrace();
                                                                        Log.e("ExceptionLOLLIPOP", "" + e2);

                                                                    }

                                                                    DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                            context);

                                                                    try {

                                                                        d_ConsoleAppDAO.openDB();

                                                                        d_ConsoleAppDAO
                                                                                .delete_Row_From_STUDENT_SIGNAL_STATUS(storage_student
                                                                                        .get_Admission_Number());

                                                                        long result6 = d_ConsoleAppDAO
                                                                                .insert_STUDENT_SIGNAL_STATUS(
                                                                                        storage_student
                                                                                                .get_Admission_Number(),
                                                                                        1,
                                                                                        storage_student
                                                                                                .getSchoolId());

                                                                        Log.e("insert_STUDENT_",
                                                                                result6 + "");
                                                                    } catch (Exception e1) {
                                                                        e1.printStackTrace();
                                                                    } finally {
                                                                        d_ConsoleAppDAO.closeDB();
                                                                    }

                                                                    d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                            context);

                                                                    Calendar cal = Calendar
                                                                            .getInstance();

                                                                    Calendar cal2 = Calendar
                                                                            .getInstance();

                                                                    cal.add(Calendar.MINUTE, 3);  // number of minutes to add
                                                                    cal2.add(Calendar.MINUTE, 300);  // number of minutes to add

                                                                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

                                                                    Log.e("boarded_time3", dateFormat.format(cal.getTime()).toString());

                                                                    try {

                                                                        d_ConsoleAppDAO.openDB();

                                                                        d_ConsoleAppDAO
                                                                                .delete_Row_From_Student_Attendance(
                                                                                        storage_student
                                                                                                .get_Admission_Number());
                                                                        d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(storage_student.get_Admission_Number());

                                                                        long result2 = d_ConsoleAppDAO
                                                                                .insert_STUDENT_ATTENDANCE(
                                                                                        storage_student
                                                                                                .get_Admission_Number(),
                                                                                        storage_student
                                                                                                .getSchoolId(),
                                                                                        1, 0, 1);
                                                                        Log.e("insertSTUDENT_ATTDN_TAB_anj", result2 + "");
                                                                        d_ConsoleAppDAO.insert_Student_Boarded_Values(
                                                                                storage_student.get_Admission_Number(),
                                                                                storage_student.getSchoolId(),
                                                                                dateFormat.format(cal.getTime()), dateFormat.format(cal2.getTime()), "0", "0");
                                                                    } catch (Exception e1) {
                                                                        e1.printStackTrace();
                                                                    } finally {
                                                                        d_ConsoleAppDAO.closeDB();
                                                                    }

                                                                    Log.v("ATTENDANCE_Details", "9");

                                                                    get_Student_ATTENDANCE_Details(
                                                                            storage_student
                                                                                    .get_Admission_Number(),
                                                                            storage_student
                                                                                    .getSchoolId(),
                                                                            1, 0, 2, dateFormat.format(cal.getTime()), dateFormat.format(cal2.getTime()), "0", "0");

                                                                    Intent notify_intent = new Intent();
                                                                    notify_intent
                                                                            .setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                                                                    context.sendBroadcast(notify_intent);

                                                                    String tripStatusStr = new SharedPreference().GetString("tripstatus", context);
                                                                    Log.v("TripStatus", "" + tripStatusStr);

                                                                    if (tripStatusStr.toUpperCase().equals("pickup".toUpperCase())) {

                                                                        Intent notify_intent2 = new Intent();
                                                                        notify_intent2
                                                                                .setAction("NOTIFY_H_LIST_ADAPTER");
                                                                        context.sendBroadcast(notify_intent2);

                                                                        Intent notify_intent3 = new Intent();
                                                                        notify_intent3.setAction("NEXT_DESTINATION_CALL");
                                                                        context.sendBroadcast(notify_intent3);
                                                                    }

                                                                    get_Details_GNX_MIF(storage_student
                                                                            .get_Admission_Number());

                                                                    build_MIF_Signal(storage_student
                                                                            .getSchoolId());

                                                                    Log.e("GNX_MIF_StringBuilder@@",
                                                                            "" + GNX_MIF_StringBuilder);

                                                                    Save_MIF_Signal(storage_student
                                                                            .getSchoolId());

                                                                    v.setEnabled(true);

                                                                } else {

                                                                    final AlertDialog alertDialog = new AlertDialog.Builder(
                                                                            context).create();
                                                                    alertDialog.setTitle(context.getResources()
                                                                            .getString(R.string.TSB_Attendant));
                                                                    alertDialog
                                                                            .setIcon(android.R.drawable.ic_dialog_alert);
                                                                    alertDialog.setCanceledOnTouchOutside(false);
                                                                    alertDialog
                                                                            .setMessage(context.getResources().getString(
                                                                                    R.string.Wrong_location));

                                                                    alertDialog
                                                                            .setButton(
                                                                                    AlertDialog.BUTTON_POSITIVE,
                                                                                    context.getResources().getString(
                                                                                            R.string.ok),
                                                                                    new DialogInterface.OnClickListener() {
                                                                                        public void onClick(
                                                                                                DialogInterface dialog,
                                                                                                int which) {

                                                                                            try {

                                                                                                if (boardSpeechBln) {

                                                                                                    if (Build.VERSION.SDK_INT >= 21) {
                                                                                                        Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                                                    } else {
                                                                                                        Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                                                    }
                                                                                                }

                                                                                            } catch (Exception e2) {
                                                                                                e2.printStackTrace();
                                                                                                Log.e("ExceptionLOLLIPOP", "" + e2);

                                                                                            }

                                                                                            DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                                                    context);

                                                                                            try {

                                                                                                d_ConsoleAppDAO.openDB();

                                                                                                d_ConsoleAppDAO
                                                                                                        .delete_Row_From_STUDENT_SIGNAL_STATUS(storage_student
                                                                                                                .get_Admission_Number());

                                                                                                long result6 = d_ConsoleAppDAO
                                                                                                        .insert_STUDENT_SIGNAL_STATUS(
                                                                                                                storage_student
                                                                                                                        .get_Admission_Number(),
                                                                                                                1,
                                                                                                                storage_student
                                                                                                                        .getSchoolId());

                                                                                                Log.e("insert_STUDENT_",
                                                                                                        result6 + "");
                                                                                            } catch (Exception e1) {
                                                                                                e1.printStackTrace();
                                                                                            } finally {
                                                                                                d_ConsoleAppDAO
                                                                                                        .closeDB();
                                                                                            }

                                                                                            d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                                                    context);

                                                                                            Calendar cal = Calendar
                                                                                                    .getInstance();

                                                                                            cal.add(Calendar.MINUTE, 3);  // number of minutes to add

                                                                                            Calendar cal2 = Calendar
                                                                                                    .getInstance();

                                                                                            cal2.add(Calendar.MINUTE, 300);
                                                                                            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

                                                                                            Log.e("boarded_time4", dateFormat.format(cal.getTime()).toString());

                                                                                            try {

                                                                                                d_ConsoleAppDAO.openDB();

                                                                                                d_ConsoleAppDAO
                                                                                                        .delete_Row_From_Student_Attendance(
                                                                                                                storage_student
                                                                                                                        .get_Admission_Number());
                                                                                                d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(storage_student.get_Admission_Number());

                                                                                                long result2 = d_ConsoleAppDAO
                                                                                                        .insert_STUDENT_ATTENDANCE(
                                                                                                                storage_student
                                                                                                                        .get_Admission_Number(),
                                                                                                                storage_student
                                                                                                                        .getSchoolId(),
                                                                                                                1, 0, 1);
                                                                                                Log.e("insertSTUDENT_ATTDN_TAB_anj", result2 + "");
                                                                                                d_ConsoleAppDAO.insert_Student_Boarded_Values(storage_student.get_Admission_Number(),
                                                                                                        storage_student.getSchoolId(),
                                                                                                        dateFormat.format(cal.getTime()), dateFormat.format(cal2.getTime()),
                                                                                                        "0", "2");
                                                                                            } catch (Exception e1) {
                                                                                                e1.printStackTrace();
                                                                                            } finally {
                                                                                                d_ConsoleAppDAO
                                                                                                        .closeDB();
                                                                                            }

                                                                                            Log.v("ATTENDANCE_Details", "10");

                                                                                            get_Student_ATTENDANCE_Details(
                                                                                                    storage_student
                                                                                                            .get_Admission_Number(),
                                                                                                    storage_student
                                                                                                            .getSchoolId(),
                                                                                                    1, 0, 2, dateFormat
                                                                                                            .format(cal.getTime()), dateFormat.format(cal2.getTime()),
                                                                                                    "0", "0");

                                                                                            Intent notify_intent = new Intent();
                                                                                            notify_intent
                                                                                                    .setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                                                                                            context.sendBroadcast(notify_intent);

                                                                                            String tripStatusStr = new SharedPreference().GetString("tripstatus", context);
                                                                                            Log.v("TripStatus", "" + tripStatusStr);

                                                                                            if (tripStatusStr
                                                                                                    .toUpperCase()
                                                                                                    .equals("pickup"
                                                                                                            .toUpperCase())) {
                                                                                                Intent notify_intent2 = new Intent();
                                                                                                notify_intent2
                                                                                                        .setAction("NOTIFY_H_LIST_ADAPTER");
                                                                                                context.sendBroadcast(notify_intent2);

                                                                                                Intent notify_intent3 = new Intent();
                                                                                                notify_intent3
                                                                                                        .setAction("NEXT_DESTINATION_CALL");
                                                                                                context.sendBroadcast(notify_intent3);
                                                                                            }

                                                                                            get_Details_GNX_MIF(storage_student
                                                                                                    .get_Admission_Number());

                                                                                            build_MIF_Signal(storage_student
                                                                                                    .getSchoolId());

                                                                                            Log.e("GNX_MIF_StringBuilder@@",
                                                                                                    ""
                                                                                                            + GNX_MIF_StringBuilder);

                                                                                            Save_MIF_Signal(storage_student
                                                                                                    .getSchoolId());

                                                                                            v.setEnabled(true);

                                                                                        }
                                                                                    });

                                                                    alertDialog
                                                                            .setButton(
                                                                                    AlertDialog.BUTTON_NEGATIVE,
                                                                                    context.getResources().getString(
                                                                                            R.string.cancel),
                                                                                    new DialogInterface.OnClickListener() {
                                                                                        public void onClick(
                                                                                                DialogInterface dialog,
                                                                                                int which) {
                                                                                            alertDialog.dismiss();

                                                                                            v.setEnabled(true);

                                                                                        }
                                                                                    });
                                                                    alertDialog.show();

                                                                }

                                                            }
                                                        }

                                                    }

                                                } else if (trip_Type.toUpperCase().equals("excursion".toUpperCase())) {

                                                    SharedPreferences shared_Is_Trip_Started = context
                                                            .getSharedPreferences("STUDENT_ATTENDANCE_PREF",
                                                                    Context.MODE_PRIVATE);

                                                    boolean is_Trip_Started = shared_Is_Trip_Started
                                                            .getBoolean("Trip_Started?", false);

                                                    if (is_Trip_Started) {

                                                        SharedPreferences shared_pref = context
                                                                .getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF",
                                                                        Context.MODE_PRIVATE);

                                                        boolean is_Drop_Started = FindIsDropStarted(storage_student.getSchoolId());

                                                        if (is_Drop_Started) {

                                                            Location schoolLocation = null;

                                                            try {

                                                                schoolLocation = new Location(
                                                                        "gps");
                                                                schoolLocation.setLatitude(Double
                                                                        .parseDouble(instantDropLat));
                                                                schoolLocation.setLongitude(Double
                                                                        .parseDouble(instantDropLng));

                                                                Log.v("SchoolLatLng", instantDropLat + ",,"
                                                                        + instantDropLng);

                                                            } catch (Exception e2) {
                                                                schoolLocation = null;
                                                            }

                                                            int distance = getDistanceForPickUpTrip_AfterDropStarted(
                                                                    schoolLocation);

                                                            if (distance <= school_geofenceInt) {

                                                                SharedPreferences shared_pref_before3minutes_close = context
                                                                        .getSharedPreferences(
                                                                                "THREE_MINUTES",
                                                                                Context.MODE_PRIVATE);

                                                                final boolean unboard_done_bln = FindIsReadyToUnboard(
                                                                        storage_student.getSchoolId(),
                                                                        storage_student
                                                                                .get_Admission_Number());

                                                                Log.v("unboard_done_bln",
                                                                        "6"
                                                                                + unboard_done_bln
                                                                                + storage_student
                                                                                .getSchoolId());

                                                                if (unboard_done_bln) {

                                                                    try {

                                                                        if (boardSpeechBln) {

                                                                            if (Build.VERSION.SDK_INT >= 21) {
                                                                                Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                            } else {
                                                                                Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                            }
                                                                        }

                                                                    } catch (Exception e2) {
                                                                        e2.printStackTrace();
                                                                        Log.e("ExceptionLOLLIPOP", "" + e2);

                                                                    }

                                                                    DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                            context);

                                                                    try {

                                                                        d_ConsoleAppDAO.openDB();

                                                                        d_ConsoleAppDAO
                                                                                .delete_Row_From_STUDENT_SIGNAL_STATUS(storage_student
                                                                                        .get_Admission_Number());

                                                                        long result6 = d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(
                                                                                storage_student.get_Admission_Number(),
                                                                                2,
                                                                                storage_student.getSchoolId());

                                                                        Log.e("insert_STUDENT_SIGN",
                                                                                result6 + "");

                                                                    } catch (Exception e1) {
                                                                        e1.printStackTrace();
                                                                    } finally {
                                                                        d_ConsoleAppDAO.closeDB();
                                                                    }

                                                                    d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                            context);

                                                                    try {

                                                                        d_ConsoleAppDAO.openDB();

                                                                        d_ConsoleAppDAO
                                                                                .delete_Row_From_Student_Attendance(
                                                                                        storage_student
                                                                                                .get_Admission_Number());
                                                                        d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(storage_student.get_Admission_Number());

                                                                        long result2 = d_ConsoleAppDAO
                                                                                .insert_STUDENT_ATTENDANCE(
                                                                                        storage_student
                                                                                                .get_Admission_Number(),
                                                                                        storage_student
                                                                                                .getSchoolId(),
                                                                                        1, 0, 2);

                                                                        Log.e("insertSTUDENT_ATTDN_TAB_anj", "drop5" + result2);

                                                                        d_ConsoleAppDAO.insert_Student_Boarded_Values(
                                                                                storage_student.get_Admission_Number(),
                                                                                storage_student.getSchoolId(), "",
                                                                                "", "0", "2");
                                                                    } catch (Exception e1) {
                                                                        e1.printStackTrace();
                                                                    } finally {
                                                                        d_ConsoleAppDAO.closeDB();
                                                                    }

                                                                    get_Student_ATTENDANCE_Details_DROP(storage_student.getSchoolId());

                                                                    Intent notify_intent2 = new Intent();
                                                                    notify_intent2.setAction("DROP_INTENT");
                                                                    context.sendBroadcast(notify_intent2);

                                                                    get_Details_GNX_MIF(storage_student
                                                                            .get_Admission_Number());

                                                                    build_MIF_Signal(storage_student
                                                                            .getSchoolId());

                                                                    Save_MIF_Signal(storage_student
                                                                            .getSchoolId());

                                                                    String tripStatusBaseStr = new SharedPreference().GetString("tripstatus", context);

                                                                    Log.v("TripStatus", "" + tripStatusBaseStr);

                                                                    v.setEnabled(true);

                                                                } else {
                                                                    Log.v("make_announ_called", "5");

                                                                    make_announce(context.getResources().getString(
                                                                            R.string.Unboard_can_be_done_after_3_minutes_Please_wait));

                                                                    v.setEnabled(true);

                                                                }

                                                            } else {

                                                                final AlertDialog alertDialog = new AlertDialog.Builder(
                                                                        context).create();
                                                                alertDialog.setTitle(context.getResources()
                                                                        .getString(R.string.TSB_Attendant));
                                                                alertDialog
                                                                        .setIcon(android.R.drawable.ic_dialog_alert);
                                                                alertDialog.setCanceledOnTouchOutside(false);
                                                                alertDialog
                                                                        .setMessage(context.getResources().getString(
                                                                                R.string.Wrong_location));

                                                                alertDialog
                                                                        .setButton(
                                                                                AlertDialog.BUTTON_POSITIVE,
                                                                                context.getResources().getString(
                                                                                        R.string.ok),
                                                                                new DialogInterface.OnClickListener() {
                                                                                    public void onClick(
                                                                                            DialogInterface dialog,
                                                                                            int which) {

                                                                                        Log.v("stud_admm_no_anj7", storage_student.get_Admission_Number());

                                                                                        SharedPreferences shared_pref_before3minutes_close = context
                                                                                                .getSharedPreferences(
                                                                                                        "THREE_MINUTES",
                                                                                                        Context.MODE_PRIVATE);

                                                                                        final boolean unboard_done_bln = FindIsReadyToUnboard(
                                                                                                storage_student.getSchoolId(),
                                                                                                storage_student
                                                                                                        .get_Admission_Number());

                                                                                        Log.v("unboard_done_bln",
                                                                                                "7"
                                                                                                        + unboard_done_bln
                                                                                                        + storage_student
                                                                                                        .getSchoolId());

                                                                                        if (unboard_done_bln) {

                                                                                            try {

                                                                                                if (boardSpeechBln) {

                                                                                                    if (Build.VERSION.SDK_INT >= 21) {
                                                                                                        Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                                                    } else {
                                                                                                        Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                                                    }
                                                                                                }

                                                                                            } catch (Exception e2) {
                                                                                                e2.printStackTrace();
                                                                                                Log.e("ExceptionLOLLIPOP", "" + e2);

                                                                                            }

                                                                                            DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                                                    context);

                                                                                            try {

                                                                                                d_ConsoleAppDAO.openDB();

                                                                                                d_ConsoleAppDAO
                                                                                                        .delete_Row_From_STUDENT_SIGNAL_STATUS(storage_student
                                                                                                                .get_Admission_Number());

                                                                                                long result6 = d_ConsoleAppDAO
                                                                                                        .insert_STUDENT_SIGNAL_STATUS(
                                                                                                                storage_student.get_Admission_Number(),
                                                                                                                2,
                                                                                                                storage_student.getSchoolId());

                                                                                                Log.e("insert_STUDENT_SIGN",
                                                                                                        result6 + "");

                                                                                            } catch (Exception e1) {
                                                                                                e1.printStackTrace();
                                                                                            } finally {
                                                                                                d_ConsoleAppDAO.closeDB();
                                                                                            }

                                                                                            d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                                                    context);

                                                                                            try {

                                                                                                d_ConsoleAppDAO.openDB();

                                                                                                d_ConsoleAppDAO
                                                                                                        .delete_Row_From_Student_Attendance(
                                                                                                                storage_student
                                                                                                                        .get_Admission_Number());
                                                                                                d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(storage_student.get_Admission_Number());

                                                                                                long result2 = d_ConsoleAppDAO
                                                                                                        .insert_STUDENT_ATTENDANCE(
                                                                                                                storage_student.get_Admission_Number(),
                                                                                                                storage_student.getSchoolId(),
                                                                                                                1, 0, 2);
                                                                                                Log.e("insertSTUDENT_ATTDN_TAB_anj", "drop6" + result2);

                                                                                                d_ConsoleAppDAO.insert_Student_Boarded_Values(
                                                                                                        storage_student.get_Admission_Number(),
                                                                                                        storage_student.getSchoolId(), "",
                                                                                                        "", "0", "2");
                                                                                            } catch (Exception e1) {
                                                                                                e1.printStackTrace();
                                                                                            } finally {
                                                                                                d_ConsoleAppDAO.closeDB();
                                                                                            }

                                                                                            get_Student_ATTENDANCE_Details_DROP(storage_student.getSchoolId());

                                                                                            Intent notify_intent2 = new Intent();
                                                                                            notify_intent2.setAction("DROP_INTENT");
                                                                                            context.sendBroadcast(notify_intent2);

                                                                                            get_Details_GNX_MIF(storage_student
                                                                                                    .get_Admission_Number());

                                                                                            build_MIF_Signal(storage_student
                                                                                                    .getSchoolId());

                                                                                            Save_MIF_Signal(storage_student
                                                                                                    .getSchoolId());

                                                                                            String tripStatusBaseStr = new SharedPreference().GetString("tripstatus", context);

                                                                                            Log.v("TripStatus", "" + tripStatusBaseStr);

                                                                                            v.setEnabled(true);

                                                                                        } else {
                                                                                            Log.v("make_announ_called", "6");

                                                                                            make_announce(context.getResources().getString(
                                                                                                    R.string.Unboard_can_be_done_after_3_minutes_Please_wait));

                                                                                            v.setEnabled(true);

                                                                                        }

                                                                                    }
                                                                                });

                                                                alertDialog
                                                                        .setButton(
                                                                                AlertDialog.BUTTON_NEGATIVE,
                                                                                context.getResources().getString(
                                                                                        R.string.cancel),
                                                                                new DialogInterface.OnClickListener() {
                                                                                    public void onClick(
                                                                                            DialogInterface dialog,
                                                                                            int which) {
                                                                                        alertDialog.dismiss();

                                                                                        v.setEnabled(true);

                                                                                    }
                                                                                });
                                                                alertDialog.show();

                                                            }

                                                        } else {

                                                            String latPickupStr = instantPickupLat;
                                                            String lngPickupStr = instantPickupLng;
                                                            double latPickup = Double
                                                                    .parseDouble(latPickupStr);
                                                            double lngPickup = Double
                                                                    .parseDouble(lngPickupStr);

                                                            Location pickupLocation = new Location(
                                                                    "gps");
                                                            pickupLocation.setLatitude(latPickup);
                                                            pickupLocation.setLongitude(lngPickup);

                                                            Log.v("Pickup_LatLng", instantPickupLat
                                                                    + "," + instantPickupLng + ","
                                                                    + pickup_geofenceInt);

                                                            int distance = getDistanceForPickUpTrip_BeforeDropStarted(
                                                                    pickupLocation);

                                                            if (distance <= pickup_geofenceInt) {

                                                                try {
                                                                    student_DOB = v.getTag().toString();

                                                                    Calendar c = Calendar.getInstance();
                                                                    SimpleDateFormat df = new SimpleDateFormat(
                                                                            "yyyy-MM-dd");
                                                                    currentDate = df.format(c.getTime());

                                                                    Log.v("stud_Dob_insid_crntDate",
                                                                            student_DOB + "," + currentDate);
                                                                } catch (Exception e2) {
                                                                    e2.printStackTrace();
                                                                }

                                                                try {
                                                                    if (currentDate != null && student_DOB != null && currentDate.equals(student_DOB)) {
                                                                        if (birthdaySpeechBln) {
                                                                            if (Build.VERSION.SDK_INT >= 21) {
                                                                                Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                            } else {
                                                                                Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                            }
                                                                        }
                                                                    } else {

                                                                        if (boardSpeechBln) {
                                                                            if (Build.VERSION.SDK_INT >= 21) {
                                                                                Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                            } else {
                                                                                Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                            }
                                                                        }
                                                                    }
                                                                } catch (Exception e2) {
                                                                    e2.printStackTrace();
                                                                    Log.e("ExceptionLOLLIPOP", "" + e2);

                                                                }

                                                                DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                        context);

                                                                try {

                                                                    d_ConsoleAppDAO.openDB();

                                                                    d_ConsoleAppDAO
                                                                            .delete_Row_From_STUDENT_SIGNAL_STATUS(storage_student
                                                                                    .get_Admission_Number());

                                                                    long result6 = d_ConsoleAppDAO
                                                                            .insert_STUDENT_SIGNAL_STATUS(
                                                                                    storage_student
                                                                                            .get_Admission_Number(),
                                                                                    1,
                                                                                    storage_student
                                                                                            .getSchoolId());

                                                                    Log.e("insert_STUDENT_",
                                                                            result6 + "");
                                                                } catch (Exception e1) {
                                                                    e1.printStackTrace();
                                                                } finally {
                                                                    d_ConsoleAppDAO.closeDB();
                                                                }

                                                                d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                        context);

                                                                Calendar cal = Calendar.getInstance();
                                                                cal.add(Calendar.MINUTE, 3);  // number of minutes to add

                                                                Calendar cal2 = Calendar.getInstance();
                                                                cal2.add(Calendar.MINUTE, 300);
                                                                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

                                                                Log.e("boarded_time5", dateFormat.format(cal.getTime()).toString());

                                                                try {

                                                                    d_ConsoleAppDAO.openDB();

                                                                    d_ConsoleAppDAO
                                                                            .delete_Row_From_Student_Attendance(
                                                                                    storage_student
                                                                                            .get_Admission_Number());
                                                                    d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(storage_student.get_Admission_Number());

                                                                    long result2 = d_ConsoleAppDAO
                                                                            .insert_STUDENT_ATTENDANCE(
                                                                                    storage_student
                                                                                            .get_Admission_Number(),
                                                                                    storage_student
                                                                                            .getSchoolId(),
                                                                                    1, 0, 1);
                                                                    Log.e("insertSTUDENT_ATTDN_TAB_anj", result2 + "");
                                                                    d_ConsoleAppDAO.insert_Student_Boarded_Values(
                                                                            storage_student.get_Admission_Number(),
                                                                            storage_student.getSchoolId(),
                                                                            dateFormat.format(cal.getTime()), dateFormat.format(cal2.getTime()), "0", "0");
                                                                } catch (Exception e1) {
                                                                    e1.printStackTrace();
                                                                } finally {
                                                                    d_ConsoleAppDAO.closeDB();
                                                                }

                                                                Log.v("ATTENDANCE_Details", "11");

                                                                get_Student_ATTENDANCE_Details(
                                                                        storage_student
                                                                                .get_Admission_Number(),
                                                                        storage_student
                                                                                .getSchoolId(),
                                                                        1, 0, 1, dateFormat.format(cal.getTime()), dateFormat.format(cal2.getTime()), "0", "0");

                                                                Intent notify_intent = new Intent();
                                                                notify_intent
                                                                        .setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                                                                context.sendBroadcast(notify_intent);

                                                                String tripStatusStr = new SharedPreference().GetString("tripstatus", context);
                                                                Log.v("TripStatus", "" + tripStatusStr);

                                                                get_Details_GNX_MIF(storage_student
                                                                        .get_Admission_Number());

                                                                build_MIF_Signal(storage_student
                                                                        .getSchoolId());

                                                                Log.e("GNX_MIF_StringBuilder@@",
                                                                        "" + GNX_MIF_StringBuilder);

                                                                Save_MIF_Signal(storage_student
                                                                        .getSchoolId());

                                                                v.setEnabled(true);

                                                            } else {

                                                                final AlertDialog alertDialog = new AlertDialog.Builder(
                                                                        context).create();
                                                                alertDialog.setTitle(context.getResources()
                                                                        .getString(R.string.TSB_Attendant));
                                                                alertDialog
                                                                        .setIcon(android.R.drawable.ic_dialog_alert);
                                                                alertDialog.setCanceledOnTouchOutside(false);
                                                                alertDialog
                                                                        .setMessage(context.getResources().getString(
                                                                                R.string.Wrong_location));

                                                                alertDialog
                                                                        .setButton(
                                                                                AlertDialog.BUTTON_POSITIVE,
                                                                                context.getResources().getString(
                                                                                        R.string.ok),
                                                                                new DialogInterface.OnClickListener() {
                                                                                    public void onClick(
                                                                                            DialogInterface dialog,
                                                                                            int which) {

                                                                                        Log.v("stud_admm_no_anj", storage_student.get_Admission_Number());

                                                                                        try {
                                                                                            Log.v("stud_admm_no_anj1", storage_student.get_Admission_Number());
                                                                                            student_DOB = v.getTag().toString();

                                                                                            Calendar c = Calendar.getInstance();
                                                                                            SimpleDateFormat df = new SimpleDateFormat(
                                                                                                    "yyyy-MM-dd");
                                                                                            currentDate = df.format(c.getTime());

                                                                                            Log.v("stud_Dob_insid_crntDate",
                                                                                                    student_DOB + "," + currentDate);
                                                                                        } catch (Exception e2) {
                                                                                            e2.printStackTrace();
                                                                                        }

                                                                                        try {
                                                                                            if (currentDate != null && student_DOB != null && currentDate.equals(student_DOB)) {
                                                                                                if (birthdaySpeechBln) {
                                                                                                    if (Build.VERSION.SDK_INT >= 21) {
                                                                                                        Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                                                    } else {
                                                                                                        Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                                                    }
                                                                                                }
                                                                                            } else {

                                                                                                if (boardSpeechBln) {
                                                                                                    if (Build.VERSION.SDK_INT >= 21) {
                                                                                                        Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                                                    } else {
                                                                                                        Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        } catch (Exception e2) {
                                                                                            e2.printStackTrace();
                                                                                        }

                                                                                        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                                                context);

                                                                                        try {

                                                                                            d_ConsoleAppDAO
                                                                                                    .openDB();

                                                                                            d_ConsoleAppDAO
                                                                                                    .delete_Row_From_STUDENT_SIGNAL_STATUS(storage_student
                                                                                                            .get_Admission_Number());

                                                                                            long result6 = d_ConsoleAppDAO
                                                                                                    .insert_STUDENT_SIGNAL_STATUS(
                                                                                                            storage_student
                                                                                                                    .get_Admission_Number(),
                                                                                                            1,
                                                                                                            storage_student
                                                                                                                    .getSchoolId());

                                                                                            Log.e("insert_STUDENT_",
                                                                                                    result6 + "");
                                                                                        } catch (Exception e1) {
                                                                                            e1.printStackTrace();
                                                                                        } finally {
                                                                                            d_ConsoleAppDAO
                                                                                                    .closeDB();
                                                                                        }

                                                                                        d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                                                context);

                                                                                        Calendar cal = Calendar
                                                                                                .getInstance();
                                                                                        cal.add(Calendar.MINUTE,
                                                                                                3);  // number of minutes to add

                                                                                        Calendar cal2 = Calendar
                                                                                                .getInstance();
                                                                                        cal2.add(Calendar.MINUTE,
                                                                                                300);
                                                                                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                                                                                "HH:mm");

                                                                                        Log.e("boarded_time6", dateFormat.format(cal.getTime()).toString());

                                                                                        try {

                                                                                            d_ConsoleAppDAO
                                                                                                    .openDB();

                                                                                            d_ConsoleAppDAO
                                                                                                    .delete_Row_From_Student_Attendance(
                                                                                                            storage_student
                                                                                                                    .get_Admission_Number());
                                                                                            d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(storage_student.get_Admission_Number());

                                                                                            long result2 = d_ConsoleAppDAO
                                                                                                    .insert_STUDENT_ATTENDANCE(
                                                                                                            storage_student
                                                                                                                    .get_Admission_Number(),
                                                                                                            storage_student
                                                                                                                    .getSchoolId(),
                                                                                                            1, 0, 1);
                                                                                            Log.e("insertSTUDENT_ATTDN_TAB_anj", result2 + "");
                                                                                            d_ConsoleAppDAO.insert_Student_Boarded_Values(
                                                                                                    storage_student.get_Admission_Number(),
                                                                                                    storage_student.getSchoolId(),
                                                                                                    dateFormat.format(cal.getTime()), dateFormat.format(cal2.getTime()), "0", "0");
                                                                                        } catch (Exception e1) {
                                                                                            e1.printStackTrace();
                                                                                        } finally {
                                                                                            d_ConsoleAppDAO
                                                                                                    .closeDB();
                                                                                        }

                                                                                        Log.v("ATTENDANCE_Details", "12");

                                                                                        get_Student_ATTENDANCE_Details(
                                                                                                storage_student
                                                                                                        .get_Admission_Number(),
                                                                                                storage_student
                                                                                                        .getSchoolId(),
                                                                                                1, 0, 2, dateFormat
                                                                                                        .format(cal.getTime()), dateFormat.format(cal2.getTime()),
                                                                                                "0", "0");

                                                                                        Intent notify_intent = new Intent();
                                                                                        notify_intent
                                                                                                .setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                                                                                        context.sendBroadcast(notify_intent);

                                                                                        String tripStatusStr = new SharedPreference().GetString("tripstatus", context);
                                                                                        Log.v("TripStatus", "" + tripStatusStr);

                                                                                        get_Details_GNX_MIF(storage_student
                                                                                                .get_Admission_Number());

                                                                                        build_MIF_Signal(storage_student
                                                                                                .getSchoolId());

                                                                                        Log.e("GNX_MIF_StringBuilder@@",
                                                                                                ""
                                                                                                        + GNX_MIF_StringBuilder);

                                                                                        Save_MIF_Signal(storage_student
                                                                                                .getSchoolId());

                                                                                        v.setEnabled(true);

                                                                                    }
                                                                                });

                                                                alertDialog
                                                                        .setButton(
                                                                                AlertDialog.BUTTON_NEGATIVE,
                                                                                context.getResources().getString(
                                                                                        R.string.cancel),
                                                                                new DialogInterface.OnClickListener() {
                                                                                    public void onClick(
                                                                                            DialogInterface dialog,
                                                                                            int which) {
                                                                                        alertDialog.dismiss();

                                                                                        v.setEnabled(true);

                                                                                    }
                                                                                });
                                                                alertDialog.show();

                                                            }

                                                        }
                                                    }
                                                }
                                            }
                                        });

                                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                                        context.getResources().getString(R.string.NO),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                alertDialog.dismiss();

                                                v.setEnabled(true);

                                            }
                                        });
                                alertDialog.show();
                            }
                        }

                    });

            viewHolder.photo_Student = (ImageView) convertView
                    .findViewById(R.id.imageView_student);

            viewHolder.photo_Student.setAdjustViewBounds(true);
            viewHolder.photo_Student.setScaleType(ImageView.ScaleType.FIT_XY);

            viewHolder.photo_Student
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            parentId = v.getTag().toString();

                            new SharedPreference().SetString("ParentId", parentId,
                                    context);

                            Log.v("AdapterrrrrparentId", "" + parentId);

                            fragment = new GuardianListFragment();

                            if (fragment != null) {
                                FragmentTransaction ft = fragmentManager
                                        .beginTransaction();
                                ft.replace(R.id.container_body, fragment);
                                ft.addToBackStack(null);
                                ft.commit();
                            }

                        }
                    });


            viewHolder.facerecoidcreatedImageView = (ImageView) convertView
                    .findViewById(R.id.facerecoid);


            viewHolder.name_Student = (TextView) convertView
                    .findViewById(R.id.textView_student_name);

            viewHolder.class_Student = (TextView) convertView
                    .findViewById(R.id.textView_student_class);

            viewHolder.phone_Student = (TextView) convertView
                    .findViewById(R.id.textView_student_parent_no);

            viewHolder.address_Student = (TextView) convertView
                    .findViewById(R.id.textView_address);

            viewHolder.address_Student.setSelected(true);

            viewHolder.present_ImageView = (ImageView) convertView
                    .findViewById(R.id.imageView_present);

            viewHolder.present_ImageView.setAdjustViewBounds(true);
            viewHolder.present_ImageView.setScaleType(ImageView.ScaleType.FIT_XY);

            viewHolder.absent_ImageView = (ImageView) convertView
                    .findViewById(R.id.imageView_absent);

            viewHolder.absent_ImageView.setAdjustViewBounds(true);
            viewHolder.absent_ImageView.setScaleType(ImageView.ScaleType.FIT_XY);

            viewHolder.absent_ImageView
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(final View v) {

                            v.setEnabled(false);

                            SharedPreferences shared_Is_Trip_Started = context
                                    .getSharedPreferences("STUDENT_ATTENDANCE_PREF",
                                            Context.MODE_PRIVATE);

                            boolean is_Trip_Started = shared_Is_Trip_Started
                                    .getBoolean("Trip_Started?", false);

                            new SharedPreference().SetBoolean("Absent_Boolean", true,
                                    context);

                            Log.v("Absent_Boolean22",
                                    Boolean.toString(new SharedPreference().GetBoolean(
                                            "Absent_Boolean", context)));

                            if (is_Trip_Started) {

                                DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                        context);

                                try {

                                    d_ConsoleAppDAO.openDB();

                                    d_ConsoleAppDAO
                                            .delete_Row_From_Student_Attendance(
                                                    storage_student
                                                            .get_Admission_Number());
                                    d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(storage_student.get_Admission_Number());

                                    long result2 = d_ConsoleAppDAO
                                            .insert_STUDENT_ATTENDANCE(
                                                    storage_student
                                                            .get_Admission_Number(),
                                                    storage_student
                                                            .getSchoolId(),
                                                    0, 1, 0);

                                    Log.e("insertSTUDENT_ATTDN_TAB_anj", "drop7" + result2);

                                    d_ConsoleAppDAO.insert_Student_Boarded_Values(
                                            storage_student.get_Admission_Number(),
                                            storage_student.getSchoolId(), "",
                                            "", "0", "2");
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                } finally {
                                    d_ConsoleAppDAO.closeDB();
                                }

                                Log.v("ATTENDANCE_Details", "13");

                                get_Student_ATTENDANCE_Details(storage_student
                                                .get_Admission_Number(),
                                        storage_student.getSchoolId(), 1, 0, 2, "", "", "0", "0");

                                Intent notify_intent = new Intent();
                                notify_intent
                                        .setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                                context.sendBroadcast(notify_intent);

                                strTripstatus = new SharedPreference().GetString(
                                        "tripstatus", context);
                                Log.v("TripStatus", "" + strTripstatus);

                                if (strTripstatus.toUpperCase().equals(
                                        "pickup".toUpperCase())) {

                                    Intent notify_intent2 = new Intent();
                                    notify_intent2.setAction("NOTIFY_H_LIST_ADAPTER");
                                    context.sendBroadcast(notify_intent2);

                                    Intent notify_intent3 = new Intent();
                                    notify_intent3.setAction("NEXT_DESTINATION_CALL");
                                    context.sendBroadcast(notify_intent3);

                                }

                            }

                            v.setEnabled(true);

                        }
                    });

            viewHolder.presentOrAbsentImageView = (ImageView) convertView.findViewById(R.id.present_or_absent_img);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.present_ImageView
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {

                        v.setEnabled(false);

                        tripStatusStr = new SharedPreference().GetString("tripstatus", context);
                        currentLat = Utils.getCurrentLattitude(context);
                        currentLng = Utils.getCurrentLongitude(context);

                        if (trip_Type.toUpperCase().equals("scheduled".toUpperCase())) {

                            if (tripStatusStr.toUpperCase().equals("pickup".toUpperCase())) {

                                SharedPreferences shared_Is_Trip_Started = context
                                        .getSharedPreferences("STUDENT_ATTENDANCE_PREF",
                                                Context.MODE_PRIVATE);

                                boolean is_Trip_Started = shared_Is_Trip_Started
                                        .getBoolean("Trip_Started?", false);

                                if (is_Trip_Started) {

                                    SharedPreferences shared_pref = context
                                            .getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF",
                                                    Context.MODE_PRIVATE);

                                    boolean is_Drop_Started = FindIsDropStarted(storage_student.getSchoolId());

                                    if (is_Drop_Started) {

                                        Location schoolLocation = null;

                                        try {

                                            String schoolLat = storage_student
                                                    .getSchoolLattitude();

                                            String schoolLng = storage_student
                                                    .getSchoolLongitude();

                                            Log.v("SchoolLatLng", schoolLat + ",," + schoolLng);

                                            schoolLocation = new Location("gps");
                                            schoolLocation.setLatitude(Double.parseDouble(schoolLat));
                                            schoolLocation.setLongitude(Double.parseDouble(schoolLng));
                                        } catch (Exception e2) {
                                            schoolLocation = null;
                                        }

                                        int distance = getDistanceForPickUpTrip_AfterDropStarted(
                                                schoolLocation);

                                        if (distance <= school_geofenceInt) {

                                            SharedPreferences shared_pref_before3minutes_close = context
                                                    .getSharedPreferences(
                                                            "THREE_MINUTES",
                                                            Context.MODE_PRIVATE);

                                            final boolean unboard_done_bln = FindIsReadyToUnboard(
                                                    storage_student.getSchoolId(),
                                                    storage_student
                                                            .get_Admission_Number());

                                            Log.v("unboard_done_bln", "8"
                                                    + unboard_done_bln + storage_student.getSchoolId());

                                            if (unboard_done_bln) {

                                                try {

                                                    if (boardSpeechBln) {

                                                        if (Build.VERSION.SDK_INT >= 21) {
                                                            Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                        } else {
                                                            Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                        }
                                                    }

                                                } catch (Exception e2) {
                                                    e2.printStackTrace();
                                                    Log.e("ExceptionLOLLIPOP", "" + e2);

                                                }

                                                DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                        context);

                                                try {

                                                    d_ConsoleAppDAO.openDB();

                                                    d_ConsoleAppDAO
                                                            .delete_Row_From_STUDENT_SIGNAL_STATUS(storage_student
                                                                    .get_Admission_Number());

                                                    long result6 = d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(
                                                            storage_student.get_Admission_Number(),
                                                            2,
                                                            storage_student.getSchoolId());

                                                    Log.e("insert_STUDENT_SIGN",
                                                            result6 + "");
                                                } catch (Exception e1) {
                                                    e1.printStackTrace();
                                                } finally {
                                                    d_ConsoleAppDAO.closeDB();
                                                }

                                                d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                        context);

                                                try {

                                                    d_ConsoleAppDAO.openDB();

                                                    d_ConsoleAppDAO
                                                            .delete_Row_From_Student_Attendance(
                                                                    storage_student
                                                                            .get_Admission_Number());
                                                    d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(storage_student.get_Admission_Number());

                                                    long result2 = d_ConsoleAppDAO
                                                            .insert_STUDENT_ATTENDANCE(
                                                                    storage_student
                                                                            .get_Admission_Number(),
                                                                    storage_student
                                                                            .getSchoolId(),
                                                                    1, 0, 2);

                                                    Log.e("insertSTUDENT_ATTDN_TAB_anj", "drop8" + result2);

                                                    d_ConsoleAppDAO.insert_Student_Boarded_Values(
                                                            storage_student.get_Admission_Number(),
                                                            storage_student.getSchoolId(), "",
                                                            "", "0", "2");

                                                } catch (Exception e1) {
                                                    e1.printStackTrace();
                                                } finally {
                                                    d_ConsoleAppDAO.closeDB();
                                                }

                                                Log.v("ATTENDANCE_Details", "14");

                                                get_Student_ATTENDANCE_Details_DROP(storage_student.getSchoolId());

                                                Intent notify_intent2 = new Intent();
                                                notify_intent2.setAction("DROP_INTENT");
                                                context.sendBroadcast(notify_intent2);

                                                get_Details_GNX_MIF(storage_student.get_Admission_Number());

                                                build_MIF_Signal(storage_student.getSchoolId());

                                                Save_MIF_Signal(storage_student.getSchoolId());

                                                String tripStatusBaseStr = new SharedPreference().GetString("tripstatus", context);

                                                Log.v("TripStatus", "" + tripStatusBaseStr);

                                                if (tripStatusBaseStr.toUpperCase().equals("drop".toUpperCase())) {

                                                    Intent notify_intent = new Intent();

                                                    notify_intent.setAction("NEXT_DESTINATION_CALL");
                                                    context.sendBroadcast(notify_intent);

                                                }

                                                v.setEnabled(true);

                                            } else {
                                                Log.v("make_announ_called", "7");

                                                make_announce(context.getResources().getString(
                                                        R.string.Unboard_can_be_done_after_3_minutes_Please_wait));

                                                v.setEnabled(true);

                                            }

                                        } else {

                                            final AlertDialog alertDialog = new AlertDialog.Builder(
                                                    context).create();
                                            alertDialog.setTitle(context.getResources()
                                                    .getString(R.string.TSB_Attendant));
                                            alertDialog
                                                    .setIcon(android.R.drawable.ic_dialog_alert);
                                            alertDialog.setCanceledOnTouchOutside(false);
                                            alertDialog
                                                    .setMessage(context.getResources().getString(
                                                            R.string.Wrong_location));

                                            alertDialog
                                                    .setButton(
                                                            AlertDialog.BUTTON_POSITIVE,
                                                            context.getResources().getString(
                                                                    R.string.ok),
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int which) {

                                                                    Log.v("stud_admm_no_anj7", storage_student.get_Admission_Number());

                                                                    SharedPreferences shared_pref_before3minutes_close = context
                                                                            .getSharedPreferences(
                                                                                    "THREE_MINUTES",
                                                                                    Context.MODE_PRIVATE);

                                                                    final boolean unboard_done_bln = FindIsReadyToUnboard(
                                                                            storage_student.getSchoolId(),
                                                                            storage_student
                                                                                    .get_Admission_Number());

                                                                    Log.v("unboard_done_bln",
                                                                            "9"
                                                                                    + unboard_done_bln
                                                                                    + storage_student
                                                                                    .getSchoolId());

                                                                    if (unboard_done_bln) {

                                                                        try {

                                                                            if (boardSpeechBln) {

                                                                                if (Build.VERSION.SDK_INT >= 21) {
                                                                                    Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                                } else {
                                                                                    Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                                }
                                                                            }

                                                                        } catch (Exception e2) {
                                                                            e2.printStackTrace();
                                                                            Log.e("ExceptionLOLLIPOP", "" + e2);
                                                                        }

                                                                        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                                context);

                                                                        try {

                                                                            d_ConsoleAppDAO
                                                                                    .openDB();

                                                                            d_ConsoleAppDAO
                                                                                    .delete_Row_From_STUDENT_SIGNAL_STATUS(storage_student
                                                                                            .get_Admission_Number());

                                                                            long result6 = d_ConsoleAppDAO
                                                                                    .insert_STUDENT_SIGNAL_STATUS(
                                                                                            storage_student
                                                                                                    .get_Admission_Number(),
                                                                                            2,
                                                                                            storage_student
                                                                                                    .getSchoolId());

                                                                            Log.e("insert_STUDENT_SIGN",
                                                                                    result6 + "");
                                                                        } catch (Exception e1) {
                                                                            e1.printStackTrace();
                                                                        } finally {
                                                                            d_ConsoleAppDAO
                                                                                    .closeDB();
                                                                        }

                                                                        d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                                context);

                                                                        try {

                                                                            d_ConsoleAppDAO
                                                                                    .openDB();

                                                                            d_ConsoleAppDAO
                                                                                    .delete_Row_From_Student_Attendance(
                                                                                            storage_student
                                                                                                    .get_Admission_Number());
                                                                            d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(storage_student.get_Admission_Number());

                                                                            long result2 = d_ConsoleAppDAO
                                                                                    .insert_STUDENT_ATTENDANCE(
                                                                                            storage_student
                                                                                                    .get_Admission_Number(),
                                                                                            storage_student
                                                                                                    .getSchoolId(),
                                                                                            1, 0, 2);

                                                                            Log.e("insertSTUDENT_ATTDN_TAB_anj", "drop9" + result2);

                                                                            d_ConsoleAppDAO.insert_Student_Boarded_Values(
                                                                                    storage_student.get_Admission_Number(),
                                                                                    storage_student.getSchoolId(), "",
                                                                                    "", "0", "2");

                                                                        } catch (Exception e1) {
                                                                            e1.printStackTrace();
                                                                        } finally {
                                                                            d_ConsoleAppDAO
                                                                                    .closeDB();
                                                                        }

                                                                        get_Student_ATTENDANCE_Details_DROP(storage_student.getSchoolId());

                                                                        Intent notify_intent2 = new Intent();
                                                                        notify_intent2.setAction("DROP_INTENT");
                                                                        context.sendBroadcast(notify_intent2);

                                                                        get_Details_GNX_MIF(storage_student.get_Admission_Number());

                                                                        build_MIF_Signal(storage_student.getSchoolId());

                                                                        Save_MIF_Signal(storage_student.getSchoolId());

                                                                        String tripStatusBaseStr = new SharedPreference().GetString("tripstatus", context);

                                                                        Log.v("TripStatus", "" + tripStatusBaseStr);

                                                                        if (tripStatusBaseStr.toUpperCase().equals("drop".toUpperCase())) {

                                                                            Intent notify_intent = new Intent();

                                                                            notify_intent.setAction("NEXT_DESTINATION_CALL");
                                                                            context.sendBroadcast(notify_intent);

                                                                        }

                                                                        v.setEnabled(true);

                                                                    } else {
                                                                        Log.v("make_announ_called", "8");

                                                                        make_announce(context.getResources().getString(
                                                                                R.string.Unboard_can_be_done_after_3_minutes_Please_wait));

                                                                        v.setEnabled(true);

                                                                    }

                                                                }
                                                            });

                                            alertDialog
                                                    .setButton(
                                                            AlertDialog.BUTTON_NEGATIVE,
                                                            context.getResources().getString(
                                                                    R.string.cancel),
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int which) {
                                                                    alertDialog.dismiss();

                                                                    v.setEnabled(true);

                                                                }
                                                            });
                                            alertDialog.show();

                                        }

                                    } else {

                                        String latPickupStr = storage_student
                                                .getPickup_point_Latitude();
                                        String lngPickupStr = storage_student
                                                .getPickup_point_Longitude();

                                        Location pickupLocation = null;
                                        try {
                                            double latPickup = Double.parseDouble(latPickupStr);
                                            double lngPickup = Double.parseDouble(lngPickupStr);
                                            pickupLocation = new Location("gps");
                                            pickupLocation.setLatitude(latPickup);
                                            pickupLocation.setLongitude(lngPickup);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        Log.v("Pickup_LatLng", latPickupStr + "," + lngPickupStr + "," + pickup_geofenceInt);

                                        int distance = getDistanceForPickUpTrip_BeforeDropStarted(pickupLocation);

                                        if (distance <= pickup_geofenceInt) {

                                            try {
                                                student_DOB = v.getTag().toString();

                                                Calendar c = Calendar.getInstance();

                                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                                currentDate = df.format(c.getTime());

                                                Log.v("stud_Dob_insid_crntDate", student_DOB + "," + currentDate);
                                            } catch (Exception e2) {
                                                e2.printStackTrace();
                                                Log.e("ExceptionLOLLIPOP", "" + e2);

                                            }

                                            try {
                                                if (currentDate != null && student_DOB != null && currentDate.equals(student_DOB)) {
                                                    if (birthdaySpeechBln) {
                                                        if (Build.VERSION.SDK_INT >= 21) {
                                                            Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                        } else {
                                                            Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                        }
                                                    }
                                                } else {

                                                    if (boardSpeechBln) {
                                                        if (Build.VERSION.SDK_INT >= 21) {
                                                            Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                        } else {
                                                            Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                        }
                                                    }
                                                }
                                            } catch (Exception e2) {
                                                e2.printStackTrace();
                                            }

                                            DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                    context);

                                            try {

                                                d_ConsoleAppDAO.openDB();

                                                d_ConsoleAppDAO
                                                        .delete_Row_From_STUDENT_SIGNAL_STATUS(storage_student
                                                                .get_Admission_Number());

                                                long result6 = d_ConsoleAppDAO
                                                        .insert_STUDENT_SIGNAL_STATUS(
                                                                storage_student
                                                                        .get_Admission_Number(),
                                                                1,
                                                                storage_student
                                                                        .getSchoolId());

                                                Log.e("insert_STUDENT_",
                                                        result6 + "");
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            } finally {
                                                d_ConsoleAppDAO.closeDB();
                                            }

                                            d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                    context);

                                            Calendar cal = Calendar.getInstance();
                                            cal.add(Calendar.MINUTE, 3);  // number of minutes to add

                                            Calendar cal2 = Calendar.getInstance();
                                            cal2.add(Calendar.MINUTE, 300);
                                            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

                                            Log.e("boarded_time7", dateFormat.format(cal.getTime()).toString());

                                            try {

                                                d_ConsoleAppDAO.openDB();

                                                d_ConsoleAppDAO
                                                        .delete_Row_From_Student_Attendance(
                                                                storage_student
                                                                        .get_Admission_Number());
                                                d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(storage_student.get_Admission_Number());

                                                long result2 = d_ConsoleAppDAO
                                                        .insert_STUDENT_ATTENDANCE(
                                                                storage_student
                                                                        .get_Admission_Number(),
                                                                storage_student
                                                                        .getSchoolId(),
                                                                1, 0, 1);
                                                Log.e("insertSTUDENT_ATTDN_TAB_anj", result2 + "");
                                                d_ConsoleAppDAO.insert_Student_Boarded_Values(
                                                        storage_student.get_Admission_Number(),
                                                        storage_student.getSchoolId(),
                                                        dateFormat.format(cal.getTime()), dateFormat.format(cal2.getTime()), "0", "0");
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            } finally {
                                                d_ConsoleAppDAO.closeDB();
                                            }

                                            Log.v("ATTENDANCE_Details", "1");

                                            get_Student_ATTENDANCE_Details(
                                                    storage_student
                                                            .get_Admission_Number(),
                                                    storage_student
                                                            .getSchoolId(),
                                                    1, 0, 1, dateFormat.format(cal.getTime()), dateFormat.format(cal2.getTime()), "0", "0");

                                            Intent notify_intent = new Intent();
                                            notify_intent
                                                    .setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                                            context.sendBroadcast(notify_intent);

                                            String tripStatusStr = new SharedPreference().GetString("tripstatus", context);
                                            Log.v("TripStatus", "" + tripStatusStr);

                                            if (tripStatusStr.toUpperCase().equals("pickup".toUpperCase())) {

                                                Intent notify_intent2 = new Intent();
                                                notify_intent2
                                                        .setAction("NOTIFY_H_LIST_ADAPTER");
                                                context.sendBroadcast(notify_intent2);

                                                Intent notify_intent3 = new Intent();
                                                notify_intent3
                                                        .setAction("NEXT_DESTINATION_CALL");
                                                context.sendBroadcast(notify_intent3);
                                            }

                                            get_Details_GNX_MIF(storage_student
                                                    .get_Admission_Number());

                                            build_MIF_Signal(storage_student
                                                    .getSchoolId());

                                            Log.e("GNX_MIF_StringBuilder@@",
                                                    "" + GNX_MIF_StringBuilder);

                                            Save_MIF_Signal(storage_student
                                                    .getSchoolId());

                                            v.setEnabled(true);

                                        } else {

                                            final AlertDialog alertDialog = new AlertDialog.Builder(
                                                    context).create();
                                            alertDialog.setTitle(context.getResources()
                                                    .getString(R.string.TSB_Attendant));
                                            alertDialog
                                                    .setIcon(android.R.drawable.ic_dialog_alert);
                                            alertDialog.setCanceledOnTouchOutside(false);
                                            alertDialog
                                                    .setMessage(context.getResources().getString(
                                                            R.string.Wrong_location));

                                            alertDialog
                                                    .setButton(
                                                            AlertDialog.BUTTON_POSITIVE,
                                                            context.getResources().getString(
                                                                    R.string.ok),
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int which) {
                                                                    Log.v("stud_admm_no_anj", storage_student.get_Admission_Number());

                                                                    try {
                                                                        Log.v("stud_admm_no_anj1", storage_student.get_Admission_Number());
                                                                        student_DOB = v.getTag().toString();

                                                                        Calendar c = Calendar.getInstance();
                                                                        SimpleDateFormat df = new SimpleDateFormat(
                                                                                "yyyy-MM-dd");
                                                                        currentDate = df.format(c.getTime());

                                                                        Log.v("stud_Dob_insid_crntDate",
                                                                                student_DOB + "," + currentDate);
                                                                    } catch (Exception e2) {
                                                                        e2.printStackTrace();
                                                                    }

                                                                    try {
                                                                        if (currentDate != null && student_DOB != null && currentDate.equals(student_DOB)) {
                                                                            if (birthdaySpeechBln) {
                                                                                if (Build.VERSION.SDK_INT >= 21) {
                                                                                    Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                                } else {
                                                                                    Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                                }
                                                                            }
                                                                        } else {

                                                                            if (boardSpeechBln) {
                                                                                if (Build.VERSION.SDK_INT >= 21) {
                                                                                    Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                                } else {
                                                                                    Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                                }
                                                                            }
                                                                        }
                                                                    } catch (Exception e2) {
                                                                        e2.printStackTrace();
                                                                    }

                                                                    DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                            context);

                                                                    try {

                                                                        d_ConsoleAppDAO
                                                                                .openDB();

                                                                        d_ConsoleAppDAO
                                                                                .delete_Row_From_STUDENT_SIGNAL_STATUS(storage_student
                                                                                        .get_Admission_Number());

                                                                        long result6 = d_ConsoleAppDAO
                                                                                .insert_STUDENT_SIGNAL_STATUS(
                                                                                        storage_student
                                                                                                .get_Admission_Number(),
                                                                                        1,
                                                                                        storage_student
                                                                                                .getSchoolId());

                                                                        Log.e("insert_STUDENT_",
                                                                                result6 + "");
                                                                    } catch (Exception e1) {
                                                                        e1.printStackTrace();
                                                                    } finally {
                                                                        d_ConsoleAppDAO
                                                                                .closeDB();
                                                                    }

                                                                    d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                            context);

                                                                    Calendar cal = Calendar
                                                                            .getInstance();
                                                                    cal.add(Calendar.MINUTE,
                                                                            3);  // number of minutes to add

                                                                    Calendar cal2 = Calendar
                                                                            .getInstance();
                                                                    cal2.add(Calendar.MINUTE,
                                                                            300);
                                                                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                                                                            "HH:mm");

                                                                    Log.e("boarded_time8", dateFormat.format(cal.getTime()).toString());

                                                                    try {

                                                                        d_ConsoleAppDAO
                                                                                .openDB();

                                                                        d_ConsoleAppDAO
                                                                                .delete_Row_From_Student_Attendance(
                                                                                        storage_student
                                                                                                .get_Admission_Number());
                                                                        d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(storage_student.get_Admission_Number());

                                                                        long result2 = d_ConsoleAppDAO
                                                                                .insert_STUDENT_ATTENDANCE(
                                                                                        storage_student
                                                                                                .get_Admission_Number(),
                                                                                        storage_student
                                                                                                .getSchoolId(),
                                                                                        1, 0, 1);
                                                                        Log.e("insertSTUDENT_ATTDN_TAB_anj", result2 + "");
                                                                        d_ConsoleAppDAO.insert_Student_Boarded_Values(
                                                                                storage_student.get_Admission_Number(),
                                                                                storage_student.getSchoolId(),
                                                                                dateFormat.format(cal.getTime()), dateFormat.format(cal2.getTime()), "0", "0");
                                                                    } catch (Exception e1) {
                                                                        e1.printStackTrace();
                                                                    } finally {
                                                                        d_ConsoleAppDAO
                                                                                .closeDB();
                                                                    }

                                                                    Log.v("ATTENDANCE_Details", "2");

                                                                    get_Student_ATTENDANCE_Details(
                                                                            storage_student
                                                                                    .get_Admission_Number(),
                                                                            storage_student
                                                                                    .getSchoolId(),
                                                                            1, 0, 1, dateFormat
                                                                                    .format(cal.getTime()), dateFormat.format(cal2.getTime()),
                                                                            "0", "0");

                                                                    Intent notify_intent = new Intent();
                                                                    notify_intent
                                                                            .setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                                                                    context.sendBroadcast(notify_intent);

                                                                    String tripStatusStr = new SharedPreference().GetString("tripstatus", context);
                                                                    Log.v("TripStatus", "" + tripStatusStr);

                                                                    if (tripStatusStr
                                                                            .toUpperCase()
                                                                            .equals("pickup"
                                                                                    .toUpperCase())) {
                                                                        Intent notify_intent2 = new Intent();
                                                                        notify_intent2
                                                                                .setAction("NOTIFY_H_LIST_ADAPTER");
                                                                        context.sendBroadcast(notify_intent2);

                                                                        Intent notify_intent3 = new Intent();
                                                                        notify_intent3
                                                                                .setAction("NEXT_DESTINATION_CALL");
                                                                        context.sendBroadcast(notify_intent3);
                                                                    }

                                                                    get_Details_GNX_MIF(storage_student
                                                                            .get_Admission_Number());

                                                                    build_MIF_Signal(storage_student
                                                                            .getSchoolId());

                                                                    Log.e("GNX_MIF_StringBuilder@@",
                                                                            ""
                                                                                    + GNX_MIF_StringBuilder);

                                                                    Save_MIF_Signal(storage_student
                                                                            .getSchoolId());

                                                                    v.setEnabled(true);

                                                                }
                                                            });

                                            alertDialog
                                                    .setButton(
                                                            AlertDialog.BUTTON_NEGATIVE,
                                                            context.getResources().getString(
                                                                    R.string.cancel),
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int which) {
                                                                    alertDialog.dismiss();

                                                                    v.setEnabled(true);

                                                                }
                                                            });
                                            alertDialog.show();

                                        }

                                    }
                                }

                            } else {

                                SharedPreferences shared_Is_Trip_Started = context
                                        .getSharedPreferences("STUDENT_ATTENDANCE_PREF",
                                                Context.MODE_PRIVATE);

                                boolean is_Trip_Started = shared_Is_Trip_Started
                                        .getBoolean("Trip_Started?", false);

                                if (is_Trip_Started) {

                                    SharedPreferences shared_pref = context
                                            .getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF",
                                                    Context.MODE_PRIVATE);

                                    boolean is_Drop_Started = FindIsDropStarted(storage_student.getSchoolId());

                                    Log.v("fhduiwefbwuifgwrg", "" + is_Drop_Started);

                                    if (is_Drop_Started) {

                                        Location pickupLocation = null;

                                        try {

                                            String latPickupStr = storage_student
                                                    .getPickup_point_Latitude();
                                            String lngPickupStr = storage_student
                                                    .getPickup_point_Longitude();

                                            double latPickup = Double
                                                    .parseDouble(latPickupStr);
                                            double lngPickup = Double
                                                    .parseDouble(lngPickupStr);

                                            pickupLocation = new Location(
                                                    "gps");
                                            pickupLocation.setLatitude(latPickup);
                                            pickupLocation.setLongitude(lngPickup);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }

                                        int distance = getDistanceForDropTrip_AfterDropStarted(
                                                pickupLocation);

                                        if (distance <= pickup_geofenceInt) {

                                            SharedPreferences shared_pref_before3minutes_close = context
                                                    .getSharedPreferences(
                                                            "THREE_MINUTES",
                                                            Context.MODE_PRIVATE);

                                            final boolean unboard_done_bln = FindIsReadyToUnboard(
                                                    storage_student.getSchoolId(),
                                                    storage_student
                                                            .get_Admission_Number());

                                            Log.v("unboard_done_bln", "10"
                                                    + unboard_done_bln + storage_student.getSchoolId());

                                            if (unboard_done_bln) {

                                                try {

                                                    if (boardSpeechBln) {

                                                        if (Build.VERSION.SDK_INT >= 21) {
                                                            Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                        } else {
                                                            Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                        }
                                                    }

                                                } catch (Exception e2) {
                                                    e2.printStackTrace();
                                                    Log.e("ExceptionLOLLIPOP", "" + e2);

                                                }

                                                DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                        context);

                                                try {

                                                    d_ConsoleAppDAO.openDB();

                                                    d_ConsoleAppDAO
                                                            .delete_Row_From_STUDENT_SIGNAL_STATUS(storage_student
                                                                    .get_Admission_Number());

                                                    long result6 = d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(
                                                            storage_student.get_Admission_Number(),
                                                            2,
                                                            storage_student.getSchoolId());

                                                    Log.e("insert_STUDENT_SIGN", result6 + "");

                                                } catch (Exception e1) {
                                                    e1.printStackTrace();
                                                } finally {
                                                    d_ConsoleAppDAO.closeDB();
                                                }

                                                d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                        context);

                                                try {

                                                    d_ConsoleAppDAO.openDB();

                                                    d_ConsoleAppDAO
                                                            .delete_Row_From_Student_Attendance(
                                                                    storage_student
                                                                            .get_Admission_Number());
                                                    d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(storage_student.get_Admission_Number());

                                                    long result2 = d_ConsoleAppDAO
                                                            .insert_STUDENT_ATTENDANCE(
                                                                    storage_student
                                                                            .get_Admission_Number(),
                                                                    storage_student
                                                                            .getSchoolId(),
                                                                    1, 0, 2);

                                                    Log.e("insertSTUDENT_ATTDN_TAB_anj", "drop10" + result2);

                                                    d_ConsoleAppDAO.insert_Student_Boarded_Values(
                                                            storage_student.get_Admission_Number(),
                                                            storage_student.getSchoolId(), "",
                                                            "", "0", "2");

                                                } catch (Exception e1) {
                                                    e1.printStackTrace();
                                                } finally {
                                                    d_ConsoleAppDAO.closeDB();
                                                }

                                                get_Student_ATTENDANCE_Details_DROP(storage_student.getSchoolId());

                                                Intent notify_intent2 = new Intent();
                                                notify_intent2.setAction("DROP_INTENT");
                                                context.sendBroadcast(notify_intent2);

                                                get_Details_GNX_MIF(storage_student.get_Admission_Number());

                                                build_MIF_Signal(storage_student.getSchoolId());

                                                Save_MIF_Signal(storage_student.getSchoolId());

                                                String tripStatusBaseStr = new SharedPreference().GetString("tripstatus", context);
                                                Log.v("TripStatus", "" + tripStatusBaseStr);

                                                if (tripStatusBaseStr.toUpperCase().equals("drop".toUpperCase())) {

                                                    Intent notify_intent = new Intent();

                                                    notify_intent.setAction("NEXT_DESTINATION_CALL");
                                                    context.sendBroadcast(notify_intent);

                                                }

                                                v.setEnabled(true);

                                            } else {

                                                Log.v("make_announ_called", "9");

                                                make_announce(context.getResources().getString(
                                                        R.string.Unboard_can_be_done_after_3_minutes_Please_wait));

                                                v.setEnabled(true);

                                            }

                                        } else {

                                            final AlertDialog alertDialog = new AlertDialog.Builder(
                                                    context).create();
                                            alertDialog.setTitle(context.getResources()
                                                    .getString(R.string.TSB_Attendant));
                                            alertDialog
                                                    .setIcon(android.R.drawable.ic_dialog_alert);
                                            alertDialog.setCanceledOnTouchOutside(false);
                                            alertDialog
                                                    .setMessage(context.getResources().getString(
                                                            R.string.Wrong_location));

                                            alertDialog
                                                    .setButton(
                                                            AlertDialog.BUTTON_POSITIVE,
                                                            context.getResources().getString(
                                                                    R.string.ok),
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int which) {

                                                                    Log.v("stud_admm_no_anj2", storage_student.get_Admission_Number());

                                                                    SharedPreferences shared_pref_before3minutes_close = context
                                                                            .getSharedPreferences(
                                                                                    "THREE_MINUTES",
                                                                                    Context.MODE_PRIVATE);

                                                                    final boolean unboard_done_bln = FindIsReadyToUnboard(
                                                                            storage_student.getSchoolId(),
                                                                            storage_student
                                                                                    .get_Admission_Number());

                                                                    Log.v("unboard_done_bln",
                                                                            "11"
                                                                                    + unboard_done_bln
                                                                                    + storage_student
                                                                                    .getSchoolId());

                                                                    if (unboard_done_bln) {

                                                                        try {

                                                                            if (boardSpeechBln) {

                                                                                if (Build.VERSION.SDK_INT >= 21) {
                                                                                    Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                                } else {
                                                                                    Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                                }
                                                                            }

                                                                        } catch (Exception e2) {
                                                                            e2.printStackTrace();
                                                                            Log.e("ExceptionLOLLIPOP", "" + e2);

                                                                        }

                                                                        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                                context);

                                                                        try {

                                                                            d_ConsoleAppDAO
                                                                                    .openDB();

                                                                            d_ConsoleAppDAO
                                                                                    .delete_Row_From_STUDENT_SIGNAL_STATUS(storage_student
                                                                                            .get_Admission_Number());

                                                                            long result6 = d_ConsoleAppDAO
                                                                                    .insert_STUDENT_SIGNAL_STATUS(
                                                                                            storage_student
                                                                                                    .get_Admission_Number(),
                                                                                            2,
                                                                                            storage_student
                                                                                                    .getSchoolId());

                                                                            Log.e("insert_STUDENT_SIGN",
                                                                                    result6 + "");
                                                                        } catch (Exception e1) {
                                                                            e1.printStackTrace();
                                                                        } finally {
                                                                            d_ConsoleAppDAO
                                                                                    .closeDB();
                                                                        }

                                                                        d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                                context);

                                                                        try {

                                                                            d_ConsoleAppDAO
                                                                                    .openDB();

                                                                            d_ConsoleAppDAO
                                                                                    .delete_Row_From_Student_Attendance(
                                                                                            storage_student
                                                                                                    .get_Admission_Number());
                                                                            d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(storage_student.get_Admission_Number());

                                                                            long result2 = d_ConsoleAppDAO
                                                                                    .insert_STUDENT_ATTENDANCE(
                                                                                            storage_student
                                                                                                    .get_Admission_Number(),
                                                                                            storage_student
                                                                                                    .getSchoolId(),
                                                                                            1, 0, 2);

                                                                            Log.e("insertSTUDENT_ATTDN_TAB_anj", "drop11" + result2);

                                                                            d_ConsoleAppDAO.insert_Student_Boarded_Values(
                                                                                    storage_student.get_Admission_Number(),
                                                                                    storage_student.getSchoolId(), "",
                                                                                    "", "0", "2");
                                                                        } catch (Exception e1) {
                                                                            e1.printStackTrace();
                                                                        } finally {
                                                                            d_ConsoleAppDAO
                                                                                    .closeDB();
                                                                        }

                                                                        get_Student_ATTENDANCE_Details_DROP(storage_student.getSchoolId());

                                                                        Intent notify_intent2 = new Intent();
                                                                        notify_intent2.setAction("DROP_INTENT");
                                                                        context.sendBroadcast(notify_intent2);

                                                                        get_Details_GNX_MIF(storage_student.get_Admission_Number());

                                                                        build_MIF_Signal(storage_student.getSchoolId());

                                                                        Save_MIF_Signal(storage_student.getSchoolId());

                                                                        String tripStatusBaseStr = new SharedPreference().GetString("tripstatus", context);
                                                                        Log.v("TripStatus", "" + tripStatusBaseStr);

                                                                        if (tripStatusBaseStr.toUpperCase().equals("drop".toUpperCase())) {

                                                                            Intent notify_intent = new Intent();

                                                                            notify_intent.setAction("NEXT_DESTINATION_CALL");
                                                                            context.sendBroadcast(notify_intent);

                                                                        }

                                                                        v.setEnabled(true);

                                                                    } else {

                                                                        Log.v("make_announ_called", "10");

                                                                        make_announce(context.getResources().getString(
                                                                                R.string.Unboard_can_be_done_after_3_minutes_Please_wait));

                                                                        v.setEnabled(true);

                                                                    }

                                                                }
                                                            });

                                            alertDialog
                                                    .setButton(
                                                            AlertDialog.BUTTON_NEGATIVE,
                                                            context.getResources().getString(
                                                                    R.string.cancel),
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int which) {
                                                                    alertDialog.dismiss();

                                                                    v.setEnabled(true);

                                                                }
                                                            });
                                            alertDialog.show();

                                        }

                                    } else {

                                        String latSchoolSource = null;
                                        String lngSchoolSource = null;
                                        Location sourceLocation = null;

                                        try {
                                            latSchoolSource = storage_student
                                                    .getSchoolLattitude();
                                            lngSchoolSource = storage_student
                                                    .getSchoolLongitude();

                                            sourceLocation = new Location("gps");
                                            sourceLocation.setLatitude(Double
                                                    .parseDouble(latSchoolSource));
                                            sourceLocation.setLongitude(Double
                                                    .parseDouble(lngSchoolSource));
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }

                                        Log.v("Pickup_LatLng", latSchoolSource + ","
                                                + lngSchoolSource);

                                        int distance = getDistanceForDropTrip_BeforeDropStarted(
                                                sourceLocation);

                                        if (distance <= school_geofenceInt) {

                                            try {

                                                if (boardSpeechBln) {

                                                    if (Build.VERSION.SDK_INT >= 21) {
                                                        Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                    } else {
                                                        Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                    }
                                                }

                                            } catch (Exception e2) {
                                                e2.printStackTrace();
                                                Log.e("ExceptionLOLLIPOP", "" + e2);

                                            }

                                            DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                    context);

                                            try {

                                                d_ConsoleAppDAO.openDB();

                                                d_ConsoleAppDAO
                                                        .delete_Row_From_STUDENT_SIGNAL_STATUS(storage_student
                                                                .get_Admission_Number());

                                                long result6 = d_ConsoleAppDAO
                                                        .insert_STUDENT_SIGNAL_STATUS(
                                                                storage_student
                                                                        .get_Admission_Number(),
                                                                1,
                                                                storage_student
                                                                        .getSchoolId());

                                                Log.e("insert_STUDENT_",
                                                        result6 + "");
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            } finally {
                                                d_ConsoleAppDAO.closeDB();
                                            }

                                            d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                    context);

                                            Calendar cal = Calendar.getInstance();
                                            cal.add(Calendar.MINUTE, 3);  // number of minutes to add

                                            Calendar cal2 = Calendar.getInstance();
                                            cal2.add(Calendar.MINUTE, 300);

                                            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

                                            Log.e("boarded_time9", dateFormat.format(cal.getTime()).toString());

                                            try {

                                                d_ConsoleAppDAO.openDB();

                                                d_ConsoleAppDAO
                                                        .delete_Row_From_Student_Attendance(
                                                                storage_student
                                                                        .get_Admission_Number());
                                                d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(storage_student.get_Admission_Number());

                                                long result2 = d_ConsoleAppDAO
                                                        .insert_STUDENT_ATTENDANCE(
                                                                storage_student
                                                                        .get_Admission_Number(),
                                                                storage_student
                                                                        .getSchoolId(),
                                                                1, 0, 1);
                                                Log.e("insertSTUDENT_ATTDN_TAB_anj", result2 + "");
                                                d_ConsoleAppDAO.insert_Student_Boarded_Values(
                                                        storage_student.get_Admission_Number(),
                                                        storage_student.getSchoolId(),
                                                        dateFormat.format(cal.getTime()), dateFormat.format(cal2.getTime()), "0", "0");
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            } finally {
                                                d_ConsoleAppDAO.closeDB();
                                            }

                                            Log.v("ATTENDANCE_Details", "3");

                                            get_Student_ATTENDANCE_Details(
                                                    storage_student
                                                            .get_Admission_Number(),
                                                    storage_student
                                                            .getSchoolId(),
                                                    1, 0, 2, dateFormat.format(cal.getTime()), dateFormat.format(cal2.getTime()), "0", "0");

                                            Intent notify_intent = new Intent();
                                            notify_intent
                                                    .setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                                            context.sendBroadcast(notify_intent);

                                            String tripStatusStr = new SharedPreference().GetString("tripstatus", context);
                                            Log.v("TripStatus", "" + tripStatusStr);

                                            if (tripStatusStr.toUpperCase().equals("pickup".toUpperCase())) {
                                                Intent notify_intent2 = new Intent();
                                                notify_intent2
                                                        .setAction("NOTIFY_H_LIST_ADAPTER");
                                                context.sendBroadcast(notify_intent2);

                                                Intent notify_intent3 = new Intent();
                                                notify_intent3
                                                        .setAction("NEXT_DESTINATION_CALL");
                                                context.sendBroadcast(notify_intent3);
                                            }

                                            get_Details_GNX_MIF(storage_student
                                                    .get_Admission_Number());

                                            build_MIF_Signal(storage_student
                                                    .getSchoolId());

                                            Log.e("GNX_MIF_StringBuilder@@",
                                                    "" + GNX_MIF_StringBuilder);

                                            Save_MIF_Signal(storage_student
                                                    .getSchoolId());

                                            v.setEnabled(true);

                                        } else {

                                            final AlertDialog alertDialog = new AlertDialog.Builder(
                                                    context).create();
                                            alertDialog.setTitle(context.getResources()
                                                    .getString(R.string.TSB_Attendant));
                                            alertDialog
                                                    .setIcon(android.R.drawable.ic_dialog_alert);
                                            alertDialog.setCanceledOnTouchOutside(false);
                                            alertDialog
                                                    .setMessage(context.getResources().getString(
                                                            R.string.Wrong_location));

                                            alertDialog
                                                    .setButton(
                                                            AlertDialog.BUTTON_POSITIVE,
                                                            context.getResources().getString(
                                                                    R.string.ok),
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int which) {
                                                                    Log.v("stud_admm_no_anj3", storage_student.get_Admission_Number());

                                                                    try {

                                                                        if (boardSpeechBln) {

                                                                            if (Build.VERSION.SDK_INT >= 21) {
                                                                                Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                            } else {
                                                                                Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                            }
                                                                        }

                                                                    } catch (Exception e2) {
                                                                        e2.printStackTrace();
                                                                        Log.e("ExceptionLOLLIPOP", "" + e2);

                                                                    }

                                                                    DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                            context);

                                                                    try {

                                                                        d_ConsoleAppDAO
                                                                                .openDB();

                                                                        d_ConsoleAppDAO
                                                                                .delete_Row_From_STUDENT_SIGNAL_STATUS(storage_student
                                                                                        .get_Admission_Number());

                                                                        long result6 = d_ConsoleAppDAO
                                                                                .insert_STUDENT_SIGNAL_STATUS(
                                                                                        storage_student
                                                                                                .get_Admission_Number(),
                                                                                        1,
                                                                                        storage_student
                                                                                                .getSchoolId());

                                                                        Log.e("insert_STUDENT_",
                                                                                result6 + "");
                                                                    } catch (Exception e1) {
                                                                        e1.printStackTrace();
                                                                    } finally {
                                                                        d_ConsoleAppDAO
                                                                                .closeDB();
                                                                    }

                                                                    d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                            context);

                                                                    Calendar cal = Calendar
                                                                            .getInstance();

                                                                    cal.add(Calendar.MINUTE, 3);  // number of minutes to add

                                                                    Calendar cal2 = Calendar
                                                                            .getInstance();

                                                                    cal2.add(Calendar.MINUTE, 300);
                                                                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

                                                                    Log.e("boarded_time10", dateFormat.format(cal.getTime()).toString());

                                                                    try {

                                                                        d_ConsoleAppDAO.openDB();

                                                                        d_ConsoleAppDAO
                                                                                .delete_Row_From_Student_Attendance(
                                                                                        storage_student
                                                                                                .get_Admission_Number());
                                                                        d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(storage_student.get_Admission_Number());

                                                                        long result2 = d_ConsoleAppDAO
                                                                                .insert_STUDENT_ATTENDANCE(
                                                                                        storage_student
                                                                                                .get_Admission_Number(),
                                                                                        storage_student
                                                                                                .getSchoolId(),
                                                                                        1, 0, 1);
                                                                        Log.e("insertSTUDENT_ATTDN_TAB_anj", result2 + "");
                                                                        d_ConsoleAppDAO.insert_Student_Boarded_Values(
                                                                                storage_student.get_Admission_Number(),
                                                                                storage_student.getSchoolId(),
                                                                                dateFormat.format(cal.getTime()), dateFormat.format(cal2.getTime()), "0", "0");
                                                                    } catch (Exception e1) {
                                                                        e1.printStackTrace();
                                                                    } finally {
                                                                        d_ConsoleAppDAO.closeDB();
                                                                    }

                                                                    Log.v("ATTENDANCE_Details", "4");

                                                                    get_Student_ATTENDANCE_Details(
                                                                            storage_student
                                                                                    .get_Admission_Number(),
                                                                            storage_student
                                                                                    .getSchoolId(),
                                                                            1, 0, 1, dateFormat
                                                                                    .format(cal.getTime()), dateFormat.format(cal2.getTime()), "0", "0");

                                                                    Intent notify_intent = new Intent();
                                                                    notify_intent
                                                                            .setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                                                                    context.sendBroadcast(notify_intent);

                                                                    String tripStatusStr = new SharedPreference().GetString("tripstatus", context);
                                                                    Log.v("TripStatus", "" + tripStatusStr);

                                                                    if (tripStatusStr.toUpperCase().equals("pickup".toUpperCase())) {
                                                                        Intent notify_intent2 = new Intent();
                                                                        notify_intent2
                                                                                .setAction("NOTIFY_H_LIST_ADAPTER");
                                                                        context.sendBroadcast(notify_intent2);

                                                                        Intent notify_intent3 = new Intent();
                                                                        notify_intent3
                                                                                .setAction("NEXT_DESTINATION_CALL");
                                                                        context.sendBroadcast(notify_intent3);
                                                                    }

                                                                    get_Details_GNX_MIF(storage_student
                                                                            .get_Admission_Number());

                                                                    build_MIF_Signal(storage_student
                                                                            .getSchoolId());

                                                                    Log.e("GNX_MIF_StringBuilder@@",
                                                                            ""
                                                                                    + GNX_MIF_StringBuilder);

                                                                    Save_MIF_Signal(storage_student
                                                                            .getSchoolId());

                                                                    v.setEnabled(true);

                                                                }
                                                            });

                                            alertDialog
                                                    .setButton(
                                                            AlertDialog.BUTTON_NEGATIVE,
                                                            context.getResources().getString(
                                                                    R.string.cancel),
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int which) {
                                                                    alertDialog.dismiss();

                                                                    v.setEnabled(true);

                                                                }
                                                            });
                                            alertDialog.show();

                                        }

                                    }
                                }
                            }

                        } else {

                            SharedPreferences shared_Is_Trip_Started = context
                                    .getSharedPreferences("STUDENT_ATTENDANCE_PREF",
                                            Context.MODE_PRIVATE);

                            boolean is_Trip_Started = shared_Is_Trip_Started
                                    .getBoolean("Trip_Started?", false);

                            if (is_Trip_Started) {

                                SharedPreferences shared_pref = context
                                        .getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF",
                                                Context.MODE_PRIVATE);

                                boolean is_Drop_Started = FindIsDropStarted(storage_student.getSchoolId());

                                if (is_Drop_Started) {

                                    Location schoolLocation = null;

                                    try {

                                        schoolLocation = new Location(
                                                "gps");
                                        schoolLocation.setLatitude(Double
                                                .parseDouble(instantDropLat));
                                        schoolLocation.setLongitude(Double
                                                .parseDouble(instantDropLng));

                                        Log.v("SchoolLatLng", instantDropLat + ",,"
                                                + instantDropLng);

                                    } catch (Exception e2) {
                                        schoolLocation = null;
                                    }

                                    int distance = getDistanceForPickUpTrip_AfterDropStarted(
                                            schoolLocation);

                                    if (distance <= school_geofenceInt) {

                                        SharedPreferences shared_pref_before3minutes_close = context
                                                .getSharedPreferences(
                                                        "THREE_MINUTES",
                                                        Context.MODE_PRIVATE);

                                        final boolean unboard_done_bln = FindIsReadyToUnboard(
                                                storage_student.getSchoolId(),
                                                storage_student
                                                        .get_Admission_Number());

                                        Log.v("unboard_done_bln", "12"
                                                + unboard_done_bln + storage_student.getSchoolId());

                                        if (unboard_done_bln) {

                                            try {

                                                if (boardSpeechBln) {

                                                    if (Build.VERSION.SDK_INT >= 21) {
                                                        Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                    } else {
                                                        Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                    }
                                                }

                                            } catch (Exception e2) {
                                                e2.printStackTrace();
                                                Log.e("ExceptionLOLLIPOP", "" + e2);

                                            }

                                            DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                    context);

                                            try {

                                                d_ConsoleAppDAO.openDB();

                                                d_ConsoleAppDAO
                                                        .delete_Row_From_STUDENT_SIGNAL_STATUS(storage_student
                                                                .get_Admission_Number());

                                                long result6 = d_ConsoleAppDAO
                                                        .insert_STUDENT_SIGNAL_STATUS(
                                                                storage_student
                                                                        .get_Admission_Number(),
                                                                2,
                                                                storage_student
                                                                        .getSchoolId());

                                                Log.e("insert_STUDENT_SIGN",
                                                        result6 + "");
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            } finally {
                                                d_ConsoleAppDAO.closeDB();
                                            }

                                            d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                    context);

                                            try {

                                                d_ConsoleAppDAO.openDB();

                                                d_ConsoleAppDAO
                                                        .delete_Row_From_Student_Attendance(
                                                                storage_student
                                                                        .get_Admission_Number());
                                                d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(storage_student.get_Admission_Number());

                                                long result2 = d_ConsoleAppDAO
                                                        .insert_STUDENT_ATTENDANCE(
                                                                storage_student
                                                                        .get_Admission_Number(),
                                                                storage_student
                                                                        .getSchoolId(),
                                                                1, 0, 2);

                                                Log.e("insertSTUDENT_ATTDN_TAB_anj", "drop12" + result2);

                                                d_ConsoleAppDAO.insert_Student_Boarded_Values(
                                                        storage_student.get_Admission_Number(),
                                                        storage_student.getSchoolId(), "",
                                                        "", "0", "2");

                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            } finally {
                                                d_ConsoleAppDAO.closeDB();
                                            }

                                            get_Student_ATTENDANCE_Details_DROP(storage_student.getSchoolId());

                                            Intent notify_intent2 = new Intent();
                                            notify_intent2.setAction("DROP_INTENT");
                                            context.sendBroadcast(notify_intent2);

                                            get_Details_GNX_MIF(storage_student.get_Admission_Number());

                                            build_MIF_Signal(storage_student.getSchoolId());

                                            Save_MIF_Signal(storage_student.getSchoolId());

                                            String tripStatusBaseStr = new SharedPreference().GetString("tripstatus", context);
                                            Log.v("TripStatus", "" + tripStatusBaseStr);

                                            v.setEnabled(true);

                                        } else {
                                            Log.v("make_announ_called", "11");

                                            make_announce(context.getResources().getString(
                                                    R.string.Unboard_can_be_done_after_3_minutes_Please_wait));

                                            v.setEnabled(true);

                                        }

                                    } else {

                                        final AlertDialog alertDialog = new AlertDialog.Builder(
                                                context).create();
                                        alertDialog.setTitle(context.getResources()
                                                .getString(R.string.TSB_Attendant));
                                        alertDialog
                                                .setIcon(android.R.drawable.ic_dialog_alert);
                                        alertDialog.setCanceledOnTouchOutside(false);
                                        alertDialog
                                                .setMessage(context.getResources().getString(
                                                        R.string.Wrong_location));

                                        alertDialog
                                                .setButton(
                                                        AlertDialog.BUTTON_POSITIVE,
                                                        context.getResources().getString(
                                                                R.string.ok),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(
                                                                    DialogInterface dialog,
                                                                    int which) {

                                                                Log.v("stud_admm_no_anj7", storage_student.get_Admission_Number());

                                                                SharedPreferences shared_pref_before3minutes_close = context
                                                                        .getSharedPreferences(
                                                                                "THREE_MINUTES",
                                                                                Context.MODE_PRIVATE);

                                                                final boolean unboard_done_bln = FindIsReadyToUnboard(
                                                                        storage_student.getSchoolId(),
                                                                        storage_student
                                                                                .get_Admission_Number());

                                                                Log.v("unboard_done_bln",
                                                                        "1"
                                                                                + unboard_done_bln
                                                                                + storage_student
                                                                                .getSchoolId());

                                                                if (unboard_done_bln) {

                                                                    try {

                                                                        if (boardSpeechBln) {

                                                                            if (Build.VERSION.SDK_INT >= 21) {
                                                                                Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                            } else {
                                                                                Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                            }
                                                                        }

                                                                    } catch (Exception e2) {
                                                                        e2.printStackTrace();
                                                                        Log.e("ExceptionLOLLIPOP", "" + e2);

                                                                    }

                                                                    DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                            context);

                                                                    try {

                                                                        d_ConsoleAppDAO
                                                                                .openDB();

                                                                        d_ConsoleAppDAO
                                                                                .delete_Row_From_STUDENT_SIGNAL_STATUS(storage_student
                                                                                        .get_Admission_Number());

                                                                        long result6 = d_ConsoleAppDAO
                                                                                .insert_STUDENT_SIGNAL_STATUS(
                                                                                        storage_student
                                                                                                .get_Admission_Number(),
                                                                                        2,
                                                                                        storage_student
                                                                                                .getSchoolId());

                                                                        Log.e("insert_STUDENT_SIGN",
                                                                                result6 + "");
                                                                    } catch (Exception e1) {
                                                                        e1.printStackTrace();
                                                                    } finally {
                                                                        d_ConsoleAppDAO
                                                                                .closeDB();
                                                                    }

                                                                    d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                            context);

                                                                    try {

                                                                        d_ConsoleAppDAO
                                                                                .openDB();

                                                                        d_ConsoleAppDAO
                                                                                .delete_Row_From_Student_Attendance(
                                                                                        storage_student
                                                                                                .get_Admission_Number());
                                                                        d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(storage_student.get_Admission_Number());

                                                                        long result2 = d_ConsoleAppDAO
                                                                                .insert_STUDENT_ATTENDANCE(
                                                                                        storage_student
                                                                                                .get_Admission_Number(),
                                                                                        storage_student
                                                                                                .getSchoolId(),
                                                                                        1, 0, 2);

                                                                        Log.e("insertSTUDENT_ATTDN_TAB_anj", "drop13" + result2);

                                                                        d_ConsoleAppDAO.insert_Student_Boarded_Values(
                                                                                storage_student.get_Admission_Number(),
                                                                                storage_student.getSchoolId(), "",
                                                                                "", "0", "2");
                                                                    } catch (Exception e1) {
                                                                        e1.printStackTrace();
                                                                    } finally {
                                                                        d_ConsoleAppDAO
                                                                                .closeDB();
                                                                    }

                                                                    get_Student_ATTENDANCE_Details_DROP(storage_student.getSchoolId());

                                                                    Intent notify_intent2 = new Intent();
                                                                    notify_intent2.setAction("DROP_INTENT");
                                                                    context.sendBroadcast(notify_intent2);

                                                                    get_Details_GNX_MIF(storage_student.get_Admission_Number());

                                                                    build_MIF_Signal(storage_student.getSchoolId());

                                                                    Save_MIF_Signal(storage_student.getSchoolId());

                                                                    String tripStatusBaseStr = new SharedPreference().GetString("tripstatus", context);
                                                                    Log.v("TripStatus", "" + tripStatusBaseStr);

                                                                    v.setEnabled(true);

                                                                } else {
                                                                    Log.v("make_announ_called", "12");

                                                                    make_announce(context.getResources().getString(
                                                                            R.string.Unboard_can_be_done_after_3_minutes_Please_wait));

                                                                    v.setEnabled(true);

                                                                }

                                                            }
                                                        });

                                        alertDialog
                                                .setButton(
                                                        AlertDialog.BUTTON_NEGATIVE,
                                                        context.getResources().getString(
                                                                R.string.cancel),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(
                                                                    DialogInterface dialog,
                                                                    int which) {
                                                                alertDialog.dismiss();

                                                                v.setEnabled(true);

                                                            }
                                                        });
                                        alertDialog.show();

                                    }

                                } else {

                                    String latPickupStr = instantPickupLat;
                                    String lngPickupStr = instantPickupLng;

                                    double latPickup = Double
                                            .parseDouble(latPickupStr);
                                    double lngPickup = Double
                                            .parseDouble(lngPickupStr);

                                    Location pickupLocation = new Location(
                                            "gps");
                                    pickupLocation.setLatitude(latPickup);
                                    pickupLocation.setLongitude(lngPickup);

                                    Log.v("Pickup_LatLng", instantPickupLat
                                            + "," + instantPickupLng + ","
                                            + pickup_geofenceInt);

                                    int distance = getDistanceForPickUpTrip_BeforeDropStarted(
                                            pickupLocation);

                                    if (distance <= pickup_geofenceInt) {

                                        try {
                                            student_DOB = v.getTag().toString();

                                            Calendar c = Calendar.getInstance();
                                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                            currentDate = df.format(c.getTime());

                                            Log.v("stud_Dob_insid_crntDate", student_DOB + "," + currentDate);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }

                                        try {

                                            if (currentDate != null && student_DOB != null && currentDate.equals(student_DOB)) {
                                                if (birthdaySpeechBln) {
                                                    if (Build.VERSION.SDK_INT >= 21) {
                                                        Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                    } else {
                                                        Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                    }
                                                }
                                            } else {

                                                if (boardSpeechBln) {
                                                    if (Build.VERSION.SDK_INT >= 21) {
                                                        Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                    } else {
                                                        Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                    }
                                                }
                                            }
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            Log.e("ExceptionLOLLIPOP", "" + e2);

                                        }

                                        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                context);

                                        try {

                                            d_ConsoleAppDAO.openDB();

                                            d_ConsoleAppDAO
                                                    .delete_Row_From_STUDENT_SIGNAL_STATUS(storage_student
                                                            .get_Admission_Number());

                                            long result6 = d_ConsoleAppDAO
                                                    .insert_STUDENT_SIGNAL_STATUS(
                                                            storage_student
                                                                    .get_Admission_Number(),
                                                            1,
                                                            storage_student
                                                                    .getSchoolId());

                                            Log.e("insert_STUDENT_",
                                                    result6 + "");
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        } finally {
                                            d_ConsoleAppDAO.closeDB();
                                        }

                                        d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                context);

                                        Calendar cal = Calendar.getInstance();

                                        cal.add(Calendar.MINUTE, 3);  // number of minutes to add

                                        Calendar cal2 = Calendar.getInstance();

                                        cal2.add(Calendar.MINUTE, 300);  // number of minutes to add

                                        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

                                        Log.e("boarded_time11", dateFormat.format(cal.getTime()).toString());

                                        try {

                                            d_ConsoleAppDAO.openDB();

                                            d_ConsoleAppDAO
                                                    .delete_Row_From_Student_Attendance(
                                                            storage_student
                                                                    .get_Admission_Number());
                                            d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(storage_student.get_Admission_Number());

                                            long result2 = d_ConsoleAppDAO
                                                    .insert_STUDENT_ATTENDANCE(
                                                            storage_student
                                                                    .get_Admission_Number(),
                                                            storage_student
                                                                    .getSchoolId(),
                                                            1, 0, 1);
                                            Log.e("insertSTUDENT_ATTDN_TAB_anj", result2 + "");
                                            d_ConsoleAppDAO.insert_Student_Boarded_Values(
                                                    storage_student.get_Admission_Number(),
                                                    storage_student.getSchoolId(), dateFormat.format(cal.getTime()),
                                                    dateFormat.format(cal2.getTime()), "0", "0");

                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        } finally {
                                            d_ConsoleAppDAO.closeDB();
                                        }

                                        Log.v("ATTENDANCE_Details", "5");

                                        get_Student_ATTENDANCE_Details(
                                                storage_student
                                                        .get_Admission_Number(),
                                                storage_student
                                                        .getSchoolId(),
                                                1, 0, 1, dateFormat.format(cal.getTime()), dateFormat.format(cal2.getTime()), "0", "0");

                                        Intent notify_intent = new Intent();
                                        notify_intent
                                                .setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                                        context.sendBroadcast(notify_intent);

                                        String tripStatusStr = new SharedPreference().GetString("tripstatus", context);
                                        Log.v("TripStatus", "" + tripStatusStr);

                                        get_Details_GNX_MIF(storage_student
                                                .get_Admission_Number());

                                        build_MIF_Signal(storage_student
                                                .getSchoolId());

                                        Log.e("GNX_MIF_StringBuilder@@",
                                                "" + GNX_MIF_StringBuilder);

                                        Save_MIF_Signal(storage_student
                                                .getSchoolId());

                                        v.setEnabled(true);

                                    } else {

                                        final AlertDialog alertDialog = new AlertDialog.Builder(
                                                context).create();
                                        alertDialog.setTitle(context.getResources()
                                                .getString(R.string.TSB_Attendant));
                                        alertDialog
                                                .setIcon(android.R.drawable.ic_dialog_alert);
                                        alertDialog.setCanceledOnTouchOutside(false);
                                        alertDialog
                                                .setMessage(context.getResources().getString(
                                                        R.string.Wrong_location));

                                        alertDialog
                                                .setButton(
                                                        AlertDialog.BUTTON_POSITIVE,
                                                        context.getResources().getString(
                                                                R.string.ok),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(
                                                                    DialogInterface dialog,
                                                                    int which) {

                                                                Log.v("stud_admm_no_anj", storage_student.get_Admission_Number());

                                                                try {
                                                                    Log.v("stud_admm_no_anj1", storage_student.get_Admission_Number());
                                                                    student_DOB = v.getTag().toString();

                                                                    Calendar c = Calendar.getInstance();
                                                                    SimpleDateFormat df = new SimpleDateFormat(
                                                                            "yyyy-MM-dd");
                                                                    currentDate = df.format(c.getTime());

                                                                    Log.v("stud_Dob_insid_crntDate",
                                                                            student_DOB + "," + currentDate);
                                                                } catch (Exception e2) {
                                                                    e2.printStackTrace();
                                                                }

                                                                try {
                                                                    if (currentDate != null && student_DOB != null && currentDate.equals(student_DOB)) {
                                                                        if (birthdaySpeechBln) {
                                                                            if (Build.VERSION.SDK_INT >= 21) {
                                                                                Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                            } else {
                                                                                Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                            }
                                                                        }
                                                                    } else {

                                                                        if (boardSpeechBln) {
                                                                            if (Build.VERSION.SDK_INT >= 21) {
                                                                                Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                            } else {
                                                                                Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                            }
                                                                        }
                                                                    }
                                                                } catch (Exception e2) {
                                                                    e2.printStackTrace();
                                                                }

                                                                DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                        context);

                                                                try {

                                                                    d_ConsoleAppDAO
                                                                            .openDB();

                                                                    d_ConsoleAppDAO
                                                                            .delete_Row_From_STUDENT_SIGNAL_STATUS(storage_student
                                                                                    .get_Admission_Number());

                                                                    long result6 = d_ConsoleAppDAO
                                                                            .insert_STUDENT_SIGNAL_STATUS(
                                                                                    storage_student
                                                                                            .get_Admission_Number(),
                                                                                    1,
                                                                                    storage_student
                                                                                            .getSchoolId());

                                                                    Log.e("insert_STUDENT_",
                                                                            result6 + "");
                                                                } catch (Exception e1) {
                                                                    e1.printStackTrace();
                                                                } finally {
                                                                    d_ConsoleAppDAO
                                                                            .closeDB();
                                                                }

                                                                d_ConsoleAppDAO = new DriverConsoleAppDAO(
                                                                        context);

                                                                Calendar cal = Calendar
                                                                        .getInstance();
                                                                cal.add(Calendar.MINUTE,
                                                                        3);  // number of minutes to add

                                                                Calendar cal2 = Calendar
                                                                        .getInstance();
                                                                cal2.add(Calendar.MINUTE,
                                                                        300);
                                                                SimpleDateFormat dateFormat = new SimpleDateFormat(
                                                                        "HH:mm");

                                                                Log.e("boarded_time12", dateFormat.format(cal.getTime()).toString());

                                                                try {

                                                                    d_ConsoleAppDAO.openDB();

                                                                    d_ConsoleAppDAO
                                                                            .delete_Row_From_Student_Attendance(
                                                                                    storage_student
                                                                                            .get_Admission_Number());
                                                                    d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(storage_student.get_Admission_Number());

                                                                    long result2 = d_ConsoleAppDAO
                                                                            .insert_STUDENT_ATTENDANCE(
                                                                                    storage_student
                                                                                            .get_Admission_Number(),
                                                                                    storage_student
                                                                                            .getSchoolId(),
                                                                                    1, 0, 2);
                                                                    Log.e("insertSTUDENT_ATTDN_TAB_anj", "drop15" + result2);
                                                                    d_ConsoleAppDAO.insert_Student_Boarded_Values(
                                                                            storage_student.get_Admission_Number(),
                                                                            storage_student.getSchoolId(),
                                                                            dateFormat.format(cal.getTime()), dateFormat.format(cal2.getTime()), "0", "2");
                                                                } catch (Exception e1) {
                                                                    e1.printStackTrace();
                                                                } finally {
                                                                    d_ConsoleAppDAO.closeDB();
                                                                }

                                                                Log.v("ATTENDANCE_Details", "6");

                                                                get_Student_ATTENDANCE_Details(
                                                                        storage_student
                                                                                .get_Admission_Number(),
                                                                        storage_student
                                                                                .getSchoolId(),
                                                                        1, 0, 1, dateFormat
                                                                                .format(cal.getTime()), dateFormat.format(cal2.getTime()), "0", "0");

                                                                Intent notify_intent = new Intent();
                                                                notify_intent
                                                                        .setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                                                                context.sendBroadcast(notify_intent);

                                                                String tripStatusStr = new SharedPreference().GetString("tripstatus", context);
                                                                Log.v("TripStatus", "" + tripStatusStr);

                                                                get_Details_GNX_MIF(storage_student
                                                                        .get_Admission_Number());

                                                                build_MIF_Signal(storage_student
                                                                        .getSchoolId());

                                                                Log.e("GNX_MIF_StringBuilder@@",
                                                                        ""
                                                                                + GNX_MIF_StringBuilder);

                                                                Save_MIF_Signal(storage_student
                                                                        .getSchoolId());

                                                                v.setEnabled(true);

                                                            }
                                                        });

                                        alertDialog
                                                .setButton(
                                                        AlertDialog.BUTTON_NEGATIVE,
                                                        context.getResources().getString(
                                                                R.string.cancel),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(
                                                                    DialogInterface dialog,
                                                                    int which) {
                                                                alertDialog.dismiss();

                                                                v.setEnabled(true);

                                                            }
                                                        });
                                        alertDialog.show();

                                    }

                                }
                            }

                        }
                    }
                });

        viewHolder.photo_Student.setTag(storage_student.get_StudentParentId());
        imageLoader.DisplayImage(urlContainer.DomainURL
                + storage_student.get_Photo(), viewHolder.photo_Student);

        viewHolder.present_ImageView.setTag(storage_student
                .getPickup_point_Latitude());

        viewHolder.present_ImageView.setTag(storage_student
                .getPickup_point_Longitude());

        viewHolder.present_ImageView.setTag(storage_student.getStudent_DOB());

        if (storage_student.get_is_facerecognition_id_generated()) {
            viewHolder.facerecoidcreatedImageView.setImageResource(R.drawable.face_recognized);
        } else {
            viewHolder.facerecoidcreatedImageView.setImageResource(R.drawable.face_not_found);
        }

        viewHolder.facerecoidcreatedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("student_id", storage_student.getStudent_id());
                        data.put("mifare_id", storage_student.getStudent_mifare_card_id());
                        data.put("student_name", storage_student.getname());
                        listener.onClick(data.toString());
                    } catch (JSONException e) {
                    }


                }
            }
        });

        viewHolder.name_Student.setText(Character.toUpperCase(storage_student.getname().charAt(0)) + storage_student.getname().substring(1));
        viewHolder.class_Student.setText(storage_student.get_Class());

        viewHolder.studentSchoolTv.setText(storage_student.getSchool_name());

        Log.v("Phoneee", "" + storage_student.get_Phone());

        if (storage_student.get_Phone() != null
                && !storage_student.get_Phone().equals("")) {
            viewHolder.phone_Student.setText(storage_student
                    .get_Phone());

            viewHolder.phone_Student
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if (storage_student.get_Phone() != null && !storage_student.get_Phone().isEmpty()) {
                                if (FileStorage.checkPhoneCallPermission(context)) {
                                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri
                                            .parse("tel:"
                                                    + storage_student
                                                    .get_Phone()));
                                    context.startActivity(callIntent);
                                }
                            }
                        }
                    });
        } else {
            viewHolder.phone_Student.setText(context.getResources()
                    .getString(R.string.mob_no_not_available));
        }

        viewHolder.address_Student.setText(storage_student.get_Pickup());

        SharedPreferences shared_Is_Trip_Started = context
                .getSharedPreferences("STUDENT_ATTENDANCE_PREF",
                        Context.MODE_PRIVATE);

        boolean is_Trip_Started = shared_Is_Trip_Started.getBoolean(
                "Trip_Started?", false);

        Log.e("^^^^^", "is_Trip_Started" + is_Trip_Started);

        if (is_Trip_Started) {

            if (new SharedPreference().GetStringSet("drop_start", context) != null && !new SharedPreference().GetStringSet("drop_start", context).isEmpty() && new SharedPreference().GetStringSet("drop_start", context).contains(storage_student.getSchoolId())) {

                try {

                    DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);

                    Cursor cursor = null;

                    d_ConsoleAppDAO.openDB();

                    cursor = d_ConsoleAppDAO.getDatabaseValues_STUDENT_ATTENDANCE(storage_student.get_Admission_Number());

                    cursor.moveToFirst();

                    do {

                        try {

                            drop_String = cursor.getString(cursor
                                    .getColumnIndex("STUDENT_ATTENDANCE_DROP")).toString();

                            present_String = cursor.getString(cursor
                                    .getColumnIndex("STUDENT_ATTENDANCE_PRESENT")).toString();

                            absent_String = cursor.getString(cursor
                                    .getColumnIndex("STUDENT_ATTENDANCE_ABSENT")).toString();

                        } catch (Exception e3) {
                            Log.e("exceptionfdhd", "");
                            e3.printStackTrace();
                        }

                    } while (cursor.moveToNext());

                    if (cursor != null) {
                        cursor.close();
                    }

                    d_ConsoleAppDAO.closeDB();

                    Log.e("Checking", "inside_Student Name : " + storage_student.getname());
                    Log.e("Checking", "inside_Student dropString : " + drop_String);
                    Log.e("Checking", "inside_Student presentString : " + present_String);
                    Log.e("Checking", "inside_Student absentString : " + absent_String);

                    try {
                        Log.v("InVALID_drop_String", "" + drop_String);

                        if ((Integer.parseInt(drop_String) == 1) && (Integer
                                .parseInt(present_String) == 1)
                                && (Integer.parseInt(absent_String) == 0)) {

                            viewHolder.presentOrAbsentImageView.setImageResource(R.drawable.present_img_mark);
                            viewHolder.present_ImageView.setImageResource(R.drawable.unboard_latest);
                            viewHolder.present_ImageView.setEnabled(true);
                            viewHolder.absent_ImageView.setImageResource(R.drawable.absent_latest_offwhite);
                            viewHolder.absent_ImageView.setEnabled(false);

                        } else if ((Integer.parseInt(drop_String) == 0) && (Integer
                                .parseInt(present_String) == 0)
                                && (Integer.parseInt(absent_String) == 1)) {

                            viewHolder.present_ImageView.setVisibility(View.INVISIBLE);
                            viewHolder.present_ImageView.setEnabled(false);
                            viewHolder.absent_ImageView.setVisibility(View.INVISIBLE);
                            viewHolder.absent_ImageView.setEnabled(false);
                            viewHolder.presentOrAbsentImageView.setImageResource(R.drawable.absent_latest);
                            viewHolder.presentOrAbsentImageView.setEnabled(false);

                        } else if ((Integer.parseInt(drop_String) == 2) && (Integer
                                .parseInt(present_String) == 1)
                                && (Integer.parseInt(absent_String) == 0)) {

                            viewHolder.presentOrAbsentImageView.setImageResource(R.drawable.unboard_latest);
                            viewHolder.presentOrAbsentImageView.setEnabled(false);
                            viewHolder.present_ImageView.setVisibility(View.INVISIBLE);
                            viewHolder.present_ImageView.setEnabled(false);
                            viewHolder.absent_ImageView.setVisibility(View.INVISIBLE);
                            viewHolder.absent_ImageView.setEnabled(false);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                Cursor cursor = null;

                DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);

                try {

                    d_ConsoleAppDAO.openDB();

                    cursor = d_ConsoleAppDAO.getDatabaseValues_STUDENT_ATTENDANCE(storage_student.get_Admission_Number());

                    cursor.moveToFirst();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                do {

                    try {

                        drop_String = cursor.getString(cursor
                                .getColumnIndex("STUDENT_ATTENDANCE_DROP")).toString();

                        present_String = cursor.getString(cursor
                                .getColumnIndex("STUDENT_ATTENDANCE_PRESENT")).toString();

                        absent_String = cursor.getString(cursor
                                .getColumnIndex("STUDENT_ATTENDANCE_ABSENT")).toString();

                    } catch (Exception e3) {
                        Log.e("exceptionfdhd", "");
                        e3.printStackTrace();
                    }

                } while (cursor.moveToNext());

                if (cursor != null) {
                    cursor.close();
                }

                d_ConsoleAppDAO.closeDB();

                Log.e("present_String///", present_String + "," + absent_String + "," + drop_String);

                try {

                    if ((Integer.parseInt(present_String) == 1) && (Integer
                            .parseInt(absent_String) == 1)) {

                        viewHolder.present_ImageView.setImageResource(R.drawable.present_latest);
                        viewHolder.present_ImageView.setEnabled(true);
                        viewHolder.absent_ImageView.setImageResource(R.drawable.absent_latest);
                        viewHolder.absent_ImageView.setEnabled(true);
                        viewHolder.presentOrAbsentImageView.setEnabled(false);

                    } else if ((Integer.parseInt(present_String) == 1) && (Integer.parseInt(absent_String) == 0)
                            && (Integer.parseInt(drop_String) == 1)) {

                        viewHolder.present_ImageView.setImageResource(R.drawable.absent_latest_offwhite);
                        viewHolder.present_ImageView.setEnabled(false);
                        viewHolder.presentOrAbsentImageView.setImageResource(R.drawable.present_img_mark);
                        viewHolder.presentOrAbsentImageView.setEnabled(false);
                        viewHolder.absent_ImageView.setImageResource(R.drawable.absent_latest_offwhite);
                        viewHolder.absent_ImageView.setEnabled(false);

                    } else if ((Integer.parseInt(present_String) == 0) && (Integer.parseInt(absent_String) == 1)) {

                        viewHolder.presentOrAbsentImageView.setImageResource(R.drawable.absent_latest);
                        viewHolder.presentOrAbsentImageView.setEnabled(true);
                        viewHolder.present_ImageView.setImageResource(R.drawable.absent_latest_offwhite);
                        viewHolder.present_ImageView.setEnabled(false);
                        viewHolder.absent_ImageView.setImageResource(R.drawable.absent_latest_offwhite);
                        viewHolder.absent_ImageView.setEnabled(false);

                    } else if ((Integer.parseInt(present_String) == 1) && (Integer.parseInt(absent_String) == 0)
                            && (Integer.parseInt(drop_String) == 2)) {

                        viewHolder.presentOrAbsentImageView.setImageResource(R.drawable.unboard_latest);
                        viewHolder.presentOrAbsentImageView.setEnabled(false);
                        viewHolder.present_ImageView.setImageResource(R.drawable.absent_latest_offwhite);
                        viewHolder.present_ImageView.setEnabled(false);
                        viewHolder.absent_ImageView.setImageResource(R.drawable.absent_latest_offwhite);
                        viewHolder.absent_ImageView.setEnabled(false);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } else {

            viewHolder.present_ImageView.setImageResource(R.drawable.absent_latest_offwhite);
            viewHolder.absent_ImageView.setImageResource(R.drawable.absent_latest_offwhite);

            viewHolder.presentOrAbsentImageView.setEnabled(false);

        }

        return convertView;

    }

    public class ViewHolder {

        public TextView name_Student;
        public TextView phone_Student;
        public TextView address_Student;
        public TextView class_Student, studentSchoolTv;
        public ImageView photo_Student, facerecoidcreatedImageView;
        public ImageView present_ImageView, absent_ImageView;

        public ImageView presentOrAbsentImageView;
    }

    @Override
    public int getViewTypeCount() {

        // Giving every position its own view type means ListView recycles a row view only into the
        // same position, so per-row state never appears in another student's row.
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {

        // Must stay below getViewTypeCount(); position is always less than getCount(), so this
        // holds.
        return position;
    }


    //Distance in metres, rounded up, between the current location and the child's location

    //Calculate distance
    private int getDistanceForPickUpTrip_AfterDropStarted(Location targetLocation) {
        // Starts at 0, and any exception (such as currentLat or currentLng being null or
        // unparsable) is swallowed. A failed reading therefore returns 0, the same value as
        // standing at the target.
        int distance_Value = 0;
        try {
            float distance_Float;
            Location currentLocation = new Location("gps");

            double currentLatitude = Double.parseDouble(currentLat);
            double currentLongitude = Double.parseDouble(currentLng);


            currentLocation.setLatitude(currentLatitude);
            currentLocation.setLongitude(currentLongitude);

            Log.v("currentLocationAfterDrop", currentLat + ",,," + currentLng + targetLocation);
            if (currentLocation != null) {
                distance_Float = currentLocation.distanceTo(targetLocation);
                // Rounded up to whole metres: 12.3 m gives 13, while 12.0 m stays 12.
                distance_Value = (int) Math.ceil(distance_Float);
                Log.v("distanceAfterDrop", distance_Float + "<<" + distance_Value);

            }
        } catch (Exception e) {
        }
        return distance_Value;
    }


    private int getDistanceForPickUpTrip_BeforeDropStarted(Location targetLocation) {

        int distance_Value = 0;
        try {
            float distance_Float;
            Log.v("currentlatitude_GNX_MIF", currentLat + ",,," + currentLng + "," + targetLocation);

            double currentLatitude = Double.parseDouble(currentLat);
            double currentLongitude = Double.parseDouble(currentLng);

            Location currentLocation = new Location("gps");
            currentLocation.setLatitude(currentLatitude);
            currentLocation.setLongitude(currentLongitude);

            if (currentLocation != null) {
                distance_Float = currentLocation.distanceTo(targetLocation);
                distance_Value = (int) Math.ceil(distance_Float);
                Log.v("distanceBeforeDrop", distance_Float + "<<" + distance_Value);

            }
        } catch (Exception e) {
            Log.v("distanceBeforeDrope", "" + e);
            e.printStackTrace();

        }
        return distance_Value;
    }


    private int getDistanceForDropTrip_AfterDropStarted(Location targetLocation) {
        int distance_Value = 0;
        try {
            float distance_Float;
            Location currentLocation = new Location("gps");

            double currentLatitude = Double.parseDouble(currentLat);
            double currentLongitude = Double.parseDouble(currentLng);
            currentLocation.setLatitude(currentLatitude);
            currentLocation.setLongitude(currentLongitude);


            Log.v("currentLoc_AfterDrop", currentLat + ",,," + currentLng + "," + targetLocation);
            if (currentLocation != null) {
                distance_Float = currentLocation.distanceTo(targetLocation);
                distance_Value = (int) Math.ceil(distance_Float);
                Log.v("Loc_distance_AfterDrop", distance_Float + "<<" + distance_Value);

            }
        } catch (Exception e) {
        }
        return distance_Value;
    }


    private int getDistanceForDropTrip_BeforeDropStarted(Location targetLocation) {
        float distance_Float;

        int distance_Value = 0;
        try {

            double currentLatitude = Double.parseDouble(currentLat);
            double currentLongitude = Double.parseDouble(currentLng);
            Location currentLocation = new Location("gps");
            currentLocation.setLatitude(currentLatitude);
            currentLocation.setLongitude(currentLongitude);


            Log.v("DropTrip_Loc_BeforeDrop", currentLat + ",,," + currentLng + "," + targetLocation);

            if (currentLocation != null) {
                distance_Float = currentLocation.distanceTo(targetLocation);
                distance_Value = (int) Math.ceil(distance_Float);
                Log.v("Loc_distance_BeforeDrop", distance_Float + "<<" + distance_Value);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return distance_Value;
    }


    //**********Parse student guardian details and show them in a popup**********

    private void FetchParentDetails(String response, View v) {

        try {

            JSONObject jsonObject = new JSONObject(response);
            // result and message are read only to require that they exist; a missing key throws,
            // and the catch below leaves the popup unshown.
            jsonObject.getString("result");
            jsonObject.getString("message");

            JSONArray jarray = jsonObject.getJSONArray("list");

            // Sized to the list length, so indexes match the JSON array. A guardian that fails the
            // null check leaves its slot null.
            addGaurdianDetail = new AddGaurdianDetails[jarray.length()];

            for (int i = 0; i < jarray.length(); i++) {
                JSONObject json_parent = jarray.getJSONObject(i);

                String gaurdian_first_name = json_parent.getString("gaurdian_first_name");
                String gaurdian_last_name = json_parent.getString("gaurdian_last_name");
                String gaurdian_mobile = json_parent.getString("gaurdian_mobile");
                String gaurdian_email = json_parent.getString("gaurdian_email");
                String gaurdian_image = json_parent.getString("gaurdian_image");

                if (gaurdian_first_name != null && gaurdian_last_name != null && gaurdian_mobile != null && gaurdian_email != null && gaurdian_image != null) {
                    AddGaurdianDetails gaurdians = new AddGaurdianDetails(gaurdian_first_name, gaurdian_last_name, gaurdian_mobile, gaurdian_email, gaurdian_image);
                    addGaurdianDetail[i] = gaurdians;


                }

            }
            // Shown only after the whole list parsed; any JSON error skips the popup entirely.
            initiateGaurdianPopUp(v);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void initiateGaurdianPopUp(View v) {

        // Requires at least one guardian. With an empty list this throws, and the catch in
        // FetchParentDetails leaves the popup unshown.
        Log.v("checkvalues", "" + addGaurdianDetail[0].getGaurdian_last_name());

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.popup_parent_list, (ViewGroup) v.findViewById(R.id.layout_gaurdian));

        LinearLayout main_layout = (LinearLayout) layout.findViewById(R.id.test_layout);
        parentListView = (ListView) main_layout.findViewById(R.id.student_parent_list);

        GuardianListAdapter mPopUpAdapter = new GuardianListAdapter(context, R.layout.add_student_gaurdians_list, addGaurdianDetail);
        parentListView.setAdapter(mPopUpAdapter);
        dialog = new Dialog(context);


        // Android requires requestWindowFeature before setContentView, so this must stay above it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();

        // Dialog takes 60% of the screen width and 65% of its height; on a 1080x1920 screen that
        // is 648 x 1248 pixels.
        int screenWidth = (int) (displaymetrics.widthPixels * 0.60);
        int screenheight = (int) (displaymetrics.heightPixels * 0.65);


        dialog.setContentView(layout);

        dialog.getWindow().setLayout(screenWidth, screenheight);
        // Touches outside do not dismiss it, so it closes only through its own controls or back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


    }

    //Show "unboard all" when no student of the school is marked both present and absent
    private void get_Student_ATTENDANCE_Details(String admission_number, String schoolId, int present, int absent, int drop, String format, String format1, String extraOne, String extraTwo) {

        ArrayList<String> present_ArrayList = new ArrayList<>();
        ArrayList<String> absent_ArrayList = new ArrayList<>();
        ArrayList<String> school_ArrayList = new ArrayList<>();
        Cursor cursor = null;

        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);

        try {
            d_ConsoleAppDAO.openDB();

            cursor = d_ConsoleAppDAO.getDatabase_Column_Values_STUDENT_ATTENDANCE(schoolId);
            cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cursor was moved to the first row above, so do-while reads that row before
        // advancing. Each row appends to all three lists, keeping them index-aligned.
        do {
            try {

                present_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_PRESENT")).toString());
                absent_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_ABSENT")).toString());

                school_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_SCHOOL_ID")).toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (cursor.moveToNext());

        if (cursor != null) {
            cursor.close();
        }

        d_ConsoleAppDAO.closeDB();

        int count = 0;

        for (int i = 0; i < present_ArrayList.size(); i++) {


            // Any row with both present and absent set to 1 blocks the broadcast. Values are
            // parsed as integers, so a non-numeric value throws out of this method.
            if ((Integer.parseInt(present_ArrayList.get(i)) == 1 && Integer.parseInt(absent_ArrayList.get(i)) == 1)) {


                count = 1;


            }

        }

        if (count == 0) {


            SharedPreference sharedPreference = new SharedPreference();
            // The broadcast carries no extras, so the school id is saved to preferences first;
            // this is the only place the school it concerns is recorded.
            sharedPreference.SetString("school_id", schoolId, context);


            Intent notify__vertical_adapter_Intent2 = new Intent();
            notify__vertical_adapter_Intent2.setAction("MAKE_UNBOARD_ALL_VISIBLE");
            context.sendBroadcast(notify__vertical_adapter_Intent2);

        }

    }


    //Make the device to speak using this app
    private void make_announce(String announce) {
        // The toast is shown even when boardSpeechBln turns speech off.
        Toast.makeText(context, announce, Toast.LENGTH_SHORT).show();

        try {
            if (boardSpeechBln) {
                // The four-argument speak with a Bundle and utterance id exists from API 21; older
                // devices use the three-argument form. QUEUE_FLUSH drops any pending speech, so
                // only the latest announcement is heard.
                if (Build.VERSION.SDK_INT >= 21)
                    Text_To_Speech.text_to_speech.speak(announce, TextToSpeech.QUEUE_FLUSH, null, null);
                else Text_To_Speech.text_to_speech.speak(announce, TextToSpeech.QUEUE_FLUSH, null);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    //Unboarding is allowed once the unboard start time of the school has passed,
    //otherwise the driver is told to wait
    private boolean FindIsReadyToUnboard(String schoolId, String admission_number) {
        boolean isReady = false;

        ArrayList<String> strtTimeList = new ArrayList<>();
        ArrayList<String> endTimeList = new ArrayList<>();
        ArrayList<String> schoolList = new ArrayList<>();

        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
        d_ConsoleAppDAO.openDB();
        Cursor cursor = d_ConsoleAppDAO.getDatabaseColumnValuesOfBoardedStudents(schoolId);
        cursor.moveToFirst();

        do {
            try {
                strtTimeList.add(cursor.getString(cursor.getColumnIndex("STUDENT_UNBOARD_START_TIME")).toString());


                endTimeList.add(cursor.getString(cursor.getColumnIndex("STUDENT_UNBOARD_END_TIME")).toString());

                schoolList.add(cursor.getString(cursor.getColumnIndex("STUDENT_SCHOOL_ID")).toString());

            } catch (Exception e) {
                e.printStackTrace();
            }

        } while (cursor.moveToNext());


        if (cursor != null) {
            cursor.close();
        }

        d_ConsoleAppDAO.closeDB();
        int size = schoolList.size();
        if (size > 0) {

            // The loop does not stop at a match. The last matching row decides isReady, and every
            // non-ready match makes its own announcement.
            for (int i = 0; i < size; i++) {

                // Both conditions are needed: the row's school must match and
                // isUnboardSchoolStarted must hold for it.
                if (schoolList.get(i).equals(schoolId) && isUnboardSchoolStarted(schoolId)) {
                    //Get current time
                    Calendar calendar = Calendar.getInstance();
                    // The current time is cut to 24-hour HH:mm and sent through the same parseDate
                    // as the stored times, so both sides compare on the same footing.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    String currentTime = sdf.format(calendar.getTime());
                    date = parseDate(currentTime);
                    dateCompareOne = parseDate(strtTimeList.get(i));
                    dateCompareTwo = parseDate(endTimeList.get(i));

                    Log.e("hi", "dateCompareOne : " + dateCompareOne);
                    Log.e("hi", "currentdate : " + date);
                    // Strictly before: with start 08:30, unboarding at 08:30 waits and at 08:31 is
                    // ready.
                    if (dateCompareOne.before(date)) {
                        isReady = true;
                    } else {
                        isReady = false;
                        make_announce(context.getResources().getString(R.string.Unboard_can_be_done_after_3_minutes_Please_wait));


                    }
                }

            }


        }


        return isReady;

    }


    //Drop is started for a school when its id is in the saved "drop_start" set
    private boolean FindIsDropStarted(String schoolId) {
        boolean result = false;

        SharedPreference sharedPreference = new SharedPreference();

        // A missing or empty "drop_start" set means drop has not started for any school.
        if ((sharedPreference.GetStringSet("drop_start", context)) != null && !sharedPreference.GetStringSet("drop_start", context).isEmpty() && sharedPreference.GetStringSet("drop_start", context).contains(schoolId)) {

            result = true;
        } else {

            result = false;
        }
        return result;
    }


    //Hide "unboard all" when every present student of the school is dropped
    private void get_Student_ATTENDANCE_Details_DROP(String schoolId) {

        ArrayList<String> drop_ArrayList = new ArrayList<>();
        ArrayList<String> present_ArrayList = new ArrayList<>();
        ArrayList<String> admission_ArrayList = new ArrayList<>();
        Cursor cursor = null;
        DriverConsoleAppDAO d_ConsoleAppDAO = null;

        try {
            d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
            d_ConsoleAppDAO.openDB();

            cursor = d_ConsoleAppDAO.getDatabase_Column_Values_STUDENT_ATTENDANCE(schoolId);
            cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }

        do {
            try {
                drop_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_DROP")).toString());
                present_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_PRESENT")).toString());
                admission_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_ADMISSION_NUMBER")).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (cursor.moveToNext());

        if (cursor != null) {
            cursor.close();
        }

        d_ConsoleAppDAO.closeDB();

        int count1 = 0;

        for (int i = 0; i < present_ArrayList.size(); i++) {

            // A drop value of 2 counts as dropped. Students whose present value is not 1 are
            // ignored, so "unboard all" is hidden once every present student reaches 2.
            if (Integer.parseInt(present_ArrayList.get(i)) == 1 && Integer.parseInt(drop_ArrayList.get(i)) != 2) {

                count1 = 1;

            }
        }

        if (count1 == 0) {

            SharedPreference sharedPreference = new SharedPreference();
            sharedPreference.SetString("school_id", schoolId, context);

            Intent notify__vertical_adapter_Intent2 = new Intent();
            notify__vertical_adapter_Intent2.setAction("MAKE_UNBOARD_ALL_INVISIBLE");
            context.sendBroadcast(notify__vertical_adapter_Intent2);

        }

    }


    //Fill the student lists from the student list response
    private void set_Student_Arraylists(String get_responce) {

        // The lists are replaced rather than cleared. If parsing fails midway, they keep only the
        // entries added before the failure.
        admission_Number_List = new ArrayList<>();
        student_Name_List = new ArrayList<>();
        mifare_Card_Id_List = new ArrayList<>();
        Route_id_List = new ArrayList<>();

        JsonConstants j_con = new JsonConstants();

        try {
            JSONObject reader = new JSONObject(get_responce);
            String result_Status = reader.getString(j_con.RESULT_STATUS);
            String message_Status = reader.getString(j_con.MESSAGE_STATUS);
            Log.v("JSON_MIF", result_Status + message_Status);

            JSONArray j_Array = reader.getJSONArray("list");

            for (int i = 0; i < j_Array.length(); i++) {
                JSONObject jsonObject = j_Array.getJSONObject(i);

                String admission_String = jsonObject.getString("student_admission_num");
                String name_String = jsonObject.getString("student_name");
                String mifare_String = jsonObject.getString("student_mifare_card_id");

                admission_Number_List.add(admission_String);
                student_Name_List.add(name_String);
                mifare_Card_Id_List.add(mifare_String);

                //Route ids are only read for scheduled trips
                if (trip_Type.toUpperCase().equals("scheduled".toUpperCase())) {
                    String route_String = jsonObject.getString("pickup_trip_id");
                    Route_id_List.add(route_String);
                }
            }

            Log.d("%%%", "admission_Number_List" + admission_Number_List.toString() + "student_Name_List" + student_Name_List.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //Look up the card data of a student by admission number, masking the values to card block length
    private void get_Details_GNX_MIF(String admission_number) {

        try {
            Log.d("get_Details_GNX_MIF", "" + admission_number);
            Log.e("admission_Number_List", "" + admission_Number_List.toString());

            // An unknown admission number gives -1, and get(-1) throws into the catch. The block
            // fields are cleared first, so they then stay null.
            block_2_Student_ID_GNX_MIF = null;
            mifare_Card_ID_GNX_LOC = null;
            block_1_Route_ID_GNX_MIF = null;
            int index = admission_Number_List.indexOf(admission_number);

            // All four lists are read at the same index, which relies on set_Student_Arraylists
            // filling them in the same order.
            block_2_Student_ID_GNX_MIF = admission_Number_List.get(index);
            String nm = student_Name_List.get(index);
            mifare_Card_ID_GNX_LOC = mifare_Card_Id_List.get(index);
            block_1_Route_ID_GNX_MIF = Route_id_List.get(index);

            // The route id goes through mask_String whenever its length differs from 16, longer
            // ones included; the student id below goes through only when shorter than 16.
            if (block_1_Route_ID_GNX_MIF.length() != 16) {
                block_1_Route_ID_GNX_MIF = mask_String(block_1_Route_ID_GNX_MIF, block_1_Route_ID_GNX_MIF.length());
            }

            if (block_2_Student_ID_GNX_MIF.length() < 16) {
                block_2_Student_ID_GNX_MIF = mask_String(block_2_Student_ID_GNX_MIF, block_2_Student_ID_GNX_MIF.length());
            }

            Log.v("?????name", nm);
            Log.v("?????adm", block_2_Student_ID_GNX_MIF);
            Log.v("?????mi", mifare_Card_ID_GNX_LOC);
            Log.v("?????ro", block_1_Route_ID_GNX_MIF);

        } catch (Exception e) {
            Log.e("##Exception", "get_Details_GNX_MIF" + e);
        }

    }

    /**
     * Pads with '#' to 16 characters based on the given length, not on the string's real length.
     * For example, ("R12", 3) becomes "R12" followed by 13 '#'. A length of 16 or more adds
     * nothing.
     */
    private String mask_String(String mifare_card_route_id_string, int length) {
        StringBuilder sb = new StringBuilder(mifare_card_route_id_string);
        for (int i = length; i < 16; i++) {
            sb.append("#");
        }
        return sb.toString();
    }

    private StringBuilder build_MIF_Signal(String schoolId) {
        Log.d("build_MIF_Signal", "build_MIF_Signal");

        imei_GNX_MIF = new SharedPreference().GetString("vehicleIMEI", context);
        latitude_GNX_MIF = Utils.getCurrentLattitudeD(context);
        longitude_GNX_MIF = Utils.getCurrentLongitudeD(context);
        obj_DeviceDetails = new DeviceDetails(getContext());
        methods_Signalling = new MethodsForSignalling();
        // If either call throws, the logged time and date keep their values from the previous
        // packet.
        try {
            logged_Time_GNX_MIF = methods_Signalling.getCurrentTime();
            logged_Date_GNX_MIF = methods_Signalling.getCurrentDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        gps_Data_Valid_GNX_MIF = "1";

        // The send task reads these preference keys, not the fields, so the packet must be built
        // and saved before SendMifareAsyncTasks runs.
        new SharedPreference().SetString("imei_GNX_MIF", imei_GNX_MIF, context);
        // This key differs from "packet_Length_GNX_MIF", which is the one GetInputParameter sends.
        new SharedPreference().SetString("packet_Length", packet_Length_GNX_MIF, context);
        new SharedPreference().SetString("logged_Time_GNX_MIF", logged_Time_GNX_MIF, context);
        new SharedPreference().SetString("logged_Date_GNX_MIF", logged_Date_GNX_MIF, context);
        new SharedPreference().SetString("gps_Data_Valid_GNX_MIF", gps_Data_Valid_GNX_MIF, context);
        new SharedPreference().SetString("latitude_GNX_MIF", latitude_GNX_MIF, context);
        new SharedPreference().SetString("longitude_GNX_MIF", longitude_GNX_MIF, context);
        new SharedPreference().SetString("mifare_Card_ID_GNX_LOC", mifare_Card_ID_GNX_LOC, context);
        new SharedPreference().SetString("block_1_Route_ID_GNX_MIF", block_1_Route_ID_GNX_MIF, context);
        new SharedPreference().SetString("block_2_Student_ID_GNX_MIF", block_2_Student_ID_GNX_MIF, context);

        strTripstatus = new SharedPreference().GetString("tripstatus", context);
        context.getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF", Context.MODE_PRIVATE);
        drop_started = FindIsDropStarted(schoolId);

        // Flag code from trip status (compared case-insensitively) and drop state: pickup gives
        // "1", or "2" once drop has started; drop gives "3", or "4" once started. Any other status
        // leaves flag_Position as it was from the previous call, or null on the first call.
        if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
            if (drop_started == true) {
                flag_Position = "2";
            } else {
                flag_Position = "1";
            }

        } else if (strTripstatus.toUpperCase().equals("drop".toUpperCase())) {
            if (drop_started == true) {
                flag_Position = "4";
            } else {
                flag_Position = "3";
            }
        }
        // Comma-separated packet; the type is wrapped in '!', current time in '@' and current date
        // in '%', and schoolId goes just before the end marker. The length field gives the length
        // of this packet.
        GNX_MIF_StringBuilder = new StringBuilder(start_GNX_MIF).append("," + imei_GNX_MIF).append
                (",").append
                (",!" + packet_Type_GNX_MIF + "!").append(",@" + current_Time_GNX_MIF + "@").append
                (",%" + current_Date_GNX_MIF + "%").append("," + logged_Time_GNX_MIF).append
                ("," + logged_Date_GNX_MIF).append("," + gps_Data_Valid_GNX_MIF).append
                ("," + latitude_GNX_MIF).append("," + longitude_GNX_MIF).append("," + card_Valid_Invalid_GNX_MIF)
                .append("," + mifare_Card_ID_GNX_LOC).append("," + block_1_Route_ID_GNX_MIF).append("," +
                        block_2_Student_ID_GNX_MIF).append("," + flag_Position).append("," + schoolId).append
                ("," + end_GNX_MIF);
        packet_Length_GNX_MIF = methods_Signalling.assign_Packet_Length(GNX_MIF_StringBuilder);
        return GNX_MIF_StringBuilder;
    }


    /**
     * Uses only the GPS provider's cached fix. It returns null when no fix has been recorded yet.
     */
    public Location update_location_call() {
        // fetch the last known GPS location
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        }
        Location gpsLocation = null;
        gpsLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location currentLocation = gpsLocation;
        if (currentLocation != null) {
            Log.v("loca_anj", currentLocation.getLatitude() + "," + currentLocation.getLongitude());
        }

        return currentLocation;
    }

    /**
     * Expects "HH:mm", for example "07:30". Any parse failure returns the epoch, Date(0), instead
     * of throwing.
     */
    private Date parseDate(String date) {
        try {

            return inputParser.parse(date);
        } catch (Exception e) {
            return new Date(0);
        }
    }


    /**
     * Must run after build_MIF_Signal, which creates GNX_MIF_StringBuilder and methods_Signalling;
     * calling it first throws a NullPointerException.
     */
    private void Save_MIF_Signal(String schoolId) {
        mifareDataHistoryList = new ArrayList();

        // Length counts characters, not bytes. A 120-character packet stores "120" under the key
        // the HTTP body later reads as packet_length.
        packet_Length_GNX_MIF = Integer.toString(GNX_MIF_StringBuilder.length());
        new SharedPreference().SetString("packet_Length_GNX_MIF", packet_Length_GNX_MIF, context);
        Log.e("packet_Length_GNX_MIF", "" + packet_Length_GNX_MIF);
        Log.d("send_Or_Save_MIF_Signal", "send_Or_Save_MIF_Signal");
        GNX_MIF_History = methods_Signalling.assign_Packet_Type(GNX_MIF_StringBuilder.toString(), type_History);
        Log.v("GNX_MIF_History", "" + GNX_MIF_History);
        methods_Signalling.insert_Mifare_History_into_Local_DB(GNX_MIF_History, schoolId, context);

        // getBytes() uses the platform default charset. The checksum is only kept in crc_GNX_MIF
        // and is not added to the packet.
        byte[] byteArray_Mif = GNX_MIF_StringBuilder.toString().getBytes();
        crc_GNX_MIF = methods_Signalling.CalculateCheckSum(byteArray_Mif);

    }

    /**
     * Returns true only when the stored "drop_start" set contains this school id. A missing or
     * empty set gives false.
     */
    public boolean isUnboardSchoolStarted(String schoolid) {
        Set<String> mSet = new SharedPreference().GetStringSet("drop_start", context);

        if (mSet != null && mSet.size() > 0) {
            return mSet.contains(schoolid);
        } else {
            return false;
        }

    }

    //Async Task for Sending Mifare Signal via HTTP

    public class SendMifareAsyncTasks extends AsyncTask<String, String, String> {
        Context context;

        com.torvobex.attendant.adapters.New_Student_Adapter.Callback callback;


        public SendMifareAsyncTasks(Callback callback, Context c) {
            this.context = c;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in the adapter-wide field, so a second task started before the
            // first finishes replaces the reference the first will dismiss.
            progress_dialog = new ProgressDialog(context);
            progress_dialog.setMessage("Please wait");
            progress_dialog.setCancelable(false);
            progress_dialog.setCanceledOnTouchOutside(false);
            progress_dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String get_Response = post_Data_Get_Response();

            return get_Response;
        }

        private String post_Data_Get_Response() {

            String mifare_response = null;

            UrlContainer urlContainer = new UrlContainer();
            try {
                JsonConstants j_Constants = new JsonConstants();
                String URL = urlContainer.Send_Mifare_Signal_Url;
                Log.v("Send_Mifare_Signal_Url", "" + URL);
                HttpClient client = new DefaultHttpClient();
                // Only the connection has a 15-second limit; reading the response has none set
                // here.
                HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);
                JSONObject json = GetInputParameter();
                HttpPost post = new HttpPost(URL);
                // The same JSON is sent both as a "json" header and as the request body.
                post.setHeader("json", json.toString());
                StringEntity se = new StringEntity(json.toString(), "UTF-8");
                se.setContentType("application/json");
                post.setEntity(se);
                HttpResponse response = client.execute(post);
                mifare_response = EntityUtils.toString(response.getEntity());
                Log.v("MifareResponse", "" + mifare_response);

            } catch (Exception e) {
                Log.v("MifareResponse", "" + e);
                e.printStackTrace();
            }
            Log.v("SendMifare_response", "" + mifare_response);

            return mifare_response;
        }

        private JSONObject GetInputParameter() {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject_temp = new JSONObject();
            JsonConstants j_Constants = new JsonConstants();
            try {
                Log.v("Mifare_Type", "Current");
                // The body is built only when Mifare_Type is "0". Otherwise an empty JSON object
                // is posted.
                if (new SharedPreference().GetString("Mifare_Type", context).equals("0")) {
                    JSONArray jsonarray = new JSONArray();
                    try {

                        jsonObject.put("imei", new SharedPreference().GetString("imei_GNX_MIF", context));
                        jsonObject.put("logged_time", new SharedPreference().GetString("logged_Time_GNX_MIF", context));
                        jsonObject.put("logged_date", new SharedPreference().GetString("logged_Date_GNX_MIF", context));
                        jsonObject.put("packet_length", new SharedPreference().GetString("packet_Length_GNX_MIF", context));
                        jsonObject.put("gps_data_valid", new SharedPreference().GetString("gps_Data_Valid_GNX_MIF", context));
                        jsonObject.put("latitude", new SharedPreference().GetString("latitude_GNX_MIF", context));
                        jsonObject.put("longitude", new SharedPreference().GetString("longitude_GNX_MIF", context));
                        jsonObject.put("mifare_card_id", new SharedPreference().GetString("mifare_Card_ID_GNX_LOC", context));
                        jsonObject.put("card_valid", 1);
                        jsonObject.put("block1_information1", new SharedPreference().GetString("block_1_Route_ID_GNX_MIF", context));
                        jsonObject.put("block1_information2", new SharedPreference().GetString("block_2_Student_ID_GNX_MIF", context));
                        // card_valid is always 1 and packet_history always 0, so these marks are
                        // live packets, not history.
                        jsonObject.put("packet_history", 0);
                        // The array is still added if a put above failed, holding whatever fields
                        // were set before the failure.
                        jsonarray.put(jsonObject);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonObject_temp.put("list", jsonarray);
                    jsonObject_temp.put(j_Constants.CUSTOMER_ID, new SharedPreference().GetString("customerid", context));
                    jsonObject_temp.put(j_Constants.API_KEY, new SharedPreference().GetString("apikey", context));
                    jsonObject_temp.put(j_Constants.APP_TYPE, "attendant-app");
                    jsonObject_temp.put(j_Constants.USER_ID, new SharedPreference().GetString("user_id", context));
                }
            } catch (Exception e) {
            }
            return jsonObject_temp;
        }

        @Override
        protected void onPostExecute(String sendMifareSignal_Response) {
            super.onPostExecute(sendMifareSignal_Response);
            // The callback runs before the dialog is dismissed and must handle a null response.
            callback.run(sendMifareSignal_Response);
            progress_dialog.dismiss();


        }
    }


    /**
     * output is the raw server response, or null if the request failed.
     */
    public interface Callback {
        void run(String output);
    }


    /**
     * Fetches the guardian list. mTarget picks the endpoint.
     */
    public class GuardianList_AsyncTask extends AsyncTask<String, String, String> {

        Context mContext;

        View view;
        Integer mTarget = 0;
        JSONObject mJson;

        public GuardianList_AsyncTask(int parentList, View v, Context context) {
            mTarget = parentList;
            mContext = context;
            view = v;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            FileStorage.startProgressDialog(mContext, "Loading...");

        }

        @Override
        protected String doInBackground(String... strparams) {
            Log.v("doInBackground!!!", "doInBackground");
            String get_Responce = post_Data_Get_Response();

            return get_Responce;
        }

        private JSONObject GetInputParameter() {
            JSONObject json = new JSONObject();
            try {
                JsonConstants j_Constants = new JsonConstants();
                json.put("language", new SharedPreference().GetString("lang_Code", mContext));
                json.put(j_Constants.CUSTOMER_ID, new SharedPreference().GetString("customerid", mContext));
                json.put(j_Constants.API_KEY, new SharedPreference().GetString("apikey", mContext));
                json.put(j_Constants.PARENT_ID, new SharedPreference().GetString("ParentId", mContext));
                Log.v("Adapter_parent_id", "" + new SharedPreference().GetString("ParentId", mContext));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }

        private String GetURL() {
            UrlContainer url_Container = new UrlContainer();
            String URL = "";
            // Only target 12 maps to a URL. Any other value leaves an empty URL, the post fails,
            // and the exception is caught.
            switch (mTarget) {
                case ServiceConstants.PARENT_LIST:
                    URL = url_Container.Parent_List_Url;
                    Log.v("Parent_List_Url", "" + URL);
                    break;
            }
            return URL;
        }

        private String post_Data_Get_Response() {
            String guardian_response = null;
            try {

                JsonConstants j_Constants = new JsonConstants();
                String URL = GetURL();
                HttpClient client = new DefaultHttpClient();
                HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);
                JSONObject json = GetInputParameter();
                // Keys from mJson overwrite same-named keys from GetInputParameter.
                if (mJson != null && mJson.length() > 0) {
                    Iterator<?> keys = mJson.keys();

                    while (keys.hasNext()) {
                        String key = (String) keys.next();

                        json.put(key, mJson.get(key));

                    }
                }

                HttpPost post = new HttpPost(URL);

                post.setHeader("json", json.toString());
                StringEntity se = new StringEntity(json.toString(), "UTF-8");
                se.setContentType("application/json");
                post.setEntity(se);
                HttpResponse response = client.execute(post);
                guardian_response = EntityUtils.toString(response.getEntity());
                Log.v("ServiceAsyncTaskResult", guardian_response);

            } catch (Exception e) {
                e.printStackTrace();
                // The dialog is also stopped in onPostExecute, so it is stopped twice on failure.
                FileStorage.stopProgressDialog();
            }
            Log.v("*****guardian_response", "" + guardian_response);
            return guardian_response;
        }

        @Override
        protected void onPostExecute(String parentList) {
            super.onPostExecute(parentList);
            Log.v("parentList", "" + parentList);
            try {
                // A null response makes this constructor throw. That is caught below, and the
                // dialog still stops.
                JSONObject jsonObject = new JSONObject(parentList);
                String result = jsonObject.getString("result");
                // Stored in the adapter field so the Runnable below can read it.
                message = jsonObject.getString("message");
                // result is compared as the string "true".
                if (result.equals("true")) {

                    FetchParentDetails(parentList, view);

                } else {

                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            FileStorage.stopProgressDialog();
        }
    }
}
