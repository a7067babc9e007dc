/*
 * Binds an array of TripDetails to list rows, reusing row views through a ViewHolder kept in each
 * view's tag. Each getView call fills the route name, a direction or trip-type label, the shift
 * name, an icon and a time text. The trip type chooses between two layouts: a scheduled layout
 * with a pickup or drop icon and a start–end time range, or an instant layout with the instant
 * icon and the start time only. The row background follows the item's selection flag. The
 * constructor reads the stored "tripstatus" preference once and logs it.
 */
package com.torvobex.attendant.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvobex.attendant.R;
import com.torvobex.attendant.modelclasses.TripDetails;
import com.torvobex.attendant.storage.SharedPreference;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TripDetailsListViewAdapter extends ArrayAdapter<TripDetails>
{

    String[] description;
    String[] title;
    private LayoutInflater mInflater;
    private int resourceId;
    /**
     * Holds the caller's array by reference and also passes it to the ArrayAdapter superclass.
     * getCount and getItem read this array directly, so its length fixes the row count, and a
     * position past the end throws ArrayIndexOutOfBoundsException.
     */
    private TripDetails[] mTripDetails;
    Context context;
    String tripStatus;
    Integer ab=0;

    public TripDetailsListViewAdapter(Context context, int textViewResourceId,
                                      TripDetails[] rowItems)
    {
        super(context, textViewResourceId, rowItems);

        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resourceId = textViewResourceId;
        mTripDetails = rowItems;
        this.context = context;
        tripStatus= new SharedPreference().GetString("tripstatus",context);

        Log.v("tripStatusadapterrr",""+tripStatus);
    }

    String pickUpTimeStr;
    String timeCheckStr="12:00:00";
    public int getCount()
    {
        return mTripDetails.length;
    }

    public TripDetails getItem(int position)
    {
        return mTripDetails[position];
    }

    public long getItemId(int position)
    {
        // Every row reports id 0, so row ids can't tell items apart.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {

        TripDetails addRowItemsList = getItem(position);

        ViewHolder holder;

        // A new row is inflated and its child views are looked up only when the list has no
        // recycled view to hand over. Otherwise the holder saved in the view's tag is reused.
        if (convertView == null)
        {

            convertView = mInflater.inflate(resourceId, null);
            holder = new ViewHolder();

            // route name
            holder.txtViewRouteName = (TextView) convertView.findViewById(R.id.textView_route_name);
            // Puts the view in the selected state, which a TextView needs before marquee scrolling
            // can run when the layout asks for marquee ellipsizing.
            holder.txtViewRouteName.setSelected(true);

            // pick up / drop status
            holder.txtViewPickStatus = (TextView) convertView.findViewById(R.id.textView_pickup_status);
            holder.txtViewPickStatus.setSelected(true);

            // shift name
            holder.shiftNameTxt= (TextView) convertView.findViewById(R.id.shift_name_text);

            holder.imgPickUp = (ImageView) convertView.findViewById(R.id.imageView_drop);
            holder.imgPickUp.setAdjustViewBounds(true);

            holder.textViewTripTime = (TextView) convertView.findViewById(R.id.textView_trip_time);

            convertView.setTag(holder);

        }
        else
            holder = (ViewHolder) convertView.getTag();




        pickUpTimeStr=addRowItemsList.getShift_Start_Time();
        // Both sides are upper-cased, so the comparison ignores case: "Scheduled" and "SCHEDULED"
        // both take this branch. Any other type takes the instant branch below.
        if(addRowItemsList.getTrip_Type().toUpperCase().equals("scheduled".toUpperCase())){
            holder.txtViewRouteName.setText(addRowItemsList.getRoute_Name());
            // Pickup is also matched without regard to case. Every other direction, including an
            // unexpected value, is labelled "Drop".
            if(addRowItemsList.getTrip_Direction().toUpperCase().equals("pickup".toUpperCase()))
            {
                holder.txtViewPickStatus.setText("Pick up");
            }
            else
            {
                holder.txtViewPickStatus.setText("Drop");
            }
            // Stores the trip id on the route-name view as an Integer tag, which getTag() on that
            // view returns later.
            holder.txtViewRouteName.setTag(Integer.valueOf(addRowItemsList.getTrip_id()));

            holder.shiftNameTxt.setText(addRowItemsList.getShift_Name());

            if(addRowItemsList.getTrip_Direction().toUpperCase().equals("pickup".toUpperCase())){
                holder.imgPickUp.setImageResource(R.drawable.pickup_latest);
                Log.v("TiMETrippppp",addRowItemsList.getShift_Start_Time()+",,,,");
            }
            else
            {
                holder.imgPickUp.setImageResource(R.drawable.drop_latest);
            }

            holder.textViewTripTime.setText("");
            try {
                // Times arrive as 24-hour "HH:mm:ss" and are shown as "h:mma", e.g. "07:30:00" and
                // "14:05:00" become "7:30AM - 2:05PM". If parsing throws, the exception is logged
                // and the row shows no time, not the one of the trip it showed before.
                DateFormat f1 = new SimpleDateFormat("HH:mm:ss");
                Date d = f1.parse(addRowItemsList.getTrip_start_time().trim().toString());
                DateFormat f2 = new SimpleDateFormat("h:mma");
                Date d1 = f1.parse(addRowItemsList.getTrip_end_time().trim().toString());


                holder.textViewTripTime.setText(f2.format(d).toUpperCase() + " - " + f2.format(d1).toUpperCase());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        else {
            holder.txtViewRouteName.setText(addRowItemsList.getRoute_Name());
            holder.txtViewPickStatus.setText(addRowItemsList.getTrip_Type());
            holder.shiftNameTxt.setText(addRowItemsList.getShift_Name());
            holder.imgPickUp.setImageResource(R.drawable.instant_img);

            holder.txtViewRouteName.setTag(Integer.valueOf(addRowItemsList.getTrip_id()));

            holder.textViewTripTime.setText("");
            try {
                DateFormat f1 = new SimpleDateFormat("HH:mm:ss");
                // The instant branch shows only the start time. For example, "07:30:00" becomes
                // "7:30AM".
                Date d = f1.parse(addRowItemsList.getTrip_start_time().trim().toString());
                DateFormat f2 = new SimpleDateFormat("h:mma");
                holder.textViewTripTime.setText(f2.format(d).toUpperCase() );
                // The end time is parsed here and the result is discarded. If this parse throws,
                // the start time set just above stays on screen.
                f1.parse(addRowItemsList.getTrip_end_time().trim().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both branches set a background because a recycled view still carries the color of the
        // row it showed last.
        if (addRowItemsList.getSelection()){
            convertView.setBackgroundResource(R.color.Blue);
        }
        else{
            convertView.setBackgroundResource(R.color.White);
        }

        return convertView;
    }

    private class ViewHolder
    {
        TextView txtViewRouteName;
        TextView txtViewTripType;
        TextView txtViewPickStatus;
        TextView txtViewPickStatus_label;
        TextView shiftNameTxt;
        ImageView imgPickUp;
        TextView textViewTripTime;

    }

}
