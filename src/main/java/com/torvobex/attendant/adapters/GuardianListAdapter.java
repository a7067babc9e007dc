/*
 * Shows a student's guardians as list rows with first name, mobile number and a rounded photo.
 * getView reuses rows through a ViewHolder tag. A usable number becomes a tap-to-call action
 * guarded by the phone-call permission check. The photo is loaded from the server domain URL
 * through ImageLoader, or a default avatar is shown instead.
 */
package com.torvobex.attendant.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.attendant.R;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.lazzyloading.ImageLoader;
import com.torvobex.attendant.modelclasses.AddGaurdianDetails;
import com.torvobex.attendant.modelclasses.RoundedImageView;
import com.torvobex.attendant.storage.FileStorage;

public class GuardianListAdapter  extends ArrayAdapter<AddGaurdianDetails> {
    Context context;
    ImageLoader imageLoader;
    UrlContainer urlContainer;
    public GuardianListAdapter(Context context, int resourceId,
                                 AddGaurdianDetails[] items) {
        super(context, resourceId, items);
        this.context = context;
        // One ImageLoader per adapter is shared by every row this adapter draws.
        imageLoader=new ImageLoader(context);
        urlContainer=new UrlContainer();
        Log.e("found","");
    }

    /*private view holder class*/
    private class ViewHolder {
        TextView parentName,parentPhone;
        RoundedImageView gaurdianThumbnail;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final AddGaurdianDetails addGaurdianDetails = getItem(position);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.add_student_gaurdians_list, null);
            holder = new ViewHolder();

            holder.parentName = (TextView) convertView.findViewById(R.id.textView_parent_name);
            holder.parentPhone = (TextView) convertView.findViewById(R.id.textView_student_parent_no);
            holder.gaurdianThumbnail = (RoundedImageView) convertView.findViewById(R.id.imageView_parent_image);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        Log.v("parentName", addGaurdianDetails.getGaurdian_first_name() + " " +addGaurdianDetails.getGaurdian_last_name()+ "," +addGaurdianDetails.getGaurdian_mobile());

        holder.parentName.setText(addGaurdianDetails.getGaurdian_first_name());

        // The literal text "null" counts as no number, as does an empty string, so the row reads
        // "not available" instead of showing that text.
        if (("null").equals(addGaurdianDetails.getGaurdian_mobile()) ||addGaurdianDetails.getGaurdian_mobile().isEmpty()) {
            Log.v("hereeeeeee1111",""+addGaurdianDetails.getGaurdian_mobile());
            holder.parentPhone.setText("not available");
            // a recycled row must not keep the previous guardian's call action
            holder.parentPhone.setOnClickListener(null);
        }
        else{
            Log.v("hereeeeeee",""+addGaurdianDetails.getGaurdian_mobile());
            holder.parentPhone.setText(addGaurdianDetails.getGaurdian_mobile());
            // The listener captures this row's item. Recycled rows are rebound on every call, so
            // the listener is replaced each time a number is shown.
            holder.parentPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is checked again at tap time. When the permission check returns
                    // false, nothing further happens here and no call is placed.
                    if (addGaurdianDetails.getGaurdian_mobile() != null && !addGaurdianDetails.getGaurdian_mobile().isEmpty()) {
                        if (FileStorage.checkPhoneCallPermission(context)) {
                            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + addGaurdianDetails.getGaurdian_mobile()));
                            context.startActivity(callIntent);
                        }
                    }
                    else {
                        Toast.makeText(context, "Phone number not available", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }




        // A non-empty image path is appended to DomainURL; for example, a path "g/1.png" yields
        // DomainURL followed by "g/1.png". That URL is handed to ImageLoader for this row's
        // thumbnail.
        if(addGaurdianDetails.getGaurdian_image() != null && !addGaurdianDetails.getGaurdian_image().isEmpty()){
            Log.v("getGaurdian_image1", "" + addGaurdianDetails.getGaurdian_image());
            imageLoader.DisplayImage(urlContainer.DomainURL + addGaurdianDetails.getGaurdian_image(), holder.gaurdianThumbnail);
        }
        else {
            Log.v("getGaurdian_image2", "" + addGaurdianDetails.getGaurdian_image());
            holder.gaurdianThumbnail=(RoundedImageView) convertView.findViewById(R.id.imageView_parent_image);
            // The drawable is cleared first so a recycled row does not show the previous
            // guardian's photo over the avatar background.
            holder.gaurdianThumbnail.setImageDrawable(null);
            holder.gaurdianThumbnail.setBackgroundResource(R.drawable.avartar_man);
        }
        return convertView;
    }
}
