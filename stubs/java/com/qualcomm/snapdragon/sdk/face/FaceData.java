// Stand-in for the device's face SDK (not served; it needs the vendor's native library): one face
// found by FacialProcessing. The stand-in takes the whole image as the face, so rect is the whole
// (upright) image and the eyes and mouth sit at fixed places in it; the person id and confidence
// come from matching the face against the album. The face is taken to look straight at the camera,
// so gaze, head angles, blinks and smile are all 0.
package com.qualcomm.snapdragon.sdk.face;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

public class FaceData {

    public Rect rect;
    public Point leftEye;
    public Point rightEye;
    public Point mouth;

    int personId;
    int recognitionConfidence;

    FaceData(int width, int height) {
        rect = new Rect(0, 0, width, height);
        leftEye = new Point(width * 3 / 10, height * 2 / 5);
        rightEye = new Point(width * 7 / 10, height * 2 / 5);
        mouth = new Point(width / 2, height * 3 / 4);
    }

    public int getPersonId() {
        return personId;
    }

    public int getRecognitionConfidence() {
        return recognitionConfidence;
    }

    public PointF getEyeGazePoint() {
        return new PointF(0, 0);
    }

    public int getEyeHorizontalGazeAngle() {
        return 0;
    }

    public int getEyeVerticalGazeAngle() {
        return 0;
    }

    public int getLeftEyeBlink() {
        return 0;
    }

    public int getRightEyeBlink() {
        return 0;
    }

    public int getPitch() {
        return 0;
    }

    public int getRoll() {
        return 0;
    }

    public int getYaw() {
        return 0;
    }

    public int getSmileValue() {
        return 0;
    }
}
