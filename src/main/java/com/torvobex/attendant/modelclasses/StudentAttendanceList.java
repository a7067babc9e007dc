/*
 * Persists one student's attendance in Realm, keyed by admission number, with the school name and
 * integer present, absent and unboarded flags. Values come from the five-argument constructor or
 * from the setters, and nothing here checks that the flags agree.
 */
package com.torvobex.attendant.modelclasses;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class StudentAttendanceList extends RealmObject {
    /**
     * Unique per record. setAdmissionNo must run before the object is managed by a Realm, because
     * Realm rejects changes to a primary key.
     */
    @PrimaryKey
    String admissionNo;
    String schoolName;
    int presentStatus,absentStatus,unBoardStatus;

    /**
     * No-argument constructor that Realm needs to create instances; it leaves all counts at 0 and
     * all strings null.
     */
    public StudentAttendanceList() {}

    /**
     * Arguments map in order to the admission number, the school name, then the present, absent
     * and unboarded flags.
     */
    public StudentAttendanceList(String admission_number,String school_name,int presentStatus,int absentStatus,int unBoardStatus) {
        this.admissionNo = admission_number;
        this.schoolName   = school_name;
        this.presentStatus    = presentStatus;
        this.absentStatus   = absentStatus;
        this.unBoardStatus   = unBoardStatus;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getAdmissionNo() {
        return admissionNo;
    }

    public int getPresentStatus() {
        return presentStatus;
    }

    public int getAbsentStatus() {
        return absentStatus;
    }

    public int getUnBoardStatus() {
        return unBoardStatus;
    }

    public void setAbsentStatus(int absentStatus) {
        this.absentStatus = absentStatus;
    }

    public void setAdmissionNo(String admissionNo) {
        this.admissionNo = admissionNo;
    }

    public void setPresentStatus(int presentStatus) {
        this.presentStatus = presentStatus;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setUnBoardStatus(int unBoardStatus) {
        this.unBoardStatus = unBoardStatus;
    }
}
