/*
 * Shows the signed-in user's profile as an editable form and sends the user's changes to the
 * server. The fragment's arguments carry a serialized profile list, and its values fill the form
 * fields, the gender spinner and the nationality picker. Update validates the input, then
 * UploadDriverInfoAsyncTask posts the fields and an optional base64 photo; on success parseJson
 * stores the returned name and picture in preferences and swaps in SettingsFragment. Email
 * verification chains two tasks: a request task, then a dialog whose code goes to a token task.
 * onCreateView's call order matters because each step reads fields the previous one set, and all
 * three tasks share the progressDialog field.
 */
package com.torvobex.attendant.fragments;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.activities.TripSelectionActivity;
import com.torvobex.attendant.activities.VehicleSelectionActivity;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.lazzyloading.ImageLoader;
import com.torvobex.attendant.modelclasses.DialogUtility;
import com.torvobex.attendant.modelclasses.DriverListRequest;
import com.torvobex.attendant.modelclasses.RoundedImageView;
import com.torvobex.attendant.modelclasses.profileModelclass;
import com.torvobex.attendant.nationality.CountryCodePicker;
import com.torvobex.attendant.storage.SharedPreference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the hosts' back-press callback, so a back press, Cancel and a successful save all end
 * in onBackPressedCallback, which replaces this fragment with SettingsFragment.
 */
public class ProfileFragment extends Fragment implements HomeScreenActivity.BackPressCallbacks {
    /**
     * Subfolder of the public Pictures directory where camera captures are written; parseJson
     * deletes the whole folder after a successful save.
     */
    private static final String IMAGE_DIRECTORY_NAME = "TM Uploads";
    /**
     * Assigned in the date-of-birth click handler before the picker opens, then read in onDateSet,
     * so it is always set by the time a date is formatted.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * getOutputMediaFile returns a file only for this type; any other value yields null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Request code that onActivityResult matches to route camera results to previewCapturedImage.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Request code for the gallery pick; onActivityResult also needs RESULT_OK and non-null data
     * before it reads the image path.
     */
    public static final int RESULT_LOAD_IMG = 50;
    /**
     * Set in captureImage before the camera starts and read back in previewCapturedImage; it is
     * saved and restored with the instance state so the path survives the fragment being recreated
     * while the camera is open.
     */
    private Uri fileUri; // file url to store image/video
    private DatePickerDialog fromDatePickerDialog;
    TextView photoTV;
    String jsonResponse;
    ProgressDialog progressDialog;
    String emailformat = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+\\.+[a-z]+";
    String emailformat2 = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * Filesystem path of the picked gallery image, read from the MediaStore DATA column; it is
     * also kept across instance-state saves.
     */
    String imgDecodableString;
    /**
     * Square 200x200 bitmap produced by rotateSolution; when non-null the upload task sends it
     * base64-encoded, otherwise it sends an empty string for the photo.
     */
    Bitmap photoBitmap;
    Button updateBtn, cancelBtn;
    EditText FirstNeT, lastNeT, emailET, addressET, joiningdateet, internal_numberEt, user_roleet;
    TextView dateofbirthET;
    TextView email_verified_et;
    EditText placeEt;
    EditText mobileET;
    Context context;
    View rootView;
    /**
     * Profile values copied and trimmed from the arguments by getDataThroughIntent; setValues
     * treats the literal text "null" as an absent value.
     */
    private String user_id;
    private String user_customer_id;
    private String user_name;
    private String user_email;
    private String user_mobile;
    private String user_role;
    private String user_status;
    private String user_last_name;
    private String user_dob;
    private String user_gender;
    private String user_address;
    private String user_city;
    private String user_profile_pic;
    private String user_email_verification;
    /**
     * Starts as "IN" but getDataThroughIntent overwrites it; set_language_for_countrypicker uses
     * it as the picker's default country.
     */
    private String user_nationality = "IN";
    private String user_internal_no;
    private String user_joining_date;
    ArrayList<profileModelclass> arrayList;
    RoundedImageView userPhoto;
    public ImageLoader imageLoader;
    UrlContainer urlContainer;
    DriverListRequest driverListRequest;
    Spinner spinner;
    /**
     * Gender labels in fixed order male, female, other, so spinner positions 0, 1 and 2 line up
     * with the "m", "f" and other cases in setValues.
     */
    List<String> categories = new ArrayList<String>();


    String lastname;

