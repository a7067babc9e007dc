/*
 * Carries request parameters as public String fields that callers fill in; every field starts null
 * except the two customer-id fields.
 */
package com.torvobex.attendant.modelclasses;

public class RequestObject {
    public String custId;
    /**
     * These preset values are sent unless a caller overwrites them.
     */
    public String customersid = "4";
    public String customersid_for_available_vehicle = "8";
    public String userName;
    public String password;
    public String vehicleid;
    public String api_key;
    public String driverID;
    public String metering_status;
    public String user_id;
    public String image;
    public String imei;
    public String device_id;
    public String apps_type;
    public String gcmid;
    public String device_os;

}
