/*
 * Lets a logged-in user change their password through a form with old, new and retyped fields. The
 * save button reads the customer id, API key, user id and stored password from SharedPreference
 * and validates the input in a fixed order that stops at the first failing check. It then starts
 * the changePassword task, which posts the request as JSON off the main thread and passes success
 * and message back through fields. On success it stores the new password's hash and returns to
 * SettingsFragment in whichever of three host activities holds this fragment.
 */
package com.torvobex.attendant.fragments;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.activities.TripSelectionActivity;
import com.torvobex.attendant.activities.VehicleSelectionActivity;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.modelclasses.DialogUtility;
import com.torvobex.attendant.storage.SharedPreference;

import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ChangepasswordFragment extends Fragment implements HomeScreenActivity.BackPressCallbacks
{
    View view;
    Context context;
    Typeface type;
    Button menuBtn,homeBtn,saveBtn;
    TextView title;
    EditText oldPwdEt,newPwdEt,RetypePwdEt;
    UrlContainer urlContainer;
    /**
     * Written by doInBackground and read by onPostExecute; onPreExecute resets it, and msg, before
     * each request.
     */
    boolean success;
    String msg,customer_id,api_key,user_id,oldPassword,u_name,oldPwd,rePwd,newPwd,notice,deviceID,className;
    Intent intent;
    ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_change_password, container, false);

        context = getContext();

        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Change password");

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        className = cn.getClassName();
        urlContainer = new UrlContainer();
        oldPwdEt = (EditText) view.findViewById(R.id.oldPasswordET);
        newPwdEt = (EditText) view.findViewById(R.id.newPasswordET);
        RetypePwdEt = (EditText) view.findViewById(R.id.re_enterPasswordET);
        saveBtn = (Button) view.findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Credentials are read on each click rather than at creation, so values saved
                // after the fragment opened are the ones used.
                customer_id = new SharedPreference().GetString("customerid",context);
                api_key = new SharedPreference().GetString("apikey",context);

                user_id = new SharedPreference().GetString("user_id",context);

                String pwd = new SharedPreference().GetString("password",context);

                // A null customer id means no saved login, so the user is told to log in again and
                // no request is sent.
                if (customer_id != null)
                {
                    DialogUtility dialogUtility = new DialogUtility(context);
                    // When offline, none of the branches below run and the click does nothing
                    // further here.
                    if (dialogUtility.isInternetConnected())
                    {

                        // oldPassword is the stored value, which may be a hash or plain text;
                        // oldPwd is what the user typed.
                        oldPassword = pwd;
                        newPwd = newPwdEt.getText().toString().trim();
                        rePwd = RetypePwdEt.getText().toString().trim();
                        oldPwd = oldPwdEt.getText().toString().trim();

                        if (oldPwd.equals("") || oldPwd.length() == 0)
                        {
                            Toast.makeText(context, R.string.please_enter_old_password, Toast.LENGTH_SHORT).show();
                        }
                        // Login keeps the password's hash; a password stored plain before that
                        // change still counts until the next login.
                        else if((oldPwd.equals(oldPassword) || SharedPreference.PasswordHash(new SharedPreference().GetString("username", context), oldPwd).equals(oldPassword)) == false)
                        {
                            Toast.makeText(context, R.string.old_pass_not_correct_msg, Toast.LENGTH_SHORT).show();
                        }
                        else if (newPwd.length() == 0)
                        {
                            Toast.makeText(context, R.string.please_enter_new_password, Toast.LENGTH_SHORT).show();
                        }
                        else if (newPwd.length() <= 4)
                        {
                            Toast.makeText(context, context.getString(R.string.password_length_shoud_more_than_msg), Toast.LENGTH_LONG).show();
                        }
                        else if (rePwd.length() == 0)
                        {
                            Toast.makeText(context, R.string.please_re_enter_password, Toast.LENGTH_SHORT).show();
                        }
                        else if ((newPwd.equals(rePwd ) == false ))
                        {
                            Toast.makeText(context, context.getString(R.string.pass_not_match), Toast.LENGTH_LONG).show();
                            // Only the retyped field is cleared, so the user keeps the new
                            // password and types it once more.
                            RetypePwdEt.setText("");
                        }
                        else if((newPwd.equals(rePwd) ) && !(newPwd.equals("")) )
                        {
                            if (newPwd.length() > 4)
                            {
                                new changePassword().execute();
                            }
                            else
                            {
                                Toast.makeText(context, context.getString(R.string.password_length_shoud_more_than_msg), Toast.LENGTH_LONG).show();

                            }


                        }
                    }

                }
                else
                {
                    Toast.makeText(context,getResources().getString(R.string.Please_logout_and_login_Again),Toast.LENGTH_LONG).show();
                }
            }
        });


        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);



    }

        //called everytime menu will be displayed
    public void onPrepareOptionsMenu(Menu menu)
    {
        //hiding menu item when it is at its corresponding class
        menu.findItem(R.id.fragment_action_settings).setVisible(false);
        menu.findItem(R.id.activity_action_settings).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onBackPressedCallback()
    {
        Log.v("onBackPressedCallback","psword");
        Fragment fragment=new SettingsFragment();
        FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        // Each host activity has its own container id and its own callback field; pointing that
        // field at the new SettingsFragment sends the next back press to it. A host of any other
        // type commits an empty transaction.
        if (getActivity() instanceof VehicleSelectionActivity) {
            fragmentTransaction.replace(R.id.content_frame, fragment);
            ((VehicleSelectionActivity) getActivity()).callbacks = (HomeScreenActivity.BackPressCallbacks) fragment;
        } else if (getActivity() instanceof TripSelectionActivity) {
            fragmentTransaction.replace(R.id.content_frame_trip, fragment);
            ((TripSelectionActivity) getActivity()).callbacks = (HomeScreenActivity.BackPressCallbacks) fragment;
        } else if (getActivity() instanceof HomeScreenActivity) {
            fragmentTransaction.replace(R.id.container_body, fragment);
            ((HomeScreenActivity) getActivity()).mCallbacks = (HomeScreenActivity.BackPressCallbacks) fragment;
        }
        fragmentTransaction.commit();
    }

    /**
     * Sends the change request on a background thread using the fields the click handler set just
     * before execute(), and reports back through success and msg instead of its return value.
     */
    public class changePassword extends AsyncTask<String,String,String>
    {

        @Override
        protected void onPostExecute(String result)
        {

            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            if (success) {
                SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = preference.edit();
                // Stored as PasswordHash(username, newPwd) under the password key that the save
                // handler reads, so a later change matches the typed old password through the hash
                // branch.
                editor.putString("password", SharedPreference.PasswordHash(new SharedPreference().GetString("username", context), newPwd));
                editor.commit();


                // Leaves the form for SettingsFragment only after a successful change; on failure
                // the form stays open for another try.
                onBackPressedCallback();
            }

            progressDialog.dismiss();
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute()
        {
            msg="";
            success=false;
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getResources().getString(R.string.Processing));
            // Not cancelable, so the dialog stays until onPostExecute dismisses it once the
            // request has finished.
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values)
        {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... params)
        {
            String ChangePwdResponse="";
            try
            {
                    String URL=urlContainer.changepwdURI;
                HttpClient client = new DefaultHttpClient();
                JSONObject json = new JSONObject();
                HttpPost post = new HttpPost(URL);
                Log.v("Password_change_url",""+URL);
                json.put("email", u_name);
                json.put("current_password", oldPwd);
                json.put("new_password", newPwd);
                json.put("customer_id", customer_id);
                json.put("api_key", api_key);
                json.put("user_id",user_id);

                // Device language code, for example "en", sent in the request as language.
                String language_Trans = Locale.getDefault().getLanguage();

                json.put("language", language_Trans);
                // The body is the JSON text encoded as UTF-8, with the content type set to
                // application/json.
                StringEntity se = new StringEntity(json.toString(), "UTF-8");
                se.setContentType("application/json");
                post.setEntity(se);
                HttpResponse response = client.execute(post);
                ChangePwdResponse = EntityUtils.toString(response.getEntity());
                Log.e("ResponseString",ChangePwdResponse);
                JSONObject objectJson = new JSONObject(ChangePwdResponse);
                String resultsuccess=objectJson.getString("result");
                // parseBoolean yields true only for the text true in any letter case, so "1" or
                // "yes" count as failure.
                success= Boolean.parseBoolean(resultsuccess);
                // If result was parsed but message is missing, the catch below replaces msg while
                // success keeps the parsed value.
                msg=objectJson.getString("message");


            }

            catch (Exception e)
            {
                e.printStackTrace();
                // Any network, HTTP or JSON failure shows a generic message; success stays false
                // from onPreExecute unless result had already been parsed.
                msg = context.getString(R.string.something_went_wrong);
            }
            return null;
        }
    }

}
