/*
 * Builds and patches comma-separated text packets, and stores them in the local database. The
 * string helpers stamp the current time and date, sum bytes into a hex checksum, and write a
 * self-counting length into the third field. They also swap each span bounded by a marker
 * character ('!', '@', '%', '&') for a type, time, date or alert value. Each database helper
 * creates, opens and closes its own DriverConsoleAppDAO, and the class has no fields, so calls
 * share nothing. The length counts the text as it stands, so any substitution made after it leaves
 * the length stale.
 */
package com.torvobex.attendant.modelclasses;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.torvobex.attendant.DAO.DriverConsoleAppDAO;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MethodsForSignalling {

    /**
     * Returns the local time on a 24-hour clock, so a quarter past two in the afternoon gives
     * "14:15:00"; a new formatter is built on every call.
     */
    public String getCurrentTime() {

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String format = sdf.format(cal.getTime());
        return format;
    }

    /**
     * Returns the local date as zero-padded year-month-day, the form that
     * assign_Packet_Type_Date_Time writes into the '%' span.
     */
    public String getCurrentDate() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateformat = sdf.format(Calendar.getInstance().getTime());

        return dateformat;
    }


    // calculate Checksum function

    public String CalculateCheckSum(byte[] bytes) {

        // The sum is kept in a 16-bit signed short, so it wraps past 32767; the bytes are signed
        // too, so 0xFF adds -1.
        short CheckSum = 0;

        for (short i = 0; i < bytes.length; i++) {

            CheckSum = (short) (((short) bytes[i]) + CheckSum);
        }


        // Integer.toHexString sees the short after sign extension: bytes {0x24, 0x47} sum to 107
        // and give "6b", but a sum of -1 gives "ffffffff", eight digits.
        Log.i("Checksum", Integer.toHexString(CheckSum));

        return Integer.toHexString(CheckSum);

    }


    /**
     * Writes the packet's length, in characters and counting its own digits, into its empty
     * length field, the third: "$GNX_MIF,<imei>,,!..." becomes "$GNX_MIF,<imei>,120,!...".
     * Returns the length written.
     */
    public String assign_Packet_Length(StringBuilder signal) {
        int length = signal.length();
        // The length is grown twice by its own digit count, so a total that crosses a power of ten
        // still matches: 98 characters plus 2 digits is 100, which has 3 digits, so 98 + 3 = 101
        // is written.
        String packet_Length = Integer.toString(length + Integer.toString(length + Integer.toString(length).length()).length());
        // The insertion point is just after the second comma, so the packet needs at least two
        // commas and an empty third field to come out as the Javadoc shows.
        signal.insert(signal.indexOf(",", signal.indexOf(",") + 1) + 1, packet_Length);
        return packet_Length;
    }


    // Assign Packet Type && Assign Current Date Time Function

    public String assign_Packet_Type_Date_Time(String signal, String type) {
        String h_Temp = "";

        // Each placeholder runs from the first to the last occurrence of its marker, markers
        // included; if a marker is absent the bounds become (-1, 0) and substring throws
        // StringIndexOutOfBoundsException.
        int pos1 = signal.indexOf("!");
        int pos2 = signal.lastIndexOf("!") + 1;
        int pos3 = signal.indexOf("@");
        int pos4 = signal.lastIndexOf("@") + 1;
        int pos5 = signal.indexOf("%");
        int pos6 = signal.lastIndexOf("%") + 1;

        String typeField = signal.substring(pos1, pos2);
        String timeField = signal.substring(pos3, pos4);

        // String.replace swaps every occurrence of a span, not only the first, and all three spans
        // are cut from the unchanged input, so "x!T!@t@%d%" with type "05" ends as "x05" followed
        // by the current time and then the date.
        h_Temp = signal.replace(typeField, type).replace(timeField, getCurrentTime()).replace(signal.substring(pos5, pos6), getCurrentDate());
        return h_Temp;
    }

    public String assign_Packet_Type(String signal, String type) {
        String h_Temp = "";

        int pos1 = signal.indexOf("!");
        int pos2 = signal.lastIndexOf("!") + 1;


        String typeField = signal.substring(pos1, pos2);

        h_Temp = signal.replace(typeField, type);
        return h_Temp;
    }


    // Insert History into Local DB

    public void insert_History_into_Local_DB(String history_Signal, Context context) {

        // The finally block closes the database whether the insert succeeded or threw.
        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);

        try {

            d_ConsoleAppDAO.openDB();

            long insert_signal = d_ConsoleAppDAO.insert_History_Signal(history_Signal);

            Log.e("insert_signal", "" + insert_signal);

        } catch (SQLException e) {
            // android.database.SQLException is unchecked; catching it here means a failed open or
            // insert is only printed, and the caller gets no sign of it.
            e.printStackTrace();
        } finally {
            d_ConsoleAppDAO.closeDB();
        }
    }

    public void insert_Mifare_History_into_Local_DB(String history_Signal,String schoolId, Context context) {

        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);

        try {

            d_ConsoleAppDAO.openDB();

            long insert_signal = d_ConsoleAppDAO.insert_Mifare_History_Signal(history_Signal,schoolId);

            Log.e("insert_signal_mifare", "" + insert_signal);

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            d_ConsoleAppDAO.closeDB();
        }
    }

    public void insert_IP_PORT_CFG_Local_DB(String Signal, Context context) {

        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);

        try {

            d_ConsoleAppDAO.openDB();

            long insert_signal = d_ConsoleAppDAO.insert_Ip_Port_Config_Signal(Signal);

            Log.d("insert", "" + insert_signal);

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            d_ConsoleAppDAO.closeDB();
        }
    }

    public void insert_FREQUENCY_CFG_Local_DB(String Signal, Context context) {

        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);

        try {

            d_ConsoleAppDAO.openDB();

            long insert_signal = d_ConsoleAppDAO.insert_Frequency_Config_Signal(Signal);

            Log.d("insert ", "" + insert_signal);

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            d_ConsoleAppDAO.closeDB();
        }
    }

    public void insert_VEHICLE_CFG_Local_DB(String Signal, Context context) {

        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);

        try {

            d_ConsoleAppDAO.openDB();

            long insert_signal = d_ConsoleAppDAO.insert_Vehicle_Config_Signal(Signal);

            Log.d("insert", "" + insert_signal);

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            d_ConsoleAppDAO.closeDB();
        }
    }


    // Query Local DB

    public int get_Count_History_Table(Context context) {

        // Counts rows by fetching the whole result set through the DAO and reading its size; the
        // cursor is closed before the database.
        Cursor cursor = null;
        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);

        try {
            d_ConsoleAppDAO.openDB();
            cursor = d_ConsoleAppDAO.getDatabaseValues();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        int count_result = cursor.getCount();

        cursor.close();
        d_ConsoleAppDAO.closeDB();

        return count_result;
    }

    public int get_MifareCount_History_Table(Context context) {

        Cursor cursor = null;
        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);

        try {
            d_ConsoleAppDAO.openDB();
            cursor = d_ConsoleAppDAO.getMifareCountDatabaseValues();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        int count_result = cursor.getCount();

        cursor.close();
        d_ConsoleAppDAO.closeDB();

        return count_result;
    }

    public int getCount_SAVE_IP_PORT_Table(Context context) {

        Cursor cursor = null;
        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
        try {
            d_ConsoleAppDAO.openDB();
            cursor = d_ConsoleAppDAO.getDatabaseValues_SAVE_IP_PORT();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        int count_result = cursor.getCount();

        cursor.close();
        d_ConsoleAppDAO.closeDB();

        return count_result;
    }

    public int getCount_SAVE_FREQ_Table(Context context) {

        Cursor cursor = null;
        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);

        try {
            d_ConsoleAppDAO.openDB();
            cursor = d_ConsoleAppDAO.getDatabaseValues_SAVE_FREQ_PORT();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // A null cursor, left when openDB or the query threw SQLException, yields a count of 0.
        int count_result = 0;
        if (cursor != null) {
            count_result = cursor.getCount();
            cursor.close();
        }
        d_ConsoleAppDAO.closeDB();

        return count_result;
    }

    public String assign_Alert_Type(String signal, String type) {

        String h_Temp = "";

        // The alert placeholder runs from the first to the last '&', markers included, so
        // "a,&x&,b" with type "2" becomes "a,2,b".
        int pos1 = signal.indexOf("&");
        int pos2 = signal.lastIndexOf("&") + 1;

        String alertField = signal.substring(pos1, pos2);

        h_Temp = signal.replace(alertField, type);
        return h_Temp;
    }

}
