/*
 * Receives a broadcast and logs that it arrived. It then reads the saved server IP and port
 * strings from the private "IP_PORT_pref" preferences into fields and logs them as "ip,,port".
 */
package com.torvobex.attendant.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.torvobex.attendant.constants.NewStaticSocket;

public class BootReceiver extends WakefulBroadcastReceiver {

	SharedPreferences sharedPreferences_signal;

	Context context;

	String server_port,server_ip;

	NewStaticSocket newStaticSocket;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("..BOOT_ACTION_NAME...", "This message phone is turned on!");

		SharedPreferences sharedPreferences = context.getSharedPreferences("IP_PORT_pref", Context.MODE_PRIVATE);
		// getString returns null when a key was never stored, so a missing IP or port is logged as
		// the text "null".
		server_ip = sharedPreferences.getString("ip_String", null);
		server_port = sharedPreferences.getString("port_String", null);

		Log.e("^^^^^",server_ip+",,"+server_port);
	}

}
