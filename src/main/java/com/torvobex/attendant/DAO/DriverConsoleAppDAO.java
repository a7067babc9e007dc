/*
 * Wraps one SQLite database, opened through DriverConsoleAppDBHelper, with insert, query and
 * delete methods for the signal history, Mifare, configuration, saved IP/port and frequency tables
 * and for the student detail, attendance, boarded, signal status, next destination and leave
 * tables. openDB must run first to set the shared db field that the insert, query and delete
 * methods all read; closeDB and deleteAll close that handle, so openDB is needed again afterwards.
 * Methods that return a Cursor hand it over still open for the caller to close, while the boolean
 * and count helpers close their own cursors. Attendance state is kept as the text of integer flags
 * PRESENT, ABSENT and DROP, and several methods select or count rows by particular combinations of
 * those flags.
 */
package com.torvobex.attendant.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.torvobex.attendant.DBHelper.DriverConsoleAppDBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DriverConsoleAppDAO {
    Context context;
    /**
     * Supplies the table name constants used in every statement below and owns the underlying
     * SQLiteDatabase connection.
     */
    DriverConsoleAppDBHelper d_ConsoleDBHelper;
    /**
     * Null until openDB runs; calling any insert, query or delete method before that throws a
     * NullPointerException.
     */
    SQLiteDatabase db;

    public DriverConsoleAppDAO(Context ctx) {
        this.context = ctx;
        // Only creates the helper; no database file is opened until openDB is called.
        d_ConsoleDBHelper = new DriverConsoleAppDBHelper(context);
    }

    public void openDB() throws SQLException {
        // getWritableDatabase opens or creates the database and runs the helper's create or
        // upgrade hooks when needed, so the first call can take noticeably longer than later ones.
        db = d_ConsoleDBHelper.getWritableDatabase();
    }

    public void closeDB() {
        // Closing the helper closes the database it opened; the later db.close() runs in a try
        // block, so if openDB was never called the NullPointerException from the null db is caught
        // and printed rather than thrown.
        d_ConsoleDBHelper.close();
        try {
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Insert Signal into HISTORY Signal Table
    public long insert_History_Signal(String HISTORY_Signal) {

        // No check for an existing identical signal is made here, so the same string sent twice
        // becomes two rows.
        ContentValues cv = new ContentValues();
        cv.put("HISTORY_Signal", HISTORY_Signal);

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, so callers
        // get -1 rather than an exception.
        return db.insert(d_ConsoleDBHelper.HISTORY_SIGNAL_TABLE, null, cv);
    }

    public long insert_Mifare_History_Signal(String HISTORY_Signal, String schoolCode) {
        // Stores the signal tagged with the school code so rows can be read back with
        // getMifareCountDatabaseValues and removed one at a time by id with
        // deleteSpecificRowofMifareTable.
        Log.v("insert_Mifare_History", "inserted " + schoolCode);
        ContentValues cv = new ContentValues();
        cv.put("HISTORY_Signal", HISTORY_Signal);
        cv.put("STUDENT_SCHOOL_ID", schoolCode);

        return db.insert(d_ConsoleDBHelper.STUDENT_MIFARE_TABLE, null, cv);
    }

    public Cursor getMifareCountDatabaseValues() {
        // A null selection and null orderBy return every row in SQLite's default order; the id
        // column is included so each row can be passed back to deleteSpecificRowofMifareTable.
        Cursor cs = db.query(d_ConsoleDBHelper.STUDENT_MIFARE_TABLE, new String[]{
                        "HISTORY_SIGNAL_TABLE_signal_Id",
                        "HISTORY_Signal",
                        "STUDENT_SCHOOL_ID"},
                null, null, null, null, null);
        return cs;
    }

    public void deleteSpecificRowofMifareTable(String cs) {

        // The id is bound through the ? placeholder; String.valueOf turns a null argument into the
        // text "null" rather than SQL NULL.
        db.delete(d_ConsoleDBHelper.STUDENT_MIFARE_TABLE, "HISTORY_SIGNAL_TABLE_signal_Id"
                + "=?", new String[]{String.valueOf(cs)});
        // Logged whether or not a row matched, because the count returned by delete is discarded.
        Log.e("deleteRowofMifare", "deleted");
    }

    //Insert Signal into VEHICLE_CONFIG Signal Table
    public long insert_Vehicle_Config_Signal(String VEHICLE_CONFIG_Signal) {

        // Each call appends a row; getDatabaseValues_Vehicle_Config returns all of them, so the
        // caller decides which row is current.
        ContentValues cv = new ContentValues();
        cv.put("VEHICLE_CONFIG_Signal", VEHICLE_CONFIG_Signal);

        return db.insert(d_ConsoleDBHelper.VEHICLE_CONFIG_SIGNAL_TABLE, null, cv);
    }

    //Insert Signal into IP_PORT_CONFIG Signal Table
    public long insert_Ip_Port_Config_Signal(String IP_PORT_CONFIG_Signal) {

        // Appends a row in the same way as the vehicle config insert;
        // getDatabaseValues_IP_Port_Config reads them back together with their ids.
        ContentValues cv = new ContentValues();
        cv.put("IP_PORT_CONFIG_Signal", IP_PORT_CONFIG_Signal);

        return db.insert(d_ConsoleDBHelper.IP_PORT_CONFIG_SIGNAL_TABLE, null, cv);
    }

    //Insert Signal into Frequency Config Signal Table
    public long insert_Frequency_Config_Signal(String HISTORY_Signal) {

        ContentValues cv = new ContentValues();
        // Whatever the parameter is called, its value lands in the FREQUENCY_CONFIG_Signal column,
        // which getDatabaseValues_Frequency_Config reads.
        cv.put("FREQUENCY_CONFIG_Signal", HISTORY_Signal);

        return db.insert(d_ConsoleDBHelper.FREQUENCY_CONFIG_SIGNAL_TABLE, null, cv);
    }

    //Insert Signal into SAVE_IP_PORT_TABLE Signal Table
    public long insert_SAVE_IP_PORT(String save_IP, String save_Port) {

        // IP and port are stored as text in one row; repeated saves add more rows unless the table
        // is first cleared, for example with delete_Records.
        ContentValues cv = new ContentValues();
        cv.put("SAVE_IP", save_IP);
        cv.put("SAVE_PORT", save_Port);


        return db.insert(d_ConsoleDBHelper.SAVE_IP_PORT_TABLE, null, cv);
    }

    // Insert Values into SAVE_FREQ_TABLE
    public long insert_SAVE_FREQ(String sleep_Mode_String, String vehicle_not_moving_String, String vehicle_moving_String, String SAVE_VEH_MOV_DEV_DIR, String Moving_and_distance_travelled_String,
                                   String Health_and_jerk_packet_String, String Panic_Mode_String, String Panic_Mode_timeout_String) {

        // These eight column names, including the lower-case moving_ and health_ spellings, must
        // match those requested in getDatabaseValues_SAVE_FREQ_PORT or that query fails.
        ContentValues cv = new ContentValues();
        cv.put("sleep_Mode_String", sleep_Mode_String);
        cv.put("vehicle_not_moving_String", vehicle_not_moving_String);
        cv.put("vehicle_moving_String", vehicle_moving_String);
        cv.put("SAVE_VEH_MOV_DEV_DIR", SAVE_VEH_MOV_DEV_DIR);
        cv.put("moving_and_distance_travelled_String", Moving_and_distance_travelled_String);
        cv.put("health_and_Jerk_packet_String", Health_and_jerk_packet_String);
        cv.put("Panic_Mode_String", Panic_Mode_String);
        cv.put("Panic_Mode_timeout_String", Panic_Mode_timeout_String);


        return db.insert(d_ConsoleDBHelper.SAVE_FREQ_TABLE, null, cv);
    }

    /*
    *
    * Gets Values from SAVE_FREQ_TABLE
    */
    public Cursor getDatabaseValues_SAVE_FREQ_PORT() {
        // Columns come back in the order listed, so callers can read by position; for example
        // index 3 is SAVE_VEH_MOV_DEV_DIR and index 7 is Panic_Mode_timeout_String.
        Cursor cs = db.query(d_ConsoleDBHelper.SAVE_FREQ_TABLE, new String[]{
                        "sleep_Mode_String",
                        "vehicle_not_moving_String",
                        "vehicle_moving_String",
                        "SAVE_VEH_MOV_DEV_DIR",
                        "moving_and_distance_travelled_String",
                        "health_and_Jerk_packet_String",
                        "Panic_Mode_String",
                        "Panic_Mode_timeout_String"},
                null, null, null, null, null);
        return cs;
    }

    /*
    *
    * Gets Values from SAVE_IP_PORT_TABLE
    */
    public Cursor getDatabaseValues_SAVE_IP_PORT() {
        // Index 0 is SAVE_IP and index 1 is SAVE_PORT; every saved row is returned, not only the
        // latest one.
        Cursor cs = db.query(d_ConsoleDBHelper.SAVE_IP_PORT_TABLE, new String[]{
                        "SAVE_IP",
                        "SAVE_PORT"},
                null, null, null, null, null);
        return cs;
    }

    /*
    *
    * Gets Values from HISTORY SIGNAL TABLE
    */
    public Cursor getDatabaseValues() {
        // The trailing comma in the column array is legal Java and adds no column; the id is
        // returned so each row can be passed to deleteSpecificRow.
        Cursor cs = db.query(d_ConsoleDBHelper.HISTORY_SIGNAL_TABLE, new String[]{
                        "HISTORY_SIGNAL_TABLE_signal_Id",
                        "HISTORY_Signal",
                        },
                null, null, null, null, null);
        return cs;
    }

    /*
    *
    * Gets Values from VEHICLE CONFIG TABLE
    */
    public Cursor getDatabaseValues_Vehicle_Config() {
        // Returns every vehicle config row with its id column at index 0 and the signal at index
        // 1.
        Cursor cs = db.query(d_ConsoleDBHelper.VEHICLE_CONFIG_SIGNAL_TABLE, new String[]{
                        "VEHICLE_CONFIG_TABLE_signal_Id",
                        "VEHICLE_CONFIG_Signal",
                        },
                null, null, null, null, null);
        return cs;
    }

    //Gets Values from IP_PORT_CONFIG Table
    public Cursor getDatabaseValues_IP_Port_Config() {
        // Same shape as the vehicle config query: id at index 0, signal text at index 1, all rows,
        // no ordering.
        Cursor cs = db.query(d_ConsoleDBHelper.IP_PORT_CONFIG_SIGNAL_TABLE, new String[]{
                        "IP_PORT_CONFIG_SIGNAL_TABLE_signal_Id",
                        "IP_PORT_CONFIG_Signal",
                        },
                null, null, null, null, null);
        return cs;
    }

    //Gets Values from FREQUENCY_CONFIG Table
    public Cursor getDatabaseValues_Frequency_Config() {
        // Returns id and signal for every frequency config row, which
        // insert_Frequency_Config_Signal filled.
        Cursor cs = db.query(d_ConsoleDBHelper.FREQUENCY_CONFIG_SIGNAL_TABLE, new String[]{
                        "FREQUENCY_CONFIG_SIGNAL_TABLE_signal_Id",
                        "FREQUENCY_CONFIG_Signal",
                        },
                null, null, null, null, null);
        return cs;
    }

    /*Delete all Records from SignalHistory Table*/
    public void deleteAll() {
        // A delete without WHERE removes every history row.
        db.execSQL("delete from " + d_ConsoleDBHelper.HISTORY_SIGNAL_TABLE);
        // The shared handle is closed here, so openDB must be called again before this object runs
        // any further statement.
        db.close();
    }

    /*Delete specific Row from SignalHistory Table*/
    public void deleteSpecificRow(String cs) {

        // Removes only the history row whose id equals cs; the id is bound as text through the
        // placeholder.
        db.delete(d_ConsoleDBHelper.HISTORY_SIGNAL_TABLE, "HISTORY_SIGNAL_TABLE_signal_Id"
                + "=?", new String[]{String.valueOf(cs)});
        Log.e("signaldeleted", "asfasfasgagasdgasfgasfasfaadadasdasfasa");
    }

    /*Delete all Records from the given Table*/
    public void delete_Records(String table_name) {
        // table_name is concatenated by SQLiteDatabase into the statement as an identifier; the
        // null where clause deletes every row of that table.
        db.delete(table_name, null, null);
    }

    /*
    *
    * /*********************************************Student Table **********************************************************************
    */

    /*
   * Insert Student Details
   */
    public long insert_STUDENT_DETAILS(int STUDENT_DETAILS_TRIP_ID, String STUDENT_DETAILS_RESPONSE) {

        // The trip id is stored as its decimal text, for example 42 becomes "42", and
        // getDatabaseValues_STUDENT_DETAIL looks it up with the quoted literal '42'.
        ContentValues cv = new ContentValues();
        cv.put("STUDENT_DETAILS_TRIP_ID", String.valueOf(STUDENT_DETAILS_TRIP_ID));
        cv.put("STUDENT_DETAILS_RESPONSE", STUDENT_DETAILS_RESPONSE);

        long inst = db.insert(d_ConsoleDBHelper.STUDENT_DETAILS_TABLE, null, cv);
        Log.v("insert_Students_indb", "" + STUDENT_DETAILS_TRIP_ID);
        return inst;
    }

    /*Delete the Rows of a Trip from STUDENT_DETAILS Table*/
    public void delete_Trip_Id_From_Student_Detail(int cs) {
        // cs is an int, so concatenation yields a plain numeric clause such as
        // STUDENT_DETAILS_TRIP_ID=7, and every row of that trip is removed.
        db.delete(d_ConsoleDBHelper.STUDENT_DETAILS_TABLE, "STUDENT_DETAILS_TRIP_ID"
                + "=" + cs, null);
        Log.d("", "delete_Trip_Id_From_Student_Detail");
    }

    /*
    * Delete a Row From STUDENT_DETAILS Table
    */
    public void delete_Row_From_From_Student_Detail(int cs) {
        // Runs the same delete as delete_Trip_Id_From_Student_Detail, so it removes every row
        // whose trip id equals cs rather than a single row.
        db.delete(d_ConsoleDBHelper.STUDENT_DETAILS_TABLE, "STUDENT_DETAILS_TRIP_ID"
                + "=" + cs, null);
        Log.d("", "delete_row_From_Student_Detail");
    }

    /*
    * Delete a Row From STUDENT_ATTENDANCE Table
    */
    public void delete_Row_From_Student_Attendance(String admission_Number) {
        // Removes every attendance row with this admission number, whatever school each row
        // belongs to.
        db.delete(d_ConsoleDBHelper.STUDENT_ATTENDANCE_TABLE,
                "STUDENT_ATTENDANCE_ADMISSION_NUMBER" + " = ?", new String[]{String.valueOf(admission_Number)});
        Log.d("", "delete_Row_From_Student_Attendance");
    }

    public void delete_Row_From_Student_Boarded_Table(String admNo) {
        // The boarded table uses the same admission number column name as the attendance table,
        // matching insert_Student_Boarded_Values.
        db.delete(d_ConsoleDBHelper.STUDENT_BOARDED_TABLE,
                "STUDENT_ATTENDANCE_ADMISSION_NUMBER" + " = ?", new String[]{String.valueOf(admNo)});
        Log.d("deleted", "delete_Row_From_Student_Boarded_Table");
    }

   /*
   * Get Trip Id Values From Student Details Table
   */
    public Cursor getDatabaseValues_STUDENT_DETAIL(int columnValue) {
        // The int is wrapped in quotes inside the clause, so trip 7 becomes
        // STUDENT_DETAILS_TRIP_ID = '7'; only the response column is returned.
        String selection = "STUDENT_DETAILS_TRIP_ID" + " = '" + columnValue + "'";
        Cursor cs = db.query(d_ConsoleDBHelper.STUDENT_DETAILS_TABLE, new String[]{
                        "STUDENT_DETAILS_RESPONSE"},
                selection, null, null, null, null);
        return cs;
    }

   /*
   * **************************************** STUDENT ATTENDANCE TABLE ******************************************
   * */

    /*
    * Insert Student Attendance Details
    */
    public long insert_STUDENT_ATTENDANCE(String STUDENT_ATTENDANCE_ADMISSION_NUMBER, String STUDENT_SCHOOL_ID, int STUDENT_ATTENDANCE_PRESENT, int STUDENT_ATTENDANCE_ABSENT,
                                            int STUDENT_ATTENDANCE_DROP) {
        Log.v("insert_STUDENT_ATTENDAN", STUDENT_ATTENDANCE_ADMISSION_NUMBER + "," + STUDENT_ATTENDANCE_PRESENT + "," + STUDENT_ATTENDANCE_ABSENT + "," + STUDENT_ATTENDANCE_DROP);
        ContentValues cv = new ContentValues();
        cv.put("STUDENT_ATTENDANCE_ADMISSION_NUMBER", STUDENT_ATTENDANCE_ADMISSION_NUMBER);
        cv.put("STUDENT_SCHOOL_ID", STUDENT_SCHOOL_ID);
        // Flags are stored as decimal text such as "1" or "0", which is why every selection on
        // them below binds string arguments.
        cv.put("STUDENT_ATTENDANCE_PRESENT", String.valueOf(STUDENT_ATTENDANCE_PRESENT));
        cv.put("STUDENT_ATTENDANCE_ABSENT", String.valueOf(STUDENT_ATTENDANCE_ABSENT));
        cv.put("STUDENT_ATTENDANCE_DROP", String.valueOf(STUDENT_ATTENDANCE_DROP));

        return db.insert(d_ConsoleDBHelper.STUDENT_ATTENDANCE_TABLE, null, cv);
    }

    public long insert_Student_Boarded_Values(String STUDENT_ATTENDANCE_ADMISSION_NUMBER, String STUDENT_SCHOOL_ID, String STUDENT_UNBOARD_START_TIME, String STUDENT_UNBOARD_END_TIME,String READY_TO_UNBOARD,String IS_DROP_STARTED)
    {
        // All six values are stored as given, as text; IS_DROP_STARTED is later compared against 2
        // by getDatabaseColumnValuesOfBoardedStudents.
        Log.v("insert_Student_Boarded", STUDENT_ATTENDANCE_ADMISSION_NUMBER + "," + READY_TO_UNBOARD + "," + IS_DROP_STARTED);
        ContentValues cv = new ContentValues();
        cv.put("STUDENT_ATTENDANCE_ADMISSION_NUMBER", STUDENT_ATTENDANCE_ADMISSION_NUMBER);
        cv.put("STUDENT_SCHOOL_ID", STUDENT_SCHOOL_ID);
        cv.put("STUDENT_UNBOARD_START_TIME", STUDENT_UNBOARD_START_TIME);
        cv.put("STUDENT_UNBOARD_END_TIME", STUDENT_UNBOARD_END_TIME);
        cv.put("READY_TO_UNBOARD", READY_TO_UNBOARD);
        cv.put("IS_DROP_STARTED", IS_DROP_STARTED);

        return db.insert(d_ConsoleDBHelper.STUDENT_BOARDED_TABLE, null, cv);
    }

    public Cursor getDatabaseColumnValuesOfBoardedStudents(String STUDENT_SCHOOL_ID) {
        String[] TABLE_COLUMNS = {"STUDENT_ATTENDANCE_ADMISSION_NUMBER", "STUDENT_SCHOOL_ID",
                "STUDENT_UNBOARD_START_TIME", "STUDENT_UNBOARD_END_TIME", "READY_TO_UNBOARD", "IS_DROP_STARTED"};
        // Rows whose IS_DROP_STARTED is NULL also drop out, because NULL != 2 is not true in SQL.
        String selection = "STUDENT_SCHOOL_ID" + " = ? AND " + "IS_DROP_STARTED" + " !=2";

        Cursor cs = db.query(d_ConsoleDBHelper.STUDENT_BOARDED_TABLE, TABLE_COLUMNS,
                selection, new String[]{String.valueOf(STUDENT_SCHOOL_ID)}, null, null, null);
        // getCount makes the cursor run the query before it is returned, and the count is logged.
        Log.v("jdoe_BoardedStudents", "" + cs.getCount());
        return cs;
    }

    /*
    * Get Student Attendance Values From Student Attendance Table
    */
    public Cursor getDatabaseValues_STUDENT_ATTENDANCE(String columnValue) {
        // Several rows can come back if the same admission number is stored for more than one
        // school.
        String selection = "STUDENT_ATTENDANCE_ADMISSION_NUMBER" + " = ?";
        Cursor cs = db.query(d_ConsoleDBHelper.STUDENT_ATTENDANCE_TABLE, new String[]{
                        "STUDENT_ATTENDANCE_PRESENT",
                        "STUDENT_ATTENDANCE_ABSENT",
                        "STUDENT_ATTENDANCE_DROP"},
                selection, new String[]{String.valueOf(columnValue)}, null, null, null);
        return cs;
    }

    // get All Boarded Students
    public Cursor getDatabaseValues_OfBoardedStudent() {
        // Selects admission numbers whose flags are PRESENT=1, ABSENT=0, DROP=1, across all
        // schools.
        String[] selectionArgs = {"1", "0", "1"};

        String selection = "STUDENT_ATTENDANCE_PRESENT"
                + " = ?" + " AND " + "STUDENT_ATTENDANCE_ABSENT" + " = ?" + " AND " + "STUDENT_ATTENDANCE_DROP" + " = ? ";
        Cursor cs = db.query(d_ConsoleDBHelper.STUDENT_ATTENDANCE_TABLE, new String[]{
                        "STUDENT_ATTENDANCE_ADMISSION_NUMBER"},
                selection, selectionArgs, null, null, null);

        return cs;
    }

    // get All Unboarded Students
    public Cursor getDatabaseValues_OfUnBoardedStudent() {
        // Same selection as the boarded query except DROP must equal 2.
        String[] selectionArgs = {"1", "0", "2"};

        String selection = "STUDENT_ATTENDANCE_PRESENT"
                + " = ?" + " AND " + "STUDENT_ATTENDANCE_ABSENT" + " = ?" + " AND " + "STUDENT_ATTENDANCE_DROP" + " = ? ";
        Cursor cs = db.query(d_ConsoleDBHelper.STUDENT_ATTENDANCE_TABLE, new String[]{
                        "STUDENT_ATTENDANCE_ADMISSION_NUMBER"},
                selection, selectionArgs, null, null, null);

        return cs;
    }

    /*
   *  Gets the Columns Values of STUDENT_ATTENDANCE table for the given school id
   * */
    public Cursor getDatabase_Column_Values_STUDENT_ATTENDANCE(String column_name_to_compare) {
        // All nine columns must exist in the attendance table or SQLite raises an error; despite
        // its name, the argument is compared with STUDENT_SCHOOL_ID.
        String[] TABLE_COLUMNS = {"STUDENT_ATTENDANCE_PRESENT", "STUDENT_ATTENDANCE_ABSENT",
                "STUDENT_ATTENDANCE_ADMISSION_NUMBER", "STUDENT_SCHOOL_ID", "STUDENT_ATTENDANCE_DROP",
                "STUDENT_UNBOARD_START_TIME", "STUDENT_UNBOARD_END_TIME", "READY_TO_UNBOARD", "IS_DROP_STARTED"
        };
        String selection = "STUDENT_SCHOOL_ID" + " = ?";
        Cursor cs = db.query(d_ConsoleDBHelper.STUDENT_ATTENDANCE_TABLE, TABLE_COLUMNS,
                selection, new String[]{String.valueOf(column_name_to_compare)}, null, null, null);
        Log.v("jdoe_testing", "" + cs.getCount());
        return cs;
    }

    /*
   * **************************************** STUDENT SIGNAL STATUS TABLE ******************************************
   * */

    /*
    * Gets Values of Student Signal Status Table
    * */
    public Cursor getDatabaseValues_STUDENT_SIGNAL_STATUS(String admission_number) {
        // Looks up status rows by admission number, bound through the placeholder.
        String selection = "STUDENT_SIGNAL_STATUS_ADMISSION_NUMBER" + " = ?";
        Cursor cs = db.query(d_ConsoleDBHelper.STUDENT_SIGNAL_STATUS_TABLE, new String[]{
                        "STUDENT_SIGNAL_STATUS_ADMISSION_NUMBER",
                        "STUDENT_SIGNAL_STATUS"},
                selection, new String[]{String.valueOf(admission_number)}, null, null, null);
        return cs;
    }

    /*
    * Gets Values of Student Signal Status Table
    * */
    public Cursor getDatabaseValues_STUDENT_SIGNAL_STATUS(int schoolId) {
        // This overload is chosen when an int is passed; the number is inserted unquoted, so
        // school 12 gives STUDENT_SCHOOL_ID = 12.
        String selection = "STUDENT_SCHOOL_ID" + " = " + String.valueOf(schoolId);
        Cursor cs = db.query(d_ConsoleDBHelper.STUDENT_SIGNAL_STATUS_TABLE, new String[]{
                        "STUDENT_SIGNAL_STATUS_ADMISSION_NUMBER",
                        "STUDENT_SIGNAL_STATUS",
                        "STUDENT_SCHOOL_ID"},
                selection, null, null, null, null);
        return cs;
    }

    /*
    *Insert Student Signal Status Values
    */

    public long insert_STUDENT_SIGNAL_STATUS(String STUDENT_SIGNAL_STATUS_ADMISSION_NUMBER, int STUDENT_SIGNAL_STATUS, String schoolCode) {
        ContentValues cv = new ContentValues();
        cv.put("STUDENT_SIGNAL_STATUS_ADMISSION_NUMBER", STUDENT_SIGNAL_STATUS_ADMISSION_NUMBER);
        // The status int is stored as its decimal text, like the attendance flags.
        cv.put("STUDENT_SIGNAL_STATUS", String.valueOf(STUDENT_SIGNAL_STATUS));
        cv.put("STUDENT_SCHOOL_ID", schoolCode);
        return db.insert(d_ConsoleDBHelper.STUDENT_SIGNAL_STATUS_TABLE, null, cv);
    }

    public void delete_Row_From_STUDENT_SIGNAL_STATUS(String admission_Number) {
        // Removes every status row with this admission number across all schools.
        db.delete(d_ConsoleDBHelper.STUDENT_SIGNAL_STATUS_TABLE,
                "STUDENT_SIGNAL_STATUS_ADMISSION_NUMBER" + " = ?", new String[]{String.valueOf(admission_Number)});
        Log.d("", "delete_Row_From_STUDENT_SIGNAL_STATUS");
    }

    /*
   * **************************************** STUDENT NEXT DESTINATION RESPONSE  ******************************************
   * */

    /*
    * Gets Values of Student Next Destination Response Table
    * */
    public Cursor getDatabaseValues_STUDENT_NEXT_DESTINATION_RESPONSE() {
        // No orderBy is passed to this eight-argument query, so rows are not sorted by
        // STUDENT_NEXT_DESTINATION_PRIORITY; a caller needing priority order must sort them
        // itself.
        Cursor cs = db.query(d_ConsoleDBHelper.STUDENT_NEXT_DESTINATION_RESPONSE_TABLE, new String[]{
                        "STUDENT_NEXT_DESTINATION_PICKUP_ID",
                        "STUDENT_NEXT_DESTINATION_PRIORITY",
                        "STUDENT_NEXT_DESTINATION_PICKUP_POINT",
                        "STUDENT_NEXT_DESTINATION_LATITUDE",
                        "STUDENT_NEXT_DESTINATION_LONGITUDE",
                        "STUDENT_NEXT_DESTINATION_ADDRESS"},
                null, null, null, null, null, null);
        return cs;
    }

    public void delete_Row_From_STUDENT_NEXT_DESTINATION_RESPONSE(String Pick_Up_id) {
        // Removes every next destination row with this pickup id.
        db.delete(d_ConsoleDBHelper.STUDENT_NEXT_DESTINATION_RESPONSE_TABLE,
                "STUDENT_NEXT_DESTINATION_PICKUP_ID" + " = ?", new String[]{String.valueOf(Pick_Up_id)});
        Log.d("", "delete_Row_From_STUDENT_NEXT_DESTINATION_RESPONSE");
    }

    //Insert Students Values into STUDENT NEXT DESTINATION RESPONSE Table
    public long insert_STUDENT_NEXT_DESTINATION_RESPONSE(String pick_up_id, int priority, String pick_up_point, String latitude, String longitude, String address) {

        ContentValues cv = new ContentValues();
        cv.put("STUDENT_NEXT_DESTINATION_PICKUP_ID", pick_up_id);
        // Unlike the other integer values in this class, priority is put as an Integer rather than
        // as text.
        cv.put("STUDENT_NEXT_DESTINATION_PRIORITY", priority);
        cv.put("STUDENT_NEXT_DESTINATION_PICKUP_POINT", pick_up_point);
        cv.put("STUDENT_NEXT_DESTINATION_LATITUDE", latitude);
        cv.put("STUDENT_NEXT_DESTINATION_LONGITUDE", longitude);
        cv.put("STUDENT_NEXT_DESTINATION_ADDRESS", address);
        return db.insert(d_ConsoleDBHelper.STUDENT_NEXT_DESTINATION_RESPONSE_TABLE, null, cv);
    }

   /*
   * INSERT LEAVE STUDENT DETAILS
   *
   * */

    public long insert_LEAVE_STUDENT_TABLE(String LEAVE_STUDENT_RESPONSE) {
        ContentValues cv = new ContentValues();
        // Each call appends one leave response row.
        cv.put("LEAVE_STUDENT_RESPONSE", LEAVE_STUDENT_RESPONSE);

        return db.insert(d_ConsoleDBHelper.LEAVE_STUDENT_TABLE, null, cv);
    }

    /*
    * Gets Leave Student Table Values
    * */
    public Cursor getDatabaseValues_LEAVE_STUDENT_TABLE() {
        // Returns every stored leave response with its id, unordered.
        Cursor cs = db.query(d_ConsoleDBHelper.LEAVE_STUDENT_TABLE, new String[]{
                        "LEAVE_STUDENT_RESPONSE_ID",
                        "LEAVE_STUDENT_RESPONSE"},
                null, null, null, null, null);
        return cs;
    }


    public void delete_Records_LEAVE_STUDENT_TABLE() {
        // Clears the leave table; unlike deleteAll, the database handle stays open.
        db.execSQL("delete from " + d_ConsoleDBHelper.LEAVE_STUDENT_TABLE);
    }


    /*
* Checks whether students of the given school are ready to board
*
*/
    public boolean isStudentsReadyToBoard(String school_id) {
        int id = 0;
        // COUNT(*) always yields exactly one row, so the result is the number of rows for this
        // school with all three flags equal to 1.
        String countQuery = "SELECT COUNT (*) FROM " + d_ConsoleDBHelper.STUDENT_ATTENDANCE_TABLE
                + " WHERE " + "STUDENT_ATTENDANCE_PRESENT" + " =? "
                + "AND " + "STUDENT_ATTENDANCE_ABSENT" + " =? "
                + " AND " + "STUDENT_ATTENDANCE_DROP" + " =? AND " + "STUDENT_SCHOOL_ID"+"=?";

        Cursor cursor = db.rawQuery(countQuery, new String[]{"1", "1", "1",school_id});
        // When the count is 0 the branch still reads 0, leaving id at 0 and the method returning
        // false; two matching rows give 2 and a true result.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getInt(0);
            cursor.close();
        }
        if (id == 0)
            return false;
        else
            return true;
    }
    public boolean isStudentSBoarded(String school_id){
        int id = 0;
        // Same count as isStudentsReadyToBoard(String) but with ABSENT bound to "0", so it counts
        // this school's rows flagged 1, 0, 1.
        String countQuery = "SELECT COUNT (*) FROM " + d_ConsoleDBHelper.STUDENT_ATTENDANCE_TABLE
                + " WHERE " + "STUDENT_ATTENDANCE_PRESENT" + " =? "
                + "AND " + "STUDENT_ATTENDANCE_ABSENT" + " =? "
                + " AND " + "STUDENT_ATTENDANCE_DROP" + " =? AND " + "STUDENT_SCHOOL_ID"+"=?";

        Cursor cursor = db.rawQuery(countQuery, new String[]{"1", "0", "1",school_id});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getInt(0);
            cursor.close();
        }
        if (id == 0)
            return false;
        else
            return true;
    }
    public boolean isStudentsBoarded() {
        int id = 0;
        // Counts the 1, 0, 1 flag combination over every school; any non-zero count means true.
        String countQuery = "SELECT COUNT (*) FROM " + d_ConsoleDBHelper.STUDENT_ATTENDANCE_TABLE
                + " WHERE " + "STUDENT_ATTENDANCE_PRESENT" + " =? "
                + "AND " + "STUDENT_ATTENDANCE_ABSENT" + " =? "
                + " AND " + "STUDENT_ATTENDANCE_DROP" + " =?";

        Cursor cursor = db.rawQuery(countQuery, new String[]{"1", "0", "1"});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getInt(0);
            cursor.close();
        }
        if (id == 0)
            return false;
        else
            return true;
    }

    public boolean isStudentsReadyToBoard() {
        int id = 0;
        // Counts rows with all three flags equal to 1 over every school, without a school filter.
        String countQuery = "SELECT COUNT (*) FROM " + d_ConsoleDBHelper.STUDENT_ATTENDANCE_TABLE
                + " WHERE " + "STUDENT_ATTENDANCE_PRESENT" + " =? "
                + "AND " + "STUDENT_ATTENDANCE_ABSENT" + " =? "
                + " AND " + "STUDENT_ATTENDANCE_DROP" + " =?";

        Cursor cursor = db.rawQuery(countQuery, new String[]{"1", "1", "1"});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getInt(0);
            cursor.close();
        }
        if (id == 0)
            return false;
        else
            return true;
    }

    public int getStudentBoardCount() {
        int id = 0;
        // Counts every row with PRESENT equal to "1", regardless of the ABSENT and DROP flags or
        // school.
        String countQuery = "SELECT COUNT (*) FROM " + d_ConsoleDBHelper.STUDENT_ATTENDANCE_TABLE
                + " WHERE " + "STUDENT_ATTENDANCE_PRESENT" + "=?";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf((1))});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getInt(0);
            cursor.close();
        }
        return id;
    }

    public int getStudentUnBoardCount() {
        int id = 0;
        // Counts every row with DROP equal to "2", regardless of PRESENT or school.
        String countQuery = "SELECT COUNT (*) FROM " + d_ConsoleDBHelper.STUDENT_ATTENDANCE_TABLE
                + " WHERE " + "STUDENT_ATTENDANCE_DROP" + "=?";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf((2))});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getInt(0);
            cursor.close();
        }
        return id;
    }

    public boolean isStudentsAllUnboarded() {
        // The two counts come from separate queries; for example 5 present rows and 5 rows with
        // DROP 2 give true, and an empty table gives 0 == 0, which is also true.
        return getStudentBoardCount() == getStudentUnBoardCount();
    }


    public boolean isUnboardActive(String list) {

        // The first three arguments fill the PRESENT, ABSENT and DROP placeholders; school ids are
        // appended after them in list order.
        List<String> args = new ArrayList<>(Arrays.asList("1", "0", "1"));
        StringBuilder placeholders = new StringBuilder();
        if (list != null) {
            // Splits a comma-separated school list, trims each item, skips empty items and adds
            // one ? per remaining item; for example "'12', 15,," yields "?,?" with the extra
            // arguments "12" and "15".
            for (String item : list.split(",")) {
                String trimmed = item.trim();
                if (trimmed.isEmpty()) {
                    continue;
                }
                if (placeholders.length() > 0) {
                    placeholders.append(",");
                }
                placeholders.append("?");
                args.add(unquoteListItem(trimmed));
            }
        }

        // If the list is null or holds only empty items, the clause ends in IN (), which SQLite
        // accepts and which matches no rows, so the method returns false.
        String countQuery = "SELECT COUNT (*) FROM " + d_ConsoleDBHelper.STUDENT_ATTENDANCE_TABLE
                + " WHERE " + "STUDENT_ATTENDANCE_PRESENT" + " =? "
                + "AND " + "STUDENT_ATTENDANCE_ABSENT" + " =? "
                + " AND " + "STUDENT_ATTENDANCE_DROP" + "" +
                " =? AND " + "STUDENT_SCHOOL_ID"+" IN (" + placeholders + ")";

        Cursor cursor = db.rawQuery(countQuery, args.toArray(new String[0]));
        // moveToFirst is not checked because COUNT(*) always returns one row.
        cursor.moveToFirst();
        int id = cursor.getInt(0);

        cursor.close();

        if (id == 0)
            return false;
        else
            return true;
    }

    private static String unquoteListItem(String item) {
        // Strings shorter than two characters, or whose first and last characters are not the same
        // quote, are returned unchanged; for example "'12" stays "'12".
        if (item.length() >= 2) {
            char first = item.charAt(0);
            char last = item.charAt(item.length() - 1);
            if ((first == '\'' || first == '"') && first == last) {
                String quote = String.valueOf(first);
                // Drops the outer quotes and turns each doubled quote inside into one, so 'ab''c'
                // becomes ab'c.
                return item.substring(1, item.length() - 1).replace(quote + quote, quote);
            }
        }
        return item;
    }


    public Cursor getStudentDetails() {
        Log.e("checking", "Student Attendance Table Details");
        String selectQuery = "select * from  " + d_ConsoleDBHelper.STUDENT_ATTENDANCE_TABLE;
        // Reads every attendance row only so it can be logged; the same cursor is returned
        // afterwards.
        Cursor cursor = db.rawQuery(selectQuery, null);
        // On an empty table moveToFirst fails, and the first getString throws an exception that
        // the catch block prints.
        cursor.moveToFirst();
        try {
            do {

                // A column missing from the table gives getColumnIndex -1, and a NULL value makes
                // toString throw; either ends the loop through the catch block.
                String schoolID = cursor.getString(cursor.getColumnIndex("STUDENT_SCHOOL_ID")).toString();
                String studentAttendancePresent = cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_PRESENT")).toString();
                String studentAttendanceAbsent = cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_ABSENT")).toString();
                String atteStudentAdmissionNumber = cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_ADMISSION_NUMBER")).toString();
                String studentAttendanceDrop = cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_DROP")).toString();

                Log.e("checking", " " + atteStudentAdmissionNumber + " : " + schoolID + " : " + studentAttendancePresent + " : " + studentAttendanceAbsent + " : " + studentAttendanceDrop);
            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The loop leaves the cursor past its last row, so callers must move it back, for example
        // with moveToFirst, before reading.
        return cursor;
    }

}
