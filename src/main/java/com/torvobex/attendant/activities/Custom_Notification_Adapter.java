/*
 * Binds a list of Modelclass_Gcm notifications to RecyclerView rows. Each row shows the message,
 * the stored time with an AM or PM suffix, the date, and an icon picked by message type. The
 * constructor keeps a reference to the caller's list rather than a copy, so getItemCount and
 * onBindViewHolder read whatever that list holds when they run.
 */
package com.torvobex.attendant.activities;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvobex.attendant.R;

import java.util.ArrayList;

public class Custom_Notification_Adapter extends RecyclerView.Adapter<Custom_Notification_Adapter.ViewHolder> {


	ArrayList<Modelclass_Gcm> modelclass_gcm1;
	Context context;
	int layoutResource;
	String notifyDateStr;
	/**
	 * Cutoff for the AM/PM suffix; it is compared as text, so it matches clock order only for
	 * times written in the same zero-padded HH:mm:ss form.
	 */
	String timeCheckStr="12:00:00";

	public Custom_Notification_Adapter(FragmentActivity activity_left_side_notification, int activity_leftmenu_custom_text, ArrayList<Modelclass_Gcm> modelclass_gcm) {
		this.modelclass_gcm1=modelclass_gcm;
		this.layoutResource=activity_leftmenu_custom_text;
		this.context=activity_left_side_notification;

	}

	@Override
	public Custom_Notification_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = li.inflate(R.layout.activity_leftmenu_custom_text,null);
		ViewHolder viewHolder = new ViewHolder(v);
		return viewHolder; 
	}

	/*Setting text view and image view*/
	@Override
	public void onBindViewHolder(Custom_Notification_Adapter.ViewHolder viewHolder, int i) {
		Modelclass_Gcm object = modelclass_gcm1.get(i);
		viewHolder.gcm_msg.setText(object.get_Message());
		// Selecting the view is what lets a marquee-ellipsized TextView scroll a long message,
		// when the row layout enables marquee.
		viewHolder.gcm_msg.setSelected(true);

		notifyDateStr = object.get_Time();
		// The lexicographic comparison picks the suffix: "09:30:00" sorts before "12:00:00" and
		// gets " AM", while "12:00:00" (result 0) and "15:45:00" (positive) both get " PM". The
		// stored time text itself is shown unchanged.
		int i1 = notifyDateStr.compareTo(timeCheckStr);
		if(i1==0){
			viewHolder.gcm_time.setText(object.get_Time()+" PM");
		}else if(i1<0){
			viewHolder.gcm_time.setText(object.get_Time()+" AM");
		}else{
			viewHolder.gcm_time.setText(object.get_Time()+" PM");
		}
		viewHolder.gcm_date.setText(object.get_Date());

		// Types are matched exactly and case-sensitively against four known strings. Any other
		// value, including "Emergency" with a capital letter, falls through to the danger icon.
		if(object.getMessageType().equals("emergency")){
			viewHolder.gcm_image.setImageResource(R.drawable.emergency_icon_image);
		}else if(object.getMessageType().equals("info")){
			viewHolder.gcm_image.setImageResource(R.drawable.info_icon_image); 
		}else if(object.getMessageType().equals("announcement")){
			viewHolder.gcm_image.setImageResource(R.drawable.announcements_icon);  
		}else if(object.getMessageType().equals("alert")){
			viewHolder.gcm_image.setImageResource(R.drawable.alert_icon_image);
		}else{
			viewHolder.gcm_image.setImageResource(R.drawable.danger_icon_image);  
		}
	}

	@Override
	public int getItemCount() {
		return modelclass_gcm1.size();
	}

	/*Finding the view*/
	public class ViewHolder extends RecyclerView.ViewHolder{
		ImageView gcm_image;
		TextView gcm_msg,gcm_time,gcm_date;

		/**
		 * Looks up the four row views once per inflated row, so each later bind only sets their
		 * content instead of searching the view tree again.
		 */
		public ViewHolder(View v) {
			super(v);
			gcm_image =(ImageView)v.findViewById(R.id.gcm_layout_image);
			gcm_msg = (TextView)v.findViewById(R.id.textView_Left_Notification_Text);
			gcm_time = (TextView)v.findViewById(R.id.gcm_layout_time);
			gcm_date = (TextView)v.findViewById(R.id.gcm_layout_date);

		}
	}
}
