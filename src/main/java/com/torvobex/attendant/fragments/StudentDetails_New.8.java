package com.torvobex.attendant.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.Camera;
import android.location.Location;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.gms.vision.face.FaceDetector;
import com.qualcomm.snapdragon.sdk.face.FaceData;
import com.qualcomm.snapdragon.sdk.face.FacialProcessing;
import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.modelclasses.New_Storage_Student;
import com.torvobex.attendant.realmdatabase.CameraSurfacePreview;
import com.torvobex.attendant.storage.SharedPreference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Fragment handling the camera, face detection, distance calculation and
 * attendance for student trips.
 */
public class StudentDetails_New extends Fragment  implements HomeScreenActivity.BackPressCallbacks {

    /**
     * Every frame is passed with this fixed rotation. The orientation listener ignores device
     * rotation.
     */
    private static FacialProcessing.PREVIEW_ROTATION_ANGLE rotationAngle = FacialProcessing.PREVIEW_ROTATION_ANGLE.ROT_90;
    // Root view of the fragment, holds the camera preview
    View student_View;
    Context context;
    private int frameWidth;
    private int frameHeight;
    /**
     * Fields set by FindIsReadyToUnboard. They hold the values of the last matching row from the
     * most recent call.
     */
    private Date date;
    private Date dateCompareOne;
    private Date dateCompareTwo;
    // objects of the camera to be accessed
    Camera cameraObj;

    // layout element that shows the camera preview
    FrameLayout preview;

    // Fab to change camera
    FloatingActionButton fab;

    // Facial processing engine
    private FacialProcessing faceObj;

    // To highlight a face of a person
    private DrawView drawView;

    // Face data
    private FaceData[] faceArray;

    // whether the front camera is in use
    private boolean cameraFacingFront = true;

    // Indices of front and back camera
    private int FRONT_CAMERA_INDEX = 1;
    private int BACK_CAMERA_INDEX = 0;
    // Camera preview class
    CameraSurfacePreview mPreview;

    // this gives us information about the orientation of the device
    private OrientationEventListener orientationListener;
    FaceDetector faceDetector;

    String strTripstatus;
    /**
     * Source of the school ids used in every attendance query. When it is empty, each query loop
     * reads nothing.
     */
    ArrayList<New_Storage_Student> abc = new ArrayList<>();
    DriverConsoleAppDAO d_ConsoleAppDAO;

    /**
     * These stay null until a position is set, and until then every distance method returns 0.
     */
    String currentLat = null;
    String currentLng = null;

    /*To find out whether student is ready to unboard or not*/
    private boolean FindIsReadyToUnboard(String schoolId) {

        // Returns true when the current time is after the unboard start time of the boarded rows
        // for schoolId. It returns false when no row carries that school id.
        ArrayList<String> startTime_List = new ArrayList<>();
        ArrayList<String> endTime_List = new ArrayList<>();
        ArrayList<String> schoolId_List = new ArrayList<>();
        boolean readyToUnboard = false;
        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
        d_ConsoleAppDAO.openDB();


        Cursor cursor = null;
        cursor = d_ConsoleAppDAO.getDatabaseColumnValuesOfBoardedStudents(schoolId);
        cursor.moveToFirst();
        // On an empty cursor moveToFirst returns false and the first getString throws inside the
        // inner try. That exception is logged, moveToNext returns false, and nothing is added to
        // the lists.
        do {
            try {

                startTime_List.add(cursor.getString(cursor.getColumnIndex("STUDENT_UNBOARD_START_TIME")).toString());
                endTime_List.add(cursor.getString(cursor.getColumnIndex("STUDENT_UNBOARD_END_TIME")).toString());
                schoolId_List.add(cursor.getString(cursor.getColumnIndex("STUDENT_SCHOOL_ID")).toString());

            } catch (Exception e) {
                e.printStackTrace();
            }


        } while (cursor.moveToNext());

        if (cursor != null) {
            cursor.close();
        }

        d_ConsoleAppDAO.closeDB();
        int size = schoolId_List.size();
        if (size > 0) {
            // Each matching row overwrites readyToUnboard, so when several rows share the school
            // id, the last one in cursor order decides the result.
            for (int j = 0; j < size; j++) {
                if (schoolId_List.get(j).equals(schoolId)) {

                    final Calendar now = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat(
                            "HH:mm");
                    String current_time = df.format(now.getTime());

                    // The current time is formatted as "HH:mm", so it has only minute precision.
                    // Because before() is strict, a start time of 14:30 gives false at 14:30 and
                    // true from 14:31.
                    date = parseDate(current_time);
                    dateCompareOne = parseDate(startTime_List.get(j));
                    dateCompareTwo = parseDate(endTime_List.get(j));

                    // only the start time is checked
                    if (dateCompareOne.before(date)) {
                        readyToUnboard = true;
                    } else {
                        readyToUnboard = false;

                    }


                }
            }
        }


        return readyToUnboard;

    }


