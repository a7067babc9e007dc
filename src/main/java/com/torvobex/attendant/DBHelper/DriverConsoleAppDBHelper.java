/*
 * Defines the local SQLite schema as constants naming every table and column. onCreate builds
 * thirteen tables from these constants by string concatenation when the database file is first
 * created. Each table has an autoincrement integer key, and most other columns are Text. No table
 * declares a foreign key, so the tables do not depend on each other. Renaming a constant renames
 * that column in newly created databases, while files that already exist keep the old name.
 */
package com.torvobex.attendant.DBHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DriverConsoleAppDBHelper extends SQLiteOpenHelper {

	/**
	 * File name handed to SQLiteOpenHelper; changing it makes the helper open or create a
	 * different, empty database instead of the existing one.
	 */
	public static final String DB_NAME = "DriverConsoleAppLocalDB";

	/**
	 * SQLiteOpenHelper stores this number in the file. onCreate runs only for a file that does not
	 * exist yet, while an existing file whose stored version is lower goes through onUpgrade
	 * instead.
	 */
	private static final int DB_VER = 2;

	// Table

	public static String HISTORY_SIGNAL_TABLE = "History_Signal_Table";

	public static String VEHICLE_CONFIG_SIGNAL_TABLE = "Vehicle_Config_Table";

	public static String IP_PORT_CONFIG_SIGNAL_TABLE = "IP_Port_Config_Table";

	public static String FREQUENCY_CONFIG_SIGNAL_TABLE = "Frequency_Config_Table";

	public static String SAVE_IP_PORT_TABLE = "SAVE_IP_PORT_Table";

	public static String SAVE_FREQ_TABLE = "SAVE_FREQ_TABLE_Table";

	public static String STUDENT_ATTENDANCE_TABLE = "STUDENT_ATTENDANCE_TABLE";

	public static String STUDENT_DETAILS_TABLE = "STUDENT_DETAILS_TABLE";

	public static String STUDENT_SIGNAL_STATUS_TABLE = "STUDENT_SIGNAL_STATUS_TABLE";

	public static String STUDENT_NEXT_DESTINATION_RESPONSE_TABLE = "STUDENT_NEXT_DESTINATION_RESPONSE_TABLE";

	public static String LEAVE_STUDENT_TABLE = "LEAVE_STUDENT_TABLE";

	public static String STUDENT_BOARDED_TABLE = "STUDENT_BOARDED_TABLE";

	/**
	 * Its table reuses the history table's key and signal column names, so the history and mifare
	 * tables end up with the same column layout.
	 */
	public static String STUDENT_MIFARE_TABLE = "STUDENT_MIFARE_TABLE";

	// Field Id

	public static final String HISTORY_SIGNAL_TABLE_SIGNAL_ID = "HISTORY_SIGNAL_TABLE_signal_Id";
	public static final String VEHICLE_CONFIG_SIGNAL_ID = "VEHICLE_CONFIG_TABLE_signal_Id";
	public static final String IP_PORT_CONFIG_SIGNAL_ID = "IP_PORT_CONFIG_SIGNAL_TABLE_signal_Id";
	public static final String FREQUENCY_CONFIG_SIGNAL_ID = "FREQUENCY_CONFIG_SIGNAL_TABLE_signal_Id";

	public static final String SAVE_IP_PORT_TABLE_ID = "IP_PORT_TABLE_ID";
	/**
	 * Holds the same string as SAVE_IP_PORT_TABLE_ID, so the save-frequency table's key column is
	 * also named IP_PORT_TABLE_ID; SQLite allows this because the two columns belong to different
	 * tables.
	 */
	public static final String SAVE_FREQ_TABLE_ID = "IP_PORT_TABLE_ID";

	public static final String STUDENT_ATTENDANCE_ID = "STUDENT_ATTENDANCE_ID";

	public static final String STUDENT_DETAILS_ID = "STUDENT_DETAILS_ID";
	public static final String STUDENT_DETAILS_TRIP_ID = "STUDENT_DETAILS_TRIP_ID";

	public static final String STUDENT_SIGNAL_STATUS_ID = "STUDENT_SIGNAL_STATUS_ID";

	public static final String STUDENT_NEXT_DESTINATION_RESPONSE_ID = "STUDENT_NEXT_DESTINATION_RESPONSE_ID";

	public static final String LEAVE_STUDENT_RESPONSE_ID = "LEAVE_STUDENT_RESPONSE_ID";

	// signal
	public static final String HISTORY_SIGNAL = "HISTORY_Signal";
	public static final String VEHICLE_CONFIG_SIGNAL = "VEHICLE_CONFIG_Signal";
	public static final String IP_PORT_CONFIG_SIGNAL = "IP_PORT_CONFIG_Signal";
	public static final String FREQUENCY_CONFIG_SIGNAL = "FREQUENCY_CONFIG_Signal";

	// SAVE_IP_PORT_TABLE SIGNALS

	public static final String SAVE_IP = "SAVE_IP";
	public static final String SAVE_PORT = "SAVE_PORT";

	// SAVE_FREQUENCY_TABLE_SIGNALS

	public static final String SAVE_SLEEP_MODE = "sleep_Mode_String";
	public static final String SAVE_VEH_NOT_MOVING = "vehicle_not_moving_String";
	public static final String SAVE_VEH_MOVING = "vehicle_moving_String";
	public static final String SAVE_VEH_MOV_DEV_DIR = "SAVE_VEH_MOV_DEV_DIR";
	public static final String SAVE_MOVING_DISTANCE_TRAVELLED = "moving_and_distance_travelled_String";
	public static final String SAVE_HEALTH_AND_JERK_PACKET = "health_and_Jerk_packet_String";
	public static final String SAVE_PANIC_MODE = "Panic_Mode_String";
	public static final String SAVE_PANIC_MODE_TIME_OUT = "Panic_Mode_timeout_String";

	// STUDENT_ATTENDANCE
	public static final String STUDENT_ATTENDANCE_ADMISSION_NUMBER = "STUDENT_ATTENDANCE_ADMISSION_NUMBER";
	/**
	 * These present, absent and drop columns exist only in the attendance table; the boarded table
	 * is built from the other attendance columns without them.
	 */
	public static final String STUDENT_ATTENDANCE_PRESENT = "STUDENT_ATTENDANCE_PRESENT";
	public static final String STUDENT_ATTENDANCE_ABSENT = "STUDENT_ATTENDANCE_ABSENT";
	public static final String STUDENT_ATTENDANCE_DROP = "STUDENT_ATTENDANCE_DROP";
	public static final String STUDENT_UNBOARD_START_TIME = "STUDENT_UNBOARD_START_TIME";
	public static final String STUDENT_UNBOARD_END_TIME = "STUDENT_UNBOARD_END_TIME";
	public static final String READY_TO_UNBOARD = "READY_TO_UNBOARD";
	public static final String IS_DROP_STARTED = "IS_DROP_STARTED";
	/**
	 * Shared column name that appears in the history, boarded, attendance and signal status
	 * tables, and in the mifare table.
	 */
	public static final String STUDENT_SCHOOL_ID = "STUDENT_SCHOOL_ID";

	// STUDENT_DETAILS
	public static final String STUDENT_DETAILS_RESPONSE = "STUDENT_DETAILS_RESPONSE";

	// STUDENT_SIGNAL_STATUS
	public static final String STUDENT_SIGNAL_STATUS = "STUDENT_SIGNAL_STATUS";
	public static final String STUDENT_SIGNAL_STATUS_ADMISSION_NUMBER = "STUDENT_SIGNAL_STATUS_ADMISSION_NUMBER";

	// STUDENT_NEXT_DESTINATION_RESPONSE

	public static final String STUDENT_NEXT_DESTINATION_PICKUP_ID = "STUDENT_NEXT_DESTINATION_PICKUP_ID";
	/**
	 * The only non-key column declared integer, so SQLite compares and sorts it as a number: ORDER
	 * BY puts 2 before 10, where a Text column would put "10" before "2".
	 */
	public static final String STUDENT_NEXT_DESTINATION_PRIORITY = "STUDENT_NEXT_DESTINATION_PRIORITY";
	public static final String STUDENT_NEXT_DESTINATION_PICKUP_POINT = "STUDENT_NEXT_DESTINATION_PICKUP_POINT";
	/**
	 * Latitude and longitude are stored as Text, so a reader gets strings and must parse them
	 * before doing any arithmetic with them.
	 */
	public static final String STUDENT_NEXT_DESTINATION_LATITUDE = "STUDENT_NEXT_DESTINATION_LATITUDE";
	public static final String STUDENT_NEXT_DESTINATION_LONGITUDE = "STUDENT_NEXT_DESTINATION_LONGITUDE";
	public static final String STUDENT_NEXT_DESTINATION_ADDRESS = "STUDENT_NEXT_DESTINATION_ADDRESS";

	// LEAVE_STUDENT_RESPONSE
	public static final String LEAVE_STUDENT_RESPONSE = "LEAVE_STUDENT_RESPONSE";

	/**
	 * Nothing is opened here. The file is created or opened on the first getReadableDatabase or
	 * getWritableDatabase call, and the null factory means the default cursors are used.
	 */
	public DriverConsoleAppDBHelper(Context context) {
		// Update database version - onUpgrade method will run
		super(context, DB_NAME, null, DB_VER);

	}

	/**
	 * SQLiteOpenHelper calls this inside a transaction for a new file. If any execSQL below
	 * throws, the whole schema is rolled back and the version is not recorded, so the next open
	 * runs onCreate again.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		String create_GNX_Input_Signal_TableQuery = "create table "
				+ HISTORY_SIGNAL_TABLE + " (" + HISTORY_SIGNAL_TABLE_SIGNAL_ID
				+ " integer" + " primary key AUTOINCREMENT," + HISTORY_SIGNAL
				+ " Text," + STUDENT_SCHOOL_ID+"Text);";

		// Same layout as the history table: an autoincrement key, the signal text and the school
		// id.
		String create_STUDENT_MIFARE_TABLE_Query = "create table "
				+ STUDENT_MIFARE_TABLE + " (" + HISTORY_SIGNAL_TABLE_SIGNAL_ID
				+ " integer" + " primary key AUTOINCREMENT," + HISTORY_SIGNAL
				+ " Text," + STUDENT_SCHOOL_ID+" Text);";
		
		// The three config tables below each hold one Text signal column next to their
		// autoincrement key.
		String create_Vehicle_Config_Signal_TableQuery = "create table "
				+ VEHICLE_CONFIG_SIGNAL_TABLE + " (" + VEHICLE_CONFIG_SIGNAL_ID
				+ " integer" + " primary key AUTOINCREMENT,"
				+ VEHICLE_CONFIG_SIGNAL + " Text);";

		String create_Ip_Port_Config_Signal_TableQuery = "create table "
				+ IP_PORT_CONFIG_SIGNAL_TABLE + " ("
				+ IP_PORT_CONFIG_SIGNAL_ID + " integer"
				+ " primary key AUTOINCREMENT," + IP_PORT_CONFIG_SIGNAL
				+ " Text);";

		String create_Frequency_Config_Signal_TableQuery = "create table "
				+ FREQUENCY_CONFIG_SIGNAL_TABLE + " ("
				+ FREQUENCY_CONFIG_SIGNAL_ID + " integer"
				+ " primary key AUTOINCREMENT," + FREQUENCY_CONFIG_SIGNAL
				+ " Text);";

		// Stores IP and port as two separate Text columns in one row, unlike the IP/port config
		// table, which keeps a single signal column.
		String create_SAVE_IP_PORT_TableQuery = "create table "
				+ SAVE_IP_PORT_TABLE + " (" + SAVE_IP_PORT_TABLE_ID
				+ " integer" + " primary key AUTOINCREMENT," + SAVE_IP
				+ " Text," + SAVE_PORT + " Text);";

		// Each frequency setting, such as sleep mode or panic timeout, gets its own Text column,
		// so one row holds the whole set of values.
		String create_SAVE_FREQ_TableQuery = "create table "
				+ SAVE_FREQ_TABLE + " (" + SAVE_FREQ_TABLE_ID
				+ " integer" + " primary key AUTOINCREMENT," + SAVE_SLEEP_MODE
				+ " Text," + SAVE_VEH_NOT_MOVING + " Text,"
				+ SAVE_VEH_MOVING + " Text," + SAVE_VEH_MOV_DEV_DIR + " Text,"
				+ SAVE_MOVING_DISTANCE_TRAVELLED + " Text,"
				+ SAVE_HEALTH_AND_JERK_PACKET + " Text," + SAVE_PANIC_MODE
				+ " Text," + SAVE_PANIC_MODE_TIME_OUT + " Text);";

		// Uses the same key column name, STUDENT_ATTENDANCE_ID, as the attendance table. It keeps
		// the admission number, school id, unboard times and the two flag columns.
		String create_STUDENT_BOARDED_TABLEQuery = "create table "
				+ STUDENT_BOARDED_TABLE + " (" + STUDENT_ATTENDANCE_ID
				+ " integer" + " primary key AUTOINCREMENT,"
				+ STUDENT_ATTENDANCE_ADMISSION_NUMBER + " Text,"
				+ STUDENT_SCHOOL_ID + " Text,"
				+ STUDENT_UNBOARD_START_TIME + " Text,"
				+ STUDENT_UNBOARD_END_TIME + " Text," + READY_TO_UNBOARD
				+ " Text," + IS_DROP_STARTED + " Text);";

		String create_STUDENT_ATTENDANCE_TABLEQuery = "create table "
				+ STUDENT_ATTENDANCE_TABLE + " (" + STUDENT_ATTENDANCE_ID
				+ " integer" + " primary key AUTOINCREMENT,"
				+ STUDENT_ATTENDANCE_ADMISSION_NUMBER + " Text,"
				+ STUDENT_SCHOOL_ID + " Text,"
				+ STUDENT_ATTENDANCE_PRESENT + " Text,"
				+ STUDENT_ATTENDANCE_ABSENT + " Text,"
				+ STUDENT_ATTENDANCE_DROP + " Text,"
				+ STUDENT_UNBOARD_START_TIME + " Text,"
				+ STUDENT_UNBOARD_END_TIME + " Text," + READY_TO_UNBOARD
				+ " Text," + IS_DROP_STARTED + " Text);";

		// Pairs a trip id with one response text per row; both are Text, so trip ids are matched
		// as strings.
		String create_STUDENT_DETAILS_TABLEQuery = "create table "
				+ STUDENT_DETAILS_TABLE + " (" + STUDENT_DETAILS_ID
				+ " integer" + " primary key AUTOINCREMENT,"
				+ STUDENT_DETAILS_TRIP_ID + " Text," + STUDENT_DETAILS_RESPONSE
				+ " Text);";

		// One status text per admission number and school id; nothing in the schema makes an
		// admission number unique, so repeated inserts add more rows.
		String create_STUDENT_SIGNAL_STATUS_ID_TableQuery = "create table "
				+ STUDENT_SIGNAL_STATUS_TABLE + " (" + STUDENT_SIGNAL_STATUS_ID
				+ " integer" + " primary key AUTOINCREMENT,"
				+ STUDENT_SIGNAL_STATUS_ADMISSION_NUMBER + " Text,"
				+ STUDENT_SIGNAL_STATUS + " Text,"
				+ STUDENT_SCHOOL_ID + " Text"+ " );";

		String create_STUDENT_NEXT_DESTINATION_RESPONSE_TableQuery = "create table "
				+ STUDENT_NEXT_DESTINATION_RESPONSE_TABLE + " ("
				+ STUDENT_NEXT_DESTINATION_RESPONSE_ID + " integer"
				+ " primary key AUTOINCREMENT,"
				+ STUDENT_NEXT_DESTINATION_PICKUP_ID + " Text,"
				+ STUDENT_NEXT_DESTINATION_PRIORITY + " integer,"
				+ STUDENT_NEXT_DESTINATION_PICKUP_POINT + " Text,"
				+ STUDENT_NEXT_DESTINATION_LATITUDE + " Text,"
				+ STUDENT_NEXT_DESTINATION_LONGITUDE + " Text,"
				+ STUDENT_NEXT_DESTINATION_ADDRESS + " Text);";

		// Holds only a single response text per row beside its key.
		String create_LEAVE_STUDENT_TableQuery = "create table "
				+ LEAVE_STUDENT_TABLE + " (" + LEAVE_STUDENT_RESPONSE_ID
				+ " integer" + " primary key AUTOINCREMENT,"
				+ LEAVE_STUDENT_RESPONSE + " Text);";

		// Create Table
		db.execSQL(create_GNX_Input_Signal_TableQuery);
		db.execSQL(create_Vehicle_Config_Signal_TableQuery);
		db.execSQL(create_Ip_Port_Config_Signal_TableQuery);
		db.execSQL(create_Frequency_Config_Signal_TableQuery);
		db.execSQL(create_SAVE_IP_PORT_TableQuery);
		db.execSQL(create_SAVE_FREQ_TableQuery);
		db.execSQL(create_STUDENT_ATTENDANCE_TABLEQuery);
		db.execSQL(create_STUDENT_DETAILS_TABLEQuery);
		db.execSQL(create_STUDENT_SIGNAL_STATUS_ID_TableQuery);
		db.execSQL(create_STUDENT_NEXT_DESTINATION_RESPONSE_TableQuery);
		db.execSQL(create_LEAVE_STUDENT_TableQuery);
		// With no foreign keys the creation order carries no dependency, so the boarded and mifare
		// tables can safely be created last.
		db.execSQL(create_STUDENT_BOARDED_TABLEQuery);
		db.execSQL(create_STUDENT_MIFARE_TABLE_Query); //This table for maintaining mifare card

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
