/*
 * Shows the vehicles for the logged-in user and stores the picked one for trip selection. onCreate
 * wires the left drawer, toolbar and toggle. When online, it then fetches the list in the
 * background and saves it into the vehicle_selection table before showing it. When offline, it
 * shows the stored table. The table is read back into arrVehicle, whose order sets the list
 * positions the click handler indexes. Drawer picks open fragments on content_frame's back stack,
 * and back presses reach them through callbacks.
 */
package com.torvobex.attendant.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.torvobex.attendant.R;
import com.torvobex.attendant.adapters.DrawerItemCustomAdapter;
import com.torvobex.attendant.adapters.VehicleSelectionAdapter;
import com.torvobex.attendant.asynctasks.ServiceAsyncTask;
import com.torvobex.attendant.constants.ServiceConstants;
import com.torvobex.attendant.fragments.Aboutusfragment;
import com.torvobex.attendant.fragments.MessageFragment;
import com.torvobex.attendant.fragments.MusicPlayerFragment;
import com.torvobex.attendant.fragments.NotificationFragment;
import com.torvobex.attendant.fragments.SettingsFragment;
import com.torvobex.attendant.modelclasses.VehicleDetails;
import com.torvobex.attendant.modelclasses.VehicleDrawerItemList;
import com.torvobex.attendant.storage.DBHelper;
import com.torvobex.attendant.storage.FileStorage;
import com.torvobex.attendant.storage.SharedPreference;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the vehicles of the logged-in user (api/vehicle/list_for_employee), kept in the
 * vehicle_selection table. A pick stores the vehicle in preferences and opens trip selection.
 */
public class VehicleSelectionActivity extends AppCompatActivity {

    /**
     * Filled by LoadVehicleDetails; list positions index straight into it, so it is rebuilt
     * together with the adapter.
     */
    VehicleDetails[] arrVehicle;
    VehicleSelectionAdapter lviewAdapter;
    ListView lview;
    Context mContext;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;
    VehicleDrawerItemList[] vehicleDrawerItemList;
    Toolbar toolbar;
    /**
     * Set to the last drawer fragment shown; onBackPressed falls back to the fragment in
     * content_frame while it is null.
     */
    public HomeScreenActivity.BackPressCallbacks callbacks;
    /**
     * A field initializer, so the helper exists before onCreate and one instance serves every
     * method here.
     */
    DBHelper db = new DBHelper(this);

