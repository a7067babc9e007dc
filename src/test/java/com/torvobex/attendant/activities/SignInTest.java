/*
 * Signs in through AppRun and checks each outcome. A good login starts vehicle selection, stores
 * the user id in the default shared preferences and records one logged user in Realm. An empty
 * password is refused with a toast, and a wrong one with an alert carrying the server's message,
 * with no api key stored and no next screen.
 */
package com.torvobex.attendant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.R;
import com.torvobex.attendant.modelclasses.LoggedUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void loginOpensVehicleSelection() {
        TransportManagerLoginActivity login = AppRun.login("attendant1", "pass1234");
        Intent next = AppRun.nextStarted(login);
        assertEquals(VehicleSelectionActivity.class.getName(), next.getComponent().getClassName());
        // The same user appears as the string "501" in preferences and as the number 501 in
        // Realm's driverId.
        assertEquals("501", PreferenceManager.getDefaultSharedPreferences(login).getString("user_id", null));
        assertEquals(1, Realm.getDefaultInstance().where(LoggedUsers.class).equalTo("driverId", 501).count());
    }

    @Test
    public void anEmptyFieldAndAWrongPasswordAreRefused() {
        TransportManagerLoginActivity login = AppRun.login("attendant1", "");
        // Idles the main looper so any posted work has run before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.Please_enter_username_and_password), ShadowToast.getTextOfLatestToast());

        login = AppRun.login("attendant1", "wrong");
        // A wrong password needs a round trip to the server, so the test polls until an alert
        // dialog exists.
        AppRun.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid username or password", shadowOf(refused).getMessage().toString());
        assertNull(PreferenceManager.getDefaultSharedPreferences(login).getString("apikey", null));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
