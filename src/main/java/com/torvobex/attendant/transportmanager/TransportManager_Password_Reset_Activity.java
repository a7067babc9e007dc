/*
 * Completes a password reset: the user enters the emailed token and a new password twice, and the
 * button handler checks these locally before sending them with the address that ForgotPassword
 * saved under reset_Email in RESET_EMAIL_PREF. Reset_Password_Async_Task runs the request, and its
 * onPostExecute gives the reply text to IsValidCredentials, whose code picks the dialog: success
 * leads to the login screen, a wrong token leads to a fresh reset screen, and any other reply
 * shows nothing.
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
import android.widget.Toast;

import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.TransportManagerLoginActivity;
import com.torvobex.attendant.asynctasks.Reset_Password_Async_Task;


public class TransportManager_Password_Reset_Activity extends Activity {

	Context context;
	/**
	 * Input fields for the token, the new password and its retype, read again on each tap into the
	 * matching String fields below.
	 */
	EditText token_EditText, password_EditText, Retype_Password_EditText;
	String token_String, password_String, retype_password_String;
	Button login_Button;
	String output;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_reset_activity);
		context=this;
		token_EditText=(EditText)findViewById(R.id.editText_token);
		password_EditText=(EditText)findViewById(R.id.editText_new_password);
		Retype_Password_EditText=(EditText)findViewById(R.id.editText_Re_enter_new_password1);
		login_Button=(Button)findViewById(R.id.button_login);
		
		login_Button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				token_String=token_EditText.getText().toString();
				password_String=password_EditText.getText().toString();
				retype_password_String=Retype_Password_EditText.getText().toString();
				// All three fields must be non-empty before the passwords are compared; otherwise
				// a toast asks for them.
				if(!token_String.equals("") && !password_String.equals("") && !retype_password_String.equals(""))
				{
					if(password_String.equals(retype_password_String))
					{
							SharedPreferences prefs = getSharedPreferences("RESET_EMAIL_PREF", Context.MODE_PRIVATE);
							// Defaults to null when the key has not been written, and that null is
							// passed to the task unchanged.
							String email_String = prefs.getString("reset_Email", null);
							// The reply is classified when it arrives, so the screen does not
							// wait for the network.
							new Reset_Password_Async_Task(context,token_String,password_String,email_String) {
								@Override
								protected void onPostExecute(String result) {
							// A screen left while the request ran shows no dialog.
							if (isFinishing()) return;
							output = result;
							Log.e("resettttt", "" + output);
						int validity_Int = IsValidCredentials(output);
						switch (validity_Int)
						{
						case 1:
							final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
							// Not cancelable, so the only way out is the button that opens the
							// login screen.
							alertDialog.setCancelable(false);
							alertDialog.setTitle(getResources().getString(R.string.TSB_Attendant));
							alertDialog.setMessage(getResources().getString(R.string.Successfully_resetted_password));
							alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
									getResources().getString(
													R.string.Go_to_Login_Screen),
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog,
												int which) 
										{
											alertDialog.dismiss();
											startActivity(new Intent(context,TransportManagerLoginActivity.class));

										}
									});
							alertDialog.show();
							break;
						case 2:
							final AlertDialog alertDialog1 = new AlertDialog.Builder(context).create();
							alertDialog1.setCancelable(false);
							alertDialog1.setTitle(getResources().getString(R.string.TSB_Attendant));
							alertDialog1.setMessage(getResources().getString(R.string.Wrong_Token_value));
							alertDialog1.setButton(AlertDialog.BUTTON_POSITIVE,
									getResources().getString(
													R.string.Go_to_Reset_Password_Screen),
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog,
												int which) 
										{
											alertDialog1.dismiss();
											// Starts a new instance of this activity on top of the
											// current one, so the user sees empty fields while
											// this instance stays below it.
											startActivity(new Intent(context,TransportManager_Password_Reset_Activity.class));

										}
									});
							alertDialog1.show();
							break;
						default:
							break;

						}
								}
							}.execute();
						
					} 
					else 
					{
						Toast.makeText(context, getResources().getString(R.string.Passwords_do_not_match), Toast.LENGTH_LONG).show();
					}
				}
				else 
				{
					Toast.makeText(context, getResources().getString(R.string.All_fields_are_mandatory), Toast.LENGTH_LONG).show();
				}
			}
			// Declared inside the click listener so that the task subclass created in onClick can
			// call it. Matches substrings in order: Password Reset Successfully gives 1 and Wrong
			// Password reset token gives 2; null or any other reply gives 0, which falls to the
			// empty default case and shows nothing.
			private int IsValidCredentials(String output) 
			{
				if (output == null)
				{
					return 0;
				}
				if (output.contains("Password Reset Successfully")) 
				{
					return 1;
				} 
				else if (output.contains("Wrong Password reset token")) 
				{
					return 2;
				}
				return 0;
			}
		});
		
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		
	}


}
