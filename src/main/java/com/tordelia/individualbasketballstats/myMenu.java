/*
 * Main menu screen of the app: on creation it loads a banner ad and checks the players table once.
 * An empty table leads to a first-use message, and otherwise a promotion message shows about half
 * the time. It then closes the database and calls the rating helper. Each button and options-menu
 * entry starts another screen by its intent action string, or opens an external page with
 * ACTION_VIEW. Database state is used only inside onCreate; the ad view is the only thing touched
 * again, reloaded in onRestart after returning from another screen.
 */
package com.tordelia.individualbasketballstats;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.Random;

public class myMenu extends Activity {
	
	SQLiteDatabase dab;
    DatabaseHelper databaseHelper;
    Cursor cur;
    Random generator;
    int r;
    AdView ad;
	
	 @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         // The layout must be set here, before any findViewById below, or those lookups find no
         // views and the casts and listener calls that follow fail.
         setContentView(R.layout.main);
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //force portrait
         
         ad = (AdView) this.findViewById(R.id.adView);
         AdRequest request = new AdRequest();
         ad.loadAd(request); //load ad
         
         generator = new Random();
         
         databaseHelper = new DatabaseHelper(this);
		 dab = databaseHelper.getReadableDatabase();
		 
		 // A query with all nulls selects every column of every row from players; only whether any
		 // row exists matters here.
		 cur = dab.query("players", null, null, null, null, null, null);
		 
		 // moveToFirst returns false when the cursor holds no rows, so an empty players table is
		 // treated as first use.
		 if(cur.moveToFirst() == false) { 
				
			Intent smsg = new Intent("com.tordelia.individualbasketballstats.STARTMESSAGE");
			startActivity(smsg); //If have not started using application, show starting message
		 }
		 else{
			 // nextInt can be negative and Java's % keeps the sign of the dividend, so r is -1, 0
			 // or 1: 8 % 2 is 0, 7 % 2 is 1, -7 % 2 is -1, and the promotion shows only for even
			 // values, roughly half the launches.
			 r = generator.nextInt() % 2;
			 
			 if(r == 0){
				Intent pmsg = new Intent("com.tordelia.individualbasketballstats.PROMOMESSAGE");
				startActivity(pmsg);  //If have used before, show random promotion message
			 }	 
		}
		 
		// Nothing after this point reads the cursor or database, so both are closed at once; the
		// fields keep references to the closed objects.
		cur.close();
		dab.close();
		
		// Runs after the message intents are fired, on every creation of this screen.
		AppRater.app_launched(this);
	  
		 //button methods   ////////////////////////////////////////////////////////
		 
		 Button bNewGame = (Button) findViewById(R.id.buttonNewGame);
		 // Each listener below starts a screen by its action string, resolved through intent
		 // filters; if no activity matches a string, startActivity throws
		 // ActivityNotFoundException at click time.
		 bNewGame.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 						
				 	Intent newGame = new Intent("com.tordelia.individualbasketballstats.NEWGAME");
				 	
				 	startActivity(newGame);
				}
		 });
		 
		 Button bEditRoster = (Button) findViewById(R.id.buttonEditRoster);
		 bEditRoster.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
							
				 Intent edit = new Intent("com.tordelia.individualbasketballstats.EDITROSTER");
				 	
				 startActivity(edit);
			 }
		 });
		 	
		 	
		 Button bViewResults = (Button) findViewById(R.id.buttonviewResults);
		 bViewResults.setOnClickListener(new View.OnClickListener() {
		 	public void onClick(View v) {
					
		 		Intent view = new Intent("com.tordelia.individualbasketballstats.STATVIEWLISTONE");
					
		 		startActivity(view);
		 	}
		 });
		 
		 Button bAbout = (Button) findViewById(R.id.buttonAbout);
		 bAbout.setOnClickListener(new View.OnClickListener() {
		 	public void onClick(View v) {
		 						
		 		Intent about = new Intent("com.tordelia.individualbasketballstats.ABOUT");
		 					
		 		startActivity(about);
		 	}
		 });
		 
		 // The button with id button7 fires the same action as the menuSubs option below, so both
		 // lead to the same screen.
		 Button bSubs = (Button) findViewById(R.id.button7);
		 bSubs.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
						
				 Intent subs = new Intent("com.tordelia.individualbasketballstats.LISTWITHBUTTONS");
							
				 startActivity(subs);
			 }
		 });
		 
		 Button bCustom = (Button) findViewById(R.id.buttonCustom);
		 bCustom.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
						 						
				 Intent custom = new Intent("com.tordelia.individualbasketballstats.CUSTOM");
					 					
				 startActivity(custom);
			 }
		 });
		 
		 Button bUpgrade = (Button) findViewById(R.id.buttonUpgrade);	
		 bUpgrade.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
								
				 // ACTION_VIEW with a market: URI opens a store listing for a different package;
				 // if no installed app handles that scheme, startActivity throws.
				 Intent a = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tordelia.teambasketballstats"));
									
				 startActivity(a);
			 }
		 });
			
		 Button bWebsite = (Button) findViewById(R.id.buttonWebsite);
		 bWebsite.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
												
				 // Opens the page in whatever app handles http links.
				 Intent a = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://studio.example/"));
										
				 startActivity(a);
			 }
		 });
			
		 Button bTwitter = (Button) findViewById(R.id.buttonTwitter);
		 bTwitter.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
										
				 Intent a = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://twitter.com/examplestudio/"));
												
				 startActivity(a);
			 }
		 });
			
		 Button bFb = (Button) findViewById(R.id.buttonFb);
		 bFb.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
												
				 Intent a = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/ExampleStudio"));
										
				 startActivity(a);
			 }
		 });
				 
	 }

	 @Override
	 protected void onRestart() {
		 // onRestart runs only when coming back from a stopped state, not on first launch, so the
		 // ad is requested again only after returning from another screen.
		 super.onRestart();
		 
		 ad = (AdView) this.findViewById(R.id.adView);
         AdRequest request = new AdRequest();
         ad.loadAd(request); //reload ad when coming back from other activity
	 }
	 
	 public boolean onCreateOptionsMenu(Menu menu) {
		 // Returning true lets the menu inflated from main_menu be shown.
		 super.onCreateOptionsMenu(menu);
		 
		 MenuInflater inflater = getMenuInflater();
		 inflater.inflate(R.menu.main_menu, menu);
		 return true;
	 }
	
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
		 
		 // handled stays false for any id not listed, so the method returns false and the event
		 // passes on to default handling.
		 boolean handled = false;
		    switch (item.getItemId())
		    {
	            
	        	case R.id.menuKey:
	        		Intent key = new Intent("com.tordelia.individualbasketballstats.DEFINITIONS");
	        		startActivity(key);
	        		handled = true;
	        		break;
	        		
	            case R.id.menuSubs:
	            	Intent subs = new Intent("com.tordelia.individualbasketballstats.LISTWITHBUTTONS");
	        		startActivity(subs);
	        		handled = true;
	        		break;
	        		
	        	case R.id.menuCustom:
	            	Intent custom = new Intent("com.tordelia.individualbasketballstats.CUSTOM");
	        		startActivity(custom);
	        		handled = true;
	        		break;
		        		
	        	case R.id.menuAbout:
	        		Intent about = new Intent("com.tordelia.individualbasketballstats.ABOUT");
	        		startActivity(about);
	        		handled = true;
	        		break;
		    }
	        
		    return handled;
	}
}
