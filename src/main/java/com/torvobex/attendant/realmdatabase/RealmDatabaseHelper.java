package com.torvobex.attendant.realmdatabase;

import com.torvobex.attendant.constants.StringConstants;
import com.torvobex.attendant.modelclasses.MethodsForSignalling;

import org.json.JSONArray;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Realm reads and writes of the face recognition tables. The trip key of a row is the selected
 * trip id list as a JSON array string, e.g. ["12","15"], the same text the callers build from
 * StringConstants.selectedTripIdList. Methods that take a Realm leave closing it to the caller;
 * the others open and close their own.
 */
public class RealmDatabaseHelper {

    public static RealmResults<StudentDetailsTable> getStudentsDetailsBytripId(String trip_id, Realm realm) {
        return realm.where(StudentDetailsTable.class).equalTo("trip_id", trip_id).findAll();
    }

    public static RealmResults<StudentDetailsTable> getStudentNameByMifareId(String mifare_id, Realm realm) {
        return realm.where(StudentDetailsTable.class).equalTo("mifare_id", mifare_id).findAll();
    }

    public static RealmResults<AlbumTable> getAlbum(String trip_id, Realm realm) {
        return realm.where(AlbumTable.class).equalTo("trip_id", trip_id).findAll();
    }

    /**
     * Stores the student's face recognition id. mifare_id is the key, so an earlier row of the
     * same card, whatever its trip, is replaced.
     */
    public static void storeStudentDetails(final String trip_id, final String mifare_id, final String face_recoginition_id, final String student_name) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    StudentDetailsTable studentDetailsTable = new StudentDetailsTable();
                    studentDetailsTable.setTrip_id(trip_id);
                    studentDetailsTable.setMifare_id(mifare_id);
                    studentDetailsTable.setFace_recoginition_id(face_recoginition_id);
                    studentDetailsTable.setStudent_name(student_name);
                    bgRealm.copyToRealmOrUpdate(studentDetailsTable);
                }
            });
        } finally {
            realm.close();
        }
    }

    public static void deleteStudentByMifareId(final String mifare_id, Realm realm) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                getStudentNameByMifareId(mifare_id, bgRealm).deleteAllFromRealm();
            }
        });
    }

    /**
     * Records that the face of this card was recognised. The first recognition creates the row
     * with the student's name and the identified date and time; every recognition then sets the
     * selected trips and the send date and time.
     */
    public static void storeDataOfIdentifiedPersonSendToServer(final String mifare_id) {
        final MethodsForSignalling methodsForSignalling = new MethodsForSignalling();
        final String date = methodsForSignalling.getCurrentDate();
        final String time = methodsForSignalling.getCurrentTime();
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    AttendanceTable attendanceTable = bgRealm.where(AttendanceTable.class)
                            .equalTo("mifare_card_id", mifare_id).findFirst();
                    if (attendanceTable == null) {
                        AttendanceTable newAttendance = new AttendanceTable();
                        newAttendance.setMifarecardid(mifare_id);
                        for (StudentDetailsTable student : getStudentNameByMifareId(mifare_id, bgRealm)) {
                            newAttendance.setName(student.getStudent_name());
                        }
                        newAttendance.setIdentified_date(date);
                        newAttendance.setIdentified_time(time);
                        attendanceTable = bgRealm.copyToRealmOrUpdate(newAttendance);
                    }
                    attendanceTable.setTrip_id(new JSONArray(StringConstants.selectedTripIdList).toString());
                    attendanceTable.setLast_mifare_send_date(date);
                    attendanceTable.setLast_mifare_send_time(time);
                }
            });
        } finally {
            realm.close();
        }
    }
}
