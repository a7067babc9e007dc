package com.torvobex.attendant.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.Log;
import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.constants.Text_To_Speech;
import com.torvobex.attendant.modelclasses.New_Storage_Student;
import com.torvobex.attendant.services.Utils;
import com.torvobex.attendant.storage.SharedPreference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Fragment that records boarding and unboarding for the students in abc. HomeScreenActivity can
 * notify it of back presses through BackPressCallbacks.
 */
public class StudentDetails_New extends Fragment implements HomeScreenActivity.BackPressCallbacks{

    // object of studentDetails Model
    ArrayList<New_Storage_Student> abc = new ArrayList<New_Storage_Student>();
    Context context;
    /**
     * Holds the one wrong-location warning this fragment has open. Each new warning dismisses the
     * previous one first, so at most one is on screen.
     */
    AlertDialog alertDialog;
    /**
     * birthdaySpeechBln gates only the "Happy Birthday" greeting. boardSpeechBln gates both the
     * "Welcome" and the "Have a Nice Day" lines.
     */
    boolean birthdaySpeechBln, boardSpeechBln;
    /**
     * markattendance declares local variables with this same name, so those reads and writes never
     * touch this field.
     */
    String strTripstatus;
    StringBuilder GNX_MIF_StringBuilder;
    //DB variables
    DriverConsoleAppDAO d_ConsoleAppDAO;
    /**
     * These hold the device position as strings and are refreshed on each markattendance call.
     * They keep their previous values if an earlier step in that try block throws.
     */
    String currentLat = null;
    String currentLng = null;

