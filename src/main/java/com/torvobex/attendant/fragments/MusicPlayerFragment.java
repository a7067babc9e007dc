/*
 * onCreateView wires row taps to play_File and the stop button to the shared player, then calls
 * load_Announcements. load_Announcements lists the file names in announcement_Folder and, when
 * online and no download is flagged in Music_Media_player.Downloading_status, starts mp3_call.
 * mp3_call posts the stored credentials and language to Mp3_Url and, when result is true, starts
 * Music_Service with the raw reply. The list is built before the fetch and is not refreshed after
 * it, so newly downloaded files show up only on the next load, from the menu item or when the
 * screen is opened again.
 */
package com.torvobex.attendant.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.activities.TripSelectionActivity;
import com.torvobex.attendant.activities.VehicleSelectionActivity;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.modelclasses.Music_Media_player;
import com.torvobex.attendant.services.Music_Service;
import com.torvobex.attendant.storage.FileStorage;
import com.torvobex.attendant.storage.SharedPreference;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Announcements. The mp3 list is fetched from the server and handed to Music_Service, which
 * downloads the files into the announcement folder. The files there are listed and a tap plays one
 * with the shared Music_Media_player.
 */
public class MusicPlayerFragment extends Fragment implements HomeScreenActivity.BackPressCallbacks {

	Context context;
	View rootView;
	ListView listView;
	UrlContainer urlContainer;
	String mp3Response = "";
	/**
	 * Row order in the list is the order of this list, so a tapped position indexes straight into
	 * it in play_File.
	 */
	ArrayList<String> songs_name = new ArrayList<String>();
	// The folder Music_Service downloads into
	File announcement_Folder = new File("/sdcard/AttendantApp/Announcement");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_music_player, container, false);
		context = getActivity();
		urlContainer = new UrlContainer();

		listView = (ListView) rootView.findViewById(R.id.announcement_list_view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position comes from the adapter made over songs_name, so it is a valid index
				// into the same list.
				play_File(position);
			}
		});

		Button stop_btn = (Button) rootView.findViewById(R.id.stop_music_btn);
		stop_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Stops only a playing track. play_File resets the player before each track, so
				// playback can start again after a stop.
				if (Music_Media_player.myplayer.isPlaying()) {
					Music_Media_player.myplayer.stop();
				}
			}
		});

		load_Announcements();

		return rootView;
	}

	/**
	 * Lists the files already downloaded and, while no download runs, fetches the mp3 list again.
	 */
	private void load_Announcements() {
		// A new list and a new adapter are made together, so rows and songs_name always match.
		songs_name = new ArrayList<String>();
		// listFiles() returns null when the folder does not exist or cannot be read. The list then
		// stays empty. The order of the names is whatever the file system returns.
		File[] files = announcement_Folder.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				songs_name.add(files[i].getName());
			}
		}
		listView.setAdapter(new ArrayAdapter(context, R.layout.activity_listview_lang, songs_name));

		// The local files are listed even offline; only the server fetch needs a network.
		if (FileStorage.isOnline(context)) {
			// While the flag is set, no new list is requested, so a running download is not
			// started a second time.
			if (!Music_Media_player.Downloading_status) {
				new mp3_call().execute();
			}
		} else {
			Toast.makeText(context, context.getString(R.string.check_network_connection), Toast.LENGTH_SHORT).show();
		}
	}

	private void play_File(int position) {
		try {
			// reset() returns the player to its idle state, which setDataSource requires whatever
			// it was doing before. prepare() then loads the file on the calling thread.
			Music_Media_player.myplayer.reset();
			Music_Media_player.myplayer.setDataSource(new File(announcement_Folder, songs_name.get(position)).getAbsolutePath());
			Music_Media_player.myplayer.prepare();
			Music_Media_player.myplayer.start();
			// Recorded only after start() succeeds; any exception leaves the previous last_track
			// in place.
			Music_Media_player.last_track = position;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// The fragment's settings item reloads the announcements; see onOptionsItemSelected.
		menu.findItem(R.id.fragment_action_settings).setVisible(true);
		// Hides the activity's own settings item while announcements are shown.
		menu.findItem(R.id.activity_action_settings).setVisible(false);
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.fragment_action_settings:
				load_Announcements();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressedCallback() {
		// Back restarts the host activity in a fresh task. No intent is made for a host of any
		// other type, and back then does nothing.
		Intent intent = null;
		if (getActivity() instanceof VehicleSelectionActivity) {
			intent = new Intent(context, VehicleSelectionActivity.class);
		} else if (getActivity() instanceof TripSelectionActivity) {
			intent = new Intent(context, TripSelectionActivity.class);
		} else if (getActivity() instanceof HomeScreenActivity) {
			intent = new Intent(context, HomeScreenActivity.class);
		}
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
	}

	// Fetches the mp3 list and starts Music_Service with it
	public class mp3_call extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			FileStorage.startProgressDialog(context, context.getResources().getString(R.string.loading_text));
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			// Reset before the try, so a failed post leaves "", which fails to parse and shows
			// something_went_wrong.
			mp3Response = "";
			try {
				JSONObject json = new JSONObject();

				json.put("customer_id", new SharedPreference().GetString("customerid", context));
				json.put("api_key", new SharedPreference().GetString("apikey", context));
				json.put("user_id", new SharedPreference().GetString("user_id", context));
				json.put("language", Locale.getDefault().getLanguage());

				mp3Response = FileStorage.post_Json(urlContainer.Mp3_Url, json);
				Log.v("Mp3_list_response", "" + mp3Response);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mp3Response;
		}

		@Override
		protected void onPostExecute(String result) {
			FileStorage.stopProgressDialog();
			try {
				JSONObject jsonObject = new JSONObject(mp3Response);
				if (jsonObject.getBoolean("result")) {
					// Music_Service reads the whole reply from this extra.
					Intent intent = new Intent(context, Music_Service.class);
					intent.putExtra("mp3_response_JsonObject", mp3Response);
					// Nothing else is done here; the downloading is left to the service.
					context.startService(intent);
				} else {
					Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}
}
