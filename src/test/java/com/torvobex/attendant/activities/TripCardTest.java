/*
 * Sets up an enabled NFC reader, opens the trip screen and checks that the screen registered
 * itself with the reader for foreground dispatch. It then delivers a tag-discovered intent as
 * onNewIntent would receive it, and checks that the swipe is turned away with the
 * subscription-plan toast, with no trip card stored and no screen started.
 */
package com.torvobex.attendant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.R;
import com.torvobex.attendant.storage.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TripCardTest {

    @Test
    public void aTripCardSwipeIsRefusedBySubscriptionGate() {
        // The host's part: a device with an NFC reader, switched on.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        // Both the hardware flag and the package manager feature are set, so the adapter exists
        // and a FEATURE_NFC query answers true.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        NfcAdapter reader = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
        shadowOf(reader).setEnabled(true);
        TripSelectionActivity trips = AppRun.trips("attendant1", "pass1234", 0);
        // assertSame checks that the reader's enabled activity is this very trip screen instance.
        assertSame(trips, shadowOf(reader).getEnabledActivity());

        // A card laid on the reader while the trip screen is in front reaches it as a new intent.
        byte[] id = {0x04, 0x01, 0x5a, 0x3c};
        Intent swipe = new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, Tag.createMockTag(id, new int[0], new Bundle[0], 0L))
                .putExtra(NfcAdapter.EXTRA_ID, id);
        trips.onNewIntent(swipe);

        assertEquals(trips.getString(R.string.swipe_subscription_plan_txt), ShadowToast.getTextOfLatestToast());
        assertNull(new SharedPreference().GetString("trip_card", trips));
        assertNull(shadowOf(trips).getNextStartedActivity());
    }
}
