/*
 * Holds app-wide state in static fields: one MediaPlayer created when the class loads, plus
 * download, alert and track flags that any code can read or change.
 */
package com.torvobex.attendant.modelclasses;

import android.media.MediaPlayer;

import java.io.File;

public class Music_Media_player {
    public static MediaPlayer myplayer = new MediaPlayer();
    public static boolean count = false;
    public static int last_track = 0;
    public static boolean music_file_available=false;
    public static boolean Downloading_status=false;
    public static boolean Downloading_last_file_status = false;
    public static boolean Alert_show=false;
    public static File outputfile ;

}
