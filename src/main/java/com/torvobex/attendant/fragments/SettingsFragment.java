/*
 * Builds the settings menu and keeps the host activity's back-press callback aimed at whichever
 * screen is showing. onCreateView points the callback at this fragment, and open_Settings_Screen
 * points it at each screen it opens. Four items create their screen at once, while Profile first
 * fetches the user's details and opens its screen from the request's callback. A tap on the photo
 * goes out through the gallery picker and returns in onActivityResult, which uploads the picture
 * and, on success, refreshes the stored "user_image" value that show_User_Photo reads. A back
 * press here pops nothing; it restarts the host activity as a new task.
 */
package com.torvobex.attendant.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.activities.TripSelectionActivity;
import com.torvobex.attendant.activities.VehicleSelectionActivity;
import com.torvobex.attendant.asynctasks.CallBack;
import com.torvobex.attendant.asynctasks.Profiledetailscall;
import com.torvobex.attendant.asynctasks.updateprofileimagecall;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.lazzyloading.ImageLoader;
import com.torvobex.attendant.modelclasses.RequestObject;
import com.torvobex.attendant.modelclasses.RoundedImageView;
import com.torvobex.attendant.modelclasses.profileModelclass;
import com.torvobex.attendant.storage.SharedPreference;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Settings menu, under the user's photo. Each item opens its screen in the host's container; those
 * screens come back here on back. A tap on the photo picks a new one from the gallery and uploads it
 * (updateprofileimagecall, api/user/profile_pic).
 */
public class SettingsFragment extends Fragment implements HomeScreenActivity.BackPressCallbacks {

    /**
     * Request code for the gallery pick; onActivityResult ignores any result that does not carry
     * it.
     */
    private static final int RESULT_LOAD_IMG = 50;
    /**
     * The host activity, set in onCreateView before anything that uses it runs, and used again
     * later by the upload and profile callbacks.
     */
    Context context;
    View rootView;
    /**
     * Shows the stored photo and opens the picker when tapped.
     */
    RoundedImageView userPhoto;

