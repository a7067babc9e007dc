/*
 * Binds one list row per student and lets the driver either create a new pickup point for that
 * student or move the student's existing pickup point to the current next-pickup coordinates.
 * getView fills each row and attaches the click handlers. Those handlers only act once the
 * trip-started flag in the attendance preferences is true. They store the row's admission number,
 * vehicle id or pickup point id in adapter fields, then launch buildPickUp or updatePickUpPoint.
 * Each task reads those fields, posts a JSON request with the customer id and API key from
 * SharedPreference, and shows the server's "message" as a toast.
 */
package com.torvobex.attendant.adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.attendant.R;
import com.torvobex.attendant.constants.StringConstants;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.lazzyloading.ImageLoader;
import com.torvobex.attendant.modelclasses.DeviceDetails;
import com.torvobex.attendant.modelclasses.MethodsForSignalling;
import com.torvobex.attendant.modelclasses.New_Storage_Student;
import com.torvobex.attendant.services.Get_Location;
import com.torvobex.attendant.storage.FileStorage;
import com.torvobex.attendant.storage.SharedPreference;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * custom adapter class to list students for building and updating pickup points
 * 
 * 
 */
public class CustomBuildUpdateAdapter extends ArrayAdapter<New_Storage_Student> {

	/**
	 * Obtained again from the context on every getView call, so it is always set before rows are
	 * inflated.
	 */
	LayoutInflater inflater;
	/**
	 * Same list instance that the constructor passes to ArrayAdapter, so getItem(position) reads
	 * from it.
	 */
	ArrayList<New_Storage_Student> mAddStudentDetailsList = new ArrayList<New_Storage_Student>();

	Context mContext;
	Context context;
	FragmentActivity activity;
	/**
	 * Overwritten by each task's onPreExecute from StringConstants.LAT_NEXT_PICKUP /
	 * LNG_NEXT_PICKUP and then read in doInBackground, so both tasks send the next-pickup position
	 * as it was when the task started.
	 */
	double latitude;
	double longitude;
	Viewholder viewholder;
	/**
	 * pickUpPoint, pickupCode and pickUpPriority are filled by the build dialog's OK handler just
	 * before buildPickUp runs, and that task reads them in doInBackground.
	 */
	String pickUpPoint = "";
	String pickupCode = "";
	String amount = "";
	String pickUpPriority = "";
	/**
	 * Set by the update click handler from the row's student and read by updatePickUpPoint; the
	 * value is shared across rows, so the most recent click decides which point is sent.
	 */
	int pickup_point_id;
	String strTripstatus;
	/**
	 * Set from the clicked icon's tag (the row's admission number) and sent as "admission_num" by
	 * buildPickUp.
	 */
	String AdmissionNo;
	/**
	 * Pickup point ids already assigned to students; if the clicked row's point is in it, the user
	 * is warned that other students will be affected before the update runs.
	 */
	ArrayList<Integer> pickUpPointIdList = new ArrayList<Integer>();

	// ****************************************new mif
	// code**********************************//
	Get_Location get_location;
	BroadcastReceiver gnx_Mif_Broadcast_Receiver;
	StringBuilder GNX_MIF_StringBuilder;
	DeviceDetails obj_DeviceDetails;
	ArrayList mifareDataHistoryList;
	String current_Date_GNX_MIF, current_Time_GNX_MIF,
			logged_Date_GNX_MIF, gps_Data_Valid_GNX_MIF, packet_Type_GNX_MIF,
			GNX_MIF_Live, logged_Time_GNX_MIF;
	String mifareResponse = null;
	String imei_GNX_MIF,
			packet_Length_GNX_MIF,
			latitude_GNX_MIF, longitude_GNX_MIF, block_1_Route_ID_GNX_MIF,
			block_2_Student_ID_GNX_MIF, crc_GNX_MIF, GNX_MIF_History, output,
			admission_Number, mifare_Card_ID_GNX_LOC;
	String start_GNX_MIF = "$GNX_MIF",
			card_Valid_Invalid_GNX_MIF = "1", end_GNX_MIF = "*",
			flag_Position;
	String type_History = "1", type_Current = "0";
	MethodsForSignalling methods_Signalling;
	ArrayList<String> Route_id_List;
	ArrayList<String> admission_Number_List;
	ArrayList<String> mifare_Card_Id_List;
	ArrayList<String> student_Name_List;
	boolean viewok = false;
	UrlContainer urlContainer;
	ArrayList<String> itemsArrayList;

