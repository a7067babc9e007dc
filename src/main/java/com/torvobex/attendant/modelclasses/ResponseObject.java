/*
 * Holds reply values as public fields covering driver, vehicle, trip, location, user profile and
 * date data, with no logic of its own. A caller reads only the fields a given reply fills.
 * Anything absent stays at its default, which is null for every reference field and 0 for
 * driverResponse.
 */
package com.torvobex.attendant.modelclasses;

public class ResponseObject {
    /**
     * This is a primitive int, so an absent value reads as 0 and cannot be told apart from a real
     * 0.
     */
    public int driverResponse;
    public String driverName;
    /**
     * This is a boxed Double, so it is null when absent, and unboxing it into a double then throws
     * NullPointerException.
     */
    public Double longitude;
    public Double latitude;
    public String driverId;
    /**
     * As a Long it holds the number without leading zeros, so 0123 becomes 123;
     * driverContactsString beside it can hold the text form.
     */
    public Long driverContact;
    public String driverContactsString;
    public String travelDistance;
    public String travelTime;
    public String custID;
    public String api_key;
    public String imei;

    public String first_name;
    public String user_id;
    public String vehicleName;
    /**
     * This is a Boolean rather than a boolean, so it has three states, and testing it with if
     * (result) throws when it is null.
     */
    public Boolean result ;
    public String available_bus_icon_url;
    public String untracked_bus_icon_url;
    public String vehicle_imei;
    public String vehicle_mode;
    public String vehicle_status;
    public String vehicle_sim_telephone_no;
    public String vehicle_simcard_no;
    public String vehicle_device_type;
    public String vehicle_model_make;
    public String vehicle_model_no;
    public String vehicle_chaise_no;
    public String vehicle_engine_no;
    public String vehicle_fuel_type;
    public String vehicle_number;
    public String vehicle_seat_capacity;
    public String vehicle_type_code;
    public String vehicle_insurance_start_date;
    public String vehicle_insurance_end_date;
    public String vehicle_permit_start_date;
    public String vehicle_permit_end_date;
    public String vehicle_tax_start_date;
    public String vehicle_tax_end_date;

    public Long total_distance_traveled;

    public String trip_id;
    public String trip_time;

    public String profile_pic_url;

    /*user_info*/
    public String username;
    public String profile_pic;
    public String role;
    public String user_role;
    public String user_last_name;
    public String user_name;
    public String user_dob;
    public String user_gender;
    public String user_customer_id;
    public String user_status;
    public String user_email;
    public String user_email_verification;
    public String user_mobile;
    public String user_address;
    public String user_city;
    public String user_joining_date;
    public String user_internal_no;
    public String user_nationality;
    public String user_profile_pic;
    public String message;

    public String place;
    public String city;
    public String state;
    public String currentAddress;

    public String trip_type;

    //get current datee

    public String currentDate;
    public String currentTime;
    public String pickup_point;
    public String drop_point;

    public String route_name;

    /**
     * Explicit no-argument constructor that leaves every field at its default.
     */
    public ResponseObject(){}


}
