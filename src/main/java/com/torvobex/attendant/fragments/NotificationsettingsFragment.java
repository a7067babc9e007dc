/*
 * Lets the user choose custom normal and emergency notification tones and turn vibration on or
 * off. Each setting lives in a SharedPreferences file whose name ends with the user_id read from
 * the default preferences. Choosing a tone opens the system ringtone picker. onActivityResult then
 * resolves the chosen sound to a file path through MediaStore, copies it into the directory
 * FileCache reports, and records the copy's absolute path with a set flag. Clearing a tone empties
 * the path and drops the flag, so the next picker opens on the tone bundled in raw resources.
 */
package com.torvobex.attendant.fragments;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.activities.TripSelectionActivity;
import com.torvobex.attendant.activities.VehicleSelectionActivity;
import com.torvobex.attendant.lazzyloading.FileCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements the back-press callback so the hosting activity can hand its back press to this
 * fragment.
 */
public class NotificationsettingsFragment extends Fragment implements HomeScreenActivity.BackPressCallbacks {
    View view;
    Context context;
    ImageView norm_noti_clear, emerg_noti_clear, norm_noti_change, emerg_noti_change;
    /**
     * Holds the source path resolved from the most recent picker result; both result branches
     * overwrite it before copying.
     */
    String outputFile_local;
    /**
     * Used only to find a parent directory for the copied tone files.
     */
    FileCache fileCache;
    String className;
    Switch aSwitch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.notificationsettingslayout, container, false);
        // The context must be set before init() runs, because init() reads preferences through it.
        context = getActivity();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Sound");
        // Records the class name of the top activity in the most recent running task.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        className = cn.getClassName();
        fileCache = new FileCache(context);
        // init() binds the four image views, so it must run before the click listeners below are
        // attached to them.
        init();
        norm_noti_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored user_id the default is null, and string concatenation then yields
                // a name ending in the text null, so tones saved before login share that file.
                String user_id = PreferenceManager.getDefaultSharedPreferences(context).getString("user_id", null);
                SharedPreferences pref = context.getSharedPreferences("Notification_pref_normal" + user_id, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // Clearing stores an empty path and a false flag rather than removing the keys;
                // readers rely on the flag, not the path, to decide whether a tone is set.
                editor.putString("notificationtone", "");
                editor.putBoolean("notification_tone_set", false);
                editor.commit();


                Toast.makeText(context, context.getString(R.string.normal_notification_tone_changed), Toast.LENGTH_LONG).show();
            }
        });
        norm_noti_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String user_id = PreferenceManager.getDefaultSharedPreferences(context).getString("user_id", null);
                SharedPreferences pref = context.getSharedPreferences("Notification_pref_normal" + user_id, Context.MODE_PRIVATE);
                String notificationtone = pref.getString("notificationtone", null);
                // The flag, not the stored string, chooses the branch below, so the empty path
                // left by clearing is never parsed.
                boolean notification_tone_set = pref.getBoolean("notification_tone_set", false);

                Intent intent1 = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent1.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                intent1.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
                intent1.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);

                // When a tone was saved, the picker opens on the stored copy's path; otherwise it
                // opens on the tone bundled with the app.
                if (notification_tone_set) {
                    Uri uri = Uri.parse(notificationtone);
                    intent1.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, uri);
                    intent1.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri);
                } else {
                    Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.normal_notificaiotn);
                    Log.e("uriiiiiiii", "" + uri.toString());
                    intent1.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, uri);

                    intent1.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri);

                }
                // Result is handled in onActivityResult with request code 6
                startActivityForResult(intent1, 6);
            }
        });


        emerg_noti_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String user_id = PreferenceManager.getDefaultSharedPreferences(context).getString("user_id", null);
                // Same flow as the normal tone, but against the emergency preferences file, so
                // clearing one tone never touches the other.
                SharedPreferences pref = context.getSharedPreferences("Notification_pref_emergency" + user_id, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("notificationtone", "");
                editor.putBoolean("notification_tone_set", false);
                editor.commit();


                Toast.makeText(context, context.getString(R.string.emergency_notification_tone_changed), Toast.LENGTH_LONG).show();
            }
        });


        emerg_noti_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user_id = PreferenceManager.getDefaultSharedPreferences(context).getString("user_id", null);
                SharedPreferences pref = context.getSharedPreferences("Notification_pref_emergency" + user_id, Context.MODE_PRIVATE);
                String notificationtone = pref.getString("notificationtone", null);
                boolean notification_tone_set = pref.getBoolean("notification_tone_set", false);

                Intent intent1 = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent1.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                intent1.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
                intent1.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);

                if (notification_tone_set) {
                    Uri uri = Uri.parse(notificationtone);
                    intent1.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, uri);
                    intent1.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri);
                } else {
                    // Same bundled-resource URI form as the normal tone, pointing at the emergency
                    // sound instead.
                    Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.emergency_notification);
                    Log.e("uriiiiiiii", "" + uri.toString());
                    intent1.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, uri);

                    intent1.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri);

                }
                // Result is handled in onActivityResult with request code 7
                startActivityForResult(intent1, 7);

            }
        });
        return view;
    }

    /**
     * Looks up the views and sets the vibration switch from the stored preference before any
     * listener is attached.
     */
    private void init() {


        norm_noti_clear = (ImageView) view.findViewById(R.id.norm_noti_clear);
        norm_noti_change = (ImageView) view.findViewById(R.id.norm_noti_change);
        emerg_noti_clear = (ImageView) view.findViewById(R.id.emerg_noti_clear);
        emerg_noti_change = (ImageView) view.findViewById(R.id.emerg_noti_change);
        aSwitch = (Switch) view.findViewById(R.id.switch_vibration);
        String user_id = PreferenceManager.getDefaultSharedPreferences(context).getString("user_id", null);
        SharedPreferences sp = context.getSharedPreferences("Notification_pref_vibration" + user_id, Context.MODE_PRIVATE);
        // Vibration counts as on when no value has been stored yet.
        boolean isVibration = sp.getBoolean("notification_vibration", true);

        if (isVibration) {
            aSwitch.setChecked(true);
        } else {
            aSwitch.setChecked(false);
        }


        // The listener is attached after the initial setChecked call, so restoring the saved state
        // does not trigger a write back.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle writes the new state at once with commit(), which saves
                // synchronously on the main thread.
                if (isChecked) {

                    String user_id = PreferenceManager.getDefaultSharedPreferences(context).getString("user_id", null);
                    SharedPreferences pref = context.getSharedPreferences("Notification_pref_vibration" + user_id, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("notification_vibration", true);
                    editor.commit();


                } else {

                    String user_id = PreferenceManager.getDefaultSharedPreferences(context).getString("user_id", null);
                    SharedPreferences pref = context.getSharedPreferences("Notification_pref_vibration" + user_id, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("notification_vibration", false);
                    editor.commit();
                }
            }
        });
    }


    /**
     * Handles both picker results. Code 6 saves the normal tone and code 7 the emergency tone, and
     * a cancelled picker (any result other than RESULT_OK) changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
                Uri uriSound = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

                String[] filePathColumn = {MediaStore.Audio.Media.DATA};

                // Asks the content resolver for the MediaStore DATA column of the picked sound,
                // which gives its file path on disk.
                Cursor cursor = context.getContentResolver().query(uriSound, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String outputFile = cursor.getString(columnIndex);
                cursor.close();
                outputFile_local = outputFile;

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                String user_ids = preferences.getString("user_id", null);

                // Only the parent directory of the FileCache entry is used, and the copy is named
                // per user. For example, user_id 42 gives Notificationtunenormal42.mp3, and an
                // earlier copy with that name is overwritten.
                File dest_file = new File(new File(fileCache.getaudioFile("outputFile_local").getParent()), "Notificationtunenormal" + user_ids + ".mp3");
                Log.e("parentttt", dest_file.getAbsolutePath());
                Log.e("p", outputFile_local);
                File src_file = new File(outputFile_local);
                // The nested finally blocks close the output stream first and then the input
                // stream, even when a read or write throws.
                InputStream in = new FileInputStream(src_file);
                try {
                    OutputStream out = new FileOutputStream(dest_file);
                    try {
                        byte[] buf = new byte[1024];
                        int len;
                        // read returns -1 at end of file, which ends the loop. A 2500-byte file is
                        // written as chunks of 1024, 1024 and 452 bytes.
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }


                // Preferences are written only after the copy completes. If the query or copy
                // throws, the catch below skips this, and the previously saved tone stays
                // recorded.
                String user_id = PreferenceManager.getDefaultSharedPreferences(context).getString("user_id", null);
                SharedPreferences pref = context.getSharedPreferences("Notification_pref_normal" + user_id, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // Stores a plain file path rather than a content URI, and the change handler hands
                // this string to Uri.parse on its next launch.
                editor.putString("notificationtone", dest_file.getAbsolutePath());
                editor.putBoolean("notification_tone_set", true);
                editor.commit();
            }

            if (requestCode == 7 && resultCode == Activity.RESULT_OK) {


                Uri uriSound = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

                String[] filePathColumn = {MediaStore.Audio.Media.DATA};

                Cursor cursor = context.getContentResolver().query(uriSound, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String outputFile = cursor.getString(columnIndex);
                cursor.close();
                outputFile_local = outputFile;

                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                String user_ids = pref.getString("user_id", null);

                // Same directory as the normal tone, but the emergency prefix keeps the two
                // per-user copies apart.
                File dest_file = new File(new File(fileCache.getaudioFile("outputFile_local").getParent()), "Notificationtuneemergency" + user_ids + ".mp3");
                Log.e("parentttt", dest_file.getAbsolutePath());
                Log.e("p", outputFile_local);

                File src_file = new File(outputFile_local);
                InputStream in = new FileInputStream(src_file);
                try {
                    OutputStream out = new FileOutputStream(dest_file);
                    try {
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }


                String user_id = PreferenceManager.getDefaultSharedPreferences(context).getString("user_id", null);
                // Writes to the emergency file, the same one the emergency handlers in
                // onCreateView read and clear.
                SharedPreferences pref1 = context.getSharedPreferences("Notification_pref_emergency" + user_id, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref1.edit();
                editor.putString("notificationtone", dest_file.getAbsolutePath());
                editor.putBoolean("notification_tone_set", true);
                editor.commit();


            }


        } catch (Exception e) {
            // Any failure in either branch (a null cursor, a missing column, or an I/O error) ends
            // up here and is only printed, with no message to the user.
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the framework would not call onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Expects both items to exist in the host's menu, because findItem returns null for an
        // unknown id.
        menu.findItem(R.id.fragment_action_settings).setVisible(false);
        menu.findItem(R.id.activity_action_settings).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Relaunches whichever of the three known activities hosts this fragment; any other host gets
     * no action. The checks run in order and the first match wins.
     */
    @Override
    public void onBackPressedCallback() {
        if (getActivity() instanceof VehicleSelectionActivity) {
            Intent intent = new Intent(context, VehicleSelectionActivity.class);
            // These flags start the activity as a new task and clear the existing one, so the user
            // returns to a fresh instance and not to this settings screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if (getActivity() instanceof TripSelectionActivity) {
            Intent intent = new Intent(context, TripSelectionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if (getActivity() instanceof HomeScreenActivity) {
            Intent intent = new Intent(context, HomeScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
