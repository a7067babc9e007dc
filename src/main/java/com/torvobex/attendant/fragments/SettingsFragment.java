package com.torvobex.attendant.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.activities.TripSelectionActivity;
import com.torvobex.attendant.activities.VehicleSelectionActivity;

/**
 * Settings menu. Each item opens its screen in the host's container; those screens come back here
 * on back.
 */
public class SettingsFragment extends Fragment implements HomeScreenActivity.BackPressCallbacks {

    Context context;
    View rootView;

    //Items listed in the ListView, in the order of the cases in onItemClick
    String[] settingsArray = {"Profile", "Change password", "Language & input", "Sound", "Voice-over"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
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

        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.activity_listview_lang, settingsArray);
        ListView listView = (ListView) rootView.findViewById(R.id.settings_list_view);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        fragment = new ProfileFragment();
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
     * Puts the chosen screen in the host's container and points the host's callback at it, so the
     * next back press reaches that screen.
     */
    private void open_Settings_Screen(Fragment fragment) {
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
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
