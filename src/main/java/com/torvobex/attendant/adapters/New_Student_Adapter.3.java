package com.torvobex.attendant.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.R;
import com.torvobex.attendant.constants.JsonConstants;
import com.torvobex.attendant.constants.Text_To_Speech;
import com.torvobex.attendant.modelclasses.AddGaurdianDetails;
import com.torvobex.attendant.modelclasses.New_Storage_Student;
import com.torvobex.attendant.storage.SharedPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONObject;

public class New_Student_Adapter extends ArrayAdapter<New_Storage_Student> {

    Context context;
    private Date date;
    private Date dateCompareOne, dateCompareTwo;
    ListView parentListView;
    String currentLat, currentLng;
    Dialog dialog;
    AddGaurdianDetails[] addGaurdianDetail;
    View layout;
    ArrayList<String> mifare_Card_Id_List, Route_id_List, student_Name_List, admission_Number_List;
    String block_1_Route_ID_GNX_MIF, block_2_Student_ID_GNX_MIF, mifare_Card_ID_GNX_LOC, trip_Type;

    boolean boardSpeechBln;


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
            // fields then keep the values from the previous lookup.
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

}
