/*
 * Base AsyncTask that POSTs requestJsonObject as UTF-8 JSON and leaves the parsed reply in
 * responseJsonObject for a subclass's onPostExecute. Subclasses fill requestJsonObject,
 * requestObject and requestCallback, and store the "profile_pic_update" preference, before the
 * task runs. doInBackground reads that preference to pick the endpoint, adds the device language,
 * sends the request and returns null. Results travel only through the shared fields.
 */
package com.torvobex.attendant.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.storage.SharedPreference;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager extends AsyncTask<Void, Void, Void> {

    Object requestObject;
    Object responseObject;
    /**
     * requestJsonObject starts empty in the constructor and is filled by subclasses.
     * responseJsonObject stays null unless a reply with status 200 parses as a JSON object.
     */
    JSONObject requestJsonObject,responseJsonObject;
    CallBack requestCallback;
    Context mContext;
    String URL;
    String responseString;
    String profilePicUpdate;
    public RequestManager(Context mContext)
    {
        this.mContext=mContext;
        requestJsonObject=new JSONObject();

    }
    @Override
    protected Void doInBackground(Void... arg0)
    {
        // Read here, after the subclass's onPreExecute has stored the flag for this task.
        profilePicUpdate= new SharedPreference().GetString("profile_pic_update",mContext);
        try {
            // If "user_id" is missing, getString throws here. The exception is logged and the
            // request still goes ahead.
            Log.v("profilePicUpdate",profilePicUpdate+ "," + requestJsonObject.getString("user_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient httpClient = null;
        try {
            UrlContainer urlContainer= new UrlContainer();
            // "driver_main" selects the image update URL and "driver_sub" selects the profile view
            // URL. A null flag or any other value leaves URL unset by this method.
            if(profilePicUpdate!=null)
            {
                if (profilePicUpdate.equals("driver_main"))
                {
                    URL =urlContainer.tmprofileimageupdate_url;
                }
                else if(profilePicUpdate.equals("driver_sub"))
                {
                    URL = urlContainer.profile_viewURI;
                }
            }
            httpClient = new DefaultHttpClient();
            // Bounds only the connection attempt, at 10000 ms.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
            Log.v("RequestManager","URL:"+URL);
            HttpPost httpPost = new HttpPost(URL);

            // Uses the device locale's language code, such as "en". This replaces any "language"
            // value a subclass put in the request.
            String language_Trans = Locale.getDefault().getLanguage();
            requestJsonObject.put("language",language_Trans);

            StringEntity se = new StringEntity(requestJsonObject.toString(), "UTF-8");
            se.setContentType("application/json");
            httpPost.setEntity(se);
            HttpResponse httpResponse = null;
            httpResponse = httpClient.execute(httpPost);
            int responseCode = httpResponse.getStatusLine().getStatusCode();
            // Any status other than 200, such as 500, is thrown and caught below.
            // responseJsonObject then stays null, which subclasses treat as no result.
            if (responseCode != 200) {
                throw new Exception("Internet error " + responseCode);
            }
            responseString = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
            Log.e("responseString",""+responseString);
            // A body that is not a JSON object throws JSONException, which leaves
            // responseJsonObject null.
            responseJsonObject = new JSONObject(responseString);
            Log.e("responseJsonObject",responseJsonObject.toString());

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }  catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection manager is shut down whether the request succeeded or failed.
            // httpClient is still null here if an exception came before the client was created.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return null;
    }
}
