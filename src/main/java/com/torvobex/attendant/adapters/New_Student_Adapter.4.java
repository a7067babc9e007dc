package com.torvobex.attendant.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.torvobex.attendant.constants.JsonConstants;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.modelclasses.DeviceDetails;
import com.torvobex.attendant.modelclasses.MethodsForSignalling;
import com.torvobex.attendant.modelclasses.New_Storage_Student;
import com.torvobex.attendant.services.Utils;
import com.torvobex.attendant.storage.FileStorage;
import com.torvobex.attendant.storage.SharedPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class New_Student_Adapter extends ArrayAdapter<New_Storage_Student> {


    Context context;
    String parentList;

    /**
     * A single formatter is shared by every parseDate call.
     */
    SimpleDateFormat inputParser = new SimpleDateFormat("HH:mm", Locale.US);
    String imei_GNX_MIF;
    String packet_Length_GNX_MIF;
    String packet_Type_GNX_MIF;
    String current_Time_GNX_MIF;
    String current_Date_GNX_MIF;
    String logged_Time_GNX_MIF;
    String logged_Date_GNX_MIF;
    String gps_Data_Valid_GNX_MIF;
    String latitude_GNX_MIF;
    String longitude_GNX_MIF;
    String card_Valid_Invalid_GNX_MIF;
    String mifare_Card_ID_GNX_LOC;
    String block_1_Route_ID_GNX_MIF;
    String block_2_Student_ID_GNX_MIF;
    String flag_Position;
    String start_GNX_MIF;
    String end_GNX_MIF;
    StringBuilder GNX_MIF_StringBuilder;
    String crc_GNX_MIF;
    ProgressDialog progress_dialog;
    boolean drop_started;
    String GNX_MIF_History;
    String type_History;
    String strTripstatus;
    ArrayList mifareDataHistoryList;
    String message;
    MethodsForSignalling methods_Signalling;
    DeviceDetails obj_DeviceDetails;
    UrlContainer urlContainer;


    /**
     * Pads with '#' to 16 characters based on the given length, not on the string's real length.
     * For example, ("R12", 3) becomes "R12" followed by 13 '#'. A length of 16 or more adds
     * nothing.
     */
    private String mask_String(String mifare_card_route_id_string, int length) {
        StringBuilder sb = new StringBuilder(mifare_card_route_id_string);
        for (int i = length; i < 16; i++) {
            sb.append("#");
        }
        return sb.toString();
    }

    private StringBuilder build_MIF_Signal(String schoolId) {
        Log.d("build_MIF_Signal", "build_MIF_Signal");

        imei_GNX_MIF = new SharedPreference().GetString("vehicleIMEI", context);
        latitude_GNX_MIF = Utils.getCurrentLattitudeD(context);
        longitude_GNX_MIF = Utils.getCurrentLongitudeD(context);
        obj_DeviceDetails = new DeviceDetails(getContext());
        methods_Signalling = new MethodsForSignalling();
        // If either call throws, the logged time and date keep their values from the previous
        // packet.
        try {
            logged_Time_GNX_MIF = methods_Signalling.getCurrentTime();
            logged_Date_GNX_MIF = methods_Signalling.getCurrentDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        gps_Data_Valid_GNX_MIF = "1";

        // The send task reads these preference keys, not the fields, so the packet must be built
        // and saved before SendMifareAsyncTasks runs.
        new SharedPreference().SetString("imei_GNX_MIF", imei_GNX_MIF, context);
        // This key differs from "packet_Length_GNX_MIF", which is the one GetInputParameter sends.
        new SharedPreference().SetString("packet_Length", packet_Length_GNX_MIF, context);
        new SharedPreference().SetString("logged_Time_GNX_MIF", logged_Time_GNX_MIF, context);
        new SharedPreference().SetString("logged_Date_GNX_MIF", logged_Date_GNX_MIF, context);
        new SharedPreference().SetString("gps_Data_Valid_GNX_MIF", gps_Data_Valid_GNX_MIF, context);
        new SharedPreference().SetString("latitude_GNX_MIF", latitude_GNX_MIF, context);
        new SharedPreference().SetString("longitude_GNX_MIF", longitude_GNX_MIF, context);
        new SharedPreference().SetString("mifare_Card_ID_GNX_LOC", mifare_Card_ID_GNX_LOC, context);
        new SharedPreference().SetString("block_1_Route_ID_GNX_MIF", block_1_Route_ID_GNX_MIF, context);
        new SharedPreference().SetString("block_2_Student_ID_GNX_MIF", block_2_Student_ID_GNX_MIF, context);

        strTripstatus = new SharedPreference().GetString("tripstatus", context);
        context.getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF", Context.MODE_PRIVATE);
        drop_started = FindIsDropStarted(schoolId);

        // Flag code from trip status (compared case-insensitively) and drop state: pickup gives
        // "1", or "2" once drop has started; drop gives "3", or "4" once started. Any other status
        // leaves flag_Position as it was from the previous call, or null on the first call.
        if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
            if (drop_started == true) {
                flag_Position = "2";
            } else {
                flag_Position = "1";
            }

        } else if (strTripstatus.toUpperCase().equals("drop".toUpperCase())) {
            if (drop_started == true) {
                flag_Position = "4";
            } else {
                flag_Position = "3";
            }
        }
        // Comma-separated packet; the type is wrapped in '!', current time in '@' and current date
        // in '%', and schoolId goes just before the end marker. The length field is whatever
        // Save_MIF_Signal last set, so it reflects the previous packet, or is null before any
        // save.
        return GNX_MIF_StringBuilder = new StringBuilder(start_GNX_MIF).append("," + imei_GNX_MIF).append
                ("," + packet_Length_GNX_MIF).append
                (",!" + packet_Type_GNX_MIF + "!").append(",@" + current_Time_GNX_MIF + "@").append
                (",%" + current_Date_GNX_MIF + "%").append("," + logged_Time_GNX_MIF).append
                ("," + logged_Date_GNX_MIF).append("," + gps_Data_Valid_GNX_MIF).append
                ("," + latitude_GNX_MIF).append("," + longitude_GNX_MIF).append("," + card_Valid_Invalid_GNX_MIF)
                .append("," + mifare_Card_ID_GNX_LOC).append("," + block_1_Route_ID_GNX_MIF).append("," +
                        block_2_Student_ID_GNX_MIF).append("," + flag_Position).append("," + schoolId).append
                ("," + end_GNX_MIF);
    }


    /**
     * Uses only the GPS provider's cached fix. It returns null when no fix has been recorded yet.
     */
    public Location update_location_call() {
        // fetch the last known GPS location
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        }
        Location gpsLocation = null;
        gpsLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location currentLocation = gpsLocation;
        if (currentLocation != null) {
            Log.v("loca_anj", currentLocation.getLatitude() + "," + currentLocation.getLongitude());
        }

        return currentLocation;
    }

    /**
     * Expects "HH:mm", for example "07:30". Any parse failure returns the epoch, Date(0), instead
     * of throwing.
     */
    private Date parseDate(String date) {
        try {

            return inputParser.parse(date);
        } catch (Exception e) {
            return new Date(0);
        }
    }


    /**
     * Must run after build_MIF_Signal, which creates GNX_MIF_StringBuilder and methods_Signalling;
     * calling it first throws a NullPointerException.
     */
    private void Save_MIF_Signal(String schoolId) {
        mifareDataHistoryList = new ArrayList();

        // Length counts characters, not bytes. A 120-character packet stores "120" under the key
        // the HTTP body later reads as packet_length.
        packet_Length_GNX_MIF = Integer.toString(GNX_MIF_StringBuilder.length());
        new SharedPreference().SetString("packet_Length_GNX_MIF", packet_Length_GNX_MIF, context);
        Log.e("packet_Length_GNX_MIF", "" + packet_Length_GNX_MIF);
        Log.d("send_Or_Save_MIF_Signal", "send_Or_Save_MIF_Signal");
        GNX_MIF_History = methods_Signalling.assign_Packet_Type(GNX_MIF_StringBuilder.toString(), type_History);
        Log.v("GNX_MIF_History", "" + GNX_MIF_History);
        methods_Signalling.insert_Mifare_History_into_Local_DB(GNX_MIF_History, schoolId, context);

        // getBytes() uses the platform default charset. The checksum is only kept in crc_GNX_MIF
        // and is not added to the packet.
        byte[] byteArray_Mif = GNX_MIF_StringBuilder.toString().getBytes();
        crc_GNX_MIF = methods_Signalling.CalculateCheckSum(byteArray_Mif);

    }

    /**
     * Returns true only when the stored "drop_start" set contains this school id. A missing or
     * empty set gives false.
     */
    public boolean isUnboardSchoolStarted(String schoolid) {
        Set<String> mSet = new SharedPreference().GetStringSet("drop_start", context);

        if (mSet != null && mSet.size() > 0) {
            return mSet.contains(schoolid);
        } else {
            return false;
        }

    }

    //Async Task for Sending Mifare Signal via HTTP

    public class SendMifareAsyncTasks extends AsyncTask<String, String, String> {
        Context context;

        com.torvobex.attendant.adapters.New_Student_Adapter.Callback callback;


        public SendMifareAsyncTasks(Callback callback, Context c) {
            this.context = c;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in the adapter-wide field, so a second task started before the
            // first finishes replaces the reference the first will dismiss.
            progress_dialog = new ProgressDialog(context);
            progress_dialog.setMessage("Please wait");
            progress_dialog.setCancelable(false);
            progress_dialog.setCanceledOnTouchOutside(false);
            progress_dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String get_Response = post_Data_Get_Response();

            return get_Response;
        }

        private String post_Data_Get_Response() {

            String mifare_response = null;

            UrlContainer urlContainer = new UrlContainer();
            try {
                JsonConstants j_Constants = new JsonConstants();
                String URL = urlContainer.Send_Mifare_Signal_Url;
                Log.v("Send_Mifare_Signal_Url", "" + URL);
                HttpClient client = new DefaultHttpClient();
                // Only the connection has a 15-second limit; reading the response has none set
                // here.
                HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);
                JSONObject json = GetInputParameter();
                HttpPost post = new HttpPost(URL);
                // The same JSON is sent both as a "json" header and as the request body.
                post.setHeader("json", json.toString());
                StringEntity se = new StringEntity(json.toString());
                se.setContentEncoding("UTF-8");
                se.setContentType("application/json");
                post.setEntity(se);
                HttpResponse response = client.execute(post);
                mifare_response = EntityUtils.toString(response.getEntity());
                Log.v("MifareResponse", "" + mifare_response);

            } catch (Exception e) {
                Log.v("MifareResponse", "" + e);
                e.printStackTrace();
            }
            Log.v("SendMifare_response", "" + mifare_response);

            return mifare_response;
        }

        private JSONObject GetInputParameter() {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject_temp = new JSONObject();
            JsonConstants j_Constants = new JsonConstants();
            try {
                Log.v("Mifare_Type", "Current");
                // The body is built only when Mifare_Type is "0". Otherwise an empty JSON object
                // is posted.
                if (new SharedPreference().GetString("Mifare_Type", context).equals("0")) {
                    JSONArray jsonarray = new JSONArray();
                    try {

                        jsonObject.put("imei", new SharedPreference().GetString("imei_GNX_MIF", context));
                        jsonObject.put("logged_time", new SharedPreference().GetString("logged_Time_GNX_MIF", context));
                        jsonObject.put("logged_date", new SharedPreference().GetString("logged_Date_GNX_MIF", context));
                        jsonObject.put("packet_length", new SharedPreference().GetString("packet_Length_GNX_MIF", context));
                        jsonObject.put("gps_data_valid", new SharedPreference().GetString("gps_Data_Valid_GNX_MIF", context));
                        jsonObject.put("latitude", new SharedPreference().GetString("latitude_GNX_MIF", context));
                        jsonObject.put("longitude", new SharedPreference().GetString("longitude_GNX_MIF", context));
                        jsonObject.put("mifare_card_id", new SharedPreference().GetString("mifare_Card_ID_GNX_LOC", context));
                        jsonObject.put("card_valid", 1);
                        jsonObject.put("block1_information1", new SharedPreference().GetString("block_1_Route_ID_GNX_MIF", context));
                        jsonObject.put("block1_information2", new SharedPreference().GetString("block_2_Student_ID_GNX_MIF", context));
                        // card_valid is always 1 and packet_history always 0, so these marks are
                        // live packets, not history.
                        jsonObject.put("packet_history", 0);
                        // The array is still added if a put above failed, holding whatever fields
                        // were set before the failure.
                        jsonarray.put(jsonObject);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonObject_temp.put("list", jsonarray);
                    jsonObject_temp.put(j_Constants.CUSTOMER_ID, new SharedPreference().GetString("customerid", context));
                    jsonObject_temp.put(j_Constants.API_KEY, new SharedPreference().GetString("apikey", context));
                    jsonObject_temp.put(j_Constants.APP_TYPE, "attendant-app");
                    jsonObject_temp.put(j_Constants.USER_ID, new SharedPreference().GetString("user_id", context));
                }
            } catch (Exception e) {
            }
            return jsonObject_temp;
        }

        @Override
        protected void onPostExecute(String sendMifareSignal_Response) {
            super.onPostExecute(sendMifareSignal_Response);
            // The callback runs before the dialog is dismissed and must handle a null response.
            callback.run(sendMifareSignal_Response);
            progress_dialog.dismiss();


        }
    }


    /**
     * output is the raw server response, or null if the request failed.
     */
    public interface Callback {
        void run(String output);
    }

    public interface AdapterInterface {
        void onClick(String addressTo);
    }


    public class ViewHolder {
        public ImageView photo_Student;
        public TextView name_Student;
        public TextView class_Student;
        public TextView address_Student;
        public TextView phone_Student;
        public ImageView present_ImageView;
        public ImageView absent_ImageView;
        public ImageView presentOrAbsentImageView;
        public ImageView facerecoidcreatedImageView;
        public TextView studentSchoolTv;
    }


    /**
     * Fetches the guardian list. mTarget picks the endpoint.
     */
    public class GuardianList_AsyncTask extends AsyncTask<String, String, String> {

        Context mContext;

        View view;
        Integer mTarget = 0;
        JSONObject mJson;

        public GuardianList_AsyncTask(int parentList, View v, Context context) {
            mTarget = parentList;
            mContext = context;
            view = v;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            FileStorage.startProgressDialog(mContext, "Loading...");

        }

        @Override
        protected String doInBackground(String... strparams) {
            Log.v("doInBackground!!!", "doInBackground");
            String get_Responce = post_Data_Get_Response();

            return get_Responce;
        }

        private JSONObject GetInputParameter() {
            JSONObject json = new JSONObject();
            try {
                JsonConstants j_Constants = new JsonConstants();
                json.put("language", new SharedPreference().GetString("lang_Code", mContext));
                json.put(j_Constants.CUSTOMER_ID, new SharedPreference().GetString("customerid", mContext));
                json.put(j_Constants.API_KEY, new SharedPreference().GetString("apikey", mContext));
                json.put(j_Constants.PARENT_ID, new SharedPreference().GetString("ParentId", mContext));
                Log.v("Adapter_parent_id", "" + new SharedPreference().GetString("ParentId", mContext));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }

        private String GetURL() {
            UrlContainer url_Container = new UrlContainer();
            String URL = "";
            // Only target 12 maps to a URL. Any other value leaves an empty URL, the post fails,
            // and the exception is caught.
            switch (mTarget) {
                case 12:
                    URL = url_Container.Parent_List_Url;
                    Log.v("Parent_List_Url", "" + URL);
                    break;
            }
            return URL;
        }

        private String post_Data_Get_Response() {
            String guardian_response = null;
            try {

                JsonConstants j_Constants = new JsonConstants();
                String URL = GetURL();
                HttpClient client = new DefaultHttpClient();
                HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);
                JSONObject json = GetInputParameter();
                // Keys from mJson overwrite same-named keys from GetInputParameter.
                if (mJson != null && mJson.length() > 0) {
                    Iterator<?> keys = mJson.keys();

                    while (keys.hasNext()) {
                        String key = (String) keys.next();

                        json.put(key, mJson.get(key));

                    }
                }

                HttpPost post = new HttpPost(URL);

                post.setHeader("json", json.toString());
                StringEntity se = new StringEntity(json.toString());
                se.setContentEncoding("UTF-8");
                se.setContentType("application/json");
                post.setEntity(se);
                HttpResponse response = client.execute(post);
                guardian_response = EntityUtils.toString(response.getEntity());
                Log.v("ServiceAsyncTaskResult", guardian_response);

            } catch (Exception e) {
                e.printStackTrace();
                // The dialog is also stopped in onPostExecute, so it is stopped twice on failure.
                FileStorage.stopProgressDialog();
            }
            Log.v("*****guardian_response", "" + guardian_response);
            return guardian_response;
        }

        @Override
        protected void onPostExecute(String parentList) {
            super.onPostExecute(parentList);
            Log.v("parentList", "" + parentList);
            try {
                // A null response makes this constructor throw. That is caught below, and the
                // dialog still stops.
                JSONObject jsonObject = new JSONObject(parentList);
                String result = jsonObject.getString("result");
                // Stored in the adapter field so the Runnable below can read it.
                message = jsonObject.getString("message");
                // result is compared as the string "true".
                if (result.equals("true")) {

                    FetchParentDetails(parentList, view);

                } else {

                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            FileStorage.stopProgressDialog();
        }
    }


}
