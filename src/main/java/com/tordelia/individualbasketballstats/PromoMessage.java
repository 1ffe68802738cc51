/*
 * Shows the promotional message screen in portrait and closes it when the done button is tapped,
 * returning to whatever screen started it.
 */
package com.tordelia.individualbasketballstats;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class PromoMessage extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promo_message);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
	    Button bDoneStart = (Button)this.findViewById(R.id.bDoneStart);
	    bDoneStart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
