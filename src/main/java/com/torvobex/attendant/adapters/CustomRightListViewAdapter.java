/*
 * Builds the rows of the right-hand menu list, each showing an icon and a label from an
 * AddRightMenuItems entry. Rows are inflated once and then reused through a Viewholder kept in the
 * view's tag. Two specific icons are hidden when the stored trip type is instant.
 */
package com.torvobex.attendant.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvobex.attendant.R;
import com.torvobex.attendant.modelclasses.AddRightMenuItems;
import com.torvobex.attendant.storage.SharedPreference;

import java.util.List;

public class CustomRightListViewAdapter extends ArrayAdapter<AddRightMenuItems> {
    Context context;

    public CustomRightListViewAdapter(Context context, int resourceId,
                                      List<AddRightMenuItems> items) {
        super(context, resourceId, items);
        this.context = context;
    }

    /*private view holder class*/
    private class Viewholder {
        ImageView right_Menu_Icon_ImageView;
        TextView labels;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        Viewholder holder = null;
        AddRightMenuItems addRowItemsList = getItem(position);

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null convertView means no row is free for reuse, so a new one is inflated and its
        // holder is attached as the tag. Otherwise the holder saved by the earlier inflation is
        // read back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_rightmenu_custom_image, null);
            holder = new Viewholder();

            holder.right_Menu_Icon_ImageView = (ImageView) convertView
                    .findViewById(R.id.imageView_leftMenu);
            holder.labels = (TextView) convertView.findViewById(R.id.tv_labels);
            convertView.setTag(holder);
        } else
            holder = (Viewholder) convertView.getTag();

        holder.right_Menu_Icon_ImageView.setImageResource(addRowItemsList.get_Right_Menu_Icon_Image());
        holder.labels.setText(addRowItemsList.getRight_menu_label());
        // Visibility is reset on every call because a recycled row may have had its icon hidden
        // for an earlier item.
        holder.right_Menu_Icon_ImageView.setVisibility(View.VISIBLE);
        // Only the usericon and pick_up_icon entries are checked against the saved "triptype"
        // value. When it reads "instant" their icon is set to GONE and the label stays.
        if(addRowItemsList.get_Right_Menu_Icon_Image() == R.drawable.usericon || addRowItemsList.get_Right_Menu_Icon_Image() == R.drawable.pick_up_icon){
            SharedPreference sp=new SharedPreference();
            if(sp.GetString("triptype", context).equals("instant")){
                holder.right_Menu_Icon_ImageView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
