/*
 * Wraps the SQLite database defined in DBConstant behind helpers addressed by table name. Writes
 * take a JSONObject and copy only the keys named in that table's column list from GetColumns;
 * reads turn each row into a map keyed by the same list, or return one column or a single value.
 * Conditions are AND-joined equality tests built from parallel Key and Value arrays: Integer
 * values are written straight into the SQL text, String values are bound through ? placeholders.
 * Each call gets the database from getReadableDatabase or getWritableDatabase and leaves it open.
 */
package com.torvobex.attendant.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torvobex.attendant.constants.keyconstants;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DBHelper extends SQLiteOpenHelper {
    private HashMap hp;

    public DBHelper(Context context) {
        // Schema version 2: a fresh install runs onCreate, and opening a file at version 1 runs
        // onUpgrade.
        super(context, DBConstant.DATABASE_NAME, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (int i = 0; i < DBConstant.DB_CREATE_QUERY.length; i++) {
            db.execSQL(DBConstant.DB_CREATE_QUERY[i]);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        // Any version pair other than 1 to 2 leaves the schema unchanged.
        if (oldVersion == 2 && newVersion == 2) {

        } else if (oldVersion == 1 && newVersion == 2) {
            // The step from version 1 concerns the trip table, a copy of the trip list: it is made
            // again as version 2 has it, and the next fetch fills it.
            db.execSQL(DBConstant.DB_DROP_QUERY[1]);
            db.execSQL(DBConstant.DB_CREATE_QUERY[1]);
        }

    }


    /**
     * TableName must be one of the six names GetColumns knows, otherwise columns is null and the
     * loop throws. Every listed column is written: a key missing from Values becomes an empty
     * string rather than SQL NULL, and JSON numbers arrive as text. True comes back whatever
     * db.insert returns, including -1.
     */
    public boolean insert(String TableName, JSONObject Values) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        String[] columns = GetColumns(TableName);
        for (int i = 0; i < columns.length; i++) {
            try {
                contentValues.put(columns[i], Values.getString(columns[i]));
            } catch (JSONException e) {
                e.printStackTrace();
                contentValues.put(columns[i], "");
            }
        }
        db.insert(TableName, null, contentValues);
        return true;
    }

    /**
     * Exact, case-sensitive match of the table name against DBConstant; unknown names give null.
     */
    private String[] GetColumns(String TableName) {
        String[] obj = null;
        switch (TableName) {
            case DBConstant.DRIVER_TABLE_NAME:
                obj = DBConstant.DRIVER_TABLE_COLUMN_NAME;
                break;
            case DBConstant.TRIP_TABLE_NAME:
                obj = DBConstant.TRIP_TABLE_COLUMN_NAME;
                break;
            case DBConstant.STUDENT_TABLE_NAME:
                obj = DBConstant.STUDENT_TABLE_COLUMN_NAME;
                break;
            case DBConstant.TRIP_STATUS_TABLE_NAME:
                obj = DBConstant.TRIP_STATUS_TABLE_COLUMN_NAME;
                break;
            case DBConstant.NEXT_DESTINATION_TABLE_NAME:
                obj = DBConstant.NEXT_DESTINATION_TABLE_COLUMN_NAME;
                break;
            case DBConstant.VEHICLE_SELECTION_TABLE_NAME:
                obj = DBConstant.VEHICLE_SELECTION_TABLE_COLUMN_NAME;
                break;

            default:
                break;
        }
        return obj;
    }

    /**
     * Inlines each Integer into the SQL, e.g. Key {"trip_id","isstarted"} with Value {5,1} gives "
     * trip_id =  5 AND isstarted = 1". Value needs at least as many entries as Key, an empty Key
     * gives an empty string, and a null entry writes "= null", which matches no row.
     */
    private String PrepareCondition(String[] Key, Integer[] Value) {
        String str = "";
        for (int i = 0; i < Key.length; i++) {
            if (i == 0) {
                str = " " + Key[i] + " =  " + Value[i];
            } else {
                str = str + " AND " + Key[i] + " = " + Value[i];
            }
        }
        return str;
    }

    // Bind values for PrepareCondition(Key), one per key.
    private String[] PrepareArgs(String[] Key, String[] Value) {
        // A null entry becomes the text "null" and is bound as that string.
        String[] args = new String[Key.length];
        for (int i = 0; i < Key.length; i++) {
            args[i] = String.valueOf(Value[i]);
        }
        return args;
    }

    public int numberOfRows(String TableName) {
        SQLiteDatabase db = this.getReadableDatabase();
        // queryNumEntries returns a long; the cast assumes the count fits in an int.
        int numRows = (int) DatabaseUtils.queryNumEntries(db, TableName);
        return numRows;
    }

    public int numberOfRows(String TableName, String[] Key, Integer[] Value) {
        SQLiteDatabase db = this.getReadableDatabase();
        Log.v("", "select * from " + TableName + " where " + PrepareCondition(Key, Value));
        int numRows = (int) DatabaseUtils.queryNumEntries(db, TableName, PrepareCondition(Key, Value), null);
        return numRows;
    }

    public boolean update(String TableName, JSONObject Values, String[] Key, String[] Value) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        String[] columns = GetColumns(TableName);
        try {
            for (int i = 0; i < columns.length; i++) {
                // Only keys present with non-empty text are set, so an update never blanks a
                // column; if none qualifies, contentValues stays empty and SQLiteDatabase.update
                // throws IllegalArgumentException.
                if (Values.has(columns[i]) && Values.getString(columns[i]) != null && Values.getString(columns[i]).length() > 0) {
                    contentValues.put(columns[i], Values.getString(columns[i]));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The placeholders from PrepareCondition(Key) line up one-to-one with the values from
        // PrepareArgs.
        db.update(TableName, contentValues, PrepareCondition(Key), PrepareArgs(Key, Value));
        return true;
    }

    public boolean update(String TableName, JSONObject Values, String[] Key, Integer[] Value) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        String[] columns = GetColumns(TableName);
        try {
            for (int i = 0; i < columns.length; i++) {
                if (Values.has(columns[i]) && Values.getString(columns[i]) != null && Values.getString(columns[i]).length() > 0) {
                    contentValues.put(columns[i], Values.getString(columns[i]));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Values are already inlined by PrepareCondition(Key, Value), so no bind arguments are
        // passed.
        db.update(TableName, contentValues, PrepareCondition(Key, Value), null);
        return true;
    }

    private String PrepareCondition(String[] Key) {
        String str = "";
        for (int i = 0; i < Key.length; i++) {
            if (i == 0) {
                // Example: Key {"trip_id","admission_num"} gives " trip_id = ?  AND admission_num
                // = ? ".
                str = " " + Key[i] + " = ? ";
            } else {
                str = str + " AND " + Key[i] + " = ? ";
            }
        }
        return str;
    }

    public Integer delete(String TableName, String[] Key, Integer[] Value) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows removed, with the Integer values inlined into the where
        // clause.
        return db.delete(TableName, PrepareCondition(Key, Value), null);
    }

    public Integer deleteall(String TableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause removes every row of the table.
        return db.delete(TableName, null, null);
    }


    public ArrayList<HashMap<String, String>> GetData(String TableName) {
        ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getReadableDatabase();
        // No ORDER BY is applied, so rows come in whatever order SQLite returns.
        Cursor res = db.rawQuery("select * from " + TableName, null);
        String[] columns = GetColumns(TableName);
        // On an empty table moveToFirst fails and isAfterLast is true at once, so an empty list
        // comes back.
        res.moveToFirst();

        while (!res.isAfterLast()) {

            HashMap<String, String> obj = new HashMap<String, String>();

            for (int i = 0; i < columns.length; i++) {
                // Values are read as strings, so integer columns come back as text such as "1" and
                // SQL NULL as null; a listed column absent from the table gives index -1 and the
                // read fails.
                obj.put(columns[i], res.getString(res.getColumnIndex(columns[i])));
            }
            data.add(obj);

            res.moveToNext();
        }
        res.close();
        return data;
    }

    public ArrayList<String> Getdata(String TableName, String column, String Key, String[] Value) {
        ArrayList<String> data = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Selects one column where Key equals any of the Values, e.g. Value {"A1","B2"} gives
        // "admission_num IN (?,?)" with both bound in that order.
        Cursor res = db.rawQuery("select " + column + " from " + TableName + " WHERE " + PrepareNegCondition(Key, Value), Value);
        String[] columns = GetColumns(TableName);
        res.moveToFirst();

        while (!res.isAfterLast()) {
            data.add(res.getString(res.getColumnIndex(column)));
            res.moveToNext();
        }
        res.close();
        return data;
    }

    public ArrayList<String> GetNotUnboardStudentsdata(String TableName, String column) {
        ArrayList<String> data = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Matches rows marked unboarded, plus rows not unboarded whose boarding status is absent;
        // the keyconstants values are concatenated into the SQL as they are.
        Cursor res = db.rawQuery("select " + column + " from " + TableName + " WHERE (unboardispresent = " + keyconstants.TripUnBoardDone + " ) OR ( unboardispresent = " + keyconstants.TripUnBoardNone + " AND boardispresent = " + keyconstants.StudentStatusAbsent + " )", null);
        String[] columns = GetColumns(TableName);
        res.moveToFirst();

        while (!res.isAfterLast()) {
            data.add(res.getString(res.getColumnIndex(column)));
            res.moveToNext();
        }
        res.close();
        return data;
    }


    private String PrepareNegCondition(String Key, String str[]) {
        String str1 = "";
        str1 = str1 + Key + " IN (";
        for (int i = 0; i < str.length; i++) {
            if (i == 0) {
                str1 = str1 + "?";
            } else {
                str1 = str1 + ",?";
            }
        }
        str1 = str1 + ")";
        return str1;
    }

    public ArrayList<HashMap<String, String>> GetData(String TableName, String[] Key, Integer[] Value) {
        ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + TableName + " WHERE " + PrepareCondition(Key, Value), null);
        String[] columns = GetColumns(TableName);
        res.moveToFirst();

        while (!res.isAfterLast()) {

            HashMap<String, String> obj = new HashMap<String, String>();

            for (int i = 0; i < columns.length; i++) {
                obj.put(columns[i], res.getString(res.getColumnIndex(columns[i])));
            }
            data.add(obj);
            res.moveToNext();
        }
        res.close();
        return data;
    }

    public ArrayList<HashMap<String, String>> GetData(String TableName, String[] Key, String[] Value) {
        ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Same as the Integer overload, but with bound String values.
        Cursor res = db.rawQuery("select * from " + TableName + " WHERE " + PrepareCondition(Key), PrepareArgs(Key, Value));
        String[] columns = GetColumns(TableName);
        res.moveToFirst();

        while (!res.isAfterLast()) {

            HashMap<String, String> obj = new HashMap<String, String>();

            for (int i = 0; i < columns.length; i++) {
                obj.put(columns[i], res.getString(res.getColumnIndex(columns[i])));
            }
            data.add(obj);
            res.moveToNext();
        }
        res.close();
        return data;
    }

    public int GetIntValue(String TableName, String column, String[] Key, Integer[] Value) {
        ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getReadableDatabase();
        int val = 0;
        Cursor res = db.rawQuery("select " + column + " from " + TableName + " WHERE " + PrepareCondition(Key, Value), null);
        // Walks every matching row and keeps the last value; no match leaves 0, and a NULL column
        // also reads as 0 through getInt.
        while (res.moveToNext()) {
            val = res.getInt(0);
        }
        res.close();
        return val;
    }

    public String GetStrValue(String TableName, String column, String[] Key, Integer[] Value) {
        ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getReadableDatabase();
        String val = "";
        Cursor res = db.rawQuery("select " + column + " from " + TableName + " WHERE " + PrepareCondition(Key, Value), null);
        // Keeps the last matching row's value; no match returns an empty string, while a NULL
        // column returns null.
        while (res.moveToNext()) {
            val = res.getString(0);
        }
        res.close();
        return val;
    }
}
