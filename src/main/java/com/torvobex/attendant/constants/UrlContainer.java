/*
 * Builds the server endpoint URLs by appending API paths to a base URL chosen per run. Each
 * instance field calls getDomainurl() during construction, so every URL is fixed when a
 * UrlContainer is created, and later property changes affect only new objects. The base comes from
 * the attendant.base_url system property if set, otherwise from the build's application id,
 * otherwise it is empty.
 */
package com.torvobex.attendant.constants;

import com.torvobex.attendant.BuildConfig;

public class UrlContainer {

    /**
     * Both fixed bases end with "/", so the paths below are appended without a separator; a base
     * given through the property needs its own trailing slash.
     */
    public static final String TorvoBex_Url = "https://tc.portal-one.example/";


    public static final String NEXTOP_Url = "https://app.portal-two.example/";
    /**
     * Java runs these field initializers in order at construction. Each one calls getDomainurl()
     * anew rather than reusing DomainURL, so they all get the same base only if the property stays
     * unchanged during construction.
     */
    public String DomainURL = getDomainurl();



    public String Image_Upload_Url = getDomainurl()+"api/snap/attendant";

     public String Student_Profile_Update_Url = getDomainurl()+"api/students/profile_image";

    public String Student_List_Url = getDomainurl()+"api/student/tripstudents";
    public String Student_Excursion_List_Url = getDomainurl()+"api/student/excursionstudents";

    public String Driver_List_Url = getDomainurl()+"api/driver/list";

    public String Trip_List_Url = getDomainurl()+"api/trip/list";

    public String Trip_Start_Url = getDomainurl()+"api/triphistory/start";

    public String Trip_End_Url = getDomainurl()+"api/triphistory/end";

    public String Predefined_Route_Url = getDomainurl()+"api/route/predefined";
    public String Instant_Route_Url = getDomainurl()+"api/route/instant";

    public String Transport_Manager_Login_Url = getDomainurl()+"api/login/attendant";

    /**
     * Unlike the other paths, this one has no api/ prefix.
     */
    public String Next_Destination_Url = getDomainurl()+"DriverConsole/NextDestination";

    public String Forgot_Password_Url = getDomainurl()+"api/user/forgotpassword";

    public String Mp3_Url = getDomainurl()+"api/audio/mp3list";

    public String Sync_Attendance_Url = getDomainurl()+"api/attendance/sync";
    public String resetpassword_Url = getDomainurl()+"api/user/resetpassword";

    public String updatePickup = getDomainurl()+"api/pickpoint/relocatepickpoint";

    public String buildPickup = getDomainurl()+"api/pickpoint/buildpickup";

    public String vehicle_IMEI_Url = getDomainurl()+"api/vehicle/list_for_employee";

    public String Leave_Students_Url = getDomainurl()+"api/leave/list_for_vehicle";
    public String Send_Mifare_Signal_Url = getDomainurl()+"api/attendance/add_card_swap";
    public String Parent_List_Url = getDomainurl()+"api/gaurdian/list";

    public String Notification_List_Url = getDomainurl()+"api/notification/user_history";
    public String Notification_Delete_List_Url = getDomainurl()+"api/notification/bulk_delete";

    public String msg_thread = getDomainurl()+"api/message/list";
    public String add_msg_thread = getDomainurl()+"api/message/new";

    public String teacher_list = getDomainurl()+"api/teacher/list";

    public String message_details = getDomainurl()+"api/message/detail";
    public String send_message = getDomainurl()+"api/message/reply";
    public String search_student_url = getDomainurl()+"api/student/search_for_dc";
    public String send_token_requesturl = getDomainurl()+"api/user/verify_email";
    public String send_verification_requesturl = getDomainurl()+"api/user/resend_verification_code";

    public String driverlist = getDomainurl()+"api/driver/list";
    public String teacherlist = getDomainurl()+"api/teacher/listfor_tm";
    public String helper_url = getDomainurl()+"api/helper/list";
    public String driverupdate = getDomainurl()+"api/driver/mobileupdate";
    public String buildpickup = getDomainurl()+"api/instantpickup/build";
    public String  AssignInstantPickup = "";
    public String student_list_insidebus_url = getDomainurl()+"api/statistics/trip";
    public String teacher_update = getDomainurl()+"api/teacher/mobileupdate";
    public String student_update = getDomainurl()+"api/student/mobileupdate";
    public String helper_update = getDomainurl()+"api/helper/mobileupdate";
    public String student_list_url = getDomainurl()+"api/student/class_students";
    public String tmprofileupdate_url = getDomainurl()+"api/user/update";
    public String tmprofileimageupdate_url = getDomainurl()+"api/user/profile_pic";
    public String changepwdURI = getDomainurl()+"api/user/changepassword_by_id";
    public String profile_viewURI = getDomainurl()+"api/user/view";


    // Picks the server base URL by the build's application id
    String getDomainurl(){
        // A run may point the app at another server with -Dattendant.base_url=http://host:port/
        if(System.getProperty("attendant.base_url") != null){
            return System.getProperty("attendant.base_url");
        }
        // The property is checked first, so it overrides the application id; the id comparison is
        // exact and case-sensitive.
        if(BuildConfig.APPLICATION_ID.equals("com.torvobex.transportcompany.attendant")){
            return TorvoBex_Url;
        }else if(BuildConfig.APPLICATION_ID.equals("com.nextop.attendant")){
            return NEXTOP_Url;
        }
        // With no match the URLs are the bare paths; for example, Trip_List_Url becomes
        // "api/trip/list".
        return "";
    }



}
