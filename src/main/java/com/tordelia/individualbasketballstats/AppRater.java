package com.tordelia.individualbasketballstats;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches and, from the LAUNCHES_UNTIL_PROMPT-th on, asks the user to rate the app in the
 * store. Once the user picks "Rate" or "No, thanks" it never asks again; "Later" only closes the
 * dialog.
 */
public class AppRater {
	static final int LAUNCHES_UNTIL_PROMPT = 5;
	static final String PREFS = "apprater", LAUNCHES = "launches", DONE = "done";
	
	public static void app_launched(Context context){
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if(prefs.getBoolean(DONE, false))
			return;
		
		int launches = prefs.getInt(LAUNCHES, 0) + 1;
		prefs.edit().putInt(LAUNCHES, launches).commit();
		
		if(launches >= LAUNCHES_UNTIL_PROMPT)
			showRateDialog(context, prefs);
	}
	
	static void showRateDialog(final Context context, final SharedPreferences prefs){
		String name = context.getString(R.string.app_name);
		new AlertDialog.Builder(context)
			.setTitle("Rate " + name)
			.setMessage("If you enjoy " + name + ", please take a moment to rate it. Thanks for your support!")
			.setPositiveButton("Rate", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					prefs.edit().putBoolean(DONE, true).commit();
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
				}
			})
			.setNeutralButton("Later", null)
			.setNegativeButton("No, thanks", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					prefs.edit().putBoolean(DONE, true).commit();
				}
			})
			.show();
	}
}
