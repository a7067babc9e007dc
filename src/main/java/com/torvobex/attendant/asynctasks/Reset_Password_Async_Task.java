/*
 * Posts a password reset on a background thread and returns the raw response body as the task's
 * result, logging it as well. The JSON body holds the email, the new password, the token and the
 * stored language code. No onPostExecute is overridden, so the result can only be read from the
 * task itself, such as with get().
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

public class Reset_Password_Async_Task extends AsyncTask<String, String, String>
{

    String token_string;
    String password_string;
    String email_string;
    Context context;

    public Reset_Password_Async_Task(Context context, String token_string, String password_string, String email_id)
    {
        this.token_string = token_string;
        this.password_string = password_string;
        this.email_string=email_id;
        this.context=context;
    }

    @Override
    protected String doInBackground(String... params)
    {
        String get_Responce =post_Data_Get_Response();
        Log.d("","get_Responce..."+get_Responce);
        return get_Responce;
    }

    /**
     * Returns null when any step throws. The status code is not checked, so an error reply's body
     * is returned just like a success.
     */
    String post_Data_Get_Response()
    {

        String reset_password_response=null;

        try
        {

            UrlContainer url_Container=new UrlContainer();
            JsonConstants j_Constants= new JsonConstants();



            String URL=url_Container.resetpassword_Url;

            HttpClient client=new DefaultHttpClient();
            // Sets only the connection timeout, at 15000 ms.
            HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);


            JSONObject json = new JSONObject();
            HttpPost post = new HttpPost(URL);

            json.put(j_Constants.TM_LOGIN_EMAIL, email_string);
            json.put("new_password", password_string);
            json.put("token", token_string);
            SharedPreference sp=new SharedPreference();
            // The language comes from the stored "lang_Code" preference.
            String lan=sp.GetString("lang_Code", context);
            json.put("language", lan);

            // The JSON, with the new password, goes in the body alone, never in a header.
            StringEntity se = new StringEntity(json.toString(), "UTF-8");
            se.setContentType("application/json");

            post.setEntity(se);

            HttpResponse response = client.execute(post);
            reset_password_response = EntityUtils.toString(response.getEntity());

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return reset_password_response;
    }

}
