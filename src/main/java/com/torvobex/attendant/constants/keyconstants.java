package com.torvobex.attendant.constants;

/**
 * Keys of the server's JSON replies, and the status values kept in the student table's
 * boardispresent and unboardispresent columns (0, the default, means nothing recorded yet).
 */
public class keyconstants {

    public static final String Result = "result";
    public static final String Message = "message";
    public static final String List = "list";

    // unboardispresent
    public static final int TripUnBoardNone = 0;
    public static final int TripUnBoardDone = 1;

    // boardispresent
    public static final int StudentStatusAbsent = 2;
}
