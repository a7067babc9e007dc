package com.torvobex.attendant.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.constants.StringConstants;
import com.torvobex.attendant.lazzyloading.ImageLoader;
import com.torvobex.attendant.modelclasses.New_Storage_Student;
import com.torvobex.attendant.modelclasses.RoundedImageView;
import com.torvobex.attendant.modelclasses.StudentAttendanceList;
import com.torvobex.attendant.storage.SharedPreference;

import io.realm.Realm;
import io.realm.RealmResults;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Student list fragment for the attendant. It sorts by name, bus point or school, boards or
 * unboards everyone at once, starts the drop and switches between swipe entry and face
 * recognition. It implements BackPressCallbacks so the home activity can pass back presses to it.
 */
public class StudentDetails_New extends Fragment implements HomeScreenActivity.BackPressCallbacks {

    private ListView studentList_DetailsListView;
    ImageLoader imageLoader;
    View student_View;
    ArrayList<New_Storage_Student> abc = new ArrayList<>();
    Context context;
    Realm realm;
    Button present_All_Button, absent_All_Button, face_reco_Button;
    TextView student_name_tv;
    EditText mifare_number_tv;
    RoundedImageView imageView_student;
    ImageView sortByNameIv, sortByBusPointIv, sortBySchoolIv;
    LinearLayout mifare_Swipe_Layout;
    CoordinatorLayout face_reco_layout;
    RelativeLayout drop_start_layout, drop_start_layout_main, face_drop_start_layout;
    String schoolName, trip_Type;
    Spinner spinner;
    /**
     * Shadowed by a local of the same name in SetStudentAttendanceBasedOnSchool.
     */
    RealmResults<StudentAttendanceList> loggedStudentResult = null;
    boolean boardSpeechBln;
    boolean drop_started;
    /**
     * Set true only when the drop is confirmed from the swipe or face layouts.
     */
    boolean drop_start_toggling_switch_status = false;
    Camera cameraObj;

    TextToSpeech t1;
    private Date dateCompareOne;

    private Date dateCompareTwo;

    private Date date;
    AlertDialog alertDialog;

