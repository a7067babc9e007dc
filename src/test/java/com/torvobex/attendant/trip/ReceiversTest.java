/*
 * Checks that the boot-completed and connectivity-change broadcasts each resolve to exactly one
 * receiver of the app's own package, through the manifest Robolectric loads, and that it is the
 * expected class.
 */
package com.torvobex.attendant.trip;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.torvobex.attendant.activities.BootReceiver;
import com.torvobex.attendant.modelclasses.NetworkChangeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    @Test
    public void bootAndConnectivityReachTheirReceiversThroughTheManifest() {
        assertEquals(BootReceiver.class.getName(), receiverOf(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(NetworkChangeReceiver.class.getName(), receiverOf("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    private static String receiverOf(String action) {
        // Limiting the intent to the app's package keeps receivers of other packages out of the
        // count.
        Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> names = new ArrayList<>();
        for (ResolveInfo r : RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(intent, 0)) {
            names.add(r.activityInfo.name);
        }
        // The action is the failure message, so a missing or doubled receiver names its broadcast.
        // Exactly one match is required before the first name is returned.
        assertEquals(action, 1, names.size());
        return names.get(0);
    }
}
