/*
 * Shows a portrait-locked definitions screen whose only control is a done button; finish() closes
 * it and returns to whichever activity launched it.
 */
package com.tordelia.individualbasketballstats;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class Definitions extends Activity{
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        setContentView(R.layout.definitions);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        Button bDoneDefinitions = (Button) findViewById(R.id.bDoneDefinitions);
        bDoneDefinitions.setOnClickListener(new OnClickListener(){
        	@Override
			public void onClick(View arg0) {
				finish();
			}
        });
        
	}
	
	
}
