/*
 * Lets the attendant search students on the server by a typed key and add a chosen one to the
 * selected trip's manifest. On creation it reads the cached student-details response for the
 * selected trip from the local database and wires the clear, back, search, text-watch and
 * list-click handlers. A search runs SearchStudentAsyncTask, which posts a JSON body and parses
 * the reply in addRowElements, dropping students whose admission number already appears in the
 * cached response. Tapping a row asks for confirmation and replaces the container with
 * StudentDetails_New, passing the student's fields as arguments. The back key leads to
 * NotificationFragment or StudentDetails_New depending on the redirection argument, until a
 * finished search installs a key listener that always goes to StudentDetails_New.
 */
package com.torvobex.attendant.fragments;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.R;
import com.torvobex.attendant.adapters.SearchStudentAdapter;
import com.torvobex.attendant.constants.JsonConstants;
import com.torvobex.attendant.constants.StringConstants;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.modelclasses.SearchStudentList;
import com.torvobex.attendant.storage.FileStorage;
import com.torvobex.attendant.storage.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchStudentFragment  extends Fragment{

    EditText searchEdt;
    ListView searchStudentListView;
    ImageView searchBtn;
    Button backBtn, clearEdittextBtn;
    /**
     * Raw reply of the latest search, assigned in onPostExecute before it is parsed; null when the
     * request failed.
     */
    String searchResult = null;
    Context context;
    /**
     * Rows shown after a successful search. The row-click handler indexes this field by list
     * position, so it must stay the same list the current adapter was built from.
     */
    List<SearchStudentList> searchStudentLists;
    ArrayList<String> studentAdmissionList;
    /**
     * message holds the server's text from the latest failed search, read by the toast runnable;
     * className holds the top activity's class name found in onCreateView.
     */
    String message, className;
    View searchView;
    /**
     * STUDENT_DETAILS_RESPONSE text from the last cursor row read for the selected trip; stays
     * null when no row could be read, and then no search result is filtered out.
     */
    String student_Details_Response = null;
    String characterEdt = null;
    /**
     * Taken from the fragment arguments; stays false when no arguments were given, and then the
     * back key returns to StudentDetails_New.
     */
    boolean redirection = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        searchView = inflater.inflate(R.layout.fragment_search_student, container, false);

        context = getActivity();
        // getRunningTasks(1) returns at most one task, the one in front, so get(0) reads the
        // activity currently on top.
        ActivityManager am = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        className = cn.getClassName();

        // getArguments() returns null when the fragment was created without a bundle; the
        // exception that follows is caught, leaving redirection false.
        try {
            redirection = getArguments().getBoolean("redirection");
            Log.v("redirection_search", ""+ redirection);
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchEdt = (EditText) searchView.findViewById(R.id.editText_search);
        clearEdittextBtn = (Button) searchView.findViewById(R.id.clear_edittext_btn);

        // add button listener
        backBtn = (Button) searchView.findViewById(R.id.search_back_btn);
        // The back button always returns to StudentDetails_New, whatever the redirection argument
        // holds.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new StudentDetails_New();

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container_body, fragment);
                fragmentTransaction.commit();

            }
        });

        searchBtn = (ImageView) searchView.findViewById(R.id.search_btn);

        // Clearing the text fires the text watcher synchronously, which makes the button
        // INVISIBLE, and the next line then sets it GONE. The view gets a fresh empty list, while
        // the searchStudentLists field keeps its old rows, which no longer show.
        clearEdittextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdt.getText().clear();
                v.setVisibility(View.GONE);
                List<SearchStudentList> searchStudentLists = new ArrayList<>();
                final SearchStudentAdapter searchStudentAdapter = new SearchStudentAdapter(context, R.layout.fragment_search_student, searchStudentLists);
                searchStudentListView.setAdapter(searchStudentAdapter);

            }
        });

        // The list view must be found before ListItemClickCall runs, since that call attaches the
        // click listener to it. The cached response must be read before any search, because
        // addRowElements filters against it.
        searchStudentListView = (ListView) searchView.findViewById(R.id.listView_search_student_list);
        studentAdmissionList = new ArrayList<>();
        // The trip id comes from shared preferences; the cursor is passed in as null and is
        // assigned inside fetch_student_details.
        int trip_Id = new SharedPreference().GetInt("selectedtripid", context);
        Cursor cursor = null;
        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(getActivity());
        fetch_student_details(d_ConsoleAppDAO, cursor, trip_Id);
        ListItemClickCall();

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the field of the same name, so the field stays null.
                String characterEdt = searchEdt.getText().toString();
                Log.v("characterEdt", ""+ characterEdt);

                // A network check comes first, then a minimum of three characters: "ab" empties
                // the list and shows the three-character hint, while "abc" starts a search.
                if (FileStorage.isOnline(context)) {
                    if (characterEdt != null && characterEdt.length() >= 3) {
                        new SearchStudentAsyncTask(characterEdt).execute();
                    } else {
                        List<SearchStudentList> searchStudentLists = new ArrayList<>();
                        final SearchStudentAdapter searchStudentAdapter = new SearchStudentAdapter(context, R.layout.fragment_search_student, searchStudentLists);
                        searchStudentListView.setAdapter(searchStudentAdapter);
                        Toast.makeText(context, getString(R.string.enter_atleast_3_characters), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, ""+ getResources().getString(R.string.check_network_connection), Toast.LENGTH_SHORT).show();
                }

                // Posted on every tap, even when no task was started, so a progress dialog still
                // showing is stopped after 15000 ms. This matches the request's connection
                // timeout.
                android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            FileStorage.stopProgressDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 15000); // Millisecond

            }
        });

        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.v("onTextChanged", ""+s);
                // The clear button shows whenever there is any text and hides as soon as it is
                // empty, whether typed away or cleared.
                if (s != null && s.length() > 0) {
                    clearEdittextBtn.setVisibility(View.VISIBLE);
                } else {
                    clearEdittextBtn.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return searchView;


    }

    /** Enables the options menu for the Action Bar */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment would not receive onPrepareOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    /**
     * Method to set visibility/Hide the Menu items
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Shows the fragment's own refresh item and hides the activity's item while this fragment
        // is visible.
        menu.findItem(R.id.fragment_action_settings).setVisible(true);
        menu.findItem(R.id.activity_action_settings).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }


    /** On Menu item clicked */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            // Refresh repeats the search with the current text. A key shorter than three
            // characters empties the list and shows no_data rather than the three-character hint,
            // and being offline shows refresh_failed.
            case R.id.fragment_action_settings:
                if (FileStorage.isOnline(context)) {
                    try {
                        String characterEdt = searchEdt.getText().toString();
                        Log.v("characterEdt", "" + characterEdt);

                        if (characterEdt != null && characterEdt.length() >= 3) {
                            new SearchStudentAsyncTask(characterEdt).execute();
                        } else if (characterEdt != null && characterEdt.length() < 3) {
                            List<SearchStudentList> searchStudentLists = new ArrayList<>();
                            final SearchStudentAdapter searchStudentAdapter = new SearchStudentAdapter(context, R.layout.fragment_search_student, searchStudentLists);
                            searchStudentListView.setAdapter(searchStudentAdapter);
                            Toast.makeText(context, getString(R.string.no_data), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, getString(R.string.refresh_failed), Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, getString(R.string.refresh_failed), Toast.LENGTH_LONG).show();
                }
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        // Returning true marks the refresh item as handled; every other item goes to the
        // superclass.
        return true;
    }



    /**
     * A new instance is created for each search and executed without parameters; the key arrives
     * through the constructor instead.
     */
    private class SearchStudentAsyncTask extends AsyncTask<String, String, String> {
        String searchKey;

        public SearchStudentAsyncTask(CharSequence s) {
            this.searchKey = s.toString();

        }

        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog started here is stopped in onPostExecute, or by the 15-second handler
            // posted from the search button.
            FileStorage.startProgressDialog(context, context.getResources().getString(R.string.searching_text));
        }

        /**
         * Runs on a worker thread and returns null when the request fails, which onPostExecute
         * then turns into the try-later toast.
         */
        protected String doInBackground(String... strparams) {
            Log.v("doInBackground!!!","doInBackground");
            String get_Responce = post_Data_Get_Response();

            return get_Responce;
        }

        /**
         * Builds the request from shared-preference values: language, customer id, api key and the
         * vehicle IMEI. trip_id is added only when StringConstants.selectedTripIdList holds
         * entries, and any exception returns whatever keys were already put.
         */
        private JSONObject GetInputParameter() {
            JSONObject json = new JSONObject();
            JSONArray jsonArray;
            String imeiVehicle = new SharedPreference().GetString("vehicleIMEI", context);
            try {
                JsonConstants j_Constants = new JsonConstants();
                json.put("language", new SharedPreference().GetString("lang_Code", context));
                json.put(j_Constants.CUSTOMER_ID, new SharedPreference().GetString("customerid", context));
                json.put(j_Constants.API_KEY, new SharedPreference().GetString("apikey", context));
                json.put(j_Constants.IMEI, imeiVehicle);
                if (!StringConstants.selectedTripIdList.isEmpty()) {
                    jsonArray = new JSONArray(StringConstants.selectedTripIdList);
                    json.put("trip_id", jsonArray);
                }
                json.put("search_key", searchKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }


        private String GetURL() {
            UrlContainer url_Container = new UrlContainer();
            String URL = url_Container.search_student_url;
            return URL;
        }



        /**
         * Only a connection timeout of 15000 ms is set. The same JSON is sent both as a "json"
         * header and as the UTF-8 body. Any exception, including a network failure, is caught, and
         * null is returned.
         */
        private String post_Data_Get_Response() {
            String searchList_response = null;
            try {
                String URL = GetURL();

                Log.v("search_student_url", ""+URL);

                HttpClient client = new DefaultHttpClient();
                HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);  // Timeout Limit

                JSONObject json = GetInputParameter();
                HttpPost post = new HttpPost(URL);

                post.setHeader("json", json.toString());
                StringEntity se = new StringEntity(json.toString(), "UTF-8");
                se.setContentType("application/json");
                post.setEntity(se);
                HttpResponse response = client.execute(post);

                searchList_response = EntityUtils.toString(response.getEntity());
                Log.v("search_student_response", searchList_response);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            return searchList_response;
        }

        /**
         * Runs on the main thread. A null reply makes new JSONObject throw, so the catch stops the
         * dialog and shows the try-later toast. A reply with result false shows the server message
         * and empties the list.
         */
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            searchResult = s;
            try {
                JSONObject j_Object = new JSONObject(searchResult);
                boolean result = j_Object.getBoolean("result");
                message = j_Object.getString("message");

                /**
                 * if result = true  addRowElement function call
                 */
                if (result) {
                    addRowElements(j_Object);
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                        }
                    });
                    List<SearchStudentList> searchStudentLists = new ArrayList<>();
                    final SearchStudentAdapter searchStudentAdapter = new SearchStudentAdapter(context, R.layout.fragment_search_student, searchStudentLists);
                    searchStudentListView.setAdapter(searchStudentAdapter);
                }
            } catch (Exception e) {
                FileStorage.stopProgressDialog();
                Toast.makeText(context, "" +context.getResources().getString(R.string.pls_try_after_sometimes), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            // Reached after both the normal path and the catch, so the dialog is stopped even if
            // the catch already stopped it.
            FileStorage.stopProgressDialog();

            // Replaces the key listener set in onActivityCreated. This one consumes every key
            // event and, on back, always opens StudentDetails_New, ignoring redirection.
            try {
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
                searchView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                Fragment fragment = new StudentDetails_New();

                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.replace(R.id.container_body, fragment);
                                fragmentTransaction.commit();
                            }
                        }
                        return true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }




    /**
     * Focus is requested so key events reach searchView's listener. Back goes to
     * NotificationFragment when redirection is true, otherwise to StudentDetails_New. Other keys
     * return false, so they pass on.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        searchView.setFocusableInTouchMode(true);
        searchView.requestFocus();
        Log.v("Back_pressed", "Back_pressed");
        searchView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (redirection) {
                            Fragment fragment = new NotificationFragment();

                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.container_body, fragment);
                            fragmentTransaction.commit();

                        } else {
                            Log.v("trip_class", "backpressed");

                            Fragment fragment = new StudentDetails_New();

                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.container_body, fragment);
                            fragmentTransaction.commit();

                        }
                        return true;
                    }

                }
                return false;
            }
        });

    }


    /**
     * Opens the database and reads the rows stored for the trip. Each row overwrites
     * student_Details_Response, so with several rows only the last row's value is kept. With no
     * rows, moveToFirst fails and getString throws, the exception is caught and the field stays
     * null; the database is closed at the end.
     */
    private void fetch_student_details(DriverConsoleAppDAO d_ConsoleAppDAO, Cursor cursor, int trip_Id) {
        try {

            d_ConsoleAppDAO.openDB();
            cursor = d_ConsoleAppDAO.getDatabaseValues_STUDENT_DETAIL(trip_Id);
            cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }

        do {
            try {
                student_Details_Response = cursor.getString(cursor.getColumnIndex("STUDENT_DETAILS_RESPONSE")).toString();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (cursor.moveToNext());

        if (cursor != null)
            cursor.close();

        d_ConsoleAppDAO.closeDB();
    }



    /**
     * Rebuilds searchStudentLists from the reply's "list" array. Every listed key must be present,
     * because getString throws on a missing key; that exception is caught, shows the no-student
     * toast and skips setAdapter, so the previous rows stay.
     */
    private void addRowElements(JSONObject result) {
        try {
            JSONArray jsonArray = result.getJSONArray("list");
            int listLength = jsonArray.length();
            searchStudentLists = new ArrayList<SearchStudentList>();
            JSONObject json_Sub_Object;
            // When the server returns an empty list, no toast is shown; the list view gets the
            // empty list, so no row of an older search stays to be tapped.
            if (listLength > 0) {

                for (int i = 0; i < listLength; i++) {
                    json_Sub_Object = jsonArray.getJSONObject(i);
                    String photo = json_Sub_Object.getString("student_profilepicture");
                    String student_Name = json_Sub_Object.getString("student_name");
                    String student_Class = json_Sub_Object.getString("student_class");
                    String student_Phone = json_Sub_Object.getString("student_mobile");
                    String student_Address = json_Sub_Object.getString("student_address");

                    String student_Pickup_or_drop_Point = json_Sub_Object.getString("pickup_point_name");
                    String student_Admission = json_Sub_Object.getString("student_admission_num");
                    String student_Parent_Id = json_Sub_Object.getString("student_father_id");
                    String pickUpId = json_Sub_Object.getString("pickup_point_id");
                    String vehicle_Id = json_Sub_Object.getString("vehicle_id");
                    String pickup_point_latitude = json_Sub_Object.getString("pickup_point_latitude");
                    String pickup_point_longitude = json_Sub_Object.getString("pickup_point_longitude");
                    String student_DOB = json_Sub_Object.getString("student_dob");
                    String studentPickUpPriority = json_Sub_Object.getString("pickup_point_priority");
                    String studentMifareId = json_Sub_Object.getString("student_mifare_card_id");
                    String student_id = json_Sub_Object.getString("student_id");
                    String schoolName = json_Sub_Object.getString("school_name");
                    String schoolLattitude = json_Sub_Object.getString("school_latitude");
                    String schoolLongitude = json_Sub_Object.getString("school_longitude");


                    SearchStudentList listRowItem = new SearchStudentList(photo, student_Name, student_Class, student_Phone, student_Address,
                            student_Pickup_or_drop_Point, student_Admission, student_Parent_Id, pickUpId, vehicle_Id, pickup_point_latitude,
                            pickup_point_longitude, student_DOB, studentPickUpPriority, studentMifareId, student_id,
                            schoolName, schoolLattitude, schoolLongitude);
                    // The constructor takes no route name or school id; StudentDetails_New adds the student only with a route name,
                    // and every later build of the list reads each record's school_id.
                    listRowItem.setStudentRouteName(json_Sub_Object.getString("route_name"));
                    listRowItem.setSchoolId(json_Sub_Object.getString("school_id"));
                    searchStudentLists.add(listRowItem);

                }

                /**
                 * check json String has value or not
                 *
                 */
                if (student_Details_Response != null && student_Details_Response.length() > 0) {
                    JSONObject jsonObject = new JSONObject(student_Details_Response);
                    JSONArray jsonList = jsonObject.getJSONArray("list");
                    if (jsonList.length() > 0) {
                        for (int i = 0; i < searchStudentLists.size(); i++) {
                            if (checkExist(jsonList, searchStudentLists.get(i).get_Admission_Number())) {
                                searchStudentLists.remove(i);
                                i = -1;
                            }
                        }
                    }
                }
                // Reached when every result was already in the cached list, for instance when each
                // matched student is already on the trip.
                if (searchStudentLists.size() == 0) {
                    Toast.makeText(context,""+context.getResources().getString(R.string.no_student_in_search_key),Toast.LENGTH_SHORT).show();
                }
            }
            setAdapter();
        } catch (Exception e) {
            Toast.makeText(context,""+context.getResources().getString(R.string.no_student_in_search_key),Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }


    /**
     * Linear scan of the cached list. Entries without student_admission_num are skipped. A null
     * AdmissionNo can never match, and the exception it throws is caught, so the method returns
     * false.
     */
    private boolean checkExist(JSONArray jsonList, String AdmissionNo) {
        boolean bln = false;
        try {
            for (int i = 0; i < jsonList.length(); i++) {
                if (jsonList.getJSONObject(i).has("student_admission_num") && AdmissionNo.equals(jsonList.getJSONObject(i).getString("student_admission_num"))) {
                    bln = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bln;
    }



    /**
     * Builds a new adapter over the searchStudentLists field, the same list the click handler
     * indexes by position.
     */
    private void setAdapter() {
        final SearchStudentAdapter searchStudentAdapter = new SearchStudentAdapter(context, R.layout.fragment_search_student, searchStudentLists);
        searchStudentListView.setAdapter(searchStudentAdapter);


    }

    /**
     * Attached once in onCreateView; the handler reads searchStudentLists when a row is tapped, so
     * it always sees the rows of the latest search.
     */
    private void ListItemClickCall() {
        Log.v("ListItemClickCall", "ListItemClickCall");
        searchStudentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The tapped row turns blue while the dialog is open, and either button sets it
                // back to white.
                view.setBackgroundResource(R.color.Blue);
                final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle(context.getResources().getString(R.string.TSB_Attendant));
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                // Touching outside the dialog does not close it, so the choice is made with one of
                // its buttons.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setMessage(context.getResources().getString(R.string.Add_student_in_manifest));
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.YES), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view.setBackgroundResource(R.color.White);
                        Fragment fragment = new StudentDetails_New();


                        // Copies each field of the chosen row into the bundle under fixed keys,
                        // and adds is_new_student as true for StudentDetails_New.
                        Bundle args = new Bundle();
                        args.putString("student_name", searchStudentLists.get(position).getname());
                        args.putString("student_class", searchStudentLists.get(position).get_Class());
                        args.putString("student_address", searchStudentLists.get(position).get_Address());
                        args.putString("student_phone", searchStudentLists.get(position).get_Phone());
                        args.putString("student_photo", searchStudentLists.get(position).get_Photo());
                        args.putString("student_admission_no", searchStudentLists.get(position).get_Admission_Number());
                        args.putString("student_father_id", searchStudentLists.get(position).get_StudentParentId());
                        args.putString("student_pickup_lat", searchStudentLists.get(position).getPickup_point_Latitude());
                        args.putString("student_pickup_lon", searchStudentLists.get(position).getPickup_point_Longitude());
                        args.putString("student_dob", searchStudentLists.get(position).getStudent_DOB());
                        args.putString("vehicle_id", searchStudentLists.get(position).getvehicleId());

                        args.putString("student_pickupId", searchStudentLists.get(position).getpickUpPointId());
                        args.putString("student_pickup_point_name", searchStudentLists.get(position).get_Pickup());
                        args.putString("pickup_point_priority", searchStudentLists.get(position).getStudentPickUpPriority());
                        args.putString("route_name", searchStudentLists.get(position).getStudentRouteName());
                        args.putString("student_mifare_card_id", searchStudentLists.get(position).getStudentMifareId());
                        args.putString("student_id", searchStudentLists.get(position).getStudentId());
                        args.putString("school_id", searchStudentLists.get(position).getSchoolId());
                        args.putString("school_name", searchStudentLists.get(position).getSchoolName());
                        args.putString("school_lattitude", searchStudentLists.get(position).getSchoolLattitude());
                        args.putString("school_longitude", searchStudentLists.get(position).getSchoolLongitude());
                        args.putBoolean("is_new_student", true);
                        if (fragment != null) {
                            fragment.setArguments(args);
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.container_body, fragment);
                            fragmentTransaction.commit();
                        }


                    }
                });

                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.NO), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view.setBackgroundResource(R.color.White);
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();

            }
        });
    }

}
