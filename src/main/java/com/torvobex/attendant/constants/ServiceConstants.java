package com.torvobex.attendant.constants;

/**
 * This class having constant string values to check the result of which service to display its response.
 */
public class ServiceConstants {

    //Constants for student list, Driver list, trip list and trip start, trip end service retrieving data.
    public static  final  int DRIVER_LIST = 1;
    /**
     * These codes tell which service a response came from, so each value must stay unique.
     */
    public static  final  int TRIP_LIST = 2;
    public static  final  int TRIP_START_LIST = 3;
    public static  final  int STUDENT_LIST = 4;
    public static  final  int TRIP_END_LIST = 5;
    public static  final  int NEXT_DESTINATION_LIST = 6;

    public static  final  int VEHICLE_SELECTION_LIST = 7;

    public static  final  int SYNC_ATTENDANCE_LIST = 8;
    public static  final  int INSTANT_TRIP_ROUTE = 9;

    public static  final  int LEAVE_STUDENTS_LIST = 10;
    public static  final  int SEND_MIFARE_SIGNAL = 11;


    /**
     * Mutable global flag, even though its name is uppercase like a constant.
     */
    public static boolean IS_BACK_PRESS = false;


    /**
     * Continues the sequence after SEND_MIFARE_SIGNAL (11).
     */
    public static  final  int PARENT_LIST = 12;

}
