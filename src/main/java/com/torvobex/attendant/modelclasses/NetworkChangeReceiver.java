/*
 * A BroadcastReceiver with an empty onReceive, so every broadcast delivered to it returns at once
 * and nothing is done.
 */
package com.torvobex.attendant.modelclasses;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvobex.attendant.constants.NewStaticSocket;

public class NetworkChangeReceiver extends BroadcastReceiver {
    NewStaticSocket newStaticSocket;
    String server_ip;
    String server_port;

    @Override
    public void onReceive(final Context context, final Intent intent) {
    }
}
