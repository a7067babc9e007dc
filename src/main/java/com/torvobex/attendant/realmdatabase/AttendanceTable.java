/*
 * Records one card's attendance in Realm: the holder's name, the trip, an image URL, when the card
 * was identified and when it was last sent, with dates and times kept as separate strings. The
 * card id is the primary key, so each card has at most one stored row, carrying one trip_id at a
 * time. sessionId lives on the Java object only.
 */
package com.torvobex.attendant.realmdatabase;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class AttendanceTable extends RealmObject {

    private String name;
    @PrimaryKey
    private String mifare_card_id;

    private String identified_date;
    private String identified_time;
    private String last_mifare_send_date;
    private String last_mifare_send_time;
    private String trip_id;
    private String image_url;

    @Ignore
    private int sessionId;

    /**
     * Realm builds objects through this no-argument constructor.
     */
    public AttendanceTable() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The accessors for mifare_card_id use the name Mifarecardid.
     */
    public String getMifarecardid() {
        return mifare_card_id;
    }

    public void setMifarecardid(String mifarecardid) {
        this.mifare_card_id = mifarecardid;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public String getIdentified_time() {
        return identified_time;
    }

    public void setIdentified_time(String identified_time) {
        this.identified_time = identified_time;
    }

    public String getIdentified_date() {
        return identified_date;
    }

    public void setIdentified_date(String identified_date) {
        this.identified_date = identified_date;
    }

    public String getLast_mifare_send_time() {
        return last_mifare_send_time;
    }

    public void setLast_mifare_send_time(String last_mifare_send_time) {
        this.last_mifare_send_time = last_mifare_send_time;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getLast_mifare_send_date() {
        return last_mifare_send_date;
    }

    public void setLast_mifare_send_date(String last_mifare_send_date) {
        this.last_mifare_send_date = last_mifare_send_date;
    }

    public String getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(String trip_id) {
        this.trip_id = trip_id;
    }
}
