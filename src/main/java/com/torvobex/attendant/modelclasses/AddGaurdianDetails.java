/*
 * Holds five guardian strings set once by the constructor and read through getters. There are no
 * setters, so values stay as constructed, and construction also writes every value to the log.
 */
package com.torvobex.attendant.modelclasses;

import android.util.Log;

public class AddGaurdianDetails {
    String gaurdian_first_name;
    String gaurdian_last_name;
    String gaurdian_mobile;
    String gaurdian_email;
    String gaurdian_image;

    public AddGaurdianDetails(String gaurdian_first_name_value, String gaurdian_last_name_value, String gaurdian_mobile_number_value,String gaurdian_email_value,String image_value) {
        gaurdian_first_name = gaurdian_first_name_value;
        gaurdian_last_name = gaurdian_last_name_value;
        gaurdian_mobile = gaurdian_mobile_number_value;
        gaurdian_email = gaurdian_email_value;
        gaurdian_image = image_value;

        // Writes name, mobile, email and image together at verbose level under the tag gaurdianss,
        // comma-joined; a null argument appears as the text null.
        Log.v("gaurdianss",gaurdian_first_name_value+","+gaurdian_last_name_value+","+gaurdian_mobile_number_value+","+gaurdian_email_value+","+image_value);
    }

    public String getGaurdian_first_name() {
        return gaurdian_first_name;
    }

    public String getGaurdian_last_name() {
        return gaurdian_last_name;
    }

    public String getGaurdian_mobile(){
        return gaurdian_mobile;
    }

    public String getGaurdian_email() { return gaurdian_email; }

    public String getGaurdian_image() {
        return gaurdian_image;
    }
}
