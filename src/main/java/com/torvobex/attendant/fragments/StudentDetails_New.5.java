package com.torvobex.attendant.fragments;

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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.constants.JsonConstants;
import com.torvobex.attendant.constants.Text_To_Speech;
import com.torvobex.attendant.modelclasses.DeviceDetails;
import com.torvobex.attendant.modelclasses.MethodsForSignalling;
import com.torvobex.attendant.services.Send_History_Signal_Service;
import com.torvobex.attendant.services.Utils;
import com.torvobex.attendant.storage.SharedPreference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that bulk-marks students as boarded or dropped in the local attendance tables and, for
 * each affected student, builds a $GNX_MIF packet and stores it in the local history. It takes
 * back presses from HomeScreenActivity through BackPressCallbacks.
 */
public class StudentDetails_New extends Fragment implements HomeScreenActivity.BackPressCallbacks {

    StringBuilder GNX_MIF_StringBuilder;
    String trip_Type;
    ArrayList<String> Route_id_List;
    boolean boardSpeechBln;
    MethodsForSignalling methods_Signalling;
    String crc_GNX_MIF;
    String packet_Length_GNX_MIF;
    String strTripstatus;
    Context context;
    String flag_Position;
    ArrayList<String> admission_Number_List;
    BroadcastReceiver gnx_Mif_Broadcast_Receiver;
    ArrayList<String> mifare_Card_Id_List;
    IntentFilter filter, filter_s;
    ArrayList<String> student_Name_List_MIF;
    DeviceDetails obj_DeviceDetails;
    String block_1_Route_ID_GNX_MIF;
    String block_2_Student_ID_GNX_MIF;
    String GNX_MIF_History;
    String schoolId;
    ArrayList mifareDataHistoryList;
    String packet_Type_GNX_MIF;
    String latitude_GNX_MIF;
    String longitude_GNX_MIF;
    String imei_GNX_MIF;
    String gps_Data_Valid_GNX_MIF;
    /**
     * Sent unchanged in every packet; nothing in this class sets it to any other value.
     */
    String card_Valid_Invalid_GNX_MIF = "1";
    String logged_Date_GNX_MIF;
    String logged_Time_GNX_MIF;
    String mifare_Card_ID_GNX_LOC;
    String current_Date_GNX_MIF;
    String current_Time_GNX_MIF;
    /**
     * Packets open with start_GNX_MIF and close with ",*" because end_GNX_MIF is appended after a
     * comma.
     */
    String start_GNX_MIF = "$GNX_MIF";
    String end_GNX_MIF = "*";
    /**
     * Passed to assign_Packet_Type so that saved packets are tagged as history.
     */
    String type_History = "1";
    String imgDecodableString;
    private Uri fileUri;
    DriverConsoleAppDAO d_ConsoleAppDAO;
    Button face_reco_Button;

