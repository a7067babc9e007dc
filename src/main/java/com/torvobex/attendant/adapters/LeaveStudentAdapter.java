/*
 * Lists students on leave, binding each AddLeaveStudentDetails item's name, address, mobile number
 * and photo into a reused row layout. The number becomes a tap-to-call link that checks for a
 * non-empty number and the phone-call permission before dialing. The photo URL is built from the
 * shared domain URL.
 */
package com.torvobex.attendant.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.attendant.R;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.lazzyloading.ImageLoader;
import com.torvobex.attendant.modelclasses.AddLeaveStudentDetails;
import com.torvobex.attendant.modelclasses.RoundedImageView;
import com.torvobex.attendant.storage.FileStorage;

public class LeaveStudentAdapter  extends ArrayAdapter<AddLeaveStudentDetails> {
    Context context;
    ImageLoader imageLoader;
    UrlContainer urlContainer;

    public LeaveStudentAdapter(Context context, int resourceId,
                                 AddLeaveStudentDetails[] items) {
        super(context, resourceId, items);
        this.context = context;
        imageLoader=new ImageLoader(context);
        urlContainer=new UrlContainer();
    }

    /*private view holder class*/
    private class ViewHolder {
        TextView studentName,studentAddress, studentPhone;
        RoundedImageView studentThumbnail;
    }

    /**
     * Row views are cached in a ViewHolder kept in the row's tag, so findViewById runs only when a
     * new row is inflated.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        final AddLeaveStudentDetails addLeaveStudentDetails = getItem(position);

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.add_leave_student_details, null);
            holder = new ViewHolder();

            holder.studentName = (TextView) convertView.findViewById(R.id.textView_student_name);
            holder.studentAddress = (TextView) convertView.findViewById(R.id.textView_address);
            holder.studentThumbnail = (RoundedImageView) convertView.findViewById(R.id.imageView_student);
            holder.studentPhone = (TextView) convertView.findViewById(R.id.textView_student_parent_no);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.studentName.setText(addLeaveStudentDetails.getStudentName());

        holder.studentAddress.setText(addLeaveStudentDetails.getstudentAddress());
        holder.studentPhone.setText(addLeaveStudentDetails.getstudentMobile());
        // A new listener is set on every bind, so a recycled row always calls the number of the
        // item now at this position.
        holder.studentPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the number is null or empty, a tap shows a short toast instead of dialing.
                // When permission is not granted, the tap does nothing further here.
                if (addLeaveStudentDetails.getstudentMobile()!=null && !addLeaveStudentDetails.getstudentMobile().isEmpty()) {
                    if (FileStorage.checkPhoneCallPermission(context)){
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + addLeaveStudentDetails.getstudentMobile()));
                        context.startActivity(callIntent);
                    }
                }
                else {
                    Toast.makeText(context,"Phone number not available",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The thumbnail path is always appended to DomainURL and loaded; there is no separate
        // branch for a missing path.
        imageLoader.DisplayImage(urlContainer.DomainURL + addLeaveStudentDetails.getstudentThumbnail(), holder.studentThumbnail);
        return convertView;
    }
}
