/*
 * Holds one student's record, filled in bulk by either SetValue overload from a string map or a
 * JSON object, then read through getters. Both overloads read the same sixteen keys and never
 * throw for a missing key: text fields fall back to an empty string and number fields to 0. The
 * bitmap and image URL are outside that path and are set only through their own setters; the
 * boarding flags can also be changed later.
 */
package com.torvobex.attendant.modelclasses;

import android.graphics.Bitmap;

import com.torvobex.attendant.keys.Keys;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddStudentDetailsList {

    private String Address;
    private String Admission_Num;
    private String Imei;
    private String Mifare_Card_Id;
    private String Mobile;
    private Integer Route_Id;
    private String Pickup_Point;
    private String Route_Name;
    private String Shift_Name;
    private String Student_Class_Name;
    private String Student_Name;
    private String StudentPhoto;
    private String Vehicle_Number;
    private Integer Trip_Id;
    /**
     * Not touched by either SetValue overload; it stays null until setStudents_Image_BitMap is
     * called.
     */
    private Bitmap Students_Image_BitMap;
    private Integer BoardIsPresent;
    private Integer UnBoardIsPresent;
    private String ImageURL;

    public Bitmap getStudents_Image_BitMap() {
        return Students_Image_BitMap;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public Integer getRoute_Id() {
        return Route_Id;
    }

    public Integer getTrip_Id() {
        return Trip_Id;
    }

    public String getAddress() {
        return Address;
    }

    public String getAdmission_Num() {
        return Admission_Num;
    }

    public String getImei() {
        return Imei;
    }

    public String getMifare_Card_Id() {
        return Mifare_Card_Id;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getPickup_Point() {
        return Pickup_Point;
    }

    public String getRoute_Name() {
        return Route_Name;
    }

    public String getShift_Name() {
        return Shift_Name;
    }

    public String getStudent_Class_Name() {
        return Student_Class_Name;
    }

    public String getStudent_Name() {
        return Student_Name;
    }

    public String getStudentPhoto() {
        return StudentPhoto;
    }

    public String getVehicle_Number() {
        return Vehicle_Number;
    }

    public Integer getBoardIsPresent() {
        return BoardIsPresent;
    }

    public void setBoardIsPresent(Integer boardIsPresent) {
        BoardIsPresent = boardIsPresent;
    }

    public Integer getUnBoardIsPresent() {
        return UnBoardIsPresent;
    }

    public void setUnBoardIsPresent(Integer unBoardIsPresent) {
        UnBoardIsPresent = unBoardIsPresent;
    }

    /**
     * Overwrites all sixteen fields from the map, so a key absent from it resets a previously set
     * field to "" or 0.
     */
    public void SetValue(HashMap<String, String> hashMap) {
        Student_Name = checknull("student_name", hashMap);
        StudentPhoto = checknull("studentphoto", hashMap);
        Admission_Num = checknull("admission_num", hashMap);
        Shift_Name = checknull("shift_name", hashMap);
        Mifare_Card_Id = checknull("mifare_card_id", hashMap);
        Address = checknull("address", hashMap);
        Mobile = checknull("mobile", hashMap);
        // checkzero returns an int that is autoboxed into the Integer field, so Route_Id is never
        // null after SetValue.
        Route_Id = checkzero("route_id", hashMap);
        Student_Class_Name = checknull("student_class_name", hashMap);
        Pickup_Point = checknull("pickup_point", hashMap);
        Route_Name = checknull("route_name", hashMap);
        Vehicle_Number = checknull("vehicle_number", hashMap);
        Imei = checknull("imei", hashMap);
        // Keys.TRIP_ID supplies "trip_id"; every other key here is a literal, so only this one
        // follows changes to Keys.
        Trip_Id = checkzero(Keys.TRIP_ID,hashMap);
        BoardIsPresent=checkzero("boardispresent",hashMap);
        UnBoardIsPresent=checkzero("unboardispresent",hashMap);
    }

    /**
     * Returns "" for a missing key or a null value, otherwise the stored string; get is called
     * twice for the same key.
     */
    private String checknull(String str, HashMap<String, String> hashMap){
        return hashMap.get(str)==null?"":hashMap.get(str).toString();
    }

    /**
     * A missing key gives 0; a present value must be a decimal integer, for example "12" gives 12,
     * while "abc" or "" throws NumberFormatException, which is not caught here.
     */
    private int checkzero(String str, HashMap<String, String> hashMap){
        return hashMap.get(str)==null ?0:Integer.parseInt(hashMap.get(str).toString());
    }

    /**
     * Same keys and fallbacks as the map overload, but bad numbers are absorbed by the
     * JSONException handlers below instead of being thrown.
     */
    public void SetValue(JSONObject hashMap) {
        Student_Name = checknull("student_name", hashMap);
        StudentPhoto = checknull("studentphoto", hashMap);
        Admission_Num = checknull("admission_num", hashMap);
        Shift_Name = checknull("shift_name", hashMap);
        Mifare_Card_Id = checknull("mifare_card_id", hashMap);
        Address = checknull("address", hashMap);
        Mobile = checknull("mobile", hashMap);
        Route_Id = checkzero("route_id", hashMap);
        Student_Class_Name = checknull("student_class_name", hashMap);
        Pickup_Point = checknull("pickup_point", hashMap);
        Route_Name = checknull("route_name", hashMap);
        Vehicle_Number = checknull("vehicle_number", hashMap);
        Imei = checknull("imei", hashMap);
        Trip_Id = checkzero(Keys.TRIP_ID,hashMap);
        BoardIsPresent=checkzero("boardispresent",hashMap);
        UnBoardIsPresent=checkzero("unboardispresent",hashMap);
    }

    private String checknull(String str, JSONObject hashMap){
        String _str="";
        try {
            // A missing key or a JSON null value leaves "". Numbers are coerced to text, so
            // 5 becomes "5".
            _str=hashMap.isNull(str)?"":hashMap.getString(str).toString();
        } catch (JSONException e) {

        }
        return _str;
    }

    private int checkzero(String str, JSONObject hashMap){
        int _int=0;
        try {
            // getInt is evaluated twice and both ternary branches yield its value. A missing key
            // or a value JSON cannot read as a number throws JSONException and leaves 0; numeric
            // strings are accepted, so "7" gives 7, and 3.9 is truncated to 3.
            _int=hashMap.getInt(str)==0?0:hashMap.getInt(str);
        } catch (JSONException e) {

        }
        return _int;
    }

    public void setStudents_Image_BitMap(Bitmap student_Image) {
        Students_Image_BitMap = student_Image;
    }
}
