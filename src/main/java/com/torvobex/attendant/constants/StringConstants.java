/*
 * Holds app-wide mutable state in public static fields: next-pickup coordinates, flags, distances,
 * response strings, route lists, sort settings and school-id sets. Every field lives for the whole
 * process and is shared by all code that touches the class. One writer's change is therefore seen
 * by every reader, and nothing resets a field except an explicit assignment.
 */
package com.torvobex.attendant.constants;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.torvobex.attendant.modelclasses.New_Storage_Student;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class having constants string values to use globally
 */
public class StringConstants {


    /*Next Pickup Latitude and Longitude.*/

    public static String LAT_NEXT_PICKUP="0.000000";
    /**
     * Coordinates are kept as text; parsing the default "0.000000" yields 0.0 for both.
     */
    public static String LNG_NEXT_PICKUP="0.000000";
    public static boolean navigationCallBln = false;

    public static boolean RouteCallBln = false;
    public static boolean predefinedRouteShowBln = false;
    public static boolean routeShowLoadedBln = false;

    public static boolean setAddressBln = false;

    public static boolean studentListApiCall = false;

    //The Trip details, Directional Api result for storing locally in Database
    public static String Trip_details_string_for_db;
    public static String Directional_api_result_string_for_db;
    public static boolean Trip_start_call = false;

    public static String METERING_STATUS;

    public static String current_Provider, last_Provider;
    public static double old_lat = 0.00000, old_lng = 0.00000;
    public static String DVR_Ip_Address, DVR_Port, DVR_User_name, DVR_Password;

    public static int last_Distance = 0, OLD_DISTANCE = 0;


    public static int Msg_count=0;
    public static String Message_String, Result_String, Student;

    public static String time="time";

    public static boolean buttonClickable = true;


    public static String triplistresponse, vehiclelistresponse;
    public static TimerTask mTimerTask = null;

    /**
     * These start empty rather than null, so callers can add to them at once; clearing a
     * collection, rather than reassigning it, keeps every holder of the reference in step.
     */
    public static ArrayList<List<LatLng>> totalRoutesList = new ArrayList<>();
    public static ArrayList<String> selectedTripIdList = new ArrayList<>();
    public static ArrayList<String> selectedTripNameList = new ArrayList<>();

    public static boolean newlyAddedStudentCallBln = false;
    public static PolylineOptions instantPolylineOptions = new PolylineOptions();
    /**
     * A java.util.Timer starts its background thread when created, here at class load. Once
     * cancelled it accepts no new tasks, so a fresh Timer must be assigned before scheduling
     * again.
     */
    public static Timer mTimer = new Timer();

    public static boolean unBoardAllBln = false;

    public static boolean nameSortBtnClickedBln = false;
    public static boolean pickupSortBtnClickedBln = false;
    public static boolean schoolSortBtnClickedBln = false;

    public static int ascendingOrderInt = 0;
    public static int sortOrderInt = 0;
    public static ArrayList<New_Storage_Student> studentBySchoolList = new ArrayList<>();

    /**
     * HashSets keep each school id only once, so adding a duplicate id leaves the set unchanged.
     */
    public static HashSet<String> schoolIdSet = new HashSet<>();
    public static HashSet<String> dropSchoolId = new HashSet<>();
    public static HashSet<String> unboardCompletedSchoolId = new HashSet<>();
    public static boolean wificall = false;
}
