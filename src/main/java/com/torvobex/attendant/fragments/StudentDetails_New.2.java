package com.torvobex.attendant.fragments;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;
import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.adapters.New_Student_Adapter;
import com.torvobex.attendant.constants.StringConstants;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.modelclasses.New_Storage_Student;
import com.torvobex.attendant.modelclasses.SpeechEvent;
import com.torvobex.attendant.modelclasses.StudentAttendanceList;
import com.torvobex.attendant.services.Utils;
import com.torvobex.attendant.storage.FileStorage;
import com.torvobex.attendant.storage.SharedPreference;

import io.realm.Realm;
import io.realm.RealmResults;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that lists the students of the selected trip. It reads the trip's stored details
 * response from the local database and drives the board-all and unboard-all buttons. It also
 * handles the school filter spinner and the sort settings shared through StringConstants.
 */
public class StudentDetails_New  extends Fragment implements HomeScreenActivity.BackPressCallbacks {

    private ListView studentList_DetailsListView;
    View student_View;
    Realm realm;
    private TransparentProgressDialog transparentProgressDialog;
    String student_name, student_class, student_address, student_phone, student_photo, student_admission_no, student_id;
    String schoolId, schoolName, schoolLat, schoolLng;
    String student_parent_id, student_dob, student_pickup_lat, student_pickup_lon, student_pickupId, trip_Type;
    String vehicle_id;
    String className;

    Button absent_All_Button;
    Button face_reco_Button;
    Button present_All_Button;

    DriverConsoleAppDAO d_ConsoleAppDAO;
    Spinner spinner;

    String student_pickup_point_name, studentPickUpPriority, studentRouteName;
    ImageView sortByNameIv, sortBySchoolIv, sortByBusPointIv;
    String studentMifareId;

    String output;
    UrlContainer urlContainer;
    ArrayList<StudentAttendanceList> studentAttendanceList;
    Context context;
    ArrayList<New_Storage_Student> abc = new ArrayList<>();
    New_Student_Adapter new_student_adapter;
    ProgressDialog pd;
    boolean viewok = false;
    String strTripstatus;
    List<String> categories;
    boolean redirection = false;
    boolean is_new_student=false;
    String student_id_from_interface;
    String mifare_id_from_interface;
    String name_from_interface;
    boolean boardSpeechBln;
    boolean birthdaySpeechBln;

    /**
     * Position 0 is the "All" entry added first to categories. Only a nonzero position means a
     * school filter is active.
     */
    int spinnerPos=0 ;

    RealmResults<StudentAttendanceList> loggedStudentResult = null;
    boolean drop_started;

    BroadcastReceiver gnx_Mif_Broadcast_Receiver;

    View layout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        urlContainer = new UrlContainer();

        boardSpeechBln=new SharedPreference().GetBoolean("board_speech",context);
        birthdaySpeechBln=new SharedPreference().GetBoolean("bday_speech",context);

        transparentProgressDialog = new TransparentProgressDialog(context, R.drawable.greenspinner);
        //start location sender intent service
        Utils.getInstance().startLocationSignal(context);
        realm = Realm.getDefaultInstance();
        studentAttendanceList = new ArrayList<>();
        loggedStudentResult = realm.where(StudentAttendanceList.class).findAll();
        strTripstatus = new SharedPreference().GetString("tripstatus", context);

        student_View = inflater.inflate(R.layout.fragment_student_details, container, false);

        trip_Type = new SharedPreference().GetString("triptype", context);

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = (am.getRunningTasks(1).get(0)).topActivity;
        className = cn.getClassName();

        SharedPreferences sharedPreferences = context.getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF", Context.MODE_PRIVATE);
        drop_started = sharedPreferences.getBoolean("Drop_Started?", false);

