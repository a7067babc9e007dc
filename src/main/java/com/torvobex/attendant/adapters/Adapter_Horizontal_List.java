/*
 * Shows each student of the selected trip as a row with photo, name, pickup point, guardian phone
 * and present and absent buttons, and turns a present tap into a board or unboard record. A tap
 * reads the trip status and the shared drop_start preference set to choose one of four cases. It
 * then measures the current position against the school or the student's pickup point, and outside
 * the radius it shows a warning dialog that can be overridden. Each accepted tap rewrites the
 * student's rows in the local database, sends broadcasts so other lists refresh, then builds and
 * stores a signal packet. The constructor loads the trip's student response first, so the card and
 * route lookup lists used by that packet are filled before any tap.
 */
package com.torvobex.attendant.adapters;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.R;
import com.torvobex.attendant.constants.JsonConstants;
import com.torvobex.attendant.constants.Text_To_Speech;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.fragments.GuardianListFragment;
import com.torvobex.attendant.lazzyloading.ImageLoader;
import com.torvobex.attendant.modelclasses.AddGaurdianDetails;
import com.torvobex.attendant.modelclasses.DeviceDetails;
import com.torvobex.attendant.modelclasses.MethodsForSignalling;
import com.torvobex.attendant.modelclasses.New_Storage_Student_Horizontal;
import com.torvobex.attendant.services.Get_Location;
import com.torvobex.attendant.services.Utils;
import com.torvobex.attendant.storage.FileStorage;
import com.torvobex.attendant.storage.SharedPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Items are New_Storage_Student_Horizontal values. The list passed to the constructor is handed to
 * ArrayAdapter and also kept in student_List_Array, so both refer to the same list object.
 */
public class Adapter_Horizontal_List extends ArrayAdapter<New_Storage_Student_Horizontal> {

	/**
	 * Cast to Activity in the constructor and in getView, so the adapter has to be built with an
	 * Activity context.
	 */
	Context context;
	ImageLoader imageLoader;
	/**
	 * The list this adapter fills; the click handlers call invalidate and invalidateViews on it so
	 * rows redraw after a tap changes stored state.
	 */
	ListView studentGrid;
	/**
	 * strTripstatus is read at construction and read again from preferences before each decision,
	 * so a status stored by other code is seen by the next tap. trip_Type decides in
	 * set_Student_Arraylists whether route ids are collected.
	 */
	String strTripstatus, trip_Type;
	Fragment fragment;
	/**
	 * Refreshed from the Activity on every getView call; the photo click uses it to swap in
	 * GuardianListFragment.
	 */
	FragmentManager fragmentManager;

	ArrayList<New_Storage_Student_Horizontal> student_List_Array;

	/**
	 * Filled by FetchParentDetails with one slot per entry of the JSON list, then handed to
	 * GuardianListAdapter by initiateGaurdianPopUp.
	 */
	AddGaurdianDetails[] addGaurdianDetail;
	ListView parentListView;
	View layout;
	Dialog dialog2;
	UrlContainer urlContainer;
    /**
     * Raw JSON from the last row of the student detail query; it stays null when the query gives
     * no row or fails.
     */
    String output;


    Get_Location get_location;
    /**
     * boardSpeechBln gates the welcome, goodbye and wait announcements. The birthday greeting in
     * the board paths is spoken without checking it.
     */
    boolean boardSpeechBln, birthdaySpeechBln;

    /**
     * Lists built by set_Student_Arraylists from the stored response; get_Details_GNX_MIF finds a
     * student here by admission number and reads the same index in the others.
     */
    ArrayList<String> admission_Number_List;
    ArrayList<String> student_Name_List;
    ArrayList<String> mifare_Card_Id_List;

    /**
     * Filled only when trip_Type is scheduled; for any other trip type it stays empty.
     */
    ArrayList<String> Route_id_List;
    ArrayList mifareDataHistoryList;

    /**
     * Hours and minutes only, so every parsed value falls on the same day and values compare as
     * times of day.
     */
    public static final String inputFormat = "HH:mm";


