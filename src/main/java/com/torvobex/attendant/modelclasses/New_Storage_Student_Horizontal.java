/*
 * Holds a student's display details, guardian id, pickup point and school id as strings, plus a
 * selected flag that starts false. Unlike New_Storage_Student it defines no ordering. Its school
 * id, birth date, pickup point name, coordinates and guardian id have getters only, so they keep
 * their constructor values.
 */
package com.torvobex.attendant.modelclasses;

public class New_Storage_Student_Horizontal {
    String photo_Student_;
    String name_Student;
    String class_Student;
    String phone_Student;
    String address_Student;
    String pickup_Point_Student;
    String admission_Number;
    String student_Guardian_Id;
    String pickup_point_latitude;
    String pickup_point_longitude;
    String studentDOB;
    String pickupPointName;
    String schoolId;

    boolean selected;

    public String getSchoolId() {
        return schoolId;
    }

    public String getStudentDOB() {
        return studentDOB;
    }

    public String getPickupPointName() {
        return pickupPointName;
    }

    /**
     * The names are shifted here as well: dept fills class_Student, mailid fills address_Student,
     * address fills pickup_Point_Student, and guardian_Id fills student_Guardian_Id.
     */
    public New_Storage_Student_Horizontal(String img, String name, String dept,
                                          String mobileno, String mailid, String address, String adnno,
                                          String guardian_Id, String pickup_point_latitude, String pickup_point_longitude, String student_dob,
                                          String pickupPointName,String schoolId) {
        this.photo_Student_ = img;
        this.name_Student = name;
        this.class_Student = dept;
        this.phone_Student = mobileno;
        this.address_Student = mailid;
        this.pickup_Point_Student = address;
        this.admission_Number = adnno;
        this.student_Guardian_Id = guardian_Id;
        this.pickup_point_latitude = pickup_point_latitude;
        this.pickup_point_longitude = pickup_point_longitude;
        this.studentDOB = student_dob;
        this.pickupPointName=pickupPointName;
        this.schoolId=schoolId;
        selected = false;
    }

    public String getPickup_point_Latitude() {
        return pickup_point_latitude;
    }

    public String getPickup_point_Longitude() {
        return pickup_point_longitude;
    }

    public String get_Photo() {
        return photo_Student_;
    }

    public String get_Student_Guardian_Id() {
        return student_Guardian_Id;
    }

    public void set_Photo(String image) {
        this.photo_Student_ = image;
    }

    public String getname() {
        return name_Student;
    }

    /**
     * The parameter named passdate sets the student's name.
     */
    public void setname(String passdate) {
        this.name_Student = passdate;
    }

    public String get_Class() {
        return class_Student;
    }

    public void set_Class(String dept) {
        this.class_Student = dept;
    }

    public String get_Phone() {
        return phone_Student;
    }

    public void set_Phone(String mobileno) {
        this.phone_Student = mobileno;
    }

    public String get_Address() {
        return address_Student;
    }

    public void set_Address(String mailid) {
        this.address_Student = mailid;
    }

    public String get_Pickup() {
        return pickup_Point_Student;
    }

    public void set_Pickup(String address) {
        this.pickup_Point_Student = address;
    }

    public String get_Admission_Number() {
        return admission_Number;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
