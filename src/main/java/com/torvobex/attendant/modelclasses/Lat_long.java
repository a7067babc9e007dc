/*
 * Process-wide route state held in static collections that any class can read and modify: pickup
 * coordinates, priorities, map points, decoded routes, polylines and pickup names. The lists are
 * shared and never reset here, so their contents persist until a caller clears them.
 */
package com.torvobex.attendant.modelclasses;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Lat_long {
    public static ArrayList<String> lat_array = new ArrayList<String>();
    public static ArrayList<String> long_array = new ArrayList<String>();
    public static ArrayList<Integer> pickup_point_priority_array = new ArrayList<Integer>();
    public static ArrayList<LatLng> main_points = new ArrayList<LatLng>();
    public static List<LatLng> markerpoints = new ArrayList<LatLng>();
    /**
     * Unlike the lists, routes and routes2 start null, so readers must check before iterating.
     */
    public static List<List<HashMap<String, String>>> routes =null;
    public static List<List<HashMap<String, String>>> routes2 =null;
    public static ArrayList<HashMap<String,String>> addedStudentRoutePointsHashMap =new ArrayList<>();
    public static ArrayList<PolylineOptions> polylineOptionList =new ArrayList<>();
    public static ArrayList<PolylineOptions> polylineOptionList2 =new ArrayList<>();
    public static ArrayList<String> pickup_point_name_list  =new ArrayList<>();
    public static ArrayList<String> pickup_point_names =new ArrayList<>();

}
