/*
 * Collects the JSON key strings used to build requests and read responses, plus a few static
 * fields that hold shared list state. Some keys are static constants, read as JsonConstants.NAME.
 * Others, such as USER_ID, are instance fields and need a JsonConstants object before they can be
 * read. Several constants hold the same string, so any of them addresses the same JSON field. The
 * static mutable fields are shared by every caller and stay null until some code assigns them.
 */
package com.torvobex.attendant.constants;

import com.torvobex.attendant.modelclasses.New_Storage_Student_Horizontal;

import java.util.ArrayList;

/**
 * This class having constants used for json request and json response
 */

public class JsonConstants {


    /*Toast Message*/
    public static String TOAST_MESSAGE = "message";

    /*settings tab*/
    public static String settings_teacher_role = "settings_teacher_role",
            settings_busassistant_role = "settings_busassistant_role",
            settings_schooling_leave = "settings_schooling_leave",
            settings_classdivision = "settings_classdivision";

    /**
     * Static and unset at start, so it is null until assigned; every reader sees the one list last
     * stored here and must check for null.
     */
    public static ArrayList<New_Storage_Student_Horizontal> nextDestnArrayList;

    public static String pick_Up_Id_List_item;

    /**
     * This is an Integer rather than an int, so it starts null; unboxing it into an int before a
     * value is assigned throws NullPointerException.
     */
    public static Integer priority_List_item;

    /*These strings are used for getting the key values to send to
    server while requesting or while getting response*/

    public static final String APPS_TYPE = "app_type";
    /**
     * RESULT is static and RESULT_STATUS is an instance field, but both name the "result" key,
     * just as APPS_TYPE and APP_TYPE both name "app_type".
     */
    public static final String RESULT= "result";
    public static final String DRIVER_NAME="driverName";
    public static final String PICKUP_STATUS="pickupStatus";
    public static final String PICKUP_CONTACT_NO="pickupContactNumber";
    public static final String VEHICLE_INFO="vehicleInfo";
    public static final String TRAVEL_TIME="travelTime";
    public static final String CURRENT_ADDRESS="currentAddress";
    public static final String TASK_DETAILS="taskDeatils";

    /**
     * Fields without static, such as this one, exist per object: read them through new
     * JsonConstants(), and note that reassigning one object's copy leaves other objects unchanged.
     */
    public String APP_TYPE="app_type"; //to get app type
    public String CUSTOMER_ID="customer_id"; //to get customer id from server response on login
    public String API_KEY="api_key"; //to get api key from server response on login
    public String GOOGLE_KEY = "google_key";
    public String USER_ID="user_id"; //to get user id from server response on login
    public String USER_NAME="user_name"; //to get user first name from server response on login
    public String USER_IMAGE="user_image"; //to get user image from server response on login
    public String PAGE="page";
    public String NOTIFICATION_ID="notification_ids";
    public String DRIVER_ID="driver_id";
    public String PARENT_ID="parent_id";
    public String FLAG_POSITION="flag_position";
    public static final String VEHICLE_NUMBER="vehicle_number";
    public static final String VEHICLE_NAME="vehicle_type";
    public String IMEI = "imei";
    public String TRIP_ID="trip_id";
    public String TRIP_TYPE="trip_type";
    /**
     * These hold the same strings as the static LATITUDE and LONGITUDE below, so either pair reads
     * the same JSON field.
     */
    public String CURRENT_LAT="latitude";
    public String CURRENT_LNG="longitude";
    public String CURRENT_PICKUP_POINT="currentpickuppoint";
    public String LAST_PICKUP_POINT="lastpickuppoint";
    public String ROUTE_ID="routeid";
    public String RESULT_STATUS="result";
    public String MESSAGE_STATUS="message";
    public String TM_LOGIN_EMAIL="email";
    public String TM_LOGIN_PASSWORD="password";
    public static final String NAME="name";
    public static final String ROLE="customer_role";
    public static final String ID="id";
    /**
     * IMAGE_URL and PROFILE both hold "profile_pic", and ADDRESS and CITY both hold "city"; each
     * pair names a single JSON field.
     */
    public static final String IMAGE_URL="profile_pic";
    public static final String LATITUDE="latitude";
    public static final String LONGITUDE="longitude";
    public static final String AVALABLE_COUNT="available_vehicle_count";
    public static final String PICKUP_COUNT="pickup_assigned_vehicle_count";
    public static final String TRAVEL_DISTANCE="total_distance_traveled";
    public static final String URL_FOR_BUS_ICON = "logo_map_bus";
    public static final String URL_FOR_AVAILABLE_BUS_ICON = "logo_available";
    public static final String URL_FOR_UNTRACKED_BUS_ICON = "logo_untracked";
    public static final String URL_FOR_SCHOOL_ICON = "logo_map_logo";
    public static final String DATE = "cur_date";
    public static final String TIME = "cur_time";
    public static final String LOC_DATE="loc_current_date";
    public static final String LOC_TIME="loc_current_time";
    public static final String MESSAGE = "message";
    public static final String PROFILE="profile_pic";
    public static final String vehicle_id ="vehicle_id";
    public static final String vehicle_imei ="vehicle_imei";
    public static final String GCM_ID = "device_token";
    public static final String FIRST_NAME = "customer_first_name";
    public static final String LAST_NAME = "last_name";
    public static final String CITY = "city";
    public static final String STATE = "state";
    public static final String DEVICE_ID = "device_id";
    public static final String DEVICE_OS = "device_os";
    public static final String LANG_CODE = "language";

    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String ADDRESS = "city";

    /*Student related*/
    public static final String  DRIVER_RESPONSE = "driver_response";
    public static final String DRIVER_CONTACT = "mobile";


    /*Trip excursion*/
    public static final String  PLACE = "place";
    public static final String  DROP_POINT = "drop_point";
    public static final String PICKUP_POINT = "pickup_point";
    public static final String DEST_LAT = "dest_lat";
    public static final String DEST_LONG = "dest_long";
    public static final String DESTINITION = "destination";
    public static final String EXP_ARRIVAL_TIME = "expect_arrival_time";

    public static final String  RUNNING_TIME = "running_time" ;
    /**
     * The constant names differ from the JSON names: OFFDUTY_COUNT reads "scheduled_trip_count"
     * and OTHER_COUNT reads "untracked_vehicle_count".
     */
    public static final String OFFDUTY_COUNT = "scheduled_trip_count";
    public static final String TRACKALL_VEHICLE_COUNT = "track_all_vehicle_count";
    public static final String OTHER_COUNT = "untracked_vehicle_count";
    public static final String RUNNIG_VEHICLE_COUNT = "running_vehicle_count";
    public static final String DUTY_TIME = "duty_time";
    public static final String METERING_STATUS = "metering_status";
    /*String for list type*/
    public static final String LIST_RUNNING_VEHICLE = "1";
    public static final String LIST_AVAILABE = "1";
    public static final String LIST_PICUPS = "2";
    public static final String LIST_OFF_DUTY = "3";
    public static final String LIST_OTHER = "4";
    public static final String LIST_NOT_TRACKABLE = "6";
    public static final String PICKUP_UNASSIGNED_COUNT = "unassigned_pickup_count";


    //String for listtype

    public static final String LIST_TYPE = "listType";
}
