/*
 * Downloads the announcement audio files listed in a JSON response passed with the start intent
 * into AttendantApp/Announcement on external storage. onHandleIntent runs on the IntentService
 * worker thread. It parses the response, collects each URL with a local file name, then runs one
 * DownloadFileFromURL task per file and blocks on get(), so files are fetched strictly in order.
 * The task reads the current name and path from the songname and fileName fields, not from execute
 * arguments. Download progress is shared with Get_Location through Music_Media_player's static
 * flags and outputfile.
 */
package com.torvobex.attendant.services;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.torvobex.attendant.R;
import com.torvobex.attendant.constants.StringConstants;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.constants.keyconstants;
import com.torvobex.attendant.modelclasses.Music_Media_player;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Music_Service extends IntentService {
    /**
     * fileName holds the list entry appended to DomainURL when downloading, and songname the local
     * file name; the running task reads both.
     */
    String Mp3Results_Url, urlPath, fileName, songname;
    UrlContainer urlContainer = new UrlContainer();
    Context context;
    ArrayList<String> songs = new ArrayList<String>();
    ArrayList<String> songs_name = new ArrayList<String>();
    JSONArray mp3_List_JsonArray = new JSONArray();
    JSONObject mp3_List_JsonObject = new JSONObject();
    JSONObject mp3_request_JsonObject = new JSONObject();
    JSONObject mp3_response_JsonObject = new JSONObject();
    private int result = Activity.RESULT_CANCELED;
    public static final String NOTIFICATION = "com.example.servicenew";
    public static final String URL = "urlpath";
    public static final String FILENAME = "filename";
    public static final String FILEPATH = "filepath";
    public static final String RESULT = "result";
    File outputfile;

    /**
     * context is the service itself and is later used for the toasts.
     */
    public Music_Service() {
        super("Music_Service");
        Mp3Results_Url = urlContainer.Mp3_Url;
        Log.v("Music_Service", "");
        context = this;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {
            // If the text is not valid JSON, the exception is printed and a fresh service keeps
            // the empty object set above; getString(Result) on it then throws and handling ends in
            // the outer catch.
            mp3_response_JsonObject = new JSONObject(intent.getStringExtra("mp3_response_JsonObject").trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (mp3_response_JsonObject != null) {

            try {
                StringConstants.Result_String = mp3_response_JsonObject.getString(keyconstants.Result);

                // Only an exact Result of "true" proceeds; any other value ends handling with
                // nothing downloaded.
                if ("true".equals(StringConstants.Result_String)) {
                    StringConstants.Message_String = mp3_response_JsonObject.getString(keyconstants.Message);
                    JSONArray list_array = mp3_response_JsonObject.getJSONArray(keyconstants.List);
                    // Cleared first because the lists are fields that survive between intents
                    // handled by the same service instance.
                    songs.clear();
                    songs_name.clear();
                    for (int i = 0; i < list_array.length(); i++) {
                        String Url_files = list_array.getString(i);
                        String file_name = null;
                        try {
                            // If guessing throws, null is still added, so songs_name stays
                            // index-aligned with songs.
                            file_name = URLUtil.guessFileName(Url_files, null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.e("" + file_name, "file name only");
                        songs_name.add(file_name);
                        songs.add(Url_files);
                    }


                    if (songs.size() > 0) {
                        Log.e("" + songs.size(), "song sizeeeeeeeee");
                        for (int i = 0; i < songs.size(); i++) {
                            if (i == 0) {
                                // Set before the first download so check_Network treats a lost
                                // connection as interrupting it.
                                Music_Media_player.Downloading_status = true;
                            }

                            try {
                                songname = songs_name.get(i);
                                fileName = songs.get(i);
                                if (i == songs.size() - 1) {
                                    Music_Media_player.Downloading_last_file_status = true;
                                }
                                // get() blocks this worker thread until doInBackground returns,
                                // which serialises downloads and keeps songname and fileName
                                // unchanged while the task reads them.
                                new DownloadFileFromURL(i == songs.size() - 1).

                                        execute().

                                        get();


                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }

                        }


                    } else {

                        Log.e("no files", "afsasf");
                        try {
                            // An empty list still shows the all-files-downloaded toast, via an
                            // AsyncTask so the toast comes from onPostExecute.
                            new Toastcall().execute().get();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("inside", "");
    }

    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        // Only the last file's task may show the toast: an earlier task's onPostExecute can still
        // be queued on the main thread after the flag is set for the last file.
        private final boolean last;

        DownloadFileFromURL(boolean last) {
            this.last = last;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            try {

                File direct = new File(Environment.getExternalStorageDirectory() + "/AttendantApp/Announcement");
                if (!direct.exists()) {
                    File wallpaperDirectory = new File("/sdcard/AttendantApp/Announcement");
                    wallpaperDirectory.mkdirs();
                }

                // songname comes from the outer field, so this depends on onHandleIntent waiting
                // for the task.
                outputfile = new File(new File("/sdcard/AttendantApp/Announcement"), songname);
                // Get_Location.check_Network deletes this file when the connection drops mid-download.
                Music_Media_player.outputfile = outputfile;
                Log.e("" + songname, "filenameeeeeee");

                // Any earlier copy is deleted before writing.
                if (outputfile.exists()) {
                    outputfile.delete();
                }


                // The base URL and the list entry are joined by plain string concatenation, with
                // no separator added.
                URL url = new URL(urlContainer.DomainURL + fileName);

                Log.e("" + url, "urlllllllllllllllllllll");
                InputStream input = null;
                OutputStream output = null;
                try {
                    input = new BufferedInputStream(url.openStream());
                    output = new FileOutputStream(outputfile);
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;

                    // total counts reads of up to 1024 bytes, not bytes, and only feeds the log.
                    while ((count = input.read(data)) != -1) {
                        total++;
                        Log.e("while", "A" + total);
                        output.write(data, 0, count);
                    }

                    output.flush();
                } finally {
                    try {
                        if (output != null) output.close();
                    } finally {
                        if (input != null) input.close();
                    }
                }


            } catch (Exception e) {
                // A network or storage failure is printed and the task returns null just as on
                // success, so onHandleIntent moves on to the next file.
                e.printStackTrace();
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {

        }

        /**
         * Shows a toast once the last file has been downloaded
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // Clearing both flags here means a later disconnect is no longer treated by
            // check_Network as cutting off a download.
            if (last && Music_Media_player.Downloading_last_file_status) {
                Music_Media_player.Downloading_last_file_status = false;
                Music_Media_player.Downloading_status = false;
                Toast.makeText(context, context.getResources().getString(R.string.all_files_downloaded), Toast.LENGTH_LONG).show();


            }

        }

    }

    class Toastcall extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            return null;
        }

        /**
         * Shows the all-files-downloaded toast on the main thread
         **/
        @Override
        protected void onPostExecute(String file_url) {
            Toast.makeText(context, context.getResources().getString(R.string.all_files_downloaded), Toast.LENGTH_LONG).show();

        }

    }

}
