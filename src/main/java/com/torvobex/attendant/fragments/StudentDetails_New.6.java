package com.torvobex.attendant.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.constants.StringConstants;
import com.torvobex.attendant.modelclasses.New_Storage_Student;
import com.torvobex.attendant.storage.SharedPreference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class StudentDetails_New extends Fragment  implements HomeScreenActivity.BackPressCallbacks {
    DriverConsoleAppDAO d_ConsoleAppDAO;


    SimpleDateFormat inputParser = new SimpleDateFormat("HH:mm", Locale.US);
    ArrayList<New_Storage_Student> abc = new ArrayList<New_Storage_Student>();
    Context context;

    /**
     * Looks up the address for a pickup id, saves it and its pickup point to preferences, then
     * blanks both when the trip state says so. Returns null when no row matches and no clearing
     * applies.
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
            // The three lists are filled row by row, so one index refers to the same row in each.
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

            // When several rows share this pickup id, no loop break means the last matching row's
            // address and pickup point win in both preferences.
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
        // Trip status is compared case-insensitively, so "PickUp" and "pickup" both take this
        // branch.
        if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
            SharedPreferences sharedPreferences11110 = getActivity().getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF", 0);
            boolean is_Drop_Startedd = sharedPreferences11110.getBoolean("Drop_Started?", false);

            // On a pickup trip, once a drop has started, the saved address and pickup point are
            // cleared to "" even if a match was found above.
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
            SharedPreferences sharedPreferences11110 = context.getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF", 0);
            boolean is_Drop_Startedd = sharedPreferences11110.getBoolean("Drop_Started?", false);
            // On a drop trip, both the drop-started flag and FINAL_CLEAR must be true before the
            // saved address is cleared.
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

    public Location update_location_call (){

        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

        }
        // Gives the last cached GPS fix, which is null when the provider has none.
        android.location.Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location;
    }

    public void Board_function() {
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setMessage("Boarding Students...");
        pd.setCancelable(false);
        pd.show();
        // The dialog cannot be cancelled by the user. It is dismissed after 10000 ms whether or
        // not the attendance thread has finished.
        timerDelayRemoveDialog(10000, pd);
        Thread attendanceThread = new Thread(new Runnable() {

            @Override
            public void run() {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

                setSchoolId();
                mark_All_Student_ATTENDANCE_Details();
                // The broadcasts follow the attendance writes on this thread, so receivers refresh
                // after the data has changed. The order is: hide board-all, refresh the list, then
                // show unboard-all.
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
                // The school id is recorded and the unboard broadcasts are sent only when
                // isUnboardSchoolStarted returns true for it.
                if(isUnboardSchoolStarted(school_id)) {
                    // The contains check keeps each school id in the shared list at most once.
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
     * "07:45" parses to 07:45 on 1 Jan 1970 in the default time zone. Any string that fails to
     * parse gives Date(0) instead of throwing.
     */
    private Date parseDate(String date) {

        try {
            return inputParser.parse(date);
        } catch (ParseException e) {
            return new Date(0);
        }
    }
    /**
     * new Handler() binds to the calling thread's Looper, so call this from a thread that has one,
     * such as the main thread.
     */
    public void timerDelayRemoveDialog(long time, final Dialog d){
        new Handler().postDelayed(new Runnable() {
            public void run() {
                d.dismiss();
            }
        }, time);
    }

    /**
     * Returns the index of the first student whose trimmed card id equals the trimmed argument, or
     * -1. For example, " A1 " matches "A1".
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



}
