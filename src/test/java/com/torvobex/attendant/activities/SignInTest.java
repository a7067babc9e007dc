package com.torvobex.attendant.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.torvobex.attendant.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void loginOpensVehicleSelection() {
        TransportManagerLoginActivity login = AppRun.login("attendant1", "pass1234");
        Intent next = AppRun.nextStarted(login);
        assertEquals(VehicleSelectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", PreferenceManager.getDefaultSharedPreferences(login).getString("user_id", null));
    }
}
