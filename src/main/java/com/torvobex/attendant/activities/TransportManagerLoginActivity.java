/*
 * Shows a login screen, checks that both fields are filled, and posts the credentials to the login
 * URL through the shared Volley queue. The request also carries a device identifier, a push token
 * read from shared preferences and the app version name. On success the response's keys and user
 * details go to shared preferences, the user id is recorded in Realm, and the screen hands over to
 * vehicle selection. On any failure the stored keys are removed and a toast or dialog is shown.
 * The device identifier is worked out once in onCreate: first a telephony id, then the secure
 * Android id, then a value built from build fields. A spinning transparent dialog covers the
 * screen while the request is in flight.
 */
package com.torvobex.attendant.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torvobex.attendant.R;
import com.torvobex.attendant.constants.JsonConstants;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.modelclasses.ConnectionDetector;
import com.torvobex.attendant.modelclasses.LoggedUsers;
import com.torvobex.attendant.realmdatabase.AppController;
import com.torvobex.attendant.storage.DBHelper;
import com.torvobex.attendant.storage.SharedPreference;
import com.torvobex.attendant.transportmanager.ForgotPassword;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The typed credentials are kept in fields, so the asynchronous response callback can still read
 * them after the click handler has returned.
 */
public class TransportManagerLoginActivity extends Activity {

    // Login data variables
    EditText usernameEditText, passwordEditText;
    Button loginButton;
    TextView forgotPasswordTextView;
    /**
     * userNameString and passWordString are set on each login click and read again inside
     * onResponse to save the username and the hashed password.
     */
    String output, userNameString, passWordString;
    Context context;
    //DB
    DBHelper db = new DBHelper(this);
    /**
     * Opened in onCreate and may stay null if that fails; SaveUserIdInDB reopens it when it is
     * null or closed, and closes it again at its end.
     */
    Realm realm;
    boolean loginFailedBln = false;
    Toast toast = null;


    // Device id
    String Imei_string = "";

    private TransparentProgressDialog pd;

    /**
     * Filled in set_API_Key_Customer_Id with default speech flags for the user who just logged in.
     */
    HashMap<String, String> userSpeechHashMap;
    ArrayList<HashMap<String, String>> userSpeechSettingsHashList = new ArrayList<>();
    /**
     * Rebuilt on each SaveUserIdInDB call so that it holds exactly one LoggedUsers entry for the
     * current user.
     */
    ArrayList<LoggedUsers> loggedUsersArrayList;

