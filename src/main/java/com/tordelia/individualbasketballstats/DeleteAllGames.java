/*
 * Confirmation screen for wiping all game records: yes runs deleteAllGames and closes, no just
 * closes. deleteAllGames empties every player's numbered stats table while keeping the tables and
 * the player rows, then empties the games table.
 */
package com.tordelia.individualbasketballstats;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class DeleteAllGames extends Activity{
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_all_games);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        Button byes = (Button) findViewById(R.id.byesdeletegames);
        byes.setOnClickListener(new OnClickListener(){
        	@Override
			public void onClick(View arg0) {
				deleteAllGames();
				finish();
			}
        });
        
        Button bno = (Button) findViewById(R.id.bnodeletegames);
        bno.setOnClickListener(new OnClickListener(){
        	@Override
			public void onClick(View arg0) {
				finish();
			}
        });
        
	}
	
	protected void deleteAllGames(){
		DatabaseHelper databaseHelper = new DatabaseHelper(this);
		int playerId, nextPlayerId;
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		Cursor cur = db.query("players", null, null, null, null, null, null);
        if (cur.moveToFirst()){
        	cur.moveToFirst();
        	playerId = cur.getInt(0);
	       	// Unlike DeleteAll, this deletes rows rather than dropping the table, so players<id>
	       	// keeps its columns and can take new rows.
	       	db.delete("players" + playerId, null, null);
	       	// Same first-then-loop walk as DeleteAll: each further player's table is emptied until
	       	// isLast reports the final row.
	       	if(!cur.isLast()){
	       		while(true){
	       			cur.moveToNext();
	       			nextPlayerId = cur.getInt(0);
					db.delete("players" + nextPlayerId, null, null);
					if(cur.isLast())
						break;
				}
	       	}
        }		
        // Games rows are cleared after the per-player tables, so both are empty when the screen
        // closes.
        db.delete("games", null, null);
		cur.close();
		db.close();
	}
	
}
