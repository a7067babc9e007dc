// Stand-in for the device's face SDK (not served; it needs the vendor's native library). It does
// simple real work so face recognition runs: a bitmap (setBitmap) or an NV21 preview frame (setFrame)
// holds one face, the whole image. The face's signature is a 16x16 thumbnail of grey values (each
// the mean of its block of the upright image). addPerson keeps that signature in the album under
// a new person id (1, 2, ...). Each new face is matched against the album: confidence is
// 100 - (mean absolute grey difference to the nearest person) * 100 / 64, at least 0; the face
// takes that person's id when the confidence reaches setRecognitionConfidence's value, otherwise
// UNKNOWN_PERSON (-111). A frame is made upright before sampling: ROT_90 turns it a quarter turn
// clockwise (ROT_180 a half turn, ROT_270 three quarters), then a front-camera frame is mirrored
// left to right. The album serialises to bytes and back. getInstance hands out one instance until
// release, which drops it and its album.
package com.qualcomm.snapdragon.sdk.face;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class FacialProcessing {

    public enum FEATURE_LIST {
        FEATURE_FACIAL_RECOGNITION
    }

    public enum FP_MODES {
        FP_MODE_STILL, FP_MODE_VIDEO
    }

    public enum PREVIEW_ROTATION_ANGLE {
        ROT_0, ROT_90, ROT_180, ROT_270
    }

    public static final int UNKNOWN_PERSON = -111;

    private static final int SIDE = 16;
    private static final int ALBUM_MAGIC = 0x46414C42;

    private static FacialProcessing instance;

    private final Map<Integer, int[]> album = new LinkedHashMap<>();
    private int nextPersonId = 1;
    private int recognitionConfidence = 57;
    private FaceData[] faces;
    private int[] signature;

    /**
     * This stub reports facial recognition as supported on whatever device it runs on, whereas the
     * Snapdragon SDK answers according to the device's hardware.
     */
    public static boolean isFeatureSupported(FEATURE_LIST feature) {
        return feature == FEATURE_LIST.FEATURE_FACIAL_RECOGNITION;
    }

    public static synchronized FacialProcessing getInstance() {
        if (instance == null) {
            instance = new FacialProcessing();
        }
        return instance;
    }

    public void release() {
        synchronized (FacialProcessing.class) {
            if (instance == this) {
                instance = null;
            }
        }
        album.clear();
        faces = null;
        signature = null;
    }

    public void setRecognitionConfidence(int confidence) {
        recognitionConfidence = confidence;
    }

    public void setProcessingMode(FP_MODES mode) {
        // Stills and preview frames go through the same matching here; the mode changes nothing.
    }

    public boolean setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        long[] sums = new long[SIDE * SIDE];
        int[] counts = new int[SIDE * SIDE];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = pixels[y * width + x];
                int grey = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                int cell = (y * SIDE / height) * SIDE + x * SIDE / width;
                sums[cell] += grey;
                counts[cell]++;
            }
        }
        findFace(sums, counts, width, height);
        return true;
    }

    public boolean setFrame(byte[] yuvData, int frameWidth, int frameHeight, boolean isMirrored, PREVIEW_ROTATION_ANGLE rotationAngle) {
        if (yuvData == null || frameWidth <= 0 || frameHeight <= 0 || yuvData.length < frameWidth * frameHeight) {
            return false;
        }
        boolean quarter = rotationAngle == PREVIEW_ROTATION_ANGLE.ROT_90 || rotationAngle == PREVIEW_ROTATION_ANGLE.ROT_270;
        int width = quarter ? frameHeight : frameWidth;
        int height = quarter ? frameWidth : frameHeight;
        long[] sums = new long[SIDE * SIDE];
        int[] counts = new int[SIDE * SIDE];
        for (int fy = 0; fy < frameHeight; fy++) {
            for (int fx = 0; fx < frameWidth; fx++) {
                int x;
                int y;
                switch (rotationAngle) {
                    case ROT_90:
                        x = frameHeight - 1 - fy;
                        y = fx;
                        break;
                    case ROT_180:
                        x = frameWidth - 1 - fx;
                        y = frameHeight - 1 - fy;
                        break;
                    case ROT_270:
                        x = fy;
                        y = frameWidth - 1 - fx;
                        break;
                    default:
                        x = fx;
                        y = fy;
                }
                if (isMirrored) {
                    x = width - 1 - x;
                }
                int cell = (y * SIDE / height) * SIDE + x * SIDE / width;
                sums[cell] += yuvData[fy * frameWidth + fx] & 0xFF;
                counts[cell]++;
            }
        }
        findFace(sums, counts, width, height);
        return true;
    }

    private void findFace(long[] sums, int[] counts, int width, int height) {
        signature = new int[SIDE * SIDE];
        for (int i = 0; i < signature.length; i++) {
            signature[i] = counts[i] == 0 ? 0 : (int) (sums[i] / counts[i]);
        }
        int best = -1;
        int bestPersonId = UNKNOWN_PERSON;
        for (Map.Entry<Integer, int[]> person : album.entrySet()) {
            long difference = 0;
            for (int i = 0; i < signature.length; i++) {
                difference += Math.abs(signature[i] - person.getValue()[i]);
            }
            int confidence = (int) Math.max(0, 100 - difference * 100 / (64L * signature.length));
            if (confidence > best) {
                best = confidence;
                bestPersonId = person.getKey();
            }
        }
        FaceData face = new FaceData(width, height);
        face.recognitionConfidence = Math.max(best, 0);
        face.personId = best >= 0 && best >= recognitionConfidence ? bestPersonId : UNKNOWN_PERSON;
        faces = new FaceData[]{face};
    }

    public int getNumFaces() {
        return faces == null ? 0 : faces.length;
    }

    public FaceData[] getFaceData() {
        return faces;
    }

    public void normalizeCoordinates(int surfaceWidth, int surfaceHeight) {
        if (faces == null) {
            return;
        }
        for (FaceData face : faces) {
            float sx = (float) surfaceWidth / face.rect.width();
            float sy = (float) surfaceHeight / face.rect.height();
            face.rect.set(Math.round(face.rect.left * sx), Math.round(face.rect.top * sy), Math.round(face.rect.right * sx), Math.round(face.rect.bottom * sy));
            face.leftEye.set(Math.round(face.leftEye.x * sx), Math.round(face.leftEye.y * sy));
            face.rightEye.set(Math.round(face.rightEye.x * sx), Math.round(face.rightEye.y * sy));
            face.mouth.set(Math.round(face.mouth.x * sx), Math.round(face.mouth.y * sy));
        }
    }

    public int addPerson(int faceIndex) {
        if (faces == null || faceIndex < 0 || faceIndex >= faces.length) {
            return -1;
        }
        int personId = nextPersonId++;
        album.put(personId, signature.clone());
        return personId;
    }

    public byte[] serializeRecogntionAlbum() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeInt(ALBUM_MAGIC);
            out.writeInt(album.size());
            for (Map.Entry<Integer, int[]> person : album.entrySet()) {
                out.writeInt(person.getKey());
                for (int grey : person.getValue()) {
                    out.writeByte(grey);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public boolean deserializeRecognitionAlbum(byte[] albumBuffer) {
        Map<Integer, int[]> persons = new LinkedHashMap<>();
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(albumBuffer));
            if (in.readInt() != ALBUM_MAGIC) {
                return false;
            }
            for (int count = in.readInt(); count > 0; count--) {
                int personId = in.readInt();
                int[] grey = new int[SIDE * SIDE];
                for (int i = 0; i < grey.length; i++) {
                    grey[i] = in.readUnsignedByte();
                }
                persons.put(personId, grey);
            }
        } catch (IOException e) {
            return false;
        }
        album.clear();
        album.putAll(persons);
        nextPersonId = 1;
        for (int personId : album.keySet()) {
            nextPersonId = Math.max(nextPersonId, personId + 1);
        }
        return true;
    }
}
