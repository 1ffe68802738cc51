/*
 * Lets the user rename four custom stat slots, each with a full name and a short abbreviation,
 * stored in the custom table that DatabaseHelper seeds with one row. onCreate opens a readable
 * database and a cursor that stay open until onDestroy, and copies that row's eight text columns
 * into eight text fields. Each of four buttons opens its own writable connection, rereads the
 * table to find the row id, writes back only its own name and abbreviation pair, closes the
 * connection and relabels itself.
 */
package com.tordelia.individualbasketballstats;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

public class Custom extends Activity{
	/**
	 * Cursor over the custom table, opened in onCreate and closed in onDestroy together with dab.
	 */
	Cursor cur;
	SQLiteDatabase dab;
	DatabaseHelper databaseHelper;
	/**
	 * Name and abbreviation pairs for slots one to four, in the same order as columns 1 to 8 of
	 * the custom table.
	 */
	TextView aCustomOne, aCustomOneShort, aCustomTwo, aCustomTwoShort, aCustomThree, aCustomThreeShort, aCustomFour, aCustomFourShort;
	InputMethodManager inputManager;
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        setContentView(R.layout.custom);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        inputManager = (InputMethodManager) getSystemService(Context. INPUT_METHOD_SERVICE);
        
        aCustomOne = (TextView) findViewById(R.id.aCustomOne);
        aCustomOneShort = (TextView) findViewById(R.id.aCustomOneShort);
        aCustomTwo = (TextView) findViewById(R.id.aCustomTwo);
        aCustomTwoShort = (TextView) findViewById(R.id.aCustomTwoShort);
        aCustomThree = (TextView) findViewById(R.id.aCustomThree);
        aCustomThreeShort = (TextView) findViewById(R.id.aCustomThreeShort);
        aCustomFour = (TextView) findViewById(R.id.aCustomFour);
        aCustomFourShort = (TextView) findViewById(R.id.aCustomFourShort);
        
        databaseHelper = new DatabaseHelper(this);
		dab = databaseHelper.getReadableDatabase();
		// No selection or ordering, so every custom row comes back; only the first is read.
		cur = dab.query("custom", null, null, null, null, null, null);
		// On an empty table the fields keep whatever text the layout gives them.
		if (cur.moveToFirst()){
			cur.moveToFirst();
			// Index 0 is _id, so the text columns start at 1: for example column 3 is
			// customnametwo and column 8 is customabrfour.
			aCustomOne.setText(cur.getString(1));
			aCustomOneShort.setText(cur.getString(2));
			aCustomTwo.setText(cur.getString(3));
			aCustomTwoShort.setText(cur.getString(4));
			aCustomThree.setText(cur.getString(5));
			aCustomThreeShort.setText(cur.getString(6));
			aCustomFour.setText(cur.getString(7));
			aCustomFourShort.setText(cur.getString(8));
		}
        
        Button bCustomOneChanges = (Button) findViewById(R.id.bCustomOneChanges);
        bCustomOneChanges.setOnClickListener(new OnClickListener(){
        	@Override
			public void onClick(View arg0) {
				hide();
				// A separate writable connection for each click, closed before the handler
				// returns.
				SQLiteDatabase db = databaseHelper.getWritableDatabase();
				ContentValues cv;
				Cursor cur2 = db.query("custom", null, null, null, null, null, null);
				if (cur2.moveToFirst()){
					cur2.moveToFirst();
					// Column 0 is the _id INTEGER PRIMARY KEY, which SQLite treats as an alias of
					// rowid, so the "rowid=?" filter matches this row.
					int rowId = cur2.getInt(0);
					cv = new ContentValues();
					// Only slot one's two columns go into the update, so the other slots in the
					// row keep their stored values.
					cv.put(DatabaseHelper.CUSTOMNAMEONE, aCustomOne.getText().toString());
					cv.put(DatabaseHelper.CUSTOMABRONE, aCustomOneShort.getText().toString());
					db.update("custom", cv, "rowid=?", new String[] { Integer.toString(rowId)});
				}
				// Cursor and connection are closed whether or not a row was found; with no row
				// nothing is written, yet the label still changes.
				cur2.close();
				db.close();
				bCustomOneChanges.setText("Changes Made");
			}
        });
        
        Button bCustomTwoChanges = (Button) findViewById(R.id.bCustomTwoChanges);
        bCustomTwoChanges.setOnClickListener(new OnClickListener(){
        	@Override
			public void onClick(View arg0) {
				hide();
				SQLiteDatabase db = databaseHelper.getWritableDatabase();
				ContentValues cv;
				Cursor cur2 = db.query("custom", null, null, null, null, null, null);
				if (cur2.moveToFirst()){
					cur2.moveToFirst();
					int rowId = cur2.getInt(0);
					cv = new ContentValues();
					// Same steps as slot one, touching only the slot-two columns.
					cv.put(DatabaseHelper.CUSTOMNAMETWO, aCustomTwo.getText().toString());
					cv.put(DatabaseHelper.CUSTOMABRTWO, aCustomTwoShort.getText().toString());
					db.update("custom", cv, "rowid=?", new String[] { Integer.toString(rowId)});
				}
				cur2.close();
				db.close();
				bCustomTwoChanges.setText("Changes Made");
			}
        });
        
        Button bCustomThreeChanges = (Button) findViewById(R.id.bCustomThreeChanges);
        bCustomThreeChanges.setOnClickListener(new OnClickListener(){
        	@Override
			public void onClick(View arg0) {
				hide();
				SQLiteDatabase db = databaseHelper.getWritableDatabase();
				ContentValues cv;
				Cursor cur2 = db.query("custom", null, null, null, null, null, null);
				if (cur2.moveToFirst()){
					cur2.moveToFirst();
					int rowId = cur2.getInt(0);
					cv = new ContentValues();
					cv.put(DatabaseHelper.CUSTOMNAMETHREE, aCustomThree.getText().toString());
					cv.put(DatabaseHelper.CUSTOMABRTHREE, aCustomThreeShort.getText().toString());
					db.update("custom", cv, "rowid=?", new String[] { Integer.toString(rowId)});
				}
				cur2.close();
				db.close();
				bCustomThreeChanges.setText("Changes Made");
			}
        });
        
        Button bCustomFourChanges = (Button) findViewById(R.id.bCustomFourChanges);
        bCustomFourChanges.setOnClickListener(new OnClickListener(){
        	@Override
			public void onClick(View arg0) {
				hide();
				SQLiteDatabase db = databaseHelper.getWritableDatabase();
				ContentValues cv;
				Cursor cur2 = db.query("custom", null, null, null, null, null, null);
				if (cur2.moveToFirst()){
					cur2.moveToFirst();
					int rowId = cur2.getInt(0);
					cv = new ContentValues();
					cv.put(DatabaseHelper.CUSTOMNAMEFOUR, aCustomFour.getText().toString());
					cv.put(DatabaseHelper.CUSTOMABRFOUR, aCustomFourShort.getText().toString());
					db.update("custom", cv, "rowid=?", new String[] { Integer.toString(rowId)});
				}
				cur2.close();
				db.close();
				bCustomFourChanges.setText("Changes Made");
			}
        });
	}
	
	protected void hide() {
        // With no focused view there is no window token to pass, so the keyboard is left alone.
        if (getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager. HIDE_NOT_ALWAYS);
        }
	}	
	
	protected void onDestroy(){
		super.onDestroy();
		// Releases the cursor and database opened in onCreate; the per-click connections are
		// closed in their own handlers.
		cur.close();
		dab.close();
	}
}
