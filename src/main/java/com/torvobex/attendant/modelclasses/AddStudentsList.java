package com.torvobex.attendant.modelclasses;

public class AddStudentsList {

    private Integer PickUp_Student_Image;

    public AddStudentsList(Integer imgid) {
        PickUp_Student_Image = imgid;
    }

    /**
     * Unboxing happens here, so a null id passed to the constructor only throws when this is read.
     */
    public int getPickUpStudentImage() {
        return PickUp_Student_Image;
    }

    public void setPickUpStudentImage(int imgid) {
        PickUp_Student_Image = imgid;
    }

}
