/*
 * Lists messages in rows that show the other party's name and profile picture, the URL-decoded
 * subject and the date. The current user's id is read from stored preferences once, at
 * construction. Each getView call compares that id with the message's sender id to choose between
 * the receiver's and the sender's name and picture. Pictures load through ImageLoader from the
 * domain URL joined with the stored picture path. Row views are reused through a ViewHolder kept
 * in the view's tag.
 */
package com.torvobex.attendant.adapters;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvobex.attendant.R;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.lazzyloading.ImageLoader;
import com.torvobex.attendant.modelclasses.msg_modelclass;
import com.torvobex.attendant.storage.SharedPreference;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class msg_adapter extends ArrayAdapter<msg_modelclass>
{
    Context context;
    UrlContainer urlContainer;
    ImageLoader imageloader ;
    /**
     * Read only in the constructor, so a stored id that changes later is not seen by this adapter
     * instance.
     */
    String user_id;

    public msg_adapter(Context context, int resourceId, List<msg_modelclass> items)
    {
        super(context, resourceId, items);
        this.context=context;
        imageloader = new ImageLoader(this.context);

        PreferenceManager.getDefaultSharedPreferences(context);
        user_id= new SharedPreference().GetString("user_id",context);
        urlContainer= new UrlContainer();

    }
    private class ViewHolder
    {
        TextView date;
        TextView subject_tv;
        ImageView profile;
        TextView name_TextView;
        Button acceptButton;
        Button rejectButton;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        final msg_modelclass modelclass_leave =getItem(position);

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null)
        {
            // Always inflates msg_list_element. The resourceId given to the constructor goes only
            // to the superclass.
            convertView = inflater.inflate(R.layout.msg_list_element, null);
            holder = new ViewHolder();
            holder.profile=(ImageView)convertView.findViewById(R.id.studentsImg);
            holder.name_TextView=(TextView)convertView.findViewById(R.id.studentsNameTV);
            holder.subject_tv=(TextView)convertView.findViewById(R.id.subject_tv);
            holder.date=(TextView)convertView.findViewById(R.id.date);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        try
        {
            // The subject is URL-decoded as UTF-8, so "Hi%20there" and "Hi+there" both become "Hi
            // there". It is then prefixed with a left-to-right mark, which sets the text direction
            // at the start of the line.
            holder.subject_tv.setText("\u200e"+URLDecoder.decode(modelclass_leave.get_message_subject_local(), "utf-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            // When this exception is caught, the subject view keeps whatever text it showed
            // before.
            e.printStackTrace();
        }
        holder.date.setText(modelclass_leave.get_message_date_time_local());

        // When the current user sent the message, the row shows the receiver, so the row always
        // names the other party.
        if((modelclass_leave.get_message_from_id_local()).equals(user_id))
        {
            holder.name_TextView.setText(modelclass_leave.get_receiver_name_local());
            // The picture URL is the domain URL with the stored relative path appended.
            imageloader.DisplayImage(urlContainer.DomainURL + modelclass_leave.get_profile_pic_reciever_local(), holder.profile);
        }
        else
        {
            holder.name_TextView.setText(modelclass_leave.get_sender_name_local());
            imageloader.DisplayImage(urlContainer.DomainURL + modelclass_leave.get_profile_pic_sender_local(), holder.profile);
        }


        return convertView;
    }

}
