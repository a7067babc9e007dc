/*
 * Posts a forgot-password request for one email address on a background thread and returns the raw
 * response body as the task's result. The body is JSON holding the email, the fixed app type
 * "attendant" and the language code read from stored preferences. The lifecycle hooks only call
 * their superclass versions, so the response reaches the caller only through the task's result.
 */
package com.torvobex.attendant.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torvobex.attendant.constants.JsonConstants;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.storage.SharedPreference;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Forgot_Password_Async_Task extends AsyncTask<String, String, String>
{
    public Context mContext;
    String email_String;

    public Forgot_Password_Async_Task(Context context, String email_id)
    {
        this.mContext = context;
        this.email_String=email_id;
    }

    @Override
    protected String doInBackground(String... params)
    {
        String get_Responce =post_Data_Get_Response();
        return get_Responce;

    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

    }

    @Override
    protected void onPostExecute(String s)
    {
        super.onPostExecute(s);

    }




    /**
     * Returns null when any step throws. The status code is not checked, so an error reply's body
     * is returned just like a success.
     */
    String post_Data_Get_Response()
    {

        String forgot_password_response=null;

        try
        {

            UrlContainer url_Container=new UrlContainer();
            JsonConstants j_Constants= new JsonConstants();

            String URL=url_Container.Forgot_Password_Url;

            HttpClient client=new DefaultHttpClient();
            // Sets only the connection timeout, at 15000 ms. The wait for the response is not
            // bounded here.
            HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);


            JSONObject json = new JSONObject();
            HttpPost post = new HttpPost(URL);


            json.put(j_Constants.TM_LOGIN_EMAIL,email_String);
            json.put("app_type","attendant");

            SharedPreference sp=new SharedPreference();
            // The language comes from the stored "lang_Code" preference, not from the device
            // locale that RequestManager uses.
            String lan=sp.GetString("lang_Code", mContext);
            json.put("language", lan);

            Log.v("","forgot_password_input"+json);

            post.setHeader("json", json.toString());

            StringEntity se = new StringEntity(json.toString(), "UTF-8");
            se.setContentType("application/json");

            post.setEntity(se);

            HttpResponse response = client.execute(post);
            forgot_password_response = EntityUtils.toString(response.getEntity());

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        Log.v("","forgot_password_response"+forgot_password_response);

        return forgot_password_response;
    }


}
