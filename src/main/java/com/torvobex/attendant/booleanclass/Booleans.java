/*
 * Holds three app-wide mutable flags: Mic_status starts true, while Song_download and
 * Music_service_call start false.
 */
package com.torvobex.attendant.booleanclass;

public class Booleans {
    public static Boolean Mic_status = true, Song_download = false, Music_service_call = false;
}
