/*
 * Shows a start message screen locked to portrait, and its done button closes it with finish(),
 * which returns to whatever screen started it.
 */
package com.tordelia.individualbasketballstats;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class StartMessage extends Activity {
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_message);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Button bDoneStart = (Button) this.findViewById(R.id.bDoneStart);
		bDoneStart.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
	
	}
	

	
}
