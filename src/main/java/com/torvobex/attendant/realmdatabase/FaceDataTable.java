/*
 * Stores one face-tracking sample in Realm, keyed by its currentTime string, with the gaze angles
 * and gaze point kept as plain strings. The setters save left eye, right eye and mouth as text,
 * but the getters return them as Point objects parsed on every call by makePoint. Two samples with
 * the same currentTime string share one primary key.
 */
package com.torvobex.attendant.realmdatabase;

import android.graphics.Point;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FaceDataTable extends RealmObject {

    @PrimaryKey
    String currentTime;
    String eye_horizontal_gazeAngle;
    String eye_vertical_gazeAngle;
    String eye_gazePoint;
    String left_eye;
    String mouth;
    String right_eye;

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getEye_gazePoint() {
        return eye_gazePoint;
    }

    public void setEye_gazePoint(String eye_gazePoint) {
        this.eye_gazePoint = eye_gazePoint;
    }

    /**
     * Parses on each call and throws if left_eye was never set, since makePoint cannot take null.
     */
    public Point getLeft_eye() {
        return makePoint(left_eye);
    }

    public void setLeft_eye(String left_eye) {
        this.left_eye = left_eye;
    }

    public String getEye_horizontal_gazeAngle() {
        return eye_horizontal_gazeAngle;
    }

    public void setEye_horizontal_gazeAngle(String eye_horizontal_gazeAngle) {
        this.eye_horizontal_gazeAngle = eye_horizontal_gazeAngle;
    }

    public String getEye_vertical_gazeAngle() {
        return eye_vertical_gazeAngle;
    }

    public void setEye_vertical_gazeAngle(String eye_vertical_gazeAngle) {
        this.eye_vertical_gazeAngle = eye_vertical_gazeAngle;
    }

    public Point getMouth() {
        return makePoint(mouth);
    }

    public void setMouth(String mouth) {
        this.mouth = mouth;
    }

    public Point getRight_eye() {
        return makePoint(right_eye);
    }

    public void setRight_eye(String right_eye) {
        this.right_eye = right_eye;
    }

    // Parses a stored "Point(x, y)" string back into a Point
    private Point makePoint(String point_value) {
        // Strips the word and the parentheses, so "Point(12, 34)" becomes "12, 34", then splits on
        // the comma and trims to give x 12 and y 34; a value without a comma or with non-integers
        // throws.
        point_value = point_value.replaceAll("Point", "");
        point_value = point_value.replaceAll("[()]", "");
        String[] separated = point_value.split(",");
        Point point = new Point(Integer.parseInt(separated[0].trim().toString()), Integer.parseInt(separated[1].trim().toString()));
        return point;
    }

}
