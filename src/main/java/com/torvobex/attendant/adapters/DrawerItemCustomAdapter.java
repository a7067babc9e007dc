/*
 * Fills a navigation drawer list from a fixed array of VehicleDrawerItemList entries, showing each
 * entry's image resource and notification text. The three constructors differ only in which
 * activity they accept. All of them store the same layout id, context and array, which getView
 * later reads by position.
 */
package com.torvobex.attendant.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.activities.TripSelectionActivity;
import com.torvobex.attendant.activities.VehicleSelectionActivity;
import com.torvobex.attendant.modelclasses.VehicleDrawerItemList;

public class DrawerItemCustomAdapter extends ArrayAdapter<VehicleDrawerItemList> {

    Context mContext;
    int layoutResourceId;
    /**
     * This is the same array handed to the superclass, and getView indexes it directly, so each
     * position must stay within its length.
     */
    VehicleDrawerItemList data[] = null;

    public DrawerItemCustomAdapter(HomeScreenActivity mContext, int layoutResourceId, VehicleDrawerItemList[] data) {

        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    public DrawerItemCustomAdapter(TripSelectionActivity mContext, int layoutResourceId, VehicleDrawerItemList[] data) {

        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    public DrawerItemCustomAdapter(VehicleSelectionActivity mContext, int layoutResourceId, VehicleDrawerItemList[] data) {

        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View listItem;
        // The cast to Activity holds because every constructor takes an activity subclass as the
        // context.
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        // A new row is inflated on each call and convertView is not reused. Passing false for
        // attach lets the list add the row itself.
        listItem = inflater.inflate(layoutResourceId, parent, false);

        ImageView imageViewIcon = (ImageView) listItem.findViewById(R.id.imageViewIcon);
        TextView textViewName = (TextView) listItem.findViewById(R.id.textViewName);

        VehicleDrawerItemList folder = data[position];


        imageViewIcon.setImageResource(folder.imageList);
        textViewName.setText(folder.notification);

        return listItem;
    }
}
