/*
 * Builds the login activity through create, start and resume and checks its layout has the
 * username and password fields and the login button; a missing id gives null from findViewById and
 * fails the test.
 */
package com.torvobex.attendant.activities;

import static org.junit.Assert.assertNotNull;

import android.widget.Button;
import android.widget.EditText;

import com.torvobex.attendant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsTheLoginScreen() {
        TransportManagerLoginActivity activity =
                Robolectric.buildActivity(TransportManagerLoginActivity.class).setup().get();
        assertNotNull(activity.<EditText>findViewById(R.id.editText_username));
        assertNotNull(activity.<EditText>findViewById(R.id.editText_password));
        assertNotNull(activity.<Button>findViewById(R.id.button_login));
    }
}
