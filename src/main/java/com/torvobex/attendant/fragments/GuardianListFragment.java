/*
 * Shows the guardian list for the parent id kept in shared preferences. onCreateView inflates the
 * popup and reads the id. When an id is stored and the device is online, it starts
 * GuardianList_AsyncTask, and the refresh menu item starts the same task again. The task builds a
 * JSON body from the stored language, customer id, API key and parent id, and posts it in the
 * background. Back on the UI thread it hands a successful reply to FetchParentDetails, which fills
 * the ListView through GuardianListAdapter. The inner task reads the outer context field that
 * onCreateView sets and writes the outer message field.
 */
package com.torvobex.attendant.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.torvobex.attendant.R;
import com.torvobex.attendant.adapters.GuardianListAdapter;
import com.torvobex.attendant.constants.JsonConstants;
import com.torvobex.attendant.constants.ServiceConstants;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.modelclasses.AddGaurdianDetails;
import com.torvobex.attendant.storage.FileStorage;
import com.torvobex.attendant.storage.SharedPreference;

import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class GuardianListFragment extends Fragment{

    /*Initializing members*/
    AddGaurdianDetails[] addGaurdianDetail;
    Button backBtn;
    /**
     * Replaced in onCreateView with the container's context; the task's toast path later casts it
     * to Activity.
     */
    Context context = getActivity();
    /**
     * Read from the "ParentId" preference; both the text "null" and an empty string count as no
     * parent.
     */
    String parentId;
    View guardianView;
    String message = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because the refresh menu item passes this same view to a new task.
        guardianView = inflater.inflate(R.layout.popup_parent_list, container, false);

        // Depends on a non-null container, since its context is taken here.
        context = container.getContext();
        parentId = new SharedPreference().GetString("ParentId", context);
        //if popup back Button is pressed
        ImageView backBtn = (ImageView) guardianView.findViewById(R.id.parent_btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving the popup pops the activity's fragment back stack.
                getActivity().getFragmentManager().popBackStack();
            }
        });


        //if parent id is present fetch parent details else show a message
        if (parentId.equals("null") || parentId.equals("")) {
            Toast.makeText(context, getResources().getString(R.string.parent_details_not_available), Toast.LENGTH_SHORT).show();
        } else {
            // A new task is built for each request because an AsyncTask instance can only be
            // executed once; the catch keeps a failure to start it from breaking view creation.
            try {
                //Check for internet connection
                if (FileStorage.isOnline(context)) {
                    //if internet is available send request to server for fetching parent details
                    new GuardianList_AsyncTask(ServiceConstants.PARENT_LIST, guardianView, context).execute();
                } else {
                    Toast.makeText(context, getResources().getString(R.string.check_network_connection), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return guardianView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework would not call onPrepareOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Shows the fragment's refresh item and hides the activity's own item while this screen is
        // up; both ids must exist in the menu or findItem returns null and the call throws.
        MenuItem item = menu.findItem(R.id.fragment_action_settings);
        item.setVisible(true);

        MenuItem item_activity = menu.findItem(R.id.activity_action_settings);
        item_activity.setVisible(false);

        super.onPrepareOptionsMenu(menu);

    }

    //Refresh button re-fetches the parent list from the server.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        {
            // The refresh item returns true whether or not a task started; other items return
            // false so they are left for other handlers.
            switch (item.getItemId()) {

                case R.id.fragment_action_settings:
                    if (FileStorage.isOnline(context)) {
                        try {
                            new GuardianList_AsyncTask(ServiceConstants.PARENT_LIST, guardianView, context).execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Offline, the current list stays in place and only a toast is shown.
                        Toast.makeText(context, getString(R.string.refresh_failed), Toast.LENGTH_LONG).show();
                    }
                    return true;
            }
        }
        return false;
    }

    /*Method to parse parent details got from AsyncTask*/
    private void FetchParentDetails(String parentList, View guardianView) {
        try {
            JSONObject jsonObject = new JSONObject(parentList);
            // The two values are discarded; these calls only make the parse stop in the catch when
            // either key is missing.
            jsonObject.getString("result");
            jsonObject.getString("message");

            JSONArray jsonArray = jsonObject.getJSONArray("list");
            // An empty "list" gives a zero-length array and so an empty ListView.
            addGaurdianDetail = new AddGaurdianDetails[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject myJsonObject = jsonArray.getJSONObject(i);

                // getString throws when a key is absent, so one entry missing any of the five
                // fields ends the parse in the catch before an adapter is set on this pass.
                String parent_firstname = myJsonObject.getString("gaurdian_first_name");
                String parent_lastname = myJsonObject.getString("gaurdian_last_name");
                String parent_mobile = myJsonObject.getString("gaurdian_mobile");
                String parent_email = myJsonObject.getString("gaurdian_email");
                String parent_image = myJsonObject.getString("gaurdian_image");

                if (parent_firstname != null && parent_lastname != null && parent_mobile != null && parent_email != null && parent_image != null) {
                    AddGaurdianDetails gaurdianDetails = new AddGaurdianDetails(parent_firstname, parent_lastname, parent_mobile, parent_email, parent_image);
                    addGaurdianDetail[i] = gaurdianDetails;
                }
            }
            //Accessing list view
            ListView parent_list = (ListView) guardianView.findViewById(R.id.student_parent_list);
            //Loading parents information using adapter
            GuardianListAdapter adapter = new GuardianListAdapter(context, R.layout.add_student_gaurdians_list, addGaurdianDetail);
            // Setting a new adapter replaces the rows from any earlier load.
            parent_list.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /*Async task to perform the background operation*/
    public class GuardianList_AsyncTask extends AsyncTask<String, String, String> {
        /**
         * Service id that GetURL maps to an endpoint; only ServiceConstants.PARENT_LIST has a
         * mapping.
         */
        Integer mTarget = 0;
        /**
         * When it holds keys, post_Data_Get_Response copies them over the body from
         * GetInputParameter, replacing any value with the same key.
         */
        JSONObject mJson;
        Context mContext;
        /**
         * The fragment view that FetchParentDetails searches for the ListView.
         */
        View view;


        public GuardianList_AsyncTask(int target, View guardianView, Context context) {
            mTarget = target;
            mContext = context;
            view = guardianView;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog opened here is closed in onPostExecute, and also earlier in
            // post_Data_Get_Response if the request throws.
            FileStorage.startProgressDialog(mContext, "Loading...");
        }

        @Override
        protected String doInBackground(String... strparams) {

            Log.v("doInBackground!!!", "doInBackground");
            // Runs off the UI thread and ignores any execute parameters; the reply, or null on
            // failure, goes to onPostExecute.
            String get_Responce = post_Data_Get_Response();
            return get_Responce;
        }

        /**
         * Each value is read fresh from shared preferences per request, so a changed language or
         * parent id applies on the next refresh; if a put throws, the keys added before it are
         * still sent.
         */
        private JSONObject GetInputParameter() {
            JSONObject json = new JSONObject();

            try {

                JsonConstants j_Constants = new JsonConstants();
                json.put("language", new SharedPreference().GetString("lang_Code", mContext));
                json.put(j_Constants.CUSTOMER_ID, new SharedPreference().GetString("customerid", mContext));
                json.put(j_Constants.API_KEY, new SharedPreference().GetString("apikey", mContext));
                json.put(j_Constants.PARENT_ID, new SharedPreference().GetString("ParentId", mContext));
                Log.v("Adapter_parent_id", "" + new SharedPreference().GetString("ParentId", mContext));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }

        /**
         * Based on type, get the corresponding url from the UrlContainer class
         */
        private String GetURL() {
            UrlContainer url_Container = new UrlContainer();
            String URL = "";
            // Any target other than PARENT_LIST leaves URL as an empty string.
            switch (mTarget) {

                case ServiceConstants.PARENT_LIST:
                    URL = url_Container.Parent_List_Url;

                    Log.v("Parent_List_Url", "" + URL);

                    break;
            }
            return URL;
        }

        // URL Connection
        private String post_Data_Get_Response() {
            String guardian_response = null;
            try {
                String URL = GetURL();
                HttpClient client = new DefaultHttpClient();
                // Only connecting is limited, to 15000 ms (15 seconds); no read timeout is set
                // here.
                HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);

                JSONObject json = GetInputParameter();
                if (mJson != null && mJson.length() > 0) {
                    Iterator<?> keys = mJson.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        json.put(key, mJson.get(key));

                    }
                }
                HttpPost post = new HttpPost(URL);
                // The same JSON travels both in a "json" header and as the UTF-8 body with content
                // type application/json.
                post.setHeader("json", json.toString());
                StringEntity se = new StringEntity(json.toString(), "UTF-8");
                se.setContentType("application/json");
                post.setEntity(se);
                HttpResponse response = client.execute(post);
                // Reads the whole reply body as a string; any exception before this point leaves
                // guardian_response null.
                guardian_response = EntityUtils.toString(response.getEntity());
                Log.v("ServiceAsyncTaskResult", guardian_response);
            } catch (Exception e) {
                e.printStackTrace();
                // Closes the dialog early on failure; onPostExecute closes it again.
                FileStorage.stopProgressDialog();
            }
            Log.v("*****guardian_response", "" + guardian_response);
            return guardian_response;
        }

        @Override
        protected void onPostExecute(String parentList) {
            super.onPostExecute(parentList);
            Log.v("parentList", "" + parentList);
            try {
                // A null reply from a failed request makes this constructor throw, so neither the
                // list nor a message is shown.
                JSONObject json = new JSONObject(parentList);
                String result = json.getString("result");
                message = json.getString("message");
                //If list exists fetch parent details
                if (result.equals("true")) {
                    FetchParentDetails(parentList, view);
                }
                //if list does not exist display message
                else {

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the message field this method set just before; context is the
                            // value cast to Activity for runOnUiThread.
                            Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();

                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached after both branches and after a parse failure, so the dialog from
            // onPreExecute is closed in each case.
            FileStorage.stopProgressDialog();
        }
    }


}
