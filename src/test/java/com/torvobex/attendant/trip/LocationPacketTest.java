/*
 * Follows $GNX_LOC location packets through the loss of the network. While offline,
 * GNX_LOC_Service writes the packet to the history table. Back online, Send_History_Signal_Service
 * sends it to the console socket, and live packets (field 3 "0") follow. The second test calls the
 * service's onDestroy and expects nothing more to be queued. The socket address is the app's own
 * IP_PORT_pref setting, pointed at the server.
 */
package com.torvobex.attendant.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.torvobex.attendant.AppRun;
import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.services.GNX_LOC_Service;
import com.torvobex.attendant.services.Send_History_Signal_Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationPacketTest {

    @Test
    public void offlineTheLocationPacketWaitsInTheHistoryTableThenGoesToTheConsoleSocket() {
        HomeScreenActivity home = TripRun.home(TripRun.STOP_801);
        TripRun.startTrip(home);
        home.getSharedPreferences("IP_PORT_pref", Context.MODE_PRIVATE).edit().putString("ip_String", "127.0.0.1")
                .putString("port_String", String.valueOf(AppRun.server().socketPort())).commit();
        // The host's part: the network is gone while the bus moves on.
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored later.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network is what makes the app see itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        TripRun.run(home, GNX_LOC_Service.class);
        TripRun.moveAfter(15, home, TripRun.STOP_802);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        List<String> history = history(home);
        // Exactly one packet waits in history, with field 3 "1" and the position of stop 802.
        assertEquals(1, history.size());
        String packet = history.get(0);
        assertTrue(packet, packet.startsWith("$GNX_LOC,") && packet.split(",")[3].equals("1") && packet.contains(",9.989,N,76.301,E,"));
        // The first packet carries its own length and checksum, not the empty ones of a packet before it.
        String[] fields = packet.split(",");
        assertTrue(packet, fields[2].matches("\\d+") && fields[fields.length - 2].matches("[0-9a-f]+"));

        // Back online, the queued packet goes to the console socket, and the live ones follow.
        shadowOf(cm).setActiveNetworkInfo(network);
        // Virtual time runs on so the app notices the restored network before the send service
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TripRun.run(home, Send_History_Signal_Service.class);
        // Waiting ends when history is empty and the socket holds the queued packet.
        AppRun.until(() -> history(home).isEmpty() && AppRun.server().socketLines().contains(packet));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After further idling, at least one live packet must arrive with the same position.
        AppRun.until(() -> live() != null);
        assertTrue(live(), live().contains(",9.989,N,76.301,E,"));
    }

    @Test
    public void aStoppedServiceBuildsAndQueuesNoMorePackets() {
        HomeScreenActivity home = TripRun.home(TripRun.STOP_801);
        TripRun.startTrip(home);
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // The system's part when the trip's end stops the service.
        TripRun.run(home, GNX_LOC_Service.class).onDestroy();
        TripRun.moveAfter(15, home, TripRun.STOP_802);
        // Fifteen seconds of virtual time leave room for packets, yet the history table must stay
        // empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(history(home).isEmpty());
    }

    /** The $GNX_LOC packets in the history table. */
    private static List<String> history(Context context) {
        List<String> packets = new ArrayList<>();
        DriverConsoleAppDAO dao = new DriverConsoleAppDAO(context);
        dao.openDB();
        Cursor c = dao.getDatabaseValues();
        while (c.moveToNext()) packets.add(c.getString(1));
        c.close();
        dao.closeDB();
        return packets;
    }

    /** The last live $GNX_LOC packet (type 0) the console socket got. */
    private static String live() {
        String live = null;
        for (String line : AppRun.server().socketLines()) {
            // Later lines overwrite earlier ones, so the result is the last live packet, or null
            // if none has come.
            if (line.startsWith("$GNX_LOC,") && line.split(",")[3].equals("0")) live = line;
        }
        return live;
    }
}
