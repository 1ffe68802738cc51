/*
 * Shows the roster as a list: two fixed entries, "Delete All" and "+Add Player", followed by a
 * label for the first row of "players". A tap on position 0 opens the delete-all screen, and
 * position 1 opens the new-player form only while no player exists, showing a toast otherwise. Any
 * later position opens the edit form, and each screen receives the position as "playerSelected".
 * onRestart rebuilds the list from a fresh query when those screens close, and the database and
 * cursor stay open from onCreate until onDestroy.
 */
package com.tordelia.individualbasketballstats;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class editRoster extends ListActivity
{
	/**
	 * The fixed entries take positions 0 and 1, so a player shown at position 2 is query row 0;
	 * the forms undo this with playerSelected-2.
	 */
	ArrayList<String> players;
	SQLiteDatabase dab;
	DatabaseHelper databaseHelper;
	Cursor cur;
	int playerSelected;
	Bundle bundle;
	String data, num;
	/**
	 * number is 1 when "players" has a row and 0 otherwise; it decides what the add entry does.
	 */
	int number;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
      	super.onCreate(savedInstanceState);
      	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      	
      	number = 0;
      	bundle = new Bundle();
      	data = new String("");
      	num = new String("");
      	
      	players = new ArrayList<String>();      	
      	players.add("Delete All");
      	players.add("+Add Player");
      	
      	databaseHelper = new DatabaseHelper(this);
      	dab = databaseHelper.getReadableDatabase();      	
      	cur = dab.query("players", null, null, null,null,null,null);
      	
      	// Only the first row is labelled, since there is no loop over the rest.
      	if(cur.moveToFirst())
        {
        	cur.moveToFirst();
        	number = 1;
        	data = cur.getString(1);
        	num = cur.getString(2);
        	                		
        	// A number of up to four spaces counts as blank: "Guard" with "" shows "Guard", and
        	// with "12" shows "Guard #12".
        	if(cur.getString(2).equals("") || cur.getString(2).equals(" ")
        			|| cur.getString(2).equals("  ") || cur.getString(2).equals("   ") || cur.getString(2).equals("    "))
        		players.add(data);
        	else
        		players.add(data+" #"+num);
        	
        	
        }
		
		setListAdapter(new ArrayAdapter<String>(this, R.layout.single_item, players));
		
		ListView list = getListView();
		list.setTextFilterEnabled(true);
		
		list.setOnItemClickListener(new OnItemClickListener()
		{	
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int pos, long id)
			{
				// The same bundle is reused, so each tap overwrites its "playerSelected" value.
				playerSelected = pos;
				bundle.putInt("playerSelected", playerSelected);		
				
				if(playerSelected == 0)							
				{
					setListAdapter(getListAdapter());
	            	startActivity(new Intent("com.tordelia.individualbasketballstats.DELETEALL").putExtras(bundle));
				}
				else if(playerSelected == 1 && number < 1)
				{
					setListAdapter(getListAdapter());
					startActivity(new Intent("com.tordelia.individualbasketballstats.ADDTOROSTERNEW").putExtras(bundle));
				}
				else if(playerSelected == 1 && number >= 1)
				{
					Toast upgrade = Toast.makeText(editRoster.this,"Upgrade to Team Basketball Stats, by Arrowshark, for multiple player support.", Toast.LENGTH_LONG);
					upgrade.show();
				}
				else
				{
					setListAdapter(getListAdapter());
	            	startActivity(new Intent("com.tordelia.individualbasketballstats.ADDTOROSTER").putExtras(bundle));
				}
			}		
		});
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		
		// The previous cursor is closed before it is replaced, so it is not left open.
		cur.close();
		cur = dab.query("players",null,null,null,null,null,null);
		// After a delete-all tap, the list is rebuilt only if the table is now empty; if rows
		// remain, the old labels stay.
		if(cur.moveToFirst() && !(playerSelected == 0))
		{
			players.clear();	      	
	      	players.add("Delete All");
			players.add("+Add Player");
			
			cur.moveToFirst();
        	number = 1;
        	data = cur.getString(1);
        	num = cur.getString(2);
        	                		
        	if(cur.getString(2).equals("") || cur.getString(2).equals(" ")
        			|| cur.getString(2).equals("  ") || cur.getString(2).equals("   ") || cur.getString(2).equals("    "))
        		players.add(data);
        	else
        		players.add(data+" #"+num);
        	
		}
		else if(cur.moveToFirst() == false)
		{
			// An empty table also resets number, so the add entry opens the new-player form again.
			number = 0;
			players.clear();
			players.add("Delete All");
			players.add("+Add Player");
		}
		
		setListAdapter(new ArrayAdapter<String>(this, R.layout.single_item,players));
	}
	
	/**
	 * Releases the cursor and database held since onCreate.
	 */
	@Override
    protected void onDestroy()
	{
		super.onDestroy();
		cur.close();
		dab.close();
	}
}