    /**
     * Snapshot of the form taken on each Update click; the upload task reads these fields on its
     * background thread.
     */
    String firstname = "";
    String mobilenumber = "";
    String email = "";
    String address = "";
    String place = "";
    String dateofbirth = "";
    String joiningdate = "";
    String userrole = "";
    String internalnumber = "";
    String emailverified = "";
    /**
     * ISO name code sent to the server; only the country picker's change listener updates it.
     */
    String nationality = "IN";
    /**
     * Holds the lower-cased spinner label ("male", "female", ...) until doInBackground rewrites it
     * to "m", "f" or "o" just before the upload.
     */
    String gender = "male";
    CountryCodePicker countryCodePicker;
    /**
     * Fully qualified class name of the top activity of the foreground task, captured in
     * onCreateView.
     */
    private String className;

    /**
     * Builds the view, reads the profile arguments, fills the form and wires the Update, photo and
     * Cancel actions.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.profilelayout, container, false);
        context = getContext();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Profile");
        // getRunningTasks(1) returns at most one entry, and get(0) assumes at least one task is
        // running.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The first in the list of RunningTasks is always the foreground task.
        ActivityManager.RunningTaskInfo foregroundTaskInfo = am.getRunningTasks(1).get(0);
        ComponentName cn = foregroundTaskInfo.topActivity;
        className = cn.getClassName();
        // The arguments must hold a "QuestionListExtra" list with at least one element, or
        // getDataThroughIntent throws.
        Bundle bundle = getArguments();
        // initializeUI must run first: it creates urlContainer, which getDataThroughIntent uses
        // for the photo URL, and finds the views that setValues fills.
        initializeUI();
        getDataThroughIntent(bundle);
        getDataThroughIntent(bundle);
        setValues();
        set_language_for_countrypicker();
        updateBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The edit texts are read on the UI thread here, because the background task may
                // not touch views.
                firstname = FirstNeT.getText().toString().trim();
                lastname = lastNeT.getText().toString().trim();
                mobilenumber = mobileET.getText().toString().trim();
                email = emailET.getText().toString().trim();
                address = addressET.getText().toString().trim();
                place = placeEt.getText().toString().trim();
                dateofbirth = dateofbirthET.getText().toString().trim();
                joiningdate = joiningdateet.getText().toString().trim();
                userrole = user_roleet.getText().toString().trim();
                internalnumber = internal_numberEt.getText().toString().trim();
                emailverified = email_verified_et.getText().toString().trim();

                // Only emptiness is checked for the first name; any non-blank text passes.
                if (firstname.equals("")) {
                    FirstNeT.setError(context.getString(R.string.pls_enter_valid_first_name));
                } else {
                    FirstNeT.setError(null);
                    // At least one contact is required; when both are empty the error appears on
                    // the email field only.
                    if (email.trim().length() == 0 && mobilenumber.trim().length() == 0) {
                        emailET.setError(context.getString(R.string.Please_enter_valid_Email_Addres));
                    } else {
                        emailET.setError(null);
                        mobileET.setError(null);
                        // Each contact is validated only when it is non-empty, and an email that
                        // is present must pass before the mobile number is checked.
                        if (email.trim().length() > 0) {
                            if (!isValidEmail(email)) {
                                emailET.setError(context.getString(R.string.Please_enter_valid_Email_Addres));

                            } else {
                                emailET.setError(null);
                                if (mobilenumber.trim().length() > 0) {
                                    if (!isValidphone(mobilenumber)) {
                                        mobileET.setError(context.getString(R.string.please_enter_valid_contact_error_msg));
                                    } else {
                                        mobileET.setError(null);
                                        uploadDataToServer();
                                    }
                                } else {
                                    uploadDataToServer();
                                }
                            }
                        } else {
                            if (mobilenumber.trim().length() > 0) {
                                if (!isValidphone(mobilenumber)) {
                                    mobileET.setError(context.getString(R.string.please_enter_valid_contact_error_msg));
                                } else {
                                    mobileET.setError(null);
                                    uploadDataToServer();
                                }
                            } else {
                                uploadDataToServer();
                            }
                        }
                    }
                }


            }
        });

        // Opens a chooser: the positive button takes a camera photo and the negative button picks
        // from the gallery. Both paths end in onActivityResult.
        photoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setMessage(getResources().getString(R.string.Choose_image_by_using));
                builder1.setTitle(getResources().getString(R.string.app_name));

                builder1.setPositiveButton(
                        getResources().getString(R.string.camera),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                captureImage();
                            }
                        });

                builder1.setNegativeButton(
                        getResources().getString(R.string.Gallery),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // ACTION_PICK on the external images URI returns a content URI in
                                // the result intent; onActivityResult resolves it to a file path.
                                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
                            }
                        });


                builder1.create();
                // show() builds and displays the dialog from the builder's current settings.
                builder1.show();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Cancel goes back as the back press does, in the host activity's container.
                onBackPressedCallback();
            }
        });


        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onPrepareOptionsMenu is not called for this fragment, and the settings
        // items would stay visible.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Assumes the host's menu contains both items; findItem gives null for an item that is
        // absent.
        MenuItem asm = menu.findItem(R.id.fragment_action_settings);
        asm.setVisible(false);
        MenuItem amle = menu.findItem(R.id.activity_action_settings);
        amle.setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Needs rootView and context set beforehand. It creates imageLoader and urlContainer, fills
     * the gender spinner, binds every form view and attaches the date-of-birth picker.
     */
    private void initializeUI() {

        imageLoader = new ImageLoader(context);
        urlContainer = new UrlContainer();
        categories.add(context.getString(R.string.male));
        categories.add(context.getString(R.string.female));
        categories.add(context.getString(R.string.other));

        spinner = (Spinner) rootView.findViewById(R.id.genderEt);
        adapter_intialisation_and_setting_for_gender_spinner();

        placeEt = (EditText) rootView.findViewById(R.id.placeEt);
        internal_numberEt = (EditText) rootView.findViewById(R.id.internal_numberEt);
        addressET = (EditText) rootView.findViewById(R.id.addressET);
        user_roleet = (EditText) rootView.findViewById(R.id.user_roleet);
        email_verified_et = (TextView) rootView.findViewById(R.id.email_verified_et);
        updateBtn = (Button) rootView.findViewById(R.id.uploadBtn);
        cancelBtn = (Button) rootView.findViewById(R.id.cancelBtn);
        photoTV = (TextView) rootView.findViewById(R.id.photo);
        userPhoto = (RoundedImageView) rootView.findViewById(R.id.image);
        FirstNeT = (EditText) rootView.findViewById(R.id.FirstET);
        lastNeT = (EditText) rootView.findViewById(R.id.lastET);
        mobileET = (EditText) rootView.findViewById(R.id.mobileET);
        emailET = (EditText) rootView.findViewById(R.id.emailET);
        dateofbirthET = (TextView) rootView.findViewById(R.id.dateofbirthET);
        // TYPE_NULL stops a keyboard from opening, so the date of birth can only come from the
        // picker.
        dateofbirthET.setInputType(InputType.TYPE_NULL);
        joiningdateet = (EditText) rootView.findViewById(R.id.joiningdateet);

        dateofbirthET.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

                Calendar newCalendar = Calendar.getInstance();

                int currentyear =  newCalendar.get(Calendar.YEAR);

                // Only ages from 18 to 100 years can be picked. Calendar months are zero-based, so
                // month 1 below means February: the latest date is 1 February of (current year −
                // 18) and the earliest is 1 February of (current year − 100).
                int maxYear = currentyear - 18;
                int minYear = currentyear - 100;


                fromDatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        Calendar newDate = Calendar.getInstance();
                        // The calendar keeps the current time of day, but only the day, month and
                        // year reach the text via dd-MM-yyyy.
                        newDate.set(year, monthOfYear, dayOfMonth);
                        dateofbirthET.setText(dateFormatter.format(newDate.getTime()));
                    }

                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                Calendar maxCalendar = Calendar.getInstance() ;
                maxCalendar.set(maxYear, 1, 1);
                Calendar minCalendar = Calendar.getInstance() ;
                minCalendar.set(minYear, 1, 1);
                fromDatePickerDialog.getDatePicker().setMaxDate(maxCalendar.getTimeInMillis());
                fromDatePickerDialog.getDatePicker().setMinDate(minCalendar.getTimeInMillis());
                fromDatePickerDialog.show();
            }
        });
    }

    /**
     * The same item layout serves both the closed spinner and its drop-down rows. Selecting an
     * item stores the lower-cased label in gender.
     */
    private void adapter_intialisation_and_setting_for_gender_spinner() {
// Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_for_gender_selection, categories);
        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.spinner_item_for_gender_selection);
        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);

