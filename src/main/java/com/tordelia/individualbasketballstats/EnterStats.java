/*
 * Drives a live stat-entry screen for one game: it shows up to five on-court players as radio
 * buttons, keeps the team and opponent scores in the "games" table, and adds one to a counter in
 * the chosen player's own table ("players" plus that player's id) for each stat button. Roster
 * slots, the selected player and the selected game are shared fields that every button handler
 * reads. Each recorded stat is pushed onto four parallel undo lists, which Undo pops and Clear or
 * onRestart empty. onRestart reloads the roster, scores and custom labels from the database.
 */
package com.tordelia.individualbasketballstats;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The activity registers itself as the radio group's listener, so onCheckedChanged keeps
 * playerSelected in step with the checked player button.
 */
public class EnterStats extends Activity implements OnCheckedChangeListener{
	TextView display, pointO, pointU;
	Button bPointUs, bPointOp, bCustom1, bCustom2, bCustom3, bCustom4;
	String name, num, custom1, custom2, custom3, custom4;
	/**
	 * i and j are scan counters shared by onCreate and onRestart: i is the next free roster slot
	 * and j is the cursor row index in "players". position[k] keeps the row index of slot k so
	 * handlers can reposition cursor cur later, and 100000 marks an empty slot.
	 */
	int i, j, playerForDB, scoreus, scoreop, playerSelected, gameSelected, position[];
	String[] names, nums;
	/**
	 * Holds column 0 of each listed player's "players" row, which is appended to "players" to name
	 * that player's stat table; 0 marks an empty slot and makes every stat handler answer "Select
	 * a player."
	 */
	int[] starters;
	RadioButton rbPlayer1, rbPlayer2, rbPlayer3, rbPlayer4, rbPlayer5;
	RadioGroup rgPlayersInGame;
	SQLiteDatabase dab;
	DatabaseHelper databaseHelper;
	/**
	 * cur and cur2 are reused by many handlers: each handler closes and re-queries them before
	 * use, and onDestroy closes whatever they hold last. gamecur is opened and closed inside each
	 * score read or write.
	 */
	Cursor cur, cur2, gamecur;
	Bundle bundle, bundle2;
	/**
	 * Parallel stacks, one entry per recorded stat, holding player name, table name, rowid and
	 * column index (1 to 18, matching the undo switch); all four must be pushed, popped and
	 * cleared together so their indexes stay aligned.
	 */
	ArrayList<String> undoPlayer, undoString;
	ArrayList<Integer> undoIntRow, undoIntCol;

