/*
 * Declares the Realm accessor pairs for a stored per-passenger attendance record, keyed by a
 * student id.
 */
package io.realm;

public interface PassengersAttendanceRealmProxyInterface {
    public String realmGet$student_id();
    public void realmSet$student_id(String value);
    public String realmGet$boardedTime();
    public void realmSet$boardedTime(String value);
    /**
     * Boarding, unboarding and absence each have their own int column, so callers update each one
     * separately.
     */
    public int realmGet$boardStatus();
    public void realmSet$boardStatus(int value);
    public int realmGet$unboardStatus();
    public void realmSet$unboardStatus(int value);
    public int realmGet$absentStatus();
    public void realmSet$absentStatus(int value);
    public String realmGet$studentMifareId();
    public void realmSet$studentMifareId(String value);
    /**
     * This is the only boolean column, and its default is false until it is set.
     */
    public boolean realmGet$readyToUnboard();
    public void realmSet$readyToUnboard(boolean value);
    /**
     * The boarded times are stored as plain Strings, so any time comparison has to parse them
     * first.
     */
    public String realmGet$boardedTimeAfter();
    public void realmSet$boardedTimeAfter(String value);
}
