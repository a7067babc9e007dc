/*
 * Builds one JSON body from the stored credentials, the given profile fields and the device's
 * language. It POSTs the body to the profile update address with a fresh HTTP client and parses
 * the reply as JSON. The finally block shuts the client down whether the call returns or fails.
 */
package com.torvobex.attendant.modelclasses;

import android.content.Context;
import android.util.Log;

import com.torvobex.attendant.constants.JsonConstants;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.storage.SharedPreference;

import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * The profile update request (api/user/update). It runs on the calling thread, so call it from a
 * background task. The fields go under the keys api/user/view returns them by; the photo is Base64
 * text, or "" to keep the current one.
 */
public class DriverListRequest {

    Context context;

    public DriverListRequest(Context context) {
        this.context = context;
    }

    /**
     * Returns the server's reply, or null when the request or its parsing fails.
     */
    public JSONObject webserviceForTMUpdate(String firstname, String lastname, String gender, String email, String mobilenumber,
                                            String place, String nationality, String address, String dateofbirth, String photo) {
        JsonConstants jsonConstants = new JsonConstants();
        // A new client per call; the finally block releases its connections on every path.
        HttpClient client = new DefaultHttpClient();
        try {
            JSONObject json = new JSONObject();
            json.put(jsonConstants.CUSTOMER_ID, new SharedPreference().GetString("customerid", context));
            json.put(jsonConstants.API_KEY, new SharedPreference().GetString("apikey", context));
            json.put(jsonConstants.USER_ID, new SharedPreference().GetString("user_id", context));
            json.put("user_name", firstname);
            json.put("user_last_name", lastname);
            json.put("user_gender", gender);
            json.put("user_email", email);
            json.put("user_mobile", mobilenumber);
            json.put("user_city", place);
            json.put("user_nationality", nationality);
            json.put("user_address", address);
            json.put("user_dob", dateofbirth);
            json.put("user_profile_pic", photo);
            // The device's current language code, such as "en".
            json.put("language", Locale.getDefault().getLanguage());

            HttpPost post = new HttpPost(new UrlContainer().tmprofileupdate_url);
            // Sent as UTF-8 JSON text, so non-ASCII names and addresses survive.
            StringEntity se = new StringEntity(json.toString(), "UTF-8");
            se.setContentType("application/json");
            post.setEntity(se);
            HttpResponse httpResponse = client.execute(post);
            String response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            Log.v("webserviceForTMUpdate", response);
            // A body that is not a JSON object throws here and ends as null below, like a network
            // failure.
            return new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        // Reached only after an exception.
        return null;
    }
}
