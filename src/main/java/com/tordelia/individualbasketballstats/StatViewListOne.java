/*
 * Lists every row of the games table under a fixed "Season Total" entry and opens a stats screen
 * for whichever row is tapped. onCreate opens a readable database and builds the labels from the
 * cursor, and onRestart re-queries to refresh them when the screen comes back. A tap on the total
 * starts the season-total screen; a tap on a game passes that game's zero-based index in a bundle.
 * The database and cursor stay open from onCreate until onDestroy closes them.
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

import java.util.ArrayList;

public class StatViewListOne extends ListActivity {
	Cursor cur;
	SQLiteDatabase dab;
	DatabaseHelper databaseHelper;
	String location, opponent, date;
	int gameSelected;
	ArrayList<String> games;
	Bundle bundle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		bundle = new Bundle();
		location = new String("");
		opponent = new String("");
		date = new String("");
		games = new ArrayList<String>();
		
		// Season Total is always position 0, so game rows start at position 1.
		games.add("Season Total");
		
		databaseHelper = new DatabaseHelper(this);
		dab = databaseHelper.getReadableDatabase();
		cur = dab.query("games", null, null, null, null, null, null);
		if(cur.moveToFirst())	//if there are games to be found, move through the
		//database and add all of the games as options in the list
		{
			
			cur.moveToFirst();
			// Column 3 is read as location, 2 as date and 1 as opponent, giving labels such as
			// "Home Lions  " followed by the date.
			location = cur.getString(3);
			date = cur.getString(2);
			opponent = cur.getString(1);
			games.add(location + " " + opponent + "  " + date);
			
			// The first row was read above, so this loop only adds the rows after it and stops on
			// the last one.
			while(!cur.isLast())
			{
				cur.moveToNext();
				location = cur.getString(3);
				date = cur.getString(2);
				opponent = cur.getString(1);
				games.add(location + " " + opponent + "  " + date);
			}
				
		}
		
		setListAdapter(new ArrayAdapter<String>(this, 
				R.layout.single_item, games));
			
		
		ListView list = getListView();
		list.setTextFilterEnabled(true);
		list.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				gameSelected = position;
				
				if(gameSelected!=0)
				{
					// The list position minus one gives the cursor row of the game: tapping
					// position 2 sends 1, the second game.
					bundle.putInt("gameSelected", gameSelected-1);	//put the selection into a bundle
					setListAdapter(getListAdapter());
					startActivity(new Intent("com.tordelia.individualbasketballstats.STATVIEW").putExtras(bundle));
				}
				else
				{
					startActivity(new Intent("com.tordelia.individualbasketballstats.STATVIEWTOTAL"));
				}
				
			}
		});
	}
	
	 @Override
	 protected void onRestart() {
		super.onRestart();
		
		cur.close();
		cur = dab.query("games", null, null, null, null, null, null);
		// When games exist and the last tap was Season Total, the list is kept as built before
		// rather than rebuilt.
		if(cur.moveToFirst() && gameSelected != 0)	//if there are games to be found, move through the
		//database and add all of the games as options in the list
		{
			games.clear();
			games.add("Season Total");
			cur.moveToFirst();
			location = cur.getString(3);
			date = cur.getString(2);
			opponent = cur.getString(1);
			games.add(location + " " + opponent + "  " + date);
			
			while(!cur.isLast())
			{
				cur.moveToNext();
				location = cur.getString(3);
				date = cur.getString(2);
				opponent = cur.getString(1);
				games.add(location + " " + opponent + "  " + date);
			}
				
		}
		else if(cur.moveToFirst() == false)
		{
			games.clear();
			games.add("Season Total");
		}
		setListAdapter(getListAdapter());
	}

	
	 @Override
	 protected void onDestroy() {
		super.onDestroy();
		// The cursor is closed before the database that produced it.
		cur.close();
		dab.close();
		
	}

}
