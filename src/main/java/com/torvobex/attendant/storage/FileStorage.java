package com.torvobex.attendant.storage;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.torvobex.attendant.constants.Text_To_Speech;
import com.torvobex.attendant.modelclasses.ConnectionDetector;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Static helpers shared by the screens: one progress dialog, connectivity, runtime permissions and
 * spoken announcements. A permission check asks for the permission when it is missing and the
 * context is an activity, and returns false until it is granted.
 */
public class FileStorage {

    static ProgressDialog progressDialog;

    private static final int PERMISSION_REQUEST_CODE = 200;

    public static void startProgressDialog(Context context, String message) {
        stopProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void stopProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static boolean isOnline(Context context) {
        return new ConnectionDetector(context).isConnectingToInternet();
    }

    public static boolean checkPhoneCallPermission(Context context) {
        return checkPermissions(context, Manifest.permission.CALL_PHONE);
    }

    public static boolean CheckAppReadWritePermission(Context context) {
        return checkPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean CheckAppReadPermission(Context context) {
        return checkPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean CheckAppWritePermission(Context context) {
        return checkPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean checkPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                if (context instanceof Activity) {
                    ActivityCompat.requestPermissions((Activity) context, permissions, PERMISSION_REQUEST_CODE);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the text and speaks it when the board/unboard voice-over is on.
     */
    public static void make_announce(String string, Context context) {
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
        try {
            if (new SharedPreference().GetBoolean("board_speech", context)) {
                if (Build.VERSION.SDK_INT >= 21) {
                    Text_To_Speech.text_to_speech.speak(string, TextToSpeech.QUEUE_FLUSH, null, null);
                } else {
                    Text_To_Speech.text_to_speech.speak(string, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        } catch (Exception ec) {
            ec.printStackTrace();
        }
    }

    // True when the device takes its time from the network
    public static boolean isTimeAutomatic(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }

    // Lets the calling screen do its HTTP requests on the main thread
    public static void AllowHttpConnection() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    /**
     * Posts the JSON to the URL the way the app's screens do (as the body and in the "json"
     * header) and returns the reply text. Runs on the caller's thread.
     */
    public static String post_Json(String URL, JSONObject json) throws Exception {
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 8000);
        HttpPost post = new HttpPost(URL);
        post.setHeader("json", json.toString());
        StringEntity se = new StringEntity(json.toString(), "UTF-8");
        se.setContentType("application/json; charset=UTF-8");
        post.setEntity(se);
        HttpResponse response = client.execute(post);
        return EntityUtils.toString(response.getEntity());
    }
}
