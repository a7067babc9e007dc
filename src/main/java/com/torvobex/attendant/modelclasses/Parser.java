/*
 * Turns a profile response into a list of profile models. parseProfileview requires top-level
 * "message" and "result" keys, then reads the nested "list" object. It copies seventeen string
 * fields from that object into a ResponseObject, and from there into a single profileModelclass. A
 * missing key, or a "list" value that is not an object, makes the org.json getter throw
 * JSONException, and the method passes that on to its caller without returning partial data.
 */
package com.torvobex.attendant.modelclasses;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Parser {
    public static Object parseProfileview(
            JSONObject responseJsonObject, Context activitycontext)
            throws JSONException {
        ArrayList<profileModelclass> arraylist = new ArrayList<profileModelclass>();
        // Read to make sure the response carries these keys
        responseJsonObject.getString("message");
        responseJsonObject.getBoolean("result");

        // ResponseObject only holds the values between reading them and setting them, and uses the
        // same field names on both sides.
        ResponseObject r = new ResponseObject();
        JSONObject tracerResponseObject = responseJsonObject.getJSONObject("list");
        r.user_id = tracerResponseObject.getString("user_id");
        r.user_customer_id  = tracerResponseObject.getString("user_customer_id");
        r.user_name  = tracerResponseObject.getString("user_name");
        r.user_email  = tracerResponseObject.getString("user_email");
        r.user_mobile  = tracerResponseObject.getString("user_mobile");
        r.user_role  = tracerResponseObject.getString("user_role");
        r.user_status   = tracerResponseObject.getString("user_status");
        r.user_last_name   = tracerResponseObject.getString("user_last_name");
        r.user_dob   = tracerResponseObject.getString("user_dob");
        r.user_gender   = tracerResponseObject.getString("user_gender");
        r.user_address   = tracerResponseObject.getString("user_address");
        r.user_city   = tracerResponseObject.getString("user_city");
        r.user_profile_pic   = tracerResponseObject.getString("user_profile_pic");
        r.user_internal_no   = tracerResponseObject.getString("user_internal_no");
        r.user_joining_date   = tracerResponseObject.getString("user_joining_date");
        r.user_nationality   = tracerResponseObject.getString("user_nationality");
        r.user_email_verification   = tracerResponseObject.getString("user_email_verification");



        profileModelclass v=new profileModelclass();
        v.setUser_id(r.user_id);
        v.setUser_customer_id(r.user_customer_id);
        v.setUser_name(r.user_name);
        v.setUser_email(r.user_email);
        v.setUser_mobile(r.user_mobile);
        v.setUser_role(r.user_role);
        v.setUser_status(r.user_status);
        v.setUser_last_name(r.user_last_name);
        v.setUser_dob(r.user_dob);
        v.setUser_gender(r.user_gender);
        v.setUser_address(r.user_address);
        v.setUser_city(r.user_city);
        v.setUser_profile_pic(r.user_profile_pic);
        v.setUser_internal_no(r.user_internal_no);
        v.setUser_joining_date(r.user_joining_date);
        v.setUser_nationality(r.user_nationality);
        v.setUser_email_verification(r.user_email_verification);


        arraylist.add(v);
        // The result is always a one-element ArrayList typed as Object, so callers must cast it
        // back before reading the profile.
        return arraylist;
    }

}
