package com.torvobex.attendant.lazzyloading;

import android.content.Context;

import java.io.File;

/**
 * Files kept on the device: downloaded images in the app's cache folder, named by their URL, and
 * audio files (the chosen notification tones) in the app's files folder, which the system does not
 * clear.
 */
public class FileCache {

    private File cacheDir;
    private File audioDir;

    public FileCache(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
        cacheDir.mkdirs();
        audioDir = new File(context.getFilesDir(), "audio");
        audioDir.mkdirs();
    }

    public File getFile(String url) {
        return new File(cacheDir, String.valueOf(url.hashCode()));
    }

    public File getaudioFile(String name) {
        return new File(audioDir, name);
    }
}
