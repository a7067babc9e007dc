package com.torvobex.attendant;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torvobex.attendant.activities.TransportManagerLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

/**
 * Starts the app from its launcher under Robolectric against the backend stand-in and prints what
 * the screen shows: `mvn -q test -Dtest=StartApp`. Not a test (plain `mvn test` leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        BackendServer server = BackendServer.start(0, 0);
        System.setProperty("attendant.base_url", server.baseUrl());
        System.out.println("Backend stand-in at " + server.baseUrl());

        Activity launcher = Robolectric.buildActivity(TransportManagerLoginActivity.class).setup().get();
        System.out.println("Screen: " + launcher.getClass().getSimpleName());
        print(launcher.getWindow().getDecorView());
        server.stop();
    }

    /** The texts of the visible views, an empty field by its hint. */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            System.out.println("  [" + (field.getText().length() > 0 ? field.getText() : field.getHint()) + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