        try {
            // EventBus throws if this instance is already registered, so a repeated onCreateView
            // on the same fragment ends in the catch instead of failing.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        spinner = (Spinner) student_View.findViewById(R.id.school_filter_spinner);

        categories = new ArrayList<>();
        categories.add("All");

        // If there are no arguments, the catch leaves every field below null, and redirection and
        // is_new_student keep false.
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

            getActivity().registerReceiver(Update_Adapter_receiver, filter);

            filter_s = new IntentFilter();
            filter_s.addAction("BROADCAST_ACTION_GET_LOC");
            filter_s.addAction("BROADCAST_ACTION_UNBOARD_ALL");
            filter_s.addAction("BROADCAST_ACTION_BOARD_ALL");

            // The viewok flag keeps this receiver from being registered twice for one fragment
            // instance.
            if (!viewok) {
                getActivity().registerReceiver(gnx_Mif_Broadcast_Receiver, filter_s);
                viewok = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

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

        try {
            // Each row overwrites output, so only the last row's STUDENT_DETAILS_RESPONSE is kept.
            // On an empty cursor the first read throws, which shows the toast and disables the
            // controls once.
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

        // Output is still null here when no row could be read.
        set_Student_Arraylists(output);
        try {
            // These share one try, so if one step throws, the steps after it are skipped.
            InitialiseUI();
            add_Row_Elements();
            CallAdapterFn();
        } catch (Exception e) {
            e.printStackTrace();
        }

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
     * Disables filtering and sorting when there are no students. The spinner is hidden first
     * because it is assigned before the data load. If one of the later views is still null, the
     * method ends in the catch at that view.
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

    IntentFilter filter, filter_s;

    @Override
    public void onPause() {
        super.onPause();
        stopCamera();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onPrepareOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.fragment_action_settings).setVisible(true);
        menu.findItem(R.id.activity_action_settings).setVisible(false);
        // The comparison ignores case, so "Scheduled" and "SCHEDULED" both show the search button.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_search_students_btn:
                boolean is_Drop_Started;
                // The preference is read again here instead of using drop_started, so a drop
                // started after the view was created still blocks adding students.
                SharedPreferences sharedPreferences_drop_started = context.getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF", Context.MODE_PRIVATE);
                is_Drop_Started = sharedPreferences_drop_started.getBoolean("Drop_Started?", false);
                if (!is_Drop_Started) {
                    SearchStudentFragment fragment = new SearchStudentFragment();
                    // The redirection flag is passed on only when it is true. Otherwise the search
                    // fragment gets no arguments.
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
     * Sets the board-all and unboard-all buttons from VISIBILITY_PREF, where 0 means disabled and
     * 1 means enabled. The blocks run in order, and each one rewrites both values, so the last
     * matching block wins. For example, (1,0) disables both and then enables board-all, which
     * stores (1,0). A pair of (1,1) ends with only unboard-all enabled, stored as (0,1). Values
     * other than 0 or 1 leave the buttons unchanged.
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

        // This runs last, so an unsupported device hides the face-recognition button even if the
        // earlier steps left it shown.
        if (!HomeScreenActivity.isSupported) {
            face_reco_Button.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A saved nonzero filter with a non-empty school list restores the filtered view. Otherwise
     * abc is sorted only when a name or pickup sort is active. A sortOrderInt of 0 means ascending
     * and 1 means descending; any other value keeps the current order.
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
                if (StringConstants.sortOrderInt == 0) {
                    // The order comes from New_Storage_Student's own compareTo.
                    Collections.sort((ArrayList<New_Storage_Student>) abc);
                } else if (StringConstants.sortOrderInt == 1) {
                    Collections.sort((ArrayList<New_Storage_Student>) abc,
                            Collections.reverseOrder());
                }
                set_Adapter(null);
            } else {
                set_Adapter(null);
            }
        }
    }

    /**
     * Shows studentList when it is non-empty, otherwise abc. If both are empty, the previous
     * adapter stays on the list.
     */
    private void set_Adapter(final ArrayList<New_Storage_Student> studentList) {
        // remove students with a duplicate admission number
        for (int i = 0; i < abc.size(); i++) {
            String adm_No = abc.get(i).get_Admission_Number();
            for (int j = i + 1; j < abc.size(); j++) {
                String adm_NoSecond = abc.get(j).get_Admission_Number();
                if (adm_No.equals(adm_NoSecond)) {
                    abc.remove(j);
                    // After a removal, the next element has shifted into slot j, so j steps back
                    // to check that slot as well.
                    j--;
                }
            }
        }
        New_Student_Adapter.AdapterInterface listener = new New_Student_Adapter.AdapterInterface() {
            @Override
            public void onClick(String value) {
                try {
                    // The click payload must contain student_id, mifare_id and student_name. If
                    // any key is missing, the JSONException is swallowed and update_profile is not
                    // called.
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

        if (is_new_student) {
            // The flag is cleared before the call, so the new student's image is added at most
            // once per argument set.
            is_new_student = false;
            add_new_searchstudent_image_to_face_reco();
        }
    }

}
