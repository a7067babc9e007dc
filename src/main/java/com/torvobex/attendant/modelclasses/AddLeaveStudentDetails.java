/*
 * Holds four student strings given to the constructor and exposes them through getters, with no
 * way to change them afterwards.
 */
package com.torvobex.attendant.modelclasses;

public class AddLeaveStudentDetails {

    String studentName;
    String studentAddress;
    String studentMobile;
    String studentThumbnail;


    /**
     * Argument order differs from field order: the image URL comes second and the address third,
     * so callers must pass them in that order.
     */
    public AddLeaveStudentDetails(String studentNameValue, String students_imageUrl, String studentAddressValue, String studentMobileNumberValue) {
        studentAddress = studentAddressValue;
        studentName = studentNameValue;
        studentMobile = studentMobileNumberValue;
        studentThumbnail  = students_imageUrl;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getstudentAddress() {
        return studentAddress;
    }

    public String getstudentMobile(){
        return studentMobile;
    }

    public String getstudentThumbnail() {
        return studentThumbnail;
    }

}
