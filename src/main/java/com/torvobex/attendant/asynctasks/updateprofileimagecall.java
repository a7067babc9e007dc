/*
 * Uploads a user's profile picture through the RequestManager flow. onPreExecute marks the upload
 * in preferences, shows a progress dialog that cannot be cancelled, and fills requestJsonObject
 * from a RequestObject. onPostExecute closes the dialog, passes responseJsonObject to the callback
 * and clears the mark.
 */
package com.torvobex.attendant.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.torvobex.attendant.R;
import com.torvobex.attendant.constants.JsonConstants;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.modelclasses.RequestObject;
import com.torvobex.attendant.storage.SharedPreference;

import org.json.JSONException;

public class updateprofileimagecall extends RequestManager {


    ProgressDialog progressDialog;
    JsonConstants jsonConstants = new JsonConstants();

    Context context;

    public updateprofileimagecall(Context context, Object obj, CallBack reqCollback) {
        super(context);

        UrlContainer urlContainer = new UrlContainer();
        requestCallback = reqCollback;
        this.context = context;
        // Must be a RequestObject, since onPreExecute casts it without checking.
        requestObject = obj;
        URL = urlContainer.tmprofileimageupdate_url;

    }

    @Override
    protected void onPreExecute() {
        // The profile_pic_update flag is set to driver_main before the request and removed only
        // after the callback has run, so code that reads it during the callback still sees it.
        new SharedPreference().SetString("profile_pic_update", "driver_main", context);

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.Processing));
        progressDialog.setCancelable(false);
        progressDialog.show();

        RequestObject request = (RequestObject) requestObject;
        try {

            requestJsonObject.put(jsonConstants.CUSTOMER_ID, request.custId);
            requestJsonObject.put(jsonConstants.API_KEY, request.api_key);

            requestJsonObject.put("user_id", request.user_id);
            requestJsonObject.put("user_profile_pic", request.image);

            Log.e("devicehealthcallinpt=", "" + request);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPostExecute(Void v) {
        // A failure to dismiss is caught, so the callback and the flag removal still run.
        try {
            progressDialog.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
        }

        requestCallback.requestCompleted(responseJsonObject);
        new SharedPreference().Remove("profile_pic_update", context);


    }


}
