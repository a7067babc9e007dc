/*
 * Holds one student's details for a searchable list. The details are set once through a long
 * all-String constructor and read back through getters, several of which also log the value they
 * return at verbose level. Most fields have no setter, so they stay as built. schoolId and
 * studentRouteName are not constructor parameters and remain null until their setters run. Some
 * fields have two accessor names; for example, getPhoto_Student_ and get_Photo both read
 * photo_Student_.
 */
package com.torvobex.attendant.modelclasses;

import android.util.Log;

public class SearchStudentList {
    
    String photo_Student_,name_Student,class_Student,phone_Student,address_Student, pickup_Point_Student,admission_Number;
    String vehicleId,pickUpId,studentParentId,pickup_point_Latitude,pickup_point_Longitude,student_DOB,studentPickUpPriority;
    String studentMifareId,studentId,studentRouteName;
    String schoolName,schoolLattitude,schoolLongitude,schoolId;

    /**
     * All nineteen arguments are Strings matched by position, so the compiler cannot catch a swap.
     * studentParentId comes before pickUpPointId and vehicleId here, which is not the order in
     * which the fields are assigned below.
     */
    public SearchStudentList(String photo_Student,
                             String name_Student,
                             String class_Student,
                             String phone_Student, String address_Student, String pickup_Point_Student,
                             String admission_Number, String studentParentId,String pickUpPointId,String vehicleId,String pickup_point_Latitude,
                             String pickup_point_Longitude,String student_DOB,String studentPickUpPriority,String studentMifareId,String studentId,
    String schoolName,String schoolLattitude,String schoolLongitude){
        this.photo_Student_ = photo_Student;
        this.name_Student   = name_Student;
        this.class_Student    = class_Student;
        this.phone_Student         = phone_Student;
        this.address_Student   = address_Student;
        this.pickup_Point_Student   = pickup_Point_Student;
        this.admission_Number   = admission_Number;
        this.vehicleId = vehicleId;
        // The pickUpPointId parameter is stored in pickUpId, which getpickUpPointId returns.
        this.pickUpId = pickUpPointId;
        this.studentParentId = studentParentId;

        this.pickup_point_Latitude = pickup_point_Latitude;
        this.pickup_point_Longitude = pickup_point_Longitude;

        this.student_DOB = student_DOB;
        this.studentPickUpPriority   = studentPickUpPriority;
        this.studentMifareId = studentMifareId;
        this.studentId = studentId;

        this.schoolName = schoolName;
        this.schoolLattitude = schoolLattitude;
        this.schoolLongitude = schoolLongitude;

    }

    public String getSchoolName() {
        return schoolName;
    }

    /**
     * The constructor never sets schoolId, so this returns null until setSchoolId is called.
     */
    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getPhoto_Student_() {
        return photo_Student_;
    }

    public void setPhoto_Student_(String photo_Student_) {
        this.photo_Student_ = photo_Student_;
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

    public String getStudentMifareId() {
        // Logs under a tag equal to the field name. The ""+ concatenation means a null field is
        // logged as the text "null" rather than passed as a null message, and the value itself is
        // returned unchanged.
        Log.v("studentMifareId",""+studentMifareId);
        return studentMifareId;
    }

    /**
     * The constructor does not set studentRouteName, so unless setStudentRouteName ran first, this
     * logs and returns null.
     */
    public String getStudentRouteName() {
        Log.v("studentRouteName",""+studentRouteName);
        return studentRouteName;
    }

    public void setStudentRouteName(String studentRouteName) {
        this.studentRouteName = studentRouteName;
    }

    public String getStudentPickUpPriority() {
        // The log tag here is student_PickUpPriority, which differs from the field name.
        Log.v("student_PickUpPriority",""+studentPickUpPriority);
        return studentPickUpPriority;
    }

    public String getStudent_DOB() {
        Log.v("student_DOB",""+student_DOB);
        return student_DOB;
    }
    public String getPickup_point_Latitude() {
        Log.v("pickup_point_Latitude",""+pickup_point_Latitude);
        return pickup_point_Latitude;
    }

    public String getPickup_point_Longitude() {
        Log.v("pickup_point_Longitude",""+pickup_point_Longitude);
        return pickup_point_Longitude;
    }


    public String get_StudentParentId() {
        Log.v("StudentParentId",""+studentParentId);
        return studentParentId;
    }

    /**
     * Returns pickUpId without a log call, unlike most of the neighbouring getters.
     */
    public String getpickUpPointId() {
        return pickUpId;
    }

    public String getvehicleId() {
        Log.v("vehicleId",""+vehicleId);
        return vehicleId;
    }

    public String get_Photo() {
        return photo_Student_;
    }
    public void set_Photo(String photo_Student) {
        this.photo_Student_ = photo_Student;
    }

    public String getname() {
        return name_Student;
    }
    public void setname(String name_Student) {
        this.name_Student = name_Student;
    }

    public String get_Class() {
        return class_Student;
    }
    public void set_Class(String class_Student) {
        this.class_Student = class_Student;
    }
    public String get_Phone() {
        return phone_Student;
    }

    public void set_Phone(String phone_Student) {
        this.phone_Student = phone_Student;
    }
    public String get_Address() {
        return address_Student;
    }
    public void set_Address(String address_Student) {
        this.address_Student = address_Student;
    }

    /**
     * Read-only: the pickup point name and admission number have no setters, so they keep the
     * constructor's values.
     */
    public String get_Pickup() {
        return pickup_Point_Student;
    }
    public String get_Admission_Number() {
        return admission_Number;
    }

}
