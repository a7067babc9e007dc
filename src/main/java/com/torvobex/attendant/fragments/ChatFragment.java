/*
 * onCreateView reads the thread's ids and subject from the arguments, shows the subject, wires the
 * send button, and starts detail_call when a connection exists. detail_call posts the stored
 * credentials, the parent id and the device language to message_details, and on success builds a
 * fresh chat_list and a fresh adapter. reply_call posts the reply to send_message. On success it
 * clears the input and starts a new detail_call, so the sent message appears only after the whole
 * thread is fetched again. Both tasks open the FileStorage progress dialog before the request and
 * close it when the reply arrives, and they read the fragment's context, urlContainer and id
 * fields.
 */
package com.torvobex.attendant.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.activities.TripSelectionActivity;
import com.torvobex.attendant.activities.VehicleSelectionActivity;
import com.torvobex.attendant.adapters.Msg_chat_details_adapter_latest;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.modelclasses.msg_chat_details;
import com.torvobex.attendant.storage.FileStorage;
import com.torvobex.attendant.storage.SharedPreference;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the messages of one thread, opened from MessageFragment with "message_parent_id",
 * "message_subject" and "message_to_id", and sends replies to it.
 */
public class ChatFragment extends Fragment implements HomeScreenActivity.BackPressCallbacks {

