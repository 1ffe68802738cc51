/*
 * Edits or deletes one game and opens stat entry for it. The launching extras carry gameSelected,
 * and the game is found by moving a cursor over all games rows to position gameSelected minus 2,
 * so gameSelected 2 means the first row; the same position picks that game's row in every player's
 * numbered stats table on delete. The form is filled from that row in onCreate and again in
 * onRestart. Saving and deleting need a long press; a short press only relabels the button.
 */
package com.tordelia.individualbasketballstats;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class EditGameInfo extends Activity implements RadioGroup.OnCheckedChangeListener{
	/**
	 * Kept so the same extras can be forwarded to the stat-entry screen.
	 */
	Bundle bundle;
	int gameSelected;
	Cursor cur;
	SQLiteDatabase dab;
	DatabaseHelper databaseHelper;
	TextView aOpponent, aDate;
	String opponent, date, location, opponent2, date2, location2;
	RadioButton rbHome, rbAway;
	RadioGroup rgLocation;
	InputMethodManager inputManager;
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        setContentView(R.layout.game_info);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        inputManager = (InputMethodManager) getSystemService(Context. INPUT_METHOD_SERVICE);
        
        bundle = this.getIntent().getExtras();
        gameSelected = bundle.getInt("gameSelected");
        
        opponent = new String("");
        date = new String("");
        location = new String("");
        opponent2 = new String("");
        date2 = new String("");
        location2 = new String("");
        
        rgLocation = (RadioGroup) findViewById(R.id.rgLocation);
		// Registered before the row is loaded, so the setChecked calls below fire onCheckedChanged
		// and location takes the stored "Vs." or "@"; without that the save would write an empty
		// location.
		rgLocation.setOnCheckedChangeListener(this);
        
        aOpponent = (TextView) findViewById(R.id.aOpponent);
        aDate = (TextView) findViewById(R.id.aDate);
        rbHome = (RadioButton) findViewById(R.id.rbHome);
        rbAway = (RadioButton) findViewById(R.id.rbAway);
        
        databaseHelper = new DatabaseHelper(this);
		dab = databaseHelper.getReadableDatabase();
		cur = dab.query("games", null, null, null, null, null, null);
		if (cur.moveToFirst()){
			cur.moveToFirst();
			// Columns follow the games CREATE order: 1 opponent, 2 date, 3 location. Example:
			// gameSelected 4 reads the third games row.
			cur.moveToPosition(gameSelected -2);
			aOpponent.setText(cur.getString(1));
			aDate.setText(cur.getString(2));
			// Home is stored as "Vs." and away as "@"; any other value leaves both buttons
			// unchecked.
			if(cur.getString(3).equals("Vs."))
        		rbHome.setChecked(true);
        	else
        		if(cur.getString(3).equals("@"))
					rbAway.setChecked(true);
		}
		
		Button bEditGame = (Button) findViewById(R.id.bEditGame);
        bEditGame.setOnClickListener(new OnClickListener(){
        	@Override
			public void onClick(View arg0) {
        		hide();
        		opponent = aOpponent.getText().toString();
        		date = aDate.getText().toString();
        		// Captures the fields and prompts for a long press; nothing is saved here.
        		bEditGame.setText("Hold To Confirm Game Information");
        	}
        });
        
        bEditGame.setOnLongClickListener(new View.OnLongClickListener(){
			@Override
			public boolean onLongClick(View arg0) {
				hide();
				opponent = aOpponent.getText().toString();
				date = aDate.getText().toString();
				// Saves the field text and the location set by the radio group, then closes the
				// screen.
				editGame(aOpponent.getText().toString(), aDate.getText().toString(), location);
				finish();
				// Returning false leaves the long press unconsumed, so the short-click handler can
				// also run on release.
				return false;
			}
        });
        
        Button bDeleteGame = (Button) findViewById(R.id.bDeleteGame);
        bDeleteGame.setOnClickListener(new OnClickListener(){
        	@Override
			public void onClick(View arg0) {
        		hide();
        		bDeleteGame.setText("Hold To Delete");
        	}
        });
        
        bDeleteGame.setOnLongClickListener(new View.OnLongClickListener(){
			@Override
			public boolean onLongClick(View arg0) {
				hide();
        		bDeleteGame.setText("Hold To Delete");
				deleteGame(gameSelected);
				finish();
				return false;
			}
        });
        
        Button bEnterStatistics = (Button) findViewById(R.id.bEnterStatistics);
        bEnterStatistics.setOnClickListener(new OnClickListener(){
        	@Override
			public void onClick(View arg0) {
				hide();
        		// Forwards the same extras, so the stat screen receives the same gameSelected.
        		startActivity(new Intent("com.tordelia.individualbasketballstats.ENTERSTATS").putExtras(bundle));
            }
        });
        
        Button bDone = (Button) findViewById(R.id.bDoneeeee);
        bDone.setOnClickListener(new OnClickListener(){
        	@Override
			public void onClick(View arg0) {
				hide();
        		finish();
            }
        });
        
	}
	
	/**
	 * Uses the gameSelected field, not a parameter, to find the row at position gameSelected - 2
	 * and overwrite its opponent, date and location; an empty games table means no update.
	 */
	protected void editGame(String opponent, String date, String location){
		DatabaseHelper databaseHelper = new DatabaseHelper(this);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		ContentValues cv1 = new ContentValues();
		cv1.put(DatabaseHelper.OPPONENT, opponent);
		cv1.put(DatabaseHelper.DATE, date);
		cv1.put(DatabaseHelper.LOCATION, location);
		Cursor curz = db.query("games", null, null, null, null, null, null);
		if(curz.moveToFirst()){
        	curz.moveToFirst();
        	curz.moveToPosition(gameSelected-2);
        	// Column 0 is _id, the alias of rowid, passed as text for the selection argument.
        	db.update("games", cv1, "rowid=?", new String [] {curz.getString(0)});
		}
		curz.close();
		db.close();
	}
	
	/**
	 * Deletes the games row at position gameSelected - 2, then the row at that same position in
	 * each players<id> table, which ties game order to per-player row order. Example: gameSelected
	 * 3 removes the second games row and each player's second stats row.
	 */
	protected void deleteGame(int gameSelected){
		DatabaseHelper databaseHelper = new DatabaseHelper(this);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		// Reuses the activity's cursor field; onDestroy closes whatever query cur holds last.
		cur.close();
		cur = db.query("games", null, null, null, null, null, null);
		if(cur.moveToFirst()){
			cur.moveToFirst();
			cur.moveToPosition(gameSelected-2);
			db.delete("games", "rowid=?", new String [] {cur.getString(0)});
			cur.close();
			cur = db.query("players", null, null, null, null, null, null);
			int playerId;
			if(cur.moveToFirst()){
				cur.moveToFirst();
				playerId = cur.getInt(0);
				
				Cursor cur2 = db.query("players" + playerId, null, null, null, null, null, null);
				// The walk over the remaining players sits inside this branch, so it runs only
				// when the first player's table has rows.
				if(cur2.moveToFirst()){
					cur2.moveToFirst();
					cur2.moveToPosition(gameSelected-2);
					db.delete("players" + playerId, "rowid=?", new String [] {cur2.getString(0)});
					int nextPlayerId;
					if(!cur.isLast()){
						while(true){
							cur.moveToNext();
		       				nextPlayerId = cur.getInt(0);
		       				// Each player's table gets its own query; the previous cursor is
		       				// closed before the reassignment.
		       				cur2.close();
		       				cur2 = db.query("players" + nextPlayerId, null, null, null, null, null, null);
		       				if(cur2.moveToFirst()){
		       					cur2.moveToFirst();
		       					cur2.moveToPosition(gameSelected-2);
		       					db.delete("players" + nextPlayerId, "rowid=?", new String [] {cur2.getString(0)});
		       				}
		       				if(cur.isLast())
								break;
						}
					}
				}
				cur2.close();
			}
		}
		db.close();
	}
	
	protected void hide() {
        if (getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager. HIDE_NOT_ALWAYS);
        }
	}
	
	@Override
	public void onCheckedChanged(RadioGroup arg0, int locationChecked) {
		// Maps the checked button to the stored codes and hides the keyboard; any other id leaves
		// location unchanged.
		switch(locationChecked){
			case R.id.rbHome:
				location = "Vs.";
				if (getCurrentFocus() != null){
					inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager. HIDE_NOT_ALWAYS);
				}
				break;
			case R.id.rbAway:
				location = "@";
				if (getCurrentFocus() != null){
					inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager. HIDE_NOT_ALWAYS);
				}
				break;
		}
	}
	
	protected void onRestart(){
		super.onRestart();
		// Closes the old cursor and connection and rereads the row, so changes made while another
		// screen was on top appear in the form.
		cur.close();
		dab.close();
		databaseHelper = new DatabaseHelper(this);
		dab = databaseHelper.getReadableDatabase();
		cur = dab.query("games", null, null, null, null, null, null);
		if(cur.moveToFirst()){
			cur.moveToFirst();
			cur.moveToPosition(gameSelected -2);
			aOpponent.setText(cur.getString(1));
			aDate.setText(cur.getString(2));
			if(cur.getString(3).equals("Vs."))
        		rbHome.setChecked(true);
        	else
        		if(cur.getString(3).equals("@"))
					rbAway.setChecked(true);
		}
	}
	
	protected void onDestroy(){
		super.onDestroy();
		cur.close();
		dab.close();
	}
}