	/**
	 * Builds the whole screen in one pass: reads the extras, scans the roster, loads custom labels
	 * and both scores, then attaches a listener to every button. Each listener re-reads the
	 * database on every tap rather than caching counts.
	 */
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	               WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.enter_stats);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// getExtras() is dereferenced at once, so the starting intent must carry an int
		// "gameSelected".
		bundle = getIntent().getExtras();
		gameSelected = bundle.getInt("gameSelected");
		// The incoming value is reduced by two and from then on used directly as a row position in
		// "games" and in every per-player table, and it is also what bundle2 passes on to the
		// stats view.
		gameSelected = gameSelected -2;
		scoreus=0;
		scoreop=0;
		bundle2 = new Bundle();
		bundle2.putInt("gameSelected", gameSelected);
		// Defaults for the scan below; name and num are overwritten for every row whose column 4
		// is "1", so these only matter if no such row exists.
		name = new String("Player 1");
		num = new String("1");
		custom1 = new String("Custom 1");
		custom2 = new String("Custom 2");
		custom3 = new String("Custom 3");
		custom4 = new String("Custom 4");
		undoPlayer = new ArrayList<String>();
		undoString = new ArrayList<String>();
		undoIntRow = new ArrayList<Integer>();
		undoIntCol = new ArrayList<Integer>();
		names = new String[5];
		nums = new String[5];
		starters = new int[5];
		position = new int[5];
		i=0;
		j=0;
		playerForDB=0;
		databaseHelper = new DatabaseHelper(this);
		// One database handle serves the whole activity, including every update made by the
		// buttons, and it is closed only in onDestroy.
		dab = databaseHelper.getReadableDatabase();
		// Two cursors over the same table are opened here only so later handlers can call close()
		// on them before re-querying; cur drives the roster scan right away.
		cur = dab.query("players", null, null, null, null, null, null);
		cur2 = dab.query("players", null, null, null, null, null, null);
		if (cur.moveToFirst()){
			cur.moveToFirst();
			if (cur.getString(4).equals("1")){
				name = cur.getString(1);
				// A jersey number that is empty or one to four spaces is shown as it is; any other
				// value gets a "#" prefix, so "23" becomes "#23".
				if (cur.getString(2).equals("")||cur.getString(2).equals(" ")||cur.getString(2).equals("  ")||cur.getString(2).equals("   ")||cur.getString(2).equals("    ")){
					num = cur.getString(2);
				}
				else {
					num = "#" + cur.getString(2);
					}
				names[i]=name;
				nums[i]=num;
				starters[i]=cur.getInt(0);
				// Stores the cursor row index j, not the id, so handlers can jump back to this row
				// with moveToPosition; j rises for every row scanned, listed or not, so a listed
				// player at row 3 stores 3.
				position[i]=j;
				i++;
			}
			// The first row is handled before the loop because the loop advances before reading; j
			// is incremented in step with each move so it stays equal to the cursor position.
			while (!cur.isLast()){
				cur.moveToNext();
				j++;
				if (cur.getString(4).equals("1")){
					name = cur.getString(1);
					if (cur.getString(2).equals("")||cur.getString(2).equals(" ")||cur.getString(2).equals("  ")||cur.getString(2).equals("   ")||cur.getString(2).equals("    ")){
						num = cur.getString(2);
					}
					else{
						num = "#" + cur.getString(2);
					}
					names[i]=name;
					nums[i]=num;
					starters[i]=cur.getInt(0);
					position[i]=j;
					i++;
				}
			}
		}
		// Fills the remaining slots with blank text, id 0 and position 100000. For example, with
		// two listed players, slots 2 to 4 become empty and their radio buttons show only a space.
		while (i<5){
			names[i]=" ";
			nums[i]=" ";
			starters[i]=0;
			position[i]=100000;
			i++;
		}
		// Only the first row of "custom" is read; odd columns 1, 3, 5 and 7 become the label words
		// used in stat messages and undo text.
		Cursor customcur = dab.query("custom", null, null, null, null, null, null);
		if (customcur.moveToFirst()){
			customcur.moveToFirst();
			custom1 = customcur.getString(1);
			custom2 = customcur.getString(3);
			custom3 = customcur.getString(5);
			custom4 = customcur.getString(7);
		}
		customcur.close();
		display = (TextView) findViewById(R.id.tvEnterStats);
		pointU = (TextView) findViewById(R.id.tvPointU);
		pointO = (TextView) findViewById(R.id.tvPointO);
		int scoreu1 = 0;
		gamecur = dab.query("games", null, null, null, null, null, null);
		if (gamecur.moveToFirst()){
			gamecur.moveToFirst();
			// Assumes "games" has a row at position gameSelected; column 6 holds our score as text
			// and is parsed to an int for the label.
			gamecur.moveToPosition(gameSelected);
			String transfer = gamecur.getString(6);
			scoreu1 = Integer.parseInt(transfer);
		}
		gamecur.close();
		pointU.setText(String.valueOf(scoreu1));
		int scoreo1=0;
		// Column 7 of the same game row holds the opponent score.
		gamecur = dab.query("games", null, null, null, null, null, null);
		if (gamecur.moveToFirst()){
			gamecur.moveToFirst();
			gamecur.moveToPosition(gameSelected);
			String transfer = gamecur.getString(7);
			scoreo1 = Integer.parseInt(transfer);
		}
		gamecur.close();
		pointO.setText(String.valueOf(scoreo1));
		bCustom1 = (Button) findViewById(R.id.bCustom1);
		bCustom2 = (Button) findViewById(R.id.bCustom2);
		bCustom3 = (Button) findViewById(R.id.bCustom3);
		bCustom4 = (Button) findViewById(R.id.bCustom4);
		// The even columns 2, 4, 6 and 8 of the same custom row supply the four custom button
		// captions, separate from the message labels read earlier.
		customcur = dab.query("custom", null, null, null, null, null, null);
		if (customcur.moveToFirst()){
			customcur.moveToFirst();
			bCustom1.setText(customcur.getString(2));
			bCustom2.setText(customcur.getString(4));
			bCustom3.setText(customcur.getString(6));
			bCustom4.setText(customcur.getString(8));
		}
		customcur.close();
		rgPlayersInGame = (RadioGroup) findViewById(R.id.rgPlayersInGame);
		// Must be registered before any stat tap matters: until a button is checked playerSelected
		// stays 0, and the handlers rely on getCheckedRadioButtonId() being -1 to reject that
		// state.
		rgPlayersInGame.setOnCheckedChangeListener(this);
		rbPlayer1 = (RadioButton) findViewById(R.id.rbPlayer1);
		rbPlayer1.setText(nums[0] + " " + names[0]);
		rbPlayer2 = (RadioButton) findViewById(R.id.rbPlayer2);
		rbPlayer2.setText(nums[1] + " " + names[1]);
		rbPlayer3 = (RadioButton) findViewById(R.id.rbPlayer3);
		rbPlayer3.setText(nums[2] + " " + names[2]);
		rbPlayer4 = (RadioButton) findViewById(R.id.rbPlayer4);
		rbPlayer4.setText(nums[3] + " " + names[3]);
		rbPlayer5 = (RadioButton) findViewById(R.id.rbPlayer5);
		rbPlayer5.setText(nums[4] + " " + names[4]);
		TextView tvMatch = (TextView) findViewById(R.id.tvEnterStatsMatch);
		gamecur = dab.query("games", null, null, null, null, null, null);
		if (gamecur.moveToFirst()){
			gamecur.moveToFirst();
			gamecur.moveToPosition(gameSelected);
			// Match caption is column 3 followed by column 1 of the selected game row.
			tvMatch.setText(gamecur.getString(3) + " " + gamecur.getString(1));
		}
		gamecur.close();

		bPointUs = (Button) findViewById(R.id.bPointUs);
		// Reads our score from column 6, adds one unless it has already reached 1000, writes it
		// back to "scoreusone" by the row's rowid, then shows the new value. If "games" is empty
		// the label is set to 0 and nothing is written.
		bPointUs.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				int scoreu=0;
				gamecur = dab.query("games", null, null, null, null, null, null);
				if (gamecur.moveToFirst()){
					gamecur.moveToFirst();
					gamecur.moveToPosition(gameSelected);
					String transfer = gamecur.getString(6);
					scoreu = Integer.parseInt(transfer);
					if (scoreu<1000){
						scoreu++;
					}
					ContentValues cv = new ContentValues();
					cv.put("scoreusone", scoreu);
					// The rowid comes from column 0 of the positioned game row, so only that
					// single game's score changes.
					dab.update("games", cv, "rowid=?", new String[]{gamecur.getString(0)});
				}
				gamecur.close();
				pointU.setText(String.valueOf(scoreu));
			}
		});

		bPointOp = (Button) findViewById(R.id.bPointOP);
		// Mirror of the team point button for the opponent: column 7, stored as "scoreopone",
		// capped at 1000.
		bPointOp.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				int scoreo=0;
				gamecur = dab.query("games", null, null, null, null, null, null);
				if (gamecur.moveToFirst()){
					gamecur.moveToFirst();
					gamecur.moveToPosition(gameSelected);
					String transfer = gamecur.getString(7);
					scoreo = Integer.parseInt(transfer);
					if (scoreo<1000){
						scoreo++;
					}
					ContentValues cv = new ContentValues();
					cv.put("scoreopone", scoreo);
					dab.update("games", cv, "rowid=?", new String[]{gamecur.getString(0)});
				}
				gamecur.close();
				pointO.setText(String.valueOf(scoreo));
			}
		});

		Button bPointDownUs = (Button) findViewById(R.id.bPointDownUs);
		// Takes one point off our score, stopping at 0, so tapping at 0 rewrites 0 and shows 0.
		bPointDownUs.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				int scoreu = 0;
				gamecur = dab.query("games", null, null, null, null, null, null);
				if (gamecur.moveToFirst()) {
					gamecur.moveToFirst();
					gamecur.moveToPosition(gameSelected);
					String transfer = gamecur.getString(6);
					scoreu = Integer.parseInt(transfer);
					if (scoreu > 0) {
						scoreu--;
					}
					ContentValues cv = new ContentValues();
					cv.put("scoreusone", scoreu);
					dab.update("games", cv, "rowid=?",new String[] { gamecur.getString(0) });
				}
				gamecur.close();
				pointU.setText(String.valueOf(scoreu));
			}
		});

		Button bPointDownOp = (Button) findViewById(R.id.bPointDownOP);
		// Takes one point off the opponent score, stopping at 0.
		bPointDownOp.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				int scoreo = 0;
				gamecur = dab.query("games", null, null, null, null, null, null);
				if (gamecur.moveToFirst()) {
					gamecur.moveToFirst();
					gamecur.moveToPosition(gameSelected);
					String transfer = gamecur.getString(7);
					scoreo = Integer.parseInt(transfer);
					if (scoreo > 0) {
						scoreo--;
					}
					ContentValues cv = new ContentValues();
					cv.put("scoreopone", scoreo);
					dab.update("games", cv, "rowid=?",new String[] { gamecur.getString(0) });
				}
				gamecur.close();
				pointO.setText(String.valueOf(scoreo));
			}
		});

		Button bSDone = (Button) findViewById(R.id.bSDone);
		// finish() returns to the previous screen; cursors and the database are closed later in
		// onDestroy, not here.
		bSDone.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});

		Button bSubs = (Button) findViewById(R.id.bSubs);
		// Opens the activity registered for this action string; when the user comes back,
		// onRestart reloads the roster so changes made there appear.
		bSubs.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				startActivity(new Intent("com.tordelia.individualbasketballstats.LISTWITHBUTTONS"));
			}
		});

		Button bStats = (Button) findViewById(R.id.bStats);
		bStats.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				// Passes bundle2, which carries the already adjusted game position, so the stats
				// view receives gameSelected minus two rather than the original extra.
				startActivity(new Intent("com.tordelia.individualbasketballstats.STATVIEW").putExtras(bundle2));
			}
		});

		Button bClear = (Button) findViewById(R.id.bClear);
		// A short tap only warns; the reset itself happens on a long press.
		bClear.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				playerForDB = starters[playerSelected];
				// Rejects both "no radio checked" and "checked slot is empty" (id 0), since
				// playerSelected alone cannot tell these apart.
				if (rgPlayersInGame.getCheckedRadioButtonId() == -1||playerForDB==0){
					display.setText("Select a player.");
				}
				else{
					// cur is re-queried here so that reads see the current players table and the
					// cursor it replaced is released.
					cur.close();
					cur = dab.query("players", null, null, null, null, null, null);
					if (cur.moveToFirst()){
						cur.moveToFirst();
						// Jumps to the row index recorded during the roster scan; this relies on
						// the players table keeping the same row order since that scan.
						cur.moveToPosition(position[playerSelected]);
						display.setText("Hold \"Clear\" to Clear all game entries for "+cur.getString(1)+".");
					}
				}
			}
		});

		// Resets every counter column of the selected player's row for this game to "0" in one
		// update, including customfive.
		bClear.setOnLongClickListener(new OnLongClickListener(){
			public boolean onLongClick(View arg0) {
				playerForDB = starters[playerSelected];
				if (rgPlayersInGame.getCheckedRadioButtonId() == -1||playerForDB==0){
					display.setText("Select a player.");
				}
				else{
					cur.close();
					cur = dab.query("players", null, null, null, null, null, null);
					if (cur.moveToFirst()){
						cur.moveToFirst();
						cur.moveToPosition(position[playerSelected]);
						int place = cur.getInt(0);
						cur2.close();
						// Each player's stats live in a table named "players" plus the id from
						// column 0, for example "players7" for id 7.
						cur2 = dab.query("players"+place, null, null, null, null, null, null);
						if (cur2.moveToFirst()){
							cur2.moveToFirst();
							// The per-player row for a game is found by the same position as the
							// games row, so each player table must list games in the same order as
							// "games".
							cur2.moveToPosition(gameSelected);
							ContentValues cv = new ContentValues();
							cv.put("twofg", "0");  
							cv.put("twofga", "0");    
							cv.put("threefg", "0"); 
							cv.put("threefga", "0");     
							cv.put("freethrow", "0"); 
							cv.put("freethrowa", "0");    
							cv.put("oreb", "0");          
							cv.put("dreb", "0");          
							cv.put("blk", "0");           
							cv.put("steal", "0");         
							cv.put("assist", "0");       
							cv.put("turnover", "0");      
							cv.put("pfoul", "0");         
							cv.put("charge", "0");      
							cv.put("customone", "0"); 
							cv.put("customtwo", "0"); 
							cv.put("customthree", "0"); 
							cv.put("customfour", "0"); 
							cv.put("customfive", "0");
							dab.update("players"+place, cv, "rowid=?", new String[]{cur2.getString(0)});
							Toast clearSuccess = Toast.makeText(EnterStats.this, cur.getString(1) + " has been Cleared.", Toast.LENGTH_SHORT);
							clearSuccess.show();
							// The whole undo history is emptied, for every player, because undo
							// subtracts one with no lower bound and an old entry would otherwise
							// drive a freshly zeroed counter to -1.
							undoPlayer.clear();
							undoString.clear();
							undoIntRow.clear();
							undoIntCol.clear();
						}
					}
				}
				// Returning false leaves the long press unconsumed, so the short-click listener
				// above also runs when the finger lifts.
				return false;
			}
		});
		
		Button bUndo = (Button) findViewById(R.id.bUndo);
		// Pops the newest entry from the four undo lists and subtracts one from the recorded
		// column of the recorded row, then reports the new count. An empty history only shows "No
		// moves to Undo."
		bUndo.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				display.setText("Learning How To Undo. Please Hold...");
				if (!undoPlayer.isEmpty()){
					String playerName = undoPlayer.get(undoPlayer.size()-1);
					String database = undoString.get(undoString.size()-1);
					int row = undoIntRow.get(undoIntRow.size()-1);
					int col = undoIntCol.get(undoIntCol.size()-1);
					cur2.close();
					// The table name comes from the undo entry, so undo works even if another
					// player is now selected.
					cur2 = dab.query(database, null, null, null, null, null, null);
					if(cur2.moveToFirst()){
						cur2.moveToFirst();
						// The current value is read from the row at gameSelected, but the update
						// below targets the stored rowid; both point at the same row only while
						// the game selection is unchanged.
						cur2.moveToPosition(gameSelected);
						String transfer = cur2.getString(col);
						int transfer1 = Integer.parseInt(transfer);
						// Subtracts exactly one with no floor; for example, an assist count of "3"
						// is written back as "2".
						transfer1--;
						transfer = "" + transfer1;
						String move = new String("");
						ContentValues cv = new ContentValues();
						// The case numbers are the same column indexes the stat buttons push, so
						// index 1 maps to "twofg" and 18 to "customfour". Values outside 1 to 18
						// leave cv empty and the message text blank.
						switch (col){
						case 1:
							cv.put("twofg", transfer);
							move = "2-Pt Field Goal(s)";
							break;
						case 2:
							cv.put("twofga", transfer);
							move = "2-Pt Field Goal Attempts(s)";
							break;
						case 3:
							cv.put("threefg", transfer);
							move = "3-Pt Field Goal(s)";
							break;
						case 4:
							cv.put("threefga", transfer);
							move = "3-Pt Field Goal Attempt(s)";
							break;
						case 5:
							cv.put("freethrow", transfer);
							move = "Free Throw(s)";
							break;
						case 6:
							cv.put("freethrowa", transfer);
							move = "Free Throw Attempt(s)";
							break;
						case 7:
							cv.put("oreb", transfer);
							move = "Offensive Rebound(s)";
							break;
						case 8:
							cv.put("dreb", transfer);
							move = "Defensive Rebound(s)";
							break;
						case 9:
							cv.put("blk", transfer);
							move = "Block(s)";
							break;
						case 10:
							cv.put("steal", transfer);
							move = "Steal(s)";
							break;
						case 11:
							cv.put("assist", transfer);
							move = "Assist(s)";
							break;
						case 12:
							cv.put("turnover", transfer);
							move = "Turnover(s)";
							break;
						case 13:
							cv.put("pfoul", transfer);
							move = "Personal Foul(s)";
							break;
						case 14:
							cv.put("charge", transfer);
							move = "Charge(s)";
							break;
						case 15:
							cv.put("customone", transfer);
							move = custom1 + "(s)";
							break;
						case 16:
							cv.put("customtwo", transfer);
							move = custom2 + "(s)";
							break;
						case 17:
							cv.put("customthree", transfer);
							move = custom3 + "(s)";
							break;
						case 18:
							cv.put("customfour", transfer);
							move = custom4 + "(s)";
							break;
						}
						// Updates by the stored rowid rather than by the positioned cursor row.
						dab.update(database, cv, "rowid=?", new String[]{Integer.toString(row)});
						display.setText("Move Undone:\n"+playerName+" now has "+transfer1+" "+move);
						// The entry is removed only after a successful update; if the table had no
						// rows, nothing is popped and the same entry is tried again on the next
						// tap.
						undoPlayer.remove(undoPlayer.size()-1);
						undoString.remove(undoString.size()-1);
						undoIntRow.remove(undoIntRow.size()-1);
						undoIntCol.remove(undoIntCol.size()-1);
					}				
				}
				else{
					display.setText("No moves to Undo.");
				}
			}
		});
		
		Button b2FG = (Button) findViewById(R.id.b2FG);
		// Adds a made two-pointer (column 1, "twofg") for the selected player and game, marks
		// customfive as "1", pushes an undo entry and reports the new count with the combined
		// field-goal percentage.
		b2FG.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				playerForDB = starters[playerSelected];
				if (rgPlayersInGame.getCheckedRadioButtonId() == -1||playerForDB==0){
					display.setText("Select a player.");
				}
				else{
					cur.close();
					cur = dab.query("players", null, null, null, null, null, null);
					if (cur.moveToFirst()){
						cur.moveToFirst();
						cur.moveToPosition(position[playerSelected]);
						int place = cur.getInt(0);
						cur2.close();
						cur2 = dab.query("players"+place, null, null, null, null, null, null);
						if (cur2.moveToFirst()){
							cur2.moveToFirst();
							cur2.moveToPosition(gameSelected);
							// Column layout of a per-player row: 0 rowid, 1 two-point makes, 2
							// "twofga", 3 three-point makes, 4 "threefga", and so on up to 18.
							String transfer = cur2.getString(1);
							int transfer1 = Integer.parseInt(transfer);
							transfer1++;
							String fg = cur2.getString(2);
							int fg1 = Integer.parseInt(fg);
							String tfg = cur2.getString(4);
							int tfg1 = Integer.parseInt(tfg);
							String tfgmake = cur2.getString(3);
							int tfgmake1 = Integer.parseInt(tfgmake);
							// Percentage treats the "attempt" columns as extra shots on top of
							// makes: makes over makes plus attempt-column values. Example: twofg 3
							// becomes 4, twofga 2, threefg 1, threefga 3 gives 100 times 5 over
							// 10, shown as "50". The denominator includes the incremented value,
							// so it is at least 1.
							double fgperc = (100.0*(transfer1+tfgmake1))/(transfer1+tfgmake1+fg1+tfg1);
							// "##0.#" prints at most one decimal and drops a trailing zero, so
							// 71.428 shows as "71.4" and 50.0 as "50".
							DecimalFormat dfmt = new DecimalFormat("##0.#");
							transfer = "" + transfer1;
							ContentValues cv = new ContentValues();
							cv.put("twofg", transfer);
							// Every stat button writes "1" to customfive alongside its counter;
							// only the long-press Clear writes "0" back.
							cv.put("customfive", "1");
							dab.update("players"+place, cv, "rowid=?", new String[]{cur2.getString(0)});
							// Undo push happens after the update, so the entry describes a change
							// already stored.
							undoPlayer.add(cur.getString(1));
							undoString.add("players"+place);
							undoIntRow.add(cur2.getInt(0));
							undoIntCol.add(1);
							// A fresh query is needed because the existing cursor was filled
							// before the update and would still show the old count.
							cur2.close();
							cur2 = dab.query("players"+place, null, null, null, null, null, null);
							if (cur2.moveToFirst()){
								cur2.moveToFirst();
								cur2.moveToPosition(gameSelected);
								display.setText(cur.getString(1)+" has "+cur2.getString(1)+" 2-Point Field Goal(s) and a FG% of "+dfmt.format(fgperc)+"%");
							}
						}
					}
				}
			}
		});
		
		Button b2FGA = (Button) findViewById(R.id.b2FGA);
		// Adds one to column 2 ("twofga") and reports the player's total two-point attempts
		// together with the field-goal percentage.
		b2FGA.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				playerForDB = starters[playerSelected];
				if (rgPlayersInGame.getCheckedRadioButtonId() == -1||playerForDB==0){
					display.setText("Select a player.");
				}
				else{
					cur.close();
					cur = dab.query("players", null, null, null, null, null, null);
					if (cur.moveToFirst()){
						cur.moveToFirst();
						cur.moveToPosition(position[playerSelected]);
						int place = cur.getInt(0);
						cur2.close();
						cur2 = dab.query("players"+place, null, null, null, null, null, null);
						if (cur2.moveToFirst()){
							cur2.moveToFirst();
							cur2.moveToPosition(gameSelected);
							String transfer = cur2.getString(2);
							int transfer1 = Integer.parseInt(transfer);
							transfer1++;
							String fgm = cur2.getString(1);
							int fgm1 = Integer.parseInt(fgm);
							String tfg = cur2.getString(4);
							int tfg1 = Integer.parseInt(tfg);
							String tfgmake = cur2.getString(3);
							int tfgmake1 = Integer.parseInt(tfgmake);
							// Uses the stored makes with the incremented attempt column. Example:
							// twofg 2, twofga 1 becomes 2, threefg 1, threefga 0 gives 100 times 3
							// over 5, shown as "60".
							double fgperc = (100.0*(fgm1+tfgmake1))/(transfer1+tfgmake1+fgm1+tfg1);
							DecimalFormat dfmt = new DecimalFormat("##0.#");
							// The displayed attempt total is makes plus the attempt column, for
							// example 2 makes and 2 in "twofga" show as 4 attempts.
							int tot = fgm1+transfer1;
							transfer = "" + transfer1;
							ContentValues cv = new ContentValues();
							cv.put("twofga", transfer);
							cv.put("customfive", "1");
							dab.update("players"+place, cv, "rowid=?", new String[]{cur2.getString(0)});
							undoPlayer.add(cur.getString(1));
							undoString.add("players"+place);
							undoIntRow.add(cur2.getInt(0));
							undoIntCol.add(2);
							cur2.close();
							cur2 = dab.query("players"+place, null, null, null, null, null, null);
							if (cur2.moveToFirst()){
								cur2.moveToFirst();
								cur2.moveToPosition(gameSelected);
								display.setText(cur.getString(1)+" has "+tot+" 2-Point Field Goal Attempt(s) and a FG% of "+dfmt.format(fgperc)+"%");
							}
						}
					}
				}
			}
		});

		Button b3FG = (Button) findViewById(R.id.b3FG);
		// Adds a made three-pointer (column 3, "threefg") and reports it with the same combined
		// field-goal percentage.
		b3FG.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				playerForDB = starters[playerSelected];
				if (rgPlayersInGame.getCheckedRadioButtonId() == -1||playerForDB==0){
					display.setText("Select a player.");
				}
				else{
					cur.close();
					cur = dab.query("players", null, null, null, null, null, null);
					if (cur.moveToFirst()){
						cur.moveToFirst();
						cur.moveToPosition(position[playerSelected]);
						int place = cur.getInt(0);
						cur2.close();
						cur2 = dab.query("players"+place, null, null, null, null, null, null);
						if (cur2.moveToFirst()){
							cur2.moveToFirst();
							cur2.moveToPosition(gameSelected);
							String transfer = cur2.getString(3);
							int transfer1 = Integer.parseInt(transfer);
							transfer1++;
							String fgm = cur2.getString(1);
							int fgm1 = Integer.parseInt(fgm);
							String tfg = cur2.getString(4);
							int tfg1 = Integer.parseInt(tfg);
							String fg = cur2.getString(2);
							int fg1 = Integer.parseInt(fg);
							// Same formula as the two-point buttons, with the incremented
							// three-point makes in both numerator and denominator. Example: twofg
							// 2, twofga 2, threefg 0 becomes 1, threefga 1 gives 100 times 3 over
							// 6, shown as "50".
							double fgperc = (100.0*(fgm1+transfer1))/(transfer1+fg1+fgm1+tfg1);
							DecimalFormat dfmt = new DecimalFormat("##0.#");
							transfer = "" + transfer1;
							ContentValues cv = new ContentValues();
							cv.put("threefg", transfer);
							cv.put("customfive", "1");
							dab.update("players"+place, cv, "rowid=?", new String[]{cur2.getString(0)});
							undoPlayer.add(cur.getString(1));
							undoString.add("players"+place);
							undoIntRow.add(cur2.getInt(0));
							undoIntCol.add(3);
							cur2.close();
							cur2 = dab.query("players"+place, null, null, null, null, null, null);
							if (cur2.moveToFirst()){
								cur2.moveToFirst();
								cur2.moveToPosition(gameSelected);
								display.setText(cur.getString(1)+" has "+cur2.getString(3)+" 3-Point Field Goal(s) and a FG% of "+dfmt.format(fgperc)+"%");
							}
						}
					}
				}
			}
		});

		Button b3FGA = (Button) findViewById(R.id.b3FGA);
		// Adds one to column 4 ("threefga") and reports total three-point attempts as makes plus
		// that column.
		b3FGA.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				playerForDB = starters[playerSelected];
				if (rgPlayersInGame.getCheckedRadioButtonId() == -1||playerForDB==0){
					display.setText("Select a player.");
				}
				else{
					cur.close();
					cur = dab.query("players", null, null, null, null, null, null);
					if (cur.moveToFirst()){
						cur.moveToFirst();
						cur.moveToPosition(position[playerSelected]);
						int place = cur.getInt(0);
						cur2.close();
						cur2 = dab.query("players"+place, null, null, null, null, null, null);
						if (cur2.moveToFirst()){
							cur2.moveToFirst();
							cur2.moveToPosition(gameSelected);
							String transfer = cur2.getString(4);
							int transfer1 = Integer.parseInt(transfer);
							transfer1++;
							String fgm = cur2.getString(1);
							int fgm1 = Integer.parseInt(fgm);
							String fga = cur2.getString(2);
							int fga1 = Integer.parseInt(fga);
							String tfgmake = cur2.getString(3);
							int tfgmake1 = Integer.parseInt(tfgmake);
							// Example: twofg 1, twofga 1, threefg 1, threefga 0 becomes 1 gives
							// 100 times 2 over 4, shown as "50".
							double fgperc = (100.0*(fgm1+tfgmake1))/(transfer1+tfgmake1+fgm1+fga1);
							DecimalFormat dfmt = new DecimalFormat("##0.#");
							// For example, threefg 1 and threefga 1 after the increment are
							// reported as 2 three-point attempts.
							int tot = tfgmake1+transfer1;
							transfer = "" + transfer1;
							ContentValues cv = new ContentValues();
							cv.put("threefga", transfer);
							cv.put("customfive", "1");
							dab.update("players"+place, cv, "rowid=?", new String[]{cur2.getString(0)});
							undoPlayer.add(cur.getString(1));
							undoString.add("players"+place);
							undoIntRow.add(cur2.getInt(0));
							undoIntCol.add(4);
							cur2.close();
							cur2 = dab.query("players"+place, null, null, null, null, null, null);
							if (cur2.moveToFirst()){
								cur2.moveToFirst();
								cur2.moveToPosition(gameSelected);
								display.setText(cur.getString(1)+" has "+tot+" 3-Point Field Goal Attempt(s) and a FG% of "+dfmt.format(fgperc)+"%");
							}
						}
					}
				}
			}
		});

		Button bFT = (Button) findViewById(R.id.bFT);
		// Adds a made free throw (column 5, "freethrow") and reports free-throw percentage.
		bFT.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				playerForDB = starters[playerSelected];
				if (rgPlayersInGame.getCheckedRadioButtonId() == -1||playerForDB==0){
					display.setText("Select a player.");
				}
				else{
					cur.close();
					cur = dab.query("players", null, null, null, null, null, null);
					if (cur.moveToFirst()){
						cur.moveToFirst();
						cur.moveToPosition(position[playerSelected]);
						int place = cur.getInt(0);
						cur2.close();
						cur2 = dab.query("players"+place, null, null, null, null, null, null);
						if (cur2.moveToFirst()){
							cur2.moveToFirst();
							cur2.moveToPosition(gameSelected);
							String transfer = cur2.getString(5);
							int transfer1 = Integer.parseInt(transfer);
							transfer1++;
							String fta = cur2.getString(6);
							int fta1 = Integer.parseInt(fta);
							// Makes over makes plus the "freethrowa" column. Example: freethrow 2
							// becomes 3, freethrowa 1 gives 100 times 3 over 4, shown as "75". The
							// incremented term keeps the denominator at 1 or more.
							double ftperc = (100.0*((double)transfer1/(fta1+transfer1)));
							DecimalFormat dfmt = new DecimalFormat("##0.#");
							transfer = "" + transfer1;
							ContentValues cv = new ContentValues();
							cv.put("freethrow", transfer);
							cv.put("customfive", "1");
							dab.update("players"+place, cv, "rowid=?", new String[]{cur2.getString(0)});
							undoPlayer.add(cur.getString(1));
							undoString.add("players"+place);
							undoIntRow.add(cur2.getInt(0));
							undoIntCol.add(5);
							cur2.close();
							cur2 = dab.query("players"+place, null, null, null, null, null, null);
							if (cur2.moveToFirst()){
								cur2.moveToFirst();
								cur2.moveToPosition(gameSelected);
								display.setText(cur.getString(1)+" has "+cur2.getString(5)+" Free Throw(s) and a FT% of "+dfmt.format(ftperc)+"%");
							}
						}
					}
				}
			}
		});

		Button bFTA = (Button) findViewById(R.id.bFTA);
		// Adds one to column 6 ("freethrowa") and reports total free-throw attempts as makes plus
		// that column.
		bFTA.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				playerForDB = starters[playerSelected];
				if (rgPlayersInGame.getCheckedRadioButtonId() == -1||playerForDB==0){
					display.setText("Select a player.");
				}
				else{
					cur.close();
					cur = dab.query("players", null, null, null, null, null, null);
					if (cur.moveToFirst()){
						cur.moveToFirst();
						cur.moveToPosition(position[playerSelected]);
						int place = cur.getInt(0);
						cur2.close();
						cur2 = dab.query("players"+place, null, null, null, null, null, null);
						if (cur2.moveToFirst()){
							cur2.moveToFirst();
							cur2.moveToPosition(gameSelected);
							String transfer = cur2.getString(6);
							int transfer1 = Integer.parseInt(transfer);
							transfer1++;
							String ftm = cur2.getString(5);
							int ftm1 = Integer.parseInt(ftm);
							// Example: freethrow 3, freethrowa 0 becomes 1 gives 100 times 3 over
							// 4, shown as "75", and 4 attempts are reported.
							double ftperc = (100.0*((double)ftm1/(ftm1+transfer1)));
							DecimalFormat dfmt = new DecimalFormat("##0.#");
							int tot = ftm1+transfer1;
							transfer = "" + transfer1;
							ContentValues cv = new ContentValues();
							cv.put("freethrowa", transfer);
							cv.put("customfive", "1");
							dab.update("players"+place, cv, "rowid=?", new String[]{cur2.getString(0)});
							undoPlayer.add(cur.getString(1));
							undoString.add("players"+place);
							undoIntRow.add(cur2.getInt(0));
							undoIntCol.add(6);
							cur2.close();
							cur2 = dab.query("players"+place, null, null, null, null, null, null);
							if (cur2.moveToFirst()){
								cur2.moveToFirst();
								cur2.moveToPosition(gameSelected);
								display.setText(cur.getString(1)+" has "+tot+" Free Throw Attempt(s) and a FT% of "+dfmt.format(ftperc)+"%");
							}
						}
					}
				}
			}
		});

		Button bOReb = (Button) findViewById(R.id.bOReb);
		// Adds one to column 7 ("oreb"); undo index 7.
		bOReb.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				playerForDB = starters[playerSelected];
				if (rgPlayersInGame.getCheckedRadioButtonId() == -1||playerForDB==0){
					display.setText("Select a player.");
				}
				else{
					cur.close();
					cur = dab.query("players", null, null, null, null, null, null);
					if (cur.moveToFirst()){
						cur.moveToFirst();
						cur.moveToPosition(position[playerSelected]);
						int place = cur.getInt(0);
						cur2.close();
						cur2 = dab.query("players"+place, null, null, null, null, null, null);
						if (cur2.moveToFirst()){
							cur2.moveToFirst();
							cur2.moveToPosition(gameSelected);
							// Counter buttons from here on share one pattern: read the column at
							// this index, add one, write it with customfive "1", push the undo
							// entry, re-query and show the stored value. Only the column index,
							// column name and message change.
							String transfer = cur2.getString(7);
							int transfer1 = Integer.parseInt(transfer);
							transfer1++;
							transfer = "" + transfer1;
							ContentValues cv = new ContentValues();
							cv.put("oreb", transfer);
							cv.put("customfive", "1");
							dab.update("players"+place, cv, "rowid=?", new String[]{cur2.getString(0)});
							undoPlayer.add(cur.getString(1));
							undoString.add("players"+place);
							undoIntRow.add(cur2.getInt(0));
							undoIntCol.add(7);
							cur2.close();
							cur2 = dab.query("players"+place, null, null, null, null, null, null);
							if (cur2.moveToFirst()){
								cur2.moveToFirst();
								cur2.moveToPosition(gameSelected);
								display.setText(cur.getString(1)+" has "+cur2.getString(7)+" Offensive Rebound(s).");
							}
						}
					}
				}
			}
		});

		Button bDReb = (Button) findViewById(R.id.bDReb);
		// Adds one to column 8 ("dreb"); undo index 8.
		bDReb.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				playerForDB = starters[playerSelected];
				if (rgPlayersInGame.getCheckedRadioButtonId() == -1||playerForDB==0){
					display.setText("Select a player.");
				}
				else{
					cur.close();
					cur = dab.query("players", null, null, null, null, null, null);
					if (cur.moveToFirst()){
						cur.moveToFirst();
						cur.moveToPosition(position[playerSelected]);
						int place = cur.getInt(0);
						cur2.close();
						cur2 = dab.query("players"+place, null, null, null, null, null, null);
						if (cur2.moveToFirst()){
							cur2.moveToFirst();
							cur2.moveToPosition(gameSelected);
							String transfer = cur2.getString(8);
							int transfer1 = Integer.parseInt(transfer);
							transfer1++;
							transfer = "" + transfer1;
							ContentValues cv = new ContentValues();
							cv.put("dreb", transfer);
							cv.put("customfive", "1");
							dab.update("players"+place, cv, "rowid=?", new String[]{cur2.getString(0)});
							undoPlayer.add(cur.getString(1));
							undoString.add("players"+place);
							undoIntRow.add(cur2.getInt(0));
							undoIntCol.add(8);
							cur2.close();
							cur2 = dab.query("players"+place, null, null, null, null, null, null);
							if (cur2.moveToFirst()){
								cur2.moveToFirst();
								cur2.moveToPosition(gameSelected);
								display.setText(cur.getString(1)+" has "+cur2.getString(8)+" Defensive Rebound(s).");
							}
						}
					}
				}
			}
		});

		Button bBlk = (Button) findViewById(R.id.bBlk);
		// Adds one to column 9 ("blk"); undo index 9.
		bBlk.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				playerForDB = starters[playerSelected];
				if (rgPlayersInGame.getCheckedRadioButtonId() == -1||playerForDB==0){
					display.setText("Select a player.");
				}
				else{
					cur.close();
					cur = dab.query("players", null, null, null, null, null, null);
					if (cur.moveToFirst()){
						cur.moveToFirst();
						cur.moveToPosition(position[playerSelected]);
						int place = cur.getInt(0);
						cur2.close();
						cur2 = dab.query("players"+place, null, null, null, null, null, null);
						if (cur2.moveToFirst()){
							cur2.moveToFirst();
							cur2.moveToPosition(gameSelected);
							String transfer = cur2.getString(9);
							int transfer1 = Integer.parseInt(transfer);
							transfer1++;
							transfer = "" + transfer1;
							ContentValues cv = new ContentValues();
							cv.put("blk", transfer);
							cv.put("customfive", "1");
							dab.update("players"+place, cv, "rowid=?", new String[]{cur2.getString(0)});
							undoPlayer.add(cur.getString(1));
							undoString.add("players"+place);
							undoIntRow.add(cur2.getInt(0));
							undoIntCol.add(9);
							cur2.close();
							cur2 = dab.query("players"+place, null, null, null, null, null, null);
							if (cur2.moveToFirst()){
								cur2.moveToFirst();
								cur2.moveToPosition(gameSelected);
								display.setText(cur.getString(1)+" has "+cur2.getString(9)+" Block(s).");
							}
						}
					}
				}
			}
		});

		Button bSteal = (Button) findViewById(R.id.bSteal);
		// Adds one to column 10 ("steal"); undo index 10.
		bSteal.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				playerForDB = starters[playerSelected];
				if (rgPlayersInGame.getCheckedRadioButtonId() == -1||playerForDB==0){
					display.setText("Select a player.");
				}
				else{
					cur.close();
					cur = dab.query("players", null, null, null, null, null, null);
					if (cur.moveToFirst()){
						cur.moveToFirst();
						cur.moveToPosition(position[playerSelected]);
						int place = cur.getInt(0);
						cur2.close();
						cur2 = dab.query("players"+place, null, null, null, null, null, null);
						if (cur2.moveToFirst()){
							cur2.moveToFirst();
							cur2.moveToPosition(gameSelected);
							String transfer = cur2.getString(10);
							int transfer1 = Integer.parseInt(transfer);
							transfer1++;
							transfer = "" + transfer1;
							ContentValues cv = new ContentValues();
							cv.put("steal", transfer);
							cv.put("customfive", "1");
							dab.update("players"+place, cv, "rowid=?", new String[]{cur2.getString(0)});
							undoPlayer.add(cur.getString(1));
							undoString.add("players"+place);
							undoIntRow.add(cur2.getInt(0));
							undoIntCol.add(10);
							cur2.close();
							cur2 = dab.query("players"+place, null, null, null, null, null, null);
							if (cur2.moveToFirst()){
								cur2.moveToFirst();
								cur2.moveToPosition(gameSelected);
								display.setText(cur.getString(1)+" has "+cur2.getString(10)+" Steal(s).");
							}
						}
					}
				}
			}
		});

		Button bAssist = (Button) findViewById(R.id.bAssist);
		// Adds one to column 11 ("assist"); undo index 11.
		bAssist.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				playerForDB = starters[playerSelected];
				if (rgPlayersInGame.getCheckedRadioButtonId() == -1||playerForDB==0){
					display.setText("Select a player.");
				}
				else{
					cur.close();
					cur = dab.query("players", null, null, null, null, null, null);
					if (cur.moveToFirst()){
						cur.moveToFirst();
						cur.moveToPosition(position[playerSelected]);
						int place = cur.getInt(0);
						cur2.close();
						cur2 = dab.query("players"+place, null, null, null, null, null, null);
						if (cur2.moveToFirst()){
							cur2.moveToFirst();
							cur2.moveToPosition(gameSelected);
							String transfer = cur2.getString(11);
							int transfer1 = Integer.parseInt(transfer);
							transfer1++;
							transfer = "" + transfer1;
							ContentValues cv = new ContentValues();
							cv.put("assist", transfer);
							cv.put("customfive", "1");
							dab.update("players"+place, cv, "rowid=?", new String[]{cur2.getString(0)});
							undoPlayer.add(cur.getString(1));
							undoString.add("players"+place);
							undoIntRow.add(cur2.getInt(0));
							undoIntCol.add(11);
							cur2.close();
							cur2 = dab.query("players"+place, null, null, null, null, null, null);
							if (cur2.moveToFirst()){
								cur2.moveToFirst();
								cur2.moveToPosition(gameSelected);
								display.setText(cur.getString(1)+" has "+cur2.getString(11)+" Assist(s).");
							}
						}
					}
				}
			}
		});

		Button bTO = (Button) findViewById(R.id.bTO);
		// Adds one to column 12 ("turnover"); undo index 12.
		bTO.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				playerForDB = starters[playerSelected];
				if (rgPlayersInGame.getCheckedRadioButtonId() == -1||playerForDB==0){
					display.setText("Select a player.");
				}
				else{
					cur.close();
					cur = dab.query("players", null, null, null, null, null, null);
					if (cur.moveToFirst()){
						cur.moveToFirst();
						cur.moveToPosition(position[playerSelected]);
						int place = cur.getInt(0);
						cur2.close();
						cur2 = dab.query("players"+place, null, null, null, null, null, null);
						if (cur2.moveToFirst()){
							cur2.moveToFirst();
							cur2.moveToPosition(gameSelected);
							String transfer = cur2.getString(12);
							int transfer1 = Integer.parseInt(transfer);
							transfer1++;
							transfer = "" + transfer1;
							ContentValues cv = new ContentValues();
							cv.put("turnover", transfer);
							cv.put("customfive", "1");
							dab.update("players"+place, cv, "rowid=?", new String[]{cur2.getString(0)});
							undoPlayer.add(cur.getString(1));
							undoString.add("players"+place);
							undoIntRow.add(cur2.getInt(0));
							undoIntCol.add(12);
							cur2.close();
							cur2 = dab.query("players"+place, null, null, null, null, null, null);
							if (cur2.moveToFirst()){
								cur2.moveToFirst();
								cur2.moveToPosition(gameSelected);
								display.setText(cur.getString(1)+" has "+cur2.getString(12)+" Turnover(s).");
							}
						}
					}
				}
			}
		});

		Button bPF = (Button) findViewById(R.id.bPF);
		// Adds one to column 13 ("pfoul"); undo index 13.
		bPF.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				playerForDB = starters[playerSelected];
				if (rgPlayersInGame.getCheckedRadioButtonId() == -1||playerForDB==0){
					display.setText("Select a player.");
				}
				else{
					cur.close();
					cur = dab.query("players", null, null, null, null, null, null);
					if (cur.moveToFirst()){
						cur.moveToFirst();
						cur.moveToPosition(position[playerSelected]);
						int place = cur.getInt(0);
						cur2.close();
						cur2 = dab.query("players"+place, null, null, null, null, null, null);
						if (cur2.moveToFirst()){
							cur2.moveToFirst();
							cur2.moveToPosition(gameSelected);
							String transfer = cur2.getString(13);
							int transfer1 = Integer.parseInt(transfer);
							transfer1++;
							transfer = "" + transfer1;
							ContentValues cv = new ContentValues();
							cv.put("pfoul", transfer);
							cv.put("customfive", "1");
							dab.update("players"+place, cv, "rowid=?", new String[]{cur2.getString(0)});
							undoPlayer.add(cur.getString(1));
							undoString.add("players"+place);
							undoIntRow.add(cur2.getInt(0));
							undoIntCol.add(13);
							cur2.close();
							cur2 = dab.query("players"+place, null, null, null, null, null, null);
							if (cur2.moveToFirst()){
								cur2.moveToFirst();
								cur2.moveToPosition(gameSelected);
								display.setText(cur.getString(1)+" has "+cur2.getString(13)+" Personal Foul(s).");
							}
						}
					}
				}
			}
		});

		Button bCharge = (Button) findViewById(R.id.bCharge);
		// Adds one to column 14 ("charge"); undo index 14.
		bCharge.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				playerForDB = starters[playerSelected];
				if (rgPlayersInGame.getCheckedRadioButtonId() == -1||playerForDB==0){
					display.setText("Select a player.");
				}
				else{
					cur.close();
					cur = dab.query("players", null, null, null, null, null, null);
					if (cur.moveToFirst()){
						cur.moveToFirst();
						cur.moveToPosition(position[playerSelected]);
						int place = cur.getInt(0);
						cur2.close();
						cur2 = dab.query("players"+place, null, null, null, null, null, null);
						if (cur2.moveToFirst()){
							cur2.moveToFirst();
							cur2.moveToPosition(gameSelected);
							String transfer = cur2.getString(14);
							int transfer1 = Integer.parseInt(transfer);
							transfer1++;
							transfer = "" + transfer1;
							ContentValues cv = new ContentValues();
							cv.put("charge", transfer);
							cv.put("customfive", "1");
							dab.update("players"+place, cv, "rowid=?", new String[]{cur2.getString(0)});
							undoPlayer.add(cur.getString(1));
							undoString.add("players"+place);
							undoIntRow.add(cur2.getInt(0));
							undoIntCol.add(14);
							cur2.close();
							cur2 = dab.query("players"+place, null, null, null, null, null, null);
							if (cur2.moveToFirst()){
								cur2.moveToFirst();
								cur2.moveToPosition(gameSelected);
								display.setText(cur.getString(1)+" has "+cur2.getString(14)+" Charge(s).");
							}
						}
					}
				}
			}
		});

		// Adds one to column 15 ("customone"); the message uses the custom1 label read from the
		// custom table.
		bCustom1.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				playerForDB = starters[playerSelected];
				if (rgPlayersInGame.getCheckedRadioButtonId() == -1||playerForDB==0){
					display.setText("Select a player.");
				}
				else{
					cur.close();
					cur = dab.query("players", null, null, null, null, null, null);
					if (cur.moveToFirst()){
						cur.moveToFirst();
						cur.moveToPosition(position[playerSelected]);
						int place = cur.getInt(0);
						cur2.close();
						cur2 = dab.query("players"+place, null, null, null, null, null, null);
						if (cur2.moveToFirst()){
							cur2.moveToFirst();
							cur2.moveToPosition(gameSelected);
							String transfer = cur2.getString(15);
							int transfer1 = Integer.parseInt(transfer);
							transfer1++;
							transfer = "" + transfer1;
							ContentValues cv = new ContentValues();
							cv.put("customone", transfer);
							cv.put("customfive", "1");
							dab.update("players"+place, cv, "rowid=?", new String[]{cur2.getString(0)});
							undoPlayer.add(cur.getString(1));
							undoString.add("players"+place);
							undoIntRow.add(cur2.getInt(0));
							undoIntCol.add(15);
							cur2.close();
							cur2 = dab.query("players"+place, null, null, null, null, null, null);
							if (cur2.moveToFirst()){
								cur2.moveToFirst();
								cur2.moveToPosition(gameSelected);
								// custom1 is the label loaded in onCreate or onRestart, so a
								// rename shows up only after one of those has run.
								display.setText(cur.getString(1)+" has "+cur2.getString(15)+" "+custom1+"(s).");
							}
						}
					}
				}
			}
		});
		// Adds one to column 16 ("customtwo"), described with the custom2 label.
		bCustom2.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				playerForDB = starters[playerSelected];
				if (rgPlayersInGame.getCheckedRadioButtonId() == -1||playerForDB==0){
					display.setText("Select a player.");
				}
				else{
					cur.close();
					cur = dab.query("players", null, null, null, null, null, null);
					if (cur.moveToFirst()){
						cur.moveToFirst();
						cur.moveToPosition(position[playerSelected]);
						int place = cur.getInt(0);
						cur2.close();
						cur2 = dab.query("players"+place, null, null, null, null, null, null);
						if (cur2.moveToFirst()){
							cur2.moveToFirst();
							cur2.moveToPosition(gameSelected);
							String transfer = cur2.getString(16);
							int transfer1 = Integer.parseInt(transfer);
							transfer1++;
							transfer = "" + transfer1;
							ContentValues cv = new ContentValues();
							cv.put("customtwo", transfer);
							cv.put("customfive", "1");
							dab.update("players"+place, cv, "rowid=?", new String[]{cur2.getString(0)});
							undoPlayer.add(cur.getString(1));
							undoString.add("players"+place);
							undoIntRow.add(cur2.getInt(0));
							undoIntCol.add(16);
							cur2.close();
							cur2 = dab.query("players"+place, null, null, null, null, null, null);
							if (cur2.moveToFirst()){
								cur2.moveToFirst();
								cur2.moveToPosition(gameSelected);
								display.setText(cur.getString(1)+" has "+cur2.getString(16)+" "+custom2+"(s).");
							}
						}
					}
				}
			}
		});
		// Adds one to column 17 ("customthree"), described with the custom3 label.
		bCustom3.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				playerForDB = starters[playerSelected];
				if (rgPlayersInGame.getCheckedRadioButtonId() == -1||playerForDB==0){
					display.setText("Select a player.");
				}
				else{
					cur.close();
					cur = dab.query("players", null, null, null, null, null, null);
					if (cur.moveToFirst()){
						cur.moveToFirst();
						cur.moveToPosition(position[playerSelected]);
						int place = cur.getInt(0);
						cur2.close();
						cur2 = dab.query("players"+place, null, null, null, null, null, null);
						if (cur2.moveToFirst()){
							cur2.moveToFirst();
							cur2.moveToPosition(gameSelected);
							String transfer = cur2.getString(17);
							int transfer1 = Integer.parseInt(transfer);
							transfer1++;
							transfer = "" + transfer1;
							ContentValues cv = new ContentValues();
							cv.put("customthree", transfer);
							cv.put("customfive", "1");
							dab.update("players"+place, cv, "rowid=?", new String[]{cur2.getString(0)});
							undoPlayer.add(cur.getString(1));
							undoString.add("players"+place);
							undoIntRow.add(cur2.getInt(0));
							undoIntCol.add(17);
							cur2.close();
							cur2 = dab.query("players"+place, null, null, null, null, null, null);
							if (cur2.moveToFirst()){
								cur2.moveToFirst();
								cur2.moveToPosition(gameSelected);
								display.setText(cur.getString(1)+" has "+cur2.getString(17)+" "+custom3+"(s).");
							}
						}
					}
				}
			}
		});
		// Adds one to column 18 ("customfour"), described with the custom4 label; this is the
		// highest column the undo switch handles.
		bCustom4.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				playerForDB = starters[playerSelected];
				if (rgPlayersInGame.getCheckedRadioButtonId() == -1||playerForDB==0){
					display.setText("Select a player.");
				}
				else{
					cur.close();
					cur = dab.query("players", null, null, null, null, null, null);
					if (cur.moveToFirst()){
						cur.moveToFirst();
						cur.moveToPosition(position[playerSelected]);
						int place = cur.getInt(0);
						cur2.close();
						cur2 = dab.query("players"+place, null, null, null, null, null, null);
						if (cur2.moveToFirst()){
							cur2.moveToFirst();
							cur2.moveToPosition(gameSelected);
							String transfer = cur2.getString(18);
							int transfer1 = Integer.parseInt(transfer);
							transfer1++;
							transfer = "" + transfer1;
							ContentValues cv = new ContentValues();
							cv.put("customfour", transfer);
							cv.put("customfive", "1");
							dab.update("players"+place, cv, "rowid=?", new String[]{cur2.getString(0)});
							undoPlayer.add(cur.getString(1));
							undoString.add("players"+place);
							undoIntRow.add(cur2.getInt(0));
							undoIntCol.add(18);
							cur2.close();
							cur2 = dab.query("players"+place, null, null, null, null, null, null);
							if (cur2.moveToFirst()){
								cur2.moveToFirst();
								cur2.moveToPosition(gameSelected);
								display.setText(cur.getString(1)+" has "+cur2.getString(18)+" "+custom4+"(s).");
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Maps each radio button id to a roster slot 0 to 4. clearCheck() delivers -1, which matches
	 * no case, so playerSelected keeps its old value; the handlers therefore also test
	 * getCheckedRadioButtonId().
	 */
	public void onCheckedChanged(RadioGroup arg0, int playerChecked) {
		switch (playerChecked){
			case R.id.rbPlayer1:
				playerSelected = 0;
				break;
			case R.id.rbPlayer2:
				playerSelected = 1;
				break;
			case R.id.rbPlayer3:
				playerSelected = 2;
				break;
			case R.id.rbPlayer4:
				playerSelected = 3;
				break;
			case R.id.rbPlayer5:
				playerSelected = 4;
				break;
		}
	}
	
	/**
	 * Runs when the screen comes back from another activity: clears the selection and undo
	 * history, then reloads scores, roster and custom labels so they match the database.
	 */
	protected void onRestart(){
		super.onRestart();
		display.setText("Select a player.");
		// Clearing the check makes every stat button ask for a player again, since the slot order
		// may change after the roster is re-read.
		rgPlayersInGame.clearCheck();
		// The scan counters must start from zero again; otherwise i would already be 5 from
		// onCreate and the roster would not be refilled.
		i=0;
		j=0;
		// The history is discarded because its entries refer to the previous roster and game
		// state, and undo could otherwise decrement values changed elsewhere.
		undoPlayer.clear();
		undoString.clear();
		undoIntRow.clear();
		undoIntCol.clear();
		int scoreu1 = 0;
		gamecur = dab.query("games", null, null, null, null, null, null);
		if (gamecur.moveToFirst()){
			gamecur.moveToFirst();
			gamecur.moveToPosition(gameSelected);
			String transfer = gamecur.getString(6);
			scoreu1 = Integer.parseInt(transfer);
		}
		gamecur.close();
		pointU.setText(String.valueOf(scoreu1));
		int scoreo1=0;
		gamecur = dab.query("games", null, null, null, null, null, null);
		if (gamecur.moveToFirst()){
			gamecur.moveToFirst();
			gamecur.moveToPosition(gameSelected);
			String transfer = gamecur.getString(7);
			scoreo1 = Integer.parseInt(transfer);
		}
		gamecur.close();
		pointO.setText(String.valueOf(scoreo1));
		// The scan below repeats the onCreate roster scan on a fresh cursor, rewriting names,
		// nums, starters and position slot by slot.
		cur.close();
		cur = dab.query("players", null, null, null, null, null, null);
		if (cur.moveToFirst()){
			cur.moveToFirst();
			if (cur.getString(4).equals("1")){
				name = cur.getString(1);
				if (cur.getString(2).equals("")||cur.getString(2).equals(" ")||cur.getString(2).equals("  ")||cur.getString(2).equals("   ")||cur.getString(2).equals("    ")){
					num = cur.getString(2);
				}
				else {
					num = "#" + cur.getString(2);
					}
				names[i]=name;
				nums[i]=num;
				starters[i]=cur.getInt(0);
				position[i]=j;
				i++;
			}
			while (!cur.isLast()){
				cur.moveToNext();
				j++;
				if (cur.getString(4).equals("1")){
					name = cur.getString(1);
					if (cur.getString(2).equals("")||cur.getString(2).equals(" ")||cur.getString(2).equals("  ")||cur.getString(2).equals("   ")||cur.getString(2).equals("    ")){
						num = cur.getString(2);
					}
					else{
						num = "#" + cur.getString(2);
					}
					names[i]=name;
					nums[i]=num;
					starters[i]=cur.getInt(0);
					position[i]=j;
					i++;
				}
			}
		}
		while (i<5){
			names[i]=" ";
			nums[i]=" ";
			starters[i]=0;
			position[i]=100000;
			i++;
		}
		rbPlayer1.setText(nums[0] + " " + names[0]);
		rbPlayer2.setText(nums[1] + " " + names[1]);
		rbPlayer3.setText(nums[2] + " " + names[2]);
		rbPlayer4.setText(nums[3] + " " + names[3]);
		rbPlayer5.setText(nums[4] + " " + names[4]);
		// Labels (odd columns) and button captions (even columns) are re-read together so messages
		// and captions reflect edits made on the custom screen.
		Cursor customcur = dab.query("custom", null, null, null, null, null, null);
		if (customcur.moveToFirst()){
			customcur.moveToFirst();
			custom1 = customcur.getString(1);
			custom2 = customcur.getString(3);
			custom3 = customcur.getString(5);
			custom4 = customcur.getString(7);
		}
		customcur.close();
		customcur = dab.query("custom", null, null, null, null, null, null);
		if (customcur.moveToFirst()){
			customcur.moveToFirst();
			bCustom1.setText(customcur.getString(2));
			bCustom2.setText(customcur.getString(4));
			bCustom3.setText(customcur.getString(6));
			bCustom4.setText(customcur.getString(8));
		}
		customcur.close();
	}
	
	/**
	 * Fills the options menu from the enter_stats_menu resource; returning true lets the menu be
	 * shown.
	 */
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.enter_stats_menu, menu);
		return true;
	}

	/**
	 * Starts the activity for the chosen menu item; any other item returns false so the framework
	 * can handle it.
	 */
	public boolean onOptionsItemSelected(MenuItem item){
		boolean itemSelectSuccess = true;
		switch (item.getItemId()) {
			case R.id.menuKey:
				startActivity(new Intent("com.tordelia.individualbasketballstats.DEFINITIONS"));
				break;
			case R.id.menuSubs:
				startActivity(new Intent("com.tordelia.individualbasketballstats.LISTWITHBUTTONS"));
				break;
			case R.id.menuCustom:
				startActivity(new Intent("com.tordelia.individualbasketballstats.CUSTOM"));
				break;
			default:
				itemSelectSuccess = false;
				break;
		}
		return itemSelectSuccess;
	}
	
	/**
	 * Releases the two shared cursors and then the database; the per-tap game and custom cursors
	 * are already closed where they are used.
	 */
	protected void onDestroy(){
		super.onDestroy();
		cur.close();
		cur2.close();
		dab.close();
	}
}