    /**
     * One parser shared by all parseDate calls. SimpleDateFormat keeps state while it parses, so
     * two threads must not use it at the same time.
     */
    SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.US);

    /**
     * Working values of FindIsReadyToUnboard: the current time and the row's unboard start and
     * end, all parsed by inputParser.
     */
    private Date date ;
    private Date dateCompareOne ;
    private Date dateCompareTwo ;

    String mifareResponse = null;
    String parent_Id = null;
    Button btnClose;

    Dialog dialog1;
    /**
     * The packet built by build_MIF_Signal and read by Save_MIF_Signal. It holds only the latest
     * packet, so each save has to follow its own build before another tap rebuilds it.
     */
    StringBuilder GNX_MIF_StringBuilder;
    /**
     * Created anew in each build_MIF_Signal call and reused by Save_MIF_Signal; a save before any
     * build would find it null.
     */
    MethodsForSignalling methods_Signalling;
    /**
     * Packet parts kept between calls. get_Details_GNX_MIF sets the card, route and student
     * values, and build_MIF_Signal sets the IMEI, times, position, GPS flag and position flag.
     */
    String  gps_Data_Valid_GNX_MIF, packet_Type_GNX_MIF, current_Time_GNX_MIF, current_Date_GNX_MIF, imei_GNX_MIF,
            logged_Time_GNX_MIF, logged_Date_GNX_MIF, latitude_GNX_MIF,
            longitude_GNX_MIF, mifare_Card_ID_GNX_LOC, block_1_Route_ID_GNX_MIF,
            block_2_Student_ID_GNX_MIF, flag_Position, packet_Length_GNX_MIF;
    /**
     * Fixed markers that open and close every packet, plus the card-valid field; none of them is
     * reassigned in this class.
     */
    String start_GNX_MIF = "$GNX_MIF",card_Valid_Invalid_GNX_MIF = "1",
            end_GNX_MIF = "*";
    DeviceDetails obj_DeviceDetails;
    /**
     * Type markers passed to assign_Packet_Type; Save_MIF_Signal passes type_History.
     */
    String type_History = "1",type_Current = "0";
    String GNX_MIF_History, GNX_MIF_Live, crc_GNX_MIF;
    /**
     * Result of FindIsDropStarted for the school of the packet being built; build_MIF_Signal uses
     * it to choose flag_Position.
     */
    boolean drop_started;

    /**
     * Current position as strings from Utils, refreshed on each present tap and parsed by the four
     * distance methods. A null or unparsable value makes those methods return 0.
     */
    String currentLat=null,currentLng=null;
    String pickup_geofence,school_geofence;
    /**
     * pickup_geofenceInt applies when the target is the student's pickup point, and
     * school_geofenceInt when the target is the school position.
     */
    int pickup_geofenceInt,school_geofenceInt;
    private PopupWindow pwindo;

    /**
     * Loads everything the click handlers need before any row is drawn: trip status and type,
     * speech switches, geofence radii, current position and the trip's student response.
     * set_Student_Arraylists splits that response into the lookup lists. The last argument becomes
     * studentGrid.
     */
    public Adapter_Horizontal_List(final Context context, int l_layout_student,
								   ArrayList<New_Storage_Student_Horizontal> abc, ListView studentListGridView) {
		super(context, l_layout_student, abc);
		this.context = context;
		urlContainer = new UrlContainer();
		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// runOnUiThread runs the Runnable at once when called on the UI thread and posts
				// it otherwise. On another thread imageLoader can therefore still be null when the
				// first rows are drawn; the DisplayImage call in getView sits inside a try.
				imageLoader = new ImageLoader(context);
			}
		});

		this.studentGrid = studentListGridView;
		student_List_Array = abc;

        // A snapshot of the status at construction; the handlers and getView read the preference
        // again before they act on it.
        strTripstatus = new SharedPreference().GetString(
                "tripstatus", context);
        trip_Type = new SharedPreference().GetString("triptype", context);

        boardSpeechBln = new SharedPreference().GetBoolean("board_speech", context);
        birthdaySpeechBln = new SharedPreference().GetBoolean("bday_speech", context);
        // The geofence radii are compared with distances in meters. If either preference fails to
        // parse, its int stays 0. The current position is read inside the same try, so currentLat
        // and currentLng then stay null until the next present tap reads them.
        try{
            pickup_geofence = new SharedPreference().GetString("pickup_geofence", context);
            school_geofence = new SharedPreference().GetString("school_geofence", context);
            Log.v("pickup_geofence",pickup_geofence+","+school_geofence);
            pickup_geofenceInt = Integer.parseInt(pickup_geofence);
            school_geofenceInt = Integer.parseInt(school_geofence);
            // The position is first captured here, when the adapter is built. Each present tap
            // reads it again before its distance check.
            currentLat = Utils.getCurrentLattitude(context);
            currentLng = Utils.getCurrentLongitude(context);
            Log.v("Current_Loca", currentLat + "," + currentLng);
        }catch(Exception e){
            e.printStackTrace();
        }
        // Id of the trip chosen elsewhere; it selects the rows of the student detail query.
        int trip_Id = new SharedPreference().GetInt("selectedtripid",context);

        Cursor cursor = null;
        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);

        // If openDB or the query throws, cursor stays null. The loop below then throws at once,
        // its catch leaves output null, and set_Student_Arraylists receives null, so its lists
        // stay empty.
        try{
            d_ConsoleAppDAO.openDB();
            cursor = d_ConsoleAppDAO.getDatabaseValues_STUDENT_DETAIL(trip_Id);
            cursor.moveToFirst();
        }catch(Exception e){
            e.printStackTrace();
        }

        try{
            // A do-while runs its body once even on an empty cursor; getString then throws, the
            // inner catch takes it and output keeps null. With several rows each one overwrites
            // output, so the response in the last row is the one used.
            do {
                try {
                    output = cursor.getString(cursor
                            .getColumnIndex("STUDENT_DETAILS_RESPONSE")).toString();
                }catch (Exception e){
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
            if (cursor != null) cursor.close();
            d_ConsoleAppDAO.closeDB();
        }catch(Exception e){
            e.printStackTrace();
        }

        Log.d("", "outputoutputoutput"+output);
        // Runs last, after the cursor is closed, so the lookup lists used on every accepted tap
        // are ready before the first row is drawn.
        set_Student_Arraylists(output);
	}


	/**
	 * Caches a row's child views in the row's tag so a recycled row skips the findViewById calls.
	 * getView still rebinds every text, tag and the present, absent and phone listeners on each
	 * call.
	 */
	public class ViewHolder {

		public ImageView photo_Student;
		public ImageView presentImg;
		public ImageView absentImg;
		TextView studentName;
		TextView studentAddress;
		TextView parentNo;
	}


	/**
	 * Builds the row for the student at position: reuses or inflates the view, attaches handlers
	 * that capture this student, then fills photo, texts and tags. Because listeners and tags are
	 * set on every call, a recycled row acts on the student it shows now, not the one it showed
	 * before.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Get the student shown at this position
        final New_Storage_Student_Horizontal new_Storage_Student = getItem(position);
        Log.v("student_horiz_position", "" + position);

		ViewHolder viewHolder;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Looked up on each call; the photo listener needs it to run a fragment transaction on the
		// hosting Activity.
		fragmentManager = ((Activity) context).getFragmentManager();

		if (convertView == null) {

			// Inflated without a parent, so layout parameters declared on the layout's root
			// element are not applied from a parent view.
			convertView = inflater.inflate(
					R.layout.activity_bottom_studentlist, null);

			// Initialize the data holder
			viewHolder = new ViewHolder();

			viewHolder.photo_Student = (ImageView) convertView
					.findViewById(R.id.imageView_student_bottom);
			// Set only when the row is first inflated. It reads the guardian id from the view's
			// tag, which getView resets on every call, so a recycled row still opens the guardian
			// list of the student it shows now.
			viewHolder.photo_Student.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String parentId = v.getTag().toString();
					// The guardian id reaches the next screen only through the ParentId
					// preference; the fragment is created with no arguments.
					new SharedPreference().SetString("ParentId", parentId,
							context);
					Log.v("AdapterrrrrparentId", "" + parentId);
					fragment = new GuardianListFragment();
					if (fragment != null) {
						FragmentTransaction ft = fragmentManager
								.beginTransaction();
						// replace swaps the content of container_body, and addToBackStack lets the
						// back key return to this list.
						ft.replace(R.id.container_body, fragment);

						ft.addToBackStack(null);
						// Commit the changes
						ft.commit();

					}
				}
			});
			viewHolder.presentImg = (ImageView) convertView
					.findViewById(R.id.imageView_present_nxt);

			viewHolder.absentImg = (ImageView) convertView
					.findViewById(R.id.imageView_absent_nxt);
			viewHolder.studentName = (TextView) convertView
					.findViewById(R.id.textView_student_name_nxt);
			viewHolder.studentAddress = (TextView) convertView
					.findViewById(R.id.textView_address_nxt);
			viewHolder.parentNo = (TextView) convertView
					.findViewById(R.id.textView_parent_no_nxt);

			// The holder rides on the row's tag; the else branch reads it back when the list hands
			// in a recycled view.
			convertView.setTag(viewHolder);
		} else
			// Get viewholder we already created
			viewHolder = (ViewHolder) convertView.getTag();
		// Reattached on every getView so it captures this call's student and position. The handler
		// disables the tapped view first, and every path that runs to its end enables it again, so
		// a second tap cannot start a second write while the first runs or while a dialog is open.
		viewHolder.presentImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
                // position1 comes from the tag set further down to this row's position; it is only
                // logged.
                final int position1 = (Integer) v.getTag();
                studentGrid.invalidate();
                Log.v("student_name_horiz",""+new_Storage_Student.getname());
                Log.v("student_position", position+",,"+position1);
				v.setEnabled(false);
				// Read from preferences rather than from the field, so a status change stored
				// elsewhere applies to this tap.
				String tripStatusStr = new SharedPreference().GetString("tripstatus",context);
				try{
					// Refreshed on every tap; if Utils throws, the values from the constructor or
					// an earlier tap stay and are measured instead.
					currentLat = Utils.getCurrentLattitude(context);
					currentLng = Utils.getCurrentLongitude(context);
				}catch(Exception e){
					e.printStackTrace();
				}

				// Four cases follow, from trip status and whether the student's school is in
				// drop_start. Pickup with drop started unboards near the school; pickup before
				// drop boards near the pickup point; drop with drop started unboards near the
				// pickup point; drop before drop boards near the school. Each case compares
				// distance with the radius that matches its target.
				if (tripStatusStr.toUpperCase().equals("pickup".toUpperCase())) {
					/*Calculate the distance here for unboard when click on prsnt button*/
                    Location targetLocation = null;
                    // True once the student's school id is in the drop_start preference set, which
                    // this class only reads.
                    boolean is_Drop_Started = FindIsDropStarted(new_Storage_Student.getSchoolId());

                    if(is_Drop_Started){
                        try{
                            // The school position comes from preferences; a missing or unparsable
                            // value sets targetLocation to null, which the distance method turns
                            // into 0.
                            String lat = new SharedPreference().GetString("SchoolLat", context);
                            String lng = new SharedPreference().GetString("SchoolLng", context);
                            Log.v("SchoolLatLng", lat + ",," + lng);
                            targetLocation = new Location("gps");
                            targetLocation.setLatitude(Double.parseDouble(lat));
                            targetLocation.setLongitude(Double.parseDouble(lng));
                        }catch (Exception e){
                            targetLocation = null;
                        }

                        // Whole meters, rounded up, from the current position to the school; 0
                        // also when either position is missing.
                        int distance_int = getDistanceForPickUpTrip_AfterDropStarted(targetLocation);

                        // Example: a measured 148.2 m becomes 149, which passes a school radius of
                        // 150 but not one of 140. A radius preference that failed to parse is 0,
                        // so then only a distance of 0 passes.
                        if (distance_int <= school_geofenceInt){

                            studentGrid.invalidateViews();
                            // Unboarding is also gated by time: the school must be in drop_start
                            // and the unboard start time stored at boarding must be earlier than
                            // the current time.
                            boolean ready_To_Unboard = FindIsReadyToUnboard(new_Storage_Student.getSchoolId(), new_Storage_Student.get_Admission_Number());

                            if(ready_To_Unboard) {
                                try{
                                    // Spoken only when announcements are on. QUEUE_FLUSH drops
                                    // anything still being spoken; API 21 added the four-argument
                                    // speak with an utterance id, so older devices use the
                                    // three-argument form.
                                    if(boardSpeechBln){
                                        if(Build.VERSION.SDK_INT >= 21){
                                            Text_To_Speech.text_to_speech.speak("Have a nice day "+new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                        }else{
                                            Text_To_Speech.text_to_speech.speak("Have a nice day "+new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                        }
                                    }
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                                DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                try{
                                    d_ConsoleAppDAO.openDB();
                                    // Delete then insert keeps one signal status row per admission
                                    // number. This class writes 2 there on unboard and 1 on board.
                                    d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number());
                                    long insert_STUDENT_SIGNALS = d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number(), 2,new_Storage_Student.getSchoolId());
                                    Log.e("insert_STUDENT_SIGN", "" + insert_STUDENT_SIGNALS);

                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                                finally{
                                    d_ConsoleAppDAO.closeDB();
                                }

                                d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                try{
                                    d_ConsoleAppDAO.openDB();
                                    // Attendance and boarded rows are replaced the same way.
                                    // Unboard writes present 1, absent 0, drop 2, and a boarded
                                    // row with empty start and end times and a last field of 2.
                                    d_ConsoleAppDAO.delete_Row_From_Student_Attendance(new_Storage_Student.get_Admission_Number());
                                    d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(new_Storage_Student.get_Admission_Number());
                                    d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 2);
                                    d_ConsoleAppDAO.insert_Student_Boarded_Values(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), "", "", "0","2");
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                                finally{
                                    d_ConsoleAppDAO.closeDB();
                                }
                                // Runs after the writes, so the scan already sees this student's
                                // drop value 2. When no present student of the school has another
                                // drop value, it broadcasts MAKE_UNBOARD_ALL_INVISIBLE.
                                get_Student_ATTENDANCE_Details_DROP(new_Storage_Student.getSchoolId());
                                Intent notify__vertical_adapter_Intent = new Intent();
                                // Sent for any registered receiver after the unboard rows are
                                // written; this class only sends it.
                                notify__vertical_adapter_Intent.setAction("DROP_INTENT");
                                context.sendBroadcast(notify__vertical_adapter_Intent);

                                // Order matters: get_Details_GNX_MIF loads this student's card,
                                // route and id fields, build_MIF_Signal reads them into the
                                // packet, and Save_MIF_Signal stores that packet. Reordered, the
                                // packet would carry the previous student's values or the save
                                // would find no builder.
                                get_Details_GNX_MIF(new_Storage_Student.get_Admission_Number());
                                build_MIF_Signal(new_Storage_Student.getSchoolId());
                                Save_MIF_Signal(new_Storage_Student.getSchoolId());
                                // After an unboard, NEXT_DESTINATION_CALL goes out only when the
                                // status now reads drop; in a pickup trip after drop started no
                                // next-stop broadcast follows.
                                strTripstatus = new SharedPreference().GetString("tripstatus",context);
                                Log.v("TripStatus", "" + strTripstatus);
                                if (strTripstatus.toUpperCase().equals("drop".toUpperCase())) {
                                    Intent notify__next_destination_call_Intent = new Intent();
                                    notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                                    context.sendBroadcast(notify__next_destination_call_Intent);
                                }
                                v.setEnabled(true);
                            } else {
                                Log.v("make_announ_called", "3");
                                // Not ready yet: a toast and, when announcements are on, speech of
                                // the wait message. No rows are written and no packet is built.
                                make_announce(context.getResources().getString(R.string.Unboard_can_be_done_after_3_minutes_Please_wait));
                                v.setEnabled(true);
                            }
                        }else{
                            // Outside the radius the attendant gets a warning, not a block: OK
                            // runs the same unboard steps as the in-range path, and Cancel only
                            // closes the dialog and enables the button again.
                            final AlertDialog alertDialog = new AlertDialog.Builder(
                                    context).create();
                            alertDialog.setTitle(context.getResources().getString(R.string.TSB_Attendant));
                            alertDialog
                                    .setIcon(android.R.drawable.ic_dialog_alert);
                            // Touches outside the dialog do not close it, so the choice comes from
                            // the two buttons, each of which enables the tapped view again.
                            alertDialog.setCanceledOnTouchOutside(false);

                            alertDialog.setMessage(context.getResources().getString(R.string.Wrong_location));

                            alertDialog
                                    .setButton(
                                            DialogInterface.BUTTON_POSITIVE,
                                            context.getResources().getString(R.string.ok),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    // Same steps as the in-range unboard above;
                                                    // readiness is checked again at the moment OK is
                                                    // pressed, not when the dialog opened.
                                                    studentGrid.invalidateViews();
                                                    boolean ready_To_Unboard = FindIsReadyToUnboard(new_Storage_Student.getSchoolId(), new_Storage_Student.get_Admission_Number());
                                                    if (ready_To_Unboard) {
                                                        try{
                                                            if(boardSpeechBln){
                                                                if(Build.VERSION.SDK_INT >= 21){
                                                                    Text_To_Speech.text_to_speech.speak("Have a nice day "+new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                }else{
                                                                    Text_To_Speech.text_to_speech.speak("Have a nice day "+new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                }
                                                            }
                                                        }catch(Exception e){
                                                            e.printStackTrace();
                                                        }
                                                        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                                        try{
                                                            d_ConsoleAppDAO.openDB();
                                                            d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number());
                                                            long insert_STUDENT_SIGNALS = d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number(), 2,new_Storage_Student.getSchoolId());
                                                            Log.e("insert_STUDENT_SIGN", "" + insert_STUDENT_SIGNALS);

                                                        }catch(Exception e){
                                                            e.printStackTrace();
                                                        }
                                                        finally{
                                                            d_ConsoleAppDAO.closeDB();
                                                        }

                                                        d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                                        try{
                                                            d_ConsoleAppDAO.openDB();
                                                            d_ConsoleAppDAO.delete_Row_From_Student_Attendance(new_Storage_Student.get_Admission_Number());
                                                            d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(new_Storage_Student.get_Admission_Number());
                                                            d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 2);
                                                            d_ConsoleAppDAO.insert_Student_Boarded_Values(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), "", "", "0","2");
                                                        }catch(Exception e){
                                                            e.printStackTrace();
                                                        }
                                                        finally{
                                                            d_ConsoleAppDAO.closeDB();
                                                        }
                                                        get_Student_ATTENDANCE_Details_DROP(new_Storage_Student.getSchoolId());
                                                        Intent notify__vertical_adapter_Intent = new Intent();
                                                        notify__vertical_adapter_Intent.setAction("DROP_INTENT");
                                                        context.sendBroadcast(notify__vertical_adapter_Intent);

                                                        get_Details_GNX_MIF(new_Storage_Student.get_Admission_Number());
                                                        build_MIF_Signal(new_Storage_Student.getSchoolId());
                                                        Save_MIF_Signal(new_Storage_Student.getSchoolId());
                                                        strTripstatus = new SharedPreference().GetString("tripstatus",context);
                                                        Log.v("TripStatus",""+strTripstatus);
                                                        if (strTripstatus.toUpperCase().equals("drop".toUpperCase())) {
                                                            Intent notify__next_destination_call_Intent = new Intent();
                                                            notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                                                            context.sendBroadcast(notify__next_destination_call_Intent);
                                                        }
                                                        v.setEnabled(true);
                                                    } else {
                                                        Log.v("make_announ_called", "3");
                                                        make_announce(context.getResources().getString(R.string.Unboard_can_be_done_after_3_minutes_Please_wait));
                                                        v.setEnabled(true);
                                                    }

                                                }

                                            });
                            alertDialog
                                    .setButton(
                                            DialogInterface.BUTTON_NEGATIVE,
                                            context.getResources().getString(R.string.cancel),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    // Nothing is written on cancel; the tap can simply
                                                    // be repeated.
                                                    alertDialog.dismiss();
                                                    v.setEnabled(true);

                                                }
                                            });
                            alertDialog.show();
                        }
                    }else{
                        // The board target is the student's own pickup point from the row's model;
                        // unparsable strings leave targetLocation1 null and the distance 0.
                        String pickUpLat = new_Storage_Student.getPickup_point_Latitude();
                        String pickUpLng = new_Storage_Student.getPickup_point_Longitude();

                        Location targetLocation1 = null;
                        try {
                            double lat = Double.parseDouble(pickUpLat);
                            double lng = Double.parseDouble(pickUpLng);
                            targetLocation1 = new Location("gps");
                            targetLocation1.setLatitude(lat);
                            targetLocation1.setLongitude(lng);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.v("Pickup_Geofence",pickUpLat+","+pickUpLng+","+pickup_geofenceInt);
                        int distance_int = getDistanceForPickUpTrip_BeforeDropStarted(targetLocation1);

                        // Example: with a pickup radius of 50 and a position 37.4 m away, the
                        // distance becomes 38 and boarding goes ahead without a dialog.
                        if(distance_int <= pickup_geofenceInt){

                            studentGrid.invalidateViews();
                            // The birthday check compares text: today formatted as yyyy-MM-dd has
                            // to equal getStudentDOB exactly, so a value in another format or with
                            // another year never matches. The greeting is spoken without checking
                            // boardSpeechBln.
                            Calendar c = Calendar.getInstance();
                            SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                            String currentDate = df1.format(c.getTime());
                            Log.v("stud_Dob_insid_crntDate",new_Storage_Student.getStudentDOB()+","+currentDate);
                            if(currentDate.equals(new_Storage_Student.getStudentDOB())){
                                if(Build.VERSION.SDK_INT >= 21){
                                    Log.e("LOLLIPOP","");
                                    Text_To_Speech.text_to_speech.speak("Happy Birthday "+new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                }else{
                                    Log.e("InsideOnClick","");
                                    Text_To_Speech.text_to_speech.speak("Happy Birthday "+new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                }
                            }else{
                                if(boardSpeechBln){
                                    if(Build.VERSION.SDK_INT >= 21){
                                        Log.e("LOLLIPOP",""+new_Storage_Student.getname());
                                        Text_To_Speech.text_to_speech.speak("Welcome "+new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                    }else{
                                        Log.e("LOLLIPOP",""+new_Storage_Student.getname());
                                        Text_To_Speech.text_to_speech.speak("Welcome "+new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                    }
                                }
                            }
                            DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                            try{
                                d_ConsoleAppDAO.openDB();
                                d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number());
                                // Board writes signal status 1 for this admission number and
                                // school.
                                long insert_STUDENT_SIGNALS = d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number(), 1,new_Storage_Student.getSchoolId());
                                Log.e("insert_STUDENT_", "" + insert_STUDENT_SIGNALS);

                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            finally{
                                d_ConsoleAppDAO.closeDB();
                            }

                            d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                            // The unboard window starts 3 minutes from now and ends 300 minutes
                            // from now, both kept as HH:mm. Example: boarding at 07:58 stores
                            // 08:01 and 12:58, and FindIsReadyToUnboard refuses until the clock
                            // shows 08:02. A window that passes midnight, such as boarding at
                            // 21:00, stores an end of 02:00, since only hours and minutes are
                            // kept.
                            Calendar now = Calendar.getInstance();
                            now.add(Calendar.MINUTE, 3);
                            Calendar after = Calendar.getInstance();
                            after.add(Calendar.MINUTE, 300);
                            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                            Log.e("boarded_time12", df.format(now.getTime()).toString());
                            try{
                                d_ConsoleAppDAO.openDB();
                                d_ConsoleAppDAO.delete_Row_From_Student_Attendance(new_Storage_Student.get_Admission_Number());
                                d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(new_Storage_Student.get_Admission_Number());
                                // Board writes present 1, absent 0, drop 1, and a boarded row with
                                // the window times and 0 in both status fields.
                                d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 1);
                                d_ConsoleAppDAO.insert_Student_Boarded_Values(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), df.format(now.getTime()), df.format(after.getTime()), "0","0");
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            finally{
                                d_ConsoleAppDAO.closeDB();
                            }
                            // Runs after the write and scans the school's attendance rows; it may
                            // store school_id and broadcast MAKE_UNBOARD_ALL_VISIBLE.
                            get_Student_ATTENDANCE_Details(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 1, df.format(now.getTime()), df.format(after.getTime()),"0","0");

                            // The vertical list is told to refresh; in a pickup trip the
                            // horizontal list and the next-stop handling are told as well.
                            Intent notify__vertical_adapter_Intent = new Intent();
                            notify__vertical_adapter_Intent.setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                            context.sendBroadcast(notify__vertical_adapter_Intent);
                            strTripstatus = new SharedPreference().GetString("tripstatus",context);
                            Log.v("TripStatus",""+strTripstatus);
                            if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
                                Intent notify__horizontal_adapter_Intent = new Intent();
                                notify__horizontal_adapter_Intent.setAction("NOTIFY_H_LIST_ADAPTER");
                                context.sendBroadcast(notify__horizontal_adapter_Intent);

                                Intent notify__next_destination_call_Intent = new Intent();
                                notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                                context.sendBroadcast(notify__next_destination_call_Intent);
                            }

                            // The packet follows the broadcasts; for a pickup board before drop
                            // its flag comes out as 1.
                            get_Details_GNX_MIF(new_Storage_Student.get_Admission_Number());
                            build_MIF_Signal(new_Storage_Student.getSchoolId());
                            Save_MIF_Signal(new_Storage_Student.getSchoolId());
                            v.setEnabled(true);
                        } else {
                            // Out-of-range board: OK repeats the whole board sequence, birthday
                            // check included, with window times taken when OK is pressed.
                            final AlertDialog alertDialog = new AlertDialog.Builder(
                                    context).create();
                            alertDialog.setTitle(context.getResources().getString(R.string.TSB_Attendant));
                            alertDialog
                                    .setIcon(android.R.drawable.ic_dialog_alert);
                            alertDialog.setCanceledOnTouchOutside(false);

                            alertDialog.setMessage(context.getResources().getString(R.string.Wrong_location));

                            alertDialog
                                    .setButton(
                                            DialogInterface.BUTTON_POSITIVE,
                                            context.getResources().getString(R.string.ok),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    studentGrid.invalidateViews();
                                                    Calendar c = Calendar.getInstance();
                                                    SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                                                    String currentDate = df1.format(c.getTime());
                                                    Log.v("stud_Dob_insid_crntDate",new_Storage_Student.getStudentDOB()+","+currentDate);
                                                    if(currentDate.equals(new_Storage_Student.getStudentDOB())){
                                                        if(Build.VERSION.SDK_INT >= 21){
                                                            Log.e("LOLLIPOP","");
                                                            Text_To_Speech.text_to_speech.speak("Happy Birthday "+new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                        }else{
                                                            Log.e("InsideOnClick","");
                                                            Text_To_Speech.text_to_speech.speak("Happy Birthday "+new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                        }
                                                    }else{
                                                        if(boardSpeechBln){
                                                            if(Build.VERSION.SDK_INT >= 21){
                                                                Log.e("LOLLIPOP",""+new_Storage_Student.getname());
                                                                Text_To_Speech.text_to_speech.speak("Welcome "+new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                            }else{
                                                                Log.e("LOLLIPOP",""+new_Storage_Student.getname());
                                                                Text_To_Speech.text_to_speech.speak("Welcome "+new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                            }
                                                        }
                                                    }
                                                    DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                                    try{
                                                        d_ConsoleAppDAO.openDB();
                                                        d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number());
                                                        long insert_STUDENT_SIGNALS = d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number(), 1,new_Storage_Student.getSchoolId());
                                                        Log.e("insert_STUDENT_", "" + insert_STUDENT_SIGNALS);

                                                    }catch(Exception e){
                                                        e.printStackTrace();
                                                    }
                                                    finally{
                                                        d_ConsoleAppDAO.closeDB();
                                                    }

                                                    d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                                    Calendar now = Calendar.getInstance();
                                                    now.add(Calendar.MINUTE, 3);
                                                    Calendar after = Calendar.getInstance();
                                                    after.add(Calendar.MINUTE, 300);
                                                    SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                                                    Log.e("boarded_time12", df.format(now.getTime()).toString());
                                                    try{
                                                        d_ConsoleAppDAO.openDB();
                                                        d_ConsoleAppDAO.delete_Row_From_Student_Attendance(new_Storage_Student.get_Admission_Number());
                                                        d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(new_Storage_Student.get_Admission_Number());
                                                        d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 1);
                                                        d_ConsoleAppDAO.insert_Student_Boarded_Values(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), df.format(now.getTime()), df.format(after.getTime()), "0","0");
                                                    }catch(Exception e){
                                                        e.printStackTrace();
                                                    }
                                                    finally{
                                                        d_ConsoleAppDAO.closeDB();
                                                    }
                                                    get_Student_ATTENDANCE_Details(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 1, df.format(now.getTime()), df.format(after.getTime()),"0","0");

                                                    Intent notify__vertical_adapter_Intent = new Intent();
                                                    notify__vertical_adapter_Intent.setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                                                    context.sendBroadcast(notify__vertical_adapter_Intent);
                                                    strTripstatus = new SharedPreference().GetString("tripstatus",context);
                                                    Log.v("TripStatus",""+strTripstatus);
                                                    if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
                                                        Intent notify__horizontal_adapter_Intent = new Intent();
                                                        notify__horizontal_adapter_Intent.setAction("NOTIFY_H_LIST_ADAPTER");
                                                        context.sendBroadcast(notify__horizontal_adapter_Intent);

                                                        Intent notify__next_destination_call_Intent = new Intent();
                                                        notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                                                        context.sendBroadcast(notify__next_destination_call_Intent);
                                                    }

                                                    get_Details_GNX_MIF(new_Storage_Student.get_Admission_Number());
                                                    build_MIF_Signal(new_Storage_Student.getSchoolId());
                                                    Save_MIF_Signal(new_Storage_Student.getSchoolId());
                                                    v.setEnabled(true);
                                                }

                                            });
                            alertDialog
                                    .setButton(
                                            DialogInterface.BUTTON_NEGATIVE,
                                            context.getResources().getString(R.string.cancel),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    alertDialog.dismiss();
                                                    v.setEnabled(true);
                                                }
                                            });
                            alertDialog.show();
                        }
                    }
                // for drop trip
                }else {
                    /*Calculate the distance here for drp trip when click on prsnt button*/

                    boolean is_Drop_Started = FindIsDropStarted(new_Storage_Student.getSchoolId());

                    // In a drop trip the roles swap: before drop starts, students board at the
                    // school, and after it they unboard at their own pickup point.
                    if (is_Drop_Started) {
                        Location targetLocation = null;

                        try {
                            String pickUpLat = new_Storage_Student.getPickup_point_Latitude();
                            String pickUpLng = new_Storage_Student.getPickup_point_Longitude();

                            double lat = Double.parseDouble(pickUpLat);
                            double lng = Double.parseDouble(pickUpLng);
                            targetLocation = new Location("gps");
                            targetLocation.setLatitude(lat);
                            targetLocation.setLongitude(lng);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Measured against the pickup point and compared with the pickup radius,
                        // the reverse of the pickup-trip unboard, which uses the school.
                        int distance_int = getDistanceForDropTrip_AfterDropStarted(targetLocation);

                        if (distance_int <= pickup_geofenceInt) {

                            studentGrid.invalidateViews();

                            // Same readiness rule as the pickup-trip unboard: school in drop_start
                            // and the stored unboard start earlier than the current time.
                            boolean ready_To_Unboard = FindIsReadyToUnboard(new_Storage_Student.getSchoolId(), new_Storage_Student.get_Admission_Number());

                            if (ready_To_Unboard) {
                                try{
                                    if(boardSpeechBln){
                                        if(Build.VERSION.SDK_INT >= 21){
                                            Text_To_Speech.text_to_speech.speak("Have a nice day "+new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                        }else{
                                            Text_To_Speech.text_to_speech.speak("Have a nice day "+new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                        }
                                    }
                                }catch(Exception e){
                                    e.printStackTrace();
                                }

                                DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                try{
                                    d_ConsoleAppDAO.openDB();
                                    d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number());
                                    long insert_STUDENT_SIGNALS = d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number(), 2,new_Storage_Student.getSchoolId());
                                    Log.e("insert_STUDENT_SIGN", "" + insert_STUDENT_SIGNALS);

                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                                finally{
                                    d_ConsoleAppDAO.closeDB();
                                }

                                d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                try{
                                    d_ConsoleAppDAO.openDB();
                                    d_ConsoleAppDAO.delete_Row_From_Student_Attendance(new_Storage_Student.get_Admission_Number());
                                    d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(new_Storage_Student.get_Admission_Number());
                                    d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 2);
                                    d_ConsoleAppDAO.insert_Student_Boarded_Values(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), "", "", "0","2");
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                                finally{
                                    d_ConsoleAppDAO.closeDB();
                                }
                                get_Student_ATTENDANCE_Details_DROP(new_Storage_Student.getSchoolId());
                                Intent notify__vertical_adapter_Intent = new Intent();
                                notify__vertical_adapter_Intent.setAction("DROP_INTENT");
                                context.sendBroadcast(notify__vertical_adapter_Intent);

                                get_Details_GNX_MIF(new_Storage_Student.get_Admission_Number());
                                build_MIF_Signal(new_Storage_Student.getSchoolId());
                                Save_MIF_Signal(new_Storage_Student.getSchoolId());
                                strTripstatus = new SharedPreference().GetString("tripstatus", context);
                                Log.v("TripStatus", "" + strTripstatus);
                                // In a drop trip every completed unboard is followed by
                                // NEXT_DESTINATION_CALL.
                                if (strTripstatus.toUpperCase().equals("drop".toUpperCase())) {
                                    Intent notify__next_destination_call_Intent = new Intent();
                                    notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                                    context.sendBroadcast(notify__next_destination_call_Intent);
                                }
                                v.setEnabled(true);
                            } else {
                                Log.v("make_announ_called", "3");
                                make_announce(context.getResources().getString(R.string.Unboard_can_be_done_after_3_minutes_Please_wait));
                                v.setEnabled(true);
                            }
                        } else {
                            // Override dialog for an unboard away from the pickup point; OK still
                            // checks the time window before writing.
                            final AlertDialog alertDialog = new AlertDialog.Builder(
                                    context).create();
                            alertDialog.setTitle(context.getResources().getString(R.string.TSB_Attendant));
                            alertDialog
                                    .setIcon(android.R.drawable.ic_dialog_alert);
                            alertDialog.setCanceledOnTouchOutside(false);

                            alertDialog.setMessage(context.getResources().getString(R.string.Wrong_location));

                            alertDialog
                                    .setButton(
                                            DialogInterface.BUTTON_POSITIVE,
                                            context.getResources().getString(R.string.ok),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    studentGrid.invalidateViews();
                                                    boolean ready_To_Unboard = FindIsReadyToUnboard(new_Storage_Student.getSchoolId(), new_Storage_Student.get_Admission_Number());
                                                    if (ready_To_Unboard) {
                                                        try{
                                                            if(boardSpeechBln){
                                                                if(Build.VERSION.SDK_INT >= 21){
                                                                    Text_To_Speech.text_to_speech.speak("Have a nice day "+new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                }else{
                                                                    Text_To_Speech.text_to_speech.speak("Have a nice day "+new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                                }
                                                            }
                                                        }catch(Exception e){
                                                            e.printStackTrace();
                                                        }
                                                        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                                        try{
                                                            d_ConsoleAppDAO.openDB();
                                                            d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number());
                                                            long insert_STUDENT_SIGNALS = d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number(), 2,new_Storage_Student.getSchoolId());
                                                            Log.e("insert_STUDENT_SIGN", "" + insert_STUDENT_SIGNALS);

                                                        }catch(Exception e){
                                                            e.printStackTrace();
                                                        }
                                                        finally{
                                                            d_ConsoleAppDAO.closeDB();
                                                        }

                                                        d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                                        try{
                                                            d_ConsoleAppDAO.openDB();
                                                            d_ConsoleAppDAO.delete_Row_From_Student_Attendance(new_Storage_Student.get_Admission_Number());
                                                            d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(new_Storage_Student.get_Admission_Number());
                                                            d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 2);
                                                            d_ConsoleAppDAO.insert_Student_Boarded_Values(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), "", "", "0","2");
                                                        }catch(Exception e){
                                                            e.printStackTrace();
                                                        }
                                                        finally{
                                                            d_ConsoleAppDAO.closeDB();
                                                        }
                                                        get_Student_ATTENDANCE_Details_DROP(new_Storage_Student.getSchoolId());
                                                        Intent notify__vertical_adapter_Intent = new Intent();
                                                        notify__vertical_adapter_Intent.setAction("DROP_INTENT");
                                                        context.sendBroadcast(notify__vertical_adapter_Intent);

                                                        get_Details_GNX_MIF(new_Storage_Student.get_Admission_Number());
                                                        build_MIF_Signal(new_Storage_Student.getSchoolId());
                                                        Save_MIF_Signal(new_Storage_Student.getSchoolId());
                                                        strTripstatus = new SharedPreference().GetString("tripstatus",context);
                                                        Log.v("TripStatus",""+strTripstatus);
                                                        if (strTripstatus.toUpperCase().equals("drop".toUpperCase())) {
                                                            Intent notify__next_destination_call_Intent = new Intent();
                                                            notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                                                            context.sendBroadcast(notify__next_destination_call_Intent);
                                                        }
                                                        v.setEnabled(true);
                                                    } else {
                                                        Log.v("make_announ_called", "3");
                                                        make_announce(context.getResources().getString(R.string.Unboard_can_be_done_after_3_minutes_Please_wait));
                                                        v.setEnabled(true);
                                                    }

                                                }

                                            });
                            alertDialog
                                    .setButton(
                                            DialogInterface.BUTTON_NEGATIVE,
                                            context.getResources().getString(R.string.cancel),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    alertDialog.dismiss();
                                                    v.setEnabled(true);

                                                }
                                            });
                            alertDialog.show();
                        }
                    } else {
                        //Calculate the distance here for drp trip when click on prsnt button

                        Location targetLocation = null;
                        // Declared outside the try so the log below can show them; they stay null
                        // if reading the preferences throws.
                        String lat= null,lng = null;
                        try {
                            lat = new SharedPreference().GetString("SchoolLat", context);
                            lng = new SharedPreference().GetString("SchoolLng", context);
                            // Here the Location is created before parsing, so an unparsable school
                            // position leaves a target at latitude 0 and longitude 0 rather than
                            // null. The distance is then measured to that point, not returned as
                            // 0.
                            targetLocation = new Location("gps");
                            targetLocation.setLatitude(Double.parseDouble(lat));
                            targetLocation.setLongitude(Double.parseDouble(lng));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.v("Pickup_LatLng",lat+","+lng);
                        // The school radius applies, since the target is the school.
                        int distance_int = getDistanceForDropTrip_BeforeDropStarted(targetLocation);

                        if (distance_int <= school_geofenceInt) {
                            studentGrid.invalidateViews();

                            // Boarding at the school skips the birthday check and speaks only the
                            // welcome, inside a try.
                            try{
                                if(boardSpeechBln){
                                    if(Build.VERSION.SDK_INT >= 21){
                                        Text_To_Speech.text_to_speech.speak("Welcome "+new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                    }else{
                                        Text_To_Speech.text_to_speech.speak("Welcome "+new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                    }
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                                Log.e("ExceptionLOLLIPOP",""+e);
                            }

                            DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                            try{
                                d_ConsoleAppDAO.openDB();
                                d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number());
                                // Board signal 1, then attendance and boarded rows as in the
                                // pickup-trip board path.
                                long insert_STUDENT_SIGNALS = d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number(), 1,new_Storage_Student.getSchoolId());
                                Log.e("insert_STUDENT_", "" + insert_STUDENT_SIGNALS);

                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            finally{
                                d_ConsoleAppDAO.closeDB();
                            }

                            d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                            Calendar now = Calendar.getInstance();
                            now.add(Calendar.MINUTE, 3);
                            Calendar after = Calendar.getInstance();
                            after.add(Calendar.MINUTE, 300);
                            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                            Log.e("boarded_time12", df.format(now.getTime()).toString());
                            try{
                                d_ConsoleAppDAO.openDB();
                                d_ConsoleAppDAO.delete_Row_From_Student_Attendance(new_Storage_Student.get_Admission_Number());
                                d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(new_Storage_Student.get_Admission_Number());
                                d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 1);
                                d_ConsoleAppDAO.insert_Student_Boarded_Values(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), df.format(now.getTime()), df.format(after.getTime()), "0","0");
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            finally{
                                d_ConsoleAppDAO.closeDB();
                            }
                            get_Student_ATTENDANCE_Details(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 1, df.format(now.getTime()), df.format(after.getTime()), "0","0");

                            Intent notify__vertical_adapter_Intent = new Intent();
                            notify__vertical_adapter_Intent.setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                            context.sendBroadcast(notify__vertical_adapter_Intent);
                            // The pickup-only broadcasts depend on the status read here; in a drop
                            // trip only the vertical-list refresh is sent.
                            strTripstatus = new SharedPreference().GetString("tripstatus",context);
                            Log.v("TripStatus",""+strTripstatus);
                            if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
                                Intent notify__horizontal_adapter_Intent = new Intent();
                                notify__horizontal_adapter_Intent.setAction("NOTIFY_H_LIST_ADAPTER");
                                context.sendBroadcast(notify__horizontal_adapter_Intent);

                                Intent notify__next_destination_call_Intent = new Intent();
                                notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                                context.sendBroadcast(notify__next_destination_call_Intent);
                            }

                            get_Details_GNX_MIF(new_Storage_Student.get_Admission_Number());
                            build_MIF_Signal(new_Storage_Student.getSchoolId());
                            Save_MIF_Signal(new_Storage_Student.getSchoolId());
                            v.setEnabled(true);
                        } else {
                            // Override dialog for boarding away from the school; OK runs the same
                            // board steps with times taken at the press.
                            final AlertDialog alertDialog = new AlertDialog.Builder(
                                    context).create();
                            alertDialog.setTitle(context.getResources().getString(R.string.TSB_Attendant));
                            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                            alertDialog.setCanceledOnTouchOutside(false);

                            alertDialog.setMessage(context.getResources().getString(R.string.Wrong_location));

                            alertDialog
                                    .setButton(
                                            DialogInterface.BUTTON_POSITIVE,
                                            context.getResources().getString(R.string.ok),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    studentGrid.invalidateViews();
                                                    try{
                                                        if(boardSpeechBln){
                                                            if(Build.VERSION.SDK_INT >= 21){
                                                                Text_To_Speech.text_to_speech.speak("Welcome "+new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                            }else{
                                                                Log.e("InsideOnClick","");
                                                                Text_To_Speech.text_to_speech.speak("Welcome "+new_Storage_Student.getname(), TextToSpeech.QUEUE_FLUSH, null);
                                                            }
                                                        }
                                                    }catch(Exception e){
                                                        e.printStackTrace();
                                                        Log.e("ExceptionLOLLIPOP",""+e);
                                                    }

                                                    DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                                    try{
                                                        d_ConsoleAppDAO.openDB();
                                                        d_ConsoleAppDAO.delete_Row_From_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number());
                                                        long insert_STUDENT_SIGNALS = d_ConsoleAppDAO.insert_STUDENT_SIGNAL_STATUS(new_Storage_Student.get_Admission_Number(), 1,new_Storage_Student.getSchoolId());
                                                        Log.e("insert_STUDENT_", "" + insert_STUDENT_SIGNALS);

                                                    }catch(Exception e){
                                                        e.printStackTrace();
                                                    }
                                                    finally{
                                                        d_ConsoleAppDAO.closeDB();
                                                    }

                                                    d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                                                    Calendar now = Calendar.getInstance();
                                                    now.add(Calendar.MINUTE, 3);
                                                    Calendar after = Calendar.getInstance();
                                                    after.add(Calendar.MINUTE, 300);
                                                    SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                                                    Log.e("boarded_time12", df.format(now.getTime()).toString());
                                                    try{
                                                        d_ConsoleAppDAO.openDB();
                                                        d_ConsoleAppDAO.delete_Row_From_Student_Attendance(new_Storage_Student.get_Admission_Number());
                                                        d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(new_Storage_Student.get_Admission_Number());
                                                        d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 1);
                                                        d_ConsoleAppDAO.insert_Student_Boarded_Values(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), df.format(now.getTime()), df.format(after.getTime()), "0","0");
                                                    }catch(Exception e){
                                                        e.printStackTrace();
                                                    }
                                                    finally{
                                                        d_ConsoleAppDAO.closeDB();
                                                    }
                                                    get_Student_ATTENDANCE_Details(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 1, df.format(now.getTime()), df.format(after.getTime()),"0","0");

                                                    Intent notify__vertical_adapter_Intent = new Intent();
                                                    notify__vertical_adapter_Intent.setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                                                    context.sendBroadcast(notify__vertical_adapter_Intent);
                                                    strTripstatus = new SharedPreference().GetString("tripstatus",context);
                                                    Log.v("TripStatus",""+strTripstatus);
                                                    if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
                                                        Intent notify__horizontal_adapter_Intent = new Intent();
                                                        notify__horizontal_adapter_Intent.setAction("NOTIFY_H_LIST_ADAPTER");
                                                        context.sendBroadcast(notify__horizontal_adapter_Intent);

                                                        Intent notify__next_destination_call_Intent = new Intent();
                                                        notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                                                        context.sendBroadcast(notify__next_destination_call_Intent);
                                                    }

                                                    get_Details_GNX_MIF(new_Storage_Student.get_Admission_Number());
                                                    build_MIF_Signal(new_Storage_Student.getSchoolId());
                                                    Save_MIF_Signal(new_Storage_Student.getSchoolId());
                                                    v.setEnabled(true);
                                                }

                                            });
                            alertDialog
                                    .setButton(
                                            DialogInterface.BUTTON_NEGATIVE,
                                            context.getResources().getString(R.string.cancel),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    alertDialog.dismiss();
                                                    v.setEnabled(true);
                                                }
                                            });
                            alertDialog.show();
                        }
                    }
                }
			}
		});

		// Marks the student absent without any distance or time check: attendance becomes present
		// 0, absent 1, drop 0, and the boarded row gets empty times and a last field of 2. No
		// signal status row and no packet are written.
		viewHolder.absentImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setEnabled(false);
                Log.v("ClickedddInsidee",""+v);
                // Redraws the list before the rows change; the broadcasts below are what refresh
                // the other lists after the write.
                studentGrid.invalidateViews();
				DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
                try{
                    d_ConsoleAppDAO.openDB();
                    d_ConsoleAppDAO.delete_Row_From_Student_Attendance(new_Storage_Student.get_Admission_Number());
                    d_ConsoleAppDAO.delete_Row_From_Student_Boarded_Table(new_Storage_Student.get_Admission_Number());
                    long insert_Attendance = d_ConsoleAppDAO.insert_STUDENT_ATTENDANCE(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 0, 1, 0);
                    Log.e("insertSTUDENT ATTDN TAB", "" + insert_Attendance);
                    d_ConsoleAppDAO.insert_Student_Boarded_Values(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), "", "", "0","2");
                }catch(Exception e){
                    e.printStackTrace();
                }
                finally{
                    d_ConsoleAppDAO.closeDB();
                }
                get_Student_ATTENDANCE_Details(new_Storage_Student.get_Admission_Number(), new_Storage_Student.getSchoolId(), 1, 0, 1, "", "","0","0");

                Intent notify__vertical_adapter_Intent = new Intent();
                notify__vertical_adapter_Intent.setAction("NOTIFY_ATTENDANCE_VERTICAL_LIST_ADAPTER_ONLY");
                context.sendBroadcast(notify__vertical_adapter_Intent);

                strTripstatus = new SharedPreference().GetString("tripstatus",context);
                Log.v("TripStatus",""+strTripstatus);
                // In a pickup trip an absent mark also refreshes the horizontal list and moves the
                // next-stop handling on.
                if (strTripstatus.toUpperCase().equals("pickup".toUpperCase())) {
                    Intent notify__horizontal_adapter_Intent = new Intent();
                    notify__horizontal_adapter_Intent.setAction("NOTIFY_H_LIST_ADAPTER");
                    context.sendBroadcast(notify__horizontal_adapter_Intent);

                    Intent notify__next_destination_call_Intent = new Intent();
                    notify__next_destination_call_Intent.setAction("NEXT_DESTINATION_CALL");
                    context.sendBroadcast(notify__next_destination_call_Intent);
                }
                v.setEnabled(true);
			}
		});

		// The guardian id rides on the photo view's tag for the listener set at inflation.
		viewHolder.photo_Student.setTag(new_Storage_Student.get_Student_Guardian_Id());
		try {
			// The photo URL is the domain from UrlContainer followed by the student's photo path;
			// any failure in the loader only leaves the image unset.
			imageLoader.DisplayImage(urlContainer.DomainURL
					+ new_Storage_Student.get_Photo(),
					viewHolder.photo_Student);
		} catch (Exception e) {
			e.printStackTrace();
		}
		viewHolder.studentName.setText(new_Storage_Student.getname());
		// Position tag read by the present handler; it is reset on each call because the view may
		// have been recycled from another row.
		viewHolder.presentImg.setTag(position);
		viewHolder.studentAddress.setText(new_Storage_Student.getPickupPointName());
		// A null or empty phone shows the not-available text; the click handler below repeats the
		// same test before dialing.
		if (new_Storage_Student.get_Phone() != null
				&& !new_Storage_Student.get_Phone().equals("")) {
			viewHolder.parentNo.setText(new_Storage_Student.get_Phone());
		} else {
            viewHolder.parentNo.setText(context.getResources().getString(R.string.mob_no_not_available));
		}

		viewHolder.parentNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (new_Storage_Student.get_Phone() != null
						&& !new_Storage_Student.get_Phone().isEmpty()) {
					// ACTION_CALL dials at once without the dialer's confirm step and needs the
					// call permission; when the check returns false, nothing more happens on this
					// tap.
					if (FileStorage.checkPhoneCallPermission(context)) {
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:"
										+ (new_Storage_Student.get_Phone())));
						context.startActivity(intent);
					}
				} else {
					Toast.makeText(context, "Phone number not available",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// A fresh local read that hides the field of the same name. In a drop trip the present
		// button shows the unboard icon and absent is disabled, so a student cannot be marked
		// absent during a drop trip.
		String strTripstatus = new SharedPreference().GetString(
				"tripstatus", context);
		Log.v("TripStatus",""+strTripstatus);
		if (strTripstatus.toUpperCase().equals(
				"drop".toUpperCase())) {
			viewHolder.presentImg
					.setImageResource(R.drawable.unboard_latest);
			viewHolder.absentImg.setEnabled(false);
			viewHolder.absentImg
					.setImageResource(R.drawable.absent_latest_offwhite);
		}
		return convertView;
	}

    /**
     * Collects start, end and school id from the boarded rows of schoolId. For each row of the
     * same school, while that school is in drop_start, it sets the result from whether the start
     * time is before the current HH:mm. Each matching row overwrites the result, so the last one
     * in cursor order decides. No rows, no matching school, or drop not started all give false.
     */
    private boolean FindIsReadyToUnboard(String schoolId, String admission_number) {
        ArrayList<String> startTime_List = new ArrayList<String>();
        ArrayList<String> endTime_List = new ArrayList<String>();
        ArrayList<String> schoolId_List = new ArrayList<String>();
        boolean readyToUnboard = false;

        Cursor cursor;
        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
        d_ConsoleAppDAO.openDB();
        cursor = d_ConsoleAppDAO.getDatabaseColumnValuesOfBoardedStudents(schoolId);
        cursor.moveToFirst();
        // The body runs once on an empty cursor; the read throws and is caught, leaving the lists
        // empty and the result false. A null column ends that row's reads at that point.
        do {
            try {
                startTime_List.add(cursor.getString(cursor.getColumnIndex("STUDENT_UNBOARD_START_TIME")).toString());
                endTime_List.add(cursor.getString(cursor.getColumnIndex("STUDENT_UNBOARD_END_TIME")).toString());
                schoolId_List.add(cursor.getString(cursor.getColumnIndex("STUDENT_SCHOOL_ID")).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (cursor.moveToNext());
        if (cursor != null) cursor.close();
        d_ConsoleAppDAO.closeDB();

        int size = schoolId_List.size();
        if (size > 0) {
                for (int i = 0; i < size; i++) {
                    if (schoolId_List.get(i).equals(schoolId)) {
                        // Reads the same drop_start set as FindIsDropStarted and gives the same
                        // answer for a given id.
                        if(isUnboardSchoolStarted(schoolId)) {
                            Calendar now = Calendar.getInstance();
                            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                            String current_time = df.format(now.getTime());

                            // Example: a start of 08:01 with the current time 08:02 gives true; at
                            // 08:01 it gives false, since equal is not before. An empty start
                            // string, as written on unboard or absent, becomes Date(0) through
                            // parseDate.
                            date = parseDate(current_time);
                            dateCompareOne = parseDate(startTime_List.get(i));
                            dateCompareTwo = parseDate(endTime_List.get(i));
                            // All values sit on one day, so a start of 00:01 from a late-night
                            // boarding counts as before any later clock time such as 23:59.
                            if (dateCompareOne.before(date)) {
                                readyToUnboard = true;
                            } else {
                                readyToUnboard = false;
                            }
                        }

                    }
                }
        }
        return readyToUnboard;
    }

	/**
	 * Parses a guardian list response into addGaurdianDetail and then opens the popup. The result,
	 * message and list keys must be present, and each entry needs all five guardian fields; any
	 * missing key throws, is caught here, and no popup opens. Slot i holds list entry i.
	 */
	private void FetchParentDetails(String parentList, View v) {
		try {
			JSONObject jsonObject = new JSONObject(parentList);
			String status = jsonObject.getString("result");
			String message = jsonObject.getString("message");
			JSONArray jArray = jsonObject.getJSONArray("list");
			addGaurdianDetail = new AddGaurdianDetails[jArray.length()];
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject object = jArray.getJSONObject(i);
				String first_name = object.getString("gaurdian_first_name");
				String last_name = object.getString("gaurdian_last_name");
				String mobilenum = object.getString("gaurdian_mobile");
				String email_id = object.getString("gaurdian_email");
				String profile_image = object.getString("gaurdian_image");
				if (first_name != null && last_name != null && mobilenum != null
						&& email_id != null && profile_image != null) {
					AddGaurdianDetails addGaurdianDetails = new AddGaurdianDetails(
							first_name, last_name, mobilenum, email_id,
							profile_image);
					addGaurdianDetail[i] = addGaurdianDetails;
				}

			}
			// Called inside the try, so an exception while building the popup also ends in this
			// catch.
			initiateGaurdianPopUp(v);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Shows addGaurdianDetail in a list inside a dialog with no title and a transparent window
	 * background. An empty array makes the index-0 log throw before any view is built, which the
	 * caller's catch absorbs. The dialog is kept in dialog2.
	 */
	private void initiateGaurdianPopUp(View v) {
		Log.v("checkvalues",""+addGaurdianDetail[0].getGaurdian_last_name());
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a non-null root, inflate attaches the new views to that root and returns the root;
		// when findViewById finds nothing, the inflated layout itself is returned.
		layout = inflater.inflate(R.layout.popup_parent_list,
				(ViewGroup) v.findViewById(R.id.layout_gaurdian));
		LinearLayout ll = (LinearLayout) layout.findViewById(R.id.test_layout);
		parentListView = (ListView) ll.findViewById(R.id.student_parent_list);
		GuardianListAdapter guardianListAdapter = new GuardianListAdapter(
				context, R.layout.add_student_gaurdians_list,
				addGaurdianDetail);
		parentListView.setAdapter(guardianListAdapter);

		dialog2 = new Dialog(context);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialog2.setContentView(layout);
		// Touches outside the dialog do not close it.
		dialog2.setCanceledOnTouchOutside(false);
		dialog2.show();
	}

    /**
     * Distance in meters from the current position to targetLocation, rounded up to a whole
     * number. A null or unparsable current position, or a null target, throws inside the try and
     * leaves the result 0. Example: 0.2 m gives 1 and exactly 0 m gives 0, so 0 means either
     * standing on the target or no measurement. Used for a drop-trip board at the school.
     */
    private int getDistanceForDropTrip_BeforeDropStarted(Location targetLocation){
        Location currentLocation;
        int distanceInt = 0;
        try{
            double currentLatitude = Double.parseDouble(currentLat);
            double currentLongitude = Double.parseDouble(currentLng);
            currentLocation = new Location("gps");
            currentLocation.setLatitude(currentLatitude);
            currentLocation.setLongitude(currentLongitude);

            Log.v("DropTrip_Loc_BeforeDrop",currentLat+",,,"+currentLng+","+targetLocation);

            if (currentLocation != null) {
                float distance = currentLocation.distanceTo(targetLocation);
                // Math.ceil rounds up, so any fraction counts as a full meter against the radius.
                distanceInt = (int) Math.ceil(distance);
                Log.v("Loc_distance_BeforeDrop", distance+"<<"+distanceInt);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return distanceInt;
    }

    /**
     * Same computation as getDistanceForDropTrip_BeforeDropStarted, used for a drop-trip unboard
     * against the pickup point; any failure also returns 0.
     */
    private int getDistanceForDropTrip_AfterDropStarted(Location targetLocation){
        Location currentLocation;
        int distanceInt = 0;
        try{
            currentLocation = new Location("gps");
            double currentLatitude = Double.parseDouble(currentLat);
            double currentLongitude = Double.parseDouble(currentLng);
            currentLocation.setLatitude(currentLatitude);
            currentLocation.setLongitude(currentLongitude);

            Log.v("currentLoc_AfterDrop",currentLat+",,,"+currentLng+","+targetLocation);
            if (currentLocation != null) {
                float distance = currentLocation.distanceTo(targetLocation);
                distanceInt = (int) Math.ceil(distance);
                Log.v("Loc_distance_AfterDrop", distance + "<<" + distanceInt);
            }
        }catch(Exception e){

        }

        return distanceInt;
    }

    /**
     * Same computation, used for a pickup-trip board against the student's pickup point; a failure
     * is logged and returns 0.
     */
    private int getDistanceForPickUpTrip_BeforeDropStarted(Location targetLocation){
        Location currentLocation;
        int distanceInt = 0;

        try{
            Log.v("currentlatitude_GNX_MIF", currentLat + ",,," + currentLng+","+targetLocation);
            double currentLatitude = Double.parseDouble(currentLat);
            double currentLongitude = Double.parseDouble(currentLng);
            currentLocation = new Location("gps");
            currentLocation.setLatitude(currentLatitude);
            currentLocation.setLongitude(currentLongitude);
            if (currentLocation != null) {
                float distance = currentLocation.distanceTo(targetLocation);
                distanceInt = (int) Math.ceil(distance);
                Log.v("distanceBeforeDrop", distance+"<<"+distanceInt);
            }
        }catch(Exception e){
            Log.v("distanceBeforeDrope",""+e);
        }

        return distanceInt;
    }

    /**
     * Same computation, used for a pickup-trip unboard against the school position; any failure
     * returns 0.
     */
    private int getDistanceForPickUpTrip_AfterDropStarted(Location targetLocation){
          Location currentLocation;
          int distanceInt = 0;
          try{
                currentLocation = new Location("gps");
                double currentLatitude = Double.parseDouble(currentLat);
                double currentLongitude = Double.parseDouble(currentLng);
                currentLocation.setLatitude(currentLatitude);
                currentLocation.setLongitude(currentLongitude);

                Log.v("LocationAtDrop",currentLat+",,,"+currentLng+targetLocation);
                if (currentLocation != null) {
                    float distance = currentLocation.distanceTo(targetLocation);
                    distanceInt = (int) Math.ceil(distance);
                    Log.v("distanceAfterDrop", distance + "<<" + distanceInt);
                }

                  }catch(Exception e){

                }

          return distanceInt;
    }
    /**
     * Shows the message as a short toast and, when boardSpeechBln is set, also speaks it,
     * replacing any speech still in progress.
     */
    private void make_announce(String info_announce_one) {
        Toast.makeText(context, info_announce_one, Toast.LENGTH_SHORT).show();
        try {
            if(boardSpeechBln){
                if(Build.VERSION.SDK_INT >= 21){
                    Text_To_Speech.text_to_speech.speak(info_announce_one, TextToSpeech.QUEUE_FLUSH, null, null);
                }else{
                    Text_To_Speech.text_to_speech.speak(info_announce_one, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Scans the school's attendance rows for one with present and absent both 1. If none exists,
     * it stores the school id under school_id and broadcasts MAKE_UNBOARD_ALL_VISIBLE. Rows
     * written in this class are 1 and 0 on board and 0 and 1 on absent, so when only such rows
     * exist the broadcast goes out on every call.
     */
    private void get_Student_ATTENDANCE_Details(String admission_number, String school_id, int present, int absent, int drop, String startTime, String endTime, String unboardStatus, String dropStatus) {

        ArrayList<String> present_ArrayList = new ArrayList<>();
        ArrayList<String> absent_ArrayList = new ArrayList<>();
        Cursor cursor = null;
        DriverConsoleAppDAO d_ConsoleAppDAO = null;
        // If opening fails, cursor stays null and the loop below throws at once; the lists stay
        // empty, the flag stays false and the broadcast is still sent.
        try{
            d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
            d_ConsoleAppDAO.openDB();
            cursor = d_ConsoleAppDAO.getDatabase_Column_Values_STUDENT_ATTENDANCE(school_id);
            cursor.moveToFirst();
        }catch(Exception e){
            e.printStackTrace();
        }
        try{
            do {
                try {
                    present_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_PRESENT")).toString());
                    absent_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_ABSENT")).toString());
                }catch (Exception e){
                    e.printStackTrace();
                }

            } while (cursor.moveToNext());

            if (cursor != null) cursor.close();
            d_ConsoleAppDAO.closeDB();
        }catch(Exception e){
            e.printStackTrace();
        }

        boolean boolValue = false;

        for(int i=0; i<present_ArrayList.size(); i++){
            if(Integer.parseInt(present_ArrayList.get(i)) == 1 && Integer.parseInt(absent_ArrayList.get(i)) ==1){
                boolValue = true;
            }
        }

        if(boolValue == false){
            // The school id is stored before the broadcast is sent, so it is already in place when
            // any receiver runs.
            new SharedPreference().SetString("school_id",school_id,context);
            Intent notify__vertical_adapter_Intent2 = new Intent();
            notify__vertical_adapter_Intent2.setAction("MAKE_UNBOARD_ALL_VISIBLE");
            context.sendBroadcast(notify__vertical_adapter_Intent2);
        }
    }
    /**
     * Checks whether any present student of the school still has a drop value other than 2.
     * Example: present rows with drop 2, 2 and 1 keep the flag true, so nothing is sent; once the
     * third is unboarded all are 2, school_id is stored and MAKE_UNBOARD_ALL_INVISIBLE goes out.
     * Absent rows have present 0 and never hold it back.
     */
    private void get_Student_ATTENDANCE_Details_DROP(String schoolId) {

        ArrayList<String> drop_ArrayList = new ArrayList<>();
        ArrayList<String> present_ArrayList = new ArrayList<>();
        ArrayList<String> admission_ArrayList = new ArrayList<>();

        Cursor cursor = null;
        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);

        // A failed open leaves the lists empty, which also ends in the broadcast.
        try{
            d_ConsoleAppDAO.openDB();
            cursor = d_ConsoleAppDAO.getDatabase_Column_Values_STUDENT_ATTENDANCE(schoolId);
            cursor.moveToFirst();
        }catch(Exception e){
            e.printStackTrace();
        }

        try{
            do {
                try {
                    drop_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_DROP")).toString());
                    present_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_PRESENT")).toString());
                    admission_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_ATTENDANCE_ADMISSION_NUMBER")).toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());

            if (cursor != null) cursor.close();
            d_ConsoleAppDAO.closeDB();
        }catch(Exception e){
            e.printStackTrace();
        }

        boolean boolValue = false;

        for(int i=0; i<present_ArrayList.size(); i++){
            if(Integer.parseInt(present_ArrayList.get(i)) == 1 && Integer.parseInt(drop_ArrayList.get(i)) !=2){
                boolValue = true;
            }
        }

        if(boolValue == false){
            new SharedPreference().SetString("school_id",schoolId,context);
            Intent notify__vertical_adapter_Intent2 = new Intent();
            notify__vertical_adapter_Intent2.setAction("MAKE_UNBOARD_ALL_INVISIBLE");
            context.sendBroadcast(notify__vertical_adapter_Intent2);
        }
    }

    /**
     * Looks up a student by admission number in the lists built at construction and fills the
     * card, route and student-id fields for the next packet, padding ids that are too short to 16
     * characters with #.
     */
    private void get_Details_GNX_MIF(String admission_Number) {
        int index;
        block_2_Student_ID_GNX_MIF = null;
        mifare_Card_ID_GNX_LOC = null;
        block_1_Route_ID_GNX_MIF = null;

        try{
            // indexOf returns -1 for an admission number that is not in the list, and get(-1)
            // throws. The fields are cleared first, so the catch leaves them null rather than
            // holding the previous student's values. The four lists are read with one index, so
            // they must stay parallel. For
            // trips that are not scheduled, Route_id_List stays empty. The route lookup then
            // throws after the student id and card id are already set, and neither block gets
            // padded.
            index = admission_Number_List.indexOf(admission_Number);
            block_2_Student_ID_GNX_MIF = admission_Number_List.get(index);
            String student_Name = student_Name_List.get(index);
            mifare_Card_ID_GNX_LOC = mifare_Card_Id_List.get(index);
            block_1_Route_ID_GNX_MIF = Route_id_List.get(index);

            // The route id is padded whenever its length is not 16; mask_String only appends, so a
            // longer id stays as it is. Example: a route id of 42 becomes 42 followed by 14 #
            // characters.
            if(block_1_Route_ID_GNX_MIF.length() != 16){
                block_1_Route_ID_GNX_MIF = mask_String(block_1_Route_ID_GNX_MIF, block_1_Route_ID_GNX_MIF.length());
            }

            // The student id is padded only when shorter than 16. Example: 12345 becomes 12345
            // followed by 11 #. The card id is used without padding.
            if(block_2_Student_ID_GNX_MIF.length() < 16){
                block_2_Student_ID_GNX_MIF = mask_String(block_2_Student_ID_GNX_MIF, block_2_Student_ID_GNX_MIF.length());
            }

            Log.v("?????adm", block_2_Student_ID_GNX_MIF);
            Log.v("?????mi",mifare_Card_ID_GNX_LOC);
            Log.v("?????ro",block_1_Route_ID_GNX_MIF);
        }catch (Exception e) {
            Log.e("##Exception", "" + e);
        }
    }
    /**
     * Appends # for each position from length up to 15, so a string whose real length equals the
     * argument ends up exactly 16 characters long; an argument of 16 or more appends nothing. A
     * null string throws in the StringBuilder constructor.
     */
    private String mask_String(final String mifare_card_route_id_string, final int length) {

        final StringBuilder sb = new StringBuilder(mifare_card_route_id_string);

        for (int i = length; i < 16; i++) {
            sb.append("#");
        }

        return sb.toString();
    }
    /**
     * Assembles one comma-separated packet from preferences, the current position, the values set
     * by get_Details_GNX_MIF and a flag from trip status and drop start, then records its length
     * through assign_Packet_Length. Several parts are also written to preferences. The builder
     * stays in GNX_MIF_StringBuilder for Save_MIF_Signal and is also returned.
     */
    private StringBuilder build_MIF_Signal(String schoolId) {
        Log.d("build_MIF_Signal", "build_MIF_Signal");
        // The position here comes from the D variants of the Utils getters, not from the strings
        // the distance check used.
        imei_GNX_MIF = new SharedPreference().GetString("vehicleIMEI", context);
        latitude_GNX_MIF = Utils.getCurrentLattitudeD(context);
        longitude_GNX_MIF = Utils.getCurrentLongitudeD(context);

        obj_DeviceDetails = new DeviceDetails(getContext());

        methods_Signalling = new MethodsForSignalling();
        logged_Time_GNX_MIF = methods_Signalling.getCurrentTime();
        logged_Date_GNX_MIF = methods_Signalling.getCurrentDate();
        gps_Data_Valid_GNX_MIF = "1";

        // packet_Length is written before this call computes a new length, so it holds the value
        // left by the previous build or save, or null for the first packet.
        new SharedPreference().SetString(
                "imei_GNX_MIF", imei_GNX_MIF, context);
        new SharedPreference().SetString("packet_Length",
                packet_Length_GNX_MIF, context);
        new SharedPreference().SetString("logged_Time_GNX_MIF",
                logged_Time_GNX_MIF, context);
        new SharedPreference().SetString("logged_Date_GNX_MIF",
                logged_Date_GNX_MIF, context);
        new SharedPreference().SetString(
                "gps_Data_Valid_GNX_MIF", gps_Data_Valid_GNX_MIF, context);
        new SharedPreference().SetString(
                "latitude_GNX_MIF", latitude_GNX_MIF, context);
        new SharedPreference().SetString(
                "longitude_GNX_MIF", longitude_GNX_MIF, context);
        // These three are null when the lookup in get_Details_GNX_MIF failed and are stored as
        // they are.
        new SharedPreference().SetString(
                "mifare_Card_ID_GNX_LOC", mifare_Card_ID_GNX_LOC, context);
        new SharedPreference().SetString(
                "block_1_Route_ID_GNX_MIF", block_1_Route_ID_GNX_MIF, context);
        new SharedPreference().SetString(
                "block_2_Student_ID_GNX_MIF", block_2_Student_ID_GNX_MIF, context);

        strTripstatus = new SharedPreference().GetString(
                "tripstatus", context);
        drop_started = FindIsDropStarted(schoolId);

        // Flag values: pickup before drop 1, pickup after drop started 2, drop before drop 3, drop
        // after drop started 4. Any other status leaves flag_Position as the previous packet set
        // it, or null on the first.
        if (strTripstatus.toUpperCase().equals(
                "pickup".toUpperCase())) {
            if(drop_started){
                flag_Position = "2";
            }else{
                flag_Position = "1";
            }
        } else {
            if(strTripstatus.toUpperCase().equals(
                    "drop".toUpperCase())) {
                if(drop_started){
                    flag_Position = "4";
                }else{
                    flag_Position = "3";
                }
            }
        }
        // Layout: start marker, IMEI, an empty field, packet type between !, time between @, date
        // between %, logged time and date, GPS valid, latitude, longitude, card valid, card id,
        // route block, student block, flag, school id and end marker. Java string concatenation
        // writes any null part as the text null.
        GNX_MIF_StringBuilder = new StringBuilder(start_GNX_MIF).append("," + imei_GNX_MIF).append(
                ",").append(",!" + packet_Type_GNX_MIF + "!").append(
                ",@" + current_Time_GNX_MIF + "@").append(",%" + current_Date_GNX_MIF + "%").append(
                "," + logged_Time_GNX_MIF).append("," + logged_Date_GNX_MIF).append(
                "," + gps_Data_Valid_GNX_MIF).append("," + latitude_GNX_MIF).append(
                "," + longitude_GNX_MIF).append("," + card_Valid_Invalid_GNX_MIF).append(
                "," + mifare_Card_ID_GNX_LOC).append("," + block_1_Route_ID_GNX_MIF).append(
                "," + block_2_Student_ID_GNX_MIF).append("," + flag_Position).append("," + schoolId).append("," + end_GNX_MIF);
        // Kept in the field until Save_MIF_Signal overwrites it with the builder's character
        // count.
        packet_Length_GNX_MIF = methods_Signalling.assign_Packet_Length(GNX_MIF_StringBuilder);

        return GNX_MIF_StringBuilder;
    }

    /**
     * True only when the drop_start string set exists, is not empty and contains schoolId; the set
     * is read from preferences up to three times per call.
     */
    private boolean FindIsDropStarted(String schoolId) {
        boolean isDropStarted = false;
        if (new SharedPreference().GetStringSet("drop_start", context) != null) {

            if (!new SharedPreference().GetStringSet("drop_start", context).isEmpty()) {

                if (new SharedPreference().GetStringSet("drop_start", context).contains(schoolId)) {
                    isDropStarted = true;
                }
            }
        }
        return isDropStarted;
    }
    /**
     * Replaces the four lookup lists from the student detail JSON. The keys named by RESULT_STATUS
     * and MESSAGE_STATUS in JsonConstants must exist or nothing is added. Each list entry adds
     * admission number, name and card id, and for a scheduled trip also its pickup_trip_id as the
     * route. An entry missing a key throws and stops the loop there; entries already added stay.
     */
    private void set_Student_Arraylists(String get_responce) {
        admission_Number_List = new ArrayList<>();
        student_Name_List = new ArrayList<>();
        mifare_Card_Id_List = new ArrayList<>();
        Route_id_List = new ArrayList<>();

        JsonConstants j_con = new JsonConstants();
        String admission_String, name_String, mifare_String, route_String;

            try {
                JSONObject reader = new JSONObject(get_responce);
                String result_Status = reader.getString(j_con.RESULT_STATUS);
                String message_Status = reader.getString(j_con.MESSAGE_STATUS);

                Log.v("JSON_MIF", result_Status+message_Status);

                JSONArray j_Array = reader.getJSONArray("list");

                for (int i = 0; i < j_Array.length(); i++) {
                    JSONObject jsonObject = j_Array.getJSONObject(i);
                    admission_String = jsonObject.getString("student_admission_num");
                    name_String = jsonObject.getString("student_name");
                    mifare_String = jsonObject.getString("student_mifare_card_id");

                    admission_Number_List.add(admission_String);
                    student_Name_List.add(name_String);
                    mifare_Card_Id_List.add(mifare_String);
                    // Uppercasing both sides makes the comparison ignore case; any other trip type
                    // adds no route.
                    if(trip_Type.toUpperCase().equals("scheduled".toUpperCase())){
                        route_String = jsonObject.getString("pickup_trip_id");
                        Route_id_List.add(route_String);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }


    /**
     * The same test as FindIsDropStarted with a single read of the set: non-null, non-empty and
     * containing the id.
     */
    public boolean isUnboardSchoolStarted(String schoolId) {
        Set<String> boardCompetedSchools;
        boolean boardStartedSchool;
        boardCompetedSchools = new SharedPreference().GetStringSet("drop_start", context);

        if (boardCompetedSchools != null &&  boardCompetedSchools.size() > 0 && boardCompetedSchools.contains(schoolId)) {

            boardStartedSchool = true;

        } else {

            boardStartedSchool = false;

        }
        return boardStartedSchool;
    }

    /**
     * Returns the GPS provider's last cached location, which LocationManager gives as null when it
     * has none; no new location request is started.
     */
    public Location update_location_call() {


        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

        }

        return lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    /**
     * Parses HH:mm with the shared parser; a string it cannot parse gives Date(0) instead of an
     * exception.
     */
    private Date parseDate(String date) {

        try {
            return inputParser.parse(date);
        } catch (ParseException e) {
            return new Date(0);
        }
    }
    /**
     * Stores the packet built by build_MIF_Signal. It records the character length under
     * packet_Length_GNX_MIF, marks the packet with type_History through assign_Packet_Type, and
     * passes it with the school id to insert_Mifare_History_into_Local_DB. Last it computes a
     * checksum over the packet's bytes into crc_GNX_MIF. It must run after build_MIF_Signal, which
     * sets the builder and methods_Signalling used here.
     */
    private void Save_MIF_Signal(String schoolId) {
        mifareDataHistoryList = new ArrayList();
        // Example: a 120-character packet stores the string 120.
        packet_Length_GNX_MIF = Integer.toString(GNX_MIF_StringBuilder.length());
        new SharedPreference().SetString(
                "packet_Length_GNX_MIF", packet_Length_GNX_MIF, context);
        Log.v("packet_Length_GNX_MIF", "" + packet_Length_GNX_MIF);
        Log.d("send_Or_Save_MIF_Signal", "send_Or_Save_MIF_Signal");
        GNX_MIF_History = methods_Signalling.assign_Packet_Type(GNX_MIF_StringBuilder.toString(), type_History);
        Log.v("GNX_MIF_History", ""+GNX_MIF_History);

        methods_Signalling.insert_Mifare_History_into_Local_DB(GNX_MIF_History,schoolId,context);
        // getBytes uses the platform default charset; for a packet of ASCII characters the byte
        // count equals the character count.
        byte[] byteArray_Mif = GNX_MIF_StringBuilder.toString().getBytes();
        crc_GNX_MIF = methods_Signalling.CalculateCheckSum(byteArray_Mif);
    }
}
