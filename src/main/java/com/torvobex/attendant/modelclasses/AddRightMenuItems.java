/*
 * Pairs an int icon id with a text label for one menu entry.
 */
package com.torvobex.attendant.modelclasses;

public class AddRightMenuItems {

    private int right_Menu_Icon;
    private String right_menu_label;

    /**
     * The Integer argument is unboxed into an int field, so passing null throws
     * NullPointerException.
     */
    public AddRightMenuItems(Integer right_Menu_Load_Icon,String right_Menu_Label) {
        right_Menu_Icon = right_Menu_Load_Icon;
        right_menu_label = right_Menu_Label;
    }

    public int get_Right_Menu_Icon_Image() {
        return right_Menu_Icon;
    }
    public String getRight_menu_label() {
        return right_menu_label;
    }

}