// Spinner item selection Listener
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The label comes from categories, so gender holds whatever the male/female/other
                // strings read in lower case.
                String item = parent.getItemAtPosition(position).toString();
                gender = item.toString().toLowerCase();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // Do nothing
            }
        });

    }

    /**
     * A new task instance is created on each call because an AsyncTask can execute only once.
     */
    private void uploadDataToServer() {
        new ProfileFragment.UploadDriverInfoAsyncTask().execute();

    }

    /**
     * Picks the container by host activity type, checked in this order: vehicle selection, trip
     * selection, home. It also makes the new SettingsFragment the activity's back-press receiver,
     * so the next back press reaches it and not this detached fragment.
     */
    @Override
    public void onBackPressedCallback() {
        Log.v("onBackPressedCallback", "profile");
        Fragment fragment = new SettingsFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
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
        // When the host is none of the three types, an empty transaction is committed and the
        // fragment stays.
        fragmentTransaction.commit();

    }

    /**
     * Acts only when "result" reads as the string "true"; a JSON boolean true also reads that way
     * through getString. A missing "result" or "message" throws and the form stays open.
     */
    private void parseJson(JSONObject jsonObjectFromRequest) {
        try {
            String status = jsonObjectFromRequest.getString("result");
            String statusMessage = jsonObjectFromRequest.getString("message");


            if (status.equals("true")) {
                String user_image = null;
                String user_name = null;
                String last_name = null;
                // If "user" or any of its keys is missing, the remaining values stay null. Null
                // values are then written to preferences, which removes those keys.
                try {
                    JSONObject obj = new JSONObject();
                    obj = jsonObjectFromRequest.getJSONObject("user");
                    user_image = obj.getString("user_profile_pic");

                    SharedPreference pref = new SharedPreference();
                    pref.SetString("user_image", user_image, context);
                    user_name = obj.getString("user_name");
                    last_name = obj.getString("user_last_name");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The captured image has now been uploaded, so the local capture folder is emptied
                // and removed.
                File dir = new File(
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
                deleteRecursive(dir);
                Toast.makeText(context, statusMessage, Toast.LENGTH_LONG).show();

                // clear cache
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor prefEditor = sharedPref.edit();
                prefEditor.putBoolean("clearCache", true);
                prefEditor.putString("user_name", user_name);
                prefEditor.putString("user_profile_pic", user_image);
                prefEditor.putString("user_last_name", last_name);
                prefEditor.commit();

                // The screen changes only on success; on a false result the form stays open and no
                // message is shown.
                onBackPressedCallback();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first: children go before their parent, because File.delete fails on a
     * directory that is not empty.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    /**
     * Scales any bitmap to exactly 200x200 without filtering, so the aspect ratio is not kept. It
     * then encodes as JPEG at quality 100 and returns Base64 text.
     */
    public static String encodeTobase64(Bitmap bitmap) {
        Bitmap bitmapScale = Bitmap.createScaledBitmap(bitmap,
                200, 200, false);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // At quality 100 the JPEG keeps the most detail the format allows; the size is bounded by
        // the 200x200 scale.
        bitmapScale.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        // Base64.DEFAULT inserts line breaks into the output, and the server receives the text
        // with them.
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

        Log.e("Base 64 String", imageEncoded);
        return imageEncoded;
    }

    private boolean isDeviceSupportCamera() {
        if (context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The output file is chosen before the camera starts, so the photo lands at fileUri. If no
     * file can be made, Uri.fromFile(null) throws, the catch logs it and the camera never opens.
     */
    private void captureImage() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            fileUri = getOutputMediaFileUri(ProfileFragment.MEDIA_TYPE_IMAGE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // start the image capture Intent
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the pending camera URI and the gallery path so that a recreated fragment can still
     * find the image when the result arrives.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // save file url in bundle as it will be null on screen
        // orientation changes
        try {
            outState.putParcelable("file_uri", fileUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            outState.putString("imgDecodableString", imgDecodableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On first creation savedInstanceState is null; each read then throws, the catch logs it and
     * the fields keep their values.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        try {
            fileUri = savedInstanceState.getParcelable("file_uri");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            imgDecodableString = savedInstanceState.getString("imgDecodableString");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Creates the Pictures/TM Uploads folder on demand. It returns null when the folder cannot be
     * made or the type is not an image.
     */
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        // Names follow IMG_yyyyMMdd_HHmmss.jpg, so two captures in the same second map to the same
        // file.
        if (type == MEDIA_TYPE_IMAGE) {

            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }


    /**
     * Camera and gallery results are checked one after the other; the request codes differ, so at
     * most one branch acts per result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // if the result is capturing Image
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            try {
                // A camera result shows a preview on OK, or a cancel or failure toast otherwise.
                if (resultCode == getActivity().RESULT_OK) {
                    // successfully captured the image
                    // display it in image view
                    previewCapturedImage();

                } else if (resultCode == getActivity().RESULT_CANCELED) {
                    // user cancelled Image capture
                    Toast.makeText(context, getResources().getString(R.string.User_cancelled_image_capture),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // failed to capture image
                    Toast.makeText(context, getResources().getString(R.string.Failed_to_capture),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When an Image is picked
        try {
            if (requestCode == RESULT_LOAD_IMG && resultCode == (getActivity().RESULT_OK)
                    && data != null) {
                // Get the Image from data

                try {
                    Uri selectedImage = data.getData();
                    // The DATA column gives a filesystem path, which rotateSolution needs in order
                    // to read EXIF tags. A null cursor or missing column throws and ends in the
                    // toast below.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    // Get the cursor
                    Cursor cursor = context.getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    // Move to first row
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    imgDecodableString = cursor.getString(columnIndex);
                    cursor.close();
                    previewGalleryImage(imgDecodableString);
                } catch (Exception e) {
                    Toast.makeText(context, getResources().getString(R.string.Something_went_wrong_pls), Toast.LENGTH_LONG)
                            .show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Reads the file that the camera wrote at fileUri. A null fileUri, or a null bitmap from a
     * failed decode, raises a NullPointerException that is caught, and the preview stays
     * unchanged.
     */
    private void previewCapturedImage() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;

            // The bitmap is already rotated and scaled to 200x200; the same object is shown and
            // kept in photoBitmap for the upload.
            Bitmap bitmap = rotateSolution(fileUri.getPath());

            userPhoto.setImageBitmap(bitmap);
            photoBitmap = bitmap;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void previewGalleryImage(String imgDecodableString) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            Bitmap bitmap = rotateSolution(imgDecodableString);

            userPhoto.setImageBitmap(bitmap);
            photoBitmap = bitmap;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the image upright from its EXIF orientation, then returns it at 200x200. Example: a
     * 4000x3000 photo tagged ROTATE_90 is decoded at 2000x1500, rotated to 1500x2000, then scaled
     * to 200x200. On an IOException or out-of-memory error correctBmp stays null, and
     * createScaledBitmap then throws a NullPointerException to the caller.
     */
    public Bitmap rotateSolution(String fileLocation) {
        Bitmap correctBmp = null;

        try {
            File file = new File(fileLocation);
            ExifInterface exif = new ExifInterface(file.getPath());
            int rotate = 0;

            // A missing tag counts as ORIENTATION_NORMAL. Flip orientations fall through with
            // rotate 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotate = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotate = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotate = 270;
            }
            Matrix mat = new Matrix();
            mat.postRotate(rotate);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 decodes at half width and half height, a quarter of the pixels,
            // before rotating.
            options.inSampleSize = 2;
            FileInputStream fis = new FileInputStream(file);
            Bitmap bmp;
            try {
                bmp = BitmapFactory.decodeStream(fis, null, options);
            } finally {
                fis.close();
            }
            // With filter true the rotated copy is smoothed; with rotate 0 the matrix is the
            // identity and only the copy is made.
            correctBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);

        } catch (IOException e) {
            Log.w("TAG", "-- Error in setting image");
        } catch (OutOfMemoryError oom) {
            Log.w("TAG", "-- OOM Error in setting image");
        }

        // The final scale fixes the output at 200x200 whatever the source's aspect ratio.
        Bitmap bitmapScale = Bitmap.createScaledBitmap(correctBmp,
                200, 200, true);
        return bitmapScale;
    }

    /**
     * Requires an upper-case first letter followed only by letters: "Ana" passes, "ana" and "Ana
     * Maria" fail.
     */
    public static boolean validateFirstName(String firstName) {
        return firstName.matches("[A-Z][a-zA-Z]*");
    }

    /**
     * Accepts letter runs joined by a single space, apostrophe or hyphen, such as "Smith-Jones".
     */
    public static boolean validateLastName(String lastName) {
        return lastName.matches("[a-zA-z]+([ '-][a-zA-Z]+)*");
    }


    /**
     * Null gives false; otherwise the whole text must match the platform's email address pattern.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Only the character count is checked: exactly 10 characters returns true, whatever they are.
     */
    public static boolean isValidphone(CharSequence target) {
        if (target.length() == 10) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Copies the first profile in the argument list into the user_* fields. Every getter must
     * return non-null, because each value is trimmed.
     */
    private void getDataThroughIntent(Bundle bundle) {
        arrayList = (ArrayList<profileModelclass>) bundle.getSerializable("QuestionListExtra");
        user_id = arrayList.get(0).getUser_id().trim();
        user_customer_id = arrayList.get(0).getUser_customer_id().trim();
        user_name = arrayList.get(0).getUser_name().trim();
        user_email = arrayList.get(0).getUser_email().trim();
        user_mobile = arrayList.get(0).getUser_mobile().trim();
        user_role = arrayList.get(0).getUser_role().trim();
        user_status = arrayList.get(0).getUser_status().trim();
        user_last_name = arrayList.get(0).getUser_last_name().trim();
        user_dob = arrayList.get(0).getUser_dob().trim();
        user_gender = arrayList.get(0).getUser_gender().trim();
        user_address = arrayList.get(0).getUser_address().trim();
        user_city = arrayList.get(0).getUser_city().trim();
        // The server returns a relative picture path; DomainURL is prepended to form the address
        // that imageLoader loads.
        user_profile_pic = urlContainer.DomainURL + arrayList.get(0).getUser_profile_pic().trim();
        user_internal_no = arrayList.get(0).getUser_internal_no().trim();
        user_joining_date = arrayList.get(0).getUser_joining_date().trim();
        user_nationality = arrayList.get(0).getUser_nationality().trim();
        user_email_verification = arrayList.get(0).getUser_email_verification().trim();
        Log.e("adfsafsafgsafg", user_id + user_customer_id + user_name + user_email);

    }


    /**
     * Fills each field only when its value is not the text "null", so empty fields keep their
     * layout hints.
     */
    private void setValues() {
        if (!user_name.equals("null"))
            FirstNeT.setText(user_name);
        Log.e("user_name", user_name);
        if (!user_last_name.equals("null"))
            lastNeT.setText(user_last_name);
        Log.e("user_last_name", user_last_name);
        if (!user_mobile.equals("null"))
            mobileET.setText(user_mobile);
        Log.e("user_mobile", user_mobile);
        if (!user_email.equals("null"))
            emailET.setText(user_email);
        Log.e("user_email", user_email);
        if (!user_joining_date.equals("null"))
            joiningdateet.setText(user_joining_date);
        Log.e("user_joining_date", user_joining_date);
        if (!user_address.equals("null"))
            addressET.setText(user_address);
        Log.e("user_address", user_address);
        if (!user_dob.equals("null"))
            dateofbirthET.setText(user_dob);
        Log.e("user_dob", user_dob);
        if (!user_role.equals("null"))
            user_roleet.setText(user_role);
        Log.e("user_role", user_role);
        if (!user_internal_no.equals("null"))
            internal_numberEt.setText(user_internal_no);
        Log.e("user_internal_no", user_internal_no);
        // The tap listener exists only when a verification status was supplied.
        if (!user_email_verification.equals("null")) {
            email_verified_et.setText(user_email_verification);
            email_verified_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("found","found");
                    // A tap on "no" with a valid stored email opens the confirmation dialog. After
                    // the token task sets "yes", taps do nothing.
                    if (email_verified_et.getText().toString().trim().equals("no")&& isValidEmail(user_email)) {
                        show_email_verification_request_sending_confirmationdialog();
                    } else if (email_verified_et.getText().toString().trim().equals("yes")) {

                    }
                }
            });
        }
        Log.e("user_email_verification", user_email_verification);
        if (!user_city.equals("null"))
            placeEt.setText(user_city);
        Log.e("user_city", user_city);
        // Gender "m" selects position 0 and "f" position 1; any other stored value selects
        // "other".
        if (!(user_gender.equals("null"))) {
            if (user_gender.equals("m")) {
                spinner.setSelection(0);
            } else if (user_gender.equals("f")) {
                spinner.setSelection(1);
            } else {
                spinner.setSelection(2);
            }
        }

        imageLoader.DisplayImage(user_profile_pic, userPhoto);
    }

    /**
     * Reads the language saved for this user in a preferences file whose name ends with the user
     * id. "ar" and "es" pick Arabic and Spanish, and anything else, including a missing value,
     * picks English.
     */
    void set_language_for_countrypicker() {
        SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(context);
        String user_id = sharedPreferences2.getString("user_id", null);
        // When no user_id is stored, the file name ends with the text "null".
        SharedPreferences prefscheck = context.getSharedPreferences("Language_pref" + user_id, Context.MODE_PRIVATE);
        String language_str = prefscheck.getString("language", "en");
        CountryCodePicker.Language ccl;
        if (language_str.equals("ar")) {
            ccl = CountryCodePicker.Language.ARABIC;
        } else if (language_str.equals("es")) {
            ccl = CountryCodePicker.Language.SPANISH;
        } else {
            ccl = CountryCodePicker.Language.ENGLISH;
        }
        countryCodePicker = (CountryCodePicker) rootView.findViewById(R.id.nationalityET);
        countryCodePicker.changeLanguage(ccl);
        countryCodePicker.showFullName(true);
        // The picker is reset after the default is set, so the displayed country becomes
        // user_nationality.
        countryCodePicker.resetToDefaultCountry();
        countryCodePicker.setDefaultCountryUsingNameCode(user_nationality);
        countryCodePicker.resetToDefaultCountry();
        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                // Stores the picked country's ISO name code, which the upload sends as
                // nationality.
                nationality = countryCodePicker.getSelectedCountryNameCode();
            }

        });


    }

    /**
     * onPreExecute shows a non-cancelable progress dialog, doInBackground sends the form fields,
     * and onPostExecute dismisses the dialog and passes any response to parseJson.
     */
    class UploadDriverInfoAsyncTask extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObjectResponse;


        @Override
        protected Void doInBackground(Void... params) {
            driverListRequest = new DriverListRequest(context);
            // Rewrites the shared gender field in place: "male" becomes "m", "female" becomes "f",
            // and anything else becomes "o".
            if (gender.equals("male")) {
                gender = "m";
            } else if (gender.equals("female")) {
                gender = "f";
            } else {
                gender = "o";
            }
            // The photo goes only if the user picked or captured one in this session; otherwise an
            // empty string is sent.
            if (photoBitmap != null) {
                jsonObjectResponse = driverListRequest.webserviceForTMUpdate(firstname, lastname, gender, email, mobilenumber, place, nationality, address, dateofbirth, encodeTobase64(photoBitmap));
            } else {
                try {
                    jsonObjectResponse = driverListRequest.webserviceForTMUpdate(firstname, lastname, gender, email, mobilenumber, place, nationality, address, dateofbirth, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.v("jsonObjectResponse54757", "" + jsonObjectResponse);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // progressDialog is the shared field that onPreExecute assigned, so this dismisses the
            // dialog for this run.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null response leaves the form as it is, with no message.
            if (jsonObjectResponse != null) {
                parseJson(jsonObjectResponse);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each task puts a new dialog in the shared progressDialog field, and the task's
            // onPostExecute dismisses whatever that field holds at the time.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getResources().getString(R.string.Uploading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

    }


    /**
     * Asks the user to confirm sending a verification email to user_email. OK checks connectivity,
     * then starts send_email_verification_request; the dialog closes either way.
     */
    public void show_email_verification_request_sending_confirmationdialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_send_email_verification);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Button dialogOkBtn = (Button) dialog.findViewById(R.id.Ok_forgot_Btn);
        Button dialogCancelBtn = (Button) dialog
                .findViewById(R.id.cancel_forgot_Btn);
        TextView username_tv = (TextView) dialog
                .findViewById(R.id.username_tv);
        // Shows the email taken from the arguments, not the text currently in the email field.
        username_tv.setText("" + user_email);

        // Set OnClickListener on cancelButton
        dialogCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Set OnClickListener on OKButton
        dialogOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtility dialogUtility = new DialogUtility(context);

                // Without a connection only a toast is shown and no request starts.
                if (dialogUtility.isInternetConnected()) {
                    new send_email_verification_request().execute();
                } else {
                    Toast.makeText(context, (R.string.Internet_down_msg), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * Sends the code the user typed to the token endpoint. On a true result the email-verified
     * field turns to "yes".
     */
    public class send_token_verification_request extends AsyncTask<String, String, String> {
        private ProgressDialog pd;
        Boolean Succes_boolean = false;
        String response_msg = "";
        String token_for_send = "";

        /**
         * The code comes through the constructor because execute() is called with no arguments.
         */
        public send_token_verification_request(String tokn) {

            this.token_for_send = tokn;
        }

        @Override
        protected void onPostExecute(String message) {
            // The task shows the server message even when it is empty, as after an exception.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(context, response_msg, Toast.LENGTH_LONG).show();
            Log.e("success_boolean", Succes_boolean.toString());
            // Only a true "result" changes the field; failures leave it at "no" so the flow can be
            // retried.
            if (Succes_boolean) {
                email_verified_et.setText("yes");
            }
            super.onPostExecute(message);
        }

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getResources().getString(R.string.Uploading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
        }

        /**
         * Builds a JSON body from the stored customer id, api key and user id, plus the code and
         * the device language. Any network or parse exception leaves Succes_boolean false and
         * response_msg empty.
         */
        @Override
        protected String doInBackground(String... args) {
            JSONObject jsonResponse;
            try {
                String custID = new SharedPreference().GetString("customerid",context);
                String api_key = new SharedPreference().GetString("apikey",context);
                String user_id = new SharedPreference().GetString("user_id",context);
                String URL = urlContainer.send_token_requesturl;
                HttpClient client = new DefaultHttpClient();
                JSONObject json2 = new JSONObject();
                HttpPost post = new HttpPost(URL);
                json2.put("customer_id", custID);
                json2.put("api_key", api_key);
                json2.put("user_id", user_id);
                json2.put("verification_code", token_for_send);
                String language_Trans = Locale.getDefault().getLanguage();
                json2.put("language", language_Trans);

                // The same JSON goes both in a "json" header and as the UTF-8 body.
                post.setHeader("json", json2.toString());

                StringEntity se = new StringEntity(json2.toString(), "UTF-8");
                se.setContentType("application/json");
                post.setEntity(se);

                // Execute POST request to the given URL
                HttpResponse httpResponse = client.execute(post);

                String Response = EntityUtils.toString(httpResponse.getEntity());
                jsonResponse = new JSONObject(Response);
                // Without "result" the defaults stay, so the outcome counts as a failure. A
                // non-boolean "result" makes getBoolean throw, and the catch handles it.
                if (jsonResponse.has("result")) {
                    Succes_boolean = jsonResponse.getBoolean("result");
                    response_msg = jsonResponse.getString("message");
                }
                Log.e("jsonresponseObject", "" + jsonResponse.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The task result is unused; onPostExecute reads the task's own fields instead.
            return null;
        }


    }


    /**
     * Asks the server to send a verification email. On success it opens a dialog where the user
     * enters the code, which send_token_verification_request then submits.
     */
    public class send_email_verification_request extends AsyncTask<String, String, String> {
        private ProgressDialog pd;
        Boolean Succes_boolean = false;
        String response_msg = "";

        @Override
        protected void onPostExecute(String message) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(context, response_msg, Toast.LENGTH_LONG).show();
            Log.e("success_boolean", Succes_boolean.toString());
            // The code dialog appears only on a true result; otherwise only the toast shows.
            if (Succes_boolean) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.reset);
                dialog.setCanceledOnTouchOutside(true);
                Button ok_button = (Button) dialog.findViewById(R.id.submitBtn);
                ok_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reset layout's oldPasswordET field holds the verification code here.
                        EditText token = (EditText) dialog.findViewById(R.id.oldPasswordET);
                        String tokn = token.getText().toString().trim();
                        // An empty code sets an error on the field and keeps the dialog open for
                        // another try.
                        if (tokn.length() > 0) {
                            DialogUtility dialogUtility = new DialogUtility(context);

                            if (dialogUtility.isInternetConnected()) {
                                new send_token_verification_request(tokn).execute();
                            } else {
                                Toast.makeText(context, (R.string.Internet_down_msg), Toast.LENGTH_SHORT).show();
                            }
                            // Once a non-empty code is entered the dialog closes, even when the
                            // connection check fails.
                            dialog.dismiss();
                        } else {
                            token.setError(context.getResources().getString(R.string.token_valid));
                        }
                    }
                });
                Button cancel_button = (Button) dialog.findViewById(R.id.cancelBtn);
                cancel_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
            super.onPostExecute(message);
        }

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getResources().getString(R.string.Uploading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected String doInBackground(String... args) {
            JSONObject jsonResponse;
            try {
                String custID = new SharedPreference().GetString("customerid",context);
                String api_key = new SharedPreference().GetString("apikey",context);
                String user_id = new SharedPreference().GetString("user_id",context);
                String URL = urlContainer.send_verification_requesturl;
                HttpClient client = new DefaultHttpClient();
                JSONObject json2 = new JSONObject();
                HttpPost post = new HttpPost(URL);
                json2.put("customer_id", custID);
                json2.put("api_key", api_key);
                json2.put("user_id", user_id);
                // Sends the first name from the arguments, not any edit made in the form.
                json2.put("user_name", user_name);
                String language_Trans = Locale.getDefault().getLanguage();
                json2.put("language", language_Trans);

                post.setHeader("json", json2.toString());

                StringEntity se = new StringEntity(json2.toString(), "UTF-8");
                se.setContentType("application/json");
                post.setEntity(se);

                // Execute POST request to the given URL
                HttpResponse httpResponse = client.execute(post);

                String Response = EntityUtils.toString(httpResponse.getEntity());
                jsonResponse = new JSONObject(Response);
                // Same result handling as the token task: a missing "result" keeps the defaults
                // and no code dialog opens.
                if (jsonResponse.has("result")) {
                    Succes_boolean = jsonResponse.getBoolean("result");
                    response_msg = jsonResponse.getString("message");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


    }

}
