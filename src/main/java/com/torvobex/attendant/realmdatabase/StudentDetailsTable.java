/*
 * Links a student's name, card id and face-recognition id to a trip in Realm, with one row per
 * card.
 */
package com.torvobex.attendant.realmdatabase;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class StudentDetailsTable extends RealmObject {

    public String student_name;
    /**
     * The annotation applies to mifare_id below despite the blank line, so each card id can appear
     * in only one row and thus with only one trip_id.
     */
    @PrimaryKey

    public String mifare_id;
    public String face_recoginition_id;
    public String trip_id;

    public String getFace_recoginition_id() {
        return face_recoginition_id;
    }

    public void setFace_recoginition_id(String face_recoginition_id) {
        this.face_recoginition_id = face_recoginition_id;
    }

    public String getMifare_id() {
        return mifare_id;
    }

    public void setMifare_id(String mifare_id) {
        this.mifare_id = mifare_id;
    }

    public String getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(String trip_id) {
        this.trip_id = trip_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }
}