	/**
	 * Taken from getActivity() in onCreateView and used by both tasks for preferences, strings and
	 * toasts.
	 */
	Context context;
	View rootView;
	ListView listView;
	EditText reply_edit_tv;
	UrlContainer urlContainer;
	/**
	 * Filled from the arguments. message_parent_id names the thread for both calls, and
	 * message_to_id is the recipient of replies.
	 */
	String message_parent_id, message_subject, message_to_id;
	/**
	 * The last reply text of each call. onPostExecute parses these fields, which hold the same
	 * text that doInBackground returns.
	 */
	String detailResponse = "", replyResponse = "";
	ArrayList<msg_chat_details> chat_list = new ArrayList<msg_chat_details>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_chat, container, false);
		context = getActivity();
		urlContainer = new UrlContainer();

		// The fragment must be created with an arguments bundle; without one getArguments()
		// returns null and these lines throw.
		message_parent_id = getArguments().getString("message_parent_id");
		message_subject = getArguments().getString("message_subject");
		message_to_id = getArguments().getString("message_to_id");

		TextView subject_tv = (TextView) rootView.findViewById(R.id.chat_subject_tv);
		// A left-to-right mark goes in front so the subject is laid out left to right. If decoding
		// throws, the subject view keeps whatever text its layout gives it.
		try {
			// Subjects are sent URL-encoded, as msg_adapter decodes them.
			subject_tv.setText("\u200e" + URLDecoder.decode(message_subject, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		listView = (ListView) rootView.findViewById(R.id.chat_list_view);
		reply_edit_tv = (EditText) rootView.findViewById(R.id.chat_reply_et);
		Button send_btn = (Button) rootView.findViewById(R.id.chat_send_btn);

		send_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Trimmed, so a reply of only spaces counts as empty and shows the field error
				// instead of being sent.
				String reply = reply_edit_tv.getText().toString().trim();
				if (reply.length() > 0) {
					if (MessageFragment.isConnected(context)) {
						// The text goes in through the constructor, not the execute arguments.
						new reply_call(reply).execute();
					} else {
						Toast.makeText(context, context.getString(R.string.check_network_connection), Toast.LENGTH_SHORT).show();
					}
				} else {
					reply_edit_tv.setError(context.getString(R.string.enter_valid_msg));
				}
			}
		});

		if (MessageFragment.isConnected(context)) {
			new detail_call().execute();
		} else {
			Toast.makeText(context, context.getString(R.string.check_network_connection), Toast.LENGTH_SHORT).show();
		}

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so onPrepareOptionsMenu is called and can hide both settings items while the chat
		// is shown.
		setHasOptionsMenu(true);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.fragment_action_settings).setVisible(false);
		menu.findItem(R.id.activity_action_settings).setVisible(false);
		super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Back returns to the thread list in the host's container, and the host's callback is pointed
	 * at it.
	 */
	@Override
	public void onBackPressedCallback() {
		// A new MessageFragment replaces this one without a back stack entry. The host type picks
		// the container and the callback field to update. A host of any other type commits an
		// empty transaction.
		Fragment fragment = new MessageFragment();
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
	}

	// Loads the messages of the thread
	public class detail_call extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			FileStorage.startProgressDialog(context, context.getResources().getString(R.string.loading_text));
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				JSONObject json = new JSONObject();
				json.put("customer_id", new SharedPreference().GetString("customerid", context));
				json.put("api_key", new SharedPreference().GetString("apikey", context));
				json.put("user_id", new SharedPreference().GetString("user_id", context));
				json.put("message_parent_id", message_parent_id);
				json.put("language", Locale.getDefault().getLanguage());

				// Reset first, so a failed post leaves "", which fails to parse in onPostExecute
				// and shows no_messages.
				detailResponse = "";
				detailResponse = FileStorage.post_Json(urlContainer.message_details, json);
				Log.v("Msg_detail_response", "" + detailResponse);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return detailResponse;
		}

		@Override
		protected void onPostExecute(String result) {
			FileStorage.stopProgressDialog();
			try {
				// Anything that is not JSON, or lacks "result", "list" or a message field, throws
				// and ends in the no_messages toast.
				JSONObject jsonObject = new JSONObject(detailResponse);
				if (jsonObject.getBoolean("result")) {
					// A new list and a new adapter are made on each load, so nothing from a
					// previous load stays in the view.
					chat_list = new ArrayList<msg_chat_details>();
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						// Message text is sent URL-encoded, so it is decoded for display.
						chat_list.add(new msg_chat_details(jsonObject1.getString("message_id"),
								jsonObject1.getString("message_from_id"), jsonObject1.getString("message_to_id"),
								URLDecoder.decode(jsonObject1.getString("message_content"), "utf-8"),
								jsonObject1.getString("message_date_time")));
					}
					listView.setAdapter(new Msg_chat_details_adapter_latest(context, R.layout.msg_chat_details_element_sender, chat_list));
				} else {
					// When result is false the server's message is shown and the list on screen is
					// left as it was.
					Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Toast.makeText(context, context.getResources().getString(R.string.no_messages), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}

	// Sends a reply to the thread, then reloads it
	public class reply_call extends AsyncTask<String, String, String> {
		/**
		 * The trimmed reply text, kept until doInBackground encodes it.
		 */
		String msg_local;

		public reply_call(String msg) {
			this.msg_local = msg;
		}

		@Override
		protected void onPreExecute() {
			FileStorage.startProgressDialog(context, context.getResources().getString(R.string.loading_text));
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				JSONObject json = new JSONObject();
				json.put("customer_id", new SharedPreference().GetString("customerid", context));
				json.put("api_key", new SharedPreference().GetString("apikey", context));
				// The sender is the logged-in user id stored under "user_id".
				json.put("message_from_id", new SharedPreference().GetString("user_id", context));
				json.put("message_to_id", message_to_id);
				json.put("message_parent_id", message_parent_id);
				// URL-encoded like the content of a new thread.
				json.put("message_content", URLEncoder.encode(msg_local, "UTF-8"));
				json.put("language", Locale.getDefault().getLanguage());

				// Same reset as in detail_call: a failed post parses as an error and shows
				// something_went_wrong.
				replyResponse = "";
				replyResponse = FileStorage.post_Json(urlContainer.send_message, json);
				Log.v("Msg_reply_response", "" + replyResponse);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return replyResponse;
		}

		@Override
		protected void onPostExecute(String result) {
			FileStorage.stopProgressDialog();
			try {
				JSONObject jsonObject = new JSONObject(replyResponse);
				if (jsonObject.getBoolean("result")) {
					// The input is cleared only on success, so a reply that fails stays in the
					// field and can be sent again.
					reply_edit_tv.setText("");
					// Fetches the whole thread again instead of adding the reply locally.
					new detail_call().execute();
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
