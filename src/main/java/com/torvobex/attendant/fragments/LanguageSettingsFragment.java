/*
 * Lets the user pick an app language from a fixed list and applies it at once. Tapping a row maps
 * its position to a language code and updates the resource configuration through setLocale. It
 * then saves the code in a preference file keyed by the stored user id. The refresh menu item
 * restarts HomeScreenActivity in a cleared task. A back press swaps in SettingsFragment in
 * whichever of three host activities holds this fragment and registers it as that host's
 * back-press handler.
 */
package com.torvobex.attendant.fragments;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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

import java.util.List;
import java.util.Locale;

/**
 * ***** Language setting class ****
 * in this class we can change the language based on select the particular language
 *
 */

public class LanguageSettingsFragment extends Fragment implements HomeScreenActivity.BackPressCallbacks {

    /*initializing the memmbers*/
    Context mContext;
    String className;
    /**
     * Holds the locale built by the most recent setLocale call.
     */
    Locale myLocale;
    View rootView;

    //Languages listed in the ListView List
    String[] languageArray = {"English", "español", "\u200eلعربية","Português"};

    //Language values selected in the ListView List
    String[] languageArray_keyword = {"en", "es", "ar","pt"};

    /**
     * Builds the list from languageArray, and a tap at position p applies
     * languageArray_keyword[p], so the two arrays must keep the same length and order; for
     * example, position 3 stores "pt".
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_language,container,false);

        // The host activity, used for the system service, the adapter, preferences and toasts.
        mContext = getActivity();
        /*setting the header tittle*/
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Language & input");
        Log.v("LanguageSettings","called");
        /**
         * Get the class name of the current top activity
         * */
        ActivityManager mngr = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most the one most recent task; taking element 0 assumes the list is not
        // empty, and className records that task's top activity class.
        List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);
        ComponentName cn = taskList.get(0).topActivity;
        className = cn.getClassName();

        /*Initialige ArrayAdapter for set values into the ListView List*/
        ArrayAdapter adapter = new ArrayAdapter(mContext, R.layout.activity_listview_lang, languageArray);
        ListView listView = (ListView)rootView.findViewById(R.id.attendanceListView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                /*Based on the item click of ListView,set the selected locale based on keyword mapping*/
                setLocale(languageArray_keyword[position]);
                // The file name includes user_id, so each user keeps their own language; an absent
                // id concatenates as the text "null".
                SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(mContext);
                String user_id = shared.getString("user_id", null);
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("Language_pref"+user_id, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("language", languageArray_keyword[position]);
                // commit writes synchronously, so the choice is stored before the toast appears.
                editor.commit();
                // The string is looked up after setLocale, so it comes from the newly chosen
                // language where a translation exists.
                Toast.makeText(mContext, getResources().getString(R.string.language_changed),Toast.LENGTH_SHORT).show();


            }
        });
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the framework to call this fragment's menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // Shows the fragment's refresh item and hides the activity's item; both ids must be in the
        // menu or findItem returns null and the call throws.
        MenuItem item = menu.findItem(R.id.fragment_action_settings);
        item.setVisible(true);

        MenuItem item_activity = menu.findItem(R.id.activity_action_settings);
        item_activity.setVisible(false);

        super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnFlag = false;
        switch (item.getItemId()) {
            case R.id.fragment_action_settings: {
                Intent refresh = new Intent(mContext, HomeScreenActivity.class);
                // NEW_TASK with CLEAR_TASK starts HomeScreenActivity as the root of an emptied
                // task, so earlier screens are finished and the next ones are built under the
                // updated configuration; this item returns true.
                refresh.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(refresh);

            }
            returnFlag = true;
            break;

        }
        return returnFlag;
    }
    /**
     * Replaces the locale and layout direction in the configuration of this fragment's Resources;
     * for "ar" the direction becomes right-to-left.
     */
    public void setLocale(String lang) {
        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();

        try {
            // setLayoutDirection exists only from API level 17; on older platforms the
            // NoSuchMethodError is caught and only the locale changes.
            conf.setLayoutDirection(myLocale);
        }catch(NoSuchMethodError e) {
            e.printStackTrace();
        }
        conf.locale = myLocale;
        // Applies the change to later resource lookups with the current display metrics; views
        // already inflated keep their text.
        res.updateConfiguration(conf, dm);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("onDestroy","onDestroy");


    }

    @Override
    public void onBackPressedCallback() {

        // A new SettingsFragment is built on each back press.
        Fragment fragment1 = new SettingsFragment();
        FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager1.beginTransaction();
        // Each host uses its own container id and callback field, and the callback is set so that
        // host's next back press reaches the new fragment; any other host commits an empty
        // transaction.
        if (getActivity() instanceof VehicleSelectionActivity) {
            fragmentTransaction.replace(R.id.content_frame, fragment1);
            ((VehicleSelectionActivity) getActivity()).callbacks = (HomeScreenActivity.BackPressCallbacks) fragment1;
        } else if (getActivity() instanceof TripSelectionActivity) {
            fragmentTransaction.replace(R.id.content_frame_trip, fragment1);
            ((TripSelectionActivity) getActivity()).callbacks = (HomeScreenActivity.BackPressCallbacks) fragment1;
        } else if (getActivity() instanceof HomeScreenActivity) {
            fragmentTransaction.replace(R.id.container_body, fragment1);
            ((HomeScreenActivity) getActivity()).mCallbacks = (HomeScreenActivity.BackPressCallbacks) fragment1;
        }
        fragmentTransaction.commit();
    }


}
