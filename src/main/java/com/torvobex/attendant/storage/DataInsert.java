/*
 * Stores route direction results and received push messages in an SQLite database reached through
 * DatabaseHelper. The two insert methods and deletedetails open the database themselves and close
 * it when done. The getters query the database field as it stands, so openDB must run before them,
 * and the returned cursor is the caller's to read and close.
 */
package com.torvobex.attendant.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

public class DataInsert {

    SQLiteDatabase database;
    DatabaseHelper dbHelper;

    public DataInsert(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Reassigns database on each call, so calling it after closeDB gives a fresh open handle.
     */
    public void openDB() throws SQLiteException {
        database = dbHelper.getWritableDatabase();
    }

    public void closeDB() {
        // openDB must have run at least once, since database starts out null.
        dbHelper.close();
        database.close();
    }

    public void insertRegistrationDetails(String re_id, String rp_id, String date, String date1) {

        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.ROUTE_ID, re_id);
        values.put(DatabaseHelper.RESPONSE_DIRECTION_ID, rp_id);
        values.put(DatabaseHelper.TRIP_DETAILS, date);
        values.put(DatabaseHelper.DIRECTIONAL_API_RESULT, date1);
        // Opened only after the values are built and closed right after the insert, so database is
        // left closed on return.
        openDB();
        database.insert(DatabaseHelper.REGISTER_TABLE, null, values);
        Log.e("insertedddddddddddddddd", re_id + "...." + rp_id + ".... " + date);
        Log.e("inserteddddddddddddddd1", re_id + "...." + rp_id + ".... " + date1);
        closeDB();
    }

    public void insertGCmDetails(String time, String date, String msg, String type) {

        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.Msg_Recievd_Time, time);
        values.put(DatabaseHelper.Msg_Recievd_Date, date);
        values.put(DatabaseHelper.GCM_Pushnotification_Msg, msg);
        values.put(DatabaseHelper.Msg_Type, type);
        openDB();
        database.insert(DatabaseHelper.GCM_Table, null, values);
        Log.e("insertedddddddddddddddd", time + ".... .........." + date + " ....... " + msg + "........" + type);
        closeDB();
    }

    public Cursor getRegitrationDetails() {

        // All rows, unfiltered and unordered, with RESPONSE_DIRECTION_ID left out of the returned
        // columns.
        Cursor cursor = database.query(DatabaseHelper.REGISTER_TABLE, new String[]{DatabaseHelper.ROUTE_ID,
                DatabaseHelper.TRIP_DETAILS, DatabaseHelper.DIRECTIONAL_API_RESULT}, null, null, null, null, null);

        return cursor;
    }

    public Cursor getRegitrationDetails(String id) {

        // A null id becomes the text "null" through String.valueOf and matches only rows storing
        // that text.
        Cursor cursor = database.query(DatabaseHelper.REGISTER_TABLE, new String[]{DatabaseHelper.ROUTE_ID, DatabaseHelper.TRIP_DETAILS, DatabaseHelper.DIRECTIONAL_API_RESULT}, DatabaseHelper.ROUTE_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
        return cursor;
    }

    public Cursor getRegitrationDetails(String id, String responseId) {

        Cursor cursor = database.query(DatabaseHelper.REGISTER_TABLE, new String[]{DatabaseHelper.ROUTE_ID, DatabaseHelper.RESPONSE_DIRECTION_ID, DatabaseHelper.TRIP_DETAILS, DatabaseHelper.DIRECTIONAL_API_RESULT}, DatabaseHelper.ROUTE_ID + "=?" + " AND " + DatabaseHelper.RESPONSE_DIRECTION_ID + "=?", new String[]{String.valueOf(id), String.valueOf(responseId)}, null, null, null);

        return cursor;
    }

    public Cursor getGcmDetails() {

        // The 20 rows with the highest REG_AUTO_ID in descending order; the limit is passed as the
        // text "20".
        Cursor cursor = database.query(DatabaseHelper.GCM_Table, new String[]{DatabaseHelper.REG_AUTO_ID,
                DatabaseHelper.Msg_Recievd_Time, DatabaseHelper.Msg_Recievd_Date, DatabaseHelper.GCM_Pushnotification_Msg,
                DatabaseHelper.Msg_Type}, null, null, null, null, DatabaseHelper.REG_AUTO_ID + " DESC", 20 + "");

        return cursor;
    }

    public void deletedetails(String id, String direcitonalId) {
        openDB();
        String where_clause = DatabaseHelper.ROUTE_ID + "=?" + " AND " + DatabaseHelper.RESPONSE_DIRECTION_ID + "=?";
        // Removes every row matching both ids; when none matches, nothing is removed.
        database.delete(DatabaseHelper.REGISTER_TABLE, where_clause, new String[]{String.valueOf(id), String.valueOf(direcitonalId)});

        Log.v("deleted_route_details", "deleted_route_details");
        closeDB();

    }
}
