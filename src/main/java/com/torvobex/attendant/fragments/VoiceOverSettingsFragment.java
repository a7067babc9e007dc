/*
 * Shows four voice-over switches (navigation, board/unboard, next destination, birthday) for the
 * logged-in driver, and keeps them in step with that driver's LoggedUsers record in Realm.
 * onCreateView finds the record, turns every switch on the first time or shows the stored flags,
 * and then attaches listeners. Each toggle writes 1 or 0 to Realm and posts a SpeechEvent on the
 * default EventBus. onBackPressedCallback puts a SettingsFragment in the host's container.
 */
package com.torvobex.attendant.fragments;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.activities.TripSelectionActivity;
import com.torvobex.attendant.activities.VehicleSelectionActivity;
import com.torvobex.attendant.modelclasses.LoggedUsers;
import com.torvobex.attendant.modelclasses.SpeechEvent;
import com.torvobex.attendant.storage.SharedPreference;

import io.realm.Realm;
import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;

/**
 * A simple {@link Fragment} subclass.
 */
public class VoiceOverSettingsFragment extends Fragment implements HomeScreenActivity.BackPressCallbacks {

    View rootView, view;
    HomeScreenActivity homeScreenActivity;
    Activity activity;
    boolean navigationStatus, boardStatus, nxtDestStatus, bdayStatus;
    boolean tabletSize = false;
    SwitchCompat navigationSwtchCompat, boardSwtchCompat, nxtDestinationSwtchCompat, bdaySwtchCompat;
    Context mContext;
    /**
     * Opened in onCreateView and closed in onDestroy; the switch listeners write through it, so it
     * must stay open while the switches can be toggled.
     */
    Realm realm;
    String loggedUserId;
    /**
     * The record whose driverId matches the stored user id, or null when none matches; each write
     * to it below checks for null first.
     */
    LoggedUsers loggedUserIds;
    String className;

