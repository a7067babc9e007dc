package com.torvobex.attendant.fragments;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;
import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.constants.StringConstants;
import com.torvobex.attendant.modelclasses.Lat_long;
import com.torvobex.attendant.modelclasses.New_Storage_Student;
import com.torvobex.attendant.storage.SharedPreference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists students by school through a spinner, with board-all and unboard-all buttons per school.
 */
public class StudentDetails_New extends Fragment implements HomeScreenActivity.BackPressCallbacks{
    Context context;
    Spinner spinner;
    ArrayList<New_Storage_Student> abc = new ArrayList<>();
    List<String> categories;
    String schoolName;
    String strTripstatus, student_id;
    Button present_All_Button, absent_All_Button;
    boolean drop_started;
    String student_admission_no, schoolId, admission_Number;
    //Adding Student Values
    String student_name, student_class, student_address, student_phone, student_photo, student_parent_id, studentMifareId, student_dob, vehicle_id,
            student_pickupId, student_pickup_lat, student_pickup_lon, student_pickup_point_name, studentPickUpPriority, studentRouteName, schoolLat, schoolLng;

    String student_Details_Response = null;

    private void SetUpSpinnerClickItems(final Spinner spinner) {
        schoolName = String.valueOf(this.spinner.getSelectedItem());
        Log.v("SetUpSpinnerClickItems", schoolName + spinner);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The shared list is replaced on every selection, so it stays empty when position
                // 0 is chosen.
                StringConstants.studentBySchoolList = new ArrayList<>();
                schoolName = String.valueOf(spinner.getSelectedItem());
                new SharedPreference().SetInt("spinner_pos", position, context);
                Log.v("onItemSelected", position + "," + id + "," + schoolName);

                // Position 0 counts as no school: the list is cleared and the buttons hidden.
                // Other positions match school names case-insensitively.
                if (position > 0) {
                    for (int i = 0; i < abc.size(); i++) {
                        if (abc.get(i).getSchool_name().toUpperCase().equals(schoolName.toUpperCase())) {
                            StringConstants.studentBySchoolList.add(abc.get(i));
                            // When several students match, the school_id preference ends as the
                            // last match's id.
                            new SharedPreference().SetString("school_id", abc.get(i).getSchoolId(), context);

                        }

                    }


                    Log.v("onItemschool", "" + StringConstants.studentBySchoolList.size());
                    set_Adapter(StringConstants.studentBySchoolList);

                    boolean drop_Started = FindIsDropStarted(new SharedPreference().GetString("school_id", context));
                    boolean isTripStarted = context.getSharedPreferences("STUDENT_ATTENDANCE_PREF", 0).getBoolean("Trip_Started?", false);
                    Log.v("drop_Started", "anj_test123" + drop_Started);

                    // Board buttons change only while a trip is started; otherwise they keep their
                    // previous state.
                    if (isTripStarted) {
                        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                        d_ConsoleAppDAO.openDB();
                        // Ready-to-board is checked first, so board-all wins when both states
                        // could apply.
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
     * A missing or empty drop_start set means no drop has started for any school.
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
     * strTripstatus must be non-null. Pickup with a started drop shows only unboard-all. Drop
     * without a started drop shows only board-all.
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
     * Returns "" for a missing key or any read error, never null.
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

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Appends the student held in the fields to the stored response for the selected trip. It
     * updates attendance and the next-destination table, then rebuilds abc and the school spinner
     * from the stored list.
     */
    private void add_Row_Elements() {
        Log.v("add_Row_Elements_anjj", "called");

        HashMap<String, String> addedStudentHashMap = new HashMap<String, String>();

        int trip_Id = new SharedPreference().GetInt("selectedtripid", context);
        Cursor cursor = null;
        final DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(getActivity());
        fetch_student_details(d_ConsoleAppDAO, cursor, trip_Id);

        JSONObject json_Object;
        try {
            if (student_Details_Response != null) {
                // The student is added only when every one of these fields is non-null.
                // studentMifareId, schoolId and the school coordinates are not checked, and
                // JSONObject.put with a null value leaves that key out.
                if (student_name != null && student_class != null && student_address != null && student_phone != null && student_photo != null && student_admission_no != null
                        && student_parent_id != null && student_pickup_lat != null && student_pickup_lon != null && student_dob != null && vehicle_id != null && student_pickupId != null && student_pickup_point_name != null && studentPickUpPriority != null && studentRouteName != null && student_id != null) {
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
                    jaList.put(objTemp);

                    addedStudentHashMap.put("pickup_point_latitude", student_pickup_lat);
                    addedStudentHashMap.put("pickup_point_longitude", student_pickup_lon);
                    addedStudentHashMap.put("pickup_point_priority", studentPickUpPriority);
                    addedStudentHashMap.put("pickup_point_name", student_pickup_point_name);
                    Lat_long.addedStudentRoutePointsHashMap.add(addedStudentHashMap);
                    // A non-numeric priority throws here, after the route point was already added
                    // above. The outer catch then skips the database writes and the list rebuild.
                    // Priorities are kept unique, but names are appended even when repeated.
                    if (!Lat_long.pickup_point_priority_array.contains(Integer.parseInt(studentPickUpPriority)))
                        Lat_long.pickup_point_priority_array.add(Integer.parseInt(studentPickUpPriority));
                    Lat_long.pickup_point_name_list.add(student_pickup_point_name);
                    Log.v("addedStudentRouteMap", Lat_long.addedStudentRoutePointsHashMap.toString() + "");
                    StringConstants.predefinedRouteShowBln = false;
                    StringConstants.newlyAddedStudentCallBln = true;

                    JSONObject joMain = new JSONObject();
                    joMain.put("result", joResult);
                    joMain.put("message", joMessage);
                    joMain.put("list", jaList);

                    // The trip's stored response is deleted before the extended one is inserted,
                    // so the next read for this trip gets the new list.
                    d_ConsoleAppDAO.delete_Trip_Id_From_Student_Detail(trip_Id);
                    d_ConsoleAppDAO.insert_STUDENT_DETAILS(trip_Id, "" + joMain.toString());


                    // The read is repeated so the field holds the list with the new student before
                    // the student list is rebuilt below.
                    fetch_student_details(d_ConsoleAppDAO, cursor, trip_Id);

                    String s = new SharedPreference().GetString("school_id", context);
                    d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(student_admission_no, s, 1, 1, 1);

                    d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(admission_Number, 0, s);
                    //Replace the student's pickup point in the next-destination table

                    try {
                        // Kept in its own try so a failed delete still lets the insert below run.
                        d_ConsoleAppDAO.delete_Row_From_STUDENT_NEXT_DESTINATION_RESPONSE(student_pickupId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new SharedPreference().SetString("Newly_Added_Student_PickUp_ID", student_pickupId, context);

                    Log.v("routeNameanj", "" + studentRouteName);
                    d_ConsoleAppDAO.insert_STUDENT_NEXT_DESTINATION_RESPONSE(student_pickupId, Integer.parseInt(studentPickUpPriority), student_pickup_point_name, student_pickup_lat, student_pickup_lon, studentRouteName);

                }
                // Runs whether or not a student was added; fetch_student_details opened the
                // database.
                d_ConsoleAppDAO.closeDB();
                retrieveSelectedTripIdlist();

                // abc is rebuilt from the full stored list, not only from the added student.
                StudentDetails_New.this.abc = new ArrayList<New_Storage_Student>();
                json_Object = new JSONObject(student_Details_Response);
                JSONArray json_Array = json_Object.getJSONArray("list");

                for (int i = 0; i < json_Array.length(); i++) {
                    JSONObject json_Sub_Object = json_Array.getJSONObject(i);
                    New_Storage_Student listRowItem = new New_Storage_Student(convertString(json_Sub_Object, "student_profilepicture"), convertString(json_Sub_Object, "student_name"), convertString(json_Sub_Object, "student_class"), convertString(json_Sub_Object, "student_mobile"), convertString(json_Sub_Object, "student_address"), convertString(json_Sub_Object, "pickup_point_name"), convertString(json_Sub_Object, "student_admission_num"), convertString(json_Sub_Object, "student_father_id"), convertString(json_Sub_Object, "pickup_point_id"), convertString(json_Sub_Object, "vehicle_id"), convertString(json_Sub_Object, "pickup_point_latitude"), convertString(json_Sub_Object, "pickup_point_longitude"), convertString(json_Sub_Object, "student_dob"), convertString(json_Sub_Object, "student_mifare_card_id"), isFaceRecognitionIdGeneratedOrNot(convertString(json_Sub_Object, "student_mifare_card_id")), convertString(json_Sub_Object, "student_id"), convertString(json_Sub_Object, "pickup_point_priority"), convertString(json_Sub_Object, "school_name"), convertString(json_Sub_Object, "school_id"),convertString(json_Sub_Object, "school_latitude"),convertString(json_Sub_Object, "school_longitude"));
                    StudentDetails_New.this.abc.add(listRowItem);

                    // This overwrites schoolName on every row, so it ends as the last row's
                    // school. SetUpSpinnerClickItems then reads it again from the spinner.
                    schoolName = convertString(json_Sub_Object, "school_name");

                    // convertString returns "" rather than null, so a row without school_name adds
                    // an empty category.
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

                    // Unlike convertString, getString throws when school_id is missing. That ends
                    // the loop in the outer catch and leaves abc and the spinner partly built.
                    String schoolID = json_Sub_Object.getString("school_id");
                    if (!StringConstants.schoolIdSet.contains(schoolID)) {
                        StringConstants.schoolIdSet.add(schoolID);
                        // The set is saved again each time a new school id appears.
                        new SharedPreference().SetStringSet("school_id_set", StringConstants.schoolIdSet, context);
                    }
                }

                SetUpSpinnerClickItems(spinner);
                Log.v("new_list_anj", "" + abc.toString());
            } else {
                Toast.makeText(context, getString(R.string.no_students_available), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Assigning cursor here changes only the local parameter; the caller's variable stays null.
     */
    private void fetch_student_details(DriverConsoleAppDAO d_ConsoleAppDAO, Cursor cursor, int trip_Id) {
        try {
            d_ConsoleAppDAO.openDB();
            cursor = d_ConsoleAppDAO.getDatabaseValues_STUDENT_DETAIL(trip_Id);
            cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the last row's response survives, because every pass overwrites the field. On an
        // empty cursor the read throws inside the try, and the field keeps its earlier value, null
        // on first use.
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

}
