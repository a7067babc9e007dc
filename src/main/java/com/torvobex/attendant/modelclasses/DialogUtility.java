package com.torvobex.attendant.modelclasses;

import android.content.Context;

/**
 * Connectivity check for the settings screens; same test as ConnectionDetector.
 */
public class DialogUtility {

    Context context;

    public DialogUtility(Context context) {
        this.context = context;
    }

    public boolean isInternetConnected() {
        return new ConnectionDetector(context).isConnectingToInternet();
    }
}
