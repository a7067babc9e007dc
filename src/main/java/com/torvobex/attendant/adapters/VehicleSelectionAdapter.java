/*
 * Shows an array of VehicleDetails as list rows with the vehicle type and number. Row views are
 * reused through a ViewHolder stored in each view's tag, and the row background alternates by
 * position.
 */
package com.torvobex.attendant.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvobex.attendant.R;
import com.torvobex.attendant.modelclasses.VehicleDetails;

public class VehicleSelectionAdapter extends BaseAdapter
{

    String[] description;
    String[] title;
    private LayoutInflater mInflater;
    private int resourceId;
    /**
     * Holds the caller's array by reference. getCount and getItem read it directly, so its length
     * is the row count.
     */
    private VehicleDetails[] mTripDetails;
    Context context;
    Integer ab=0;

    public VehicleSelectionAdapter(Context context, int textViewResourceId,
                                   VehicleDetails[] rowItems)
    {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resourceId = textViewResourceId;
        mTripDetails = rowItems;
        this.context = context;
    }

    public int getCount()
    {
        return mTripDetails.length;
    }

    public VehicleDetails getItem(int position)
    {
        return mTripDetails[position];
    }

    public long getItemId(int position)
    {
        // Every row reports id 0.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {

        VehicleDetails addRowItemsList = getItem(position);

        ViewHolder holder;

        // A row is inflated only when no recycled view is passed in. A recycled view brings its
        // holder back through getTag.
        if (convertView == null)
        {

            convertView = mInflater.inflate(resourceId, null);
            holder = new ViewHolder();

            // vehicle type
            holder.txtViewVehicleType = (TextView) convertView.findViewById(R.id.textView_vehicle_type);
            // vehicle number
            holder.txtViewVehicleNumber = (TextView) convertView.findViewById(R.id.textView_number);

            convertView.setTag(holder);

        }
        else
            holder = (ViewHolder) convertView.getTag();




        // alternate row background colors
        if (( position == 0 ) || ((position % 2) == 0))
        {
            // Even positions get offWhite and odd positions get White. For example, position 3
            // gives 3 % 2 = 1, so it is White. The color is set on every call because recycled
            // views keep their old background.
            convertView.setBackgroundResource(R.color.offWhite);
        } else
        {
            convertView.setBackgroundResource(R.color.White);
        }




        // vehicle type
        holder.txtViewVehicleType.setText(addRowItemsList.getvehicle_type());
        // vehicle number
        holder.txtViewVehicleNumber.setText(addRowItemsList.getvehicle_number());

        return convertView;

    }

    private class ViewHolder
    {

        TextView txtViewVehicleNumber;
        TextView txtViewVehicleNumber_label;
        TextView txtViewVehicleType;
        TextView txtViewVehicleType_label;

    }

}
