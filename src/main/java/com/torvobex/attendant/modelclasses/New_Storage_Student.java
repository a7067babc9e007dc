/*
 * Holds one student's profile, pickup point and school details as strings, plus a selection flag
 * for list use. Instances sort through compareTo, which picks its key on each comparison from two
 * static flags in StringConstants: student name, then pickup point priority, otherwise school
 * name. The flags are read on every call, so they must stay the same for the whole of a sort, or
 * one sort would mix keys.
 */
package com.torvobex.attendant.modelclasses;

import android.support.annotation.NonNull;

import com.torvobex.attendant.constants.StringConstants;

@SuppressWarnings("ALL")
public class New_Storage_Student implements Comparable {
    String photo_Student_;
    String name_Student;
    String class_Student;
    String phone_Student;
    String address_Student;
    String pickup_Point_Student;
    String admission_Number;
    String student_id;
    String studentParentId;
    String vehicleId;
    String pickUpId;
    String pickup_point_Latitude;
    String pickup_point_Longitude;
    String student_DOB;
    String student_mifare_card_id;
    boolean is_facerecognition_id_generated;
    String pickup_point_priority;
    String schoolLattitude;
    String schoolLongitude;
    String school_name;
    String schoolId;
    /**
     * Set to false by the full constructor; the no-argument constructor leaves Java's default,
     * which is also false.
     */
    boolean selected;


    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    /**
     * Leaves every String field null and both booleans false, so callers fill it through setters.
     * Fields with no setter, such as the pickup coordinates, the date of birth and the vehicle id,
     * stay null.
     */
    public New_Storage_Student() {
    }

    /**
     * Parameter names do not match the fields they fill: dept goes to class_Student, mailid to
     * address_Student, address to pickup_Point_Student, and id to student_id. The parameter order
     * also differs from the field order (studentParentId, pickUpId, vehicleId), so pass values by
     * position as listed here.
     */
    public New_Storage_Student(String img, String name, String dept,
                               String mobileno, String mailid, String address, String adnno,
                               String studentParentId, String pickUpId, String vehicleId, String pickup_point_Latitude,
                               String pickup_point_Longitude, String student_DOB, String student_mifare_card_id, boolean is_facerecognition_id_generated,
                               String id, String pickup_point_priority, String school_name, String schoolId,String schoolLattitude, String schoolLongitude) {
        this.photo_Student_ = img;
        this.name_Student = name;
        this.class_Student = dept;
        this.phone_Student = mobileno;
        this.address_Student = mailid;
        this.pickup_Point_Student = address;
        this.admission_Number = adnno;
        this.vehicleId = vehicleId;
        this.pickUpId = pickUpId;
        this.studentParentId = studentParentId;
        this.pickup_point_Latitude = pickup_point_Latitude;
        this.pickup_point_Longitude = pickup_point_Longitude;
        this.student_DOB = student_DOB;
        this.student_mifare_card_id = student_mifare_card_id;
        this.is_facerecognition_id_generated = is_facerecognition_id_generated;
        this.student_id = id;
        this.pickup_point_priority = pickup_point_priority;
        this.school_name = school_name;
        this.schoolId = schoolId;
        this.schoolLattitude = schoolLattitude;
        this.schoolLongitude = schoolLongitude;
        selected = false;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getPickup_point_priority() {
        return pickup_point_priority;
    }

    public boolean get_is_facerecognition_id_generated() {
        return is_facerecognition_id_generated;
    }

    public void setIs_facerecognition_id_generated(boolean is_facerecognition_id_generated) {
        this.is_facerecognition_id_generated = is_facerecognition_id_generated;
    }

    public String getStudent_mifare_card_id() {
        return student_mifare_card_id;
    }

    public void setStudent_mifare_card_id(String student_mifare_card_id) {
        this.student_mifare_card_id = student_mifare_card_id;
    }

    public String getStudent_DOB() {
        return student_DOB;
    }

    public String getPickup_point_Latitude() {
        return pickup_point_Latitude;
    }

    public String getPickup_point_Longitude() {
        return pickup_point_Longitude;
    }

    public String get_StudentParentId() {
        return studentParentId;
    }

    public String getpickUpPointId() {
        return pickUpId;
    }

    public String getvehicleId() {
        return vehicleId;
    }

    public String get_Photo() {
        return this.photo_Student_;
    }

    public void set_Photo(String image) {
        this.photo_Student_ = image;
    }

    public String getname() {
        return this.name_Student;
    }

    public void setname(String passdate) {
        this.name_Student = passdate;
    }

    public String get_Class() {
        return this.class_Student;
    }

    public void set_Class(String dept) {
        this.class_Student = dept;
    }

    public String get_Phone() {
        return this.phone_Student;
    }

    public void set_Phone(String mobileno) {
        this.phone_Student = mobileno;
    }

    public String get_Address() {
        return this.address_Student;
    }

    public void set_Address(String mailid) {
        this.address_Student = mailid;
    }

    public String get_Pickup() {
        return this.pickup_Point_Student;
    }

    public void set_Pickup(String address) {
        this.pickup_Point_Student = address;
    }

    public String get_Admission_Number() {
        return this.admission_Number;
    }

    public String getSchoolLattitude() {
        return schoolLattitude;
    }

    public void setSchoolLattitude(String schoolLattitude) {
        this.schoolLattitude = schoolLattitude;
    }

    public String getSchoolLongitude() {
        return schoolLongitude;
    }

    public void setSchoolLongitude(String schoolLongitude) {
        this.schoolLongitude = schoolLongitude;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCheckInOutTime() {
        return checkInOutTime;
    }

    public void setCheckInOutTime(String checkInOutTime) {
        this.checkInOutTime = checkInOutTime;
    }

    /**
     * Returns the same field as get_Admission_Number; this one is paired with a setter.
     */
    public String getAdmission_Number() {
        return admission_Number;
    }

    public void setAdmission_Number(String admission_Number) {
        this.admission_Number = admission_Number;
    }

    /**
     * Neither constructor sets it, so it stays null until setCheckInOutTime is called.
     */
    String checkInOutTime;

    @Override
    public int compareTo(@NonNull Object o) {
        // The name flag wins when both flags are true. Every branch casts the argument, so
        // comparing with any other type throws ClassCastException, and the name and school
        // comparisons ignore case.
        if(StringConstants.nameSortBtnClickedBln) {
            return getname().compareToIgnoreCase(((New_Storage_Student) o).getname());
        }else if(StringConstants.pickupSortBtnClickedBln){
            // Priority is compared as a number when both values are numeric, otherwise as text.
            return comparePriority(getPickup_point_priority(), ((New_Storage_Student) o).getPickup_point_priority());
        }
        else
        {return getSchool_name().compareToIgnoreCase(((New_Storage_Student) o).getSchool_name());}
    }

    /**
     * Both values are trimmed and parsed as long, so "9" sorts before "10", whereas text order
     * would put "10" first. If either value does not parse, including a number outside the long
     * range, the untrimmed strings are compared ignoring case, so "10" against "A" puts "10" first
     * because '1' precedes 'A'.
     */
    private static int comparePriority(String a, String b) {
        try {
            return Long.valueOf(a.trim()).compareTo(Long.valueOf(b.trim()));
        } catch (NumberFormatException e) {
            return a.compareToIgnoreCase(b);
        }
    }
}
