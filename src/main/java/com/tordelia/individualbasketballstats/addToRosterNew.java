/*
 * Provides a form for entering a new player or editing a stored one in the "players" table. The
 * "playerSelected" extra picks the mode: a value above 1 loads the row at position
 * playerSelected-2 of an unordered "players" query into the form, and otherwise the form starts
 * empty. A tap only copies the typed name, number and chosen year into the summary views, while a
 * long press saves by update or insert and closes. Inserting also creates the player's stats table
 * through DatabaseHelper and seeds it with one zeroed row per game.
 */
package com.tordelia.individualbasketballstats;

import android.app.Activity;
import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

public class addToRosterNew extends Activity implements OnCheckedChangeListener 
{	
	RadioGroup rgYear;
	RadioButton rbFrosh, rbSophomore, rbJunior, rbSenior;	
	TextView aName, aNumber, tvName, tvNumber, tvYear;
	/**
	 * year changes only through onCheckedChanged; data, num and year2 hold the values loaded for
	 * an existing player.
	 */
	String year, name, number, data, num, year2;
	/**
	 * 1 means the add entry of the roster list, and 2 and up are stored players.
	 */
	int playerSelected;
	InputMethodManager inputManager;
	Bundle bundle;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_to_roster_new);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// getInt is called on the extras directly, so the launching intent must supply them.
		bundle = getIntent().getExtras();
		playerSelected = bundle.getInt("playerSelected");
		
		// These start empty, so saving before a year is chosen stores "".
		name = new String("");
		number = new String("");
		year = new String("");
		data = new String("");
		num = new String("");
		year2 = new String("");
		
		inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);		
		rgYear = (RadioGroup) findViewById(R.id.rgYear);
		rgYear.setOnCheckedChangeListener(this);		
		
		rbFrosh = (RadioButton) findViewById(R.id.rbFreshman);
		rbSophomore = (RadioButton) findViewById(R.id.rbSophomore);
		rbJunior = (RadioButton) findViewById(R.id.rbJunior);
		rbSenior = (RadioButton) findViewById(R.id.rbSenior);
		
		aName = (TextView) findViewById(R.id.aName); 
		aNumber = (TextView) findViewById(R.id.aNumber);
		tvName = (TextView) findViewById(R.id.tvName);
		tvNumber = (TextView) findViewById(R.id.tvNumber);
		tvYear = (TextView) findViewById(R.id.tvYear);
		
		final Button bAddPlayer = (Button) findViewById(R.id.bAddPlayer);
		
		if(playerSelected>1)
		{
			// Three separate queries read the name, number and year columns of the same row.
			data = getPlayer(playerSelected,1);			
			num = getPlayer(playerSelected,2);
			year2 = getPlayer(playerSelected,3);
			
			// Checking a button triggers onCheckedChanged, which sets year; without this step,
			// saving an unchanged player would blank the year.
			if(year2.equals("Freshman"))
				rbFrosh.setChecked(true);
			else if(year2.equals("Sophomore"))
				rbSophomore.setChecked(true);
			else if(year2.equals("Junior"))
				rbJunior.setChecked(true);
			else if(year2.equals("Senior"))
				rbSenior.setChecked(true);
			
			aName.setText(data);		
			aNumber.setText(num);
			tvName.setText(data);
			tvNumber.setText("#"+num);
			tvYear.setText(year2);
			
			bAddPlayer.setText("Save Changes");
		}
		
		// Preview only; the database is not touched.
		bAddPlayer.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				hide();
				name = aName.getText().toString();
				number = aNumber.getText().toString();
				
				tvName.setText(name);
				tvNumber.setText("#"+number);
				tvYear.setText(year);
				
				bAddPlayer.setText("Hold To Confirm Changes");
			}			
		});
		
		bAddPlayer.setOnLongClickListener(new OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v) 
			{
				hide();
				name = aName.getText().toString();
				number = aNumber.getText().toString();
				
				tvName.setText(name);
				tvNumber.setText("#"+number);
				tvYear.setText(year);
				
				// This mode test matches the one in onCreate.
				if(playerSelected>1)				
					editPlayer(aName.getText().toString(),aNumber.getText().toString(),year, playerSelected);				
				else				
					insertPlayer(aName.getText().toString(),aNumber.getText().toString(),year);	
				
				// When this screen closes, the roster list reads "players" again in onRestart.
				finish();
				
				return false;
			}
		});
	}
	
	/**
	 * Inserts the player with inthegame set to "0", reads back the id, builds table "players"+id
	 * and gives it one zero row for each game. A caught SQLException shows a toast instead of
	 * ending the screen.
	 */
	protected void insertPlayer(String name, String number, String year)
	{
		DatabaseHelper databaseHelper = new DatabaseHelper(this);
		SQLiteDatabase db;
		Cursor cur;
		int playerId;
		Cursor cur2;
		ContentValues cv1;
		
		try
		{
			db = databaseHelper.getWritableDatabase();
			cv1 = new ContentValues();
		
			cv1.put("name",name);
			cv1.put("number",number);
			cv1.put("year",year);
			cv1.put("inthegame","0");
		
			// db.insert reports failure by returning -1 rather than throwing, so a failed insert
			// falls through to the read-back below.
			db.insert("players","name",cv1);		
		
			// The new player is taken to be the last row returned. Its column 0 is playerId, so id 4
			// gives table "players4".
			cur = db.query("players", null, null, null,null,null,null);
		
			// Nothing is created if "players" is empty.
			if(cur.moveToFirst())
			{
				cur.moveToFirst();
				cur.moveToLast();
				playerId = cur.getInt(0);
				// This must run before the inserts into "players"+playerId.
				databaseHelper.newGameTable(db,playerId);
			
				// One stat row is written for each row of this query.
				cur2 = db.query("games", null,null,null,null,null,null);
			
				// one empty stat row per existing game
				if(cur2.moveToFirst())
				{
					ContentValues cv;
					cur2.moveToFirst();
				
					cv = new ContentValues();
				
					// Nineteen counters, all set to "0", are shared by every insert below.
					cv.put("twofg","0");
					cv.put("twofga","0");
					cv.put("threefg","0");
					cv.put("threefga","0");
					cv.put("freethrow","0");
					cv.put("freethrowa","0");
					cv.put("oreb","0");
					cv.put("dreb","0");
					cv.put("blk","0");
					cv.put("steal","0");
					cv.put("assist","0");
					cv.put("turnover","0");
					cv.put("pfoul","0");
					cv.put("charge","0");
					cv.put("customone","0");
					cv.put("customtwo","0");
					cv.put("customthree","0");
					cv.put("customfour","0");
					cv.put("customfive","0");
				
					db.insert("players"+playerId,"twofg",cv);
				
					// For example, 5 games give one insert before the loop and four inside it.
					while(!cur2.isLast())
					{
						cur2.moveToNext();
						db.insert("players"+playerId,"twofg",cv);
					}
				}
			
				cur2.close();
				
			}
		
			cur.close();
			db.close();
		}	
		catch(SQLException ex)
		{
			Toast add = Toast.makeText(this,"No more memory for additions. Please delete players or games to make room.",Toast.LENGTH_LONG);
			add.show();
		}
	}
	
	/**
	 * Updates the name, number and year of the row at position playerSelected-2, found through its
	 * column 0 id and matched by rowid. Other columns keep their values, and an empty table
	 * changes nothing.
	 */
	protected void editPlayer(String name, String number, String year, int playerSelected)
	{
		DatabaseHelper databaseHelper = new DatabaseHelper(this);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		Cursor cur2;
    	int playerId;
    	ContentValues cv1;
			
		cur2 = db.query("players", null,null,null,null,null,null);
		
		if(cur2.moveToFirst())
		{
			cur2.moveToFirst();
			// list positions 0 and 1 are the "Delete All" and "+Add Player" entries
			cur2.moveToPosition(playerSelected-2);
			playerId = cur2.getInt(0);
			
			cv1 = new ContentValues();
			
			
			cv1.put("name",name);
			cv1.put("number",number);
			cv1.put("year",year);

			db.update("players",cv1,"rowid=?",new String[]{Integer.toString(playerId)});
		}
		
		cur2.close();
		db.close();
	}
	
	/**
	 * Returns the requested column of the row at position playerSelected-2 as a string, or "" when
	 * there are no players; the cursor and database are closed on both paths.
	 */
	protected String getPlayer(int playerSelected, int column)
	{
		DatabaseHelper databaseHelper = new DatabaseHelper(this);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		Cursor cur;
		String value;
		
		cur = db.query("players", null, null, null, null, null, null);
		
		if(cur.moveToFirst())
		{
			cur.moveToFirst();
			cur.moveToPosition(playerSelected-2);
			value = cur.getString(column);
			cur.close();
			db.close();
		}
		else
		{
			value = "";
			cur.close();
			db.close();
		}
			
		return value;
	}
	
	/**
	 * Hides the keyboard from whichever view has focus, and does nothing when no view does.
	 */
	protected void hide()
	{
		if(getCurrentFocus()!=null)
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * Deletes the row by rowid, then drops the stats table for that id through DatabaseHelper.
	 */
	protected void deletePlayer(String playerId)
	{
		DatabaseHelper databaseHelper = new DatabaseHelper(this);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		
		db.delete("players","rowid=?",new String[]{playerId});
		databaseHelper.deleteTable(db, Integer.parseInt(playerId));
		
		db.close();
	}	
	
	/**
	 * Sets year from the checked button id and hides the keyboard; ids other than the four leave
	 * year as it was.
	 */
	@Override
	public void onCheckedChanged(RadioGroup rg, int checked) 
	{
		switch(checked)
		{
			case R.id.rbFreshman:
			{
				year = "Freshman";
				
				if(getCurrentFocus()!=null)
					inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				
				break;
			}
			case R.id.rbSophomore:
			{
				year = "Sophomore";
				
				if(getCurrentFocus()!=null)
					inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			}
			case R.id.rbJunior:
			{
				year = "Junior";
				
				if(getCurrentFocus()!=null)
					inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			}
			case R.id.rbSenior:
			{
				year = "Senior";
				
				if(getCurrentFocus()!=null)
					inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			}		
		}
	}

	
}
