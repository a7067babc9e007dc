package com.torvobex.attendant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.R;
import com.torvobex.attendant.storage.DBHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class TripListTest {

    @Test
    public void theListComesFromTheServerIsKeptInTheTableAndShownOffline() throws Exception {
        TripSelectionActivity trips = AppRun.trips("attendant1", "pass1234", 0);
        final ListView list = trips.findViewById(R.id.listView_trip_selection);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals(6, new DBHelper(trips).numberOfRows("trip"));
        assertEquals("Morning Route A", list.getChildAt(0).<TextView>findViewById(R.id.textView_route_name).getText().toString());
        String time = list.getChildAt(0).<TextView>findViewById(R.id.textView_trip_time).getText().toString();
        assertTrue(time, time.matches("\\d{1,2}:\\d\\d[AP]M - \\d{1,2}:\\d\\d[AP]M"));

        // Toolbar refresh asks the server again and rebuilds the list.
        final int asked = tripListCalls();
        final ListAdapter before = list.getAdapter();
        shadowOf(trips).clickMenuItem(R.id.activity_action_settings);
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
        TripSelectionActivity offline = AppRun.open(new Intent(trips, TripSelectionActivity.class));
        ListView stored = offline.findViewById(R.id.listView_trip_selection);
        assertEquals(6, stored.getAdapter().getCount());
        assertEquals("Morning Route A", stored.getChildAt(0).<TextView>findViewById(R.id.textView_route_name).getText().toString());
        assertEquals(asked + 1, tripListCalls());
    }

    private static int tripListCalls() throws Exception {
        int n = 0;
        for (JSONObject c : AppRun.server().calls()) {
            if (c.getString("path").equals("api/trip/list")) n++;
        }
        return n;
    }
}
