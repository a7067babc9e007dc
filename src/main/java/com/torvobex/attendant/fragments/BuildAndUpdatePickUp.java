/*
 * Shows the students of the currently selected trip as a list, built from a JSON response cached
 * in the local database rather than fetched live. On creation it inflates the layout, binds the
 * list view, reads the optional redirection argument, and registers for GPS updates when a
 * location permission is held. It then calls LoadDetails, which reads the cached response, parses
 * it into New_Storage_Student rows and hands them to setStudentListAdapter. The refresh menu item
 * reruns LoadDetails. The host activity's back-press callback either returns to the notifications
 * fragment or restarts the home screen, depending on redirection.
 */
package com.torvobex.attendant.fragments;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.adapters.CustomBuildUpdateAdapter;
import com.torvobex.attendant.modelclasses.ConnectionDetector;
import com.torvobex.attendant.modelclasses.New_Storage_Student;
import com.torvobex.attendant.storage.FileStorage;
import com.torvobex.attendant.storage.SharedPreference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuildAndUpdatePickUp extends Fragment implements LocationListener,HomeScreenActivity.BackPressCallbacks
{
    /**
     * Set only after InitialiseUI has run, so anything reached from InitialiseUI must not rely on
     * it.
     */
    Context mContext;
    CustomBuildUpdateAdapter studentList_Adapter;
    private ListView studentList_DetailsListView;
    View view;
    String student_Details_Response;
    /**
     * Rows shown in the list; replaced with a fresh list on each load that finds at least one
     * student, and left as it was when a load finds none.
     */
    ArrayList<New_Storage_Student> abc = new ArrayList();
    /**
     * Pickup point ids in the same order as abc; the same list object is handed to the adapter
     * alongside abc.
     */
    ArrayList<Integer> pickUpPointIdList = new ArrayList();
    Integer TripStarted = Integer.valueOf(0);
    ArrayList<String> student_Name_List;
    ProgressDialog progressDialog;
    protected LocationManager locationManager;
    String provider;
    protected LocationListener locationListener;
    ArrayList<String> tempAdmNoPresentStudents;
    String className;

    /**
     * True only when the fragment's arguments carry redirection=true; onBackPressedCallback uses
     * it to choose where back goes.
     */
    boolean redirection = false;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_build_update_pickup, container, false);
        // Must follow the inflate, because it looks up the list view inside view.
        InitialiseUI();
        mContext = getActivity();

        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Class name of the activity at the top of the running task, taken from the single newest
        // entry that getRunningTasks(1) returns.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        className = cn.getClassName();



        // A fragment created without arguments gets null from getArguments(); the resulting
        // exception is caught and redirection stays false.
        try {
            redirection = getArguments().getBoolean("redirection");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // Updates are requested when either fine or coarse permission is granted; with neither,
        // the empty branch skips registration and no permission prompt is shown here.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
        }
        else
        {
            // Asks for GPS fixes at most every 15000 ms and only after a move of at least 4
            // metres, delivered to this fragment's onLocationChanged.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 15000, 4, this);
        }

        FileStorage.AllowHttpConnection();

         progressDialog = new ProgressDialog(getActivity());

        // Runs synchronously on the main thread, so the list is filled before onCreateView returns
        // the view.
        LoadDetails();

        return view;
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }
    @Override
    public void onDestroyView()
    {
        // Unregisters this listener so no location callbacks arrive after the view is gone;
        // locationManager is null only if onCreateView never reached its assignment.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroyView();
    }
    //called everytime menu will be displayed
    public void onPrepareOptionsMenu(Menu menu)
    {
        //show the refresh item, hide the activity item
        menu.findItem(R.id.fragment_action_settings).setVisible(true);
        menu.findItem(R.id.activity_action_settings).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        int id = item.getItemId();
        boolean ret=false;
        // Only the fragment's refresh item is handled here; it returns true even when offline so
        // the selection counts as consumed, while any other id returns false for the activity to
        // handle.
        switch (id) {
            case R.id.fragment_action_settings:
                //reload the student list
                ConnectionDetector cd=new ConnectionDetector(getContext());
                if (cd.isConnectingToInternet()) {
                    // The progress dialog brackets a synchronous LoadDetails call, so it is
                    // stopped within the same call that started it.
                    try{
                        FileStorage.startProgressDialog(getContext(),"Loading...");
                        LoadDetails();
                        FileStorage.stopProgressDialog();
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(mContext, getString(R.string.refresh_failed), Toast.LENGTH_LONG).show();
                }
                ret= true;
                break;
            default:
                ret= false;
        }
        return  ret;
    }

    @Override
    public void onLocationChanged(Location location)
    {

    }

    @Override
    public void onProviderDisabled(String provider)
    {
        Log.d("Latitude","disable");
    }

    @Override
    public void onProviderEnabled(String provider)
    {
        Log.d("Latitude","enable");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
        Log.d("Latitude","status");
    }
    /**
     * Loads the students of the trip stored under selectedtripid: the DAO returns the cached rows,
     * the JSON in STUDENT_DETAILS_RESPONSE is parsed, and one value per student is added to each
     * of twenty parallel lists so that index k of every list describes the same student.
     */
    private void LoadDetails() {
        Log.d("inside load", "inside methode");
        Boolean result = Boolean.valueOf(false);
        ArrayList<String> student_Photo_List = new ArrayList();
        student_Name_List= new ArrayList();
        ArrayList<String> student_Class_List = new ArrayList();
        ArrayList<String> student_Phone_List = new ArrayList();
        ArrayList<String> student_Address_List = new ArrayList();
        ArrayList<String> student_Pickup_or_drop_Point_List = new ArrayList();
        ArrayList<String> student_Admission_List = new ArrayList();
        ArrayList<String> student_VehicleId = new ArrayList();
        ArrayList<String> parentId = new ArrayList();
        ArrayList<String> pickup_point_latitude_List = new ArrayList();
        ArrayList<String> pickup_point_longitude_List = new ArrayList();
        ArrayList<String> student_DOB_List = new ArrayList();
        ArrayList<String> student_Mifare_List = new ArrayList();
        ArrayList<String> student_Id_List = new ArrayList();
        ArrayList<String> pickupPointPriorityList = new ArrayList();
        ArrayList<String> schoolNameList = new ArrayList();

        // A new list replaces the field instead of clearing it, so an adapter built by an earlier
        // load keeps the list it was given.
        pickUpPointIdList = new ArrayList();

        ArrayList<String> schoolIdList = new ArrayList();
        ArrayList<String> schoolLatList = new ArrayList();
        ArrayList<String> schoolLngList = new ArrayList();

        int trip_Id = new SharedPreference().GetInt("selectedtripid",getActivity());

        Cursor cursor = null;


        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(getActivity());
        try {
            d_ConsoleAppDAO.openDB();
            cursor = d_ConsoleAppDAO.getDatabaseValues_STUDENT_DETAIL(trip_Id);
            cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each row overwrites student_Details_Response, so when the trip has several rows only the
        // last one is parsed.
        do {
            try {
                student_Details_Response = cursor.getString(cursor.getColumnIndex("STUDENT_DETAILS_RESPONSE")).toString();
            } catch (Exception e) {
                Log.e("exceptionfdhd", "");
                e.printStackTrace();
            }
        } while (cursor.moveToNext());
        if (cursor != null) {
            cursor.close();
        }

        d_ConsoleAppDAO.closeDB();
        Log.d("student_response_build", "" + student_Details_Response);

        try {
            // Expects an object whose list array holds one object per student; a missing key or a
            // non-numeric pickup_point_id throws, parsing stops at that element, and the catch
            // below keeps whatever was already added.
            JSONObject json_Object = new JSONObject(student_Details_Response);
            JSONArray json_Array = json_Object.getJSONArray("list");
            Log.v("LengthPickUpStudents", "" + json_Array.length());

            for(int i=0;i<json_Array.length();i++)
            {
                JSONObject json_Sub_Object=json_Array.getJSONObject(i);

                student_Photo_List.add(json_Sub_Object.getString("student_profilepicture"));
                student_Name_List.add(json_Sub_Object.getString("student_name"));
                student_Class_List.add(json_Sub_Object.getString("student_class"));
                student_Phone_List.add(json_Sub_Object.getString("student_mobile"));
                student_Address_List.add(json_Sub_Object.getString("student_address"));
                student_Pickup_or_drop_Point_List.add(json_Sub_Object.getString("pickup_point_name"));
                student_Admission_List.add(json_Sub_Object.getString("student_admission_num"));
                student_VehicleId.add(json_Sub_Object.getString("vehicle_id"));
                // Stored as an Integer, for example "12" becomes 12, and turned back into a String
                // when the row object is built.
                pickUpPointIdList.add(Integer.valueOf(json_Sub_Object.getString("pickup_point_id")));
                parentId.add(json_Sub_Object.getString("student_father_id"));
                pickup_point_latitude_List.add(json_Sub_Object.getString("pickup_point_latitude"));
                pickup_point_longitude_List.add(json_Sub_Object.getString("pickup_point_longitude"));
                student_DOB_List.add(json_Sub_Object.getString("student_dob"));
                student_Mifare_List.add(json_Sub_Object.getString("student_mifare_card_id"));
                student_Id_List.add(json_Sub_Object.getString("student_id"));
                pickupPointPriorityList.add(json_Sub_Object.getString("pickup_point_priority"));
                schoolNameList.add(json_Sub_Object.getString("school_name"));
                schoolIdList.add(json_Sub_Object.getString("school_id"));
                schoolLatList.add(json_Sub_Object.getString("school_latitude"));
                schoolLngList.add(json_Sub_Object.getString("school_longitude"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The name list's size decides how many rows are built, so with no response or an empty
        // list array nothing new is shown and the no-students toast appears.
        int intCount = student_Name_List.size();
        Log.v("countStudents", "" + intCount);
        if (intCount > 0) {
            abc = new ArrayList();
            for (int k = 0; k < intCount; k++) {
                // Every row starts with its boolean argument set to false; the other arguments
                // take index k from the lists in the order they were filled.
                New_Storage_Student listRowItem = new New_Storage_Student(student_Photo_List.get(k), student_Name_List.get(k), student_Class_List.get(k), student_Phone_List.get(k), student_Address_List.get(k), student_Pickup_or_drop_Point_List.get(k), student_Admission_List.get(k), parentId.get(k), String.valueOf(pickUpPointIdList.get(k)), student_VehicleId.get(k), pickup_point_latitude_List.get(k), pickup_point_longitude_List.get(k), student_DOB_List.get(k), student_Mifare_List.get(k), false, student_Id_List.get(k),pickupPointPriorityList.get(k),schoolNameList.get(k),schoolIdList.get(k),schoolLatList.get(k),schoolLngList.get(k));
                abc.add(listRowItem);
            }

            setStudentListAdapter();

        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_students_available), Toast.LENGTH_SHORT).show();
        }
    }

    private void InitialiseUI()
    {


        studentList_DetailsListView = ((ListView) view.findViewById(R.id.listView_student_list));
        studentList_DetailsListView.setScrollingCacheEnabled(false);
        studentList_DetailsListView.setItemsCanFocus(false);
    }

    /**
     * Binds abc and pickUpPointIdList to a new adapter on each load, then reads Trip_Started? from
     * STUDENT_ATTENDANCE_PREF and shows the start-trip prompt when it is false or absent.
     */
    private void setStudentListAdapter() {
        this.studentList_Adapter = new CustomBuildUpdateAdapter(mContext, R.layout.custom_layout_for_build_pickup, this.abc, getActivity(), this.pickUpPointIdList);
        this.studentList_DetailsListView.setAdapter(this.studentList_Adapter);
        this.studentList_Adapter.notifyDataSetChanged();
        boolean is_Trip_Started = this.mContext.getSharedPreferences("STUDENT_ATTENDANCE_PREF", Context.MODE_PRIVATE).getBoolean("Trip_Started?", false);
        Log.e("^^^^^", "is_Trip_Started" + is_Trip_Started);
        mContext.getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF", Context.MODE_PRIVATE).getBoolean("Drop_Started?", false);
        if (!is_Trip_Started) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.start_trip), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressedCallback()
    {
        // Opened with redirection=true: put the notifications fragment into container_body and
        // restore its action bar title.
        if(redirection==true) {
            Fragment fragment = new NotificationFragment();
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(mContext.getResources().getString(R.string.notifications_txt));


        }
        else{
        // Otherwise relaunch HomeScreenActivity; CLEAR_TASK together with NEW_TASK empties the
        // current task first, so back does not return here.
        Intent intent = new Intent(mContext, HomeScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);}
    }
}
