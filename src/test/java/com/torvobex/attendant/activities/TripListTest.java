/*
 * Checks the trip selection list. It is fetched from the server, written to the trip table and
 * shown with route name and time range. The toolbar refresh fetches it again and swaps in a new
 * adapter, and offline the screen rebuilds the list from the table without a request. A version 1
 * database, whose trip table has no driver_id, is upgraded and still ends with six rows, and
 * reused row views must show only their own trip's times. tripListCalls counts list requests in
 * the server's call log.
 */
package com.torvobex.attendant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.R;
import com.torvobex.attendant.storage.DBConstant;
import com.torvobex.attendant.storage.DBHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class TripListTest {

    @Test
    public void theListComesFromTheServerIsKeptInTheTableAndShownOffline() throws Exception {
        TripSelectionActivity trips = AppRun.trips("attendant1", "pass1234", 0);
        final ListView list = trips.findViewById(R.id.listView_trip_selection);
        // Six trips in the seed, so six adapter rows and six table rows.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals(6, new DBHelper(trips).numberOfRows("trip"));
        assertEquals("Morning Route A", list.getChildAt(0).<TextView>findViewById(R.id.textView_route_name).getText().toString());
        String time = list.getChildAt(0).<TextView>findViewById(R.id.textView_trip_time).getText().toString();
        // Two 12-hour times with AM or PM joined by " - ", for example "7:30AM - 8:15AM"; the
        // actual text is the failure message.
        assertTrue(time, time.matches("\\d{1,2}:\\d\\d[AP]M - \\d{1,2}:\\d\\d[AP]M"));

        // Toolbar refresh asks the server again and rebuilds the list.
        final int asked = tripListCalls();
        final ListAdapter before = list.getAdapter();
        shadowOf(trips).clickMenuItem(R.id.activity_action_settings);
        // Waits for both the extra call and a new adapter object, since the call can finish before
        // the list is rebuilt.
        AppRun.until(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return tripListCalls() == asked + 1 && list.getAdapter() != before;
            }
        });
        assertNotSame(before, list.getAdapter());

        // Offline, the trip screen shows the stored table.
        ConnectivityManager cm = (ConnectivityManager) trips.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // A new screen opened offline; the count staying at asked + 1 shows the rows came from the
        // table.
        TripSelectionActivity offline = AppRun.open(new Intent(trips, TripSelectionActivity.class));
        ListView stored = offline.findViewById(R.id.listView_trip_selection);
        assertEquals(6, stored.getAdapter().getCount());
        assertEquals("Morning Route A", stored.getChildAt(0).<TextView>findViewById(R.id.textView_route_name).getText().toString());
        assertEquals(asked + 1, tripListCalls());
    }

    @Test
    public void aVersionOneDatabaseIsUpgradedAndTheListIsKept() {
        // A database left by version 1, its trip table without driver_id.
        Context app = RuntimeEnvironment.getApplication();
        // The database directory may not exist yet, and openOrCreateDatabase needs it.
        app.getDatabasePath(DBConstant.DATABASE_NAME).getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(DBConstant.DATABASE_NAME), null);
        for (String create : DBConstant.DB_CREATE_QUERY) {
            // Removing ",driver_id text" from each create statement gives the old schema;
            // setVersion(1) then makes SQLiteOpenHelper see an older version when the app opens
            // the file.
            old.execSQL(create.replace(",driver_id text", ""));
        }
        old.setVersion(1);
        old.close();

        TripSelectionActivity trips = AppRun.trips("attendant1", "pass1234", 0);
        assertEquals(6, ((ListView) trips.findViewById(R.id.listView_trip_selection)).getAdapter().getCount());
        assertEquals(6, new DBHelper(trips).numberOfRows("trip"));
    }

    @Test
    public void aRowShowsOnlyItsOwnTripsTimes() {
        TripSelectionActivity trips = AppRun.trips("attendant1", "pass1234", 0);
        SQLiteDatabase db = new DBHelper(trips).getWritableDatabase();
        // Trip 102 loses its start time and the excursion its end time, so any text left in a
        // reused row from another trip would show.
        db.execSQL("update trip set trip_start_time = '' where trip_id = 102");
        db.execSQL("update trip set trip_end_time = '' where trip_type = 'excursion'");
        ConnectivityManager cm = (ConnectivityManager) trips.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        TripSelectionActivity offline = AppRun.open(new Intent(trips, TripSelectionActivity.class));
        ListView list = offline.findViewById(R.id.listView_trip_selection);

        // Rows are reused as the list scrolls: the row of trip 101 goes on to show 102, then the excursion 104.
        View row = list.getAdapter().getView(0, null, list);
        // Passing the previous row as convertView makes the adapter reuse it, as ListView does
        // while scrolling.
        row = list.getAdapter().getView(1, row, list);
        // Trip 102 has no start time, so its row shows an empty time instead of trip 101's range.
        assertEquals("", row.<TextView>findViewById(R.id.textView_trip_time).getText().toString());
        row = list.getAdapter().getView(3, row, list);
        String time = row.<TextView>findViewById(R.id.textView_trip_time).getText().toString();
        // The excursion with no end time shows its start alone, one clock time and no range.
        assertTrue(time, time.matches("\\d{1,2}:\\d\\d[AP]M"));
    }

    /**
     * Counts the log entries whose path is the trip list call, used as a before and after measure.
     */
    private static int tripListCalls() throws Exception {
        int n = 0;
        for (JSONObject c : AppRun.server().calls()) {
            if (c.getString("path").equals("api/trip/list")) n++;
        }
        return n;
    }
}