    //Items listed in the ListView, in the order of the cases in onItemClick
    String[] settingsArray = {"Profile", "Change password", "Language & input", "Sound", "Voice-over"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // Assigned before show_User_Photo and the adapter, which both need it.
        context = getActivity();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(context.getResources().getString(R.string.settings_txt));

        // Screens opened from here come back by a plain replace that leaves the host's callback on
        // them, so this screen points it back at itself.
        if (getActivity() instanceof VehicleSelectionActivity) {
            ((VehicleSelectionActivity) getActivity()).callbacks = this;
        } else if (getActivity() instanceof TripSelectionActivity) {
            ((TripSelectionActivity) getActivity()).callbacks = this;
        } else if (getActivity() instanceof HomeScreenActivity) {
            ((HomeScreenActivity) getActivity()).mCallbacks = this;
        }

        userPhoto = (RoundedImageView) rootView.findViewById(R.id.settings_user_photo);
        // Shows the stored photo first; a successful upload calls this again with the new path.
        show_User_Photo();
        userPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Started from the fragment rather than the activity, so the result is delivered
                // to this fragment's onActivityResult.
                startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
            }
        });

        // A row's position is its index in settingsArray, which the switch below relies on.
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.activity_listview_lang, settingsArray);
        ListView listView = (ListView) rootView.findViewById(R.id.settings_list_view);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stays null for Profile, which opens itself later, and for any unexpected
                // position, so nothing opens at once in those cases.
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        // Returns at once; the profile screen appears only when the request calls
                        // back.
                        open_Profile();
                        break;
                    case 1:
                        fragment = new ChangepasswordFragment();
                        break;
                    case 2:
                        fragment = new LanguageSettingsFragment();
                        break;
                    case 3:
                        fragment = new NotificationsettingsFragment();
                        break;
                    case 4:
                        fragment = new VoiceOverSettingsFragment();
                        break;
                    default:
                        break;
                }
                if (fragment != null) {
                    open_Settings_Screen(fragment);
                }
            }
        });
        return rootView;
    }

    /**
     * The photo stored under "user_image" (by login and by a profile or photo update), a path
     * relative to the server.
     */
    private void show_User_Photo() {
        // Read fresh on each call, so a path saved after an upload is picked up.
        String user_image = new SharedPreference().GetString("user_image", context);
        // A missing or empty value, or the literal text "null", loads nothing and the view keeps
        // whatever it already shows.
        if (user_image != null && !user_image.equals("null") && !user_image.isEmpty()) {
            // The stored value is relative, so it is appended to the server's domain to form the
            // download URL.
            new ImageLoader(context).DisplayImage(new UrlContainer().DomainURL + user_image, userPhoto);
        }
    }

    /**
     * Sends the picked photo as Base64; on success the new path is stored and shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick gives a result other than RESULT_OK, and a missing data intent has no
        // URI to read, so both end here with nothing sent.
        if (requestCode == RESULT_LOAD_IMG && resultCode == Activity.RESULT_OK && data != null) {
            try {
                InputStream imageStream = context.getContentResolver().openInputStream(data.getData());
                Bitmap bitmap;
                // Decoded at full size; the finally block closes the stream whether or not
                // decoding throws.
                try {
                    bitmap = BitmapFactory.decodeStream(imageStream);
                } finally {
                    if (imageStream != null) {
                        imageStream.close();
                    }
                }
                // Same three stored credentials as the profile request.
                RequestObject requestObject = new RequestObject();
                requestObject.custId = new SharedPreference().GetString("customerid", context);
                requestObject.api_key = new SharedPreference().GetString("apikey", context);
                requestObject.user_id = new SharedPreference().GetString("user_id", context);
                // Encoded by ProfileFragment's helper, so both screens send the photo the same
                // way.
                requestObject.image = ProfileFragment.encodeTobase64(bitmap);
                // The callback runs after the upload finishes; this method returns before then.
                new updateprofileimagecall(context, requestObject, new CallBack() {
                    @Override
                    public void requestCompleted(Object r) {
                        // null when the request failed
                        JSONObject response = (JSONObject) r;
                        if (response != null) {
                            // The server's message is shown on failure as well as on success.
                            Toast.makeText(context, response.optString("message"), Toast.LENGTH_LONG).show();
                            if (response.optBoolean("result")) {
                                // Saved first, because show_User_Photo reads the preference rather
                                // than taking the path.
                                new SharedPreference().SetString("user_image", response.optString("user_profile_pic"), context);
                                show_User_Photo();
                            }
                        }
                    }
                }).execute();
            } catch (Exception e) {
                // Covers failures in opening, decoding, closing or preparing the request; nothing
                // is uploaded in those cases.
                Toast.makeText(context, getResources().getString(R.string.Something_went_wrong_pls), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches the user's profile (api/user/view) and opens ProfileFragment with it under
     * "QuestionListExtra", the argument ProfileFragment reads.
     */
    private void open_Profile() {
        // The request carries the customer id, API key and user id from stored preferences.
        RequestObject requestObject = new RequestObject();
        requestObject.custId = new SharedPreference().GetString("customerid", context);
        requestObject.api_key = new SharedPreference().GetString("apikey", context);
        requestObject.user_id = new SharedPreference().GetString("user_id", context);
        new Profiledetailscall(context, requestObject, new CallBack() {
            @Override
            public void requestCompleted(Object r) {
                Bundle bundle = new Bundle();
                // Unchecked cast; a result that is not an ArrayList throws ClassCastException
                // here.
                bundle.putSerializable("QuestionListExtra", (ArrayList<profileModelclass>) r);
                Fragment fragment = new ProfileFragment();
                fragment.setArguments(bundle);
                // Opened only from the callback, once the details have arrived.
                open_Settings_Screen(fragment);
            }
        }).execute();
    }

    /**
     * Puts the chosen screen in the host's container and points the host's callback at it, so the
     * next back press reaches that screen.
     */
    private void open_Settings_Screen(Fragment fragment) {
        // Each host has its own container id, so the branch picks both the container and the
        // callback field to set.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Every screen passed in must implement BackPressCallbacks, or the cast in its branch
        // throws.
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
        // For a host of none of the three types, the transaction commits with no change and no
        // callback is set. commit schedules the replace rather than applying it at once.
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onPrepareOptionsMenu below is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Both settings items are hidden while the settings menu is showing.
        menu.findItem(R.id.fragment_action_settings).setVisible(false);
        menu.findItem(R.id.activity_action_settings).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressedCallback() {
        // Each branch relaunches the current host class with NEW_TASK and CLEAR_TASK, which clear
        // the existing task, so the host is recreated from scratch rather than returning to an
        // earlier fragment.
        if (getActivity() instanceof VehicleSelectionActivity) {
            Intent intent = new Intent(context, VehicleSelectionActivity.class);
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
