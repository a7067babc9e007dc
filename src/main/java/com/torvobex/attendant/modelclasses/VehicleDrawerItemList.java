/*
 * Pairs a drawer entry's image resource id (imageList) with its text (notification), both held in
 * public fields.
 */
package com.torvobex.attendant.modelclasses;

public class VehicleDrawerItemList {

    public String notification;
    public int  imageList;

    public VehicleDrawerItemList(int imageResourceId,String listItem){
        this.imageList = imageResourceId;
        this.notification = listItem;
    }


}
