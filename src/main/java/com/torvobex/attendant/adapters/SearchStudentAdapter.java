/*
 * Shows student search results as rows with name, class, address, phone and photo, reusing rows
 * through a ViewHolder tag. A present phone number becomes a tap-to-call link guarded by the
 * permission check. A missing one shows a "not available" string from resources and clears any
 * earlier listener. The photo is loaded through ImageLoader from the domain URL plus the item's
 * path.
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
import com.torvobex.attendant.modelclasses.RoundedImageView;
import com.torvobex.attendant.modelclasses.SearchStudentList;
import com.torvobex.attendant.storage.FileStorage;

import java.util.List;

public class SearchStudentAdapter extends ArrayAdapter<SearchStudentList> {
    Context context;
    UrlContainer urlContainer;
    ImageLoader imageLoader;
    /**
     * The list is passed to ArrayAdapter, so getItem reads the same entries the caller supplies.
     */
    public SearchStudentAdapter(Context context, int resourceId, List<SearchStudentList> searchStudentLists) {
        super(context,resourceId,searchStudentLists);
        this.context=context;
        urlContainer=new UrlContainer();
        imageLoader=new ImageLoader(context);
    }
    private class ViewHolder{
        TextView studentName,studentClass,studentAddress,studentPhone;
        RoundedImageView studentThumbnail;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        final  SearchStudentList searchStudentList=getItem(position);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only a newly inflated row runs the findViewById lookups; a recycled one gets its holder
        // back from the tag.
        if (convertView == null){
            convertView=mInflater.inflate(R.layout.add_search_student_details,null);
            holder=new ViewHolder();
            holder.studentName=(TextView)convertView.findViewById(R.id.textView_student_name);
            holder.studentClass=(TextView)convertView.findViewById(R.id.textView_student_class);
            holder.studentAddress=(TextView)convertView.findViewById(R.id.textView_address);
            holder.studentThumbnail=(RoundedImageView)convertView.findViewById(R.id.imageView_student);
            holder.studentPhone=(TextView)convertView.findViewById(R.id.textView_student_parent_no);
            convertView.setTag(holder);
        }else
            holder = (ViewHolder) convertView.getTag();
        holder.studentName.setText(searchStudentList.getname());
        holder.studentClass.setText(searchStudentList.get_Class());
        holder.studentAddress.setText(searchStudentList.get_Address());
        // Null and the empty string are the only cases treated as no number. Any other text,
        // including spaces, is shown and made callable.
        if(searchStudentList.get_Phone()!=null && !searchStudentList.get_Phone().equals("")){
            holder.studentPhone.setText(searchStudentList.get_Phone());
            holder.studentPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is checked again at tap time. If permission is missing, the tap
                    // ends here without dialing or showing a toast.
                    if (searchStudentList.get_Phone()!=null && !searchStudentList.get_Phone().isEmpty()) {
                        if (FileStorage.checkPhoneCallPermission(context)) {
                            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + searchStudentList.get_Phone()));
                            context.startActivity(callIntent);
                        }
                    }
                    else {
                        Toast.makeText(context,"Phone number not available",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else {
            // The message comes from the app's string resources, so it follows the device locale.
            holder.studentPhone.setText(context.getResources().getString(R.string.mob_no_not_available));
            // a recycled row must not keep the previous student's call action
            holder.studentPhone.setOnClickListener(null);
        }
        // This runs for every row, so a recycled thumbnail is always given the current item's
        // image request.
        imageLoader.DisplayImage(urlContainer.DomainURL+searchStudentList.get_Photo(),holder.studentThumbnail);
        return convertView;
    }
}