	boolean drop_started;
	/**
	 * Read once in the constructor; getView reads the same preference again into a local of the
	 * same name, and the click handlers use that fresher local.
	 */
	final boolean is_Trip_Started;
	/**
	 * Parsed from the row's vehicle id when the build icon is clicked and sent as "vehicle" by
	 * buildPickUp.
	 */
	int vehicleId;
	ImageLoader imageLoader;

	/**
	 * 
	 * @param context
	 *            :Context
	 * @param activity_addstudent_details
	 *            : layout of adapter
	 * @param mAddStudentDetailsList
	 *            : studentlist
	 * @param activity
	 *            : FragmentActivity object
	 * @param pickUpPointIdList
	 *            : ids of pickup points already in use
	 */
	public CustomBuildUpdateAdapter(Context context,
			int activity_addstudent_details,
			ArrayList<New_Storage_Student> mAddStudentDetailsList,
			FragmentActivity activity, ArrayList<Integer> pickUpPointIdList) {
		// ArrayAdapter stores the list given here, so getCount and getItem follow changes made to
		// mAddStudentDetailsList.
		super(context, activity_addstudent_details, mAddStudentDetailsList);
		this.mContext = context;
		this.context = context;
		this.mAddStudentDetailsList = mAddStudentDetailsList;
		this.activity = activity;
		this.pickUpPointIdList = pickUpPointIdList;
		this.latitude = latitude;
		this.longitude = longitude;
		SharedPreferences Pickup_Send_Status = mContext
				.getSharedPreferences("STUDENT_ATTENDANCE_PREF",
						Context.MODE_PRIVATE);
		// Missing key defaults to false, so before any trip has been started both action icons
		// only show the start-trip toast.
		is_Trip_Started = Pickup_Send_Status.getBoolean("Trip_Started?", false);
        imageLoader = new ImageLoader(context);
        urlContainer=new UrlContainer();

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder is kept in a field but rebuilt or recovered from the row's tag on every call;
		// the listeners below capture mStudentList and locals, not this field.
		viewholder = null;
		final New_Storage_Student mStudentList = this.getItem(position);
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A recycled row already carries its Viewholder as a tag, so the view lookups are done
		// only for newly inflated rows.
		if (convertView == null) {
			try {
				convertView = inflater.inflate(
						R.layout.custom_layout_for_build_pickup, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			viewholder = new Viewholder();
			viewholder.student_Image = (ImageView) convertView
					.findViewById(R.id.imageView_student_build);
			viewholder.studentName_TextView = (TextView) convertView
					.findViewById(R.id.textView_student_build_name);
			viewholder.studentClass_TextView = (TextView) convertView
					.findViewById(R.id.textView_student_class);
			viewholder.parentNumber_TextView = (TextView) convertView
					.findViewById(R.id.textView_build_parent_no);
			viewholder.studentAddress_TextView = (TextView) convertView
					.findViewById(R.id.textView_address_build);
			viewholder.markPresent = (ImageView) convertView
					.findViewById(R.id.imageView_relocate);
			viewholder.markAbsent = (ImageView) convertView
					.findViewById(R.id.imageView_update);

			convertView.setTag(viewholder);

		} else {
			viewholder = (Viewholder) convertView.getTag();
		}
        // The image URL is the domain from UrlContainer followed by the student's photo path.
        imageLoader.DisplayImage(urlContainer.DomainURL+mStudentList.get_Photo(), viewholder.student_Image);
        // Both icons carry the admission number; only the build handler reads it back, through
        // v.getTag().
        viewholder.markPresent.setTag(mStudentList.get_Admission_Number());
		viewholder.markAbsent.setTag(mStudentList.get_Admission_Number());
		viewholder.studentName_TextView.setText(mStudentList.getname());
		viewholder.studentClass_TextView.setText(mStudentList.get_Class());
		viewholder.parentNumber_TextView.setText(mStudentList.get_Phone());
		viewholder.parentNumber_TextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null or empty number shows a toast; otherwise the call starts only when
				// FileStorage.checkPhoneCallPermission returns true, and does nothing when it
				// returns false.
				if (mStudentList.get_Phone() != null && !mStudentList.get_Phone().isEmpty()) {
					if(FileStorage.checkPhoneCallPermission(context)){
						Intent call_Intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mStudentList.get_Phone()));
						mContext.startActivity(call_Intent);
					}
				}else{
					Toast.makeText(context,"Phone number not available",Toast.LENGTH_SHORT).show();
				}
			}
		});
		viewholder.studentAddress_TextView.setText(mStudentList.get_Address());
        SharedPreferences Trip_Send_Status = mContext
                .getSharedPreferences("STUDENT_ATTENDANCE_PREF",
                        Context.MODE_PRIVATE);
        // Re-read on each getView, so rows drawn after a trip starts see the new value without
        // rebuilding the adapter.
        boolean is_Trip_Started = Trip_Send_Status.getBoolean("Trip_Started?",
                false);
        Log.e("^^^^^", "is_Trip_Started" + is_Trip_Started);

        SharedPreferences Drop_Send_Status = mContext
                .getSharedPreferences("STUDENT_ATTENDANCE__DROP_PREF",
                        Context.MODE_PRIVATE);
		// Comes from a separate preference file, STUDENT_ATTENDANCE__DROP_PREF, not the pickup
		// one.
		boolean  is_Drop_Started = Drop_Send_Status.getBoolean("Drop_Started?", false);
        if (is_Trip_Started) {
            viewholder.markPresent.setEnabled(true);
            viewholder.markAbsent.setEnabled(true);
            if (is_Drop_Started) {
                viewholder.markPresent.setEnabled(true);
                viewholder.markAbsent.setEnabled(true);
            }
        }

		// opens the dialog to build a new pickup point for this student
		viewholder.markPresent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Captures the local read in this getView call, so a row keeps the flag value from
				// when it was last bound.
				if (is_Trip_Started) {
					Log.v("Clicked_markPresent", "" + mStudentList.getvehicleId());
					AdmissionNo = v.getTag().toString();
					// Integer.parseInt throws NumberFormatException on a non-numeric or null
					// vehicle id, and this handler has no try around it.
					vehicleId = Integer.parseInt(mStudentList.getvehicleId());
					Log.v(")))",""+vehicleId);
					LayoutInflater li = LayoutInflater.from(mContext);
					View promptView = li.inflate(
							R.layout.dialog_build_pickup, null);
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							mContext);

					alertDialogBuilder.setView(promptView);

					final EditText editTextpickUppoint = (EditText) promptView
							.findViewById(R.id.edittext_pickup_point);

					final EditText editTextpickUpCode = (EditText) promptView
							.findViewById(R.id.edittext_pickup_code);
					final EditText editTextpriority = (EditText) promptView
							.findViewById(R.id.edittext_pickup_priority);

					alertDialogBuilder
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											try {
												pickUpPoint = editTextpickUppoint
														.getText().toString()
														.trim();
												pickupCode = editTextpickUpCode
														.getText().toString()
														.trim();
												pickUpPriority = editTextpriority
														.getText().toString()
														.trim();
												// Each text watcher below enables OK from its own
												// field alone, so OK can be pressed with another
												// field empty; this check requires all three trimmed
												// values to be non-empty before the task starts.
												if (!pickUpPoint.matches("")&& !pickupCode.matches("")&& !pickUpPriority.matches("")) {
													new buildPickUp().execute();
												} else {
													Toast.makeText(mContext,
															mContext.getResources().getString(R.string.enter_all_fields),
															Toast.LENGTH_SHORT)
															.show();
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});

					alertDialogBuilder.create();
					final AlertDialog dialog = alertDialogBuilder.create();
					// getButton returns the positive button only after show(), which is why the
					// button is fetched and disabled after this call.
					dialog.show();
					Button okButton = dialog
							.getButton(DialogInterface.BUTTON_POSITIVE);
					// OK starts disabled and is enabled by the watchers below once text is typed.
					okButton.setEnabled(false);

					editTextpickUppoint
							.addTextChangedListener(new TextWatcher() {

								@Override
								public void onTextChanged(CharSequence s,
										int start, int before, int count) {
								}

								@Override
								public void beforeTextChanged(CharSequence s,
										int start, int count, int after) {
								}

								@Override
								public void afterTextChanged(Editable s) {
									// Enables or disables OK according to this field only; the
									// last field edited decides the button state.
									if (TextUtils.isEmpty(s)) {
										dialog.getButton(
												DialogInterface.BUTTON_POSITIVE)
												.setEnabled(false);
									} else {
										dialog.getButton(
												DialogInterface.BUTTON_POSITIVE)
												.setEnabled(true);
									}
								}
							});
					editTextpickUpCode.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
							if (TextUtils.isEmpty(s)) {
								dialog.getButton(
										DialogInterface.BUTTON_POSITIVE)
										.setEnabled(false);
							} else {
								dialog.getButton(
										DialogInterface.BUTTON_POSITIVE)
										.setEnabled(true);
							}
						}
					});
					editTextpriority.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
							if (TextUtils.isEmpty(s)) {
								dialog.getButton(
										DialogInterface.BUTTON_POSITIVE)
										.setEnabled(false);
							} else {
								dialog.getButton(
										DialogInterface.BUTTON_POSITIVE)
										.setEnabled(true);
							}
						}
					});
				}else {
					Toast.makeText(mContext,mContext.getResources().getString(R.string.start_trip), Toast.LENGTH_SHORT).show();
				}
			}
		});
		viewholder.markAbsent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.v("Clicked_markAbsent", "" + pickup_point_id);
				if (is_Trip_Started) {
					// The pickup point id is parsed here, so a non-numeric value throws before any
					// dialog or task starts.
					pickup_point_id = Integer.parseInt(mStudentList
							.getpickUpPointId());
					// contains takes the autoboxed Integer and compares by value with the stored
					// ids.
					if (pickUpPointIdList.contains(pickup_point_id)) {
						new AlertDialog.Builder(mContext)
								.setTitle("Alert!")
								.setMessage("This pick point is already assigned with other students!. Changes will affect those students pickup point also.  Do you want to continue?")
								.setPositiveButton(android.R.string.yes,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												new updatePickUpPoint()
														.execute();
											}
										})
								.setNegativeButton(android.R.string.no,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										})
								.setIcon(android.R.drawable.ic_dialog_alert)
								.show();
					} else {
						// A point no other student uses is updated at once, with no confirmation.
						new updatePickUpPoint().execute();
					}
				}else {
					Toast.makeText(mContext,mContext.getResources().getString(R.string.start_trip),Toast.LENGTH_SHORT).show();
				}
			}

		});
		
		return convertView;
	}
	// ---find distance-----//

	public float getDistance(final double lat1, final double lon1,
			final double lat2, final double lon2) {
		// ---get distance----//
		String result_in_kms = "";
		// Asks the directions service for the route between the two points as XML and returns the
		// last "text" value as a float in metres. Any request, parse or number failure returns 0.
		// A value ending in " m" or " km" parses: "850 m" gives 850.0 and "1.2 km" gives 1200.
		String url = "http://maps.google.com/maps/api/directions/xml?origin="
				+ lat1 + "," + lon1 + "&destination=" + lat2 + "," + lon2
				+ "&sensor=false&units=metric";
		// Only one tag is looked up, so args below always holds exactly one entry.
		final String tag[] = { "text" };

		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpContext localContext = new BasicHttpContext();
			HttpPost httpPost = new HttpPost(url);

			final HttpResponse response = httpClient.execute(httpPost,
					localContext);
			final InputStream in = response.getEntity().getContent();
			final DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// Entity references in the response are not expanded while the XML is parsed.
			factory.setExpandEntityReferences(false);
			final DocumentBuilder builder = factory.newDocumentBuilder();
			final Document doc;
			try {
				// The stream is closed in finally even when parsing throws; a parse failure then
				// falls to the outer catch and leaves result_in_kms empty.
				doc = builder.parse(in);
			} finally {
				in.close();
			}
			if (doc != null) {
				final ArrayList args = new ArrayList<View>();
				for (final String s : tag) {
					final NodeList nl = doc.getElementsByTagName(s);
					if (nl.getLength() > 0) {
						// The last "text" element is used, so with several distance elements the
						// final one is taken.
						final Node node = nl.item(nl.getLength() - 1);
						args.add(node.getTextContent());
					} else {
						// With no "text" elements the placeholder " - " is stored; it does not
						// parse as a float, so the method returns 0.
						args.add(" - ");
					}
				}
				final String text = String.valueOf(args.get(0));
				if (text.endsWith(" km")) {
					result_in_kms = String.valueOf(Float.valueOf(text.replace(" km", "")) * 1000);
				} else {
					result_in_kms = text.replace(" m", "");
				}

			}
		} catch (Exception e) {

			e.printStackTrace();

		} finally {
			// The client is shut down on both the success and the failure path, after the response
			// has been read.
			httpClient.getConnectionManager().shutdown();
		}
		Float distance;
		try {
			// An empty string (any earlier failure) or a non-numeric text throws here and is
			// turned into 0.
			distance = Float.valueOf(result_in_kms);
		} catch (Exception e) {
			distance = Float.valueOf(0);
			e.printStackTrace();
		}
		return distance;
	}
	// ---updatePickup---//

	public class updatePickUpPoint extends AsyncTask<String, String, String> {
		ProgressDialog p = null;
		/**
		 * response_result starts as an empty JSONObject, so after any request failure it has no
		 * "message" key and onPostExecute shows the fallback string.
		 */
		JSONObject inputJson = new JSONObject();
		JSONObject response_result = new JSONObject();
		UrlContainer url_Container = new UrlContainer();
		String apiKey, customerId;

		@Override
		protected void onPreExecute() {
			p = new ProgressDialog(mContext);
			p.setMessage("Loading...please wait");
			p.setCanceledOnTouchOutside(false);
			p.show();
			// Runs on the UI thread before doInBackground, so the outer fields hold these
			// coordinates when the request body is built.
			latitude = Double.valueOf(StringConstants.LAT_NEXT_PICKUP);
			longitude = Double.valueOf(StringConstants.LNG_NEXT_PICKUP);
			// Customer id and API key are read here on the UI thread and later sent in every
			// request body.
			customerId = new SharedPreference().GetString("customerid", mContext);
			apiKey = new SharedPreference().GetString("apikey", mContext);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			Log.v("updatePickUpPoint", "");

			HttpClient httpClient = new DefaultHttpClient();
			try {
				// Only the connection timeout is set, at 10 seconds; reading the response has no
				// timeout set here.
				HttpConnectionParams.setConnectionTimeout(
						httpClient.getParams(), 10000);
				HttpPost httpPost = new HttpPost(
						url_Container.updatePickup);
				Log.v("updatePickUpPoint", "" + url_Container.updatePickup);
				inputJson.put("customer_id", customerId);
				inputJson.put("api_key", apiKey);

				inputJson.put("pickup_point_id", pickup_point_id);
				inputJson.put("latitude", latitude);
				inputJson.put("longitude", longitude);
				httpPost.setEntity(new StringEntity(inputJson.toString()));
				Log.d("json input", "in" + inputJson.toString());

				HttpResponse httpResponse = httpClient.execute(httpPost);
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				// A non-200 status is thrown and caught below, so response_result stays empty and
				// no message is parsed.
				if (statusCode != 200) {
					throw new Exception("Internet error " + statusCode);
				}

				String responseString = EntityUtils.toString(
						httpResponse.getEntity());
				JSONObject jsonOuter = new JSONObject(responseString);
				response_result = jsonOuter;
				Log.e("trip_details_response", response_result.toString());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
			// The result is always null; onPostExecute uses the response_result field instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			p.dismiss();
			String message = null;
			try {
				// getString throws JSONException when "message" is absent, which covers network
				// errors and non-200 replies; the fallback toast is shown then and message stays
				// null.
				message = response_result.getString("message");

				Log.v("mesgInBuild", "" + message);
			} catch (Exception e) {
				Toast.makeText(mContext,mContext.getResources().getString(R.string.pickup_point_change_message), Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			// Prevents a second toast when the fallback has already been shown.
			if (message != null) {
				Toast.makeText(mContext, "" + message, Toast.LENGTH_LONG)
						.show();

			}

		}

	}
	//build pickup//

	public class buildPickUp extends AsyncTask<String, String, String> {
		ProgressDialog p = null;
		JSONObject inputJson = new JSONObject();
		JSONObject response_result = new JSONObject();
		UrlContainer url_Container = new UrlContainer();
		/**
		 * schoolLat and schoolLong come from trip_list__for_map_pref and default to 0.0 when
		 * absent; distanceBetween is the road distance in metres from getDistance.
		 */
		double distanceBetween, schoolLat, schoolLong;
		String apiKey, customerId;
		String route_id="",vehicleNo="";
		@Override
		protected void onPreExecute() {
			p = new ProgressDialog(mContext);
			p.setMessage("Loading...please wait");
			p.setCanceledOnTouchOutside(false);
			p.show();
			latitude = Double.valueOf(StringConstants.LAT_NEXT_PICKUP);
			longitude = Double.valueOf(StringConstants.LNG_NEXT_PICKUP);
			SharedPreferences Current_route_preferences = mContext
					.getSharedPreferences("Current_route_preferences",
							Context.MODE_PRIVATE);
			 route_id = Current_route_preferences.getString(
					"current_route", "");
			SharedPreferences trip_list__for_map_pref = mContext.getSharedPreferences("trip_list__for_map_pref", Context.MODE_PRIVATE);
			vehicleNo=trip_list__for_map_pref.getString("vehicle_number", "");
			 // Double.valueOf on the stored string runs on the UI thread; a stored value that is
			 // not a number would throw here.
			 schoolLat = Double.valueOf(trip_list__for_map_pref.getString(
					"latitude", "0.0"));
			 schoolLong = Double.valueOf(trip_list__for_map_pref
					.getString("longitude", "0.0"));
			customerId = new SharedPreference().GetString("customerid", mContext);
			apiKey = new SharedPreference().GetString("apikey", mContext);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				// getDistance makes a network call, so it runs here off the UI thread; it already
				// returns 0 on its own failures, and this catch also sets 0 for anything that
				// escapes it.
				distanceBetween = getDistance(schoolLat, schoolLong, latitude,
						longitude);
			} catch (Exception e) {
				e.printStackTrace();
				distanceBetween = 0.0;
			}
			Log.d("distance", "" + distanceBetween);

			HttpClient httpClient = new DefaultHttpClient();
			try {
				HttpConnectionParams.setConnectionTimeout(
						httpClient.getParams(), 10000);

				HttpPost httpPost = new HttpPost(
						url_Container.buildPickup);
				inputJson.put("customer_id", customerId);
				inputJson.put("api_key", apiKey);
				// The trip id is read from SharedPreference under "selectedtripid" at send time,
				// not in onPreExecute.
				inputJson.put("trip",new SharedPreference().GetInt(
						"selectedtripid", mContext));

				inputJson.put("pickup_point", pickUpPoint);
				inputJson.put("pickup_code", pickupCode);
				// Sent in metres, e.g. a reply of "1.2 km" from getDistance gives 1200.0 here.
				inputJson.put("distance_from_source", distanceBetween);

				inputJson.put("pickup_priority", pickUpPriority);
				inputJson.put("latitude", latitude);
				inputJson.put("longitude", longitude);
				inputJson.put("vehicle", vehicleId);
				inputJson.put("admission_num", AdmissionNo);

				// The body is encoded as UTF-8, so non-ASCII pickup names and codes are sent
				// unchanged.
				httpPost.setEntity(new StringEntity(inputJson.toString(), "UTF-8"));
                Log.v("buildPickup_url", url_Container.buildPickup);
				Log.v("json input", "in" + inputJson.toString());

				HttpResponse httpResponse = httpClient.execute(httpPost);
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				// A non-200 status is thrown and caught below, leaving response_result empty so
				// the fallback toast appears.
				if (statusCode != 200) {
					throw new Exception("Internet error " + statusCode);
				}

				String responseString = EntityUtils.toString(
						httpResponse.getEntity());
				JSONObject jsonOuter = new JSONObject(responseString);
				response_result = jsonOuter;
				Log.v("build_details_response", response_result.toString());
			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				httpClient.getConnectionManager().shutdown();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			p.dismiss();
			String message = null;
			try {
				// Missing "message" (any failed request) throws JSONException, and the catch shows
				// the fallback string instead.
				message = response_result.getString("message");

			} catch (Exception e) {
				Toast.makeText(mContext,mContext.getResources().getString(R.string.pickup_point_change_message), Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			if (message != null) {
				Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT)
						.show();

			}

		}

	}
	
	/**
	 * Viewholder class to hold view of list
	 * 
	 * 
	 */
	public class Viewholder {
		ImageView student_Image;
		TextView studentName_TextView;
		TextView studentClass_TextView;
		TextView parentNumber_TextView;
		TextView studentAddress_TextView;
		ImageView markPresent;
		ImageView markAbsent;
		Button markall;
		ImageView led;
		LinearLayout mlayout;
	}
}
