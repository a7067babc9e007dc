/*
 * Holds one menu label string.
 */
package com.torvobex.attendant.modelclasses;

public class AddLeftMenuItems {
    private String left_Menu_Name;

    public AddLeftMenuItems(String menu_name) {
        left_Menu_Name = menu_name;
    }

    public String get_Left_Menu_Name() {
        return left_Menu_Name;
    }

    /**
     * Despite its name, this replaces the stored label, not an icon.
     */
    public  void set_Right_Menu_Icon(String name) {
        left_Menu_Name = name;
    }
}
