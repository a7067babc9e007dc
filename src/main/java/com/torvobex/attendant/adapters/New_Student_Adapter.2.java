package com.torvobex.attendant.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.R;
import com.torvobex.attendant.constants.Text_To_Speech;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.fragments.GuardianListFragment;
import com.torvobex.attendant.lazzyloading.ImageLoader;
import com.torvobex.attendant.modelclasses.New_Storage_Student;
import com.torvobex.attendant.storage.FileStorage;
import com.torvobex.attendant.storage.SharedPreference;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import org.json.JSONException;
import org.json.JSONObject;

public class New_Student_Adapter extends ArrayAdapter<New_Storage_Student> {

    String drop_String;
    String present_String;
    String absent_String;
    Context context;
    AdapterInterface listener;
    Intent intent;
    View layout;
    boolean absentBln;
    ImageLoader imageLoader;
    String parentId;
    FragmentManager fragmentManager;
    Fragment fragment;
    String currentDate;
    String student_DOB;
    UrlContainer urlContainer;
    String trip_Type;
    String tripStatusStr;
    String strTripstatus;
    int pickup_geofenceInt, school_geofenceInt;
    String instantPickupLat, instantPickupLng, instantDropLat, instantDropLng;
    boolean boardSpeechBln, birthdaySpeechBln;
    StringBuilder GNX_MIF_StringBuilder;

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
                                                                                    Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), 0, null, null);
                                                                                } else {
                                                                                    Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), 0, null);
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
                                                                                                            Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), 0, null, null);
                                                                                                        } else {
                                                                                                            Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), 0, null);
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
                                                                                    Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), 0, null, null);
                                                                                } else {
                                                                                    Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), 0, null);
                                                                                }
                                                                            }
                                                                        } else {

                                                                            if (boardSpeechBln) {
                                                                                if (Build.VERSION.SDK_INT >= 21) {
                                                                                    Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null, null);
                                                                                } else {
                                                                                    Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null);
                                                                                }
                                                                            }
                                                                        }

                                                                    } catch (Exception e2) {
                                                                        if (boardSpeechBln)
                                                                            Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null, null);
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
                                                                                                            Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), 0, null, null);
                                                                                                        } else {
                                                                                                            Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), 0, null);
                                                                                                        }
                                                                                                    }
                                                                                                } else {

                                                                                                    if (boardSpeechBln) {
                                                                                                        if (Build.VERSION.SDK_INT >= 21) {
                                                                                                            Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null, null);
                                                                                                        } else {
                                                                                                            Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null);
                                                                                                        }
                                                                                                    }
                                                                                                }

                                                                                            } catch (Exception e2) {
                                                                                                if (boardSpeechBln)
                                                                                                    Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null, null);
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
                                                                                    Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), 0, null, null);
                                                                                } else {
                                                                                    Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), 0, null);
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
                                                                                                            Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), 0, null, null);
                                                                                                        } else {
                                                                                                            Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), 0, null);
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
                                                                                Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null, null);
                                                                            } else {
                                                                                Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null);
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
                                                                                                        Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null, null);
                                                                                                    } else {
                                                                                                        Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null);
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
                                                                                Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), 0, null, null);
                                                                            } else {
                                                                                Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), 0, null);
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
                                                                                                        Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), 0, null, null);
                                                                                                    } else {
                                                                                                        Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), 0, null);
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
                                                                                Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), 0, null, null);
                                                                            } else {
                                                                                Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), 0, null);
                                                                            }
                                                                        }
                                                                    } else {

                                                                        if (boardSpeechBln) {
                                                                            if (Build.VERSION.SDK_INT >= 21) {
                                                                                Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null, null);
                                                                            } else {
                                                                                Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null);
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
                                                                                                        Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), 0, null, null);
                                                                                                    } else {
                                                                                                        Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), 0, null);
                                                                                                    }
                                                                                                }
                                                                                            } else {

                                                                                                if (boardSpeechBln) {
                                                                                                    if (Build.VERSION.SDK_INT >= 21) {
                                                                                                        Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null, null);
                                                                                                    } else {
                                                                                                        Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null);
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
                                                            Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), 0, null, null);
                                                        } else {
                                                            Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), 0, null);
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
                                                                                    Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), 0, null, null);
                                                                                } else {
                                                                                    Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), 0, null);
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

                                        double latPickup = Double.parseDouble(latPickupStr);
                                        double lngPickup = Double.parseDouble(lngPickupStr);

                                        Location pickupLocation = new Location("gps");
                                        pickupLocation.setLatitude(latPickup);
                                        pickupLocation.setLongitude(lngPickup);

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
                                                            Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), 0, null, null);
                                                        } else {
                                                            Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), 0, null);
                                                        }
                                                    }
                                                } else {

                                                    if (boardSpeechBln) {
                                                        if (Build.VERSION.SDK_INT >= 21) {
                                                            Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null, null);
                                                        } else {
                                                            Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null);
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
                                                                                    Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), 0, null, null);
                                                                                } else {
                                                                                    Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), 0, null);
                                                                                }
                                                                            }
                                                                        } else {

                                                                            if (boardSpeechBln) {
                                                                                if (Build.VERSION.SDK_INT >= 21) {
                                                                                    Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null, null);
                                                                                } else {
                                                                                    Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null);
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
                                                            Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), 0, null, null);
                                                        } else {
                                                            Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), 0, null);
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
                                                                                    Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), 0, null, null);
                                                                                } else {
                                                                                    Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), 0, null);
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
                                                        Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null, null);
                                                    } else {
                                                        Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null);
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
                                                                                Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null, null);
                                                                            } else {
                                                                                Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null);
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
                                                        Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), 0, null, null);
                                                    } else {
                                                        Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), 0, null);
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
                                                                                Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), 0, null, null);
                                                                            } else {
                                                                                Text_To_Speech.text_to_speech.speak("Have a Nice Day " + storage_student.getname(), 0, null);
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
                                                        Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), 0, null, null);
                                                    } else {
                                                        Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), 0, null);
                                                    }
                                                }
                                            } else {

                                                if (boardSpeechBln) {
                                                    if (Build.VERSION.SDK_INT >= 21) {
                                                        Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null, null);
                                                    } else {
                                                        Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null);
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
                                                                                Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), 0, null, null);
                                                                            } else {
                                                                                Text_To_Speech.text_to_speech.speak("Happy Birthday " + storage_student.getname(), 0, null);
                                                                            }
                                                                        }
                                                                    } else {

                                                                        if (boardSpeechBln) {
                                                                            if (Build.VERSION.SDK_INT >= 21) {
                                                                                Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null, null);
                                                                            } else {
                                                                                Text_To_Speech.text_to_speech.speak("Welcome " + storage_student.getname(), 0, null);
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

}
