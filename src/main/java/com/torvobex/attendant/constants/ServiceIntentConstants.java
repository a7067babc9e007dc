package com.torvobex.attendant.constants;

import android.content.Context;
import android.content.Intent;

/**
 * This class having intent constants for contains all services
 */
public class ServiceIntentConstants {

    /**
     * The context argument is not used.
     */
    public ServiceIntentConstants(Context context){

    }

    /**
     * Null until assigned, so check before starting or stopping it.
     */
    public static Intent intent_GetLocation = null;

    public static Intent intent_GNX_LOC = null;

    public static String logged_Time_GNX_LOC;
}
