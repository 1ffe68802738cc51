/*
 * Collects an opponent, a date and a home or away choice for a new game and saves them. A short
 * click on the add button only copies the typed fields into the preview labels and asks the user
 * to hold. A long click shows the same preview, inserts the game with every score column at "0",
 * adds a zeroed stat row to each player's own table, and closes the activity. The radio group
 * listener sets the shared location field that both click handlers read, so location stays empty
 * until a button is checked.
 */
package com.tordelia.individualbasketballstats;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

public class GameInfo extends Activity implements RadioGroup.OnCheckedChangeListener{
	String opponent,date;
	String opponent2,date2;
	/**
	 * location holds "Vs." for home or "@" for away once a radio button is checked, and "" before
	 * that.
	 */
	String location,location2;
	int gameSelected;
	RadioGroup rgLocation;
	Bundle bundle;
	/**
	 * Shared by hide() and onCheckedChanged to dismiss the soft keyboard.
	 */
	InputMethodManager inputManager;
	TextView aOpponent, aDate;
	TextView tvOpponent, tvDate, tvLocation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_form);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		inputManager = (InputMethodManager)
		getSystemService(Context.INPUT_METHOD_SERVICE);
		
		bundle = this.getIntent().getExtras();
		// Requires the starting Intent to carry extras, because getExtras returns null when there
		// are none and this getInt call would then throw.
		gameSelected=bundle.getInt("gameSelected");
		opponent=new String("");
		date=new String("");
		location=new String("");
		opponent2=new String("");
		date2=new String("");
		location2=new String("");
		
		//sets the radio group from game_form.xml
		rgLocation = (RadioGroup)this.findViewById(R.id.rgLocation);
	    //setOnCheckedChangeListener for the group
	    rgLocation.setOnCheckedChangeListener(this); 
	    
	    aOpponent = (TextView)this.findViewById(R.id.aOpponent);
	    aDate = (TextView)this.findViewById(R.id.aDate);
	    
	    tvOpponent = (TextView)this.findViewById(R.id.tvOpponent);
	    tvDate = (TextView)this.findViewById(R.id.tvDate);
	    tvLocation = (TextView)this.findViewById(R.id.tvLocation);
    	
	    Button bAddGame = (Button)this.findViewById(R.id.bAddGame);
		// Short click: preview only, nothing is written to the database.
		bAddGame.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hide();
				opponent=aOpponent.getText().toString();
				date=aDate.getText().toString();
				tvOpponent.setText(opponent);
			    tvDate.setText(date);
				// Maps the stored symbol to a label: "Vs." shows "Home", "@" shows "Away", and any
				// other value is shown as is, so the label is blank when no button was checked.
				if (location.equals("Vs.")){
					tvLocation.setText("Home");
				}else{
					if (location.equals("@")){
						tvLocation.setText("Away");
					}else{
						tvLocation.setText(location);
					}
				}
				bAddGame.setText("Hold To Confirm Game Information");
			}
		});
		// Long click repeats the preview, then saves the game and closes the screen.
		bAddGame.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				hide();
				opponent=aOpponent.getText().toString();
				date=aDate.getText().toString();
				tvOpponent.setText(opponent);
			    tvDate.setText(date);
				if (location.equals("Vs.")){
					tvLocation.setText("Home");
				}else{
					if (location.equals("@")){
						tvLocation.setText("Away");
					}else{
						tvLocation.setText(location);
					}
				}
				// Passes the raw symbol, so the games table stores "Vs." or "@", not the Home or
				// Away label.
				insertGame(aOpponent.getText().toString(),aDate.getText().toString(),location);				
				finish();
				// Returns false, so the long click is reported as not consumed.
				return false;
			}
		});
	}
	
	
	/**
	 * Opens a writable database through DatabaseHelper and inserts one games row. It then walks
	 * every row of the players table and adds a stat row to the table named after each player. An
	 * SQLException thrown along the way is reported with a toast instead of crashing.
	 */
	protected void insertGame(String opponent, String date, String location){
		DatabaseHelper databaseHelper= new DatabaseHelper(this);
		try{
			
			
			SQLiteDatabase db= databaseHelper.getWritableDatabase();
			ContentValues cv1= new ContentValues();
			cv1.put("opponent", opponent );
			cv1.put("date", date );
			cv1.put("location", location );
			cv1.put("scoreusone", "0" );
			cv1.put("scoreopone", "0" );
			cv1.put("scoreustwo", "0" );
			cv1.put("scoreoptwo", "0" );
			cv1.put("scoreusthree", "0" );
			cv1.put("scoreopthree", "0" );
			cv1.put("scoreusfour", "0" );
			cv1.put("scoreopfour", "0" );
			// "opponent" is the null column hack that SQLite uses if the values were empty.
			db.insert("games", "opponent" , cv1 );
			Cursor cur = db.query("players", null, null, null, null, null, null);
			int playerId;
			// add a zeroed stat row for the new game to every player's own table
			if(cur.moveToFirst()){
				cur.moveToFirst();
		        // Column 0 is taken as the player id that names the per-player table.
		        playerId=cur.getInt(0);					        
       			ContentValues cv= new ContentValues();
		        cv.put("twofg", "0" );
		        cv.put("twofga", "0" );
		        cv.put("threefg", "0" );
		        cv.put("threefga", "0" );
		        cv.put("freethrow", "0" );
		        cv.put("freethrowa", "0" );
		        cv.put("oreb", "0" );
		        cv.put("dreb", "0" );
		        cv.put("blk", "0" );
		        cv.put("steal", "0" );
		        cv.put("assist", "0" );
		        cv.put("turnover", "0" );
		        cv.put("pfoul", "0" );
		        cv.put("charge", "0" );
		        cv.put("customone", "0" );
		        cv.put("customtwo", "0" );
		        cv.put("customthree", "0" );
		        cv.put("customfour", "0" );
		        cv.put("customfive", "0" );
			    // The table name is built from the id, so id 3 gives "players3". The same values
			    // object is reused for every player because all the zeros are identical.
			    db.insert("players"+playerId, "twofg",cv);
		        while(!cur.isLast()){
					cur.moveToNext(); 
					playerId=cur.getInt(0);					        
					db.insert("players"+playerId, "twofg",cv);				
		        }			
			}
			cur.close();
			db.close();
		}catch(SQLException ex){
			Toast notify = Toast.makeText(this,"No more memory for additions. Please delete players or games to make room.",Toast.LENGTH_LONG);
			notify.show();
		}	
	}
	
	/**
	 * Hides the keyboard from the focused view; does nothing when no view has focus.
	 */
	protected void hide(){
		if(getCurrentFocus()!= null){
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	//this is for radio button
		//MUST have implementation from OnCheckedChangeListener
		//and override this method onCheckedChanged(RadioGroup g, int id)	
		@Override
		public void onCheckedChanged(RadioGroup group, int locationChecked) {
			// Any other id leaves location unchanged.
			switch(locationChecked){
				case R.id.rbHome:
					location = "Vs.";
					if(getCurrentFocus()!= null){
						inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
					break;
				case R.id.rbAway:
					location = "@";
					if(getCurrentFocus()!= null){
						inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
					break;
			}
		}
}
