/*
 * Builds comma-separated $GNX_LOC location packets and, on a repeating timer, sends the latest one
 * live when the device is online or stores it in the local history table when offline. A broadcast
 * receiver fills the packet fields from location, GSM signal and power broadcasts, and rebuilds
 * GNX_LOC_StringBuilder on each location broadcast. The timer runnable only reads that builder, so
 * the receiver and the timer share state through these fields. Both run on the main thread,
 * because the Handler is created with the service. When history rows exist while online,
 * Send_History_Signal_Service is started to upload them.
 */
package com.torvobex.attendant.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.torvobex.attendant.asynctasks.Send_To_Server_Task;
import com.torvobex.attendant.constants.NewStaticSocket;
import com.torvobex.attendant.modelclasses.ConnectionDetector;
import com.torvobex.attendant.modelclasses.DeviceDetails;
import com.torvobex.attendant.modelclasses.MethodsForSignalling;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class GNX_LOC_Service extends Service {
	/*+++++++++++++++++++++++Method calls++++++++++++++++++++++++*/
	MethodsForSignalling methods_Signalling = new MethodsForSignalling();
	DeviceDetails obj_DeviceDetails;
	/*+++++++++++++++++++++++++++network connection++++++++++++++++++++++++++++++*/
	NewStaticSocket newStaticSocket ;
	/*+++++++++++++++++++++++Broadcast+++++++++++++++++++++++++++++++++++++++*/
	BroadcastReceiver gnx_Loc_Broadcast_Receiver;
	String server_ip,server_port;

	/*+++++++++++++++++++++++GNX_LOC_IL ++++++++++++++++++++++++++++++++++++++++*/
	StringBuilder GNX_LOC_StringBuilder;
    /**
     * Packet fields hold the latest value from whichever broadcast set them and persist between
     * packets, so a packet can mix fresh location data with older signal or power values.
     */
    String latitude_GNX_LOC,longitude_GNX_LOC,crc_GNX_LOC,imei_GNX_LOC,start_GNX_LOC = "$GNX_LOC"
			,end_GNX_LOC = "*",packet_Type_GNX_LOC,packet_Length_GNX_LOC,speed_GNX_LOC,
			power_Status_GNX_LOC,total_Satellites_GNX_LOC,heading_Angle_GNX_LOC,vehicle_Movement_Status_GNX_LOC,
			gps_Quality_GNX_LOC,panic_Status_GNX_LOC,odometer_Reading_Pulse_GNX_LOC,odometer_Reading_GPS_GNX_LOC,
			logged_Date_GNX_LOC,gsm_Signal_Strength_GNX_LOC,gps_Data_Valid_GNX_LOC,current_Time_GNX_LOC,current_Date_GNX_LOC,
			logged_Time_GNX_LOC,gnx_Version_GNX_LOC;
	/*+++++++++++++++++++++++++GNX_LOC_IH+++++++++++++++++++++++++++++++++*/
	String GNX_LOC_History;
	String GNX_LOC_Live;
	/*++++++++++++++++++++++++++time Handler++++++++++++++++++++++++++++++*/
	int freq_Int;
	String freq_String;
	/**
	 * The no-argument Handler binds to the looper of the thread creating the service, so the timer
	 * callbacks run on the main thread alongside onReceive.
	 */
	private Handler handler = new Handler();
	String check_Pref;

	/**
	 * Returning null means the service can only be started, not bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;  
	}
	@Override
	public void onCreate()
	{
		super.onCreate();
		obj_DeviceDetails = new DeviceDetails(getApplicationContext());

		// Each run re-reads the interval from preferences, sends or stores the current packet,
		// then reposts itself, so a changed "freq" value takes effect from the next cycle.
		Runnable runnable_Handler = new Runnable() {
			public void run() {
				Log.e("***","GNX_LOC_Service");
				freq_String = null; // Reset so the default interval applies when no frequency is stored
				SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("CHECK_ERR_PREF", Context.MODE_PRIVATE);
				check_Pref = sharedPreferences.getString("check_error", null);
				Log.e("check_Pref", ""+check_Pref);
				SharedPreferences preferences_time = getApplicationContext().getSharedPreferences("LOGGED_TIME",Context.MODE_PRIVATE);
				logged_Time_GNX_LOC = preferences_time.getString("logged_time", null);
				//get Freq
				SharedPreferences sharedPreferences2 = getApplicationContext().getSharedPreferences("Freq_check", Context.MODE_PRIVATE);
				freq_String = sharedPreferences2.getString("freq", null);

				if(freq_String!=null)
				{
					Log.d("freq_String","sharedPreferences2"+freq_String);
					try
					{
						// The stored value is in seconds, for example "10" gives 10000 ms; if
						// parsing fails, freq_Int keeps the value from the previous run.
						freq_Int = Integer.parseInt(freq_String) * 1000;
					}
					catch (NumberFormatException e2) {
						e2.printStackTrace();
					}
				}
				else
				{
					freq_Int =5000;
				}

				try
				{
					ConnectionDetector connection_Detecter = new ConnectionDetector(getApplicationContext());
					if (connection_Detecter.isConnectingToInternet()) {
						//Live
						try {

							// GNX_LOC_StringBuilder is null until the first
							// BROADCAST_ACTION_GET_LOC is handled, so this throws and is caught,
							// and no live packet is sent in that cycle; the history check below
							// still runs.
							GNX_LOC_Live = methods_Signalling.assign_Packet_Type_Date_Time(GNX_LOC_StringBuilder.toString(), type_Current);
							new Send_To_Server_Task(getApplicationContext()).execute(GNX_LOC_Live);

						} catch (Exception e4) {
							e4.printStackTrace();
						}
						//check for history table
						int count_In_History_Table = methods_Signalling.get_Count_History_Table(getApplicationContext());
						// Queued offline packets are uploaded only while a connection exists, by
						// handing off to Send_History_Signal_Service with the extra history=true.
						if (count_In_History_Table > 0) {
							sharedPreferences = getApplicationContext().getSharedPreferences("IP_PORT_pref", Context.MODE_PRIVATE);
							server_ip = sharedPreferences.getString("ip_String", null);
							server_port = sharedPreferences.getString("port_String", null);
							newStaticSocket = new NewStaticSocket(server_ip, server_port);
							newStaticSocket = new NewStaticSocket(server_ip, server_port);
							Log.e("^^^^^", server_ip + ",," + server_port);
							startService(new Intent(getApplicationContext(), Send_History_Signal_Service.class).putExtra("history", true));

						}
					}
					else //History
					{
						try
						{
							// Offline packets are tagged with type_History and written to the
							// local database so they can be sent once the connection returns.
							GNX_LOC_History = methods_Signalling.assign_Packet_Type(GNX_LOC_StringBuilder.toString(), type_History);
							methods_Signalling.insert_History_into_Local_DB(GNX_LOC_History, getApplicationContext());
						} catch (Exception e3) {
							e3.printStackTrace();
						}
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				handler.postDelayed(this, freq_Int );	 }
		};
		// freq_Int is still 0 here, so the first run is posted with no delay; later runs use the
		// interval that run computed.
		handler.postDelayed(runnable_Handler, freq_Int );

		gnx_Loc_Broadcast_Receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent)
			{
				switch (intent.getAction())
				{
					case "BROADCAST_ACTION_GSM_SIGNAL_STRENGTH":
						Log.d("","BROADCAST_ACTION_GSM_SIGNAL_STRENGTH");
						gsm_Signal_Strength_GNX_LOC = intent.getStringExtra("GsmSignalStrength");
						break;
					case Intent.ACTION_BATTERY_CHANGED:
						// Both charging and full count as externally powered, giving power status
						// "2"; any other status, including the -1 default, gives "3".
						int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
						boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

						if(isCharging)
						{
							power_Status_GNX_LOC = "2";
						}  /* Charging */
						else if(!isCharging) {
							power_Status_GNX_LOC = "3";
						} /* Discharging */
						break;
					case Intent.ACTION_POWER_CONNECTED:
						power_Status_GNX_LOC = "2";
						break;
					case Intent.ACTION_POWER_DISCONNECTED:
						power_Status_GNX_LOC ="3";
						break;
					case "BROADCAST_ACTION_GET_LOC":
						try {

							imei_GNX_LOC = obj_DeviceDetails.IMEI_String;               														// IMEI
							Log.e("imei_GNX_LOC", "" + imei_GNX_LOC);
							latitude_GNX_LOC = intent.getStringExtra("Latitude");											//latitude
							longitude_GNX_LOC = intent.getStringExtra("Longitude");										//longitude
							// The latest coordinates are saved to MIF_LOC with commit, which
							// writes synchronously, so they survive after the service stops.
							SharedPreferences preferences = getSharedPreferences("MIF_LOC",MODE_PRIVATE);
							SharedPreferences.Editor editor = preferences.edit();
							editor.putString("latitude_GNX_LOC",latitude_GNX_LOC);
							editor.putString("longitude_GNX_LOC",longitude_GNX_LOC);
							editor.commit();
							speed_GNX_LOC = intent.getStringExtra("Speed");					                   		//speed
							Log.d("###Current Speed", speed_GNX_LOC);
							gps_Quality_GNX_LOC = intent.getStringExtra("Gps_quality");
							// The heading comes from DeviceDetails rather than from the broadcast,
							// for example a degree of 90 becomes "90.0".
							heading_Angle_GNX_LOC = Float.toString(obj_DeviceDetails.degree);                        				//degrees
							total_Satellites_GNX_LOC = intent.getStringExtra("satellites");	                    //Satellites
							panic_Status_GNX_LOC = "0";                                                   							//Panic Status
							odometer_Reading_Pulse_GNX_LOC = intent.getStringExtra("Distance");			    	//Distance in Pulse
							gnx_Version_GNX_LOC = obj_DeviceDetails.VERSION_String;                                                 //GNX Version
							logged_Date_GNX_LOC = methods_Signalling.getCurrentDate();
							String v_Status = intent.getStringExtra("vehicle_Moving");
							// An empty vehicle_Moving extra is sent as "A"; any other value is
							// copied as it is.
							if(v_Status.equals(""))
							{
								Log.d("","V_staus = null ");
								vehicle_Movement_Status_GNX_LOC = "A";
							}
							else
							{
								Log.d("","V_staus has value ");
								vehicle_Movement_Status_GNX_LOC = v_Status;
							}
							gps_Data_Valid_GNX_LOC = "1";
							// Field order makes up the wire format: the packet type, current time
							// and current date are written between the marker characters !, @ and
							// %, and the timer later passes this string to
							// assign_Packet_Type_Date_Time or assign_Packet_Type with type_Current
							// or type_History.
							GNX_LOC_StringBuilder = new StringBuilder(start_GNX_LOC).
									append("," + imei_GNX_LOC).
									append(",").
									append(",!" + packet_Type_GNX_LOC +"!").
									append(",@" + current_Time_GNX_LOC + "@").
									append(",%" + current_Date_GNX_LOC + "%").
									append("," + getCurrentTime()).
									append("," + logged_Date_GNX_LOC).
									append("," + gps_Data_Valid_GNX_LOC).
									append("," + latitude_GNX_LOC).
									append("," + longitude_GNX_LOC).
									append("," + speed_GNX_LOC).
									append("," + heading_Angle_GNX_LOC).
									append("," + total_Satellites_GNX_LOC).
									append("," + gsm_Signal_Strength_GNX_LOC).
									append("," + panic_Status_GNX_LOC).
									append("," + vehicle_Movement_Status_GNX_LOC).
									append("," + gps_Quality_GNX_LOC).
									append("," + power_Status_GNX_LOC).
									append("," + odometer_Reading_Pulse_GNX_LOC).
									append("," + odometer_Reading_GPS_GNX_LOC).
									append("," + gnx_Version_GNX_LOC).
									append(",");
							// The length and the checksum cover the packet up to the checksum field.
							packet_Length_GNX_LOC = methods_Signalling.assign_Packet_Length(GNX_LOC_StringBuilder);
							// getBytes uses the platform default charset, so the checksum input
							// matches the string only while the packet text stays ASCII.
							byte[] byteArray_Loc = GNX_LOC_StringBuilder.toString().getBytes();
							crc_GNX_LOC = methods_Signalling.CalculateCheckSum(byteArray_Loc);
							GNX_LOC_StringBuilder.append(crc_GNX_LOC).append("," + end_GNX_LOC);
						} catch (Exception e2)
						{

						}
						break;

				}
			}
		};
		IntentFilter intentFilter =new IntentFilter();
		// Priority only affects ordered broadcasts; for normal broadcasts it has no effect on
		// delivery order.
		intentFilter.setPriority(999);
		intentFilter.addAction("BROADCAST_ACTION_GET_LOC");
		intentFilter.addAction("BROADCAST_ACTION_GSM_SIGNAL_STRENGTH");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(gnx_Loc_Broadcast_Receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			// Before Android 13 the receiver takes only broadcasts from senders holding this
			// app's own signature permission, so no other app can hand it a location.
			registerReceiver(gnx_Loc_Broadcast_Receiver, intentFilter, getPackageName() + ".permission.LOCATION_BROADCAST", null);
		}

		// The same receiver is registered several times with separate filters, and each action is
		// told apart by the switch in onReceive. ACTION_BATTERY_CHANGED is sticky, so its current
		// value is delivered right after registration, setting power status without waiting for a
		// change.
		registerReceiver(gnx_Loc_Broadcast_Receiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
		registerReceiver(gnx_Loc_Broadcast_Receiver, new IntentFilter(Intent.ACTION_POWER_DISCONNECTED));
		registerReceiver(gnx_Loc_Broadcast_Receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		return super.onStartCommand(intent, flags, startId);
	}
	@Override
 	public void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending callback, which stops the repeating timer; a single
		// unregisterReceiver call drops all four registrations of the receiver.
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(gnx_Loc_Broadcast_Receiver);
		Log.d("","IN side ONDESTROY");
    }

	/**
	 * Formats the local time in 24-hour form with no separators, for example 14:05:09 becomes
	 * "140509".
	 */
	public String getCurrentTime()
	{
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new  SimpleDateFormat("HHmmss");
		String formattedTime = sdf.format(cal.getTime());
		return formattedTime;
	}
	/*************** Packet types ******************/
	String type_History="1";
	String type_Current="0";
}
