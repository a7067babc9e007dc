/*
 * Holds the preference key names for the server port and IP, plus mutable static strings shared
 * app-wide; IS_CONNECTION_TRUE starts null.
 */
package com.torvobex.attendant.constants;

public class TransportManagerConstants {
    public static final String SERVERPORT_STRING = "port_String";
    public static final String SERVER_IP_STRING = "ip_String";

    public static String CONNECTION_PREF = "Connection_Pref";
    public static String IS_CONNECTION_TRUE ;

    /**
     * Freq_mode_Check starts as "normal", and each other field holds its own name as its value;
     * any reassignment is seen by all readers.
     */
    public static String Freq_mode_Check="normal",	sleep_Mode_Freq="sleep_Mode_Freq",	vehicle_not_moving_Freq="vehicle_not_moving_Freq",	vehicle_moving_Freq="vehicle_moving_Freq",vehicle_mov_dev_dir_Freq="vehicle_mov_dev_dir_Freq",	moving_and_distance_travelled_Freq="moving_and_distance_travelled_Freq",health_and_Jerk_packet_Freq="health_and_Jerk_packet_Freq",Panic_Mode_Freq="Panic_Mode_Freq",Panic_Mode_timeout_Freq="Panic_Mode_timeout_Freq";
}
