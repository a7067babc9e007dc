/*
 * Holds one vehicle's IMEI, number and type together with its driver's name, id, mobile and
 * picture, copied from a string-keyed map by setvalue. Every field starts as an empty string, and
 * setvalue turns any absent key into an empty string too, so no getter returns null.
 */
package com.torvobex.attendant.modelclasses;

import android.util.Log;

import java.util.HashMap;

public class VehicleDetails {

    String imei;//vehicle_imei

    String name;//driver-name
    String vehicle_type;
    String mobile,profile_pic,driver_id,vehicle_number;//driver_profile_pic,driver_mobile

    public VehicleDetails(){
        imei=""; vehicle_number="";name="";vehicle_type="";mobile="";profile_pic="";driver_id="";
        Log.v("eryeyet","" +imei);

    }

    /**
     * Logs the current IMEI on each call before returning it.
     */
    public String getimei(){
        Log.v("eryeyet","" +imei);
        return imei;
    }

    public String getvehicle_number(){
        return vehicle_number;
    }

    public String getname(){
        return name;
    }

    public String getmobile(){
        return mobile;
    }

    public String getprofile_pic(){
        return profile_pic;
    }

    public String getdriver_id(){
        return driver_id;
    }
    public String getvehicle_type(){
        return vehicle_type;
    }

    /**
     * Reads mobile and profile_pic from the "driver_mobile" and "driver_profile_pic" keys and name
     * from "name"; each field is overwritten, even with an empty string.
     */
    public void setvalue(HashMap<String,String> map){

        this.imei= checknull("vehicle_imei", map);
        this.vehicle_number= checknull("vehicle_number", map);
        this.name= checknull("name", map);
        this.mobile= checknull("driver_mobile", map);
        this.profile_pic= checknull("driver_profile_pic", map);
        this.driver_id=checknull("driver_id", map);
        this.vehicle_type=checknull("vehicle_type", map);

    }

    private String checknull(String key,HashMap<String,String>map){
        return (map.get(key) ==null ? ""  : map.get(key).toString()) ;
    }

    private int checkzero(String key,HashMap<String,String>map){
        return (map.get(key) ==null || map.get(key).equals("") ? 0  : Integer.parseInt(map.get(key).toString())) ;
    }
}
