package com.torvobex.attendant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.torvobex.attendant.activities.TransportManagerLoginActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import standin.BackendServer;

/** Runs the app from its launcher against the backend stand-in, as a person would. */
public final class AppRun {

    private static BackendServer server;

    private AppRun() {
    }

    /** The stand-in, started once per test JVM; the app's base-URL setting points at it. */
    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0, 0);
            System.setProperty("attendant.base_url", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not reached in time");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the given one started, waiting for it. */
    public static Intent nextStarted(final Activity activity) {
        final Intent[] next = new Intent[1];
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Starts the launcher and fills in the login form, pressing the login button. */
    public static TransportManagerLoginActivity login(String user, String password) {
        server();
        TransportManagerLoginActivity login = Robolectric.buildActivity(TransportManagerLoginActivity.class).setup().get();
        login.<EditText>findViewById(R.id.editText_username).setText(user);
        login.<EditText>findViewById(R.id.editText_password).setText(password);
        login.findViewById(R.id.button_login).performClick();
        return login;
    }

    /** Builds and starts the activity that an intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
