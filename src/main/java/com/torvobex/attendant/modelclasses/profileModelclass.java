/*
 * A plain serializable holder of the user's profile, each field kept as a String and set or read
 * one at a time through its setter and getter pair. Nothing is checked, trimmed or converted on
 * the way in or out, so a value reads back exactly as it was set. A field whose setter was never
 * called reads back as null. Because every field is a String, the whole object can be serialized
 * as it stands.
 */
package com.torvobex.attendant.modelclasses;

import java.io.Serializable;

/**
 * The user's profile as api/user/view returns it; Parser fills it and ProfileFragment gets it
 * through its arguments, hence Serializable.
 */
public class profileModelclass implements Serializable {

    /**
     * The user and customer ids are text, not numbers, so callers compare them as strings.
     */
    private String user_id;
    private String user_customer_id;
    private String user_name;
    private String user_email;
    private String user_mobile;
    private String user_role;
    /**
     * Status, like the email verification value below, is text rather than a boolean, so any check
     * against it is a string comparison.
     */
    private String user_status;
    private String user_last_name;
    /**
     * The date of birth stays in whatever text form it was set in; no date parsing happens here.
     */
    private String user_dob;
    private String user_gender;
    /**
     * Address and city are kept as separate strings and are never combined in this class.
     */
    private String user_address;
    private String user_city;
    /**
     * The picture is stored only as the text it was given; this class loads nothing.
     */
    private String user_profile_pic;
    private String user_internal_no;
    /**
     * The joining date, like the date of birth, stays the exact text it was set to.
     */
    private String user_joining_date;
    private String user_nationality;
    private String user_email_verification;

    public String getUser_id() {
        return user_id;
    }

    /**
     * Each setter overwrites its field with the given value, null included, so passing null clears
     * that field.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_customer_id() {
        return user_customer_id;
    }

    public void setUser_customer_id(String user_customer_id) {
        this.user_customer_id = user_customer_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getUser_role() {
        return user_role;
    }

    public void setUser_role(String user_role) {
        this.user_role = user_role;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public String getUser_last_name() {
        return user_last_name;
    }

    public void setUser_last_name(String user_last_name) {
        this.user_last_name = user_last_name;
    }

    public String getUser_dob() {
        return user_dob;
    }

    public void setUser_dob(String user_dob) {
        this.user_dob = user_dob;
    }

    public String getUser_gender() {
        return user_gender;
    }

    public void setUser_gender(String user_gender) {
        this.user_gender = user_gender;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getUser_city() {
        return user_city;
    }

    public void setUser_city(String user_city) {
        this.user_city = user_city;
    }

    public String getUser_profile_pic() {
        return user_profile_pic;
    }

    public void setUser_profile_pic(String user_profile_pic) {
        this.user_profile_pic = user_profile_pic;
    }

    public String getUser_internal_no() {
        return user_internal_no;
    }

    public void setUser_internal_no(String user_internal_no) {
        this.user_internal_no = user_internal_no;
    }

    public String getUser_joining_date() {
        return user_joining_date;
    }

    public void setUser_joining_date(String user_joining_date) {
        this.user_joining_date = user_joining_date;
    }

    public String getUser_nationality() {
        return user_nationality;
    }

    public void setUser_nationality(String user_nationality) {
        this.user_nationality = user_nationality;
    }

    public String getUser_email_verification() {
        return user_email_verification;
    }

    public void setUser_email_verification(String user_email_verification) {
        this.user_email_verification = user_email_verification;
    }
}
