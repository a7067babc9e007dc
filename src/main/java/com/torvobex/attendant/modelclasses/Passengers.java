/*
 * Defines a Realm-persisted record of one student passenger. Each record is keyed by the card
 * identifier in student_mifare_id and holds profile, pickup-point, route and vehicle details as
 * plain Strings. Every field is read and written only through its own getter and setter pair. No
 * method derives or validates a value, so callers must parse numbers and coordinates themselves.
 */
package com.torvobex.attendant.modelclasses;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Extending RealmObject makes instances storable in a Realm database. The class relies on Java's
 * implicit no-argument constructor, which Realm needs in order to build instances.
 */
public class Passengers extends RealmObject{

    /**
     * Primary key: Realm keeps at most one Passengers per student_mifare_id. Inserting a second
     * record with the same id through copyToRealm fails, while copyToRealmOrUpdate overwrites the
     * stored one.
     */
    @PrimaryKey
    String student_mifare_id;
    /**
     * All of these are Strings, including coordinates, date of birth and priority, so any Realm
     * query or sort on them compares text; for example, a priority of "10" orders before "2".
     */
    String student_phone,student_photo,student_id,student_name,
            student_class,student_address,student_admission_no,
            student_parent_id,student_pickup_lat,student_pickup_lon,
            student_dob,student_pickupId,student_pickup_point_name,
            student_pickup_priority,student_route_name;

    String vehicle_id;

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getStudent_class() {
        return student_class;
    }

    public void setStudent_class(String student_class) {
        this.student_class = student_class;
    }



    public String getStudent_address() {
        return student_address;
    }

    public void setStudent_address(String student_address) {
        this.student_address = student_address;
    }

    public String getStudent_phone() {
        return student_phone;
    }

    public void setStudent_phone(String student_phone) {
        this.student_phone = student_phone;
    }

    public String getStudent_photo() {
        return student_photo;
    }

    public void setStudent_photo(String student_photo) {
        this.student_photo = student_photo;
    }

    public String getStudent_admission_no() {
        return student_admission_no;
    }

    public void setStudent_admission_no(String student_admission_no) {
        this.student_admission_no = student_admission_no;
    }

    public String getStudent_parent_id() {
        return student_parent_id;
    }

    public void setStudent_parent_id(String student_parent_id) {
        this.student_parent_id = student_parent_id;
    }

    /**
     * Returns the latitude text exactly as stored, or null if it was never set; turning it into a
     * number is left to the caller.
     */
    public String getStudent_pickup_lat() {
        return student_pickup_lat;
    }

    public void setStudent_pickup_lat(String student_pickup_lat) {
        this.student_pickup_lat = student_pickup_lat;
    }

    public String getStudent_pickup_lon() {
        return student_pickup_lon;
    }

    public void setStudent_pickup_lon(String student_pickup_lon) {
        this.student_pickup_lon = student_pickup_lon;
    }

    public String getStudent_dob() {
        return student_dob;
    }

    public void setStudent_dob(String student_dob) {
        this.student_dob = student_dob;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public String getStudent_pickupId() {
        return student_pickupId;
    }

    public void setStudent_pickupId(String student_pickupId) {
        this.student_pickupId = student_pickupId;
    }

    public String getStudent_pickup_point_name() {
        return student_pickup_point_name;
    }

    public void setStudent_pickup_point_name(String student_pickup_point_name) {
        this.student_pickup_point_name = student_pickup_point_name;
    }

    public String getStudent_pickup_priority() {
        return student_pickup_priority;
    }

    public void setStudent_pickup_priority(String student_pickup_priority) {
        this.student_pickup_priority = student_pickup_priority;
    }

    public String getStudent_route_name() {
        return student_route_name;
    }

    public void setStudent_route_name(String student_route_name) {
        this.student_route_name = student_route_name;
    }

    public String getStudent_mifare_id() {
        return student_mifare_id;
    }

    /**
     * Changes the primary key. Realm does not allow this on an object already managed by a Realm,
     * so set it before the object is copied in.
     */
    public void setStudent_mifare_id(String student_mifare_id) {
        this.student_mifare_id = student_mifare_id;
    }
}