    /*get the distance in meters*/

    private int getDistanceForPickUpTrip_AfterDropStarted(Location targetLocation) {
        // Returns the distance in whole meters from currentLat/currentLng to targetLocation. While
        // either string is null or cannot be parsed, Double.parseDouble throws, the exception is
        // caught and 0 is returned, the same value as standing at the target.
        int distanceInt = 0;
        try {

            Location currentLocation = new Location("gps");
            double currentLatitude = Double.parseDouble(currentLat);
            double currentLongitude = Double.parseDouble(currentLng);


            currentLocation.setLatitude(currentLatitude);
            currentLocation.setLongitude(currentLongitude);
            Log.v("currentLocationAfterDrop", currentLat + ",,," + currentLng + targetLocation);
            if (currentLocation != null) {
                float distance = currentLocation.distanceTo(targetLocation);
                // Rounded up, so 12.2 m becomes 13 and only an exact match gives 0.
                distanceInt = (int) Math.ceil(distance);
                Log.v("distanceAfterDrop", distance + "<<" + distanceInt);

            }
        } catch (Exception e) {
        }
        return distanceInt;
    }


    /**
     * Broadcasts MAKE_UNBOARD_ALL_INVISIBLE when no attendance row of the schools in abc is
     * present with a DROP value other than 2. When abc is empty no rows are read, so the broadcast
     * is sent.
     */
    private void get_Student_ATTENDANCE_Details_DROP() {
        ArrayList<String> drop_ArrayList = new ArrayList<>();
        ArrayList<String> present_ArrayList = new ArrayList<>();
        ArrayList<String> admission_ArrayList = new ArrayList<>();


        Cursor cursor = null;

        DriverConsoleAppDAO d_ConsoleAppDAO = null;


        try {
            d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
            d_ConsoleAppDAO.openDB();
            for (int j = 0; j < abc.size(); j++) {
                cursor = d_ConsoleAppDAO.getDatabase_Column_Values_STUDENT_ATTENDANCE(abc.get(j).getSchoolId());
                cursor.moveToFirst();
                do {
                    try {

                        drop_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_DROP")).toString());
                        present_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_PRESENT")).toString());
                        admission_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_ADMISSION_NUMBER")).toString());


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } while (cursor.moveToNext());

            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        d_ConsoleAppDAO.closeDB();

        boolean foundddddddd = false;

        for (int j = 0; j < present_ArrayList.size(); j++) {
            // Values are stored as strings, so a non-numeric PRESENT or DROP value makes parseInt
            // throw outside any try.
            if (Integer.parseInt(present_ArrayList.get(j)) == 1 && Integer.parseInt(drop_ArrayList.get(j)) != 2) {
                foundddddddd = true;
            }

        }

        if ((foundddddddd == false)) {

            Intent notify__vertical_adapter_Intent2 = new Intent();
            notify__vertical_adapter_Intent2.setAction("MAKE_UNBOARD_ALL_INVISIBLE");
            context.sendBroadcast(notify__vertical_adapter_Intent2);
        }
    }


    /**
     * Same computation as getDistanceForPickUpTrip_AfterDropStarted, except that a parse failure
     * is logged. It also returns 0 when there is no position.
     */
    private int getDistanceForPickUpTrip_BeforeDropStarted(Location targetLocation) {
        int distanceInt = 0;
        try {
            Log.v("currentlatitude_GNX_MIF", currentLat + ",,," + currentLng + "," + targetLocation);


            double currentLatitude = Double.parseDouble(currentLat);
            double currentLongitude = Double.parseDouble(currentLng);

            Location currentLocation = new Location("gps");


            currentLocation.setLatitude(currentLatitude);
            currentLocation.setLongitude(currentLongitude);
            if (currentLocation != null) {
                float distance = currentLocation.distanceTo(targetLocation);
                distanceInt = (int) Math.ceil(distance);
                Log.v("distanceBeforeDrop", distance + "<<" + distanceInt);

            }
        } catch (Exception e) {
            Log.v("distanceBeforeDrope", "" + e);
        }
        return distanceInt;
    }






    /**
     * Broadcasts MAKE_UNBOARD_ALL_VISIBLE once no row has both PRESENT and ABSENT equal to 1. An
     * empty abc therefore also sends it.
     */
    private void get_Student_ATTENDANCE_Details() {
        ArrayList<String> present_ArrayList = new ArrayList<>();
        ArrayList<String> absent_ArrayList = new ArrayList<>();

        Cursor cursor = null;

        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);

        try {

            d_ConsoleAppDAO.openDB();
            for (int j = 0; j < abc.size(); j++) {
                cursor = d_ConsoleAppDAO.getDatabase_Column_Values_STUDENT_ATTENDANCE(abc.get(j).getSchoolId());
                cursor.moveToFirst();
                do {
                    try {

                        present_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_PRESENT")).toString());
                        absent_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_ABSENT")).toString());

                    } catch (Exception e) {
                        Log.e("exceptionfdhd", "");
                        e.printStackTrace();
                    }


                } while (cursor.moveToNext());

            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        d_ConsoleAppDAO.closeDB();


        boolean foundddddddd = false;

        for (int j = 0; j < present_ArrayList.size(); j++) {
            if (Integer.parseInt(present_ArrayList.get(j)) == 1 && Integer.parseInt(absent_ArrayList.get(j)) == 1) {

                foundddddddd = true;

            }


        }


        Log.e("count", String.valueOf(foundddddddd ? 1 : 0));
        if (foundddddddd == false) {
            Log.e("foundddddddd", "5");
            Intent notify__vertical_adapter_Intent2 = new Intent();
            notify__vertical_adapter_Intent2.setAction("MAKE_UNBOARD_ALL_VISIBLE");

            Log.v("MAKE_UNBOARD_ALL_VISIBLE_Ver_List", "1");
            context.sendBroadcast(notify__vertical_adapter_Intent2);
        }

        Log.e("present_ArrayList", present_ArrayList.toString() + "absent_ArrayList" + absent_ArrayList.toString());


    }


    /**
     * Same computation, returning 0 when currentLat or currentLng is null or unparseable.
     */
    private int getDistanceForDropTrip_BeforeDropStarted(Location targetLocation) {
        int distanceInt = 0;
        try {
            double currentLatitude = Double.parseDouble(currentLat);
            double currentLongitude = Double.parseDouble(currentLng);
            Location currentLocation = new Location("gps");

            currentLocation.setLatitude(currentLatitude);
            currentLocation.setLongitude(currentLongitude);
            Log.v("DropTrip_Loc_BeforeDrop", currentLat + ",,," + currentLng + "," + targetLocation);
            if (currentLocation != null) {
                float distance = currentLocation.distanceTo(targetLocation);
                distanceInt = (int) Math.ceil(distance);
                Log.v("Loc_distance_BeforeDrop", distance + "<<" + distanceInt);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return distanceInt;
    }


    /**
     * Same computation. Any exception is dropped silently and 0 is returned.
     */
    private int getDistanceForDropTrip_AfterDropStarted(Location targetLocation) {
        int distanceInt = 0;
        try {

            Location currentLocation = new Location("gps");
            double currentLatitude = Double.parseDouble(currentLat);
            double currentLongitude = Double.parseDouble(currentLng);
            currentLocation.setLatitude(currentLatitude);
            currentLocation.setLongitude(currentLongitude);

            Log.v("currentLoc_AfterDrop", currentLat + ",,," + currentLng + "," + targetLocation);
            if (currentLocation != null) {
                float distance = currentLocation.distanceTo(targetLocation);
                distanceInt = (int) Math.ceil(distance);
                Log.v("Loc_distance_AfterDrop", distance + "<<" + distanceInt);
            }
        } catch (Exception e) {

        }
        return distanceInt;
    }



    /**
     * Runs make_drop only after the trip has been flagged as started in STUDENT_ATTENDANCE_PREF.
     * Pickup and drop trips take the same path here.
     */
    private void pre_drop_start() {

        SharedPreference sharedPreference = new SharedPreference();
        String strTripstatus = sharedPreference.GetString("tripstatus", context);
        Log.v("TripStatus_sync_service", "" + strTripstatus);
        SharedPreferences prefs = context.getSharedPreferences("STUDENT_ATTENDANCE_PREF", Context.MODE_PRIVATE);
        boolean is_Trip_Started = prefs.getBoolean("Trip_Started?", false);
        Log.e("^^^^^", "Anj_is_Trip_Started_" + is_Trip_Started);
        if (is_Trip_Started) {


            try {
                //PICK UP
                if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
                    make_drop();
                    Log.v("mark_attendace_droptime_new4", "");
                }

                //DROP
                else if (strTripstatus.toUpperCase().equals("drop".toUpperCase())) {

                    make_drop();
                    Log.v("mark_attendace_droptime_new2", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Replaces one student's attendance row and refreshes the lists. Absent_Boolean is set to true
     * even when the trip has not started.
     */
    private void markDrop(String admissionNo, String schoolId) {


        SharedPreferences prefs = context.getSharedPreferences("STUDENT_ATTENDANCE_PREF", Context.MODE_PRIVATE);
        boolean is_Trip_Started = prefs.getBoolean("Trip_Started?", false);


        SharedPreference absentSharedPreference = new SharedPreference();
        absentSharedPreference.SetBoolean("Absent_Boolean", true, context);
        Log.v("Absent_Boolean22", Boolean.toString(absentSharedPreference.GetBoolean("Absent_Boolean", context)));


        if (is_Trip_Started) {


            DriverConsoleAppDAO d_ConsoleAppDAO = null;

            d_ConsoleAppDAO = new DriverConsoleAppDAO(context);


            try {
                d_ConsoleAppDAO.openDB();

                // Deleting by admission number before inserting keeps that student from gaining a
                // second attendance row.
                d_ConsoleAppDAO.delete_Row_From_Student_Attendance(admissionNo);
                Log.e("insertSTUDENT ATTDN TAB", "" + d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(admissionNo, schoolId, 0, 1, 0));


            } catch (Exception e) {

                e.printStackTrace();
            } finally {
                d_ConsoleAppDAO.closeDB();
            }
            // Runs after the DAO is closed, so the unboard-all visibility check sees the row just
            // written.
            get_Student_ATTENDANCE_Details();
            //Update the vertical_attendance_list
            Intent notify__vertical_adapter_Intent = new Intent();

            // Adding action to Intent
            notify__vertical_adapter_Intent.setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");

            //broadcast event
            context.sendBroadcast(notify__vertical_adapter_Intent);

            //if the trip is pick up get the next location
            SharedPreference sharedPreference = new SharedPreference();
            strTripstatus = sharedPreference.GetString("tripstatus", context);
            Log.v("TripStatus", "" + strTripstatus);
            // Only pickup trips refresh the horizontal list and move on to the next destination.
            if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
                //Update the horizontal_attendance_list
                Intent notify__horizontal_adapter_Intent = new Intent();

                // Adding action to Intent
                notify__horizontal_adapter_Intent.setAction("NOTIFY_H_LIST_ADAPTER");

                //broadcast event
                context.sendBroadcast(notify__horizontal_adapter_Intent);

                Intent notify__next_destination_call_Intent = new Intent();

                // Adding action to Intent
                notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");

                //broadcast event
                context.sendBroadcast(notify__next_destination_call_Intent);
            }
        }


    }









    /**
     * Marks a drop for every row that is both present and absent, then refreshes the vertical
     * list. Nothing past the Absent_Boolean write happens unless the trip is flagged as started.
     */
    void make_drop() {

        SharedPreferences prefs = context.getSharedPreferences("STUDENT_ATTENDANCE_PREF", Context.MODE_PRIVATE);
        boolean is_Trip_Started = prefs.getBoolean("Trip_Started?", false);


        SharedPreference absentSharedPreference = new SharedPreference();
        absentSharedPreference.SetBoolean("Absent_Boolean", true, context);
        Log.v("Absent_Boolean22", Boolean.toString(absentSharedPreference.GetBoolean("Absent_Boolean", context)));


        if (is_Trip_Started) {
            get_Student_ATTENDANCE_Details_For_Make_Drop();

            //Update the vertical_attendance_list
            Intent notify__vertical_adapter_Intent = new Intent();
            notify__vertical_adapter_Intent.setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
            context.sendBroadcast(notify__vertical_adapter_Intent);
            Log.v("TripStatus", "" + strTripstatus);
            // This reads the field strTripstatus, which only markDrop assigns. pre_drop_start
            // reads the status into a local of the same name, so its value does not reach this
            // line.
            if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
                Intent notify__horizontal_adapter_Intent = new Intent();
                notify__horizontal_adapter_Intent.setAction("NOTIFY_H_LIST_ADAPTER");
                context.sendBroadcast(notify__horizontal_adapter_Intent);

                Intent notify__next_destination_call_Intent = new Intent();
                notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                context.sendBroadcast(notify__next_destination_call_Intent);

            }
        }


    }


    /**
     * Finds every attendance row of the schools in abc with both PRESENT and ABSENT equal to 1,
     * and runs markDrop on each. MAKE_UNBOARD_ALL_VISIBLE is broadcast afterwards whether or not
     * any row matched.
     */
    private void get_Student_ATTENDANCE_Details_For_Make_Drop() {
        ArrayList<String> admission_ArrayList_for_absentmarking = new ArrayList<>();
        ArrayList<String> schoolId_ArrayList_for_absentmarking = new ArrayList<>();
        ArrayList<String> admission_ArrayList = new ArrayList<>();
        ArrayList<String> schoolId_ArrayList = new ArrayList<>();
        ArrayList<String> present_ArrayList = new ArrayList<>();
        ArrayList<String> absent_ArrayList = new ArrayList<>();

        Cursor cursor = null;

        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);

        try {

            d_ConsoleAppDAO.openDB();
            for (int j = 0; j < abc.size(); j++) {
                cursor = d_ConsoleAppDAO.getDatabase_Column_Values_STUDENT_ATTENDANCE(abc.get(j).getSchoolId());
                cursor.moveToFirst();
                do {
                    try {

                        admission_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_ADMISSION_NUMBER")).toString());
                        schoolId_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_SCHOOL_ID")).toString());
                        present_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_PRESENT")).toString());
                        absent_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_ABSENT")).toString());

                    } catch (Exception e) {
                        Log.e("exceptionfdhd", "");
                        e.printStackTrace();
                    }


                } while (cursor.moveToNext());

            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        d_ConsoleAppDAO.closeDB();


        boolean foundddddddd = false;

        for (int j = 0; j < present_ArrayList.size(); j++) {
            if (Integer.parseInt(present_ArrayList.get(j)) == 1 && Integer.parseInt(absent_ArrayList.get(j)) == 1) {

                foundddddddd = true;

                // admission_ArrayList and schoolId_ArrayList line up with present_ArrayList by
                // index, so entry j of each list describes the same row.
                admission_ArrayList_for_absentmarking.add(admission_ArrayList.get(j));
                schoolId_ArrayList_for_absentmarking.add(schoolId_ArrayList.get(j));


            }


        }


        Log.e("count", String.valueOf(foundddddddd ? 1 : 0));


        // All matches are collected and the DAO is closed before markDrop runs, because markDrop
        // opens its own DAO and deletes and re-inserts the same rows.
        if (admission_ArrayList_for_absentmarking.size() > 0) {
            for (int m = 0; m < admission_ArrayList_for_absentmarking.size(); m++) {
                markDrop(admission_ArrayList_for_absentmarking.get(m), schoolId_ArrayList_for_absentmarking.get(m));
            }
        }
        Log.e("foundddddddd", "5");
        Intent notify__vertical_adapter_Intent2 = new Intent();
        notify__vertical_adapter_Intent2.setAction("MAKE_UNBOARD_ALL_VISIBLE");

        Log.v("MAKE_UNBOARD_ALL_VISIBLE_Ver_List", "1");
        context.sendBroadcast(notify__vertical_adapter_Intent2);

        Log.e("present_ArrayList", present_ArrayList.toString() + "absent_ArrayList" + absent_ArrayList.toString());


    }


    void call_livereco() {
        // initialise must run first: eventListeners uses fab, and startCamera needs the
        // orientationListener that eventListeners creates.
        initialise();
        eventListeners();

        // Any camera already held is released first, since Camera.open cannot reopen a device that
        // is still held.
        if (cameraObj != null) {
            stopCamera();
        }
        startCamera();
    }

    private void eventListeners() {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // checking the camera is front or back
                // swapping the camera
                if (cameraFacingFront) {
                    fab.setImageResource(R.drawable.ic_camera_rear_variant);
                    cameraFacingFront = false;
                } else {
                    fab.setImageResource(R.drawable.ic_camera_front_variant);
                    cameraFacingFront = true;
                }

                // restarting the camera instance
                stopCamera();
                startCamera();
            }
        });

        // Initializing Orientation Listener
        orientationListener = new OrientationEventListener(context) {

            // not used
            @Override
            public void onOrientationChanged(int orientation) {
            }
        };
    }

    /* method that helps in initializing the variables */
    private void initialise() {

        // get fragment context
        context = getActivity();

        // reuse the FacialProcessing instance held by the home screen
        faceObj = HomeScreenActivity.faceObj;

        // Android fab view
        fab = (FloatingActionButton) student_View.findViewById(R.id.fab);

        faceDetector =
                new FaceDetector.Builder(context)
                        .setTrackingEnabled(true)
                        .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                        .build();


    }

    private void stopCamera() {
        // release the camera and remove its preview
        if (cameraObj != null) {
            // The callback is cleared before release so that no frame reaches onPreviewFrame after
            // the camera is released.
            cameraObj.stopPreview();
            cameraObj.setPreviewCallback(null);
            preview.removeView(mPreview);
            cameraObj.release();
        }

        // This is set to null in all cases, which lets call_livereco skip stopCamera when nothing
        // is open.
        cameraObj = null;
    }

    private void startCamera() {
        if (cameraFacingFront) {
            // The flag chooses between the two fixed camera indices. Camera.open throws when that
            // index cannot be opened.
            cameraObj = Camera.open(FRONT_CAMERA_INDEX);
        } else {
            cameraObj = Camera.open(BACK_CAMERA_INDEX);
        }

        mPreview = new CameraSurfacePreview(context, cameraObj, orientationListener);

        // preview is looked up here. stopCamera uses it only when cameraObj is non-null, which
        // means this line has already run.
        preview = (FrameLayout) student_View.findViewById(R.id.cameraPreview2);

        preview.addView(mPreview);



        // The callback reads frameWidth and frameHeight. Their only source is the preview size
        // read at the end of this method.
        cameraObj.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // Process the video frame for face detection
                faceObj.setProcessingMode(FacialProcessing.FP_MODES.FP_MODE_VIDEO);


                boolean ProcessingMode = false;
                if (cameraFacingFront) {
                    // The two calls differ only in the boolean argument, which is true only for
                    // the front camera.
                    ProcessingMode = faceObj.setFrame(data, frameWidth, frameHeight, true, rotationAngle);
                } else {
                    ProcessingMode = faceObj.setFrame(data, frameWidth, frameHeight, false, rotationAngle);
                }


                if (ProcessingMode) {
                    int numFaces = faceObj.getNumFaces();
                    if (numFaces == 0) {
                        Log.d("TAG", "No Face Detected");
                        // A frame with no faces redraws an empty overlay only if one was already
                        // shown. Before the first detection nothing is added.
                        if (drawView != null) {
                            preview.removeView(drawView);

                            drawView = new DrawView(context, null, false, data, camera);

                            preview.addView(drawView);
                        }
                    } else {

                        faceArray = faceObj.getFaceData();


                        if (faceArray == null) {
                            Log.e("TAG", "Face array is null");
                        } else {
                            int previewWdith = mPreview.getWidth();
                            int previewHeight = mPreview.getHeight();


                            // map face coordinates onto the preview surface
                            faceObj.normalizeCoordinates(previewWdith, previewHeight);

                            // The overlay is replaced on every frame that has faces rather than
                            // updated, so at most one DrawView sits in preview.
                            preview.removeView(drawView);

                            drawView = new DrawView(context, faceArray, true, data, camera);

                            preview.addView(drawView);


                        }
                    }

                }
            }
        });

        frameWidth = cameraObj.getParameters().getPreviewSize().width;
        frameHeight = cameraObj.getParameters().getPreviewSize().height;
    }



}