    /**
     * Must run after student_View is inflated and context and spinner are set, since every lookup
     * and listener here uses them.
     */
    private void InitialiseUI() {
        Log.v("Initialise_UI", "called");
        imageLoader = new ImageLoader(getActivity());
        imageView_student = student_View.findViewById(R.id.imageView_student);
        studentList_DetailsListView = student_View.findViewById(R.id.listView_student_list);
        //For better scrolling the list
        studentList_DetailsListView.setScrollingCacheEnabled(false);
        studentList_DetailsListView.setItemsCanFocus(false);

        sortByNameIv = student_View.findViewById(R.id.student_name_sort_iv);
        sortByBusPointIv = student_View.findViewById(R.id.pickup_sort_iv);
        sortBySchoolIv = student_View.findViewById(R.id.school_sort_iv);

        sortBySchoolIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringConstants.schoolSortBtnClickedBln = true;
                StringConstants.nameSortBtnClickedBln = false;
                StringConstants.pickupSortBtnClickedBln = false;
                // The counter lives in StringConstants and is shared by all three sort buttons.
                // Switching to another column continues the alternation instead of restarting at
                // ascending.
                StringConstants.ascendingOrderInt++;
                StringConstants.sortOrderInt = FindEvenOrOdd(StringConstants.ascendingOrderInt);

                switch (StringConstants.sortOrderInt) {
                    case 0:
                        // Every column uses the same natural ordering of abc. The three buttons
                        // differ only in which StringConstants flag is set above, and those flags
                        // are set before the sort runs.
                        Collections.sort(abc);
                        break;

                    case 1:
                        Collections.sort(abc, Collections.reverseOrder());
                        break;
                }

                // ------ NOTE : SETTING THE SPINNER TO FIRST POSITION CAN CHANGE If THERE IS NO SCHOOLS.
                spinner.setSelection(0);

                set_Adapter(null);
                HideBoardButtons();
            }
        });

        sortByNameIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringConstants.nameSortBtnClickedBln = true;
                StringConstants.pickupSortBtnClickedBln = false;
                StringConstants.schoolSortBtnClickedBln = false;
                StringConstants.ascendingOrderInt++;
                StringConstants.sortOrderInt = FindEvenOrOdd(StringConstants.ascendingOrderInt);

                switch (StringConstants.sortOrderInt) {
                    case 0:
                        Collections.sort(abc);
                        break;

                    case 1:
                        Collections.sort(abc, Collections.reverseOrder());
                        break;
                }

                // ------ NOTE : SETTING THE SPINNER TO FIRST POSITION CAN CHANGE If THERE IS NO SCHOOLS.
                spinner.setSelection(0);

                set_Adapter(null);
                HideBoardButtons();
            }
        });

        //sort list based on BusPoint name in ascending/descending granding on button click
        sortByBusPointIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringConstants.pickupSortBtnClickedBln = true;
                StringConstants.nameSortBtnClickedBln = false;
                StringConstants.schoolSortBtnClickedBln = false;
                StringConstants.ascendingOrderInt++;
                StringConstants.sortOrderInt = FindEvenOrOdd(StringConstants.ascendingOrderInt);

                switch (StringConstants.sortOrderInt) {
                    case 0:
                        Collections.sort(abc);
                        break;

                    case 1:
                        Collections.sort(abc, Collections.reverseOrder());
                        break;
                }

                // ------ NOTE : SETTING THE SPINNER TO FIRST POSITION CAN CHANGE If THERE IS NO SCHOOLS.
                spinner.setSelection(0);

                set_Adapter(null);
                HideBoardButtons();
            }
        });

        present_All_Button = student_View.findViewById(R.id.board_mark_all);
        mifare_Swipe_Layout = student_View.findViewById(R.id.mifare_Swipe_Layout);
        face_reco_layout = student_View.findViewById(R.id.face_reco_layout);
        // An empty listener makes the overlay consume taps, so they do not reach the list
        // underneath.
        face_reco_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Same as above: taps on the swipe overlay stop here.
        mifare_Swipe_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        student_name_tv = student_View.findViewById(R.id.name_tv);
        drop_start_layout = mifare_Swipe_Layout.findViewById(R.id.drop_start_layout);
        face_drop_start_layout = face_reco_layout.findViewById(R.id.face_drop_start_layout);
        drop_start_layout_main = student_View.findViewById(R.id.drop_start_layout_main);

        drop_start_layout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle(context.getResources().getString(R.string.TSB_Attendant));
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                // Only OK or Cancel can close the confirmation; tapping outside does nothing.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setMessage("Would you like to drop ?");

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                drop_start_layout_main.setVisibility(View.GONE);
                                pre_drop_start();
                            }
                        });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // This is the local dialog built above, not the field of the same
                                // name.
                                alertDialog.dismiss();
                            }
                        });
                alertDialog.show();

            }
        });

        face_drop_start_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle(context.getResources().getString(R.string.TSB_Attendant));
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setMessage("Would you like to drop ?");

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                face_drop_start_layout.setVisibility(View.INVISIBLE);
                                pre_drop_start();
                                // Records that the drop was started from the swipe or face layout.
                                drop_start_toggling_switch_status = true;
                            }
                        });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                alertDialog.show();

            }
        });

        drop_start_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle(context.getResources().getString(R.string.TSB_Attendant));
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setMessage("Would you like to drop ?");

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                drop_start_layout.setVisibility(View.INVISIBLE);
                                pre_drop_start();
                                drop_start_toggling_switch_status = true;
                            }
                        });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        });
        // The trip-started flag comes from the STUDENT_ATTENDANCE_PREF preferences and defaults to
        // false when missing.
        boolean is_Trip_Started = context.getSharedPreferences("STUDENT_ATTENDANCE_PREF", Context.MODE_PRIVATE).getBoolean("Trip_Started?", false);
        // While a trip is running and no drop has started, all three drop entry points are hidden.
        if (is_Trip_Started && !drop_started) {
            drop_start_layout.setVisibility(View.GONE);
            face_drop_start_layout.setVisibility(View.GONE);
            drop_start_layout_main.setVisibility(View.GONE);
        }
        mifare_number_tv = mifare_Swipe_Layout.findViewById(R.id.mifare_Number_Tv);
        face_reco_Button = student_View.findViewById(R.id.face_reco_btn);

        // Face recognition cannot be switched on once the trip has started.
        if (is_Trip_Started) {
            face_reco_Button.setVisibility(View.INVISIBLE);
        }
        face_reco_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On devices without support, only a notice is shown and the overlays stay as they
                // are.
                if (HomeScreenActivity.isSupported) {
                    if (face_reco_layout.getVisibility() == View.VISIBLE) {
                        mifare_Swipe_Layout.setVisibility(View.INVISIBLE);
                        face_reco_layout.setVisibility(View.INVISIBLE);
                        // The button label shows the mode a tap will switch to.
                        face_reco_Button.setText("Face Reco");
                        // The camera is stopped only if one was opened.
                        if (cameraObj != null) {
                            stopCamera();
                        }
                    } else {
                        face_reco_Button.setText("Manual");
                        face_reco_layout.setVisibility(View.VISIBLE);
                        mifare_Swipe_Layout.setVisibility(View.INVISIBLE);
                        call_livereco();
                    }
                } else {
                    AlertDialog not_compatible_alertDialog = new AlertDialog.Builder(context).create();
                    not_compatible_alertDialog.setTitle(context.getResources().getString(R.string.TSB_Attendant));
                    not_compatible_alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                    not_compatible_alertDialog.setCanceledOnTouchOutside(true);
                    not_compatible_alertDialog.setMessage("Device is not supported for this feature.");
                    not_compatible_alertDialog.show();
                }
            }
        });

        present_All_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trip_Type is matched against "scheduled" ignoring case. Any other value takes
                // the excursion path.
                if (trip_Type.toUpperCase().equals("scheduled".toUpperCase())) {
                    BoardAllForScheduledTrip();
                } else {
                    BoardAllForExcursionTrip();
                }
            }
        });
        absent_All_Button = student_View.findViewById(R.id.unboard_mark_all);
        absent_All_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnBoardAllForScheduledTrip();
            }
        });
    }

    private void BoardAllForScheduledTrip() {
        // DISABLING THE ALL BUTTON TO AVOID MULTIPLE CLICKS
        present_All_Button.setEnabled(false);

        try {
            t1 = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {

                    // onInit runs after the engine is ready, which is after this method has
                    // returned. The greeting can therefore play after Board_function has finished
                    // and the button is enabled again.
                    if (status != TextToSpeech.ERROR) {

                        t1.setLanguage(Locale.UK);
                        try {
                            if (boardSpeechBln) {
                                // The four-argument speak exists only from Lollipop on. Older
                                // devices need the three-argument form.
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                    // QUEUE_FLUSH drops any utterance still pending, so repeated
                                    // clicks do not stack greetings.
                                    t1.speak("welcome All", TextToSpeech.QUEUE_FLUSH, null, null);
                                } else {
                                    t1.speak("welcome All", TextToSpeech.QUEUE_FLUSH, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            present_All_Button.setEnabled(true);
            e.printStackTrace();
        }
        try {
            // A failure here is logged and the button re-enabled. The trip status check below
            // still runs.
            Board_function();
        } catch (Exception e) {
            present_All_Button.setEnabled(true);
            e.printStackTrace();
        }

        SharedPreference tripStausPref = new SharedPreference();
        String strTripstatus = tripStausPref.GetString("tripstatus", getActivity());
        Log.v("TripStatus", "" + strTripstatus);

        // Both sides are upper-cased, so the match ignores case. The REMOVE_LIST broadcast is sent
        // only during pickup.
        if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
            Intent notify__horizontal_adapter_Intent = new Intent();
            notify__horizontal_adapter_Intent.setAction("REMOVE_LIST");
            getActivity().sendBroadcast(notify__horizontal_adapter_Intent);
        }

        // ENABLING THE ALL BUTTON
        present_All_Button.setEnabled(true);
    }

    private void BoardAllForExcursionTrip() {
        // DISABLING THE ALL BUTTON TO AVOID MULTIPLE CLICKS
        present_All_Button.setEnabled(false);

        try {
            t1 = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {

                    if (status != TextToSpeech.ERROR) {

                        t1.setLanguage(Locale.UK);
                        try {
                            if (boardSpeechBln) {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                    t1.speak("welcome All", TextToSpeech.QUEUE_FLUSH, null, null);
                                } else {
                                    t1.speak("welcome All", TextToSpeech.QUEUE_FLUSH, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            present_All_Button.setEnabled(true);
            e.printStackTrace();
        }
        try {
            Board_function();
        } catch (Exception e) {
            present_All_Button.setEnabled(true);
            e.printStackTrace();
        }

        SharedPreference tripStausPref = new SharedPreference();
        String strTripstatus = tripStausPref.GetString("tripstatus", getActivity());
        Log.v("TripStatus", "" + strTripstatus);

        if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
            Intent notify__horizontal_adapter_Intent = new Intent();
            notify__horizontal_adapter_Intent.setAction("REMOVE_LIST");
            getActivity().sendBroadcast(notify__horizontal_adapter_Intent);
        }
        // ENABLING THE ALL BUTTON
        present_All_Button.setEnabled(true);
    }

    private void UnBoardAllForScheduledTrip() {
        // DISABLING THE ALL BUTTON TO AVOID MULTIPLE CLICKS
        absent_All_Button.setEnabled(false);

        // Unboarding is gated by the school's unboard window. Outside it, only the wait
        // announcement is made and the button is enabled again.
        boolean ready_To_Unboard = FindIsReadyToUnboard(new SharedPreference().GetString("school_id", context));

        if (ready_To_Unboard) {
            try {
                t1 = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {

                        if (status != TextToSpeech.ERROR) {

                            t1.setLanguage(Locale.UK);
                            try {
                                if (boardSpeechBln) {
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                        t1.speak("Have a nice day all", TextToSpeech.QUEUE_FLUSH, null, null);
                                    } else {
                                        Log.e("InsideOnClick", "");
                                        t1.speak("Have a nice day all", TextToSpeech.QUEUE_FLUSH, null);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Un_Board_function();
            } catch (Exception e) {
                absent_All_Button.setEnabled(true);
                e.printStackTrace();
            }
            // ENABLING THE ALL BUTTON
            absent_All_Button.setEnabled(true);
        } else {
            // Also shown when no stored window matches this school.
            make_announce(context.getResources().getString(R.string.Unboard_can_be_done_after_3_minutes_Please_wait));

            // ENABLING THE ALL BUTTON
            absent_All_Button.setEnabled(true);
        }
    }

    /**
     * Each student is updated in its own transaction. A failure partway through leaves the
     * students handled earlier already committed.
     */
    private void SetStudentAttendanceBasedOnSchool(int presentInt, int absentInt, int dropInt) {
        schoolName = String.valueOf(spinner.getSelectedItem());

        RealmResults<StudentAttendanceList> loggedStudentResult = realm.where(StudentAttendanceList.class)
                .findAll();

        for (int i = 0; i < loggedStudentResult.size(); i++) {
            // Each record is looked up again by admissionNo. If two records share a number,
            // findFirst returns the same object for both and only that one is written.
            StudentAttendanceList loggedStudents = realm.where(StudentAttendanceList.class)
                    .equalTo("admissionNo", loggedStudentResult.get(i).getAdmissionNo())
                    .findFirst();

            realm.beginTransaction();
            loggedStudents.setPresentStatus(presentInt);
            loggedStudents.setUnBoardStatus(dropInt);
            realm.commitTransaction();
        }
    }

    private void UnBoardAllForExcursionTrip() {
        // DISABLING THE ALL BUTTON TO AVOID MULTIPLE CLICKS
        absent_All_Button.setEnabled(false);

        boolean ready_To_Unboard = FindIsReadyToUnboard(new SharedPreference().GetString("school_id", context));

        if (ready_To_Unboard) {

            try {
                t1 = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {

                        if (status != TextToSpeech.ERROR) {

                            t1.setLanguage(Locale.UK);
                            try {
                                if (boardSpeechBln) {
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                        t1.speak("Have a nice day all", TextToSpeech.QUEUE_FLUSH, null, null);
                                    } else {
                                        Log.e("InsideOnClick", "");
                                        t1.speak("Have a nice day all", TextToSpeech.QUEUE_FLUSH, null);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Un_Board_function();
            } catch (Exception e) {
                absent_All_Button.setEnabled(true);
                e.printStackTrace();
            }
            // ENABLING THE ALL BUTTON
            absent_All_Button.setEnabled(true);
        } else {
            make_announce(context.getResources().getString(R.string.Unboard_can_be_done_after_3_minutes_Please_wait));

            // ENABLING THE ALL BUTTON
            absent_All_Button.setEnabled(true);
        }
    }

    //Find whether ascending order or descending order clicked by user (check only for even or odd)
    private int FindEvenOrOdd(int ascendingOrderInt) {
        // Even counts map to 1 (reverse order) and odd counts to 0 (ascending). Starting from 0,
        // the first click raises the counter to 1 and sorts ascending, and the second raises it to
        // 2 and sorts in reverse. After the counter wraps past Integer.MAX_VALUE, Java's % keeps
        // the sign: odd negatives give -1 and even negatives give 0, so the alternation continues.
        boolean value = ascendingOrderInt % 2 == 0;
        return value ? 1 : 0;
    }

    // Marks the stored student as ready to unboard when the current time lies inside the school's unboard window
    private void getReadyToUnboardStatus() {
        String school_id = new SharedPreference().GetString("school_id", context);
        String adm_no = new SharedPreference().GetString("stdnt_adm_no", context);

        // The result is stored in the readiness table rather than returned.
        Calendar now = Calendar.getInstance();
        // Formatting to HH:mm drops the date and seconds, so only the time of day is compared with
        // the stored window times.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        String current_time = df.format(now.getTime());
        date = parseDate(current_time);

        ArrayList<String> schoolId_List = new ArrayList<>();
        ArrayList<String> unboardTimeStart_List = new ArrayList<>();
        ArrayList<String> unboardTimeEnd_List = new ArrayList<>();
        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
        Cursor cursor;
        d_ConsoleAppDAO.openDB();
        cursor = d_ConsoleAppDAO.getDatabaseColumnValuesOfBoardedStudents(school_id);
        cursor.moveToFirst();
        // A do-while runs its body once even when the cursor has no rows. In that case getString
        // throws, the catch swallows it, and the lists stay empty, so nothing below is updated.
        do {
            // Each row has its own try, so an exception on one row does not stop the loop over the
            // remaining rows.
            try {
                unboardTimeStart_List.add(cursor.getString(cursor.getColumnIndex("STUDENT_UNBOARD_START_TIME")).toString());
                unboardTimeEnd_List.add(cursor.getString(cursor.getColumnIndex("STUDENT_UNBOARD_END_TIME")).toString());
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
            for (int i = 0; i < size; i++) {
                // Every row for this school is checked separately. Several matching rows can
                // therefore announce or update more than once in one call.
                if (schoolId_List.get(i).equals(school_id)) {
                    dateCompareOne = parseDate(unboardTimeStart_List.get(i));
                    dateCompareTwo = parseDate(unboardTimeEnd_List.get(i));
                    // Both comparisons are strict, so a time equal to either end is outside the
                    // window. For a window of 08:00–08:30, 08:15 passes, but 08:00 and 08:30 fall
                    // through to the wait announcement.
                    if (dateCompareOne.before(date) && dateCompareTwo.after(date)) {
                        DriverConsoleAppDAO d_ConsoleAppDAO1 = new DriverConsoleAppDAO(context);
                        try {
                            d_ConsoleAppDAO1.openDB();
                            // The old row for this admission number is deleted before the insert,
                            // so only the new row remains for that number.
                            d_ConsoleAppDAO1.delete_Row_From_Student_Attendance(adm_no);
                            Log.e("insertSTUDENT_ATTDN_TAB_anj", "getReadyToUnboard" + String.valueOf(d_ConsoleAppDAO1.insert_STUDENT_ATTENDANCE(adm_no, school_id, 1, 0, 2)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The database is closed in finally, so it is released even when the
                            // delete or the insert throws.
                            d_ConsoleAppDAO1.closeDB();
                        }
                    } else {
                        make_announce(context.getResources().getString(R.string.Unboard_can_be_done_after_3_minutes_Please_wait));
                    }
                }
            }
        }
    }
}
