/*
 * Creates the app's SQLite schema at version 1: a players table, a games table and a custom table
 * seeded with one row of renamable stat labels. Each player also has a separate stats table named
 * players followed by a number, made by newGameTable and dropped by deleteTable; the delete
 * screens pass each player's _id as that number. Column names are public constants, but some
 * screens read cursors by position, so the column order in the CREATE statements matters.
 * onUpgrade drops everything and rebuilds through onCreate.
 */
package com.tordelia.individualbasketballstats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "bballindividualone.db";
	public static final String INTHEGAME = "inthegame", NAME = "name", NUMBER = "number", YEAR = "year", GAMEDB = "gamedb", TEAM = "team";
	public static final String TWOFG = "twofg", TWOFGA = "twofga", THREEFG = "threefg", THREEFGA = "threefga", FREETHROW = "freethrow", FREETHROWA = "freethrowa", OREB = "oreb", DREB = "dreb";
	public static final String BLK = "blk", STEAL = "steal", ASSIST = "assist", TURNOVER = "turnover", PFOUL = "pfoul", CHARGE = "charge", CUSTOMONE = "customone", CUSTOMTWO = "customtwo";
	public static final String CUSTOMTHREE = "customthree", CUSTOMFOUR = "customfour", CUSTOMFIVE = "customfive";
	public static final String OPPONENT = "opponent", DATE = "date", EXTRA = "extra", EXTRATWO = "extratwo";
	public static final String CUSTOMNAMEONE = "customnameone", CUSTOMABRONE = "customabrone", CUSTOMNAMETWO = "customnametwo", CUSTOMABRTWO = "customabrtwo", CUSTOMNAMETHREE = "customnamethree";
	public static final String CUSTOMABRTHREE = "customabrthree", CUSTOMNAMEFOUR = "customnamefour", CUSTOMABRFOUR = "customabrfour";
	public static final String SCOREUSONE = "scoreusone", SCOREOPONE = "scoreopone", SCOREUSTWO = "scoreustwo", SCOREOPTWO = "scoreoptwo", LOCATION = "location";
	public static final String SCOREUSTHREE = "scoreusthree", SCOREOPTHREE = "scoreopthree", SCOREUSFOUR = "scoreusfour", SCOREOPFOUR = "scoreopfour"; 
	
	public DatabaseHelper(Context context){
		// Raising this version makes SQLiteOpenHelper call onUpgrade on existing databases, which
		// wipes all data.
		super(context, DATABASE_NAME, null, 1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db){
		// All columns besides _id are TEXT, so numbers are stored as strings and callers must
		// convert them.
		db.execSQL("CREATE TABLE players (_id INTEGER PRIMARY KEY, " + NAME + " TEXT, " + NUMBER + " TEXT, " + YEAR + " TEXT, " + INTHEGAME + " TEXT, " + GAMEDB + " TEXT, " + TEAM + " TEXT);");
		db.execSQL("CREATE TABLE games (_id INTEGER PRIMARY KEY, " + OPPONENT + " TEXT, " + DATE + " TEXT, " + LOCATION + " TEXT, " + EXTRA + " TEXT, " + EXTRATWO + " TEXT, "
				+ SCOREUSONE + " TEXT, " + SCOREOPONE + " TEXT, " + SCOREUSTWO + " TEXT, " + SCOREOPTWO + " TEXT, "
				+ SCOREUSTHREE + " TEXT, " + SCOREOPTHREE + " TEXT, " + SCOREUSFOUR + " TEXT, " + SCOREOPFOUR + " TEXT);");
		// This order fixes the cursor indices Custom uses: _id at 0, then name and abbreviation
		// for slots one to four at 1 to 8.
		db.execSQL("CREATE TABLE custom (_id INTEGER PRIMARY KEY, " + CUSTOMNAMEONE + " TEXT, " + CUSTOMABRONE + " TEXT, " + CUSTOMNAMETWO + " TEXT, " + CUSTOMABRTWO + " TEXT, "
				+ CUSTOMNAMETHREE + " TEXT, " + CUSTOMABRTHREE + " TEXT, " + CUSTOMNAMEFOUR + " TEXT, " + CUSTOMABRFOUR + " TEXT);");
		
		ContentValues cv = new ContentValues();
		cv.put(CUSTOMNAMEONE, "Custom 1");
		cv.put(CUSTOMABRONE, "C1");
		cv.put(CUSTOMNAMETWO, "Custom 2");
		cv.put(CUSTOMABRTWO, "C2");
		cv.put(CUSTOMNAMETHREE, "Custom 3");
		cv.put(CUSTOMABRTHREE, "C3");
		cv.put(CUSTOMNAMEFOUR, "Custom 4");
		cv.put(CUSTOMABRFOUR, "C4");
		// Seeds the default labels "Custom 1"/"C1" through "Custom 4"/"C4"; Custom reads and
		// updates only the first row, so this insert must stay.
		db.insert("custom", DatabaseHelper.CUSTOMNAMEONE, cv);
	}
	
	/**
	 * Builds one stats table per number, for example 7 gives players7, with a TEXT column per
	 * counted stat plus five custom slots; without IF NOT EXISTS the statement fails if that table
	 * is already there.
	 */
	public void newGameTable(SQLiteDatabase db, int number){
		db.execSQL("CREATE TABLE players" + number + " (_id INTEGER PRIMARY KEY, " + TWOFG + " TEXT, " + TWOFGA + " TEXT, "
						+ THREEFG + " TEXT, " + THREEFGA + " TEXT, " + FREETHROW + " TEXT, " + FREETHROWA + " TEXT, "
						+ OREB + " TEXT, " + DREB + " TEXT, "
						+ BLK + " TEXT, " + STEAL + " TEXT, " + ASSIST + " TEXT, " + TURNOVER + " TEXT, "
						+ PFOUL + " TEXT, " + CHARGE + " TEXT, " + CUSTOMONE + " TEXT, " + CUSTOMTWO + " TEXT, " + CUSTOMTHREE + " TEXT, "
						+ CUSTOMFOUR + " TEXT, " + CUSTOMFIVE + " TEXT);");
	}
	
	public void deleteTable(SQLiteDatabase db, int number){
		// IF EXISTS makes dropping a number with no table a no-op.
		db.execSQL("DROP TABLE IF EXISTS players" + number);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.v("players", "Upgrading Database, which will destroy all old data");
		// Each player's stats table is found only through its players row, so those tables are
		// dropped first, before players itself goes.
		Cursor cur = db.query("players", null, null, null, null, null, null);
		while(cur.moveToNext())
			deleteTable(db, cur.getInt(0));
		cur.close();
		db.execSQL("DROP TABLE IF EXISTS players");
		db.execSQL("DROP TABLE IF EXISTS games");
		db.execSQL("DROP TABLE IF EXISTS custom");
		// Recreates the three base tables and the default custom row; per-player tables return
		// only when newGameTable runs again.
		onCreate(db);
	}	
	
}
