/*
 * Both getView and getDropDownView go through getCustomView, so the closed spinner and its open
 * list share one row layout and one way of filling it. getCustomView reuses the recycled row when
 * Android hands one in, inflates layoutResourceId otherwise, and fills the name and icon from the
 * SpinnerModel at that position.
 */
package com.torvobex.attendant.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvobex.attendant.R;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.lazzyloading.ImageLoader;
import com.torvobex.attendant.modelclasses.SpinnerModel;

import java.util.ArrayList;

/**
 * Contact spinner of the new-message dialog: each row shows the contact's photo and name, both in
 * the closed spinner and in its drop-down.
 */
public class CustomAdapter extends ArrayAdapter<SpinnerModel> {

    Activity activity;
    int layoutResourceId;
    ArrayList<SpinnerModel> data;
    /**
     * One ImageLoader per adapter, shared by every row it binds.
     */
    ImageLoader imageLoader;
    UrlContainer urlContainer;

    public CustomAdapter(Activity activity, int layoutResourceId, ArrayList<SpinnerModel> data) {
        super(activity, layoutResourceId, data);
        this.activity = activity;
        this.layoutResourceId = layoutResourceId;
        this.data = data;
        imageLoader = new ImageLoader(activity);
        urlContainer = new UrlContainer();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            // attachToRoot is false because the spinner adds the returned row to its parent
            // itself.
            row = inflater.inflate(layoutResourceId, parent, false);
        }
        SpinnerModel spinnerModel = data.get(position);
        TextView textViewName = (TextView) row.findViewById(R.id.textViewName);
        // A recycled row still shows its old icon, so the image is requested again on every bind,
        // not only when the row is first inflated.
        ImageView imageViewIcon = (ImageView) row.findViewById(R.id.imageViewIcon);
        textViewName.setText(spinnerModel.getName());
        // The image URL is UrlContainer's DomainURL followed by the model's image path exactly as
        // they stand, with no separator added.
        imageLoader.DisplayImage(urlContainer.DomainURL + spinnerModel.getImage(), imageViewIcon);
        return row;
    }
}
