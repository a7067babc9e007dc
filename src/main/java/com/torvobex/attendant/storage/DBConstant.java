/*
 * Holds the SQLite schema for the local database: the database file name, one create statement per
 * table, drop statements, and for each table its name plus an ordered list of its column names.
 * DBHelper runs the create list on first open and uses the column lists to decide which JSON keys
 * it copies into a row and which cursor columns it reads back. A column added to a create
 * statement therefore also has to be added to its list before it is stored or returned.
 */
package com.torvobex.attendant.storage;

public class DBConstant {

    public static final String DATABASE_NAME = "DriverConsole.db";
    /**
     * Runs in array order on a fresh database. Columns declared integer get SQLite integer
     * affinity, so numeric text written by DBHelper.insert is stored as a number. No table
     * declares a primary key or unique column, so inserting the same record twice adds two rows.
     */
    public static final String[] DB_CREATE_QUERY =
            {
                    "create table driver " +
                            "(id integer,driver_name text,driver_mobile integer,driver_profile_pic text," +
                            "driver_email text,driver_nationality text)",
                    "create table trip " +
                            "(trip_id integer, shift_name text,shift_start_time text,trip_name text," +
                            "trip_direction text,trip_type text,trip_start_time text,trip_end_time text,driver_id text)",
                    "create table student " +
                            "(student_name text, studentphoto text,admission_num text,shift_name text," +
                            "mifare_card_id text,address text,mobile text,route_id integer,student_class_name text," +
                            "pickup_point text,route_name text,vehicle_number text,imei text,trip_id integer," +
                            "boardispresent integer,unboardispresent integer,school_name text)",
                    "create table tripstatus " +
                            "(trip_id integer,isstarted integer)",
                    "create table nextdestination " +
                            "(trip_id integer,student_name text,admission_num text,mifare_card_id text,mobile text," +
                            "student_class text,studentphoto text,isdisplay integer)",
                    "create table vehicle_selection " +
                            "(vehicle_imei integer,vehicle_number text," +
                            "vehicle_type text)"
            };
    /**
     * Position matters: index 1 is the trip drop that onUpgrade pairs with index 1 of
     * DB_CREATE_QUERY. It lists five of the six tables, leaving out vehicle_selection.
     */
    public static final String[] DB_DROP_QUERY =
            {
                    "DROP TABLE IF EXISTS driver",
                    "DROP TABLE IF EXISTS trip",
                    "DROP TABLE IF EXISTS student",
                    "DROP TABLE IF EXISTS tripstatus",
                    "DROP TABLE IF EXISTS nextdestination",
            };
    public static final String DRIVER_TABLE_NAME = "driver";
    /**
     * Each list must hold the exact names from the matching create statement, because DBHelper
     * looks every entry up with getColumnIndex and a name absent from the table makes that read
     * fail.
     */
    public static final String[] DRIVER_TABLE_COLUMN_NAME =
            {
                    "id",
                    "driver_name",
                    "driver_mobile",
                    "driver_profile_pic",
                    "driver_email",
                    "driver_nationality"
            };
    public static final String TRIP_TABLE_NAME = "trip";
    public static final String[] TRIP_TABLE_COLUMN_NAME =
            {
                    "trip_id",
                    "shift_name",
                    "shift_start_time",
                    "trip_name",
                    "trip_direction",
                    "trip_type",
                    "trip_start_time",
                    "trip_end_time",
                    "driver_id"
            };
    /* trip_id = Trip Id
     * shift_name = Shift Name
     * shift_start_time = Shift Start Time
     * trip_name = Trip Name
     * trip_direction = Trip Direction
     * trip_type = Trip Type
     * driver_id = Driver Id
     */
    public static final String STUDENT_TABLE_NAME = "student";
    /**
     * boardispresent and unboardispresent hold integer status codes that
     * DBHelper.GetNotUnboardStudentsdata compares against keyconstants values.
     */
    public static final String[] STUDENT_TABLE_COLUMN_NAME =
            {
                    "student_name",
                    "studentphoto",
                    "admission_num",
                    "shift_name",
                    "mifare_card_id",
                    "address",
                    "mobile",
                    "route_id",
                    "student_class_name",
                    "pickup_point",
                    "route_name",
                    "vehicle_number",
                    "imei",
                    "trip_id",
                    "boardispresent",
                    "unboardispresent",
                    "school_name"
            };
    public static final String TRIP_STATUS_TABLE_NAME = "tripstatus";
    public static final String[] TRIP_STATUS_TABLE_COLUMN_NAME =
            {
                    "trip_id",
                    "isstarted"
            };
    public static final String NEXT_DESTINATION_TABLE_NAME = "nextdestination";
    /**
     * Here the class column is student_class, while the student table uses student_class_name, so
     * the same value needs a different JSON key for each table.
     */
    public static final String[] NEXT_DESTINATION_TABLE_COLUMN_NAME =
            {
                    "trip_id",
                    "student_name",
                    "admission_num",
                    "mifare_card_id",
                    "mobile",
                    "student_class",
                    "studentphoto",
                    "isdisplay"
            };
    public static final String VEHICLE_SELECTION_TABLE_NAME = "vehicle_selection";
    /**
     * vehicle_imei is integer here, while the student table keeps imei as text.
     */
    public static final String[] VEHICLE_SELECTION_TABLE_COLUMN_NAME =
            {
                    "vehicle_imei",
                    "vehicle_number",
                    "vehicle_type"
            };
}
