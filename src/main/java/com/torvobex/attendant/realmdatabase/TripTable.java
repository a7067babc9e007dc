/*
 * Stores one trip's start and stop times as strings in Realm, with a running flag, keyed by
 * trip_id so each trip has one row.
 */
package com.torvobex.attendant.realmdatabase;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TripTable extends RealmObject {

    @PrimaryKey
    private String trip_id;

    private String trip_start_time;
    private String trip_stop_time;
    /**
     * Defaults to false on a new object until setTrip_running_status sets it, so a fresh row reads
     * as not running.
     */
    private boolean trip_running_status;

    public String getTrip_start_time() {
        return trip_start_time;
    }

    public void setTrip_start_time(String trip_start_time) {
        this.trip_start_time = trip_start_time;
    }

    public String getTrip_stop_time() {
        return trip_stop_time;
    }

    public void setTrip_stop_time(String trip_stop_time) {
        this.trip_stop_time = trip_stop_time;
    }

    public boolean isTrip_running_status() {
        return trip_running_status;
    }

    public void setTrip_running_status(boolean trip_running_status) {
        this.trip_running_status = trip_running_status;
    }

    public String getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(String trip_id) {
        this.trip_id = trip_id;
    }
}
