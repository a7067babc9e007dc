/*
 * Pushes the device's locally recorded boarding state to a sync endpoint, then merges the server's
 * reply back into the local attendance tables. Each start clears four shared lists and runs a
 * network task on a background thread. That task fills two parallel lists from the local database
 * under the service's lock, posts them as an admission-number-to-flag map, and hands the response
 * text to a second task. The second task parses the reply into the boarded and unboarded lists and
 * replays each entry through the pickup or drop marking routine. Those routines rewrite the
 * attendance rows, recheck whether a school's stage is complete, and announce each change by
 * broadcast.
 */
package com.torvobex.attendant.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.constants.JsonConstants;
import com.torvobex.attendant.constants.StringConstants;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.modelclasses.New_Storage_Student;
import com.torvobex.attendant.storage.SharedPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class SyncAttendanceService  extends Service {

    /**
     * Parallel lists: the flag at index i belongs to the admission number at index i. They are
     * filled together, in the same order, when the request is built.
     */
    ArrayList<String> admissionNoList;
    ArrayList<String> flagList;
    /**
     * These hold the server's entries for the current trip type, with boarded and unboarded kept
     * apart. They are filled in the background and then passed to markAttendance.
     */
    ArrayList<New_Storage_Student> boardedList;
    ArrayList<New_Storage_Student> unBoardedList;


    /**
     * Returning null means no client can bind, so the service works only through start intents.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        // Each start replaces the lists and drops anything gathered before. The tasks read these
        // fields, so they must run after onStart: each start then runs the sync task.
        synchronized (this) {
            admissionNoList = new ArrayList<String>();
            flagList = new ArrayList<String>();
            boardedList = new ArrayList<New_Storage_Student>();
            unBoardedList = new ArrayList<New_Storage_Student>();
        }
        new SyncAttendanceAsyncTask(this).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Second stage of a sync. It receives the response text, decides from its "result" flag
     * whether to show a progress dialog, and merges the reply into the database off the main
     * thread.
     */
    private  class SyncAttendanceMethodForDBAsyncTask extends AsyncTask{

        /**
         * This text may be null when the request failed. resultStatus stays false unless the text
         * parses and its "result" is true.
         */
        String syncAttendanceResponse = null;
        boolean resultStatus = false;

        public SyncAttendanceMethodForDBAsyncTask(String student_response) {
            this.syncAttendanceResponse = student_response;
        }

        /**
         * Runs on the main thread before the merge. A response that does not parse is caught here,
         * which leaves resultStatus false so no progress broadcast is sent at either end.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                Log.v("Sync_preexecute","");
                JSONObject jsonObject_without_array = new JSONObject(syncAttendanceResponse);
                resultStatus = jsonObject_without_array.getBoolean("result");
                Log.v("resultStatus",""+resultStatus);

                // The same resultStatus gates the stop broadcast in onPostExecute, so a dialog is
                // only stopped when one was shown.
                if(resultStatus){
                    Intent progressShowIntent = new Intent();
                    progressShowIntent.setAction("Show_Progress_Dialog");
                    sendBroadcast(progressShowIntent);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * The merge parses the response again itself. It repeats the result check no matter what
         * onPreExecute found.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            syncAttendanceMethodFromDB(syncAttendanceResponse);
            return null;
        }


        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.v("Sync_onPostExecute","");

            // Pairs with the Show_Progress_Dialog broadcast sent in onPreExecute.
            if(resultStatus){
                Intent progressStopIntent = new Intent();
                progressStopIntent.setAction("Stop_Progress_Dialog");
                sendBroadcast(progressStopIntent);
            }

        }
    }

    /**
     * First stage of a sync. It builds and posts the request on a background thread, then starts
     * the merge stage with whatever text came back.
     */
    public class SyncAttendanceAsyncTask extends AsyncTask<String, String, String> {

        /**
         * The SharedPreference reads for the API key, customer id and trip id use this context.
         */
        public Context mContext;

        public SyncAttendanceAsyncTask(Context context) {
            this.mContext = context;
        }

        @Override
        protected String doInBackground(String... params) {

            Log.v("doInBackground!!!", "doInBackground");
            String get_Responce = post_Data_Get_Response();
            return get_Responce;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * This runs on the main thread, where AsyncTask.execute must be called, so the second task
         * starts only after the post has finished or failed.
         */
        @Override
        protected void onPostExecute(String student_response) {
            super.onPostExecute(student_response);

            new SyncAttendanceMethodForDBAsyncTask(student_response).execute();
        }

        /**
         * Builds a JSON body holding the API key, customer id, optional trip ids and a "list"
         * object that maps each admission number to its flag. It posts that body and returns the
         * response as text. Any exception returns null.
         */
        String post_Data_Get_Response(){
            String student_response = null;
            try {
                UrlContainer url_Container = new UrlContainer();
                JsonConstants j_Constants = new JsonConstants();

                String URL = url_Container.Sync_Attendance_Url;
                Log.e("Sync_URL!!!", URL);

                HttpClient client = new DefaultHttpClient();
                // Only the connect timeout is set, to 15000 ms (15 s). No read timeout is set
                // here.
                HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);
                JSONObject json = new JSONObject();
                HttpPost post = new HttpPost(URL);

                Log.e("!!!!!#CUS", new SharedPreference().GetString("customerid", mContext));
                Log.e("!!!!!#TRIP", String.valueOf(new SharedPreference().GetInt("selectedtripid", mContext)));

                json.put(j_Constants.API_KEY, new SharedPreference().GetString("apikey", mContext));
                json.put(j_Constants.CUSTOMER_ID, new SharedPreference().GetString("customerid", mContext));

                // The trip id key is left out entirely when no trip is selected, rather than being
                // sent as an empty array.
                if (!StringConstants.selectedTripIdList.isEmpty()) {
                    JSONArray jsonArray = new JSONArray(StringConstants.selectedTripIdList);
                    json.put(j_Constants.TRIP_ID, jsonArray);
                }

                // onStart locks the same monitor to replace the lists. A restart in the middle of
                // this block therefore cannot swap the lists out while they are being filled or
                // read.
                synchronized (SyncAttendanceService.this) {
                ListBoardedAttendance();
                ListUnboardedAttendance();

                Log.e("admissionNoList","" + admissionNoList.toString());
                Log.e("flagList","" + flagList.toString());

                JSONObject jsonObject=new JSONObject();

                // A later put replaces an earlier one for the same key. Unboarded rows are read
                // after boarded rows, so a student found in both is sent with the unboarded flag,
                // for example "2" rather than "1" on a pickup trip. A null flag from getFlagByTrip
                // removes that key from the map.
                for(int i=0; i<admissionNoList.size(); i++) {
                    jsonObject.put(admissionNoList.get(i), flagList.get(i));
                }

                json.put("list",jsonObject);
                }
                // The same JSON goes out twice, once in a "json" header and once as the UTF-8
                // body.
                post.setHeader("json", json.toString());
                StringEntity se = new StringEntity(json.toString(), "UTF-8");
                se.setContentType("application/json");
                post.setEntity(se);

                HttpResponse response = client.execute(post);
                student_response = EntityUtils.toString(response.getEntity());
                Log.e("Sync_attend_result!!!", student_response);

            } catch (Exception e) {
                // Every failure lands here, whether it is a network, JSON or preference error. The
                // method then returns null.
                Log.v("EX!!!!!!", "ClientProtocolException");
            }
            return student_response;
        }

    }


    /**
     * Appends every boarded row's admission number to admissionNoList, with the matching boarded
     * flag to flagList. Callers must hold the service lock.
     */
    private void ListBoardedAttendance(){

        try{

            DriverConsoleAppDAO dDB = new DriverConsoleAppDAO(this);
            dDB.openDB();

            Cursor cursor=dDB.getDatabaseValues_OfBoardedStudent();
            // With an empty cursor, moveToFirst fails but the do-while body still runs once. The
            // getCount check then adds nothing, and moveToNext ends the loop.
            cursor.moveToFirst();

            do{

                try{

                    if(cursor.getCount()>0){

                        String admNo = cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_ADMISSION_NUMBER")).toString();

                        admissionNoList.add(admNo);
                        // The trip status preference is read again for each row. Every row in one
                        // pass gets the same flag unless that preference changes mid-loop.
                        flagList.add(getFlagByTrip(true));

                        Log.v("BoardedStudents_Adm_no", "" + admNo);

                    }

                }
                catch (Exception e){
                    Log.e("exceptionfdhd", "");
                    e.printStackTrace();

                }

            } while (cursor.moveToNext());

            if (cursor != null) {
                cursor.close();

            }

            dDB.closeDB();

        } catch (Exception e){

            e.printStackTrace();

        }

    }



    /**
     * Turns the trip status into the flag code sent to the server. Pickup gives 1 when boarded and
     * 2 when not. Drop gives 3 and 4. Any other status gives null.
     */
    private String getFlagByTrip(boolean isBoardedStudent){

        String strTripstatus = "";

        strTripstatus = new SharedPreference().GetString("tripstatus", getApplicationContext());
        String flagPosition = null;


        // The match ignores case because both sides are upper-cased. For example, "Drop" becomes
        // "DROP", which gives "3" for a boarded student.
        if(strTripstatus.toUpperCase().equals("pickup".toUpperCase())){

            flagPosition = isBoardedStudent ? "1" : "2";

        } else if(strTripstatus.toUpperCase().equals("drop".toUpperCase())) {

            flagPosition = isBoardedStudent ? "3" : "4";

        }

        return flagPosition;

    }




    /**
     * Same walk as ListBoardedAttendance, but over unboarded rows, flagging each with
     * getFlagByTrip(false). It runs after the boarded pass, so its entries follow the boarded ones
     * in both lists.
     */
    private void ListUnboardedAttendance(){

        try{

            DriverConsoleAppDAO dDB = new DriverConsoleAppDAO(this);
            dDB.openDB();

            Cursor cursor=dDB.getDatabaseValues_OfUnBoardedStudent();
            cursor.moveToFirst();

            do{

                try{

                    if(cursor.getCount()>0){

                        String admNo = cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_ADMISSION_NUMBER")).toString();

                        admissionNoList.add(admNo);
                        flagList.add(getFlagByTrip(false));


                    }

                }
                catch (Exception e){
                    Log.e("exceptionfdhd", "");
                    e.printStackTrace();

                }

            } while (cursor.moveToNext());

            if (cursor != null) {
                cursor.close();

            }

            dDB.closeDB();

        } catch (Exception e){

            e.printStackTrace();

        }

    }


    /**
     * Parses the sync reply and sorts each attendance entry into boardedList or unboardedList by
     * its flag_position and the current trip type. It then marks them all. Nothing is sorted
     * unless the reply's result is true and the trip-started preference is set.
     */
    private void syncAttendanceMethodFromDB(String syncAttendanceResponse){

        String strTripstatus = "";

        strTripstatus = new SharedPreference().GetString("tripstatus", this);
        Log.v("TripStatus_sync_service",""+strTripstatus);

        SharedPreferences sharedPreferences=getSharedPreferences("STUDENT_ATTENDANCE_PREF",Context.MODE_PRIVATE);
        // When this preference is missing or false, every entry is skipped in the loop below.
        // markAttendance then runs with empty lists.
        boolean is_Trip_Started=sharedPreferences.getBoolean("Trip_Started?",false);
        Log.e("^^^^^", "Mira_is_Trip_Started_" + is_Trip_Started);

        // This drop flag is only logged. The entry filter below does not use it.
        SharedPreferences sharedPreferences1111=getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF",Context.MODE_PRIVATE);
        boolean is_Drop_Started=sharedPreferences1111.getBoolean("Drop_Started?",false);
        Log.e("^^^^^","is_Drop_Started" + is_Drop_Started);

        try{

            JSONObject jsonObject_without_array = new JSONObject(syncAttendanceResponse);

            boolean result = jsonObject_without_array.getBoolean("result");

            if(result){

                ArrayList<String> admissionNoList_Sync_Menthod=new ArrayList<String>();

                Log.d("syncAttendance home", "" + syncAttendanceResponse);

                // getJSONArray throws when "list" is missing or not an array. The outer catch then
                // ends the method, and nothing is marked.
                if (jsonObject_without_array.getJSONArray("list")!=null && jsonObject_without_array.getJSONArray("list").length()>0) {

                    JSONArray jsonArray = jsonObject_without_array.getJSONArray("list");
                    int lengthJsonArray = jsonArray.length();
                    Log.v("lengthJsonArray_mira",""+lengthJsonArray);

                    for(int i=0;i < lengthJsonArray ; i++){

                        JSONObject jsonChildObject = jsonArray.getJSONObject(i);

                        if(jsonChildObject.getString("student_admission_num")!=null){
                            String admissionNo = jsonChildObject.getString("student_admission_num");
                            String schoolid = jsonChildObject.getString("student_school_id");

                            Log.v("##admissionNo",""+admissionNo);

                            JSONArray attendanceArray = jsonChildObject.getJSONArray("attendance");

                            Log.v("##attendance_service",""+attendanceArray);

                            admissionNoList_Sync_Menthod.add(admissionNo);

                            for(int j = 0;j<attendanceArray.length(); j++ ){
                                JSONObject attendObject = attendanceArray.getJSONObject(j);
                                int flag_position = attendObject.getInt("flag_position");
                                String checkInOutTime = attendObject.getString("check_in_out");

                                // The trip type only admits the flags that belong to it. On a
                                // pickup trip, 1 is boarded and 2 is unboarded, and 3 or 4 are
                                // ignored. A drop trip takes only 3 and 4.
                                if (is_Trip_Started) {

                                    if(isPickupTrip()) {    //// pickup

                                        if (flag_position == 1) {
                                            New_Storage_Student storageStudent = new New_Storage_Student();
                                            storageStudent.setAdmission_Number(admissionNo);
                                            storageStudent.setSchoolId(schoolid);
                                            storageStudent.setCheckInOutTime(checkInOutTime);
                                            boardedList.add(storageStudent);

                                        }

                                        if (flag_position == 2) {
                                            New_Storage_Student storageStudent = new New_Storage_Student();
                                            storageStudent.setAdmission_Number(admissionNo);
                                            storageStudent.setSchoolId(schoolid);
                                            storageStudent.setCheckInOutTime(checkInOutTime);
                                            unBoardedList.add(storageStudent);

                                        }

                                    }

                                    if(isDropTrip()) {  ////drop

                                        if (flag_position == 3) {
                                            New_Storage_Student storageStudent = new New_Storage_Student();
                                            storageStudent.setAdmission_Number(admissionNo);
                                            storageStudent.setSchoolId(schoolid);
                                            storageStudent.setCheckInOutTime(checkInOutTime);
                                            boardedList.add(storageStudent);

                                        }

                                        if (flag_position == 4) {
                                            New_Storage_Student storageStudent = new New_Storage_Student();
                                            storageStudent.setAdmission_Number(admissionNo);
                                            storageStudent.setSchoolId(schoolid);
                                            storageStudent.setCheckInOutTime(checkInOutTime);
                                            unBoardedList.add(storageStudent);

                                        }

                                    }

                                }

                            }
                        }
                    }

                    // This runs once, after every child has been read. The lists are the service's
                    // fields, which onStart resets on each start.
                    markAttendance(boardedList, unBoardedList);


                }

            }

        }catch (Exception e){
            e.printStackTrace();
        }



    }


    /**
     * Sends each collected entry to the marking routine for the current trip type, boarded entries
     * first and then unboarded. If the trip status is neither pickup nor drop, nothing is marked.
     */
    public void markAttendance(ArrayList<New_Storage_Student> boardedList, ArrayList<New_Storage_Student> unBoardedList) {

        if(isPickupTrip()) {
            for (int i = 0; i < boardedList.size(); i++) {
                New_Storage_Student storageStudent = boardedList.get(i);
                mark_attendace_pickuptime(storageStudent.getAdmission_Number(), storageStudent.getSchoolId(), storageStudent.getCheckInOutTime());
            }   // loop to call mark_attendace_pickuptime for boarded students

            for (int i = 0; i < unBoardedList.size(); i++) {
                New_Storage_Student storageStudent = unBoardedList.get(i);
                mark_attendace_pickuptime(storageStudent.getAdmission_Number(), storageStudent.getSchoolId(), storageStudent.getCheckInOutTime());
            }

        } else if(isDropTrip()) {

            for (int i = 0; i < boardedList.size(); i++) {
                New_Storage_Student storageStudent = boardedList.get(i);
                mark_attendace_droptime(storageStudent.getAdmission_Number(), storageStudent.getSchoolId(), storageStudent.getCheckInOutTime());
            }   // loop to call mark_attendace_droptime for boarded students

            for (int i = 0; i < unBoardedList.size(); i++) {
                New_Storage_Student storageStudent = unBoardedList.get(i);
                mark_attendace_droptime(storageStudent.getAdmission_Number(), storageStudent.getSchoolId(), storageStudent.getCheckInOutTime());
            }

        }

    }


    /**
     * Records one server entry for a drop trip. The branch depends only on whether the school is
     * already in the "drop_start" set, not on whether the entry was boarded or unboarded. A school
     * not yet in the set gets the signal 1 and board-time rows. A school in the set gets the
     * signal 2 and drop rows.
     */
    private void mark_attendace_droptime(String admissionNo, String schoolid, String checkInOutTime) {
        Cursor cursor_Attendance = null;

       String drop_string = null;
       String present_string = null;
       String absent_string = null;

        if(!isUnboardSchoolStarted(schoolid)){
        /// present, absent and drop values come from the local DB, not from the server API.

            DriverConsoleAppDAO dDB_Table_STUDENT_ATTENDANCE = new DriverConsoleAppDAO(SyncAttendanceService.this);

            try {

                dDB_Table_STUDENT_ATTENDANCE.openDB();
                cursor_Attendance = dDB_Table_STUDENT_ATTENDANCE.getDatabaseValues_STUDENT_ATTENDANCE(admissionNo);
                cursor_Attendance.moveToFirst();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // If the student has several rows, the values from the last row read are kept.
            do {

                try {
                    present_string = cursor_Attendance.getString(cursor_Attendance.getColumnIndex("STUDENT_ATTENDANCE_PRESENT")).toString();

                    absent_string = cursor_Attendance.getString(cursor_Attendance.getColumnIndex("STUDENT_ATTENDANCE_ABSENT")).toString();

                    drop_string = cursor_Attendance.getString(cursor_Attendance.getColumnIndex("STUDENT_ATTENDANCE_DROP")).toString();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } while (cursor_Attendance.moveToNext());

            if (cursor_Attendance != null) {
                cursor_Attendance.close();

            }

            dDB_Table_STUDENT_ATTENDANCE.closeDB();


            // The row is rewritten only when the stored values for present, absent and drop are
            // exactly 1,1,1 or 0,1,0. Any other combination leaves the tables untouched. The
            // completion check and broadcast below still run.
            if (present_string != null && absent_string != null && drop_string != null && ((Integer.parseInt(present_string) == 1 && Integer.parseInt(absent_string) == 1 && Integer.parseInt(drop_string) == 1)
                    || (Integer.parseInt(present_string) == 0 && Integer.parseInt(absent_string) == 1 && Integer.parseInt(drop_string) == 0))) {

                DriverConsoleAppDAO dDB_Table_SIGNAL_STATUS = new DriverConsoleAppDAO(SyncAttendanceService.this);

            /* open SIGNAL_STATUS table*/
                try {
                    dDB_Table_SIGNAL_STATUS.openDB();
                /* delete respective value in SIGNAL_STATUS table before inserting */
                    dDB_Table_SIGNAL_STATUS.delete_Row_From_STUDENT_SIGNAL_STATUS(admissionNo);
                /* insert value in SIGNAL_STATUS table*/
                    dDB_Table_SIGNAL_STATUS.insert_STUDENT_SIGNAL_STATUS(admissionNo, 1,schoolid);

                } catch (SQLException e) {

                    e.printStackTrace();
                } finally {
                /* close SIGNAL_STATUS table*/
                    dDB_Table_SIGNAL_STATUS.closeDB();
                }

            /* open STUDENT_ATTENDANCE_BOARDED table*/
                try {

                    // The same DAO object is reopened after the finally block closed it. The old
                    // attendance and boarded rows are deleted before the inserts.
                    dDB_Table_SIGNAL_STATUS.openDB();
                /* delete STUDENT_ATTENDANCE_BOARDED value using admissionno before insert*/
                    dDB_Table_SIGNAL_STATUS.delete_Row_From_Student_Attendance(admissionNo);
                    dDB_Table_SIGNAL_STATUS.delete_Row_From_Student_Boarded_Table(admissionNo);
                /* insert STUDENT_ATTENDANCE value to drop*/
                    dDB_Table_SIGNAL_STATUS.insert_STUDENT_ATTENDANCE(admissionNo,schoolid, 1, 0, 1);

                /* insert STUDENT_BOARDED value to show in pickup horizontal scroll view*/
                    dDB_Table_SIGNAL_STATUS.insert_Student_Boarded_Values(admissionNo,schoolid, getFormattedBoardedTime(checkInOutTime), getFormattedUnboardTime(checkInOutTime), "0", "0");


                } catch (SQLException e) {

                    e.printStackTrace();
                } finally {
                /* close STUDENT_ATTENDANCE_BOARDED table*/
                    dDB_Table_SIGNAL_STATUS.closeDB();
                }

            }


            /* to vertical adapter for show/hide green tick*/

            get_Student_ATTENDANCE_Details(schoolid);////check whether all students present=1 & unboard =1

            // In the drop routine, this refresh and the completion check above run even when the
            // condition skipped the rewrite.
            Intent notify__vertical_adapter_Intent = new Intent();
            notify__vertical_adapter_Intent.setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
            sendBroadcast(notify__vertical_adapter_Intent);

        }
        else {

            // The school is already in "drop_start", so the student is written with signal 2,
            // blank times and the trailing "2" values.
            DriverConsoleAppDAO dDB_Table_SIGNAL_STATUS = new DriverConsoleAppDAO(SyncAttendanceService.this);

            /* open SIGNAL_STATUS table*/
            try {
                dDB_Table_SIGNAL_STATUS.openDB();
                /* delete respective value in SIGNAL_STATUS table before inserting */
                dDB_Table_SIGNAL_STATUS.delete_Row_From_STUDENT_SIGNAL_STATUS(admissionNo);
                /* insert value in SIGNAL_STATUS table*/
                dDB_Table_SIGNAL_STATUS.insert_STUDENT_SIGNAL_STATUS(admissionNo, 2,schoolid);

            } catch (SQLException e) {

                e.printStackTrace();
            } finally {
                /* close SIGNAL_STATUS table*/
                dDB_Table_SIGNAL_STATUS.closeDB();
            }


            /* open STUDENT_ATTENDANCE_BOARDED table*/
            dDB_Table_SIGNAL_STATUS = new DriverConsoleAppDAO(SyncAttendanceService.this);

            try {
                dDB_Table_SIGNAL_STATUS.openDB();
                /* delete STUDENT_ATTENDANCE_BOARDED value using admissionno before insert*/

                dDB_Table_SIGNAL_STATUS.delete_Row_From_Student_Attendance(admissionNo);
                dDB_Table_SIGNAL_STATUS.delete_Row_From_Student_Boarded_Table(admissionNo);

                dDB_Table_SIGNAL_STATUS.insert_STUDENT_ATTENDANCE(admissionNo, schoolid, 1, 0, 2);
                dDB_Table_SIGNAL_STATUS.insert_Student_Boarded_Values(admissionNo,schoolid, "", "", "0", "2");
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                /* close STUDENT_ATTENDANCE_BOARDED table*/
                dDB_Table_SIGNAL_STATUS.closeDB();
            }


            // Only this branch checks drop completion, which can add the school to "unboard_over".
            get_Student_ATTENDANCE_Details_DROP(schoolid);///check whether all students present=1 & drop =2

            Intent notify__vertical_adapter_Intent = new Intent();
            notify__vertical_adapter_Intent.setAction("DROP_INTENT");
            sendBroadcast(notify__vertical_adapter_Intent);

            // On a drop trip, this branch also asks the listener to move to the next destination.
            if (isDropTrip()) {
                Intent notify__next_destination_call_Intent = new Intent();
                notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                sendBroadcast(notify__next_destination_call_Intent);
            }
        }


    }





    /**
     * Pickup version of the drop routine, with the same branch test and the same table writes.
     * Unlike the drop version, the completion check and its broadcasts run only when the stored
     * values passed the 1,1,1 or 0,1,0 test. It also signals the horizontal list and the next
     * destination on pickup trips.
     */
    private void mark_attendace_pickuptime(String admissionNo, String schoolid, String checkInOutTime) {
        Cursor cursor_Attendance = null;

        String drop_string = null;
        String present_string = null;
        String absent_string = null;

        Log.e("abcd", "isUnboardSchoolStarted : " + isUnboardSchoolStarted(schoolid));

        // isUnboardSchoolStarted is called twice, once for the log and once here. Each call reads
        // the preference again.
        if(!isUnboardSchoolStarted(schoolid)) {

            /// present, absent and drop values come from the local DB, not from the server API.

            DriverConsoleAppDAO dDB_Table_STUDENT_ATTENDANCE = new DriverConsoleAppDAO(SyncAttendanceService.this);

            try {

                dDB_Table_STUDENT_ATTENDANCE.openDB();
                cursor_Attendance = dDB_Table_STUDENT_ATTENDANCE.getDatabaseValues_STUDENT_ATTENDANCE(admissionNo);
                cursor_Attendance.moveToFirst();

            } catch (Exception e) {
                e.printStackTrace();
            }

            do {

                try {
                    present_string = cursor_Attendance.getString(cursor_Attendance.getColumnIndex("STUDENT_ATTENDANCE_PRESENT")).toString();

                    absent_string = cursor_Attendance.getString(cursor_Attendance.getColumnIndex("STUDENT_ATTENDANCE_ABSENT")).toString();

                    drop_string = cursor_Attendance.getString(cursor_Attendance.getColumnIndex("STUDENT_ATTENDANCE_DROP")).toString();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } while (cursor_Attendance.moveToNext());

            if (cursor_Attendance != null) {
                cursor_Attendance.close();

            }

            dDB_Table_STUDENT_ATTENDANCE.closeDB();


            // This is the same stored-value test as in the drop routine.
            if (present_string != null && absent_string != null && drop_string != null && ((Integer.parseInt(present_string) == 1 && Integer.parseInt(absent_string) == 1 && Integer.parseInt(drop_string) == 1)
                    || (Integer.parseInt(present_string) == 0 && Integer.parseInt(absent_string) == 1 && Integer.parseInt(drop_string) == 0))) {

                DriverConsoleAppDAO dDB_Table_SIGNAL_STATUS = new DriverConsoleAppDAO(SyncAttendanceService.this);

                /* open SIGNAL_STATUS table*/
                try {

                    dDB_Table_SIGNAL_STATUS.openDB();
                /* delete respective value in SIGNAL_STATUS table before inserting */
                    dDB_Table_SIGNAL_STATUS.delete_Row_From_STUDENT_SIGNAL_STATUS(admissionNo);
                /* insert value in SIGNAL_STATUS table*/
                    dDB_Table_SIGNAL_STATUS.insert_STUDENT_SIGNAL_STATUS(admissionNo, 1, schoolid);

                } catch (SQLException e) {

                    e.printStackTrace();
                } finally {
                    /* close SIGNAL_STATUS table*/
                    dDB_Table_SIGNAL_STATUS.closeDB();
                }


                /* open STUDENT_ATTENDANCE_BOARDED table*/
                try {

                    dDB_Table_SIGNAL_STATUS.openDB();
                /* delete STUDENT_ATTENDANCE_BOARDED value using admissionno before insert*/
                    dDB_Table_SIGNAL_STATUS.delete_Row_From_Student_Attendance(admissionNo);
                    dDB_Table_SIGNAL_STATUS.delete_Row_From_Student_Boarded_Table(admissionNo);

                /* insert STUDENT_ATTENDANCE value to drop*/
                    dDB_Table_SIGNAL_STATUS.insert_STUDENT_ATTENDANCE(admissionNo, schoolid, 1, 0, 1);

                /* insert STUDENT_BOARDED value to show in pickup horizontal scroll view*/
                    Log.e("abc", "BoardTime : " + getFormattedBoardedTime(checkInOutTime));
                    Log.e("abc", "BoardTime+3 minutes : " + getFormattedUnboardTime(checkInOutTime));
                    // The catch here is Exception, so a time format failure is also caught. The
                    // drop routine catches only SQLException at this point.
                    dDB_Table_SIGNAL_STATUS.insert_Student_Boarded_Values(admissionNo, schoolid, getFormattedBoardedTime(checkInOutTime), getFormattedUnboardTime(checkInOutTime), "0", "0");

                } catch (Exception e) {

                    e.printStackTrace();
                } finally {
                    /* close STUDENT_ATTENDANCE_BOARDED table*/
                    dDB_Table_SIGNAL_STATUS.closeDB();
                }

                get_Student_ATTENDANCE_Details(schoolid);////check whether all students present=1 & unboard =1

                Intent notify__vertical_adapter_Intent = new Intent();
                notify__vertical_adapter_Intent.setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                sendBroadcast(notify__vertical_adapter_Intent);

                /* to adapter for show/hide green tick*/
                String strTripstatus = "";

                strTripstatus = new SharedPreference().GetString("tripstatus", this);
                Log.v("TripStatus", "" + strTripstatus);

                // Trip status is read again here. The case-insensitive pickup test matches
                // isPickupTrip.
                if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
                    Intent notify_horizontal_adapter_Intent = new Intent();
                    notify_horizontal_adapter_Intent.setAction("NOTIFY_H_LIST_ADAPTER");
                    sendBroadcast(notify_horizontal_adapter_Intent);

                    Intent notify__next_destination_call_Intent = new Intent();
                    notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                    sendBroadcast(notify__next_destination_call_Intent);
                }

            }


        }
        else {

            // This is identical to the drop routine's branch for schools in "drop_start". It
            // writes signal 2 and drop rows, checks drop completion and sends DROP_INTENT.
            DriverConsoleAppDAO dDB_Table_SIGNAL_STATUS = new DriverConsoleAppDAO(SyncAttendanceService.this);

            /* open SIGNAL_STATUS table*/
            try {
                dDB_Table_SIGNAL_STATUS.openDB();
                /* delete respective value in SIGNAL_STATUS table before inserting */
                dDB_Table_SIGNAL_STATUS.delete_Row_From_STUDENT_SIGNAL_STATUS(admissionNo);
                /* insert value in SIGNAL_STATUS table*/
                dDB_Table_SIGNAL_STATUS.insert_STUDENT_SIGNAL_STATUS(admissionNo, 2,schoolid);

            } catch (SQLException e) {

                e.printStackTrace();
            } finally {
                /* close SIGNAL_STATUS table*/
                dDB_Table_SIGNAL_STATUS.closeDB();
            }


            /* open STUDENT_ATTENDANCE_BOARDED table*/
            dDB_Table_SIGNAL_STATUS = new DriverConsoleAppDAO(SyncAttendanceService.this);

            try {
                dDB_Table_SIGNAL_STATUS.openDB();
                /* delete STUDENT_ATTENDANCE_BOARDED value using admissionno before insert*/

                dDB_Table_SIGNAL_STATUS.delete_Row_From_Student_Attendance(admissionNo);
                dDB_Table_SIGNAL_STATUS.delete_Row_From_Student_Boarded_Table(admissionNo);

                dDB_Table_SIGNAL_STATUS.insert_STUDENT_ATTENDANCE(admissionNo,schoolid, 1, 0, 2);
                dDB_Table_SIGNAL_STATUS.insert_Student_Boarded_Values(admissionNo,schoolid, "", "", "0", "2");
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                /* close STUDENT_ATTENDANCE_BOARDED table*/
                dDB_Table_SIGNAL_STATUS.closeDB();
            }


            get_Student_ATTENDANCE_Details_DROP(schoolid);///check whether all students present=1 & drop =2

            Intent notify__vertical_adapter_Intent = new Intent();
            notify__vertical_adapter_Intent.setAction("DROP_INTENT");
            sendBroadcast(notify__vertical_adapter_Intent);

            if (isDropTrip()) {
                Intent notify__next_destination_call_Intent = new Intent();
                notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                sendBroadcast(notify__next_destination_call_Intent);
            }
        }

    }


    /**
     * Decides whether a school's drop stage is finished. That is true when no row is present (1)
     * with a drop value other than 2. The school is then saved to "unboard_over" and a broadcast
     * hides the unboard controls.
     */
    private void get_Student_ATTENDANCE_Details_DROP(String schoolId){
        ArrayList<String> drop_ArrayList = new ArrayList<String>();
        ArrayList<String> present_ArrayList = new ArrayList<String>();
        ArrayList<String> admission_ArrayList = new ArrayList<String>();

        String drop_string_anj = null;
        String present_string_anj = null;
        String admSchoolId = schoolId;

        Cursor cursor_Attendance = null;

        DriverConsoleAppDAO dDB = new DriverConsoleAppDAO(this);
        try {
            dDB.openDB();
            cursor_Attendance = dDB.getDatabase_Column_Values_STUDENT_ATTENDANCE(admSchoolId);
            cursor_Attendance.moveToFirst();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // On an empty cursor, getString throws inside the inner catch before anything is added.
        // The lists stay empty.
        do{
            try{
                drop_string_anj = cursor_Attendance.getString(cursor_Attendance.getColumnIndex("STUDENT_ATTENDANCE_DROP")).toString();

                drop_ArrayList.add(drop_string_anj);

                present_string_anj = cursor_Attendance.getString(cursor_Attendance.getColumnIndex("STUDENT_ATTENDANCE_PRESENT")).toString();
                present_ArrayList.add(present_string_anj);

                String admissionNo_anj = cursor_Attendance.getString(cursor_Attendance.getColumnIndex("STUDENT_ATTENDANCE_ADMISSION_NUMBER")).toString();
                admission_ArrayList.add(admissionNo_anj);

            }catch (Exception e){
                e.printStackTrace();
            }

        }while (cursor_Attendance.moveToNext());

        if (cursor_Attendance != null) {
            cursor_Attendance.close();

        }

        dDB.closeDB();



        // Example: rows (present 1, drop 2) and (present 0, drop 0) leave count1 at 0, so the
        // stage is finished. Any row (1, drop 1) sets it to 1. Empty lists also leave it at 0, so
        // a school with no rows counts as finished.
        int count1 = 0;

        for (int i = 0; i < present_ArrayList.size(); i++) {
            if (Integer.parseInt(present_ArrayList.get(i)) == 1 && Integer.parseInt(drop_ArrayList.get(i)) != 2) {
                count1 = 1;
            }
        }

        if (count1 == 0) {


            SharedPreference pref = new SharedPreference();
            pref.SetString("school_id", schoolId, SyncAttendanceService.this);

            // Adding and saving only on first sight keeps each school id once in the in-memory set
            // and its persisted copy.
            if(!StringConstants.unboardCompletedSchoolId.contains(schoolId)){
                StringConstants.unboardCompletedSchoolId.add(schoolId);
                new SharedPreference().SetStringSet("unboard_over", StringConstants.unboardCompletedSchoolId, SyncAttendanceService.this);
            }

            Intent notify__vertical_adapter_Intent2 = new Intent();
            notify__vertical_adapter_Intent2.setAction("MAKE_UNBOARD_ALL_INVISIBLE");
            sendBroadcast(notify__vertical_adapter_Intent2);

        }

    }


    /**
     * Decides whether a school's boarding stage is finished. That is true when no row has both
     * present and absent equal to 1. The school is then added to "drop_start", which
     * isUnboardSchoolStarted reads, and the unboard controls are shown.
     */
    private void get_Student_ATTENDANCE_Details(String schoolId){
        ArrayList<String> present_ArrayList = new ArrayList<String>();
        ArrayList<String> absent_ArrayList = new ArrayList<String>();

        String present_string = null;
        String absent_string = null;
        String admSchoolID = schoolId;

        Cursor cursor_Attendance=null;

        DriverConsoleAppDAO dDB = new DriverConsoleAppDAO(this);
        try {
            dDB.openDB();
            cursor_Attendance = dDB.getDatabase_Column_Values_STUDENT_ATTENDANCE(admSchoolID);
            cursor_Attendance.moveToFirst();

        }
        catch (Exception e){
            e.printStackTrace();
        }

        try{
            do {
                try {
                    present_string = cursor_Attendance.getString(cursor_Attendance.getColumnIndex("STUDENT_ATTENDANCE_PRESENT")).toString();
                    present_ArrayList.add(present_string);

                    absent_string = cursor_Attendance.getString(cursor_Attendance.getColumnIndex("STUDENT_ATTENDANCE_ABSENT")).toString();
                    absent_ArrayList.add(absent_string);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            while (cursor_Attendance.moveToNext());

            if (cursor_Attendance != null) {
                cursor_Attendance.close();

            }

            dDB.closeDB();
        }
        catch (Exception e){
            e.printStackTrace();

        }


        int count = 0;

        for (int i = 0; i < present_ArrayList.size(); i++) {
            // Example: rows (present 1, absent 1) and (1, 0) give count 1, so the stage is not
            // finished. Once no row is (1, 1), count stays 0. Empty lists also leave 0.
            if (Integer.parseInt(present_ArrayList.get(i)) == 1 && Integer.parseInt(absent_ArrayList.get(i)) == 1) {
                count = 1;
            }
        }

        // After this, isUnboardSchoolStarted returns true for the school. Later syncs for it then
        // take the signal 2 branch in both marking routines.
        if (count == 0) {
            SharedPreference pref = new SharedPreference();
            pref.SetString("school_id", schoolId, SyncAttendanceService.this);

            if(!StringConstants.dropSchoolId.contains(schoolId)){
                StringConstants.dropSchoolId.add(schoolId);
                new SharedPreference().SetStringSet("drop_start", StringConstants.dropSchoolId, SyncAttendanceService.this);
            }

            Intent notify__vertical_adapter_Intent2 = new Intent();
            notify__vertical_adapter_Intent2.setAction("MAKE_UNBOARD_ALL_VISIBLE");
            sendBroadcast(notify__vertical_adapter_Intent2);

        }
    }


    /**
     * Returns true only when the persisted "drop_start" set exists, is non-empty and contains the
     * id. An unsaved set or an unknown id gives false.
     */
    public boolean isUnboardSchoolStarted(String schoolId){

        Set<String> boardCompetedSchools = new SharedPreference().GetStringSet("drop_start", this);

        if(boardCompetedSchools!=null){

            if(boardCompetedSchools.size()>0){

                if(boardCompetedSchools.contains(schoolId)){

                    return true;

                }

            }

        }

        return false;

    }

    /**
     * Compares the trip status preference with "pickup", ignoring case. The preference is read
     * again on every call.
     */
    public boolean isPickupTrip(){

        return new SharedPreference().GetString("tripstatus", this).toUpperCase().equals("pickup".toUpperCase());

    }

    /**
     * Compares the trip status preference with "drop", ignoring case. A status that is neither
     * makes both this and isPickupTrip false.
     */
    public boolean isDropTrip(){

        return new SharedPreference().GetString("tripstatus", this).toUpperCase().equals("drop".toUpperCase());

    }


    /**
     * Cuts an HH:mm:ss time to HH:mm, for example "14:05:59" to "14:05". If parsing fails, date
     * stays null and the format call throws to the caller.
     */
    public String getFormattedBoardedTime(String time){

        Date date = null;
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");

        try {
            date = df.parse(time);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);

    }

    /**
     * Parses HH:mm:ss, adds three minutes and returns HH:mm. Seconds are dropped after the
     * addition.
     */
    public String getFormattedUnboardTime(String time){

        Date date = null;
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");

        try {
            date = df.parse(time);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The parsed date has only time fields, so the addition can pass midnight. For example,
        // "23:58:10" gives "00:01".
        cal.add(Calendar.MINUTE, 3);

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(cal.getTime());

    }

}
