/*
 * Provides a form for creating or changing one player in the "players" table, and for deleting
 * that player. The "playerSelected" extra sets the mode: 1 means a new player, and a larger value
 * picks row playerSelected-2 of an unordered "players" query, whose stored fields fill the form. A
 * single tap on either button only previews or relabels, and a long press does the write and
 * closes the screen. Inserting also builds a stats table for the player through DatabaseHelper and
 * seeds it with one zeroed row per game, while deleting removes both the row and that table.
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

public class addToRoster extends Activity implements OnCheckedChangeListener 
{	
	RadioGroup rgYear;
	RadioButton rbFrosh, rbSophomore, rbJunior, rbSenior;	
	TextView aName, aNumber, tvName, tvNumber, tvYear;
	/**
	 * year is written only by onCheckedChanged; data, num and year2 hold the stored name, number
	 * and year of an existing player.
	 */
	String year, name, number, data, num, year2;
	/**
	 * playerSelected is the position chosen in the roster list: 1 is the add entry, and values
	 * from 2 up are players.
	 */
	int playerSelected, start;
	InputMethodManager inputManager;
	Bundle bundle;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_to_roster_form);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// The launching intent must carry extras, because getInt is called directly on the
		// returned bundle.
		bundle = getIntent().getExtras();
		playerSelected = bundle.getInt("playerSelected");
		
		// With these empty defaults, a long press before any year is picked stores an empty year.
		name = new String("");
		number = new String("");
		year = new String("");
		data = new String("");
		num = new String("");
		year2 = new String("");
		start = 0;
		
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
			// Each call runs its own query, and columns 1, 2 and 3 of the row fill the name,
			// number and year views.
			data = getPlayer(playerSelected,1);			
			num = getPlayer(playerSelected,2);
			year2 = getPlayer(playerSelected,3);
			
			// setChecked fires onCheckedChanged, which copies the stored year into year, so saving
			// without touching the radio group keeps it. A stored year that matches none of the
			// four leaves nothing checked and year empty.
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
		
		// A tap only previews the typed values in the summary views; nothing is written.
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
		
		// A long press repeats the preview, then writes to the database and closes.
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
				
				// The same mode test as in onCreate picks an update for an existing player or an
				// insert for a new one.
				if(playerSelected>1)				
					editPlayer(aName.getText().toString(),aNumber.getText().toString(),year, playerSelected);				
				else				
					insertPlayer(aName.getText().toString(),aNumber.getText().toString(),year);	
				
				// Closing returns to the roster list, whose onRestart reads the table again.
				finish();
				
				return false;
			}
		});
		
		final Button bDeletePlayer = (Button) findViewById(R.id.bDeletePlayer);	
		
		bDeletePlayer.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				hide();
				
				// Position 1 is the add entry, so there is no stored row to delete yet.
				if(playerSelected == 1)
					bDeletePlayer.setText("Create Before Deleting");
				
				else
					bDeletePlayer.setText("Hold To Delete");
			}			
		});
		
		bDeletePlayer.setOnLongClickListener(new OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v) 
			{
				hide();
				
				if(playerSelected == 1)
					bDeletePlayer.setText("Create Before Deleting");
				
				else
				{
					// Column 0 of the selected row is its id, which is passed on as text.
					String ps = getPlayer(playerSelected,0);					
					deletePlayer(ps);
					finish();
				}	
				
				return false;
			}
		});
	}
	
	/**
	 * Adds the player row with inthegame set to "0", then reads back its id to create and seed the
	 * player's stats table. An SQLException from opening, querying or creating the table is caught
	 * and reported with a toast.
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
		
			// "name" is the null-column hack, used only if the values were empty.
			db.insert("players","name",cv1);		
		
			// The new row is taken to be the last one this unordered query returns. Its column 0
			// becomes playerId, so an id of 7 gives table "players7".
			cur = db.query("players", null, null, null,null,null,null);
		
			// If no rows are returned, no stats table is built.
			if(cur.moveToFirst())
			{
				cur.moveToFirst();
				cur.moveToLast();
				playerId = cur.getInt(0);
				// This must run before the inserts into "players"+playerId below.
				databaseHelper.newGameTable(db,playerId);
			
				// The number of rows in "games" decides how many stat rows the player gets.
				cur2 = db.query("games", null,null,null,null,null,null);
			
				// one empty stat row per existing game
				if(cur2.moveToFirst())
				{
					ContentValues cv;
					cur2.moveToFirst();
				
					cv = new ContentValues();
				
					// All nineteen counters start at "0", and the same values object is reused for
					// every insert.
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
				
					// The first row was inserted above, so this loop adds one row per remaining
					// game: with 3 games it runs twice, giving 3 rows in total.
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
	 * Looks up the id of the row at position playerSelected-2 and overwrites its name, number and
	 * year by rowid; inthegame and the stats table are left as they are. With playerSelected 2,
	 * the first row returned is updated. An empty table leaves nothing to update.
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
	 * Returns the given column of the row at position playerSelected-2 as text, or "" when
	 * "players" has no rows. Column 0 gives the id used for deletion.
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
	 * Removes the player row by rowid, then drops that player's stats table through
	 * DatabaseHelper; playerId must be numeric text for parseInt.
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
	 * Hides the soft keyboard when a view has focus; HIDE_NOT_ALWAYS leaves it up if it was forced
	 * open.
	 */
	protected void hide()
	{
		if(getCurrentFocus()!=null)
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * Maps the checked button to the year text that a long press saves, and hides the keyboard as
	 * hide() does; an unknown id leaves year unchanged.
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
