/*
 * Fetches the profile details for one user through RequestManager's background POST. onPreExecute
 * runs first, on the UI thread. It stores the "profile_pic_update" flag as "driver_sub", which
 * makes the base class post to the profile view URL. It also shows a non-cancelable progress
 * dialog and fills the request JSON with the customer id, API key and user id. onPostExecute
 * dismisses the dialog, parses the response into responseObject and passes it to the callback.
 */
package com.torvobex.attendant.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.torvobex.attendant.R;
import com.torvobex.attendant.constants.JsonConstants;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.modelclasses.Parser;
import com.torvobex.attendant.modelclasses.RequestObject;
import com.torvobex.attendant.storage.SharedPreference;

import org.json.JSONException;

public class Profiledetailscall extends RequestManager {

    UrlContainer urlContainer;
    JsonConstants jsonConstants;
    ProgressDialog progressDialog;
    Context context;
    String URL;

    /**
     * The context must be an Activity, because both lifecycle hooks cast it to Activity. The
     * requestObject must be a RequestObject.
     */
    public Profiledetailscall(Context mContext, Object requestObject, CallBack requestCallBack)
    {
        super(mContext);
        urlContainer= new UrlContainer();
        jsonConstants= new JsonConstants();
        requestCallback = requestCallBack;
        context=mContext;
        this.requestObject=requestObject;
        URL = urlContainer.profile_viewURI;
    }
    @Override
    protected void onPreExecute()
    {
        // This must happen before doInBackground reads the flag. The flag is shared through
        // preferences, and "driver_main" would instead select the image update URL.
        new SharedPreference().SetString("profile_pic_update", "driver_sub", context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.Processing));
        progressDialog.setCancelable(false);
        progressDialog.show();
        ((Activity) context).setProgressBarIndeterminateVisibility(true);
        // Throws ClassCastException here if the object passed to the constructor is not a
        // RequestObject.
        RequestObject request = (RequestObject) requestObject;
        try
        {
            requestJsonObject.put(jsonConstants.CUSTOMER_ID, request.custId);
            requestJsonObject.put(jsonConstants.API_KEY, request.api_key);
            requestJsonObject.put("user_id", request.user_id);

            Log.e("devicehealthcallinpt=", "" + request);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Void result)
    {

        Log.v("profile_details", "" + result);
        try
        {
            // A failed dismiss is logged and does not stop the parsing below.
            progressDialog.dismiss();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        ((Activity) context).setProgressBarIndeterminateVisibility(false);

        // responseJsonObject is null when the request failed, returned a non-200 status or did not
        // parse as JSON. In that case nothing is parsed or shown.
        if (responseJsonObject != null) {
            try {
                responseObject = Parser.parseProfileview(responseJsonObject, context);
            } catch (JSONException e) {
                // If parsing fails, the server's "message" field is stored in the static
                // TOAST_MESSAGE and shown as a long toast.
                try {
                    JsonConstants.TOAST_MESSAGE = responseJsonObject.getString("message");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Toast.makeText(context, JsonConstants.TOAST_MESSAGE, Toast.LENGTH_LONG).show();
                Log.e("ERROR", context.getString(R.string.InvalideResponse)+" "+e.getMessage());
            }
        }
        // The callback runs only when parsing produced a non-null object. On any failure the
        // caller is not notified.
        if (responseObject != null)
        {
            requestCallback.requestCompleted(responseObject);
        }
    }
}