    private static String GCM_SENDER_ID = "";
    private String gcmRegId;
    private static final int ACTION_PLAY_SERVICES_DIALOG = 100;
    String vehicleDetailstring = null;
    protected static final int MSG_REGISTER_WITH_GCM = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transportmgr_login);

        // Created before any click handler exists, so the null checks around pd in Login_call find
        // it set once onCreate has run.
        pd = new TransparentProgressDialog(this, R.drawable.greenspinner);

        context = this;
        try {
            // A failure here is only logged; realm stays null and SaveUserIdInDB opens an instance
            // when it needs one.
            realm = Realm.getDefaultInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        userSpeechHashMap = new HashMap<>();
        userSpeechSettingsHashList = new ArrayList<>();

        Imei_string = getDeviceIdUnique(context);

        toast = Toast.makeText(context, getResources().getString(R.string.check_network_connection), Toast.LENGTH_SHORT);

        // find the resource ids
        usernameEditText = (EditText) findViewById(R.id.editText_username);
        passwordEditText = (EditText) findViewById(R.id.editText_password);
        forgotPasswordTextView = (TextView) findViewById(R.id.textView_forgot_password);

        forgotPasswordTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(context, ForgotPassword.class);
                startActivity(i);
            }
        });



        loginButton = (Button) findViewById(R.id.button_login);
        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.e("onClick loginButton", "");
                try {

                    // Both values are trimmed, so a field holding only spaces counts as empty in
                    // the check below.
                    userNameString = usernameEditText.getText().toString().trim();
                    passWordString = passwordEditText.getText().toString().trim();

                } catch (Exception e1) {
                }
                if (userNameString.equals("") || passWordString.equals("")) {
                    Toast.makeText(context, R.string.Please_enter_username_and_password, Toast.LENGTH_LONG).show();
                } else {
                    // Connectivity is checked here and again inside Login_call; both paths show
                    // the same no-network message.
                    boolean network_availability = new ConnectionDetector(getApplicationContext()).isConnectingToInternet();
                    if (network_availability) {
                        try {
                            // getFCMToken returns "" when no token is stored, so the request is
                            // still sent, with an empty device_token.
                            Login_call(userNameString, passWordString, Imei_string, getFCMToken());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, R.string.Unable_to_login_No_network_connection, Toast.LENGTH_LONG).show();
                    }

                }
            }
        });
    }

    /*Login service call*/
    private void Login_call(String user_Name, String pass_Word, final String Imei_, String fcm_id_) {
        // show loader
        boolean network_availability = new ConnectionDetector(getApplicationContext()).isConnectingToInternet();
        // Shows the spinner, builds the JSON body and enqueues a POST. Both the success and the
        // error callback dismiss the spinner, so every finished request hides it again.
        if (network_availability) {
            if (pd != null) {
                pd.show();
            }

            JSONObject requestObject = new JSONObject();

            try {
                requestObject.put("username", user_Name);
                requestObject.put("password", pass_Word);
                requestObject.put("device_id", Imei_);
                requestObject.put("device_token", fcm_id_);   // device token
                requestObject.put("device_os", "android");
                requestObject.put("app_type", "attendant");
                // getCurrentVersion returns "" when the package info cannot be read, so
                // app_version is then sent empty.
                requestObject.put("app_version", getCurrentVersion());

            } catch (JSONException e1) {
                // A failed put is only logged; the request is still sent with whatever fields were
                // added before it.
                e1.printStackTrace();
            }

            // url to post our data
            UrlContainer url_Container = new UrlContainer();
            String URL = url_Container.Transport_Manager_Login_Url;
            Log.e("URL", "" + URL);

            // Volley delivers both callbacks on the main thread, which is why they can show
            // toasts, dialogs and start activities directly.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URL, requestObject, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    // hide loader
                    if (pd != null) {
                        pd.dismiss();
                    }
                    /*Parse response to get message*/

                    try {
                        if (response != null) {
                            // getBoolean and getString throw JSONException when a key is missing;
                            // the catch below then clears the stored keys and shows the generic
                            // error.
                            boolean result = response.getBoolean("result");
                            String message = response.getString("message");
                            if (result) {
                                try {

                                    // The password is not stored as typed; the value saved is what
                                    // SharedPreference.PasswordHash returns for the username and
                                    // password pair.
                                    new SharedPreference().SetString("username", userNameString, context);
                                    new SharedPreference().SetString("password", SharedPreference.PasswordHash(userNameString, passWordString), context);
                                    // Throws a RuntimeException if any expected field is missing
                                    // or the user id is not an integer; the catch below then
                                    // clears the keys and keeps the user on this screen.
                                    set_API_Key_Customer_Id(response);
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                    Intent i = new Intent(context, VehicleSelectionActivity.class);
                                    startActivity(i);
                                    // Finishing here keeps this screen off the back stack, so back
                                    // from vehicle selection does not return to the login form.
                                    finish();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    remove_API_Key_Customer_Id();
                                    Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                remove_API_Key_Customer_Id();
                                // The server's own message is shown in a modal dialog that only
                                // its OK button closes.
                                showLoginFailedDialog(message);
                            }
                        } else {
                            // A null response body is handled like a parse failure: a generic
                            // error and cleared keys.
                            Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            remove_API_Key_Customer_Id();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        remove_API_Key_Customer_Id();
                        Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // hide loader
                    if (pd != null) {
                        pd.dismiss();
                    }
                    VolleyLog.d("Volley", "Error: " + error.getMessage());
                    // Network, timeout and HTTP errors all end the same way: a generic toast and
                    // removal of any stored keys.
                    Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    remove_API_Key_Customer_Id();
                }
            });
            // Initial timeout of 10000 ms with 2 retries, so up to three attempts. With Volley's
            // default multiplier of 1 the timeout doubles on each retry: 10 s, 20 s, then 40 s.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    2,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The tag lets the shared queue cancel this request by name.
            AppController.getInstance().addToRequestQueue(jsonObjectRequest, "LOGIN_CALL");
        } else {
            Toast.makeText(context, R.string.Unable_to_login_No_network_connection, Toast.LENGTH_LONG).show();
        }

    }

    /*Parse response for api key & cus id*/

    private void set_API_Key_Customer_Id(JSONObject jsonObj) {

        // All six getString reads run before the first SetString, so a missing field throws before
        // anything is written and leaves the stored preferences as they were. Any failure
        // dismisses the spinner and is rethrown unchecked for onResponse to catch.
        String api_Key, cus_ID, google_Key;
        try {
            JsonConstants j_Con = new JsonConstants();
            api_Key = jsonObj.getString(j_Con.API_KEY);
            cus_ID = jsonObj.getString(j_Con.CUSTOMER_ID);
            google_Key = jsonObj.getString(j_Con.GOOGLE_KEY);
            String user_ID, user_Name, userImage;
            user_ID = jsonObj.getString(j_Con.USER_ID);
            userSpeechHashMap.put("USER_ID", user_ID);
            // Default speech settings for the user: status "NO" and the four announcement flags
            // set to "1".
            userSpeechHashMap.put("SPEECH_SETTING_STATUS", "NO");
            userSpeechHashMap.put("NAVIGATION", "1");
            userSpeechHashMap.put("BIRTHDAY", "1");
            userSpeechHashMap.put("BOARD", "1");
            userSpeechHashMap.put("NEXT_DESTINATION", "1");
            user_Name = jsonObj.getString(j_Con.USER_NAME);
            userImage = jsonObj.getString(j_Con.USER_IMAGE);
            Log.e("api_cusId", "" + cus_ID + "," + user_Name);

            new SharedPreference().SetString("apikey", api_Key, context);
            new SharedPreference().SetString("customerid", cus_ID, context);
            new SharedPreference().SetString("GOOGLE_SERVER_KEY", google_Key, context);
            new SharedPreference().SetString("user_id", user_ID, context);
            new SharedPreference().SetString("user_first_name", user_Name, context);
            new SharedPreference().SetString("user_image", userImage, context);
            if (user_ID != null) {
                // SaveUserIdInDB parses the id with Integer.parseInt outside its own try block, so
                // a non-numeric id surfaces in the catch below and becomes a RuntimeException.
                SaveUserIdInDB(user_ID);
            }
        } catch (Exception e) {
            pd.dismiss();
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    /**
     * Clears five keys only; "username", "password" and "user_image" written on success are left
     * in place. Errors are logged and swallowed, so callers can use this on any failure path.
     */
    private void remove_API_Key_Customer_Id() {
        try {
            new SharedPreference().Remove("apikey", context);
            new SharedPreference().Remove("customerid", context);
            new SharedPreference().Remove("GOOGLE_SERVER_KEY", context);
            new SharedPreference().Remove("user_id", context);
            new SharedPreference().Remove("user_first_name", context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Get App version*/
    private String getCurrentVersion() {
        // Stays "" when the version name cannot be read.
        String currentVersion = "";
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo pInfo;

            pInfo = pm.getPackageInfo(this.getPackageName(), 0);

            currentVersion = pInfo.versionName;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentVersion;
    }

    /*Failure dialog*/
    private void showLoginFailedDialog(String message) {
        // Touching outside does not close the dialog; only the OK button dismisses it.
        AlertDialog loginfailDialog = new AlertDialog.Builder(context).create();
        loginfailDialog.setCanceledOnTouchOutside(false);
        loginfailDialog.setTitle(getResources()
                .getString(R.string.TSB_Attendant));
        loginfailDialog.setMessage(message);
        loginfailDialog.setButton(getResources().getString(R.string.OK),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        loginfailDialog.show();
    }

    // Saving user id in db
    private void SaveUserIdInDB(String user_id) {

        // Records the user id as a LoggedUsers row, with the four counters at 0 and the status
        // "NO", unless a row with that driverId already exists.
        Log.v("SaveUserIdInDB", "" + user_id);
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        loggedUsersArrayList = new ArrayList<>();
        LoggedUsers loggedUsersIds = new LoggedUsers(
                Integer.parseInt(user_id), 0, 0, 0, 0, "NO");
        loggedUsersArrayList.add(loggedUsersIds);
        try {

            RealmResults<LoggedUsers> loggedUsers = realm.where(LoggedUsers.class).findAll();
            Log.v("user_logged", "" + loggedUsers.toString());
            if (loggedUsers.size() > 0) {

                // Null when no row has this driverId. When a matching row is found, contains is
                // true on every pass and nothing is written. Otherwise the first pass inserts the
                // new row and breaks, so at most one row is added.
                LoggedUsers loggedUserIds = realm.where(LoggedUsers.class)
                        .equalTo("driverId", Integer.parseInt(user_id)).findFirst();

                for (int j = 0; j < loggedUsers.size(); j++) {

                    if (loggedUsers.contains(loggedUserIds)) {
                        Log.v("Logged_if", "called");
                    } else {
                        Log.v("Logged_if2", "called");
                        realm.beginTransaction();
                        realm.copyToRealm(loggedUsersArrayList);
                        realm.commitTransaction();
                        break;
                    }
                }

            } else {

                Log.v("Logged_else", "called");

                // With an empty table the new row is inserted directly.
                realm.beginTransaction();
                realm.copyToRealm(loggedUsersArrayList);
                realm.commitTransaction();

            }

        } catch (Exception e) {
            e.printStackTrace();
            // Cancels an open transaction so that a failed copy does not leave the Realm instance
            // stuck mid-write.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }


        long count = realm.where(LoggedUsers.class).count();
        Log.v("Logged_driverDB_count1", "" + count);
        Log.v("loggedDriver_Size1", "" + loggedUsersArrayList.size());

        Log.v("realm_path:", "" + realm.getPath());

        if (realm != null) {
            // The instance is closed on every call, so the field then holds a closed Realm; this
            // is why the start of the method reopens it when realm.isClosed() is true.
            realm.close();
            Log.v("realm_closed", "DB_closed");
        }

    }

    public boolean IsValidCredentials(String output) {

        // Plain substring test: for example, {"result":true} gives true, and so does any text that
        // contains "true" anywhere.
        if (output.contains("true"))

        {
            return true;
        } else {
            return false;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back press asks for confirmation instead of leaving; OK finishes the activity and ends
        // the process.
        AlertDialog diaBox = new AlertDialog.Builder(context).create();
        diaBox.setCanceledOnTouchOutside(false);
        diaBox.setTitle(getResources().getString(R.string.TSB_Attendant));
        diaBox.setMessage(getResources().getString(R.string.Are_you_sure_to_exit_the_Application));
        diaBox.setButton(getResources().getString(R.string.OK),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                        System.exit(0);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        Log.v("Exit_pressed", "exit");


                    }
                });
        diaBox.show();
    }

 public String getFCMToken(){
     // Reads "firebase_token" from the private preferences file "firebase_instance_id" and returns
     // "" if the key is absent.
     SharedPreferences prefs = getBaseContext().getSharedPreferences("firebase_instance_id",Context.MODE_PRIVATE);
     return prefs.getString("firebase_token","");
 }

    /**
     * Requires Manifest.permission.READ_PHONE_STATE; only called below API 29
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceIdTm(Context context) {
        // Any exception from this call is caught in getDeviceIdUnique, which then falls back to
        // the next source.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        return deviceId;
    }

    public static String getDeviceIdAndroid(Context context) {
        // Returns the per-device Settings.Secure.ANDROID_ID string.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }

    public static String getDeviceIdPseudo(Context context) {
        String developerIdPseudo = "";

        // Above API 8 the result is Build.SERIAL, then "::", then seven digits. Because the
        // concatenation starts from a String, each length % 10 is appended as a digit rather than
        // summed; a MODEL of "Pixel 4" (length 7), for example, adds the digit 7.
        if (Build.VERSION.SDK_INT > 8) {
            developerIdPseudo += Build.SERIAL;

            developerIdPseudo += "::"
                    + Build.PRODUCT.length() % 10
                    + Build.BOARD.length() % 10
                    + Build.BRAND.length() % 10
                    + Build.CPU_ABI.length() % 10
                    + Build.DEVICE.length() % 10
                    + Build.MANUFACTURER.length() % 10
                    + Build.MODEL.length() % 10;
        }
        return developerIdPseudo;
    }

    public static String getDeviceIdUnique(Context context) {
        String uniqueId = null;
        String tmDevice = null;
        String androidId = null;
        String developerIdPseudo = null;
        // The telephony id is tried only below API 29; on newer levels tmDevice stays null and the
        // chain starts at the Android id.
        if (Build.VERSION.SDK_INT < 29) {
            try {
                tmDevice = getDeviceIdTm(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            androidId = getDeviceIdAndroid(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            developerIdPseudo = getDeviceIdPseudo(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A telephony id is accepted only if it is non-empty and not all zeros;
            // "000000000000000" becomes "" after replace, has length 0 and falls through.
            if (tmDevice!= null && tmDevice.length() > 0 && tmDevice.replace("0","").length() > 0) {
                uniqueId = String.valueOf(tmDevice);
            } else {
                // The Android id is skipped when it is empty or equals this one literal value.
                if (androidId != null && androidId.length() > 0 && !androidId.equals("9774d56d682e549c")) {
                    uniqueId = String.valueOf(androidId);
                } else {
                    // Above API 8 the pseudo id always contains "::", so "" is reached only on
                    // older levels or when building it threw.
                    if (developerIdPseudo != null && developerIdPseudo.length() > 0) {
                        uniqueId = String.valueOf(developerIdPseudo);
                    } else {
                        uniqueId = "";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            uniqueId = "";
        }
        return uniqueId;
    }


    // Progress bar for loader
    private class TransparentProgressDialog extends Dialog {

        private ImageView iv;

        /**
         * Not cancelable, so back cannot dismiss the spinner while a login is running. It shows a
         * single 60 by 60 pixel image, centred horizontally, on the transparent dialog style.
         */
        public TransparentProgressDialog(Context context, int resourceIdOfImage) {
            super(context, R.style.TransparentProgressDialog);
            WindowManager.LayoutParams wlmp = getWindow().getAttributes();
            wlmp.gravity = Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(wlmp);
            setTitle(null);
            setCancelable(false);
            setOnCancelListener(null);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    60, 60);
            iv = new ImageView(context);
            iv.setImageResource(resourceIdOfImage);
            layout.addView(iv, params);
            addContentView(layout, params);
        }

        @Override
        public void show() {
            super.show();
            // Each show starts a new rotation about the image's centre: one full turn every 3000
            // ms at constant speed, repeating indefinitely.
            RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
                    Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
                    .5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(3000);

            iv.setAnimation(anim);
            iv.startAnimation(anim);
        }
    }

}
