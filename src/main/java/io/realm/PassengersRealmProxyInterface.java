/*
 * Declares the Realm accessor pairs for a stored passenger record, with one getter and one setter
 * per column. Every column is a String, including the ids, coordinates, priority and date of
 * birth, so callers that need numbers must convert the text themselves.
 */
package io.realm;

public interface PassengersRealmProxyInterface {
    public String realmGet$student_route_name();
    public void realmSet$student_route_name(String value);
    public String realmGet$student_name();
    public void realmSet$student_name(String value);
    public String realmGet$student_address();
    public void realmSet$student_address(String value);
    public String realmGet$student_phone();
    public void realmSet$student_phone(String value);
    public String realmGet$student_parent_id();
    public void realmSet$student_parent_id(String value);
    /**
     * Latitude and longitude are held as text, so map or distance code must parse them to numbers,
     * and a value that is not numeric only fails at that point.
     */
    public String realmGet$student_pickup_lat();
    public void realmSet$student_pickup_lat(String value);
    public String realmGet$student_pickup_lon();
    public void realmSet$student_pickup_lon(String value);
    public String realmGet$student_id();
    public void realmSet$student_id(String value);
    public String realmGet$vehicle_id();
    public void realmSet$vehicle_id(String value);
    public String realmGet$student_class();
    public void realmSet$student_class(String value);
    public String realmGet$student_pickup_point_name();
    public void realmSet$student_pickup_point_name(String value);
    public String realmGet$student_pickupId();
    public void realmSet$student_pickupId(String value);
    public String realmGet$student_photo();
    public void realmSet$student_photo(String value);
    /**
     * Priority is a String, so any ordering on this column compares text: "10" sorts before "9".
     */
    public String realmGet$student_pickup_priority();
    public void realmSet$student_pickup_priority(String value);
    public String realmGet$student_admission_no();
    public void realmSet$student_admission_no(String value);
    /**
     * The date of birth is stored as text with no fixed format here, so each reader has to parse
     * it the same way the writer formatted it.
     */
    public String realmGet$student_dob();
    public void realmSet$student_dob(String value);
    public String realmGet$student_mifare_id();
    public void realmSet$student_mifare_id(String value);
}
