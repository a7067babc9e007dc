/*
 * Shows the students on leave from a reply cached in the local database. onCreateView reads an
 * optional "redirection" argument. It then calls get_From_DB_and_Parse_Leave_Student_Response,
 * which loads the first row of the leave-student table, parses its JSON and fills the ListView
 * through setLeaveStudentAdapter. The refresh menu item repeats that load when a connection is
 * detected. A back press either returns to NotificationFragment or restarts HomeScreenActivity,
 * depending on redirection.
 */
package com.torvobex.attendant.fragments;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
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
import com.torvobex.attendant.adapters.LeaveStudentAdapter;
import com.torvobex.attendant.modelclasses.AddLeaveStudentDetails;
import com.torvobex.attendant.modelclasses.ConnectionDetector;
import com.torvobex.attendant.storage.FileStorage;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveStudentFragment extends Fragment implements HomeScreenActivity.BackPressCallbacks {
    /*Initializing the members*/
    DriverConsoleAppDAO d_ConsoleAppDAO;
    /**
     * leaveStudentResponse is a field, so when a later read fails it keeps its earlier value and
     * that reply is parsed again; message holds the last server message.
     */
    String leaveStudentResponse=null,message=null,className;
    Context mContext;
    AddLeaveStudentDetails[] addLeaveStudentDetails;
    ListView leaveStudentsList;
    /**
     * Stays false unless the "redirection" argument is true.
     */
    boolean redirection = false;


    @Override
    public  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.popup_leave_students,container,false);
        mContext = getActivity();

        // taskList.get(0) assumes at least one running task is returned; className records its top
        // activity class.
        ActivityManager mngr = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);
        ComponentName cn = taskList.get(0).topActivity;
        className = cn.getClassName();



        //Whether back press should return to the notifications screen
        try{
            // With no arguments bundle, getArguments returns null and the exception is caught,
            // leaving redirection false; a bundle without the key also gives false.
            redirection = this.getArguments().getBoolean("redirection");

        }catch (Exception e){
            e.printStackTrace();
        }
        //Accessing list view
        leaveStudentsList=(ListView)view.findViewById(R.id.leave_students_list);
        //To Get leave student details from DB and parse the same
        get_From_DB_and_Parse_Leave_Student_Response();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.fragment_action_settings);
        item.setVisible(true);

        MenuItem item_activity = menu.findItem(R.id.activity_action_settings);
        item_activity.setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    //Refresh button reloads the leave student details from the database.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnFlag = false;

        switch (item.getItemId()) {


            case R.id.fragment_action_settings: {

                // Refresh needs ConnectionDetector to report a connection, though the reload
                // itself reads only the local database.
                ConnectionDetector connectionDetector = new ConnectionDetector(getContext());
                if (connectionDetector.isConnectingToInternet()) {

                    try {
                        // The reload runs synchronously on the UI thread between opening and
                        // closing the dialog.
                        FileStorage.startProgressDialog(mContext, "Loading...");
                        get_From_DB_and_Parse_Leave_Student_Response();
                        FileStorage.stopProgressDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    Toast.makeText(mContext, getString(R.string.refresh_failed), Toast.LENGTH_LONG).show();
                }

                returnFlag = true;

            }
            break;
        }

        return returnFlag;
    }

    /*Method to get the leave student details from DataBase table and parse the retrieved details*/
    private void get_From_DB_and_Parse_Leave_Student_Response() {
        try
        {
            // A new DAO is created and opened on every load.
            d_ConsoleAppDAO=new DriverConsoleAppDAO(getActivity());
            d_ConsoleAppDAO.openDB();


            /*Retrieving Leave Student Response String*/

            Cursor cursor_ =  d_ConsoleAppDAO.getDatabaseValues_LEAVE_STUDENT_TABLE();
            // Only the first row is used; with an empty table getString throws and the inner catch
            // leaves leaveStudentResponse unchanged.
            cursor_.moveToFirst();

            try {
                leaveStudentResponse = cursor_.getString(cursor_.getColumnIndex("LEAVE_STUDENT_RESPONSE")).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Still reached when reading the column failed, because the inner catch comes first.
            cursor_.close();
        }catch (Exception e){
            e.printStackTrace();
        }


        try{
            //Check for respose from server is not null
            Log.v("LeaveStudentResponse..",""+leaveStudentResponse);
            //If response is available
            if(leaveStudentResponse!=null)
            {
                JSONObject jsonObject=new JSONObject(leaveStudentResponse);
                String result=jsonObject.getString("result");
                 message= jsonObject.getString("message");

                // Only the exact text "true" loads the list; any other result shows the server
                // message.
                if(result.equals("true"))
                {
                    JSONArray jsonArray=jsonObject.getJSONArray("list");
                    int len=jsonArray.length();
                    // An empty "list" gives a zero-length array and an empty ListView.
                    addLeaveStudentDetails = new AddLeaveStudentDetails[len];

                    for(int i=0;i<len;i++)
                    {
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);

                        // getString throws on a missing key, so one incomplete entry stops the
                        // parse in the outer catch before setLeaveStudentAdapter runs, and the
                        // previous rows stay.
                        String studentName=jsonObject1.getString("student_name");
                        String student_image=jsonObject1.getString("student_profilepicture");
                        String student_address=jsonObject1.getString("student_address");
                        String student_phone=jsonObject1.getString("student_mobile");

                        if(studentName != null && student_image != null && student_address != null && student_phone !=null)
                        {
                            AddLeaveStudentDetails addLeaveStudentDetail=new AddLeaveStudentDetails(studentName,student_image,student_address,student_phone);
                            addLeaveStudentDetails[i]=addLeaveStudentDetail;

                        }
                    }
                    //Displays the list of leave students
                    setLeaveStudentAdapter();
                }
                //if no leave students available display error message
                else
                {
                    Toast.makeText(getContext(),""+message,Toast.LENGTH_SHORT).show();
                }
            }
            //if response is not available display a message for no leave students
            else
            {
                // Reached only when no response has ever been read from the table.
                Toast.makeText(mContext, getString(R.string.no_absentees),Toast.LENGTH_LONG).show();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    private void setLeaveStudentAdapter() {
        // Uses R.layout.popup_leave_students as the row layout; a new adapter replaces any earlier
        // rows.
        LeaveStudentAdapter leaveStudentAdapter=new LeaveStudentAdapter(getContext(),R.layout.popup_leave_students,addLeaveStudentDetails);
        leaveStudentsList.setAdapter(leaveStudentAdapter);
    }

    @Override
    public void onBackPressedCallback() {

        // With redirection set, a new NotificationFragment replaces container_body and the title
        // is reset; the host must have that container.
        if(redirection) {
            android.support.v4.app.Fragment fragment = new NotificationFragment();
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(mContext.getResources().getString(R.string.notifications_txt));

        }
        else {
            // Otherwise HomeScreenActivity starts as the root of a cleared task, which finishes
            // the current screens.
            Intent intent = new Intent(mContext,HomeScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
