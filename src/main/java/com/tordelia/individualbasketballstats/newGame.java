/*
 * Lists stored games under two fixed rows, Delete All at position 0 and +Add Game at position 1,
 * and hands a click to another screen with the clicked position in a shared Bundle under
 * gameSelected. Each row of the games table becomes one entry built from columns 3, 1 and 2, so
 * table row n sits at list position n+2. The database opened in onCreate stays open for the
 * screen's life: onRestart re-queries it to rebuild the list, and onDestroy closes the cursor and
 * database.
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
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class newGame extends ListActivity {
	
	 /**
	  * Scratch strings reused for each row while the list is built.
	  */
	 String location, opponent, date;
	 
	 SQLiteDatabase dab;
	 DatabaseHelper databaseHelper;
	 Cursor cur;
	 ArrayList<String> games;
	 /**
	  * Last clicked position; as an int field it is 0 until the first click, which onRestart
	  * reads.
	  */
	 int gameSelected;
	 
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
		 
		 games.add("Delete All");
		 games.add("+Add Game");
		 
		 databaseHelper = new DatabaseHelper(this);
		 dab = databaseHelper.getReadableDatabase();
		 
		 cur = dab.query("games", null, null, null, null, null, null);
			
		 // With three game rows the adapter gets five entries: the first row's label is built
		 // here, and the loop adds the other two until isLast is true.
		 if(cur.moveToFirst() == true){
		 
			cur.moveToFirst();
					
			location = cur.getString(3);
			date = cur.getString(2);
			opponent = cur.getString(1);
				
			// The label is location, one space, opponent, two spaces, then date.
			games.add(location + ' ' + opponent + "  " + date);
			
			while(cur.isLast() == false){
				
				cur.moveToNext();
				
				location = cur.getString(3);
				date = cur.getString(2);
				opponent = cur.getString(1);
					
				games.add(location + ' ' + opponent + "  " + date);
			}
			
		 }
			    
		 setListAdapter(new ArrayAdapter<String>(this,
					R.layout.single_item, games));
		 
		 ListView list = getListView();
		 list.setTextFilterEnabled(true);
		    
		 list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			
			 public void onItemClick(AdapterView<?> parent, View v, int pos, long id){
				
				 gameSelected = pos;
				 // The same Bundle is reused, so the key is overwritten on each click and carries
				 // only the latest position.
				 bundle.putInt("gameSelected", gameSelected);
				
				 // Positions 0 and 1 are the fixed rows added first; any higher position is a
				 // stored game.
				 if(gameSelected == 0){				
					 setListAdapter(getListAdapter());
					 Intent delete = new Intent("com.tordelia.individualbasketballstats.DELETEALLGAMES");
					 startActivity(delete.putExtras(bundle));		
				 }
				 else if(gameSelected == 1){	
					 setListAdapter(getListAdapter());
					 Intent gameinfo = new Intent("com.tordelia.individualbasketballstats.GAMEINFO");
					 startActivity(gameinfo.putExtras(bundle));
				 }
				 else {
					 setListAdapter(getListAdapter());
					 Intent gameinfo2 = new Intent("com.tordelia.individualbasketballstats.EDITGAMEINFO");
					 startActivity(gameinfo2.putExtras(bundle));
				 }
			}
		});
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		// The old cursor is closed before the field is replaced, so it is not left open.
		cur.close();
		cur = dab.query("games", null, null, null, null, null, null);
		 
		 // Rows are rebuilt only when the table has rows and the last click was not position 0;
		 // with rows present and gameSelected at 0, including before any click, the list keeps its
		 // previous entries.
		 if(cur.moveToFirst() == true && gameSelected != 0){
			 
			 games.clear();	

			 games.add("Delete All");
			 games.add("+Add Game");
			 
		 	cur.moveToFirst();
						
			location = cur.getString(3);
			date = cur.getString(2);
			opponent = cur.getString(1);
					
			games.add(location + ' ' + opponent + "  " + date);
				
			while(cur.isLast() == false){
					
				cur.moveToNext();
					
				location = cur.getString(3);
				date = cur.getString(2);
				opponent = cur.getString(1);
						
				games.add(location + ' ' + opponent + "  " + date);
			}
				
		 }
		 else if(cur.moveToFirst() == false){
			 games.clear();
			 
			 games.add("Delete All");
			 games.add("+Add Game");
		 }
			
		 
		 // A new adapter over the same list makes the view show the updated entries.
		 setListAdapter(new ArrayAdapter<String>(this,
					R.layout.single_item, games));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The cursor and database stay open from onCreate and across restarts, so they are closed
		// only here.
		cur.close();
		dab.close();
	}
}
