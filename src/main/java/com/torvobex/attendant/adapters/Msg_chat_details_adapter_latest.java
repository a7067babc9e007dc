/*
 * Renders chat messages in two bubble layouts. Messages whose sender id matches the user_id saved
 * in SharedPreference use the sender layout, and all others use the receiver layout. The view type
 * decides both which layout is inflated and which recycled row the list hands back. Each row's
 * text is the trimmed subject followed by the timestamp in smaller type.
 */
package com.torvobex.attendant.adapters;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvobex.attendant.R;
import com.torvobex.attendant.modelclasses.msg_chat_details;
import com.torvobex.attendant.storage.SharedPreference;

import java.util.List;

public class Msg_chat_details_adapter_latest extends ArrayAdapter {

	public static final int TYPE_ODD = 0;
	public static final int TYPE_EVEN = 1;
	private List<msg_chat_details> objects;
	String user_id;

	/**
	 * Two types let the list keep separate recycle pools, so a convertView passed to getView
	 * always comes from the same layout as the current item.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return objects.get(position).get_message_from_id_local().equals(user_id) ? TYPE_ODD
				: TYPE_EVEN;
	}

	public Msg_chat_details_adapter_latest(Context context, int textViewResourceId,
                                           List<msg_chat_details> list) {

		super(context, textViewResourceId, list);
		objects = list;
		PreferenceManager.getDefaultSharedPreferences(context);
		// The user_id is read once at construction, so an existing adapter does not see a later
		// change to the stored value.
		user_id = new SharedPreference().GetString("user_id", context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		msg_chat_details listViewItem = this.objects.get(position);
		int listViewItemType = getItemViewType(position);

		if (convertView == null) {

			if (listViewItemType == TYPE_ODD) {
				convertView = LayoutInflater.from(this.getContext()).inflate(
						R.layout.msg_chat_details_element_sender, null);
				holder = new ViewHolder((TextView) convertView
						.findViewById(R.id.msgsendertv));
			} else {
				convertView = LayoutInflater.from(this.getContext()).inflate(
						R.layout.msg_chat_details_reciever, null);
				holder = new ViewHolder((TextView) convertView
						.findViewById(R.id.msgrecievertv));
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// For a subject " Hi " and a timestamp of length 5, the text becomes "Hi", then two line
		// breaks, then the 5 timestamp characters scaled to 0.8 of normal size.
		String str1=listViewItem.get_message_subject_local().trim().toString();
		SpannableStringBuilder ssb = new SpannableStringBuilder(str1);
		SpannableString ss1=  new SpannableString(listViewItem.get_message_date_time_local());
		ss1.setSpan(new RelativeSizeSpan(0.8f), 0,ss1.length(), 0);
		ssb.append("\n");
		ssb.append("\n");
		ssb.append(ss1);
		holder.getText().setText(ssb);

		return convertView;
	}

	public class ViewHolder {

		TextView text;

		public ViewHolder(TextView text) {
			this.text = text;
		}

		public TextView getText() {
			return text;
		}

		public void setText(TextView text) {
			this.text = text;
		}

	}
}