    /**
     * Builds the view and loads each switch from Realm before any listener is attached, then wires
     * the listeners so that later toggles persist and broadcast.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_voiceover_settings, container, false);
        mContext = getActivity();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Voice-over");

        ActivityManager am = (ActivityManager) mContext.getSystemService(mContext.ACTIVITY_SERVICE);
        // getRunningTasks(1).get(0) is the top task; its top activity's class name is only stored
        // in className and logged.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        className = cn.getClassName();
        Log.v("class_name_anj", "" + className);
        tabletSize = getResources().getBoolean(R.bool.isTablet);
        activity = getActivity();
        view = getView();

        realm = Realm.getDefaultInstance();
        loggedUserId = new SharedPreference().GetString("user_id", mContext);
        // This full query is used only for the log lines.
        RealmResults<LoggedUsers> loggedDrivers = realm.where(LoggedUsers.class).findAll();
        // Integer.parseInt throws NumberFormatException if the stored "user_id" is null or not a
        // decimal integer, so this view needs a numeric id.
        loggedUserIds = realm.where(LoggedUsers.class).equalTo("driverId", Integer.parseInt(loggedUserId)).findFirst();
        Log.v("loggedDrivers", "" + loggedDrivers);

        navigationSwtchCompat = (SwitchCompat) rootView.findViewById(R.id.navigation_speech_swtch);
        // Navigation is reset and disabled before loading; the record may check it again below,
        // but it stays disabled, so the user can't toggle it here.
        navigationSwtchCompat.setChecked(false);
        navigationSwtchCompat.setEnabled(false);
        boardSwtchCompat = (SwitchCompat) rootView.findViewById(R.id.board_unboard_speech_swtch);
        nxtDestinationSwtchCompat = (SwitchCompat) rootView.findViewById(R.id.nxt_dest_speech_swtch);
        bdaySwtchCompat = (SwitchCompat) rootView.findViewById(R.id.bday_speech_swtch);

        // With no matching record, the other three switches keep their layout state and nothing is
        // written.
        if (loggedUserIds != null) {
            // The status becomes "YES" only in a listener below. While it is "NO", every opening
            // turns all four switches on and stores all four flags as 1 in one transaction.
            if (loggedUserIds.getSpeechSettingsStatus().equals("NO")) {
                navigationSwtchCompat.setChecked(true);
                boardSwtchCompat.setChecked(true);
                nxtDestinationSwtchCompat.setChecked(true);
                bdaySwtchCompat.setChecked(true);
                realm.beginTransaction();
                loggedUserIds.setNavigationSpchStatus(1);
                loggedUserIds.setBoardSpchStatus(1);
                loggedUserIds.setNxtDestSpchStatus(1);
                loggedUserIds.setBdaySpchStatus(1);
                realm.commitTransaction();
            } else {
                // Only a stored 1 checks a switch; 0 or any other value leaves it unchecked.
                if (loggedUserIds.getNavigationSpchStatus() == 1) {
                    navigationSwtchCompat.setChecked(true);
                } else {
                    navigationSwtchCompat.setChecked(false);
                }

                if (loggedUserIds.getBoardSpchStatus() == 1) {
                    boardSwtchCompat.setChecked(true);
                } else {
                    boardSwtchCompat.setChecked(false);
                }

                if (loggedUserIds.getNxtDestSpchStatus() == 1) {
                    nxtDestinationSwtchCompat.setChecked(true);
                } else {
                    nxtDestinationSwtchCompat.setChecked(false);
                }

                if (loggedUserIds.getBdaySpchStatus() == 1) {
                    bdaySwtchCompat.setChecked(true);
                } else {
                    bdaySwtchCompat.setChecked(false);
                }
            }
        }
        Log.v("loggedDrivers", "" + loggedDrivers);


        // Preferences and the combined event are written only when all four are on; if any is off,
        // this step writes nothing and the saved preferences stay as they were.
        if (navigationSwtchCompat.isChecked() && boardSwtchCompat.isChecked() &&
                nxtDestinationSwtchCompat.isChecked() && bdaySwtchCompat.isChecked()) {
            new SharedPreference().SetBoolean("nav_speech", true, mContext);
            new SharedPreference().SetBoolean("board_speech", true, mContext);
            new SharedPreference().SetBoolean("nxt_dest_speech", true, mContext);
            new SharedPreference().SetBoolean("bday_speech", true, mContext);
            // The four-boolean constructor carries all four states in one event.
            EventBus.getDefault().post(new SpeechEvent(mContext, true, true, true, true));
        }

        // The listeners are set only after the setChecked calls above, so loading state neither
        // posts events nor opens transactions. Attaching them earlier would fire each one during
        // setup. Each listener opens a transaction, marks the record "YES", posts its event,
        // stores 1 or 0, and commits. The transaction is opened and committed even when the record
        // is null.
        navigationSwtchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.v("navigationSwtchCompat", "" + isChecked);
                navigationStatus = isChecked;
                realm.beginTransaction();
                if (loggedUserIds != null) {
                    // "YES" makes the next onCreateView show the stored flags instead of turning
                    // everything back on.
                    loggedUserIds.setSpeechSettingsStatus("YES");
                }
                if (isChecked) {
                    // The navigation event uses the (Context, String, boolean) constructor.
                    EventBus.getDefault().post(new SpeechEvent(mContext, "navigation", true));
                    if (loggedUserIds != null) {
                        loggedUserIds.setNavigationSpchStatus(1);
                    }
                } else {
                    EventBus.getDefault().post(new SpeechEvent(mContext, "navigation", false));
                    if (loggedUserIds != null) {
                        loggedUserIds.setNavigationSpchStatus(0);
                    }
                }
                realm.commitTransaction();
            }
        });

        boardSwtchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.v("boardSwtchCompat", "" + isChecked);
                boardStatus = isChecked;
                realm.beginTransaction();
                if (loggedUserIds != null) {
                    loggedUserIds.setSpeechSettingsStatus("YES");
                }
                if (isChecked) {
                    // The board event puts the boolean before the label, which selects a different
                    // SpeechEvent constructor from the navigation one.
                    EventBus.getDefault().post(new SpeechEvent(mContext, true, "board"));
                    if (loggedUserIds != null) {
                        loggedUserIds.setBoardSpchStatus(1);
                    }
                } else {
                    EventBus.getDefault().post(new SpeechEvent(mContext, false, "board"));
                    if (loggedUserIds != null) {
                        loggedUserIds.setBoardSpchStatus(0);
                    }
                }
                realm.commitTransaction();
            }
        });

        nxtDestinationSwtchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.v("nxtDestinationSwtch", "" + isChecked);
                nxtDestStatus = isChecked;
                realm.beginTransaction();
                if (loggedUserIds != null) {
                    loggedUserIds.setSpeechSettingsStatus("YES");
                }
                if (isChecked) {
                    // The next-destination event passes the label first, which selects yet another
                    // constructor.
                    EventBus.getDefault().post(new SpeechEvent("nxt_dest", mContext, true));
                    if (loggedUserIds != null) {
                        loggedUserIds.setNxtDestSpchStatus(1);
                    }
                } else {
                    EventBus.getDefault().post(new SpeechEvent("nxt_dest", mContext, false));
                    if (loggedUserIds != null) {
                        loggedUserIds.setNxtDestSpchStatus(0);
                    }
                }
                realm.commitTransaction();
            }
        });

        bdaySwtchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.v("bdaySwtchCompat", "" + isChecked);
                bdayStatus = isChecked;
                realm.beginTransaction();
                if (loggedUserIds != null) {
                    loggedUserIds.setSpeechSettingsStatus("YES");
                }
                if (isChecked) {
                    // The birthday event uses the two-argument constructor with no label.
                    EventBus.getDefault().post(new SpeechEvent(mContext, true));
                    if (loggedUserIds != null) {
                        loggedUserIds.setBdaySpchStatus(1);
                    }
                } else {
                    EventBus.getDefault().post(new SpeechEvent(mContext, false));
                    if (loggedUserIds != null) {
                        loggedUserIds.setBdaySpchStatus(0);
                    }
                }
                realm.commitTransaction();
            }
        });

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the framework never calls onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // findItem returns null for an id not in the menu, so the host's menu must contain both
        // items or setVisible throws NullPointerException.
        MenuItem menuItem = menu.findItem(R.id.fragment_action_settings);
        menuItem.setVisible(false);

        MenuItem menuSettings = menu.findItem(R.id.activity_action_settings);
        menuSettings.setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("realm", "DB_CLOSED");
        // realm is still null if onCreateView never ran before the fragment was destroyed.
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public void onBackPressedCallback() {
        // Goes back to a new SettingsFragment in the host's own container and makes it the host's
        // back-press receiver, so the next back press reaches it. If the host is none of the three
        // activities, an empty transaction is committed and the callback stays unchanged.
        Fragment fragment = new SettingsFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Each host names its container and callback field differently, so the host type picks
        // both.
        if (getActivity() instanceof VehicleSelectionActivity) {
            fragmentTransaction.replace(R.id.content_frame, fragment);
            ((VehicleSelectionActivity) getActivity()).callbacks = (HomeScreenActivity.BackPressCallbacks) fragment;
        } else if (getActivity() instanceof TripSelectionActivity) {
            fragmentTransaction.replace(R.id.content_frame_trip, fragment);
            ((TripSelectionActivity) getActivity()).callbacks = (HomeScreenActivity.BackPressCallbacks) fragment;
        } else if (getActivity() instanceof HomeScreenActivity) {
            fragmentTransaction.replace(R.id.container_body, fragment);
            ((HomeScreenActivity) getActivity()).mCallbacks = (HomeScreenActivity.BackPressCallbacks) fragment;
        }
        // commit schedules the replacement asynchronously rather than running it at once.
        fragmentTransaction.commit();
    }
}
