/*
 * Creates and versions the SQLite file RouteDetails.db. onCreate builds its two tables on first
 * open, and a rise in version drops both and builds them again.
 */
package com.torvobex.attendant.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database behind DataInsert: the route details kept per route and direction for offline use, and
 * the received push notification messages.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "RouteDetails.db";
    /**
     * Raising this above 1 makes onUpgrade run on existing installs, which discards every stored
     * route and message.
     */
    private static final int DATABASE_VERSION = 1;

    // Route details
    public static final String REGISTER_TABLE = "register_table";
    public static final String REG_AUTO_ID = "reg_auto_id";
    public static final String ROUTE_ID = "route_id";
    public static final String RESPONSE_DIRECTION_ID = "response_direction_id";
    public static final String TRIP_DETAILS = "trip_details";
    public static final String DIRECTIONAL_API_RESULT = "directional_api_result";

    // Push notification messages
    public static final String GCM_Table = "gcm_table";
    public static final String Msg_Recievd_Time = "msg_recievd_time";
    public static final String Msg_Recievd_Date = "msg_recievd_date";
    public static final String GCM_Pushnotification_Msg = "gcm_pushnotification_msg";
    public static final String Msg_Type = "msg_type";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every data column is TEXT, so ids and API results go in and come out as strings. The
        // autoincrement key never reuses the key of a deleted row.
        db.execSQL("CREATE TABLE " + REGISTER_TABLE + " (" + REG_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ROUTE_ID + " TEXT, " + RESPONSE_DIRECTION_ID + " TEXT, " + TRIP_DETAILS + " TEXT, "
                + DIRECTIONAL_API_RESULT + " TEXT)");
        // The message table borrows REG_AUTO_ID as its key column name, but its numbering is
        // separate from the route table's.
        db.execSQL("CREATE TABLE " + GCM_Table + " (" + REG_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Msg_Recievd_Time + " TEXT, " + Msg_Recievd_Date + " TEXT, " + GCM_Pushnotification_Msg + " TEXT, "
                + Msg_Type + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets the drop succeed even when a table is missing, before onCreate rebuilds
        // both.
        db.execSQL("DROP TABLE IF EXISTS " + REGISTER_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + GCM_Table);
        onCreate(db);
    }
}