    /**
     * Boards or unboards the student at the given position, depending on the trip state.
     * When the bus is outside the relevant geofence and a dialog is requested, the action
     * only runs after the attendant confirms the wrong-location warning.
     */
    void markattendance(final int pos, final boolean isdialog_show) {
        //get current_lat , lng
        final New_Storage_Student new_Storage_Student = abc.get(pos);
        // abc.get(pos) has already run, so pos must be a valid index into abc or the method throws
        // before anything is read. The radii stay 0 unless parsing succeeds.
        String pickup_geofence_Str = null, school_geofence_Str = null;
        int pickup_geofence_Int = 0, school_geofence_Int = 0;
        // The steps in this block run in sequence and stop at the first failure. For example, a
        // non-numeric pickup_geofence leaves both radii at 0 and skips the position refresh. With
        // a radius of 0, any distance above 0 counts as outside the geofence.
        try {
            pickup_geofence_Str = new SharedPreference().GetString("pickup_geofence", context);
            school_geofence_Str = new SharedPreference().GetString("school_geofence", context);
            // The radii are compared as whole numbers against the int distances returned below. A
            // stored value like "100.5" fails to parse and leaves the radius at 0.
            pickup_geofence_Int = Integer.parseInt(pickup_geofence_Str);
            school_geofence_Int = Integer.parseInt(school_geofence_Str);
            currentLat = Utils.getCurrentLattitude(context);
            currentLng = Utils.getCurrentLongitude(context);
            Log.v("Current_Loca", currentLat + "," + currentLng);
            Log.v("pickup_geofence", pickup_geofence_Str + "," + school_geofence_Str);
        } catch (Exception e1) {
            // A failure here is only logged. Attendance marking still goes ahead with whatever
            // radii were parsed.
            e1.printStackTrace();
        }
        // The trip status is read once here to choose the branch. Each action re-reads it later to
        // decide which follow-up broadcasts to send.
        String tripStatusStr = new SharedPreference().GetString("tripstatus", context);
        // The comparison ignores case, so "PICKUP" and "Pickup" both match. Any other value goes
        // to the drop branch. Outcome by branch: on a pickup trip before drop start, the student
        // boards if within the pickup radius of their pickup point. On a pickup trip after drop
        // start, the student unboards if within the school radius of the school. On a drop trip
        // after drop start, the student unboards near their pickup point. On a drop trip before
        // drop start, the student boards near the school.
        if (tripStatusStr.toUpperCase().equals("pickup".toUpperCase())) {
            // trip status is pickup
            SharedPreferences sharedPreferences = context.getSharedPreferences("STUDENT_ATTENDANCE_PREF", Context.MODE_PRIVATE);
            // When "Trip_Started?" is false or missing, nothing happens at all on either trip
            // type: no speech, no writes and no broadcasts.
            boolean is_Trip_Started = sharedPreferences.getBoolean("Trip_Started?", false);
            if (is_Trip_Started) {
                // trip started already
                //now check -- 'Drop_started"
                SharedPreferences sharedPreferences1 = context.getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF", Context.MODE_PRIVATE);
                // The drop flag lives in a different preferences file from the trip flag. It picks
                // both the target location and the action: boarding before drop start, unboarding
                // after.
                boolean is_Drop_Started = sharedPreferences1.getBoolean("Drop_Started?", false);
                if (is_Drop_Started) {
                    // If the school coordinates are missing or unparsable, mStartLocation stays
                    // null and is passed to the distance method as null.
                    Location mStartLocation = null;
                    try {
                        String SchoolLatLocal = new SharedPreference().GetString("SchoolLat", context);
                        String SchoolLngLocal = new SharedPreference().GetString("SchoolLng", context);
                        Log.v("SchoolLatLng", SchoolLatLocal + ",," + SchoolLngLocal);
                        double schoolLatlocal = Double.parseDouble(SchoolLatLocal);
                        double schoolLnglocal = Double.parseDouble(SchoolLngLocal);
                        mStartLocation = new Location("gps");
                        mStartLocation.setLatitude(schoolLatlocal);
                        mStartLocation.setLongitude(schoolLnglocal);
                    } catch (Exception e) {
                        mStartLocation = null;
                    }
                    // The distance is an int and is compared directly against the int radius read
                    // above.
                    int distance = getDistanceForPickUpTrip_AfterDropStarted(mStartLocation);
                    // The comparison is strict, so a distance equal to the radius counts as
                    // inside. For example, with a radius of 100, a distance of 100 unboards at
                    // once and 101 shows the warning. When isdialog_show is false, the distance is
                    // ignored and the action always runs immediately.
                    if (distance > school_geofence_Int && isdialog_show) {
                        // its beyond school geofence range.... show Dialog
                        try {
                            // On the first warning alertDialog is still null, and the resulting
                            // NullPointerException is caught here. Later calls close the previous
                            // warning before building a new one.
                            alertDialog.dismiss();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        alertDialog = new AlertDialog.Builder(context).create();
                        alertDialog.setTitle(context.getResources().getString(R.string.TSB_Attendant));
                        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                        // Touches outside the warning do not close it, so the attendant has to
                        // choose OK or Cancel.
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setMessage(context.getResources().getString(R.string.Wrong_location));
                        // OK performs the same unboarding as the in-range path below. The only
                        // difference is that it runs later, when the button is pressed.
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The listener captured new_Storage_Student when the dialog was
                                // built. Confirming therefore acts on that student even if abc has
                                // changed since.
                                Log.v("stud_admm_no_anj7", new_Storage_Student.get_Admission_Number());
                                //do unboard
                                context.getSharedPreferences("THREE_MINUTES", Context.MODE_PRIVATE);
                                String schoolId = new_Storage_Student.getSchoolId();
                                // When this returns false, nothing is written and no broadcast is
                                // sent. Only the wait announcement plays, and the attendant has to
                                // try again later.
                                boolean isReadyToUnboard = FindIsReadyToUnboard(schoolId);
                                if (isReadyToUnboard) {
                                    // green signal
                                    try {
                                        // Speech runs inside its own try block. A text-to-speech
                                        // failure is only logged, so the attendance is still
                                        // recorded after it.
                                        if (boardSpeechBln) {
                                            // The four-argument speak overload is used only on API
                                            // 21 and above. Older devices take the three-argument
                                            // overload.
                                            if (Build.VERSION.SDK_INT >= 21) {
                                                Text_To_Speech.text_to_speech.speak("" + "Have a Nice Day " + new_Storage_Student.getname(), 0, null, null);
                                            } else {
                                                Text_To_Speech.text_to_speech.speak("" + "Have a Nice Day " + new_Storage_Student.getname(), 0, null);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.e("ExceptionLOLLIPOP", "" + e);
                                    }

                                    // Each database step opens and closes its own DAO in a finally
                                    // block. A failure in the signal-status step is logged and
                                    // does not stop the attendance step that follows.
                                    DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                    try {
                                        d_ConsoleAppDAO.openDB();
                                        // Deleting before inserting keeps at most one
                                        // signal-status row per admission number, so a repeated
                                        // mark replaces the old row instead of adding another. If
                                        // the insert fails after the delete, the student has no
                                        // row until the next mark. Unboarding writes status 2, and
                                        // boarding writes 1.
                                        d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number());
                                        Log.e("insert_STUDENT_SIGN", "" + d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number(), 2, new_Storage_Student.getSchoolId()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        d_ConsoleAppDAO.closeDB();
                                    }
                                    // A new DAO is created for the second step because the
                                    // previous one was closed in its finally block.
                                    d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                    try {
                                        d_ConsoleAppDAO.openDB();
                                        d_ConsoleAppDAO.delete_Row_From_Student_Attendance(new_Storage_Student.get_Admission_Number());
                                        // The same delete-then-insert keeps one attendance row per
                                        // admission number. The last argument is 2 on every
                                        // unboard path and 1 on every board path. The 1 and 0
                                        // before it are the same on both.
                                        Log.e("insertSTUDENT ATTDN TAB", "" + d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 2));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        d_ConsoleAppDAO.closeDB();
                                    }
                                    // The drop details are reloaded only after both writes, so the
                                    // reload sees this student's new rows. DROP_INTENT is sent
                                    // after that.
                                    get_Student_ATTENDANCE_Details_DROP();
                                    Intent notify__vertical_adapter_Intent = new Intent();
                                    notify__vertical_adapter_Intent.setAction("DROP_INTENT");
                                    context.sendBroadcast(notify__vertical_adapter_Intent);
                                    // These three always run in this order, after the attendance
                                    // rows are written: get_Details_GNX_MIF, then build_MIF_Signal
                                    // filling GNX_MIF_StringBuilder, then Save_MIF_Signal.
                                    get_Details_GNX_MIF(new_Storage_Student.get_Admission_Number());
                                    build_MIF_Signal();
                                    Save_MIF_Signal();
                                    // The trip status is re-read rather than taken from
                                    // tripStatusStr. While the warning was open, the status may
                                    // have changed, and the value at confirmation is the one that
                                    // counts.
                                    String strTripstatus = new SharedPreference().GetString("tripstatus", context);
                                    Log.v("TripStatus", "" + strTripstatus);
                                    // On a pickup trip that has reached drop start, the status
                                    // read at entry was "pickup". NEXT_DESTINATION_CALL is then
                                    // sent only if the status has changed to "drop" by this point.
                                    if (strTripstatus.toUpperCase().equals("drop".toUpperCase())) {
                                        Intent notify__next_destination_call_Intent = new Intent();
                                        notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                                        context.sendBroadcast(notify__next_destination_call_Intent);
                                    }
                                } else {
                                    // yellow signal
                                    make_announce(context.getResources().getString(R.string.Unboard_can_be_done_after_3_minutes_Please_wait));
                                }
                            }
                        });
                        // Cancel only closes the warning. Nothing is spoken, written or broadcast,
                        // and markattendance has already returned.
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                        // show() returns at once, so markattendance ends here without recording
                        // anything. The attendance is written only if OK is pressed later.
                        alertDialog.show();
                    } else {
                        //do unboard
                        context.getSharedPreferences("THREE_MINUTES", Context.MODE_PRIVATE);
                        // This path runs when the bus is within the school radius or no warning
                        // was requested. Its steps and their order match the OK handler above.
                        String schoolId = new_Storage_Student.getSchoolId();
                        boolean isReadyToUnboard = FindIsReadyToUnboard(schoolId);
                        // Unboarding inside the geofence is still subject to the readiness check.
                        // When it fails, only the wait announcement plays.
                        if (isReadyToUnboard) {
                            // green signal
                            try {
                                if (boardSpeechBln) {
                                    if (Build.VERSION.SDK_INT >= 21) {
                                        Text_To_Speech.text_to_speech.speak("" + "Have a Nice Day " + new_Storage_Student.getname(), 0, null, null);
                                    } else {
                                        Text_To_Speech.text_to_speech.speak("" + "Have a Nice Day " + new_Storage_Student.getname(), 0, null);
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                Log.e("ExceptionLOLLIPOP", "" + e1);
                            }
                            // The write order is signal status first, then attendance, each with
                            // its own open and close, as in the OK handler.
                            DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                            try {
                                d_ConsoleAppDAO.openDB();
                                d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number());
                                Log.e("insert_STUDENT_SIGN", "" + d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number(), 2, new_Storage_Student.getSchoolId()));
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            } finally {
                                d_ConsoleAppDAO.closeDB();
                            }
                            d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                            try {
                                d_ConsoleAppDAO.openDB();
                                d_ConsoleAppDAO.delete_Row_From_Student_Attendance(new_Storage_Student.get_Admission_Number());
                                Log.e("insertSTUDENT ATTDN TAB", "" + d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 2));
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            } finally {
                                d_ConsoleAppDAO.closeDB();
                            }
                            // The reload comes after the writes and before DROP_INTENT, for the
                            // same reason as in the OK handler.
                            get_Student_ATTENDANCE_Details_DROP();
                            Intent notify__vertical_adapter_Intent = new Intent();
                            notify__vertical_adapter_Intent.setAction("DROP_INTENT");
                            context.sendBroadcast(notify__vertical_adapter_Intent);
                            get_Details_GNX_MIF(new_Storage_Student.get_Admission_Number());
                            build_MIF_Signal();
                            Save_MIF_Signal();
                            // The status is re-read, as in the OK handler. On this trip type it
                            // usually still reads "pickup", so no next-destination broadcast is
                            // sent.
                            String strTripstatus = new SharedPreference().GetString("tripstatus", context);
                            Log.v("TripStatus", "" + strTripstatus);
                            if (strTripstatus.toUpperCase().equals("drop".toUpperCase())) {
                                Intent notify__next_destination_call_Intent = new Intent();
                                notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                                context.sendBroadcast(notify__next_destination_call_Intent);
                            }
                        } else {
                            // yellow signal
                            make_announce(context.getResources().getString(R.string.Unboard_can_be_done_after_3_minutes_Please_wait));
                        }
                    }
                } else {
                    //checking with pickup_ Lat&lng
                    String Pickup_point_Lat = new_Storage_Student.getPickup_point_Latitude();
                    String Pickup_point_Lng = new_Storage_Student.getPickup_point_Longitude();
                    // This parse is not inside a try block. A missing or malformed pickup
                    // coordinate throws out of markattendance before any speech, write or warning.
                    double pickupLat = Double.parseDouble(Pickup_point_Lat);
                    double pickupLng = Double.parseDouble(Pickup_point_Lng);
                    Location mEndLocation = new Location("gps");
                    mEndLocation.setLatitude(pickupLat);
                    mEndLocation.setLongitude(pickupLng);
                    Log.v("Pickup_LatLng", Pickup_point_Lat + "," + Pickup_point_Lng + "," + pickup_geofence_Int);
                    // The distance is measured to this student's own pickup point and checked
                    // against the pickup radius, not the school radius.
                    int distance = getDistanceForPickUpTrip_BeforeDropStarted(mEndLocation);
                    // The strict comparison works as in the school check: a distance equal to the
                    // radius boards the student without a warning.
                    if (distance > pickup_geofence_Int && isdialog_show) {
                        // its beyond pickup_geofence radius
                        try {
                            // A null alertDialog on the first warning is caught here, as in the
                            // unboard warning.
                            alertDialog.dismiss();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        alertDialog = new AlertDialog.Builder(context).create();
                        alertDialog.setTitle(context.getResources().getString(R.string.TSB_Attendant));
                        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setMessage(context.getResources().getString(R.string.Wrong_location));
                        // OK performs the full boarding sequence: greeting, signal status 1, then
                        // attendance with final argument 1.
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Log.v("stud_admm_no_anj", new_Storage_Student.get_Admission_Number());
                                // play Welcome speech - if enabled and - Birthday - if it is his\her birthday today
                                try {
                                    // Only one greeting is spoken. The birthday line takes
                                    // priority over the welcome line, and each is gated by its own
                                    // flag.
                                    Log.v("stud_admm_no_anj1", new_Storage_Student.get_Admission_Number());
                                    String student_DOB = "";
                                    Calendar c = Calendar.getInstance();
                                    // The date is formatted as zero-padded yyyy-MM-dd for an exact
                                    // string comparison with the stored date of birth.
                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                    String currentDate = df.format(c.getTime());
                                    Log.v("stud_Dob_insid_crntDate", student_DOB + "," + currentDate);
                                    if (currentDate.equals(student_DOB)) {
                                        if (birthdaySpeechBln) {
                                            if (Build.VERSION.SDK_INT >= 21) {
                                                Log.e("LOLLIPOP", "");
                                                Text_To_Speech.text_to_speech.speak("" + "Happy Birthday " + new_Storage_Student.getname(), 0, null, null);
                                            } else {
                                                Log.e("InsideOnClick", "");
                                                Text_To_Speech.text_to_speech.speak("" + "Happy Birthday " + new_Storage_Student.getname(), 0, null);
                                            }
                                        }
                                    } else {
                                        if (boardSpeechBln) {
                                            if (Build.VERSION.SDK_INT >= 21) {
                                                Text_To_Speech.text_to_speech.speak("" + "Welcome " + new_Storage_Student.getname(), 0, null, null);
                                            } else {
                                                Text_To_Speech.text_to_speech.speak("" + "Welcome " + new_Storage_Student.getname(), 0, null);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("ExceptionLOLLIPOP", "" + e);
                                }
                                // go for STUDENT_SIGNAL_STATUS
                                // insert / update --- board
                                DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                try {
                                    d_ConsoleAppDAO.openDB();
                                    // Writing signal status 1 replaces any earlier row for this
                                    // admission number, including an unboard status of 2.
                                    d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number());
                                    Log.e("insert_STUDENT_", "" + d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number(), 1, new_Storage_Student.getSchoolId()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    d_ConsoleAppDAO.closeDB();
                                }
                                // MAKE_BOARD_ALL_INVISIBLE is sent after the signal row is written
                                // and before the attendance row.
                                Intent notify__vertical_adapter_Intent = new Intent();
                                notify__vertical_adapter_Intent.setAction("MAKE_BOARD_ALL_INVISIBLE");
                                context.sendBroadcast(notify__vertical_adapter_Intent);

                                // configure 3 minutes time...
                                d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                // This is three minutes after the moment of boarding, formatted as
                                // HH:mm for the log only. For example, boarding at 08:58 logs
                                // "09:01". Neither calendar value is stored here.
                                Calendar now = Calendar.getInstance();
                                now.add(Calendar.MINUTE, 3);
                                Calendar threeMinutes = Calendar.getInstance();
                                threeMinutes.add(Calendar.MINUTE, 300);
                                SimpleDateFormat tt = new SimpleDateFormat("HH:mm");
                                Log.e("boarded_time12", tt.format(now.getTime()).toString());
                                //board
                                try {
                                    d_ConsoleAppDAO.openDB();
                                    d_ConsoleAppDAO.delete_Row_From_Student_Attendance(new_Storage_Student.get_Admission_Number());
                                    // The attendance row is replaced with final argument 1 for a
                                    // boarding.
                                    Log.e("insertSTUDENT ATTDN TAB", "" + d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 1));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    d_ConsoleAppDAO.closeDB();
                                }
                                // The attendance details are reloaded after the write, so the list
                                // broadcast that follows reflects this boarding.
                                get_Student_ATTENDANCE_Details();
                                Intent notify__vertical_adapter_Intent1 = new Intent();
                                notify__vertical_adapter_Intent1.setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                                context.sendBroadcast(notify__vertical_adapter_Intent1);
                                // The trip status is re-read at confirmation, because the warning
                                // may have been open while it changed.
                                String strTripstatus = new SharedPreference().GetString("tripstatus", context);
                                Log.v("TripStatus", "" + strTripstatus);
                                // The horizontal list refresh and the next-destination call are
                                // sent only while the trip still reads "pickup". On a drop-trip
                                // boarding at school, they are skipped unless the status has
                                // changed.
                                if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
                                    Intent notify__horizontal_adapter_Intent = new Intent();
                                    notify__horizontal_adapter_Intent.setAction("NOTIFY_H_LIST_ADAPTER");
                                    context.sendBroadcast(notify__horizontal_adapter_Intent);
                                    Intent notify__next_destination_call_Intent = new Intent();
                                    notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                                    context.sendBroadcast(notify__next_destination_call_Intent);
                                }
                                // The MIF steps run after all writes and broadcasts here, unlike
                                // the unboard paths, where they run before NEXT_DESTINATION_CALL.
                                get_Details_GNX_MIF(new_Storage_Student.get_Admission_Number());
                                build_MIF_Signal();
                                Log.e("GNX_MIF_StringBuilder@@", "" + GNX_MIF_StringBuilder);
                                Save_MIF_Signal();
                            }
                        });
                        // Cancel closes the warning without boarding. The student stays in
                        // whatever state the earlier rows recorded.
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                        // markattendance returns here. Boarding happens only if OK is pressed
                        // later.
                        alertDialog.show();
                    } else {
                        // within pickup_geofence radius, or no dialog requested
                        // play Welcome speech - if enabled and - Birthday - if it is his\her birthday today
                        try {
                            // This path runs when the bus is within the pickup radius or no
                            // warning was requested. It performs the same boarding as the OK
                            // handler, without waiting.
                            String student_DOB = "";
                            Calendar c = Calendar.getInstance();
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                            String currentDate = df.format(c.getTime());
                            Log.v("stud_Dob_insid_crntDate", student_DOB + "," + currentDate);
                            if (currentDate.equals(student_DOB)) {
                                if (birthdaySpeechBln) {
                                    if (Build.VERSION.SDK_INT >= 21) {
                                        Log.e("LOLLIPOP", "");
                                        Text_To_Speech.text_to_speech.speak("" + "Happy Birthday " + new_Storage_Student.getname(), 0, null, null);
                                    } else {
                                        Log.e("InsideOnClick", "");
                                        Text_To_Speech.text_to_speech.speak("" + "Happy Birthday " + new_Storage_Student.getname(), 0, null);
                                    }
                                }
                            } else {
                                if (boardSpeechBln) {
                                    if (Build.VERSION.SDK_INT >= 21) {
                                        Text_To_Speech.text_to_speech.speak("" + "Welcome " + new_Storage_Student.getname(), 0, null, null);
                                    } else {
                                        Text_To_Speech.text_to_speech.speak("" + "Welcome " + new_Storage_Student.getname(), 0, null);
                                    }
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            Log.e("ExceptionLOLLIPOP", "" + e1);
                        }
                        // go for STUDENT_SIGNAL_STATUS
                        // insert / update --- board
                        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                        try {
                            d_ConsoleAppDAO.openDB();
                            // The signal row is replaced with status 1, as in the OK handler,
                            // keeping one row per admission number.
                            d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number());
                            Log.e("insert_STUDENT_", "" + d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number(), 1, new_Storage_Student.getSchoolId()));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        } finally {
                            d_ConsoleAppDAO.closeDB();
                        }
                        // The broadcast comes after the signal-status write, matching the order in
                        // the OK handler.
                        Intent notify__vertical_adapter_Intent2 = new Intent();
                        notify__vertical_adapter_Intent2.setAction("MAKE_BOARD_ALL_INVISIBLE");
                        context.sendBroadcast(notify__vertical_adapter_Intent2);

                        // configure 3 minutes time...
                        d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                        // The value is computed for the HH:mm log line only and is not written
                        // anywhere.
                        Calendar now = Calendar.getInstance();
                        now.add(Calendar.MINUTE, 3);
                        Calendar threeMinutes = Calendar.getInstance();
                        threeMinutes.add(Calendar.MINUTE, 300);
                        SimpleDateFormat tt = new SimpleDateFormat("HH:mm");
                        Log.e("boarded_time12", tt.format(now.getTime()).toString());
                        //board
                        try {
                            d_ConsoleAppDAO.openDB();
                            d_ConsoleAppDAO.delete_Row_From_Student_Attendance(new_Storage_Student.get_Admission_Number());
                            // Both the confirmed and the in-range boarding paths write the
                            // attendance row with final argument 1.
                            Log.e("insertSTUDENT ATTDN TAB", "" + d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 1));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        } finally {
                            d_ConsoleAppDAO.closeDB();
                        }
                        get_Student_ATTENDANCE_Details();
                        Intent notify__vertical_adapter_Intent1 = new Intent();
                        notify__vertical_adapter_Intent1.setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                        context.sendBroadcast(notify__vertical_adapter_Intent1);

                        // The trip status was read as "pickup" at entry on this path, so the
                        // horizontal refresh runs unless it has changed since.
                        String strTripstatus = new SharedPreference().GetString("tripstatus", context);
                        Log.v("TripStatus", "" + strTripstatus);
                        if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
                            Intent notify__horizontal_adapter_Intent = new Intent();
                            notify__horizontal_adapter_Intent.setAction("NOTIFY_H_LIST_ADAPTER");
                            context.sendBroadcast(notify__horizontal_adapter_Intent);
                            Intent notify__next_destination_call_Intent = new Intent();
                            notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                            context.sendBroadcast(notify__next_destination_call_Intent);
                        }
                        // The MIF steps run last, after the boarding broadcasts.
                        get_Details_GNX_MIF(new_Storage_Student.get_Admission_Number());
                        build_MIF_Signal();
                        Log.e("GNX_MIF_StringBuilder@@", "" + GNX_MIF_StringBuilder);
                        Save_MIF_Signal();
                    }
                }
            }
        } else {
            //trip status is drop
            SharedPreferences sharedPreferences = context.getSharedPreferences("STUDENT_ATTENDANCE_PREF", Context.MODE_PRIVATE);
            // Drop trips need the same "Trip_Started?" flag. Without it, nothing happens.
            boolean is_Trip_Started = sharedPreferences.getBoolean("Trip_Started?", false);
            if (is_Trip_Started) {
                // trip started already
                //now check -- 'Drop_started"
                SharedPreferences sharedPreferences1 = context.getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF", Context.MODE_PRIVATE);
                // On a drop trip, the student unboards at their pickup point once drop has
                // started. Before that, they board at school.
                boolean is_Drop_Started = sharedPreferences1.getBoolean("Drop_Started?", false);
                if (is_Drop_Started) {
                    // Unlike the pickup-trip boarding path, a bad pickup coordinate here is
                    // caught. mEndLocation stays null and the method carries on.
                    Location mEndLocation = null;
                    try {
                        String Pickup_point_Lat = new_Storage_Student.getPickup_point_Latitude();
                        String Pickup_point_Lng = new_Storage_Student.getPickup_point_Longitude();
                        double pickupLat = Double.parseDouble(Pickup_point_Lat);
                        double pickupLng = Double.parseDouble(Pickup_point_Lng);
                        mEndLocation = new Location("gps");
                        mEndLocation.setLatitude(pickupLat);
                        mEndLocation.setLongitude(pickupLng);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The distance to the student's pickup point is checked against the pickup
                    // radius.
                    int distance = getDistanceForDropTrip_AfterDropStarted(mEndLocation);
                    // With isdialog_show false, the unboarding always runs regardless of distance.
                    if (distance > pickup_geofence_Int && isdialog_show) {
                        // its beyond pickup geofence range.... show Dialog
                        try {
                            alertDialog.dismiss();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        alertDialog = new AlertDialog.Builder(context).create();
                        alertDialog.setTitle(context.getResources().getString(R.string.TSB_Attendant));
                        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setMessage(context.getResources().getString(R.string.Wrong_location));
                        // OK unboards with the same readiness check and writes as the in-range
                        // path: signal status 2, then attendance with final argument 2.
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Log.v("stud_admm_no_anj2", new_Storage_Student.get_Admission_Number());
                                //do unboard
                                context.getSharedPreferences("THREE_MINUTES", Context.MODE_PRIVATE);
                                String schoolId = new_Storage_Student.getSchoolId();
                                // When the readiness check fails, nothing is written and only the
                                // wait announcement plays.
                                boolean isReadyToUnboard = FindIsReadyToUnboard(schoolId);
                                if (isReadyToUnboard) {
                                    // green signal
                                    try {
                                        if (boardSpeechBln) {
                                            if (Build.VERSION.SDK_INT >= 21) {
                                                Text_To_Speech.text_to_speech.speak("" + "Have a Nice Day " + new_Storage_Student.getname(), 0, null, null);
                                            } else {
                                                Text_To_Speech.text_to_speech.speak("" + "Have a Nice Day " + new_Storage_Student.getname(), 0, null);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.e("ExceptionLOLLIPOP", "" + e);
                                    }

                                    DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                    try {
                                        d_ConsoleAppDAO.openDB();
                                        d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number());
                                        Log.e("insert_STUDENT_SIGN", "" + d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number(), 2, new_Storage_Student.getSchoolId()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        d_ConsoleAppDAO.closeDB();
                                    }
                                    d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                    try {
                                        d_ConsoleAppDAO.openDB();
                                        d_ConsoleAppDAO.delete_Row_From_Student_Attendance(new_Storage_Student.get_Admission_Number());
                                        // A drop-trip unboard writes the same final argument 2 as
                                        // a pickup-trip unboard.
                                        Log.e("insertSTUDENT ATTDN TAB", "" + d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 2));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        d_ConsoleAppDAO.closeDB();
                                    }
                                    get_Student_ATTENDANCE_Details_DROP();
                                    Intent notify__vertical_adapter_Intent = new Intent();
                                    notify__vertical_adapter_Intent.setAction("DROP_INTENT");
                                    context.sendBroadcast(notify__vertical_adapter_Intent);
                                    get_Details_GNX_MIF(new_Storage_Student.get_Admission_Number());
                                    build_MIF_Signal();
                                    Save_MIF_Signal();
                                    // The status is re-read at confirmation. NEXT_DESTINATION_CALL
                                    // is sent only while the trip still reads "drop".
                                    String strTripstatus = new SharedPreference().GetString("tripstatus", context);
                                    Log.v("TripStatus", "" + strTripstatus);
                                    if (strTripstatus.toUpperCase().equals("drop".toUpperCase())) {
                                        Intent notify__next_destination_call_Intent = new Intent();
                                        notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                                        context.sendBroadcast(notify__next_destination_call_Intent);
                                    }
                                } else {
                                    // yellow signal
                                    make_announce(context.getResources().getString(R.string.Unboard_can_be_done_after_3_minutes_Please_wait));
                                }
                            }
                        });
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                        // show() returns immediately, and the unboarding waits for OK.
                        alertDialog.show();
                    } else {
                        //  do unboard
                        context.getSharedPreferences("THREE_MINUTES", Context.MODE_PRIVATE);
                        String schoolId = new_Storage_Student.getSchoolId();
                        // The in-range drop unboard is gated by the same readiness check as the
                        // confirmed one.
                        boolean isReadyToUnboard = FindIsReadyToUnboard(schoolId);
                        if (isReadyToUnboard) {
                            // green signal
                            try {
                                if (boardSpeechBln) {
                                    if (Build.VERSION.SDK_INT >= 21) {
                                        Text_To_Speech.text_to_speech.speak("" + "Have a Nice Day " + new_Storage_Student.getname(), 0, null, null);
                                    } else {
                                        Text_To_Speech.text_to_speech.speak("" + "Have a Nice Day " + new_Storage_Student.getname(), 0, null);
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                Log.e("ExceptionLOLLIPOP", "" + e1);
                            }
                            DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                            try {
                                d_ConsoleAppDAO.openDB();
                                d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number());
                                Log.e("insert_STUDENT_SIGN", "" + d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number(), 2, new_Storage_Student.getSchoolId()));
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            } finally {
                                d_ConsoleAppDAO.closeDB();
                            }
                            d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                            try {
                                d_ConsoleAppDAO.openDB();
                                d_ConsoleAppDAO.delete_Row_From_Student_Attendance(new_Storage_Student.get_Admission_Number());
                                Log.e("insertSTUDENT ATTDN TAB", "" + d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 2));
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            } finally {
                                d_ConsoleAppDAO.closeDB();
                            }
                            get_Student_ATTENDANCE_Details_DROP();
                            Intent notify__vertical_adapter_Intent = new Intent();
                            notify__vertical_adapter_Intent.setAction("DROP_INTENT");
                            context.sendBroadcast(notify__vertical_adapter_Intent);
                            get_Details_GNX_MIF(new_Storage_Student.get_Admission_Number());
                            build_MIF_Signal();
                            Save_MIF_Signal();
                            String strTripstatus = new SharedPreference().GetString("tripstatus", context);
                            Log.v("TripStatus", "" + strTripstatus);
                            if (strTripstatus.toUpperCase().equals("drop".toUpperCase())) {
                                Intent notify__next_destination_call_Intent = new Intent();
                                notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                                context.sendBroadcast(notify__next_destination_call_Intent);
                            }
                        } else {
                            // yellow signal
                            make_announce(context.getResources().getString(R.string.Unboard_can_be_done_after_3_minutes_Please_wait));
                        }
                    }
                } else {
                    // drop not yet started
                    // go to  school
                    String SchoolLat = null, SchoolLng = null;
                    // Failure to read or parse the school coordinates is caught, leaving
                    // mEndLocation null for the distance method.
                    Location mEndLocation = null;
                    try {
                        SchoolLat = new SharedPreference().GetString("SchoolLat", context);
                        SchoolLng = new SharedPreference().GetString("SchoolLng", context);
                        double SchoolLatD = Double.parseDouble(SchoolLat);
                        double SchoolLngD = Double.parseDouble(SchoolLng);
                        mEndLocation = new Location("gps");
                        mEndLocation.setLatitude(SchoolLatD);
                        mEndLocation.setLongitude(SchoolLngD);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    Log.v("Pickup_LatLng", SchoolLat + "," + SchoolLng);
                    // The distance to the school is checked against the school radius before
                    // boarding on a drop trip.
                    int distance = getDistanceForDropTrip_BeforeDropStarted(mEndLocation);
                    // The strict comparison works as elsewhere: a distance exactly at the radius
                    // boards without a warning.
                    if (distance > school_geofence_Int && isdialog_show) {
                        // its beyond school_geofence radius
                        try {
                            alertDialog.dismiss();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        alertDialog = new AlertDialog.Builder(context).create();
                        alertDialog.setTitle(context.getResources().getString(R.string.TSB_Attendant));
                        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setMessage(context.getResources().getString(R.string.Wrong_location));
                        // OK boards with signal status 1 and attendance final argument 1, the same
                        // as the in-range path.
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Log.v("stud_admm_no_anj3", new_Storage_Student.get_Admission_Number());
                                // play Welcome speech - if enabled
                                try {
                                    // This path has no birthday check. Only the welcome line
                                    // plays, gated by boardSpeechBln.
                                    if (boardSpeechBln) {
                                        if (Build.VERSION.SDK_INT >= 21) {
                                            Text_To_Speech.text_to_speech.speak("" + "Welcome " + new_Storage_Student.getname(), 0, null, null);
                                        } else {
                                            Text_To_Speech.text_to_speech.speak("" + "Welcome " + new_Storage_Student.getname(), 0, null);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("ExceptionLOLLIPOP", "" + e);
                                }
                                // go for STUDENT_SIGNAL_STATUS
                                // insert / update --- board
                                DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                try {
                                    d_ConsoleAppDAO.openDB();
                                    d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number());
                                    // The signal row is replaced with status 1 for this admission
                                    // number.
                                    Log.e("insert_STUDENT_", "" + d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number(), 1, new_Storage_Student.getSchoolId()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    d_ConsoleAppDAO.closeDB();
                                }
                                Intent notify__vertical_adapter_Intent = new Intent();
                                notify__vertical_adapter_Intent.setAction("MAKE_BOARD_ALL_INVISIBLE");
                                context.sendBroadcast(notify__vertical_adapter_Intent);

                                // configure 3 minutes time...
                                d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                Calendar now = Calendar.getInstance();
                                now.add(Calendar.MINUTE, 3);
                                Calendar threeMinutes = Calendar.getInstance();
                                threeMinutes.add(Calendar.MINUTE, 300);
                                SimpleDateFormat tt = new SimpleDateFormat("HH:mm");
                                Log.e("boarded_time12", tt.format(now.getTime()).toString());
                                //board
                                try {
                                    d_ConsoleAppDAO.openDB();
                                    d_ConsoleAppDAO.delete_Row_From_Student_Attendance(new_Storage_Student.get_Admission_Number());
                                    // The attendance row is replaced with final argument 1 for a
                                    // boarding at school.
                                    Log.e("insertSTUDENT ATTDN TAB", "" + d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 1));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    d_ConsoleAppDAO.closeDB();
                                }
                                get_Student_ATTENDANCE_Details();
                                Intent notify__vertical_adapter_Intent1 = new Intent();
                                notify__vertical_adapter_Intent1.setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                                context.sendBroadcast(notify__vertical_adapter_Intent1);

                                String strTripstatus = new SharedPreference().GetString("tripstatus", context);
                                Log.v("TripStatus", "" + strTripstatus);
                                // The horizontal refresh and next-destination call are sent only
                                // if the trip reads "pickup" at confirmation, which a drop trip
                                // normally does not.
                                if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
                                    Intent notify__horizontal_adapter_Intent = new Intent();
                                    notify__horizontal_adapter_Intent.setAction("NOTIFY_H_LIST_ADAPTER");
                                    context.sendBroadcast(notify__horizontal_adapter_Intent);
                                    Intent notify__next_destination_call_Intent = new Intent();
                                    notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                                    context.sendBroadcast(notify__next_destination_call_Intent);
                                }
                                get_Details_GNX_MIF(new_Storage_Student.get_Admission_Number());
                                build_MIF_Signal();
                                Log.e("GNX_MIF_StringBuilder@@", "" + GNX_MIF_StringBuilder);
                                Save_MIF_Signal();
                            }
                        });
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                        // markattendance returns here. Boarding happens only if OK is pressed
                        // later.
                        alertDialog.show();
                    } else {
                        // within school_geofence radius, or no dialog requested
                        // play Welcome speech - if enabled
                        try {
                            // The welcome line only, as in the confirmed path. A speech failure
                            // does not stop the boarding writes.
                            if (boardSpeechBln) {
                                if (Build.VERSION.SDK_INT >= 21) {
                                    Text_To_Speech.text_to_speech.speak("" + "Welcome " + new_Storage_Student.getname(), 0, null, null);
                                } else {
                                    Text_To_Speech.text_to_speech.speak("" + "Welcome " + new_Storage_Student.getname(), 0, null);
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            Log.e("ExceptionLOLLIPOP", "" + e1);
                        }
                        // go for STUDENT_SIGNAL_STATUS
                        // insert / update --- board
                        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                        try {
                            d_ConsoleAppDAO.openDB();
                            d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number());
                            // One signal row per admission number is kept, with status 1 for
                            // boarding.
                            Log.e("insert_STUDENT_", "" + d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number(), 1, new_Storage_Student.getSchoolId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            d_ConsoleAppDAO.closeDB();
                        }
                        Intent notify__vertical_adapter_Intent2 = new Intent();
                        notify__vertical_adapter_Intent2.setAction("MAKE_BOARD_ALL_INVISIBLE");
                        context.sendBroadcast(notify__vertical_adapter_Intent2);

                        // configure 3 minutes time...
                        d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                        Calendar now = Calendar.getInstance();
                        now.add(Calendar.MINUTE, 3);
                        Calendar threeMinutes = Calendar.getInstance();
                        threeMinutes.add(Calendar.MINUTE, 300);
                        SimpleDateFormat tt = new SimpleDateFormat("HH:mm");
                        Log.e("boarded_time12", tt.format(now.getTime()).toString());
                        //board
                        try {
                            d_ConsoleAppDAO.openDB();
                            d_ConsoleAppDAO.delete_Row_From_Student_Attendance(new_Storage_Student.get_Admission_Number());
                            // The attendance row is replaced with final argument 1, matching the
                            // confirmed boarding at school.
                            Log.e("insertSTUDENT ATTDN TAB", "" + d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 1));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        } finally {
                            d_ConsoleAppDAO.closeDB();
                        }
                        get_Student_ATTENDANCE_Details();
                        Intent notify__vertical_adapter_Intent3 = new Intent();
                        notify__vertical_adapter_Intent3.setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                        context.sendBroadcast(notify__vertical_adapter_Intent3);

                        // The trip status was "drop" at entry on this path, so the broadcasts
                        // below are skipped unless it has changed.
                        String strTripstatus = new SharedPreference().GetString("tripstatus", context);
                        Log.v("TripStatus", "" + strTripstatus);
                        if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
                            Intent notify__horizontal_adapter_Intent = new Intent();
                            notify__horizontal_adapter_Intent.setAction("NOTIFY_H_LIST_ADAPTER");
                            context.sendBroadcast(notify__horizontal_adapter_Intent);
                            Intent notify__next_destination_call_Intent = new Intent();
                            notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                            context.sendBroadcast(notify__next_destination_call_Intent);
                        }
                        get_Details_GNX_MIF(new_Storage_Student.get_Admission_Number());
                        build_MIF_Signal();
                        Log.e("GNX_MIF_StringBuilder@@", "" + GNX_MIF_StringBuilder);
                        Save_MIF_Signal();
                    }
                }
            }
        }
    }
}
