/*
 * An About screen fragment that inflates its layout, logs the class name of the activity on top of
 * the task, applies a stored typeface to the text views and writes the app's version name into the
 * version field. It keeps the options menu's two settings items hidden, and its handler for one of
 * them re-runs the view lookup only when a connection is present. On a back press it restarts
 * whichever of three known host activities it is attached to, in a new cleared task.
 */
package com.torvobex.attendant.fragments;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.activities.TripSelectionActivity;
import com.torvobex.attendant.activities.VehicleSelectionActivity;
import com.torvobex.attendant.modelclasses.ConnectionDetector;

public class Aboutusfragment extends Fragment implements HomeScreenActivity.BackPressCallbacks {

	/**
	 * textView_version and versioView are looked up by the same id, textView_version, so both
	 * refer to one view.
	 */
	TextView buildText, buildbyTextView, versioText, versioView,
			updatedText, updatedView, textView_version, contentTextView;

	ImageView dialog_header;
	Button googlePlusButton;
	/**
	 * Set in onCreateView, then used by the menu and back-press handlers, so those handlers rely
	 * on the view having been created first.
	 */
	Context context;
	View rootView;
	String className;
	Typeface type;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.aboutus_dialog, container, false);
		context = getActivity();

		// Name of the activity currently on top of the task stack
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningTasks(1) returns at most one entry, and get(0) throws
		// IndexOutOfBoundsException if the list is empty.
		ActivityManager.RunningTaskInfo foregroundTaskInfo = am.getRunningTasks(1).get(0);
		ComponentName cn = foregroundTaskInfo.topActivity;
		className = cn.getClassName();

		Log.v("Activity_Name", "" + className);
	
		// initialiseUI must run after rootView is inflated, because every lookup inside it goes
		// through rootView.
		initialiseUI();

		googlePlusButton = (Button) rootView
				.findViewById(R.id.button_google_plus);
		Button button = (Button) rootView.findViewById(R.id.button_fb);
		Button button2 = (Button) rootView.findViewById(R.id.button_twitter);
		Button button3 = (Button) rootView.findViewById(R.id.button_linkedin);
		// This lookup has to happen before setCurrentVersion, which writes to this field.
		textView_version=(TextView)rootView.findViewById(R.id.textView_version);
		setCurrentVersion();
		
		return rootView;
	}

	private void setCurrentVersion() {

		try {
		    PackageManager pm = getActivity().getPackageManager();
		    // Flags 0 asks for the package info with no extra data, and only versionName is read
		    // from it.
		    String currentVersion = pm.getPackageInfo(getActivity().getPackageName(), 0).versionName;
		    textView_version.setText(currentVersion);
		    	
		} catch (Exception e1) {
		    e1.printStackTrace();
		}
		
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without this call, onPrepareOptionsMenu and onOptionsItemSelected are never invoked for
		// this fragment.
		setHasOptionsMenu(true);

	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// findItem returns null when the menu lacks the id, so the host menu must contain both ids
		// or setVisible throws.
		MenuItem item = menu.findItem(R.id.fragment_action_settings);
		item.setVisible(false);
		item = menu.findItem(R.id.activity_action_settings);
		item.setVisible(false);

		super.onPrepareOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handle item selection
		switch (item.getItemId()) {
		case R.id.fragment_action_settings:

			ConnectionDetector cd = new ConnectionDetector(context);

			if (cd.isConnectingToInternet()) {

				try {

					// This only looks up the views again and reapplies the typeface; it does not
					// reload the version text.
					initialiseUI();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			else {
				Toast.makeText(context, getString(R.string.refresh_failed),
						Toast.LENGTH_LONG).show();
			}
			// Returns true whether or not the refresh ran, which marks the event as consumed; the
			// default branch returns false so other handlers may take it.
			return true;

		default:
			return false;
		}
	}

	private void initialiseUI() {

		contentTextView =((TextView)rootView.findViewById(R.id.textView_content_about_us));			
		buildText 	= (TextView) rootView.findViewById(R.id.textView_built_by_text);			
		buildbyTextView = (TextView) rootView.findViewById(R.id.textView_built_by);			
		versioText = (TextView) rootView.findViewById(R.id.textView_version_text);			
		versioView = (TextView) rootView.findViewById(R.id.textView_version);			
		updatedText = (TextView) rootView.findViewById(R.id.textView_date_upd_text);			
		updatedView = (TextView) rootView.findViewById(R.id.textView_date_updated);
		
		contentTextView.setTypeface(type);			
		buildText.setTypeface(type);			
		buildbyTextView.setTypeface(type);			
		versioText.setTypeface(type);			
		versioView.setTypeface(type);			
		updatedText.setTypeface(type);			
		updatedView.setTypeface(type);

		dialog_header = (ImageView) rootView.findViewById(R.id.dialog_header);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressedCallback() {
		// Combining CLEAR_TASK with NEW_TASK clears the existing task before the activity starts,
		// so the earlier back stack is dropped. If the host is none of the three types, the press
		// does nothing here.
		if(getActivity() instanceof VehicleSelectionActivity){
			
			Intent intent = new Intent(context, VehicleSelectionActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);	
		}
		else if(getActivity() instanceof TripSelectionActivity){
			
			Intent intent = new Intent(context, TripSelectionActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			
		}
		else if(getActivity() instanceof HomeScreenActivity){
			
			Intent intent = new Intent(context, HomeScreenActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		
		
		
	}
}
