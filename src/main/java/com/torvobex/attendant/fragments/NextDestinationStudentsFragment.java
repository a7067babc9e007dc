/*
 * Shows the students waiting at the vehicle's next stop in a ListView and keeps that list in step
 * with the rest of the app. The list comes from the shared static JsonConstants.nextDestnArrayList
 * and is refreshed through local broadcasts and a refresh listener registered on
 * HomeScreenActivity. When the view is created, the fragment reads trip flags from
 * SharedPreferences, registers its receiver and starts the location signal, then either builds the
 * adapter or shows a toast explaining why nothing is listed. Other methods read student details,
 * attendance and stop rows from the local database through DriverConsoleAppDAO, and move a stored
 * stop index. Boolean helpers compare school-id string sets to judge how far boarding or
 * unboarding has gone.
 */
package com.torvobex.attendant.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.adapters.Adapter_Horizontal_List;
import com.torvobex.attendant.constants.JsonConstants;
import com.torvobex.attendant.modelclasses.New_Storage_Student_Horizontal;
import com.torvobex.attendant.services.Utils;
import com.torvobex.attendant.storage.SharedPreference;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the activity's back-press callback, so a back press here restarts HomeScreenActivity
 * instead of popping this fragment.
 */
public class NextDestinationStudentsFragment extends Fragment implements HomeScreenActivity.BackPressCallbacks {

    /**
     * Root view inflated in onCreateView; initiateNextDestStudents looks the list view up again
     * through it.
     */
    View view;
    /**
     * Set to the hosting activity in onCreateView, so the receiver and every helper that touches
     * preferences or the database depend on onCreateView having run first.
     */
    Context mContext;
    /**
     * Never updated in place: initiateNextDestStudents, set_Adapter_Clear and
     * set_Adapter_List_Setting each build a new adapter and assign it here. It stays null until
     * one of them runs, and a NOTIFY_H_LIST_ADAPTER broadcast arriving before then throws inside
     * the receiver's empty catch.
     */
    Adapter_Horizontal_List adapter1;

    public NextDestinationStudentsFragment() {

        // Instance field initializers run before a constructor body, so abcd already refers to the
        // shared static list here even though it is declared further down.
        Log.e("asfgaga", "" +abcd.toString());
    }



    /**
     * Starts as the very same list object as JsonConstants.nextDestnArrayList, so clearing the
     * static list in set_Adapter_Clear also empties this field. add_Row_Elements_List_Setting
     * later assigns a new list here, which ends that sharing.
     */
    ArrayList<New_Storage_Student_Horizontal> abcd = JsonConstants.nextDestnArrayList;

    ListView nextDestinationListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain student_nxt_dest_list; the adapter-building methods all bind to
        // that ListView.
        view = inflater.inflate(R.layout.nextdestination_student_popup, container, false);
        nextDestinationListView = (ListView) view.findViewById(R.id.student_nxt_dest_list);

        mContext = getActivity();
        // Trip-started flag defaults to false when the key was never written, which leads to the
        // start-trip toast below.
        SharedPreferences sharedPreferences1 = mContext.getSharedPreferences("STUDENT_ATTENDANCE_PREF", Context.MODE_PRIVATE);
        boolean is_Trip_Started = sharedPreferences1.getBoolean("Trip_Started?", false);

        // Trip status is compared case-insensitively below by upper-casing both sides, so
        // "Pickup", "PICKUP" and "pickup" all select the same branch.
        String strTripstatus = new SharedPreference().GetString("tripstatus", mContext);

        SharedPreferences sharedPreferences2 = mContext.getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF", Context.MODE_PRIVATE);
        boolean is_Drop_Started = sharedPreferences2.getBoolean("Drop_Started?", false);

