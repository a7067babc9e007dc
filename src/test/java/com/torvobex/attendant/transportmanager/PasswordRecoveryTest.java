/*
 * Runs the forgot-password and reset-password screens reached from the login screen's link,
 * against the server's users and its mail outbox. An unknown e-mail is refused with a dialog. A
 * known one adds one mail, and the reset screen takes that mail's token. A wrong token is refused,
 * and the right one changes the password so that only the new one logs in. Both requests are also
 * checked while AppRun.holdNetwork keeps them waiting, so whatever is seen before the release
 * comes from the screen alone. After each test the seed password is restored.
 */
package com.torvobex.attendant.transportmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.TransportManagerLoginActivity;
import com.torvobex.attendant.activities.VehicleSelectionActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import standin.BackendServer;

/** Forgot password and reset password, from the login screen's link. */
@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryTest {

    /**
     * This is the e-mail of the attendant2 user, whose password the reset test changes.
     */
    private static final String EMAIL = "attendant2@example.com";

    @After
    public void restorePassword() throws Exception {
        // The stand-in lives for the whole test JVM: give attendant2 back the seed's password.
        JSONObject data = AppRun.server().data();
        synchronized (data) {
            for (int i = 0; i < data.getJSONArray("users").length(); i++) {
                JSONObject u = data.getJSONArray("users").getJSONObject(i);
                // Restoring pass5678 keeps a reset done by one test from breaking a later login
                // that uses the seed password.
                if (u.getString("username").equals("attendant2")) u.put("password", "pass5678");
            }
        }
    }

    @Test
    public void forgotPasswordMailsTokenAndOpensResetScreen() {
        ForgotPassword forgot = openForgotPassword();
        request(forgot, "nobody@example.com");
        assertEquals("No account found for this e-mail", message());
        // No activity is started, so an unknown e-mail leaves the user on this screen.
        assertNull(shadowOf(forgot).getNextStartedActivity());

        // The outbox size is taken before the request, so the new mail sits at index mails
        // whatever other tests have sent.
        int mails = AppRun.server().outbox().size();
        // The screen answers while the request waits for a slow network.
        CountDownLatch network = AppRun.holdNetwork();
        forgot.<EditText>findViewById(R.id.editText_fr_password).setText(EMAIL);
        forgot.findViewById(R.id.button_forget_password).performClick();
        // The button stays disabled while the request is held. request() polls for it to be
        // enabled again to know that the answer has arrived.
        assertFalse(forgot.findViewById(R.id.button_forget_password).isEnabled());
        network.countDown();
        AppRun.until(() -> forgot.findViewById(R.id.button_forget_password).isEnabled());
        assertEquals(forgot.getString(R.string.Tocken_genarated_Please_Check_your_mail), message());
        List<JSONObject> outbox = AppRun.server().outbox();
        assertEquals(mails + 1, outbox.size());
        // outbox.get(mails) is the one mail this request added, addressed to the known e-mail.
        assertEquals(EMAIL, outbox.get(mails).optString("to"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog starts the reset screen.
        assertEquals(TransportManager_Password_Reset_Activity.class.getName(),
                AppRun.nextStarted(forgot).getComponent().getClassName());
    }

    @Test
    public void resetPasswordChangesTheLoginPassword() {
        ForgotPassword forgot = openForgotPassword();
        request(forgot, EMAIL);
        List<JSONObject> outbox = AppRun.server().outbox();
        // The token is read from the last mail, the one this request just sent.
        String token = outbox.get(outbox.size() - 1).optString("token");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TransportManager_Password_Reset_Activity reset = AppRun.start(AppRun.nextStarted(forgot));

        // Appending "9" gives a token that differs from the mailed one.
        reset(reset, token + "9", "newpass99");
        assertEquals(reset.getString(R.string.Wrong_Token_value), message());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the wrong-token dialog starts a new reset screen, and the test carries on
        // with that one.
        reset = AppRun.start(AppRun.nextStarted(reset));

        // A password with a letter beyond ASCII is kept as typed.
        reset(reset, token, "pässwort99");
        assertEquals(reset.getString(R.string.Successfully_resetted_password), message());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(TransportManagerLoginActivity.class.getName(),
                AppRun.nextStarted(reset).getComponent().getClassName());

        // The old password must now fail: the invalid-login dialog appears and no activity is
        // started.
        final TransportManagerLoginActivity old = AppRun.login("attendant2", "pass5678");
        AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Invalid username or password".equals(message()));
        assertNull(shadowOf(old).getNextStartedActivity());
        TransportManagerLoginActivity login = AppRun.login("attendant2", "pässwort99");
        // The new password, with its non-ASCII letter, logs in and leads to vehicle selection.
        assertEquals(VehicleSelectionActivity.class.getName(), AppRun.nextStarted(login).getComponent().getClassName());
    }

    private static ForgotPassword openForgotPassword() {
        // The returned server is not used. The call only obtains the server before the login
        // screen is built.
        AppRun.server();
        TransportManagerLoginActivity login = Robolectric.buildActivity(TransportManagerLoginActivity.class).setup().get();
        login.findViewById(R.id.textView_forgot_password).performClick();
        Intent next = AppRun.nextStarted(login);
        return AppRun.start(next);
    }

    private static void request(ForgotPassword forgot, String email) {
        forgot.<EditText>findViewById(R.id.editText_fr_password).setText(email);
        forgot.findViewById(R.id.button_forget_password).performClick();
        // The button being enabled again marks the end of the request.
        AppRun.until(() -> forgot.findViewById(R.id.button_forget_password).isEnabled());
    }

    private static void reset(TransportManager_Password_Reset_Activity reset, String token, String password) {
        reset.<EditText>findViewById(R.id.editText_token).setText(token);
        reset.<EditText>findViewById(R.id.editText_new_password).setText(password);
        reset.<EditText>findViewById(R.id.editText_Re_enter_new_password1).setText(password);
        // The screen answers while the request waits for a slow network.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        CountDownLatch network = AppRun.holdNetwork();
        reset.findViewById(R.id.button_login).performClick();
        // While the network is held, the screen must not show any new dialog.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        network.countDown();
        AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
    }

    private static String message() {
        // String.valueOf turns the latest alert dialog's message into a String, giving "null" when
        // it has none.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
