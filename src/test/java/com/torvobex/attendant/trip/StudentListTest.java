/*
 * Drives the student list on attendant1's home screen for trips 0 and 1: filtering by school
 * through the spinner, sorting by name, school and pickup point, and the refresh menu action both
 * online and offline. The helpers act as a person would. choose sets the spinner and calls its
 * listener by hand, and sortsBothWays taps a sort button twice and compares the two orders.
 * refresh selects the menu item on the fragment in the container. After each action the helpers
 * call AppRun.until before the list is read.
 */
package com.torvobex.attendant.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListAdapter;
import android.widget.Spinner;

import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.modelclasses.New_Storage_Student;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StudentListTest {

    @Test
    public void showsTheManifestFiltersBySchoolAndSortsByEachColumn() {
        HomeScreenActivity home = AppRun.home("attendant1", "pass1234", 0, 1);
        // The names are compared as sets because this test does not check the list's starting
        // order.
        assertEquals(new HashSet<>(Arrays.asList("Arjun Nair", "Diya Thomas", "Kabir Shah", "Nila Joseph")), new HashSet<>(TripRun.names(home)));

        Spinner schools = home.findViewById(R.id.school_filter_spinner);
        assertEquals(Arrays.asList("All", "Greenfield Public School", "St. Mary's Convent"),
                Arrays.asList(schools.getItemAtPosition(0), schools.getItemAtPosition(1), schools.getItemAtPosition(2)));
        // Position 2 is St. Mary's Convent, which holds Kabir Shah and Nila Joseph, both at school
        // 402 in the seed.
        choose(schools, 2);
        assertEquals(new HashSet<>(Arrays.asList("Kabir Shah", "Nila Joseph")), new HashSet<>(TripRun.names(home)));
        choose(schools, 0);
        assertEquals(4, TripRun.names(home).size());

        // The column numbers match keys: 0 is the name, 1 the school name and 2 the pickup point
        // priority.
        sortsBothWays(home, R.id.student_name_sort_iv, 0);
        sortsBothWays(home, R.id.school_sort_iv, 1);
        sortsBothWays(home, R.id.pickup_sort_iv, 2);
    }

    @Test
    public void refreshReloadsTheStoredManifestAndIsRefusedOffline() {
        HomeScreenActivity home = AppRun.home("attendant1", "pass1234", 0, 1);
        ListAdapter before = TripRun.list(home).getAdapter();
        refresh(home);
        // A new adapter object shows the list was rebuilt from the stored manifest, and the count
        // stays at all four students.
        assertNotSame(before, TripRun.list(home).getAdapter());
        assertEquals(4, TripRun.names(home).size());

        // The host's part: the network is gone.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        before = TripRun.list(home).getAdapter();
        refresh(home);
        assertEquals(home.getString(R.string.refresh_failed), ShadowToast.getTextOfLatestToast());
        // Offline the adapter is the very same object, so the list was not rebuilt.
        assertEquals(before, TripRun.list(home).getAdapter());
    }

    private static void refresh(HomeScreenActivity home) {
        // The fragment's handler is called directly with a fake menu item, which bypasses the
        // options menu itself.
        home.getSupportFragmentManager().findFragmentById(R.id.container_body).onOptionsItemSelected(new RoboMenuItem(R.id.fragment_action_settings));
        AppRun.until(() -> true);
    }

    /** A person picks this entry of the spinner. */
    private static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        // The listener is called directly, with the position also used as the id and no view, so
        // the selection is handled now rather than whenever the spinner would report it.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
        AppRun.until(() -> true);
    }

    /** Two taps on a sort button give the list in one order, then in the other. */
    private static void sortsBothWays(HomeScreenActivity home, int button, int column) {
        home.findViewById(button).performClick();
        List<String> first = keys(home, column);
        home.findViewById(button).performClick();
        List<String> second = keys(home, column);
        // The expected orders come from a case-insensitive string sort. Pickup priorities are
        // strings too, so "10" sorts before "2".
        List<String> up = new ArrayList<>(first);
        Collections.sort(up, String.CASE_INSENSITIVE_ORDER);
        List<String> down = new ArrayList<>(up);
        Collections.reverse(down);
        // The first tap may give either order. If it gives A, D, K, N for the four names, the
        // second tap must give N, K, D, A. Otherwise the first tap must be the descending order
        // and the second the ascending one.
        if (first.equals(up)) {
            assertEquals(down, second);
        } else {
            assertEquals(down, first);
            assertEquals(up, second);
        }
    }

    private static List<String> keys(HomeScreenActivity home, int column) {
        List<String> keys = new ArrayList<>();
        ListAdapter adapter = TripRun.list(home).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            New_Storage_Student s = (New_Storage_Student) adapter.getItem(i);
            keys.add(column == 0 ? s.getname() : column == 1 ? s.getSchool_name() : s.getPickup_point_priority());
        }
        return keys;
    }
}