        // Registers for four actions; this registration must be undone in onDestroyView. Because
        // onCreateView runs again each time the view is recreated, the pairing keeps exactly one
        // registration per live view.
        try {
            IntentFilter filter_next_D = new IntentFilter();
            filter_next_D.addAction("NOTIFY_H_LIST_ADAPTER");
            filter_next_D.addAction("NOTIFY_H_LIST_ADAPTER_ONLY");
            filter_next_D.addAction("REMOVE_LIST");
            filter_next_D.addAction("CURRENT_UNBOARD_COMPLETED");
            // On API 33 (TIRAMISU) and later the receiver is registered as not exported, so
            // broadcasts sent by other apps are not delivered to it; older releases have no such
            // flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(next_Student_Destination, filter_next_D, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(next_Student_Destination, filter_next_D);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Started on every view creation through the Utils singleton.
        Utils.getInstance().startLocationSignal(mContext);

        // Chooses what to show. If the trip has not started, only the start-trip toast appears. If
        // students are listed, the adapter is built. Otherwise a toast is picked from the
        // unboarding state and the trip status. Example: status "Drop", empty list, school_id_set
        // {A,B} and unboard_over {A} give sizes 2 and 1, so unboarding is not complete and
        // board_all_students is shown.
        if (is_Trip_Started) {
            // abcd is the shared static list at this point, so its size reflects whatever other
            // code last put into JsonConstants.nextDestnArrayList.
            if (abcd.size() > 0){
                initiateNextDestStudents();
            } else if (isUnboardCompletedForAllSchools()){
                if(strTripstatus.toUpperCase().equals("pickup".toUpperCase())){
                    Toast.makeText(mContext, getString(R.string.students_next_pickup_completed), Toast.LENGTH_LONG).show();
                } else if (strTripstatus.toUpperCase().equals("drop".toUpperCase())) {
                    Toast.makeText(mContext, getString(R.string.students_drop_completed), Toast.LENGTH_LONG).show();
                }
            } else {
                // Boarding is not finished for every school; a status other than pickup or drop
                // shows no toast at all.
                if(strTripstatus.toUpperCase().equals("pickup".toUpperCase())){
                    Toast.makeText(mContext, getString(R.string.students_boarding_completed_txt), Toast.LENGTH_LONG).show();

                } else if (strTripstatus.toUpperCase().equals("drop".toUpperCase())) {
                    Toast.makeText(mContext, getString(R.string.board_all_students), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(mContext, getString(R.string.start_trip), Toast.LENGTH_LONG).show();
        }

        ((HomeScreenActivity) getActivity()).setFragmentRefreshListener(new HomeScreenActivity.FragmentRefreshListener() {
            @Override
            public void onRefresh(ArrayList<New_Storage_Student_Horizontal> abcd) {

                set_Adapter_List_Setting(abcd);

            }
        });

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework would not call onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Both menu ids must exist in the activity's menu: findItem returns null for an absent id,
        // and calling setVisible on that null throws.
        menu.findItem(R.id.fragment_action_settings).setVisible(false);
        menu.findItem(R.id.activity_action_settings).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }


    /**
     * Handles the four actions registered in onCreateView and runs on the main thread of mContext.
     * It works with the adapter and list view fields, so it relies on the view still being alive;
     * onDestroyView unregisters it.
     */
    BroadcastReceiver next_Student_Destination = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent_Next) {
            switch (intent_Next.getAction()) {
                // Redraws the current adapter without rebuilding it. Changes to the list object
                // the adapter was built with become visible, and any exception, including a null
                // adapter, is dropped by the empty catch.
                case "NOTIFY_H_LIST_ADAPTER":
                    try {
                        JsonConstants.nextDestnArrayList = JsonConstants.nextDestnArrayList;
                        adapter1.notifyDataSetChanged();
                        nextDestinationListView.invalidateViews();
                    } catch (Exception e){}
                    break;

                // Registered in onCreateView but handled here with no action.
                case "NOTIFY_H_LIST_ADAPTER_ONLY":
                    break;

                // The FINAL_CLEAR flag is committed synchronously before the list is emptied.
                // get_address_of_current_id reads this flag during a drop trip to blank the stored
                // address and pickup point.
                case "REMOVE_LIST":
                    SharedPreferences pref_address_Tasks = mContext.getSharedPreferences("FINAL_CLEAR", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor_pref_address_Tasks = pref_address_Tasks.edit();
                    editor_pref_address_Tasks.putBoolean("FINAL_CLEAR", true);
                    editor_pref_address_Tasks.commit();

                    try {
                        set_Adapter_Clear();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                // Empties the list like REMOVE_LIST but leaves the FINAL_CLEAR flag untouched.
                case "CURRENT_UNBOARD_COMPLETED" :
                    try {
                        set_Adapter_Clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        }
    };



    /**
     * Builds the adapter over abcd only when it is non-empty; with an empty list, adapter1 and the
     * ListView keep whatever they had before.
     */
    private void initiateNextDestStudents() {
        if (abcd.size() != 0) {
            // Same lookup as in onCreateView, repeated against the stored root view.
            nextDestinationListView = (ListView) view.findViewById(R.id.student_nxt_dest_list);

            adapter1 = new Adapter_Horizontal_List(getActivity(),
                    R.layout.activity_bottom_studentlist, abcd, nextDestinationListView);
            adapter1.notifyDataSetChanged();
            nextDestinationListView.setAdapter(adapter1);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Undoes the registration from onCreateView. Unregistering a receiver that is not registered
     * throws IllegalArgumentException, which the catch absorbs, for example when registration
     * itself had failed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            mContext.unregisterReceiver(next_Student_Destination);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The ListView is first given an adapter over a new empty list, and only then is the shared
     * static list cleared. That clear also empties abcd while abcd is still the same object, and
     * it empties any older adapter built over that list.
     */
    private void set_Adapter_Clear() {
        ArrayList<New_Storage_Student_Horizontal> temp_List = new ArrayList<>();
        adapter1 = new Adapter_Horizontal_List(mContext,
                R.layout.activity_bottom_studentlist, temp_List, nextDestinationListView);
        nextDestinationListView.setAdapter(adapter1);

        JsonConstants.nextDestnArrayList.clear();
        adapter1.notifyDataSetChanged();

    }

    /**
     * Only logs the id; priority is not read.
     */
    public void next_Destination_List_Setting(int priority, String id) {
        Log.e("" + id, "next_Destination_List_Setting_anj");

    }

    /**
     * Builds the student rows for one pickup point id. It loads the trip's student-details JSON,
     * keeps the entries whose pickup_point_id equals id, then reads each kept student's attendance
     * and keeps the rows that match the trip status. If none match, it steps the stored LAST_INDEX
     * forward or back and broadcasts NEXT_DESTINATION_CALL. The rows replace abcd but are not
     * handed to the adapter here, and priority is not read.
     */
    private void add_Row_Elements_List_Setting(int priority, String id) {
        Log.e("" + id, "add_Row_Elements_List_Setting");
        int last_Index;

        // Parallel lists: index i in every list belongs to the same matching student, so all of
        // them must be appended together in the same order.
        ArrayList<String> student_Photo_List = new ArrayList<>();
        ArrayList<String> student_Namee_List = new ArrayList<>();
        ArrayList<String> student_Class_List = new ArrayList<>();
        ArrayList<String> student_Phone_List = new ArrayList<>();
        ArrayList<String> student_Address_List = new ArrayList<>();
        ArrayList<String> student_Pickup_or_drop_Point_Listt = new ArrayList<>();
        ArrayList<String> student_Admission_Listt = new ArrayList<>();
        ArrayList<String> student_Guardian_Id = new ArrayList<>();
        ArrayList<String> pickup_point_latitude_List = new ArrayList<>();
        ArrayList<String> pickup_point_longitude_List = new ArrayList<>();
        ArrayList<String> student_DOB_List = new ArrayList<>();
        ArrayList<String> pickUpId_List = new ArrayList<>();
        ArrayList<String> vehicle_Id_List = new ArrayList<>();
        ArrayList<String> pickupPointName_List = new ArrayList<>();
        ArrayList<String> schoolId_List = new ArrayList<>();



        String student_Details_Response = null;
        Cursor cursor = null;

        // The trip id selects which stored student-details response to read.
        int trip_Id = new SharedPreference().GetInt("selectedtripid", mContext);
        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(mContext);
        try {
            d_ConsoleAppDAO.openDB();
            cursor = d_ConsoleAppDAO.getDatabaseValues_STUDENT_DETAIL(trip_Id);
            cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every row overwrites student_Details_Response, so the last row of the cursor wins. With
        // no rows, getString throws inside the inner catch, the response stays null, and the JSON
        // parse below then throws into the outer catch at the end of the method.
        try {
            do {
                try {
                    // getColumnIndex returns -1 when the column is missing, which makes getString
                    // throw; the inner catch keeps the previous value.
                    student_Details_Response = cursor.getString(cursor.getColumnIndex("STUDENT_DETAILS_RESPONSE")).toString();
                } catch (Exception e) {
                    Log.e("exceptionfdhd", "");
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
            cursor.close();
            d_ConsoleAppDAO.closeDB();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Expects an object with a "list" array. Each entry must carry pickup_point_id, and
            // each matching entry must carry every key read below, because getString throws
            // JSONException on a missing key and that aborts the whole method.
            JSONObject json_Object = new JSONObject(student_Details_Response);
            JSONArray json_Array = json_Object.getJSONArray("list");
            Log.v("listStudents", "" + student_Details_Response);
            for (int i = 0; i < json_Array.length(); i++) {
                JSONObject json_Sub_Object = json_Array.getJSONObject(i);

                // Exact string comparison, so "07" and "7" are different pickup points.
                if (json_Sub_Object.getString("pickup_point_id").equals(id)) {

                    student_Photo_List.add(json_Sub_Object.getString("student_profilepicture"));
                    student_Namee_List.add(json_Sub_Object.getString("student_name"));
                    student_Class_List.add(json_Sub_Object.getString("student_class"));
                    student_Phone_List.add(json_Sub_Object.getString("student_mobile"));
                    student_Address_List.add(json_Sub_Object.getString("student_address"));
                    student_Pickup_or_drop_Point_Listt.add(json_Sub_Object.getString("pickup_point_id"));
                    student_Admission_Listt.add(json_Sub_Object.getString("student_admission_num"));
                    student_Guardian_Id.add(json_Sub_Object.getString("student_father_id"));
                    pickup_point_latitude_List.add(json_Sub_Object.getString("pickup_point_latitude"));
                    pickup_point_longitude_List.add(json_Sub_Object.getString("pickup_point_longitude"));
                    pickUpId_List.add(json_Sub_Object.getString("pickup_point_id"));
                    vehicle_Id_List.add(json_Sub_Object.getString("vehicle_id"));
                    pickupPointName_List.add(json_Sub_Object.getString("pickup_point_name"));
                    schoolId_List.add(json_Sub_Object.getString("school_id"));

                    Log.d("id_latest", id + ",," +student_Guardian_Id);
                    student_DOB_List.add(json_Sub_Object.getString("student_dob"));
                    Log.d("id_latest", id + ",," +student_Guardian_Id);
                }
            }
            Log.e("student name list lt", "" + student_Namee_List);
            String strTripstatus = new SharedPreference().GetString("tripstatus", mContext);
            Log.v("TripStatus", "" + strTripstatus);

            // Filled with one value per attendance row and then read by the same index as the
            // student lists.
            ArrayList<String> present_List_next = new ArrayList<>();
            ArrayList<String> absent_List_next = new ArrayList<>();
            ArrayList<String> drop_List_next = new ArrayList<>();

            // Pickup branch; any status other than pickup or drop leaves abcd and the stored index
            // untouched.
            if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {

                DriverConsoleAppDAO d_ConsoleAppDAO1 = new DriverConsoleAppDAO(mContext);
                d_ConsoleAppDAO1.openDB();
                // One attendance query per matching student. Each cursor row appends a value, so
                // the attendance lists line up with the student lists only when every query
                // returns exactly one row. A student with two rows would shift every later index
                // by one.
                for (int i = 0; i < student_Admission_Listt.size(); i++) {
                    cursor = d_ConsoleAppDAO1.getDatabaseValues_STUDENT_ATTENDANCE(student_Admission_Listt.get(i));
                    cursor.moveToFirst();
                    do {
                        try {
                            present_List_next.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_PRESENT")).toString());
                            absent_List_next.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_ABSENT")).toString());

                        } catch (Exception e) {
                            Log.e("exceptionfdhd1", "");
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                d_ConsoleAppDAO1.closeDB();
                Log.d("%%present_List_next", present_List_next.toString() + "  absent_List_next" + absent_List_next);
                // A new list is assigned here, so abcd no longer shares its object with
                // JsonConstants.nextDestnArrayList.
                abcd = new ArrayList<New_Storage_Student_Horizontal>();
                boolean condition = false;
                for (int ii = 0; ii < student_Admission_Listt.size(); ii++) {
                    //Add elements to horizontal list
                    int pres_val = Integer.parseInt(present_List_next.get(ii));
                    int abs_val = Integer.parseInt(absent_List_next.get(ii));
                    // For pickup, a student is listed only when both the present and absent values
                    // are 1. Example: present "1" with absent "0" is skipped, while "1" and "1" is
                    // added.
                    if (pres_val == 1 && abs_val == 1) {
                        condition = true;

                        New_Storage_Student_Horizontal listRowItem = new New_Storage_Student_Horizontal
                                (student_Photo_List.get(ii),
                                        student_Namee_List.get(ii),
                                        student_Class_List.get(ii),
                                        student_Phone_List.get(ii),
                                        student_Address_List.get(ii),
                                        student_Pickup_or_drop_Point_Listt.get(ii),
                                        student_Admission_Listt.get(ii),
                                        student_Guardian_Id.get(ii),
                                        pickup_point_latitude_List.get(ii),
                                        pickup_point_longitude_List.get(ii),
                                        student_DOB_List.get(ii),
                                        pickupPointName_List.get(ii),
                                        schoolId_List.get(ii));
                        abcd.add(listRowItem);
                    }
                }


                // No student at this pickup point qualified, so the stored stop index is stepped
                // and a new next-destination lookup is requested by broadcast.
                if (condition == false) {
                    SharedPreferences sharedPreferences123 = mContext.getSharedPreferences("LAST_INDEX", Context.MODE_PRIVATE);
                    // Both preferences fall back to defaults when unset: index 0 and ascending
                    // direction.
                    last_Index = sharedPreferences123.getInt("last_Index", 0);

                    SharedPreferences sharedPreferences1 = mContext.getSharedPreferences("NEXT_DES_DECISION", Context.MODE_PRIVATE);
                    boolean direction_flag = sharedPreferences1.getBoolean("direction_Ascending", true);
                    ArrayList<Integer> priority_List = new ArrayList<>();
                    ArrayList<String> pick_Up_Id_List = new ArrayList<>();
                    if (direction_flag) {
                        try {
                            DriverConsoleAppDAO d_ConsoleAppDAO123 = new DriverConsoleAppDAO(mContext);
                            d_ConsoleAppDAO123.openDB();

                            // Reads every stored next-destination row; in this branch only the
                            // number of rows collected is used, as the upper bound for the index.
                            Cursor cursor_ = d_ConsoleAppDAO123.getDatabaseValues_STUDENT_NEXT_DESTINATION_RESPONSE();
                            cursor_.moveToFirst();
                            do {
                                try {
                                    priority_List.add(cursor_.getInt(cursor_.getColumnIndex("STUDENT_NEXT_DESTINATION_PRIORITY")));
                                    pick_Up_Id_List.add(cursor_.getString(cursor_.getColumnIndex("STUDENT_NEXT_DESTINATION_PICKUP_ID")));

                                } catch (Exception e) {
                                    Log.e("exceptionfdhd2", "");
                                    e.printStackTrace();
                                }
                            } while (cursor_.moveToNext());
                            if (cursor_ != null) {
                                cursor_.close();
                            }
                            d_ConsoleAppDAO123.closeDB();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Advances unless the index already sits on the last row. Example: 4
                            // rows and last_Index 2 store 3 and broadcast; at 3 nothing happens.
                            // If the query failed and the list is empty, size minus 1 is -1, which
                            // never equals a stored index of 0 or more, so the index still
                            // advances.
                            if (priority_List.size() - 1 != last_Index) {
                                last_Index = last_Index + 1;
                                SharedPreferences sharedPreference = mContext.getSharedPreferences("LAST_INDEX", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor12345 = sharedPreference.edit();
                                editor12345.putInt("last_Index", last_Index);
                                // commit writes synchronously, so the new index is saved before
                                // the broadcast goes out and any receiver reading LAST_INDEX sees
                                // it.
                                editor12345.commit();


                                // An implicit broadcast with only an action set; whatever handles
                                // NEXT_DESTINATION_CALL does the actual stop lookup.
                                Intent notify__next_destination_call_Intent = new Intent();
                                notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                                mContext.sendBroadcast(notify__next_destination_call_Intent);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            DriverConsoleAppDAO d_ConsoleAppDAO123 = new DriverConsoleAppDAO(mContext);
                            d_ConsoleAppDAO123.openDB();

                            Cursor cursor_ = d_ConsoleAppDAO123.getDatabaseValues_STUDENT_NEXT_DESTINATION_RESPONSE();
                            cursor_.moveToFirst();
                            do {
                                try {
                                    priority_List.add(cursor_.getInt(cursor_.getColumnIndex("STUDENT_NEXT_DESTINATION_PRIORITY")));
                                    pick_Up_Id_List.add(cursor_.getString(cursor_.getColumnIndex("STUDENT_NEXT_DESTINATION_PICKUP_ID")));

                                } catch (Exception e) {
                                    Log.e("exceptionfdhd3", "");
                                    e.printStackTrace();
                                }
                            } while (cursor_.moveToNext());
                            if (cursor_ != null) {
                                cursor_.close();
                            }
                            d_ConsoleAppDAO123.closeDB();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Descending direction steps back one stop unless the index is already 0;
                        // the rows read just before are not needed for this lower bound. Example:
                        // last_Index 2 stores 1 and broadcasts.
                        if (last_Index != 0) {
                            last_Index = last_Index - 1;
                            SharedPreferences sharedPreference = mContext.getSharedPreferences("LAST_INDEX", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor12345 = sharedPreference.edit();
                            editor12345.putInt("last_Index", last_Index);
                            editor12345.commit();

                            Intent notify__next_destination_call_Intent = new Intent();
                            notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                            mContext.sendBroadcast(notify__next_destination_call_Intent);
                        }
                    }
                }

            } else if (strTripstatus.toUpperCase().equals("drop".toUpperCase())) {

                DriverConsoleAppDAO d_ConsoleAppDAO1 = new DriverConsoleAppDAO(mContext);
                d_ConsoleAppDAO1.openDB();
                // As in the pickup branch, each attendance query must return exactly one row to
                // keep the three attendance lists aligned with the student lists.
                for (int i = 0; i < student_Admission_Listt.size(); i++) {
                    cursor = d_ConsoleAppDAO1.getDatabaseValues_STUDENT_ATTENDANCE(student_Admission_Listt.get(i));
                    cursor.moveToFirst();
                    do {
                        try {
                            present_List_next.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_PRESENT")).toString());
                            absent_List_next.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_ABSENT")).toString());
                            drop_List_next.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_DROP")).toString());

                        } catch (Exception e) {
                            Log.e("exceptionfdhd", "");
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                    if (cursor != null) {
                        cursor.close();
                    }

                }
                d_ConsoleAppDAO1.closeDB();
                abcd = new ArrayList<New_Storage_Student_Horizontal>();
                boolean condition = false;
                for (int ii = 0; ii < student_Admission_Listt.size(); ii++) {
                    //Add elements to horizontal list
                    int pres_val = Integer.parseInt(present_List_next.get(ii));
                    int abs_val = Integer.parseInt(absent_List_next.get(ii));
                    int drp_Val = Integer.parseInt(drop_List_next.get(ii));
                    // For drop, a student is listed when present is 1, absent is 0 and drop is 1.
                    // Example: 1, 0, 0 is skipped and 1, 0, 1 is added.
                    if (pres_val == 1 && abs_val == 0 && drp_Val == 1) {
                        condition = true;

                        New_Storage_Student_Horizontal listRowItem = new New_Storage_Student_Horizontal
                                (student_Photo_List.get(ii),
                                        student_Namee_List.get(ii),
                                        student_Class_List.get(ii),
                                        student_Phone_List.get(ii),
                                        student_Address_List.get(ii),
                                        student_Pickup_or_drop_Point_Listt.get(ii),
                                        student_Admission_Listt.get(ii),
                                        student_Guardian_Id.get(ii),
                                        pickup_point_latitude_List.get(ii),
                                        pickup_point_longitude_List.get(ii),
                                        student_DOB_List.get(ii),
                                        pickupPointName_List.get(ii),
                                        schoolId_List.get(ii));
                        abcd.add(listRowItem);
                    }
                }

                // Same index stepping as the pickup branch, bounded by the number of stored
                // next-destination rows when ascending and by 0 when descending.
                if (condition == false) {
                    SharedPreferences sharedPreferences123 = mContext.getSharedPreferences("LAST_INDEX", Context.MODE_PRIVATE);
                    last_Index = sharedPreferences123.getInt("last_Index", 0);

                    SharedPreferences sharedPreferences1 = mContext.getSharedPreferences("NEXT_DES_DECISION", Context.MODE_PRIVATE);
                    boolean direction_flag = sharedPreferences1.getBoolean("direction_Ascending", true);
                    ArrayList<Integer> priority_List = new ArrayList<>();
                    ArrayList<String> pick_Up_Id_List = new ArrayList<>();
                    if (direction_flag) {
                        try {
                            DriverConsoleAppDAO d_ConsoleAppDAO123 = new DriverConsoleAppDAO(mContext);
                            d_ConsoleAppDAO123.openDB();

                            Cursor cursor_ = d_ConsoleAppDAO123.getDatabaseValues_STUDENT_NEXT_DESTINATION_RESPONSE();
                            cursor_.moveToFirst();
                            do {
                                try {
                                    priority_List.add(cursor_.getInt(cursor_.getColumnIndex("STUDENT_NEXT_DESTINATION_PRIORITY")));
                                    pick_Up_Id_List.add(cursor_.getString(cursor_.getColumnIndex("STUDENT_NEXT_DESTINATION_PICKUP_ID")));

                                } catch (Exception e) {
                                    Log.e("exceptionfdhd", "");
                                    e.printStackTrace();
                                }
                            } while (cursor_.moveToNext());
                            if (cursor_ != null) {
                                cursor_.close();
                            }
                            d_ConsoleAppDAO123.closeDB();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Example: 3 rows and last_Index 1 store 2; a stored index of 2 is
                            // left as it is.
                            if (priority_List.size() - 1 != last_Index) {
                                last_Index = last_Index + 1;
                                SharedPreferences sharedPreference = mContext.getSharedPreferences("LAST_INDEX", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor12345 = sharedPreference.edit();
                                editor12345.putInt("last_Index", last_Index);
                                editor12345.commit();


                                Intent notify__next_destination_call_Intent = new Intent();
                                notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                                mContext.sendBroadcast(notify__next_destination_call_Intent);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            DriverConsoleAppDAO d_ConsoleAppDAO123 = new DriverConsoleAppDAO(mContext);
                            d_ConsoleAppDAO123.openDB();

                            Cursor cursor_ = d_ConsoleAppDAO123.getDatabaseValues_STUDENT_NEXT_DESTINATION_RESPONSE();
                            cursor_.moveToFirst();
                            do {
                                try {
                                    priority_List.add(cursor_.getInt(cursor_.getColumnIndex("STUDENT_NEXT_DESTINATION_PRIORITY")));
                                    pick_Up_Id_List.add(cursor_.getString(cursor_.getColumnIndex("STUDENT_NEXT_DESTINATION_PICKUP_ID")));

                                } catch (Exception e) {
                                    Log.e("exceptionfdhd", "");
                                    e.printStackTrace();
                                }
                            } while (cursor_.moveToNext());
                            if (cursor_ != null) {
                                cursor_.close();
                            }
                            d_ConsoleAppDAO123.closeDB();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The index never goes below 0 in this direction.
                        if (last_Index != 0) {
                            last_Index = last_Index - 1;
                            SharedPreferences sharedPreference = mContext.getSharedPreferences("LAST_INDEX", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor12345 = sharedPreference.edit();
                            editor12345.putInt("last_Index", last_Index);
                            editor12345.commit();

                            Intent notify__next_destination_call_Intent = new Intent();
                            notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                            mContext.sendBroadcast(notify__next_destination_call_Intent);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter shadows the field, so the field abcd is not changed by a refresh. The work is
     * posted to the UI thread because the view must be updated there and onRefresh may be called
     * from elsewhere.
     */
    private void set_Adapter_List_Setting(final ArrayList<New_Storage_Student_Horizontal> abcd) {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {

                adapter1 = new Adapter_Horizontal_List(mContext, R.layout.activity_bottom_studentlist, abcd, nextDestinationListView);
                nextDestinationListView.setAdapter(adapter1);
                adapter1.notifyDataSetChanged();
                nextDestinationListView.setAdapter(adapter1);
            }
        });
    }

    // Get pick up id stored at the given index
    private String get_pickupid_by_lastindex(int last_index) {
        // Reads every next-destination row in cursor order and returns the pickup id at that
        // position. The final get is outside both try blocks, so an index outside 0 to row count
        // minus 1, including any index after a failed query, throws IndexOutOfBoundsException to
        // the caller.
        Cursor cursor;
        ArrayList<String> pick_Up_Id_List = new ArrayList<>();
        try {
            DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(mContext);
            d_ConsoleAppDAO.openDB();

            cursor = d_ConsoleAppDAO.getDatabaseValues_STUDENT_NEXT_DESTINATION_RESPONSE();
            cursor.moveToFirst();
            try {
                do {
                    try {
                        // Rows whose pickup id cannot be read are skipped, which shifts the
                        // positions of all later rows by one.
                        pick_Up_Id_List.add(cursor.getString(cursor.getColumnIndex("STUDENT_NEXT_DESTINATION_PICKUP_ID")).toString());
                    } catch (Exception e) {
                        Log.e("exceptionfdhd", "");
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
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pick_Up_Id_List.get(last_index);
    }

    // get address corresponding to current pick up id
    private String get_address_of_current_id(String id) {
        // Looks up the stored stop whose pickup id equals id and saves its address and pickup
        // point name into ADDRESS_PREF and PICK_UP_PREF. If several rows match, the last one wins.
        // It returns that address, null when nothing matches, or an empty string when one of the
        // clearing cases below applies.
        Cursor cursor_;
        String address = null;
        ArrayList<String> pick_Up_Id_Listt = new ArrayList<>();
        ArrayList<String> address_Listt = new ArrayList<>();
        ArrayList<String> pick_Up_Point_Listt = new ArrayList<>();
        try {
            DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(mContext);
            d_ConsoleAppDAO.openDB();

            cursor_ = d_ConsoleAppDAO.getDatabaseValues_STUDENT_NEXT_DESTINATION_RESPONSE();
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
            } while (cursor_.moveToNext());
            if (cursor_ != null) {
                cursor_.close();
            }
            d_ConsoleAppDAO.closeDB();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The three lists are filled in the same try step by step; the loop uses the address list
        // length as the row count.
        for (int i = 0; i < address_Listt.size(); i++) {
            if (pick_Up_Id_Listt.get(i).equals(id)) {

                // set Address
                SharedPreferences pref_address_Task = mContext.getSharedPreferences("ADDRESS_PREF", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor_pref_address_Task = pref_address_Task.edit();
                editor_pref_address_Task.putString("ADDRESS_PREF", address_Listt.get(i));
                editor_pref_address_Task.commit();

                // set Pick Up Point
                SharedPreferences pref_Pickup_Task = mContext.getSharedPreferences("PICK_UP_PREF", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor_pref_Pickup__Task = pref_Pickup_Task.edit();
                editor_pref_Pickup__Task.putString("PICK_UP_PREF", pick_Up_Point_Listt.get(i));
                editor_pref_Pickup__Task.commit();

                address = address_Listt.get(i);

            }
        }

        String strTripstatus = new SharedPreference().GetString("tripstatus", mContext);

        // During a pickup trip, a started drop blanks both stored values and the returned address,
        // even when a row matched above.
        if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {


            SharedPreferences sharedPreferences1111 = mContext.getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF", Context.MODE_PRIVATE);
            boolean is_Drop_Startedd = sharedPreferences1111.getBoolean("Drop_Started?", false);

            if (is_Drop_Startedd) {
                // set Address
                SharedPreferences pref_address_Task = mContext.getSharedPreferences("ADDRESS_PREF", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor_pref_address_Task = pref_address_Task.edit();
                editor_pref_address_Task.putString("ADDRESS_PREF", "");
                editor_pref_address_Task.commit();

                //  set Pick Up Point
                SharedPreferences pref_Pickup_Task = mContext.getSharedPreferences("PICK_UP_PREF", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor_pref_Pickup__Task = pref_Pickup_Task.edit();
                editor_pref_Pickup__Task.putString("PICK_UP_PREF", "");
                editor_pref_Pickup__Task.commit();

                address = "";
            }
        }

        // During a drop trip, both stored values are blanked only when the drop has started and a
        // REMOVE_LIST broadcast has set FINAL_CLEAR. Example: drop started with FINAL_CLEAR false
        // keeps the matched address.
        if (strTripstatus.toUpperCase().equals("drop".toUpperCase())) {

            SharedPreferences sharedPreferences1111 = mContext.getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF", Context.MODE_PRIVATE);
            boolean is_Drop_Startedd = sharedPreferences1111.getBoolean("Drop_Started?", false);

            if (is_Drop_Startedd) {
                SharedPreferences pref_address_Tasks = mContext.getSharedPreferences("FINAL_CLEAR", Context.MODE_PRIVATE);
                boolean final_Clear = pref_address_Tasks.getBoolean("FINAL_CLEAR", false);

                if (final_Clear) {
                    // set Address
                    SharedPreferences pref_address_Task = mContext.getSharedPreferences("ADDRESS_PREF", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor_pref_address_Task = pref_address_Task.edit();
                    editor_pref_address_Task.putString("ADDRESS_PREF", "");
                    editor_pref_address_Task.commit();

                    //  set Pick Up Point
                    SharedPreferences pref_Pickup_Task = mContext.getSharedPreferences("PICK_UP_PREF", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor_pref_Pickup__Task = pref_Pickup_Task.edit();
                    editor_pref_Pickup__Task.putString("PICK_UP_PREF", "");
                    editor_pref_Pickup__Task.commit();

                    address = "";
                }
            }
        }

        return address;
    }

    @Override
    public void onBackPressedCallback() {
        // NEW_TASK together with CLEAR_TASK clears the current task and starts HomeScreenActivity
        // as its new root.
        Intent intent = new Intent(getContext(), HomeScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Compares only the sizes of school_id_set and unboard_over, not their contents. Example:
     * {S1,S2} against {S1,S3} counts as complete because both have size 2. An empty or missing
     * school set always yields false. Each set is read up to three times through fresh
     * SharedPreference objects.
     */
    private boolean isUnboardCompletedForAllSchools(){
        boolean isUnboardOver = false;
        int size1 = 0, size2 = 0;

        if (new SharedPreference()
                .GetStringSet("school_id_set",
                        mContext) != null &&
                !new SharedPreference()
                        .GetStringSet("school_id_set",
                                mContext).isEmpty()) {
            size1 = new SharedPreference()
                    .GetStringSet("school_id_set",
                            mContext).size();
        }

        if (new SharedPreference()
                .GetStringSet("unboard_over",
                        mContext) != null &&
                !new SharedPreference()
                        .GetStringSet("unboard_over",
                                mContext).isEmpty()) {
            size2 = new SharedPreference()
                    .GetStringSet("unboard_over",
                            mContext).size();
        }

        // Requiring at least one school keeps two empty sets from counting as a finished
        // unboarding.
        if (size1 > 0) {
            if (size1 == size2) {
                isUnboardOver = true;
            }
        } else {
            isUnboardOver = false;
        }

        return isUnboardOver;
    }

    public boolean isDropStarted(){
        boolean dropStarted = false;

        // Ids of schools whose drop has started; a null or empty set returns false without opening
        // the database.
        Set<String> boardCompetedSchools = new SharedPreference().GetStringSet("drop_start", mContext);
        String schoolId = "";
        if (boardCompetedSchools != null && boardCompetedSchools.size() > 0) {
            // Joins the ids with commas in the set's iteration order. Example: ids 12 and 15 give
            // "12,15" or "15,12".
            for (String schools : boardCompetedSchools) {
                if (schoolId.equals("")) {
                    schoolId = schools;
                } else {
                    schoolId += "," + schools;
                }
            }

            DriverConsoleAppDAO dao = new DriverConsoleAppDAO(mContext);
            dao.openDB();

            // The database is opened just for this single query and closed right after it.
            boolean isUnBoardActive = dao.isUnboardActive(schoolId);

            dao.closeDB();

            if (isUnBoardActive)
                dropStarted = true;
        }

        return dropStarted;
    }

    /**
     * Same size comparison as isUnboardCompletedForAllSchools, but against drop_start: true only
     * when school_id_set is non-empty and drop_start holds the same number of ids, whichever ids
     * they are.
     */
    public boolean isUnboardPickupStarted(){
        boolean isUnboardStarted = false;
        int size1 = 0, size2 = 0;

        if (new SharedPreference()
                .GetStringSet("school_id_set",
                        mContext) != null &&
                !new SharedPreference()
                        .GetStringSet("school_id_set",
                                mContext).isEmpty()) {
            size1 = new SharedPreference()
                    .GetStringSet("school_id_set",
                            mContext).size();
        }

        if (new SharedPreference()
                .GetStringSet("drop_start",
                        mContext) != null &&
                !new SharedPreference()
                        .GetStringSet("drop_start",
                                mContext).isEmpty()) {
            size2 = new SharedPreference()
                    .GetStringSet("drop_start",
                            mContext).size();
        }

        if (size1 > 0) {
            if (size1 == size2) {
                isUnboardStarted = true;
            }
        } else {
            isUnboardStarted = false;
        }

        return isUnboardStarted;
    }

    /**
     * True only when the drop_start set exists and contains this exact school id; the set is read
     * twice through separate SharedPreference objects.
     */
    public boolean isUnboardDropStarted(String schoolId){
        return new SharedPreference()
                .GetStringSet("drop_start",
                        mContext) != null &&
                new SharedPreference()
                        .GetStringSet("drop_start",
                                mContext).contains(schoolId);
    }
}