    /**
     * Online, the server list replaces the vehicle_selection table; offline, the stored table is
     * shown as it is.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_selection);

        mContext = this;

        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions follow the order of the arrays in setUpVehicleDrawerItemList.
                Fragment fragment_RightMenu = null;
                String title = null;
                switch (position) {
                    case 0:
                        // Home restarts this screen with its launch intent, which fetches the
                        // vehicle list again when online.
                        Intent refresh = new Intent(getIntent());
                        startActivity(refresh);
                        finish();
                        break;
                    case 1:
                        fragment_RightMenu = new MessageFragment();
                        title = getResources().getString(R.string.messages_txt);
                        break;
                    case 2:
                        fragment_RightMenu = new NotificationFragment();
                        title = getResources().getString(R.string.notifications_txt);
                        break;
                    case 3:
                        fragment_RightMenu = new MusicPlayerFragment();
                        title = getResources().getString(R.string.announcement_txt);
                        break;
                    case 4:
                        fragment_RightMenu = new SettingsFragment();
                        title = getResources().getString(R.string.settings_txt);
                        break;
                    case 5:
                        fragment_RightMenu = new Aboutusfragment();
                        title = getResources().getString(R.string.about_us_txt);
                        break;
                    case 6:
                        try {
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        break;
                    case 7:
                        // Each table is cleared in its own try, so one failing delete does not
                        // block the others or the logout.
                        try {
                            db.deleteall("vehicle_selection");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            db.deleteall("trip");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            db.deleteall("student");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        new SharedPreference().SetString("username", null, mContext);
                        new SharedPreference().SetString("password", null, mContext);

                        // Runs after the tables and credentials are cleared, then deletes the data
                        // directory itself.
                        clearApplicationData();

                        startActivity(new Intent(mContext, TransportManagerLoginActivity.class));
                        VehicleSelectionActivity.this.finish();
                        break;

                    default:
                        break;
                }
                // Home, rate us and logout leave the fragment null and skip this block, so the
                // drawer is not closed for them.
                if (fragment_RightMenu != null) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.content_frame, fragment_RightMenu).addToBackStack(null).commit();
                    // onBackPressed forwards to this fragment while the back stack is not empty.
                    callbacks = (HomeScreenActivity.BackPressCallbacks) fragment_RightMenu;

                    // Marks the picked row as checked in the drawer.
                    mDrawerList.setItemChecked(position, true);
                    mDrawerList.setSelection(position);
                    getSupportActionBar().setTitle(title);
                    mDrawerLayout.closeDrawer(mDrawerList);
                }
            }
        });

        // Found before setupDrawerToggle, which needs the layout to build the toggle.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        setUpVehicleDrawerItemList();
        // setupToolbar must run before the getSupportActionBar calls below, which return null
        // until setSupportActionBar has run.
        setupToolbar();

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        setupDrawerToggle();
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // The online check decides whether the table is refreshed before it is shown.
        if (FileStorage.isOnline(this)) {
            // The list is shown when the reply arrives, so the screen does not wait for the network.
            new ServiceAsyncTask(ServiceConstants.VEHICLE_SELECTION_LIST, mContext) {
                @Override
                protected void onPostExecute(String vehicle_response) {
                    Log.v("VEHICLE_SELECTION_LIST", "" + vehicle_response);
                    // A null or empty reply leaves the table untouched, and the stored vehicles
                    // are shown.
                    if (vehicle_response != null && !vehicle_response.isEmpty()) {
                        SaveVehicleDetailDB(vehicle_response);
                    }
                    // Runs after the save on the main thread, so the list shows the refreshed
                    // table.
                    ShowVehicleList();
                }
            }.execute();
        } else {
            ShowVehicleList();
        }
    }

    /**
     * Shows the vehicles the vehicle_selection table holds, or says there are none.
     */
    private void ShowVehicleList() {
        // The row count decides, not the fetch result. Example: a failed fetch with 3 stored rows
        // still shows those 3.
        if (db.numberOfRows("vehicle_selection") > 0) {
            LoadVehicleDetails();
            SetCustomList();
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_data), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Replaces the vehicle_selection table with the "list" of the response.
     */
    public void SaveVehicleDetailDB(String vehicle_Details) {
        try {
            JSONObject jsonObject = new JSONObject(vehicle_Details);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            // Runs only after "list" has parsed, so a reply without it keeps the old rows; a
            // failure during the inserts keeps only the rows inserted before it.
            db.deleteall("vehicle_selection");
            for (int i = 0; i < jsonArray.length(); i++) {
                db.insert("vehicle_selection", jsonArray.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void LoadVehicleDetails() {
        ArrayList<HashMap<String, String>> arrHpVehicle = db.GetData("vehicle_selection");
        // The array has one slot per stored row, so the adapter shows one row per vehicle.
        arrVehicle = new VehicleDetails[arrHpVehicle.size()];
        for (int i = 0; i < arrHpVehicle.size(); i++) {
            VehicleDetails objVehicleDetails = new VehicleDetails();
            objVehicleDetails.setvalue(arrHpVehicle.get(i));
            arrVehicle[i] = objVehicleDetails;
        }
    }

    private void SetCustomList() {

        lview = (ListView) findViewById(R.id.listView_vehicle_selection);

        // Each call builds a new adapter over the freshly loaded array.
        lviewAdapter = new VehicleSelectionAdapter(this, R.layout.activity_add_vehicle_list, arrVehicle);

        lview.setAdapter(lviewAdapter);

        lview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // veh_name and Selected_Vehicle_Id are shown by TripSelectionActivity as the
                // vehicle name and type.
                new SharedPreference().SetString("vehicleIMEI", arrVehicle[position].getimei(), mContext);
                new SharedPreference().SetString("veh_name", arrVehicle[position].getvehicle_number(), mContext);
                new SharedPreference().SetString("Selected_Vehicle_Id", arrVehicle[position].getvehicle_type(), mContext);

                // finish removes this screen, so it is no longer on the back stack under trip
                // selection.
                startActivity(new Intent(mContext, TripSelectionActivity.class));
                finish();
            }
        });
    }

    private void setUpVehicleDrawerItemList() {

        // The two arrays must keep the same length and order; the loop pairs them by index and the
        // click switch in onCreate uses the same positions.
        final Integer[] imgLeftDrawer = {R.drawable.homeicc, R.drawable.message, R.drawable.notification_icon, R.drawable.microphone_right_icon, R.drawable.settings, R.drawable.aboutus, R.drawable.rateus, R.drawable.logout};
        final String[] leftItemsStr = {mContext.getResources().getString(R.string.home_txt), mContext.getResources().getString(R.string.messages_txt), mContext.getResources().getString(R.string.notifications_txt), mContext.getResources().getString(R.string.announcement_txt), mContext.getResources().getString(R.string.settings_txt), mContext.getResources().getString(R.string.about_us_txt), mContext.getResources().getString(R.string.rate_us_txt), mContext.getResources().getString(R.string.logout_txt)};

        vehicleDrawerItemList = new VehicleDrawerItemList[imgLeftDrawer.length];
        for (int i = 0; i < imgLeftDrawer.length; i++) {
            vehicleDrawerItemList[i] = new VehicleDrawerItemList(imgLeftDrawer[i], leftItemsStr[i]);
        }
        DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this, R.layout.vehicle_drawer_list_items, vehicleDrawerItemList);
        mDrawerList.setAdapter(adapter);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    private void setupDrawerToggle() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);
        // Synced once here and again in onPostCreate after state restore.
        mDrawerToggle.syncState();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is a literal rather than a string resource, so it is not translated.
        getSupportActionBar().setTitle("Vehicle Selection");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * The drawer fragments look up these menu items, so the menu is inflated here too.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_activity__home_screen, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // findItem returns null for an id missing from the menu, so all three ids must exist in
        // menu_main_activity__home_screen.
        menu.findItem(R.id.fragment_action_settings).setVisible(false);
        menu.findItem(R.id.fragment_action_clear).setVisible(false);
        menu.findItem(R.id.activity_action_settings).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home icon; other items go on to the fragments.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes everything in the app's data directory except lib, as TripSelectionActivity does.
     */
    public void clearApplicationData() {
        File cache = getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    TripSelectionActivity.deleteDir(new File(appDir, s));
                    // The logged path is a fixed label, not the real directory path.
                    Log.i("TAG", "File /data/data/APP_PACKAGE/" + s + " DELETED");
                }
            }
        }
    }

    /**
     * With a drawer fragment open, back goes to that fragment's callback.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (callbacks == null) {
                // While callbacks is null, the fragment in content_frame is used; it must
                // implement BackPressCallbacks.
                callbacks = (HomeScreenActivity.BackPressCallbacks) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            }
            callbacks.onBackPressedCallback();
        } else {
            // With no drawer fragment open, back ends this screen the default way.
            super.onBackPressed();
        }
    }
}
