/*
 * Names the two preference stores and the keys under which login, trip, route, vehicle, school and
 * speech settings are saved. Each key is just a string, so a stored value is found only while the
 * exact same string is used for both writing and reading. Renaming a key leaves any values saved
 * under the old string unreachable.
 */
package com.torvobex.attendant.constants;

/**
 * Class for using static constants globally for Shared preference
 */
public class SharedPreferenceConstant {

    /**
     * Values written under one of these store names are not visible under the other, even when the
     * same key is used.
     */
    public static final String PREFS_NAME="DriverPrefsFile";
    public static final String PREFS_NAME_TRANSPORT_MGR_LOGIN="TMLogin";

    //All keys for Shared Preferences
    public static final String CUSTOMER_ID ="customerid" ;
    public static final String USER_ID ="user_id" ;
    public static final String API_KEY= "apikey" ;
    public static final String USER_NAME ="user_first_name" ;
    public static final String USER_IMAGE ="user_image" ;
    public static final String SELECTED_DRIVER_ID ="selecteddriverid" ;
    public static final String SELECTED_TRIP_ID ="selectedtripid" ;
    public static final String PAGE_NO ="page_no" ;

    public static final String SELECTED_ROUTE_NAME ="routename" ;

    public static final String SELECTED_SHIFT_NAME ="shiftname" ;

    public static final String SELECTED_VEHICLE_ID ="vehicleId" ;
    public static final String SELECTED_VEHICLE_IMEI ="vehicleIMEI" ;

    public static final String SELECTED_TRIP_STATUS ="tripstatus" ;

    /**
     * Holds the same string as SELECTED_DRIVER_ID, so writing through either constant overwrites
     * the one entry the other reads.
     */
    public static final String START_TRIP="selecteddriverid" ;

    public static final String SELECTED_PICK_PLACE ="pickpoint";
    public static final String DISTANCE_LAT1 ="dislat1";
    public static final String DISTANCE_LNG1 ="dislng1";
    public static final String PROFILE_PIC_UPDATE ="profile_pic_update";

    public static final String SELECTED_ROUTE_ID ="selectedrouteid";

    public static final  String SELECTED_VEHICLE_NAME = "veh_name";

    public static final String SELECTED_BOARD_TIME ="boardTime";
    public static final String SELECTED_TRIP_TYPE ="triptype";
    /**
     * These use the same strings as the matching JsonConstants keys, but the two classes are
     * independent, so changing one does not change the other.
     */
    public static final String SELECTED_CURRENT_PICK_UP_POINT ="currentpickuppoint";
    public static final String SELECTED_LAST_PICK_UP_POINT ="lastpickuppoint";
    public static final String UNBOARD_STATUS = "unboard_status";
    public static final String DROP_STARTED = "drop_start";
    public static final String SUBSCRIPTION_PLAN = "subscription_plan";
    public static final String PICK_UP_ID = "pickupid";

    public static final String TRIP_START_TIME = "trip_start_time";
    public static final String TRIP_END_TIME = "trip_end_time";
    public static final String INSTANT_TRIP_ROUTE = "instant_route";
    public static final String INSTANT_ROUTE_POINTS_SET = "instant_route_pts";
    public static final String INSTANT_TRIP_RESPONSE="instant_response";
    public static final String SELECTED_TRIP_LIST_SET="Selected_Trip_List";
    public static final String SELECTED_TRIP_NAME_LIST_SET="Selected_Trip_Name_List";
    public static final String SELECTED_SCHOOL_ID = "school_id";
    public static final String SCHOOL_ID_SET = "school_id_set";
    public static final String TRIP_CARD_ID = "trip_card";
    public static final String TRIP_CARD_SWIPED_BLN = "card_swiped_bln";
    public static final String LANGUAGE_CODE = "lang_Code";
    public static final String GOOGLE_SERVER_KEY = "GOOGLE_SERVER_KEY";
    public static final String STUDENT_ADMISSION_NO = "stdnt_adm_no";
    public static final String SPINNER_SELECTED_POSITION = "spinner_pos";
    /**
     * Not final, unlike its neighbours: assigning a new string makes every later read or write use
     * the new key, while values stored under the old one stay behind.
     */
    public static String STUDENT_LAT_LNG_PRIORITY ="lat_lng_priority";
    public static final String UNBOARD_SINGLE="Unboard";
    public static final String UNBOARD_COMPLETED_SCHOOL="unboard_over";

    //Speech settings
    public static final String BOARD_UNBOARD_SPEECH = "board_speech";
    public static final String BIRTHDAY_SPEECH = "bday_speech";
    public static final String NAVIGATION_SPEECH = "nav_speech";
    public static final String NEXT_DESTINATION_SPEECH = "nxt_dest_speech";


    //The latitude of the selected routing/trip
    public static final String SELECTED_LATITUDE="latitude";
    //The Longitude of the selected routing/trip
    public static final String SELECTED_LONGITUDE="longitude";

}
