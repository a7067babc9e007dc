package com.torvobex.attendant.adapters;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.lazzyloading.ImageLoader;
import com.torvobex.attendant.modelclasses.AddGaurdianDetails;
import com.torvobex.attendant.modelclasses.DeviceDetails;
import com.torvobex.attendant.modelclasses.MethodsForSignalling;
import com.torvobex.attendant.modelclasses.New_Storage_Student;
import com.torvobex.attendant.modelclasses.StudentAttendanceList;
import com.torvobex.attendant.services.Get_Location;
import com.torvobex.attendant.services.Utils;
import com.torvobex.attendant.storage.SharedPreference;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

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
        // These trip settings and the position are read once, when the adapter is built. Later
        // changes are only picked up by a new adapter.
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
}
