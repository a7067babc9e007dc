/*
 * Logs a transport manager into the server. The constructor keeps the credentials and device
 * identifiers. doInBackground posts them as JSON to the login URL and returns the response body.
 */
package com.torvobex.attendant.asynctasks;

import android.os.AsyncTask;
import android.util.Log;

import com.torvobex.attendant.constants.JsonConstants;
import com.torvobex.attendant.constants.UrlContainer;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class TransportManagerAsyncTask extends AsyncTask<String, String, String> {

    String user_Name, pass_Word, Imei_, fcm_id_;


    /**
     * Arguments are stored as given; the fourth one is sent as device_token.
     */
    public TransportManagerAsyncTask(String userNameString, String passWordString, String Imei, String gcm_id) {
        Imei_ = Imei;
        fcm_id_ = gcm_id;
        user_Name = userNameString;
        pass_Word = passWordString;
    }

    @Override
    protected String doInBackground(String... acc) {
        String get_Responce = post_Data_Get_Response();
        return get_Responce;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

    }


    /**
     * Builds the login JSON from the username, the password under the TM_LOGIN_PASSWORD key, the
     * device id and token, and fixed device_os and app_type values. Returns the raw body; any
     * exception, including a timeout, yields null.
     */
    String post_Data_Get_Response() {


        JSONObject mJsonObject = null;
        String t_manager_response = null;
        try {
            UrlContainer mUrlStr = new UrlContainer();
            String URL = mUrlStr.Transport_Manager_Login_Url;

            JsonConstants j_Constants = new JsonConstants();

            HttpClient mhttpClient = new DefaultHttpClient();
            // The connect and socket timeouts are both set, at 15000 ms.
            HttpConnectionParams.setConnectionTimeout(mhttpClient.getParams(), 15000);
            HttpConnectionParams.setSoTimeout(mhttpClient.getParams(), 15000);
            mJsonObject = new JSONObject();
            HttpPost post_Driver_Data = new HttpPost(URL);

            mJsonObject.put("username", user_Name);
            mJsonObject.put(j_Constants.TM_LOGIN_PASSWORD, pass_Word);
            mJsonObject.put("device_id", Imei_);
            mJsonObject.put("device_token", fcm_id_);
            mJsonObject.put("device_os", "android");
            mJsonObject.put("app_type", "attendant");

            // The JSON, with the password, goes in the body alone, never in a header.

            Log.v("TM_Login_URL", "" + URL);


            StringEntity se = new StringEntity(mJsonObject.toString(), "UTF-8");
            // The content type also names the charset, matching the UTF-8 encoding used for the
            // entity.
            se.setContentType("application/json; charset=UTF-8");

            post_Driver_Data.setEntity(se);
            // Execute HTTP Post Request

            HttpResponse response = mhttpClient.execute(post_Driver_Data);
            // The body is returned whatever the HTTP status, so a rejected login comes back as the
            // server's response text rather than as null.
            t_manager_response = EntityUtils.toString(response.getEntity());


        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("t_manager_response data", "" + t_manager_response);
        return t_manager_response;
    }

}
