/*
 * Stores a string buffer per trip in Realm, keyed by trip_id, so at most one album row exists for
 * each trip.
 */
package com.torvobex.attendant.realmdatabase;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AlbumTable extends RealmObject {

    /**
     * Persisted by Realm but has no accessor in this class.
     */
    String mifare_id;

    @PrimaryKey
    String trip_id;

    String albumBuffer;

    public String getAlbumBuffer() {
        return albumBuffer;
    }

    public void setAlbumBuffer(String albumBuffer) {
        this.albumBuffer = albumBuffer;
    }

    public String getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(String trip_id) {
        this.trip_id = trip_id;
    }
}
