/*
 * Holds one trip's route, shift, direction, card, driver and timing values, filled from a
 * string-keyed map by setvalue. Absent map keys become empty strings, and trip_id becomes 0 when
 * its key is absent or empty. The selection flag is kept apart from the map data: setvalue never
 * touches it, so only setSelection changes it.
 */
package com.torvobex.attendant.modelclasses;

import android.util.Log;

import java.util.HashMap;

public class TripDetails {

    String route_name;
    String trip_type;
    String shift_name;
    String shift_start_time;
    String trip_Direction;
    String trip_card_id;
    int trip_id;
    String route_id;
    boolean selection;
    String driverid;
    String trip_start_time;
    String trip_end_time;

    public String getTrip_end_time() {
        return trip_end_time;
    }

    public String getDriverid() {
        return driverid;
    }

    public String getTrip_card_id() { return trip_card_id; }

    public String getTrip_start_time() {
        return trip_start_time;
    }

    public int getTrip_id() {
        return trip_id;
    }

    public boolean getSelection() {
        return selection;
    }

    public void setSelection(boolean ObjSelection) {
        this.selection = ObjSelection;
    }

    /**
     * Starts the text fields as empty strings, trip_id at 0 and selection as false; driverid,
     * trip_start_time and trip_end_time stay null until setvalue runs.
     */
    public TripDetails(){

        shift_name = "";
        route_name = "";
        trip_type = "";
        shift_start_time = "";
        trip_Direction = "";
        trip_card_id="";
        trip_id=0;
        route_id="";
        selection=false;

    }

    public String getShift_Start_Time(){
        return shift_start_time;
    }

    public String getRoute_Name(){
        return route_name;
    }

    public String getShift_Name(){
        return shift_name;
    }

    public String getTrip_Direction(){
        return trip_Direction;
    }

    public String getTrip_Type(){
        return trip_type;
    }

    public String getRoute_Id(){
        return route_id;
    }

    /**
     * Returns the same trip_id field as getTrip_id.
     */
    public int getTrip_Id(){
        return trip_id;
    }

    /**
     * Overwrites every field except selection, and route_name is read from the "trip_name" key. A
     * non-numeric trip_id such as "abc" makes Integer.parseInt throw NumberFormatException here.
     */
    public void setvalue(HashMap<String,String> map){
        this.driverid=checknull("driver_id",map);
        this.shift_name= checknull("shift_name", map);
        this.route_name= checknull("trip_name", map);
        this.trip_type= checknull("trip_type", map);
        this.trip_Direction= checknull("trip_direction", map);
        this.shift_start_time=checknull("shift_start_time",map);
        this.route_id=checknull("route_id",map);
        this.trip_card_id=checknull("trip_card_id",map);
        this.trip_id=checkzero("trip_id",map);
        this.trip_start_time=checknull("trip_start_time",map);
        this.trip_end_time=checknull("trip_end_time",map);
        Log.v("Trip_details_ADD",shift_name+",,"+route_name+","+trip_type+","+shift_start_time+","+trip_Direction+","+trip_start_time);
    }


    private String checknull(String key,HashMap<String,String>map){
        return (map.get(key) ==null ? ""  : map.get(key).toString()) ;
    }

    /**
     * Maps an absent or empty value to 0 and otherwise parses it, so "42" gives 42.
     */
    private int checkzero(String key,HashMap<String,String>map){
        return (map.get(key) ==null || map.get(key).equals("") ? 0  : Integer.parseInt(map.get(key).toString())) ;
    }
}
