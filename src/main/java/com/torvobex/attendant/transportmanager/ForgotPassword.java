/*
 * Sends a password-reset request for the typed email address and turns the server's text reply
 * into feedback. The submit handler checks the field and the network, then runs
 * Forgot_Password_Async_Task; its onPostExecute passes the reply to IsValidCredentials, which maps
 * it to one of three outcomes. On success the address is saved under reset_Email in
 * RESET_EMAIL_PREF, where the reset screen reads it, and a dialog offers to open that screen.
 */
package com.torvobex.attendant.transportmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.TransportManagerLoginActivity;
import com.torvobex.attendant.asynctasks.Forgot_Password_Async_Task;
import com.torvobex.attendant.modelclasses.ConnectionDetector;

import org.json.JSONObject;

public class ForgotPassword extends Activity {

	/**
	 * Set to this activity in onCreate; the listeners and dialogs use it as their Context.
	 */
	Context context;
	EditText email_EditText;
	String email_String;
	Button Submit_Button;
	/**
	 * Raw reply text of the last request, written in onPostExecute before it is classified.
	 */
	String output;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);
		context = this;
		email_EditText = (EditText) findViewById(R.id.editText_fr_password);
		TextView backToLoginTxt = (TextView) findViewById(R.id.textView_back_login);

		backToLoginTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the login screen without finishing this activity, which stays on the back
				// stack underneath.
				startActivity(new Intent(context, TransportManagerLoginActivity.class));
			}
		});

		Submit_Button = (Button) findViewById(R.id.button_forget_password);
		Submit_Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled first so repeated taps cannot send a second request while one is
				// running; every toast or dialog below re-enables it.
				Submit_Button.setEnabled(false);
				email_String = email_EditText.getText().toString();
				// Only an empty string is rejected here; any other text is sent as typed.
				if (!email_String.equals("")) {
					ConnectionDetector cd = new ConnectionDetector(
							getApplicationContext());
					Boolean isInternetPresent = cd.isConnectingToInternet();
					if (isInternetPresent) {
						// The reply is classified when it arrives, so the screen does not wait for
						// the network. A failed request gives null, which is classified as 3.
						new Forgot_Password_Async_Task(ForgotPassword.this, email_String) {
							@Override
							protected void onPostExecute(String result) {
							super.onPostExecute(result);
							// A screen left while the request ran shows no dialog.
							if (isFinishing()) return;
							output = result;
							Log.e("ooooooooooooo", "" + output);
						int validity_Int = IsValidCredentials(output);
						switch (validity_Int) {
						case 1:
							final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
							// Not cancelable, so the user must pick one of its two buttons.
							alertDialog.setCancelable(false);
							alertDialog.setTitle(getResources().getString(R.string.TSB_Attendant));
							alertDialog
									.setMessage(getResources()
											.getString(R.string.Tocken_genarated_Please_Check_your_mail));
							
							 // Written with commit(), which saves synchronously, so the address is
							 // stored before the user can open the reset screen that reads
							 // reset_Email from this same preferences file.
							 SharedPreferences.Editor editor = getSharedPreferences("RESET_EMAIL_PREF", Context.MODE_PRIVATE).edit();
							 editor.putString("reset_Email", email_String);
							 editor.commit();

							alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
									getResources()
											.getString(
													R.string.Go_to_Reset_Password_Screen),
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog,
												int which) {
											alertDialog.dismiss();
											startActivity(new Intent(context,
													TransportManager_Password_Reset_Activity.class));

										}
									});

							alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
									getResources().getString(R.string.Cancel),
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog,
												int which) {
											alertDialog.dismiss();

										}
									});
							alertDialog.show();
							Submit_Button.setEnabled(true);
							break;
						case 2:
							Toast.makeText(
									context,
									R.string.Server_is_not_responding_please_try_again,
									Toast.LENGTH_LONG).show();
							Submit_Button.setEnabled(true);
							break;

						case 3:
						    String message_String = null;
							try {
								// The reply is parsed as JSON only in this case; if it is not an
								// object with a message string, the exception is caught and
								// message_String stays null, which leads to the generic
								// invalid-email text.
								message_String = new JSONObject(output).getString("message");
							} catch (Exception e) {
                                e.printStackTrace();
							}
							if(message_String != null)
							{
							       AlertDialog loginfailDialog = new AlertDialog.Builder(
										context).create();
							       loginfailDialog.setTitle(getResources().getString(R.string.TSB_Attendant));
    
							       loginfailDialog.setMessage(message_String);
							       Submit_Button.setEnabled(true);
							       loginfailDialog.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog,
													int which) {
												dialog.dismiss();
												Submit_Button.setEnabled(true);
											}
										});
										loginfailDialog.show();
							}
							else
							{
							       AlertDialog loginfailDialog = new AlertDialog.Builder(
										context).create();
							       loginfailDialog.setTitle(getResources().getString(R.string.TSB_Attendant));
							       loginfailDialog.setMessage(getResources().getString(R.string.invalid_email));
							       Submit_Button.setEnabled(true);
							       loginfailDialog.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog,
													int which) {
												dialog.dismiss();
												Submit_Button.setEnabled(true);
											}
										});
										loginfailDialog.show();
							}
							
							Submit_Button.setEnabled(true);
							break;


						default:
							break;
						}
							}
						}.execute();
					} else {
						Toast.makeText(context, R.string.Unable_to_login_No_network_connection, Toast.LENGTH_LONG).show();
						Submit_Button.setEnabled(true);

					}
				} else {
					Toast.makeText(context, R.string.Enter_User_Name,Toast.LENGTH_LONG).show();
					Submit_Button.setEnabled(true);
				}

			}
		});
		// Enabled when the screen opens; the click handler disables it for each request.
		Submit_Button.setEnabled(true);

	}
	
	
	/**
	 * Classifies by substring, checked in order: a reply containing true or Mailer Error gives 1,
	 * one containing The requested URL could not be retrieved gives 2, and anything else,
	 * including null, gives 3. For example {"status":true} gives 1, while a JSON error body
	 * without those words gives 3.
	 */
	public int IsValidCredentials(String output) {
		if (output != null) {
			Log.e("output!=null",output);
			if (output.contains("true") ||output.contains("Mailer Error")) {
				return 1;
			} else if (output.contains("The requested URL could not be retrieved")) {
				return 2;
			}
		}
		return 3;
	}
	
	 @Override
	    public void onBackPressed() {
	        // Ends this activity directly instead of calling super.
	        finish();
	    }

}
