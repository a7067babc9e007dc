package com.torvobex.attendant.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.Callable;

/** Steps on the home screen's student list that the tests of its tools share. */
public final class StudentListRun {

    private StudentListRun() {
    }

    /** The body of the last call the app made to this path. */
    static JSONObject lastCall(String path) throws Exception {
        List<JSONObject> calls = AppRun.server().calls();
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).getString("path").equals(path)) return calls.get(i).getJSONObject("body");
        }
        throw new AssertionError("no call to " + path);
    }

    /** How many calls the app has made to this path. */
    public static int calls(String path) throws Exception {
        int n = 0;
        for (JSONObject c : AppRun.server().calls()) {
            if (c.getString("path").equals(path)) n++;
        }
        return n;
    }

    /** The support fragment shown in the home screen's container. */
    static Fragment shown(HomeScreenActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** The row the list's adapter gives for this position, with its listeners (the list lays out only a few rows). */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The position of the student with this name in the list, waiting for the list to be filled. */
    static int position(final ListView list, final String name, final int nameId) {
        final int[] at = {-1};
        AppRun.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    if (((android.widget.TextView) row(list, i).findViewById(nameId)).getText().toString().equals(name)) at[0] = i;
                }
                return at[0] >= 0;
            }
        });
        return at[0];
    }

    /** Presses the home screen's start button (api/triphistory/start). */
    static void startTrip(HomeScreenActivity home) {
        home.findViewById(R.id.start_end_trip_btn).performClick();
        AppRun.until(() -> home.getSharedPreferences("STUDENT_ATTENDANCE_PREF", 0).getBoolean("Trip_Started?", false));
    }
}
