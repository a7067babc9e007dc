/*
 * Holds one student's boarding state as a Realm record keyed by the card id. It has separate
 * integer flags for boarded, absent and unboarded, boarding timestamps kept as text, and a
 * readyToUnboard switch. Values change only through the plain setters, and the class enforces no
 * link between the flags, so a record can show boarded and absent at the same time.
 */
package com.torvobex.attendant.modelclasses;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PassengersAttendance extends RealmObject {

    /**
     * Realm keeps only one attendance record per studentMifareId; student_id is stored alongside
     * but is not unique.
     */
    @PrimaryKey
    String studentMifareId;
    String student_id;
    int boardStatus,absentStatus,unboardStatus;
    String boardedTime,boardedTimeAfter;
    boolean readyToUnboard;

    /**
     * Sets readyToUnboard to false explicitly, matching the Java default for a boolean field, so a
     * new record starts as not ready to unboard.
     */
    public PassengersAttendance() {
        setReadyToUnboard(false);
    }

    public String getStudentMifareId() {
        return studentMifareId;
    }

    public void setStudentMifareId(String studentMifareId) {
        this.studentMifareId = studentMifareId;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public int getBoardStatus() {
        return boardStatus;
    }

    public void setBoardStatus(int boardStatus) {
        this.boardStatus = boardStatus;
    }

    public int getAbsentStatus() {
        return absentStatus;
    }

    public void setAbsentStatus(int absentStatus) {
        this.absentStatus = absentStatus;
    }

    public int getUnboardStatus() {
        return unboardStatus;
    }

    public void setUnboardStatus(int unboardStatus) {
        this.unboardStatus = unboardStatus;
    }

    public String getBoardedTime() {
        return boardedTime;
    }

    public void setBoardedTime(String boardedTime) {
        this.boardedTime = boardedTime;
    }

    public String getBoardedTimeAfter() {
        return boardedTimeAfter;
    }

    public void setBoardedTimeAfter(String boardedTimeAfter) {
        this.boardedTimeAfter = boardedTimeAfter;
    }

    public boolean isReadyToUnboard() {
        return readyToUnboard;
    }

    public void setReadyToUnboard(boolean readyToUnboard) {
        this.readyToUnboard = readyToUnboard;
    }
}
