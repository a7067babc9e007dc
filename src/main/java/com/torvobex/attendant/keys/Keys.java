/*
 * Shared string constants used as lookup keys by other classes, which read the fields directly.
 * The fields are static but not final, so reassigning one changes the key for every later reader.
 */
package com.torvobex.attendant.keys;

public class Keys {
    public static String STUDENT_NAME="student_name";
    public static String VEHICLE_TYPE_CODE = "vehicle_type_code";
    public static String DEVICE_ID="device_id";
    public static String IMEI="imei";
    public static String STUDENT_MIFARE_CARD_ID="student_mifare_card_id";
    /**
     * The key text differs from the constant name: there is no underscore between profile and
     * picture.
     */
    public static String STUDENT_PROFILE_PICTURE="student_profilepicture";
    public static String RESULT="result";
    /**
     * Its value "trip_id" is the key AddStudentDetailsList reads for Trip_Id from both map and
     * JSON input, so changing it changes that lookup too.
     */
    public static String TRIP_ID="trip_id";
    public static String TRIP_START_TIME="trip_start_time";
    public static String TRIP_END_TIME = "trip_end_time";
    public static String CUSTOMER_ID="customer_id";
    public static String API_KEY = "api_key";
    public static String VEHICLE_ID="vehicle_id";
    public static String LIVE_RECOGNITION_STARTED="live_reco_started";
    public static String IS_SHOW_FACE_RECOGNITION="is_show_face_reco";
    public static String IS_SHOW_HOME = "is_show_home";
    public static String DEVICE_TOKEN = "device_token";
    public static String USER_NAME="username";
    public static String PASSWORD = "password";
    public static String APP_TYPE="app_type";
    public static String DEVICE_OS = "device_os";
    public static String LIST = "list";
    public static String VEHICLE_NUMBER = "vehicle_number";
    public static String VEHICLE_IMEI = "vehicle_imei";
    public static String LOGGEDIN_BOOLEAN = "logged_in_boolean";
    public static String MESSAGE = "message";
    public static String TYPE = "type";
}
