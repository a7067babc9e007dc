/*
 * Holds one spinner entry as four Strings. Each starts as an empty string, so a getter returns ""
 * rather than null until its setter is called with something else.
 */
package com.torvobex.attendant.modelclasses;

public class SpinnerModel {


    private String CompanyName = "";
    private String Image = "";
    private String Url = "";
    private String Id = "";

    public void setName(String code) {
        this.CompanyName = code;
    }

    public void setImage(String image) {
        Image = image;

    }

    /**
     * The role is stored in the field named Url, and getrole reads it back from there.
     */
    public void setrole(String Role) {
        this.Url = Role;

    }

    public void setId(String Id) {
        this.Id = Id;

    }

    public String getName() {
        return CompanyName;
    }

    public String getImage() {
        return Image;
    }

    public String getrole() {
        return Url;
    }
    public String getId() {
        return Id;
    }
}
