/*
 * Checks that pressing back on the login screen shows a confirmation dialog asking about exit and
 * leaves the activity running instead of finishing it.
 */
package com.torvobex.attendant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.torvobex.attendant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Test
    public void backOnLoginAsksBeforeExit() {
        TransportManagerLoginActivity login = Robolectric.buildActivity(TransportManagerLoginActivity.class).setup().get();
        // onBackPressed is called directly; the dialog it shows is read back as the latest alert
        // dialog Robolectric recorded.
        login.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(login.getString(R.string.Are_you_sure_to_exit_the_Application), shadowOf(dialog).getMessage().toString());
        // Not finishing shows that the exit waits for the dialog's answer.
        assertFalse(login.isFinishing());
    }
}
