/*
 * Shows the signed-in user's message threads in a list, opens a chat for a tapped thread, lets the
 * user start a new thread with a contact, and handles the back button for three possible host
 * activities. onCreateView and the reload menu item clear the nine per-field thread lists and run
 * msg_call; its background step posts the stored customer id, key, user id and device language and
 * keeps the raw reply in loginResponse, which onPostExecute parses into those lists and then into
 * msg_modelclass rows held in abc and bound to the list. The new-chat menu item runs contact_call,
 * which fills a spinner dialog with contacts; the spinner writes the added_person_* fields and the
 * dialog's OK button starts add_msg_call, which reads those fields, posts the new thread and puts
 * a local row at the top of abc. Each response string is written by a task's background step and
 * read by the same task's onPostExecute. The type of the host activity decides which container id
 * each fragment replacement uses.
 */
package com.torvobex.attendant.fragments;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.activities.TripSelectionActivity;
import com.torvobex.attendant.activities.VehicleSelectionActivity;
import com.torvobex.attendant.adapters.CustomAdapter;
import com.torvobex.attendant.adapters.msg_adapter;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.modelclasses.SpinnerModel;
import com.torvobex.attendant.modelclasses.msg_modelclass;
import com.torvobex.attendant.storage.FileStorage;
import com.torvobex.attendant.storage.SharedPreference;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class MessageFragment extends Fragment implements HomeScreenActivity.BackPressCallbacks {

	/**
	 * Set from getActivity() in onCreateView and used by every task and listener for toasts,
	 * preferences, dialogs and string lookups.
	 */
	Context context;
	View rootView;
	ListView listView;
	/**
	 * Class name of the top activity of the current task, read once in onCreateView.
	 */
	String className;
	/**
	 * Host-type flags set by the list item click handlers just before they choose a container; a
	 * host of any other type leaves them as they were.
	 */
	boolean vehcileScreenActive;
	boolean tripScreenActive,homeScreenActive;
	UrlContainer urlContainer;
	/**
	 * True only when the fragment's arguments say so; then back shows NotificationFragment in the
	 * same activity instead of restarting the host activity.
	 */
	boolean redirection;
	/**
	 * Spinner adapter, built again each time the new-chat dialog opens.
	 */
	CustomAdapter adapter;
	/**
	 * Contact chosen in the new-chat spinner; reset to empty each time the dialog opens and left
	 * empty until the spinner reports a selection. add_msg_call sends the id and copies the name
	 * and image into the new row.
	 */
	String added_person_name="";
	String added_person_id="";
	String added_person_role="";
	String added_person_image="";
	/**
	 * Contact rows for the spinner, rebuilt from each contact_call reply in list order, so spinner
	 * position i is index i here.
	 */
	ArrayList<SpinnerModel> CustomListViewValuesArr = new ArrayList<SpinnerModel>();
	TextView output = null;
	String subject_for_add;
	
	/**
	 * Raw reply bodies, each written by one task's doInBackground and read by the same task's
	 * onPostExecute; a failed request leaves an empty string.
	 */
	String loginResponse = "",teacherResponse="",add_msg_response="",added_person_subject="";
	/**
	 * Rows currently bound to the list; click handlers look up the tapped thread by position here
	 * and add_msg_call inserts new threads at index 0.
	 */
	ArrayList<msg_modelclass> abc = new ArrayList<msg_modelclass>();
	
	/**
	 * Nine parallel lists where index i of each describes the same thread. msg_call only appends
	 * to them and builds one row per message_id entry, so they must be replaced before each load:
	 * a second load of 3 threads without a reset would produce 6 rows.
	 */
	ArrayList<String> message_id = new ArrayList<String>();
	ArrayList<String> message_from_id = new ArrayList<String>();
	ArrayList<String> message_to_id = new ArrayList<String>();
	ArrayList<String> message_subject = new ArrayList<String>();
	ArrayList<String> message_date_time = new ArrayList<String>();
	ArrayList<String> sender_name = new ArrayList<String>();
	ArrayList<String> receiver_name = new ArrayList<String>();
	ArrayList<String> profile_pic_sender = new ArrayList<String>();
	ArrayList<String> profile_pic_reciever = new ArrayList<String>();
	
	/**
	 * Parallel contact lists filled by contact_call; index i of each belongs to the same contact.
	 */
	ArrayList<String> user_id = new ArrayList<String>();
	ArrayList<String> name = new ArrayList<String>();
	ArrayList<String> user_role = new ArrayList<String>();
	ArrayList<String> profile_image = new ArrayList<String>();
	
	/**
	 * List adapter created by the first successful thread load and null before it; add_msg_call
	 * refreshes it or builds it when refreshing throws.
	 */
	msg_adapter msg_adapter_obj;

	
	/**
	 * Inflates the list layout, reads the redirection argument, records the top activity and
	 * starts the first thread load when a network is available.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		rootView = inflater.inflate(R.layout.msg_layout, container, false);
		context = getActivity();
		urlContainer = new UrlContainer();
		redirection = false;
		
		listView=(ListView)rootView.findViewById(R.id.attendanceListView);
		
		// Lets this fragment take part in the host's options menu, so onPrepareOptionsMenu and
		// onOptionsItemSelected below are called.
		setHasOptionsMenu(true);
		
		// Reads the class name of the top activity of the most recent running task through
		// ActivityManager.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		className=cn.getClassName();
		
		
		
		// When the fragment was created without a Bundle getArguments() returns null, the call
		// throws, the exception is caught and redirection stays false.
		try{
			redirection = getArguments().getBoolean("redirection");
			Log.v("redirect_bln", "" + redirection);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {

			// Fresh lists so the load below starts from empty parallel lists.
			message_id = new ArrayList<String>();
			message_from_id = new ArrayList<String>();
			message_to_id = new ArrayList<String>();
			message_subject = new ArrayList<String>();
			message_date_time = new ArrayList<String>();
			sender_name = new ArrayList<String>();
			receiver_name = new ArrayList<String>();
			profile_pic_sender = new ArrayList<String>();
			profile_pic_reciever = new ArrayList<String>();
		
			// With no usable network no request is made; the user gets a toast and the list stays
			// empty.
			if (isConnected(context)) {
				msg_call call = new msg_call();
				call.execute();
			} else {
				Toast.makeText(context, context.getString(R.string.check_network_connection),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		return rootView;
	}
	
	
	/**
	 * Called by the host activity through BackPressCallbacks. For each host type, redirection
	 * chooses between swapping NotificationFragment into that activity's container (content_frame,
	 * content_frame_trip or container_body) and relaunching the activity itself; with any other
	 * host nothing happens.
	 */
	@Override
	public void onBackPressedCallback() {


		if (getActivity() instanceof VehicleSelectionActivity) {
			if (redirection) {
				Fragment fragment = new NotificationFragment();

				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.content_frame, fragment);
				fragmentTransaction.commit();
				
				((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(context.getResources().getString(R.string.notifications_txt));

			} else {
				// CLEAR_TOP together with NEW_TASK and CLEAR_TASK starts the activity as the root
				// of a fresh task, so no earlier screen stays beneath it.
				Intent intent = new Intent(context, VehicleSelectionActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
			
		}else if(getActivity() instanceof TripSelectionActivity){
			
			if (redirection) {
				Fragment fragment = new NotificationFragment();

				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.content_frame_trip, fragment);
				fragmentTransaction.commit();
				
				((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(context.getResources().getString(R.string.notifications_txt));

			} else {
				Intent intent = new Intent(context, TripSelectionActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}

		}else if(getActivity() instanceof HomeScreenActivity){
			
			if (redirection) {
				Fragment fragment = new NotificationFragment();

				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.container_body, fragment);
				fragmentTransaction.commit();
				
				((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(context.getResources().getString(R.string.notifications_txt));

			} else {
				Intent intent = new Intent(context, HomeScreenActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}

		}
		
	
	
	}

	/**
	 * Returns true only when an active network exists and is connected or connecting and the Wi-Fi
	 * or the mobile network is too. Example: an active network of another type with both Wi-Fi and
	 * mobile down gives false.
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = cm.getActiveNetworkInfo();

		if (netinfo != null && netinfo.isConnectedOrConnecting()) {
			// getNetworkInfo can return null for a type the device lacks, hence the null checks
			// below.
			android.net.NetworkInfo wifi = cm
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			android.net.NetworkInfo mobile = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if ((mobile != null && mobile.isConnectedOrConnecting())
					|| (wifi != null && wifi.isConnectedOrConnecting()))
				return true;
			else
				return false;
		} else
			return false;
	}

	
	/**
	 * Shows the fragment settings item, which this fragment handles as a reload, and the new-chat
	 * item, and hides the activity-level settings item.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {

		menu.findItem(R.id.fragment_action_settings).setVisible(true);
		menu.findItem(R.id.activity_action_settings).setVisible(false);
		
		menu.findItem(R.id.action_new_chat).setVisible(true);

		super.onPrepareOptionsMenu(menu);
	}

	/**
	 * New chat loads contacts and opens the compose dialog; the fragment settings item reloads the
	 * threads. Both return true to mark the item as handled, and other items go to the default
	 * handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()){
			
		case R.id.action_new_chat:
			// Contacts are requested only with a network; otherwise a toast is shown and no dialog
			// opens.
			if (isConnected(context)) {
				try {
					contact_call contact_call_Obj = new contact_call();
					contact_call_Obj.execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(context,
						context.getString(R.string.check_network_connection),
						Toast.LENGTH_SHORT).show();
			}
			return true;

		case R.id.fragment_action_settings:
			
			try {

				// Reload the message threads
				if (isConnected(context)) {
					// Same reset as in onCreateView; without it the reload would append to the
					// threads already held.
					message_id = new ArrayList<String>();
					message_from_id = new ArrayList<String>();
					message_to_id = new ArrayList<String>();
					message_subject = new ArrayList<String>();
					message_date_time = new ArrayList<String>();
					sender_name = new ArrayList<String>();
					receiver_name = new ArrayList<String>();
					profile_pic_sender = new ArrayList<String>();
					profile_pic_reciever = new ArrayList<String>();
				
					msg_call call = new msg_call();
					call.execute();
				} else {
					Toast.makeText(context, context.getString(R.string.check_network_connection),
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
		}
	// Loads the message threads of the current user
	public class msg_call extends AsyncTask<String, String, String> {
		/**
		 * Holds the parsed reply. doInBackground parses it once so that a non-JSON body throws
		 * there and the task returns null.
		 */
		JSONObject jsonObject = new JSONObject();

		/**
		 * Runs on the UI thread after the request. A null result shows the network toast, and
		 * since loginResponse is then empty the parsing is skipped. The keys result, message and
		 * list must all be present, even when result is false; any missing key or bad JSON goes to
		 * the catch, which shows the no-messages toast instead of the server's message.
		 */
		@Override
		protected void onPostExecute(String result) {
			FileStorage.stopProgressDialog();
			if (result == null) {
				Toast.makeText(context, context.getString(R.string.check_network_connection), Toast.LENGTH_SHORT).show();
			}
			try {
				if (loginResponse.trim().length() > 0) {
					Log.e("responseafafasf", "" + loginResponse);
					jsonObject = new JSONObject(loginResponse);
					boolean result_boolean = jsonObject.getBoolean("result");
					String msg = jsonObject.getString("message");
					JSONArray jsonArray = jsonObject.getJSONArray("list");

					// Each element is appended to all nine lists in the same order, which keeps
					// index i aligned; one missing key throws and ends the whole parse.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = new JSONObject();
						jsonObject1 = jsonArray.getJSONObject(i);

						message_id.add(jsonObject1.getString("message_id"));
						message_from_id.add(jsonObject1.getString("message_from_id"));
						message_to_id.add(jsonObject1.getString("message_to_id"));
						message_subject.add(jsonObject1.getString("message_subject"));
						message_date_time.add(jsonObject1.getString("message_date_time"));
						sender_name.add(jsonObject1.getString("sender_name"));
						receiver_name.add(jsonObject1.getString("receiver_name"));
						profile_pic_reciever.add(jsonObject1.getString("receiver_profile_pic"));
						profile_pic_sender.add(jsonObject1.getString("sender_profile_pic"));

					}
					// The constructor takes the receiver picture before the sender picture;
					// add_msg_call builds its rows in the same order.
					final ArrayList<msg_modelclass> rows = new ArrayList<msg_modelclass>();

					for (int i = 0; i < message_id.size(); i++) {
						final msg_modelclass listRowItem = new msg_modelclass(message_id.get(i), message_from_id.get(i), message_to_id.get(i),
								message_subject.get(i), message_date_time.get(i), sender_name.get(i), receiver_name.get(i), profile_pic_reciever.get(i), profile_pic_sender
								.get(i));
						rows.add(listRowItem);
					}

					Log.v("list_onitemclick", 	"" + result_boolean);

					// Only a true result replaces the list contents; a false one shows the
					// server's message and keeps the earlier adapter.
					if (result_boolean) {

						abc = rows;
						msg_adapter_obj = new msg_adapter(context, R.layout.msg_list_element, abc);
						listView.setAdapter(msg_adapter_obj);
						// Opening a thread passes its id, its subject and the id of the other
						// party to a new ChatFragment.
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,View v, int position, long id) {
									Fragment fragment = new ChatFragment();

									Log.v("list_onitemclick", "" + fragment);

									// use bundle to pass value using fragments
									Bundle args = new Bundle();
									args.putString("message_parent_id", abc.get(position).get_message_id_local());

									args.putString("message_subject", abc.get(position).get_message_subject_local());
									
									SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
									String user_id = new SharedPreference()
											.GetString("user_id", context);

									// The other party is the recipient when the current user sent
									// the thread and the sender otherwise. Example: stored id "7"
									// with from "7" and to "12" gives "12"; from "12" and to "7"
									// also gives "12".
									if (user_id.equals(abc.get(position)
											.get_message_from_id_local())) {
										args.putString("message_to_id",
												abc.get(position)
														.get_message_to_id_local());
									} else {
										args.putString(
												"message_to_id",
												abc.get(position)
														.get_message_from_id_local());
									}

									// Exactly one flag becomes true when the host is one of the
									// three known activities; it picks the container for the chat
									// fragment.
									if (getActivity() instanceof VehicleSelectionActivity) {
										vehcileScreenActive = true;
										tripScreenActive = false;
										homeScreenActive = false;
									} else if (getActivity() instanceof TripSelectionActivity) {
										vehcileScreenActive = false;
										tripScreenActive = true;
										homeScreenActive = false;
									}else if (getActivity() instanceof HomeScreenActivity) {
										vehcileScreenActive = false;
										tripScreenActive = false;
										homeScreenActive = true;
									}

									// The chat fragment goes into the trip container and is added
									// to the back stack, and the host's callbacks field is then
									// pointed at it so the host's back handling reaches the chat.
									if (tripScreenActive&& fragment != null) {

										fragment.setArguments(args);

										// replace current fragment with the chat fragment
										FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
										FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
										fragmentTransaction.add(fragment, "fragment");
										fragmentTransaction.replace(R.id.content_frame_trip, fragment);
										// With the back stack entry, popping the stack brings this
										// list back.
										fragmentTransaction.addToBackStack("fragment");
										fragmentTransaction.commit();
										((TripSelectionActivity) getActivity()).callbacks = (HomeScreenActivity.BackPressCallbacks) fragment;

									}

									// Same steps for the vehicle host, using content_frame and its
									// callbacks field.
									if (vehcileScreenActive && fragment != null) {

										fragment.setArguments(args);

										// replace current fragment with the chat fragment
										FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
										FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
										fragmentTransaction.add(fragment, "fragment");
										fragmentTransaction.replace(R.id.content_frame, fragment);
										fragmentTransaction.addToBackStack("fragment");
										fragmentTransaction.commit();
										((VehicleSelectionActivity) getActivity()).callbacks = (HomeScreenActivity.BackPressCallbacks) fragment;

									}
									
									// Same steps for the home host, using container_body and its
									// mCallbacks field.
									if (homeScreenActive && fragment != null) {

										fragment.setArguments(args);

										// replace current fragment with the chat fragment
										FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
										FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
										fragmentTransaction.add(fragment, "fragment");
										fragmentTransaction.replace(R.id.container_body, fragment);
										fragmentTransaction.addToBackStack("fragment");
										fragmentTransaction.commit();
										((HomeScreenActivity) getActivity()).mCallbacks = (HomeScreenActivity.BackPressCallbacks) fragment;

									}

								}
						});
					} else {
						Toast.makeText(context, msg, Toast.LENGTH_SHORT)
								.show();
					}

				}
			} catch (Exception e) {
				Toast.makeText(context, context.getString(R.string.no_messages),
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

		/**
		 * Opens the shared progress dialog that onPostExecute closes, so each run shows and hides
		 * it once.
		 */
		@Override
		protected void onPreExecute() {
			FileStorage.startProgressDialog(context,context.getResources().getString(R.string.loading_text));
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		/**
		 * Sends the stored customer id, key and user id, read under the keys customerid, apikey
		 * and user_id, and the device language as one JSON object to the thread URL. Only the
		 * connection setup is limited to 8000 ms. Any exception leaves loginResponse empty and
		 * returns null.
		 */
		@Override
		protected String doInBackground(String... arg0) {

			try {
				String URL = urlContainer.msg_thread;

				HttpClient client = new DefaultHttpClient();
				HttpConnectionParams.setConnectionTimeout(client.getParams(),
						8000);

				JSONObject json = new JSONObject();
				HttpPost post = new HttpPost(URL);

				json.put("customer_id", new SharedPreference().GetString(
								"customerid", context));
				json.put("api_key", new SharedPreference().GetString(
								"apikey", context));
				json.put("user_id", new SharedPreference().GetString(
						"user_id", context));
				
				// Two-letter language code of the default locale, for example "en", so the server
				// can answer in that language.
				String language_Trans = Locale.getDefault().getLanguage();
				json.put("language", language_Trans);

				// The same JSON goes both in a header named json and in the UTF-8 body.
				post.setHeader("json", json.toString());

				StringEntity se = new StringEntity(json.toString(), "UTF-8");
				se.setContentType("application/json");
				post.setEntity(se);

				// make request
				HttpResponse response = client.execute(post);
				loginResponse = EntityUtils.toString(response.getEntity());
				Log.e("LOGIN RESPONSE", "=" + loginResponse);
				Log.v("New_msg_response", "" + loginResponse);
				jsonObject = new JSONObject(loginResponse);

			} catch (Exception e) {
				loginResponse = "";
				return null;
			}
			return loginResponse;
		}

	}
	
	/**
	 * Loads the contacts the current user may write to and, on a true result, opens a dialog with
	 * a contact spinner, a subject field and a message field. Its OK button starts add_msg_call,
	 * which reads the contact the spinner stored in the added_person_* fields.
	 */
	public class contact_call extends AsyncTask<String, String, String> {
		JSONObject jsonObject = new JSONObject();

		/**
		 * Unlike msg_call, the reply is parsed before the empty check, so a failed request ends in
		 * the catch with only a stack trace after the network toast. A false result shows the
		 * server's message here and again in the else branch below when the list key is present.
		 */
		@Override
		protected void onPostExecute(String result) {
			FileStorage.stopProgressDialog();
			if (result == null) {
				Toast.makeText(context, context.getString(R.string.check_network_connection), Toast.LENGTH_SHORT).show();
			}
			try {
				jsonObject = new JSONObject(teacherResponse);

				/** Check the response message and result from the response */
				boolean result_boolean_contact_call = jsonObject
						.getBoolean("result");
				String msg = jsonObject.getString("message");
				
				if (!result_boolean_contact_call) {
					Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT)
							.show();
				}
				if (teacherResponse.trim().length() > 0) {

					// Fresh contact lists, so each dialog shows only this reply's contacts.
					user_id = new ArrayList<String>();
					name = new ArrayList<String>();
					user_role = new ArrayList<String>();
					profile_image = new ArrayList<String>();
					Log.e("responseafafasf", "" + teacherResponse);
					JSONArray jsonArray = jsonObject.getJSONArray("list");

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = new JSONObject();
						jsonObject1 = jsonArray.getJSONObject(i);

						user_id.add(jsonObject1.getString("user_id"));
						name.add(jsonObject1.getString("name"));
						user_role.add(jsonObject1.getString("user_role"));
						profile_image.add(jsonObject1
								.getString("profile_image"));

					}

					// Builds one spinner row per contact in reply order, which keeps spinner
					// positions equal to list indexes.
					CustomListViewValuesArr = new ArrayList<SpinnerModel>();

					for (int i = 0; i < user_id.size(); i++) {
						final SpinnerModel sched = new SpinnerModel();

						sched.setName(name.get(i));
						sched.setImage(profile_image.get(i));
						sched.setrole(user_role.get(i));
						sched.setId(user_id.get(i));
						/** Taking each user (spinner model) object , 
						and adding it to array list **/

						CustomListViewValuesArr.add(sched);
					}

					// The dialog is built only for a true result.
					if (result_boolean_contact_call) {
						/**
						 * Take spinner holder empty name and id initially
						 */
						added_person_name ="";
						added_person_id ="";
						added_person_role ="";
						added_person_image ="";
						added_person_subject ="";
						
						// Untitled dialog with a transparent window background that ignores
						// touches outside it; its buttons dismiss it.
						final Dialog dialog = new Dialog(context);
				        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				        dialog.setContentView(dialog.getLayoutInflater().inflate(R.layout.add_chat_layout, null));
				        dialog.setCanceledOnTouchOutside(false);
				        LinearLayout topbarLay = (LinearLayout) dialog.findViewById(R.id.topbarLay);
				        final Spinner SpinnerExample = (Spinner) topbarLay.findViewById(R.id.spinner);
				        final EditText sub_edit_tv = (EditText) topbarLay.findViewById(R.id.sub_tv);
				        final EditText msg_edit_tv = (EditText) topbarLay.findViewById(R.id.msg_content_tv);
						
						adapter = new CustomAdapter(getActivity(), R.layout.spinner_rows, CustomListViewValuesArr);

						SpinnerExample.setAdapter(adapter);

						// Each selection copies the chosen contact's name, id, role and image into
						// the fields add_msg_call reads later.
						SpinnerExample.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							
							@Override
							public void onItemSelected(AdapterView<?> parentView, View v, int position,long id) {
								added_person_name = CustomListViewValuesArr.get(position).getName();
								added_person_id = CustomListViewValuesArr.get(position).getId();
								Log.v("added_person_id",""+added_person_id);
								added_person_role = CustomListViewValuesArr.get(position).getrole();
								added_person_image = CustomListViewValuesArr.get(position).getImage();
							}

							@Override
							public void onNothingSelected(AdapterView<?> parentView) {
							}

						});

						Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_Button);
						cancel_btn.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								dialog.dismiss();
							}
						});
						Button ok_btn = (Button) dialog.findViewById(R.id.ok_Button);
						// Checks the trimmed subject first, then the trimmed message, and marks
						// only the first empty field. Example: subject "  " gets an error and the
						// message is not checked. Only when both have text and a network is
						// available is the dialog closed and the trimmed texts sent.
						ok_btn.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								if(sub_edit_tv.getText().toString().trim().length()>0){
									sub_edit_tv.setError(null);
									if(msg_edit_tv.getText().toString().trim().length()>0){
										if (isConnected(context)) {
											try {
												dialog.dismiss();
												add_msg_call add_msg_calL_Obj = new add_msg_call(sub_edit_tv.getText().toString().trim(),msg_edit_tv.getText().toString().trim());
												add_msg_calL_Obj.execute();
											} catch (Exception e) {
												e.printStackTrace();
											}
										} else {
											Toast.makeText(	context, context.getString(R.string.check_network_connection), Toast.LENGTH_SHORT).show();
										}
									}else{
										msg_edit_tv.setError(context.getString(R.string.enter_valid_msg));
									}
								}else{
									sub_edit_tv.setError(context.getString(R.string.enter_valid_subject));
								}
							}
						});

						dialog.show();

					} else {
						Toast.makeText(context, msg, Toast.LENGTH_SHORT)
								.show();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			FileStorage.startProgressDialog(context,context.getResources().getString(R.string.loading_text));
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		/**
		 * Same request as msg_call's but sent to the contact-list URL; any failure leaves
		 * teacherResponse empty and returns null.
		 */
		@Override
		protected String doInBackground(String... arg0) {

			try {
				String URL = urlContainer.teacher_list;

				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
				String customer_id = pref.getString("customer_id", "0");
				String api_key = pref.getString("api_key", "0");

				HttpClient client = new DefaultHttpClient();
				HttpConnectionParams.setConnectionTimeout(client.getParams(),8000);

				JSONObject json = new JSONObject();
				HttpPost post = new HttpPost(URL);

				Log.v("Teacher_list_URL", "" + URL);

				json.put("customer_id", new SharedPreference().GetString(
								"customerid", context));
				json.put("api_key", new SharedPreference().GetString(
								"apikey", context));
				json.put("user_id", new SharedPreference().GetString(
						"user_id", context));
				
				String language_Trans = Locale.getDefault().getLanguage();
				json.put("language", language_Trans);

				post.setHeader("json", json.toString());

				StringEntity se = new StringEntity(json.toString(), "UTF-8");
				se.setContentType("application/json");
				post.setEntity(se);

				// make request
				HttpResponse response = client.execute(post);
				teacherResponse = EntityUtils.toString(response.getEntity());
				Log.v("Teacher_list_RESPONSE", "=" + teacherResponse);
				jsonObject = new JSONObject(teacherResponse);

			} catch (Exception e) {
				teacherResponse = "";
				return null;
			}

			return teacherResponse;
		}

	}
	
	// Creates a new message thread with the selected contact
	public class add_msg_call extends AsyncTask<String, String, String> {
		/**
		 * Holds the parsed reply; doInBackground parses it to make a non-JSON body fail there.
		 */
		JSONObject jsonObject = new JSONObject();
		/**
		 * Trimmed subject and message text from the dialog, fixed when the task is created.
		 */
		String subject_local;
		String msg_local;

		public add_msg_call(String subject, String msg) {
			this.subject_local=subject;
			this.msg_local=msg;
		}

		/**
		 * Needs the keys result, message and message_id in the reply. On success the new thread is
		 * shown locally at the top of the list instead of being reloaded; on a false result the
		 * server's message is shown.
		 */
		@Override
		protected void onPostExecute(String result) {
			FileStorage.stopProgressDialog();
			if (result == null) {
				Toast.makeText(context, context.getString(R.string.check_network_connection), Toast.LENGTH_SHORT).show();
			}
			try {
				if (add_msg_response.trim().length() > 0) {
					Log.e("responseafafasf", "" + add_msg_response);
					jsonObject = new JSONObject(add_msg_response);
					boolean result_boolean_add_msg = jsonObject.getBoolean("result");
					String msg = jsonObject.getString("message");
					String message_id = jsonObject.getString("message_id");

					if (result_boolean_add_msg) {
						
						SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
						String user_id = new SharedPreference()
								.GetString("user_id", context);
						
						// Formats the current device time as year-month-day hours:minutes:seconds
						// in 24-hour form for the new row's timestamp.
						DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date date = new Date();
						
						// Row in the same argument order msg_call uses: the current user as
						// sender, the chosen contact as receiver with their name and picture, an
						// empty sender name and picture, and the subject prefixed with U+200E, the
						// Unicode left-to-right mark.
						final msg_modelclass listRowItem = new msg_modelclass(message_id, user_id, added_person_id,"\u200E"+subject_local,dateFormat.format(date),"",added_person_name,added_person_image,"");
						// Index 0 puts the newest thread first; click handlers look up abc by
						// position, so they reach the new row too.
						abc.add(0, listRowItem);
						// Notify the list view with data change, when send message to recent used user
						try {
							// Refreshes the bound list. If this throws, for example because no
							// thread load has created the adapter yet, the catch builds the
							// adapter and click listener here.
							msg_adapter_obj.notifyDataSetChanged();							
						} catch (Exception e) {
							e.printStackTrace();
							msg_adapter_obj = new msg_adapter(context, R.layout.msg_list_element, abc);
							listView.setAdapter(msg_adapter_obj);
							
							// This listener swaps in ChatFragment with the same arguments as
							// msg_call's listener, but commits without a back stack entry and does
							// not set the host's callbacks field.
							listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,View v, int position, long id) {
										Fragment fragment = new ChatFragment();

										// use bundle to pass value using fragments
										Bundle args = new Bundle();
										args.putString("message_parent_id", abc.get(position).get_message_id_local());

										args.putString("message_subject", abc.get(position).get_message_subject_local());
										
										SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
										String user_id = new SharedPreference()
												.GetString("user_id", context);

										if (user_id.equals(abc.get(position)
												.get_message_from_id_local())) {
											args.putString("message_to_id",
													abc.get(position)
															.get_message_to_id_local());
										} else {
											args.putString(
													"message_to_id",
													abc.get(position)
															.get_message_from_id_local());
										}

										if (getActivity() instanceof VehicleSelectionActivity) {
											vehcileScreenActive = true;
											tripScreenActive = false;
											homeScreenActive = false;
										} else if (getActivity() instanceof TripSelectionActivity) {
											vehcileScreenActive = false;
											tripScreenActive = true;
											homeScreenActive = false;
										}else if (getActivity() instanceof HomeScreenActivity) {
											vehcileScreenActive = false;
											tripScreenActive = false;
											homeScreenActive = true;
										}

										if (tripScreenActive&& fragment != null) {

											fragment.setArguments(args);

											// replace current fragment with the chat fragment
											FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
											FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
											fragmentTransaction.replace(R.id.content_frame_trip, fragment);
											fragmentTransaction.commit();

										}

										if (vehcileScreenActive && fragment != null) {

											fragment.setArguments(args);

											// replace current fragment with the chat fragment
											FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
											FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
											fragmentTransaction.replace(R.id.content_frame, fragment);
											fragmentTransaction.commit();

										}
										
										if (homeScreenActive && fragment != null) {

											fragment.setArguments(args);

											// replace current fragment with the chat fragment
											FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
											FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
											fragmentTransaction.replace(R.id.container_body, fragment);
											fragmentTransaction.commit();

										}

									}
							});
							
							
						
						}

					} else {
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			FileStorage.startProgressDialog(context,context.getResources().getString(R.string.loading_text));
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		/**
		 * Posts the new thread to its URL: sender from the stored user_id, recipient from
		 * added_person_id, and subject and message URL-encoded as UTF-8 inside the JSON. Example:
		 * "Bus late" is sent as "Bus+late". Any failure leaves add_msg_response empty and returns
		 * null.
		 */
		@Override
		protected String doInBackground(String... arg0) {

			try {
				String URL = urlContainer.add_msg_thread;

				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
				String customer_id = pref.getString("customer_id", "0");
				String api_key = pref.getString("api_key", "0");
				String user_id = pref.getString("user_id", "0");

				HttpClient client = new DefaultHttpClient();
				HttpConnectionParams.setConnectionTimeout(client.getParams(), 8000);
				JSONObject json = new JSONObject();
				HttpPost post = new HttpPost(URL);

				Log.v("add_msg_thread_URL", "" + URL);

				json.put("customer_id", new SharedPreference().GetString("customerid", context));
				json.put("api_key", new SharedPreference().GetString("apikey", context));
				json.put("message_from_id", new SharedPreference().GetString("user_id", context));
				json.put("message_to_id", added_person_id);
				json.put("message_subject",URLEncoder.encode(subject_local, "UTF-8"));
				json.put("message_content",URLEncoder.encode(msg_local, "UTF-8"));
				
				// Device language code, sent as in the other two requests.
				String language_Trans = Locale.getDefault().getLanguage();
				json.put("language", language_Trans);


				// The JSON goes in both a header named json and the body, as in the other
				// requests.
				post.setHeader("json", json.toString());

				StringEntity se = new StringEntity(json.toString(), "UTF-8");
				se.setContentType("application/json");
				post.setEntity(se);

				// make request
				HttpResponse response = client.execute(post);
				add_msg_response = EntityUtils.toString(response.getEntity());
				Log.e("add_msg_RESPONSE", "=" + add_msg_response);
				jsonObject = new JSONObject(add_msg_response);

			} catch (Exception e) {
				add_msg_response = "";
				return null;
			}

			return add_msg_response;
		}

	}
	

}
