/*
 * Confirmation screen for removing every player: yes runs deleteAll and closes, no just closes.
 * deleteAll walks the players table, drops each player's numbered stats table through
 * DatabaseHelper.deleteTable, then empties players; the games table and the custom labels are left
 * as they are.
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

public class DeleteAll extends Activity{
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_all);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        Button byes = (Button) findViewById(R.id.byesdelete);
        byes.setOnClickListener(new OnClickListener(){
        	@Override
			public void onClick(View arg0) {
				deleteAll();
				finish();
			}
        });
        
        Button bno = (Button) findViewById(R.id.bnodelete);
        bno.setOnClickListener(new OnClickListener(){
        	@Override
			public void onClick(View arg0) {
				finish();
			}
        });
        
	}
	
	protected void deleteAll(){
		DatabaseHelper databaseHelper = new DatabaseHelper(this);
		int playerId, nextPlayerId;
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		Cursor cur = db.query("players", null, null, null, null, null, null);
        // With no players the walk is skipped and the delete below runs on an empty table.
        if (cur.moveToFirst()){
        	cur.moveToFirst();
        	playerId = cur.getInt(0);
	       	databaseHelper.deleteTable(db, playerId);
	       	// The first row is handled before the loop so isLast can end it, and a single player
	       	// stops here. Example: ids 3 and 5 drop players3, then move to 5, drop players5, and
	       	// isLast breaks.
	       	if(!cur.isLast()){
	       		while(true){
	       			cur.moveToNext();
	       			nextPlayerId = cur.getInt(0);
					databaseHelper.deleteTable(db, nextPlayerId);
					if(cur.isLast())
						break;
				}
	       	}
        }        
        // Rows go only after every table drop, because the ids that name those tables come from
        // this table.
        db.delete("players", null, null);
		cur.close();
		db.close();
	}
	
}
