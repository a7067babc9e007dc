/*
 * Posts a JSON request to one of several server endpoints and returns the raw response body as the
 * task result. The integer target from ServiceConstants picks the URL in GetURL and the extra
 * fields in GetInputParameter. doInBackground calls post_Data_Get_Response, which joins the two,
 * merges any caller JSON on top and runs the POST. Input values come from SharedPreference through
 * the stored context.
 */
package com.torvobex.attendant.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.torvobex.attendant.constants.JsonConstants;
import com.torvobex.attendant.constants.ServiceConstants;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.storage.SharedPreference;

import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ServiceAsyncTask extends AsyncTask<String, String, String> {
    JSONObject studentJsonObj;
    TelephonyManager telephonyManager;
    /**
     * Chooses both the endpoint and the target-specific input fields; each constructor sets it.
     */
    Integer mTarget = 0;
    String trip_Type;
    Context mContext;
    JSONObject mJson;

    /**
     * Leaves mContext, trip_Type and mJson unset, yet GetInputParameter reads preferences through
     * mContext for every target.
     */
    public ServiceAsyncTask(Integer Target) {
        this.mTarget = Target;
    }

    public ServiceAsyncTask(Integer Target, Context context) {
        this.mTarget = Target;
        mContext = context;
        // trip_Type is loaded only in this constructor. GetURL reads it for STUDENT_LIST to choose
        // between the scheduled and excursion student URLs.
        trip_Type = new SharedPreference().GetString("triptype", mContext);
        Log.v("asynctask_trip", "" + trip_Type);
    }

    /**
     * mJson holds extra fields that post_Data_Get_Response copies over the built input. This
     * constructor does not load trip_Type.
     */
    public ServiceAsyncTask(Integer Target, Context context, JSONObject json) {
        this.mTarget = Target;
        mContext = context;
        mJson = json;
        Log.v("Trip_end", "" + mJson);
    }

    @Override
    protected String doInBackground(String... strings) {
        Log.v("doInBackground!!!", "doInBackground");
        String get_Responce = post_Data_Get_Response();

        return get_Responce;
    }

    /**
     * Every request starts with language, customer id and API key from preferences, and the switch
     * then adds fields per target. Targets with no case here, such as DRIVER_LIST or
     * TRIP_END_LIST, send only these three plus any mJson fields.
     */
    private JSONObject GetInputParameter() {
        JSONObject ObjInput = new JSONObject();
        String imeiVehicle = new SharedPreference().GetString("vehicleIMEI", mContext);
        try {
            JsonConstants j_Constants = new JsonConstants();
            ObjInput.put("language", new SharedPreference().GetString("lang_Code", mContext));
            ObjInput.put(j_Constants.CUSTOMER_ID, new SharedPreference().GetString("customerid", mContext));
            ObjInput.put(j_Constants.API_KEY, new SharedPreference().GetString("apikey", mContext));
            Log.v("driverJsonInput", "" + ObjInput);
            switch (mTarget) {
                case ServiceConstants.TRIP_LIST:
                    ObjInput.put(j_Constants.IMEI, imeiVehicle);
                    ObjInput.put(j_Constants.DRIVER_ID, new SharedPreference().GetString("selecteddriverid", mContext));
                    break;
                case ServiceConstants.STUDENT_LIST:
                    Log.v("sadjasfn_Vehicle_imei", "" + imeiVehicle);
                    ObjInput.put(j_Constants.IMEI, imeiVehicle);
                    break;
                case ServiceConstants.VEHICLE_SELECTION_LIST:
                    ObjInput.put(j_Constants.USER_ID, new SharedPreference().GetString("user_id", mContext));
                    Log.v("VEHICLE_SELECTION_INPUT", "" + ObjInput);
                    break;
                case ServiceConstants.SYNC_ATTENDANCE_LIST:
                    Log.d("SSYNC_AE:", "test");
                    // The trip id is kept as an int preference, so it is read with GetInt, not
                    // GetString.
                    ObjInput.put(j_Constants.TRIP_ID, new SharedPreference().GetInt("selectedtripid", mContext));

                    Log.d("SSYNC_AE:", "" + ObjInput);
                case ServiceConstants.INSTANT_TRIP_ROUTE:
                    ObjInput.put(j_Constants.TRIP_ID, new SharedPreference().GetInt("selectedtripid", mContext));
                    Log.v("Instant_trip_route:", "" + ObjInput);
                    break;
                case ServiceConstants.LEAVE_STUDENTS_LIST:
                    ObjInput.put(j_Constants.IMEI, imeiVehicle);
                    ObjInput.put(j_Constants.TRIP_ID, new SharedPreference().GetInt("selectedtripid", mContext));
                    Log.v("sadjasfn_Vehicle_imei", "" + imeiVehicle);
                    ObjInput.put(j_Constants.IMEI, imeiVehicle);
                    break;
                case ServiceConstants.SEND_MIFARE_SIGNAL:
                    Log.v("SEND_MIFARE_SGL_INPUT", "" + ObjInput);

            }

        } catch (Exception e) {
            // A JSONException stops the remaining puts, but the partly filled object is still
            // returned and sent.
            e.printStackTrace();
            Log.v("EX!!!!!!!", "JSONException");
        }
        return ObjInput;
    }

    private String GetURL() {

        UrlContainer mUrlStr = new UrlContainer();
        // Stays empty when the target has no case, or, for STUDENT_LIST, when the trip type is
        // neither scheduled nor excursion.
        String URL = "";

        switch (mTarget) {
            case ServiceConstants.DRIVER_LIST:
                URL = mUrlStr.Driver_List_Url;
                Log.v("Driver_URL", "" + URL);
                break;
            case ServiceConstants.TRIP_LIST:
                URL = mUrlStr.Trip_List_Url;
                Log.v("TripList_URL", "" + URL);
                break;

            case ServiceConstants.TRIP_START_LIST:
                URL = mUrlStr.Trip_Start_Url;
                Log.v("TripStart_URL", "" + URL);
                break;
            case ServiceConstants.STUDENT_LIST:
                // Both sides are upper-cased, so a stored "Excursion" or "EXCURSION" selects the
                // same URL as "excursion".
                if (trip_Type.toUpperCase().equals("scheduled".toUpperCase())) {
                    URL = mUrlStr.Student_List_Url;
                } else if (trip_Type.toUpperCase().equals("excursion".toUpperCase())) {
                    URL = mUrlStr.Student_Excursion_List_Url;
                }
                Log.v("STUDENT_LIST_URL", "" + URL);
                break;
            case ServiceConstants.TRIP_END_LIST:
                URL = mUrlStr.Trip_End_Url;
                Log.v("TripEnd_URL", "" + URL);
                break;
            case ServiceConstants.NEXT_DESTINATION_LIST:
                URL = mUrlStr.Next_Destination_Url;
                break;
            case ServiceConstants.VEHICLE_SELECTION_LIST:
                URL = mUrlStr.vehicle_IMEI_Url;
                Log.v("Vehicle_List", "" + URL);
                break;
            case ServiceConstants.SYNC_ATTENDANCE_LIST:
                URL = mUrlStr.Sync_Attendance_Url;
                Log.v("SYNC_AENDANCE_LIST_URL", "" + URL);
                break;


            case ServiceConstants.INSTANT_TRIP_ROUTE:
                URL = mUrlStr.Instant_Route_Url;
                Log.v("Instant_Route_Url", "" + URL);
                break;
            case ServiceConstants.LEAVE_STUDENTS_LIST:
                URL = mUrlStr.Leave_Students_Url;
                Log.v("LEAVE_STUDENTS_LIST_URL", "" + URL);
                break;
            case ServiceConstants.SEND_MIFARE_SIGNAL:
                URL = mUrlStr.Send_Mifare_Signal_Url;
                Log.v("SEND_MIFARE_SIGNAL_URL", "" + URL);
                break;

        }
        return URL;
    }

    private String post_Data_Get_Response() {


        String driver_response = null;
        try {
            String URL = GetURL();

            HttpClient mhttpClient = new DefaultHttpClient();
            // Only the connection timeout, 15000 ms, is set on this client.
            HttpConnectionParams.setConnectionTimeout(mhttpClient.getParams(), 15000);
            JSONObject mJsonObject = GetInputParameter();
            // Caller fields are copied after the base is built, so a key present in both keeps the
            // caller's value. For example, a TRIP_ID in mJson replaces the one read from
            // selectedtripid.
            if (mJson != null && mJson.length() > 0) {
                Iterator<?> keys = mJson.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    mJsonObject.put(key, mJson.get(key));
                }
            }
            HttpPost post_Driver_Data = new HttpPost(URL);
            post_Driver_Data.setHeader("json", mJsonObject.toString());

            Log.d("json@@@@data", mJsonObject.toString());
            StringEntity se = new StringEntity(mJsonObject.toString(), "UTF-8");
            se.setContentType("application/json");

            post_Driver_Data.setEntity(se);
            // Execute HTTP Post Request

            HttpResponse response = mhttpClient.execute(post_Driver_Data);
            // The body is read without checking the status code, so callers receive error
            // responses as the result string too.
            driver_response = EntityUtils.toString(response.getEntity());
            Log.v("ServiceAsyncTaskResult", driver_response);

        } catch (Exception e) {
            // Any failure, from an empty URL to a timeout, leaves driver_response null, and the
            // task then returns that null.
            e.printStackTrace();
            Log.v("EX!!!!!!!", "JSONException");
        }
        Log.v("*****driver_response", "" + driver_response);
        return driver_response;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }
}
