/*
 * onCreateView points the host's back callback at this screen, binds Custom_Notification_Adapter
 * to notification_list, gives each attached row a click listener, and starts history_call when
 * online. history_call and delete_call both post through the private post_Json, which adds the
 * stored credentials and language. The adapter holds the same notification_list object the tasks
 * change, so the list is cleared and refilled in place and then notifyDataSetChanged is called. It
 * is never replaced with a new list. A tap reads the row's android link and hands it to
 * open_Redirection, which swaps the host's container to the named screen.
 */
package com.torvobex.attendant.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.Custom_Notification_Adapter;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.activities.Modelclass_Gcm;
import com.torvobex.attendant.activities.TripSelectionActivity;
import com.torvobex.attendant.activities.VehicleSelectionActivity;
import com.torvobex.attendant.constants.JsonConstants;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.storage.FileStorage;
import com.torvobex.attendant.storage.SharedPreference;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Notification history of the user. A tap opens the screen named by the notification's android
 * link with "redirection" set, so that screen's back returns here. The clear item of the menu
 * deletes the listed notifications on the server.
 */
public class NotificationFragment extends Fragment implements HomeScreenActivity.BackPressCallbacks {

	Context context;
	View rootView;
	RecyclerView recyclerView;
	UrlContainer urlContainer;
	/**
	 * Supplies the JSON key names used in post_Json and delete_call.
	 */
	JsonConstants j_Constants = new JsonConstants();
	Custom_Notification_Adapter adapter;
	/**
	 * Shared with the adapter made in onCreateView; reassigning it would leave the adapter showing
	 * the old list.
	 */
	ArrayList<Modelclass_Gcm> notification_list = new ArrayList<Modelclass_Gcm>();
	String historyResponse = "", deleteResponse = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_notification, container, false);
		context = getActivity();
		urlContainer = new UrlContainer();

		// Screens opened from here come back by a plain replace that leaves the host's callback on
		// them, so this screen points it back at itself.
		if (getActivity() instanceof VehicleSelectionActivity) {
			((VehicleSelectionActivity) getActivity()).callbacks = this;
		} else if (getActivity() instanceof TripSelectionActivity) {
			((TripSelectionActivity) getActivity()).callbacks = this;
		} else if (getActivity() instanceof HomeScreenActivity) {
			((HomeScreenActivity) getActivity()).mCallbacks = this;
		}

		recyclerView = (RecyclerView) rootView.findViewById(R.id.notification_recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		adapter = new Custom_Notification_Adapter(getActivity(), R.layout.activity_leftmenu_custom_text, notification_list);
		recyclerView.setAdapter(adapter);

		// The adapter has no click handling, so each row gets its listener when it is attached.
		recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
			@Override
			public void onChildViewAttachedToWindow(View view) {
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// NO_POSITION comes back when the row's place in the adapter is not known
						// at that moment, such as while it is being removed. The tap is then
						// ignored.
						int position = recyclerView.getChildAdapterPosition(v);
						if (position != RecyclerView.NO_POSITION) {
							open_Redirection(notification_list.get(position).getNotification_Android_Link());
						}
					}
				});
			}

			@Override
			public void onChildViewDetachedFromWindow(View view) {
				// The listener is dropped when the row leaves the window; the row gets a new one
				// on its next attach.
				view.setOnClickListener(null);
			}
		});

		if (FileStorage.isOnline(context)) {
			new history_call().execute();
		} else {
			Toast.makeText(context, context.getString(R.string.check_network_connection), Toast.LENGTH_SHORT).show();
		}

		return rootView;
	}

	/**
	 * Opens the screen the link names, with "redirection" set. Messages open in any host; the
	 * trip screens only in HomeScreenActivity. Any other link does nothing.
	 */
	private void open_Redirection(String link) {
		// Stays null for a link that names no screen, or for a trip screen outside
		// HomeScreenActivity. The method then returns before any transaction is started.
		Fragment fragment = null;
		if ("MessageFragment".equals(link)) {
			fragment = new MessageFragment();
		} else if (getActivity() instanceof HomeScreenActivity) {
			if ("StudentDetails_New".equals(link)) {
				fragment = new StudentDetails_New();
			} else if ("LeaveStudentFragment".equals(link)) {
				((HomeScreenActivity) getActivity()).fetch_Leave_Students();
				// fetch_Leave_Students on the host is called before this fragment is created.
				fragment = new LeaveStudentFragment();
			} else if ("BuildAndUpdatePickUp".equals(link)) {
				fragment = new BuildAndUpdatePickUp();
			}
		}
		if (fragment == null) {
			return;
		}
		Bundle args = new Bundle();
		// Each opened screen receives "redirection" as true, which is how it can tell it was
		// opened from a notification.
		args.putBoolean("redirection", true);
		fragment.setArguments(args);

		// Each host type has its own container id and callback field. The callback is pointed at
		// the new screen so back goes to it.
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if (getActivity() instanceof VehicleSelectionActivity) {
			fragmentTransaction.replace(R.id.content_frame, fragment);
			((VehicleSelectionActivity) getActivity()).callbacks = (HomeScreenActivity.BackPressCallbacks) fragment;
		} else if (getActivity() instanceof TripSelectionActivity) {
			fragmentTransaction.replace(R.id.content_frame_trip, fragment);
			((TripSelectionActivity) getActivity()).callbacks = (HomeScreenActivity.BackPressCallbacks) fragment;
		} else if (getActivity() instanceof HomeScreenActivity) {
			fragmentTransaction.replace(R.id.container_body, fragment);
			((HomeScreenActivity) getActivity()).mCallbacks = (HomeScreenActivity.BackPressCallbacks) fragment;
		}
		fragmentTransaction.commit();
		// Only the messages screen gets a new action bar title here.
		if (fragment instanceof MessageFragment) {
			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(context.getResources().getString(R.string.messages_txt));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	/**
	 * The hosts hide the clear item; this screen shows it.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.fragment_action_settings).setVisible(false);
		menu.findItem(R.id.fragment_action_clear).setVisible(true);
		menu.findItem(R.id.activity_action_settings).setVisible(false);
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.fragment_action_clear:
				// With an empty list the clear item does nothing but still reports the click as
				// handled.
				if (notification_list.size() > 0) {
					if (FileStorage.isOnline(context)) {
						new delete_call().execute();
					} else {
						Toast.makeText(context, context.getString(R.string.check_network_connection), Toast.LENGTH_SHORT).show();
					}
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Restarts the host activity as the only activity in a fresh task.
	 */
	@Override
	public void onBackPressedCallback() {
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

	/**
	 * Posts the JSON with the user's credentials added, the same way MessageFragment does, and
	 * returns the reply text.
	 */
	private String post_Json(String URL, JSONObject json) throws Exception {
		// Writes the keys into the caller's object, replacing any values already under the same
		// keys.
		json.put(j_Constants.CUSTOMER_ID, new SharedPreference().GetString("customerid", context));
		json.put(j_Constants.API_KEY, new SharedPreference().GetString("apikey", context));
		json.put(j_Constants.USER_ID, new SharedPreference().GetString("user_id", context));
		json.put("language", Locale.getDefault().getLanguage());

		return FileStorage.post_Json(URL, json);
	}

	// Loads the notification history of the user
	public class history_call extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			FileStorage.startProgressDialog(context, context.getResources().getString(R.string.loading_text));
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				// The history request carries only the fields post_Json adds.
				historyResponse = post_Json(urlContainer.Notification_List_Url, new JSONObject());
				Log.v("Notification_response", "" + historyResponse);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return historyResponse;
		}

		@Override
		protected void onPostExecute(String result) {
			FileStorage.stopProgressDialog();
			try {
				// Text that is not JSON, such as the initial empty string after a failed first
				// post, throws and shows no_data.
				JSONObject jsonObject = new JSONObject(historyResponse);
				if (jsonObject.getBoolean("result")) {
					// Cleared in place because the adapter holds this very list.
					notification_list.clear();
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						// optString gives "" when a notification has no android link. That matches
						// no screen in open_Redirection, so tapping such a row does nothing.
						notification_list.add(new Modelclass_Gcm(jsonObject1.getString("notification_id"),
								jsonObject1.getString("notification_date"), jsonObject1.getString("notification_message"),
								jsonObject1.getString("notification_type"), jsonObject1.getString("notification_time"),
								jsonObject1.optString("notification_android_link")));
					}
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Toast.makeText(context, context.getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}

	// Deletes the listed notifications on the server
	public class delete_call extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			FileStorage.startProgressDialog(context, context.getResources().getString(R.string.Processing));
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				JSONArray ids = new JSONArray();
				// Every listed id is sent, in list order, so the server deletes exactly what is
				// shown.
				for (int i = 0; i < notification_list.size(); i++) {
					ids.put(notification_list.get(i).getNotifyId());
				}
				JSONObject json = new JSONObject();
				json.put(j_Constants.NOTIFICATION_ID, ids);
				deleteResponse = post_Json(urlContainer.Notification_Delete_List_Url, json);
				Log.v("Notification_delete", "" + deleteResponse);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return deleteResponse;
		}

		@Override
		protected void onPostExecute(String result) {
			FileStorage.stopProgressDialog();
			try {
				JSONObject jsonObject = new JSONObject(deleteResponse);
				if (jsonObject.getBoolean("result")) {
					// Emptied only when the server reports success; otherwise the rows stay as
					// they were.
					notification_list.clear();
					adapter.notifyDataSetChanged();
				}
				// The server's message is shown for both outcomes.
				Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}
}