    private void make_announce(String string) {
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
        try {
            if (boardSpeechBln) {
                // The four-argument speak overload only exists from API 21, so older devices use
                // the three-argument form. QUEUE_FLUSH drops any announcement still being spoken.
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

    @Override
    public void onResume() {
        super.onResume();

        // Both receivers are registered on every resume, so each resume needs a matching
        // unregister.
        getActivity().registerReceiver(Update_Adapter_receiver, filter);

        getActivity().registerReceiver(gnx_Mif_Broadcast_Receiver, filter_s);

        Log.v("face_recog", HomeScreenActivity.isSupported + "");
        try {
            // Live recognition only restarts when the button reads "Manual" and the device
            // supports it. Unsupported devices have the button hidden instead.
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

        // Read in its own try, so a null bundle only logs here and imgDecodableString keeps its
        // current value.
        try {
            imgDecodableString = savedInstanceState.getString("imgDecodableString");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets every row of this school whose present flag is 1 to the boarded state (flag 1) in the
     * attendance, boarded and signal-status tables.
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
            // With an empty cursor, moveToFirst is false but the do-while body still runs once.
            // The getString then throws and is caught, so the lists stay empty.
            cursor_Get_Student_Details.moveToFirst();

            do {
                try {
                    // All four lists are filled row by row and read back by the same index in the
                    // loop below.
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

                        Calendar c = Calendar.getInstance();
                        // The boarding time is set 3 minutes ahead and the second time 300 minutes
                        // ahead, both as HH:mm. At 07:58 this gives "08:01" and "12:58".
                        c.add(Calendar.MINUTE, 3);

                        Calendar c_under = Calendar.getInstance();
                        c_under.add(Calendar.MINUTE, 300);

                        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                        String currentboardingTime_new = dateFormat.format(c.getTime()).toString();
                        String temp_Admission_Number = admission_Number_ArrayList.get(current_index);

                        // Each old row is deleted before its replacement is inserted, so every
                        // admission number keeps a single row per table.
                        d_ConsoleAppDAO.delete_Row_From_Student_Attendance(temp_Admission_Number);
                        d_ConsoleAppDAO.insert_Student_Boarded_Values(temp_Admission_Number, schoolId_ArrayList.get(current_index), currentboardingTime_new, dateFormat.format(c_under.getTime()).toString(), "1", "1");
                        d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(temp_Admission_Number, schoolId_ArrayList.get(current_index), 1, 0, 1);
                        d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(temp_Admission_Number);

                        SharedPreference sharedPreference_signal_stat = new SharedPreference();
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
     * Drop counterpart of mark_All_Student_ATTENDANCE_Details. Boarded times are blank and both
     * the flags and the signal status become 2.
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
     * Emits a packet only for students who are present (1) and not absent (0). It relies on
     * set_Student_Arraylists having filled the in-memory lists, because get_Details_GNX_MIF looks
     * students up there and not in the database.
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
        // The database is closed before any packet is built, since packet building does not read
        // it.
        d_ConsoleAppDAO.closeDB();

        for (int current_index = 0; current_index < present_ArrayList.size(); current_index++) {
            if (Integer.parseInt(present_ArrayList.get(current_index)) == 1 && Integer.parseInt(absent_ArrayList.get(current_index)) == 0) {
                get_Details_GNX_MIF(admission_ArrayList.get(current_index));
                build_MIF_Signal();
                Save_MIF_Signal();
            }
        }
        // Extra keys must match the names Send_History_Signal_Service reads, so
        // "cuttent_trip_type" stays spelled as it is.
        Intent history_Service_Intent = new Intent(context, Send_History_Signal_Service.class);
        history_Service_Intent.putExtra("history", false);
        history_Service_Intent.putExtra("cuttent_trip_type", trip_Type);
        context.startService(history_Service_Intent);
    }

    private void get_Student_DROP_ALL_ATTENDANCE_Details() {

        SharedPreference sharedPreference = new SharedPreference();
        String str_schoolId = sharedPreference.GetString("school_id", context);
        // A non-numeric school_id throws NumberFormatException, which is not caught in this
        // method.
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
            // Signal status 2 is the value written by drop_All_Student_ATTENDANCE_Details.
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
     * Rebuilds the parallel student lists from the server response. Index i refers to the same
     * student in every list.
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
                // All three reads come before any add. A missing key therefore ends the loop
                // without adding a partial entry, and the lists keep the entries read so far.
                mifare_String = jsonObject.getString("student_mifare_card_id");

                admission_Number_List.add(admission_String);
                student_Name_List_MIF.add(name_String);
                mifare_Card_Id_List.add(mifare_String);

                // The comparison ignores case. Route_id_List is only filled for "scheduled" trips;
                // for any other trip type it stays empty, and get_Details_GNX_MIF then stops at
                // the route lookup and logs.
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
     * Copies one student's card id, route id and admission number into the packet fields. An
     * unknown admission number gives index -1, so the first get throws and only a log line is
     * written.
     */
    private void get_Details_GNX_MIF(String admission_Number) {

        try {
            int index = admission_Number_List.indexOf(admission_Number);
            block_2_Student_ID_GNX_MIF = admission_Number_List.get(index);
            String nm = student_Name_List_MIF.get(index);
            mifare_Card_ID_GNX_LOC = mifare_Card_Id_List.get(index);

            block_1_Route_ID_GNX_MIF = Route_id_List.get(index);

            // Route ids of any length other than 16 go through mask_String, which pads only when
            // the id is shorter. Longer ids come back unchanged.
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
        // Padding starts from the given length, so the caller passes the string's own length. For
        // example, "R12" with length 3 gets 13 '#' and becomes 16 characters. Inputs already 16 or
        // longer are returned as they are.
        StringBuilder string_Builder = new StringBuilder(mifare_card_route_id_string);
        for (int i = length; i < 16; i++) {
            string_Builder.append("#");
        }
        return string_Builder.toString();
    }

    private StringBuilder build_MIF_Signal() {

        SharedPreference obj_SharedPreference = new SharedPreference();
        imei_GNX_MIF = obj_SharedPreference.GetString("vehicleIMEI", context);    //IMEI NO
        latitude_GNX_MIF = Utils.getCurrentLattitudeD(context);
        longitude_GNX_MIF = Utils.getCurrentLongitudeD(context);
        obj_DeviceDetails = new DeviceDetails(context);
        methods_Signalling = new MethodsForSignalling();
        logged_Time_GNX_MIF = methods_Signalling.getCurrentTime();
        logged_Date_GNX_MIF = methods_Signalling.getCurrentDate();

        gps_Data_Valid_GNX_MIF = "1";

        obj_SharedPreference.SetString("imei_GNX_MIF", imei_GNX_MIF, context);
        // This is the length stored by the previous Save_MIF_Signal call, because this packet's
        // own length is only measured after it has been built. On the first call the field is
        // still null.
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
        boolean drop_started = FindIsDropStarted(new SharedPreference().GetString("school_id", context));

        // Both comparisons ignore case. The flags are: pickup 1, pickup after drop started 2, drop
        // 3, drop after drop started 4. Any other trip status leaves flag_Position from the
        // previous call, and a null status throws.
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

        // Fields are comma-separated. The packet type is wrapped in !…!, the current time in @…@
        // and the current date in %…%.
        GNX_MIF_StringBuilder = new StringBuilder(start_GNX_MIF)
                .append("," + imei_GNX_MIF)
                .append("," + packet_Length_GNX_MIF)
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

        return GNX_MIF_StringBuilder;


    }

    /**
     * Must run right after build_MIF_Signal, because it reads GNX_MIF_StringBuilder and
     * methods_Signalling as that call left them.
     */
    private void Save_MIF_Signal() {
        mifareDataHistoryList = new ArrayList();
        // The length counts characters of the whole packet, including the start and end markers.
        // It is written into the next packet's length field.
        packet_Length_GNX_MIF = Integer.toString(GNX_MIF_StringBuilder.length());
        SharedPreference sharedPreference_packet = new SharedPreference();
        sharedPreference_packet.SetString("packet_Length_GNX_MIF", packet_Length_GNX_MIF, context);

        Log.v("packet_Length_GNX_MIF", "" + packet_Length_GNX_MIF);

        GNX_MIF_History = methods_Signalling.assign_Packet_Type(GNX_MIF_StringBuilder.toString(), type_History);
        Log.v("GNX_MIF_History", "" + GNX_MIF_History);

        methods_Signalling.insert_Mifare_History_into_Local_DB(GNX_MIF_History, (new SharedPreference()).GetString("school_id", context), context);

        // getBytes uses the platform default charset, so the checksum covers those bytes.
        byte byteArray[] = GNX_MIF_StringBuilder.toString().getBytes();

        crc_GNX_MIF = methods_Signalling.CalculateCheckSum(byteArray);

    }

    /**
     * Returns the pickup id at last_index in cursor order. An empty table or an index out of range
     * throws IndexOutOfBoundsException to the caller.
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
}
