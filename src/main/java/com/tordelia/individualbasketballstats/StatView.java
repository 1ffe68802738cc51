/*
 * Shows one game's basketball statistics, either summed over the full team or for one player
 * chosen from a list, and shares them by email with a spreadsheet attachment. onCreate reads the
 * game's row position from the intent, loads player names and custom stat names from SQLite, fills
 * the score and team stat views, and then builds the email body from those views. Each player's
 * stats live in a table named "players" plus that player's id. Each such table is read at the same
 * row position as the game in the games table. The shared cursors cur and cur2 are closed and
 * requeried by every refresh and spreadsheet step. The spreadsheet path builds a JXL workbook on
 * external storage through helpers that depend on createLabel having built the cell formats first.
 */
package com.tordelia.individualbasketballstats;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * Screen for a single game that holds the view references, the two shared players cursors and the
 * email text built in onCreate and sent by both email actions.
 */
public class StatView extends Activity {
	DatabaseHelper databaseHelper;
	SQLiteDatabase dab;
	/**
	 * Cursor over the players table. RefreshTeam, Refresh, createPlayers and createPlayerStats
	 * each close and requery it, and each leaves it wherever its walk ended.
	 */
	Cursor cur;
	/**
	 * Cursor over one player's own stats table. Every read closes it first and reopens it on
	 * "players" plus an id, so it must not be null once onCreate has opened it.
	 */
	Cursor cur2;
	/**
	 * List rows: "Full Team" at index 0, then one entry per players row in query order, so list
	 * position n maps to players cursor position n - 1.
	 */
	ArrayList<String> players;
	ListView list;
	/**
	 * Zero-based row position of the chosen game, used both in the games table and in every
	 * per-player stats table.
	 */
	int gameSelected;
	Bundle bundle;
	/**
	 * Last list position tapped, where 0 stands for the full team.
	 */
	int playerSel;
	TextView tvstatviewopp;
	TextView tvscoresUsFinal;
	TextView tvscoresOpFinal;
	TextView tvfg;
	TextView tvfga;
	TextView tvfgperc;
	TextView tvtwofg;
	TextView tvtwofga;
	TextView tvthreefg;
	TextView tvthreefga;
	TextView tvft;
	TextView tvfta;
	TextView tvftperc;
	TextView tvpts;
	TextView tvoreb;
	TextView tvdreb;
	TextView tvtotreb;
	TextView tvassists;
	TextView tvblocks;
	TextView tvsteals;
	TextView tvto;
	TextView tvpf;
	TextView tvcharges;
	TextView tvcustomone;
	TextView tvcustomtwo;
	TextView tvcustomthree;
	TextView tvcustomfour;
	TextView tvnamestat;
	TextView tvnumberstat;
	TextView tvyearstat;
	/**
	 * Display names of the four custom stats. These defaults remain only when the custom table has
	 * no rows.
	 */
	String custom1;
	String custom2;
	String custom3;
	String custom4;
	TextView tvcomma;
	TextView tvnumsign;
	TextView customName1;
	TextView customName2;
	TextView customName3;
	TextView customName4;
	/**
	 * Scratch values reused while walking the players cursor in onCreate and createPlayers.
	 */
	String num;
	String name;
	
	/**
	 * Email body. It starts with a heading, then gains the game line here, the score line from
	 * RefreshGame and the stat lines from FillEmail. Both email actions send it as it stands, so
	 * later list selections do not change it.
	 */
	String email;
	
	// variables for writing excel sheet
	private String outputFile;
	/**
	 * Plain and bold underlined Times cell formats. createLabel assigns them, and addLabel,
	 * addNumber and addCaption hand them to every cell, so createLabel must run before any other
	 * sheet writer.
	 */
	private WritableCellFormat times;
	private WritableCellFormat timesBoldUnderline;

	
	/**
	 * Builds the screen for the game passed in the intent, loads names and custom labels, shows
	 * team totals, builds the email text, and wires the email button and player list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stat_view_scores);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		AdView ad = (AdView)findViewById(R.id.adView);
        AdRequest req = new AdRequest();
        ad.loadAd(req);
        
		bundle = getIntent().getExtras();
		// If the key is absent, getInt yields 0, which is the first game row. A missing extras
		// bundle would fail here.
		gameSelected = bundle.getInt("gameSelected");
		email = new String("FULL TEAM STATISTICS\n\n");
		
		// Starts on the full team, matching RefreshTeam being the first stat view shown below.
		playerSel = 0;
		
		custom1 = new String("Custom 1");
		custom2 = new String("Custom 2");
		custom3 = new String("Custom 3");
		custom4 = new String("Custom 4");
		
		Button bStatViewDone = (Button)findViewById(R.id.bStatViewDone);
		bStatViewDone.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// get player names and # from database
		players = new ArrayList<String>();
		players.add("Full Team");
		name = new String("");
		num = new String("");
		
		// Both cursors are opened now so that the later refresh methods can close them
		// unconditionally before requerying.
		databaseHelper = new DatabaseHelper(this);
		dab = databaseHelper.getReadableDatabase();
		cur = dab.query("players", null, null, null, null, null, null);
		cur2 = dab.query("players", null, null, null, null, null, null);
		
		
		// An empty players table leaves only "Full Team" in the list.
		if(cur.moveToFirst()){
			cur.moveToFirst();
			name = cur.getString(1);
			num = cur.getString(2);
			
			// Column 2 holds the jersey number, and values of zero to four spaces count as no
			// number. For example, name "Guard" with number "12" becomes "Guard #12", while number
			// "  " gives just "Guard".
			if(!cur.getString(2).equals("") && !cur.getString(2).equals(" ") &&
					!cur.getString(2).equals("  ") && !cur.getString(2).equals("   ") &&
					!cur.getString(2).equals("    ")){
			
				players.add(name + " #" + num);
			}
			else{
				players.add(name);
			}
			
			// Walks the remaining rows one at a time; the first row was handled above, so a
			// single-player table skips the loop.
			while(!cur.isLast()){
				cur.moveToNext();
				
				name = cur.getString(1);
				num = cur.getString(2);
				
				if(!cur.getString(2).equals("") && !cur.getString(2).equals(" ") &&
						!cur.getString(2).equals("  ") && !cur.getString(2).equals("   ") &&
						!cur.getString(2).equals("    ")){
					
					players.add(name + " #" + num);
				}
				else{
					players.add(name);
				}
			}
		}
		
		// get custom team stats names
		Cursor customcur = dab.query("custom", null, null, null, null, null, null);
		// Only the first custom row is read, and the names sit in the odd columns 1, 3, 5 and 7.
		if(customcur.moveToFirst()){
			customcur.moveToFirst();
			custom1 = customcur.getString(1);
			custom2 = customcur.getString(3);
			custom3 = customcur.getString(5);
			custom4 = customcur.getString(7);
		}
		customcur.close();
		
		tvnamestat = (TextView)findViewById(R.id.tvnamestat);
		tvnumberstat = (TextView)findViewById(R.id.tvnumberstat);
		tvyearstat = (TextView)findViewById(R.id.tvyearstat);
		tvcustomone = (TextView)findViewById(R.id.tvcustomone);
		tvcustomtwo = (TextView)findViewById(R.id.tvcustomtwo);
		tvcustomthree = (TextView)findViewById(R.id.tvcustomthree);
		tvcustomfour = (TextView)findViewById(R.id.tvcustomfour);
		
		// These two views hold the " #" and ", " separators that Refresh fills and RefreshTeam
		// blanks.
		tvnumsign = (TextView)findViewById(R.id.b);
		tvcomma = (TextView)findViewById(R.id.d);
		
		tvstatviewopp = (TextView)findViewById(R.id.tvstatviewopp);
		tvscoresUsFinal = (TextView)findViewById(R.id.tvscoresUsFinal);
		tvscoresOpFinal = (TextView)findViewById(R.id.tvscoresOpFinal);
		
		customName1 = (TextView)findViewById(R.id.au);
		customName2= (TextView)findViewById(R.id.aw);
		customName3 = (TextView)findViewById(R.id.auu);
		customName4 = (TextView)findViewById(R.id.awww);
		
		tvcharges = (TextView)findViewById(R.id.charges);
		tvpf = (TextView)findViewById(R.id.pf);
		tvto = (TextView)findViewById(R.id.to);
		tvassists = (TextView)findViewById(R.id.assists);
		tvsteals = (TextView)findViewById(R.id.steals);
		tvblocks = (TextView)findViewById(R.id.blocks);
		tvtotreb = (TextView)findViewById(R.id.totreb);
		tvdreb = (TextView)findViewById(R.id.dreb);
		tvoreb = (TextView)findViewById(R.id.oreb);
		tvpts = (TextView)findViewById(R.id.pts);
		tvftperc = (TextView)findViewById(R.id.ftperc);
		tvfta = (TextView)findViewById(R.id.fta);
		tvft = (TextView)findViewById(R.id.ft);
		tvthreefga = (TextView)findViewById(R.id.threefga);
		tvthreefg = (TextView)findViewById(R.id.threefg);
		tvtwofga = (TextView)findViewById(R.id.twofga);
		tvtwofg = (TextView)findViewById(R.id.twofg);
		tvfgperc = (TextView)findViewById(R.id.fgperc);
		tvfga = (TextView)findViewById(R.id.fga);
		tvfg = (TextView)findViewById(R.id.fg);
		
		// With the defaults this shows "  Custom 1s: ", because an "s" is appended to pluralise
		// each name.
		customName1.setText("  " + custom1 + "s: ");
		customName2.setText("  " + custom2 + "s: ");
		customName3.setText("  " + custom3 + "s: ");
		customName4.setText("  " + custom4 + "s: ");
		
		Cursor gamecur = dab.query("games", null, null, null, null, null, null);
		
		// get game date and opp team from database to display
		if(gamecur.moveToFirst()){
			gamecur.moveToFirst();
			// Jumps to the chosen game. If gameSelected is past the last row, moveToPosition fails
			// and the getString calls below throw.
			gamecur.moveToPosition(gameSelected);
			
			// Game heading is column 3, a space, then column 1. The same text is written to the
			// spreadsheet by createGame.
			tvstatviewopp.setText(gamecur.getString(3) + " " + 
					gamecur.getString(1));
			
			email += gamecur.getString(3) + " " + 
					gamecur.getString(1) + "\n";
		}
		gamecur.close();
		
		// Order matters here: RefreshGame appends the score line to the email, RefreshTeam fills
		// the stat views, and FillEmail then copies those views, so the email body carries full
		// team totals.
		RefreshGame();
		RefreshTeam();
		FillEmail();
		
		Button bStatViewEmail = (Button)findViewById(R.id.bStatViewEmail);
        bStatViewEmail.setOnClickListener(new View.OnClickListener() {
		     @Override
		     public void onClick(View v) {
		    	 // Stays null if write throws or external storage is not writable, which routes
		    	 // the intent to the no-attachment branch below.
		    	 File file = null;
		    	 // create excel file attachment
		         setOutputFile("bballStats.xls");
			     
		         try {
			         file = write();
		         } catch (WriteException e) { 
					 e.printStackTrace();
		         } catch (IOException e) { 
					 e.printStackTrace();
		         }
		         
		         String sub = new String("");
			     
				 // The subject reuses the game heading text, queried again from the games table.
				 Cursor gamecur = dab.query("games", null, null, null, null, null, null);
				 if(gamecur.moveToFirst()){
					 gamecur.moveToFirst();
					 gamecur.moveToPosition(gameSelected);
					 sub = gamecur.getString(3) + " " + 
		   				   gamecur.getString(1);
				 }
				 gamecur.close();
		         
		         Intent emailIntent = new Intent(Intent.ACTION_SEND); 
		    	 emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Basketball Statistics " + sub); 
		         emailIntent.setType("text/plain");
		         emailIntent.putExtra(Intent.EXTRA_TEXT, email);
		         // Attaches only when a file was written and external storage reports mounted or
		         // mounted read only. Otherwise a toast is shown and the plain text body is still
		         // sent.
		         if(file != null && (Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState()) ||
		                 Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))) { 
		        	 emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		        	 emailIntent.setType("application/vnd.ms-excel");
		         } else { 
		             Toast aError = Toast.makeText(StatView.this, "Attachment Error", Toast.LENGTH_SHORT); 
		             aError.show();
		         }  
		         // Lets the user pick an app to send with, even when the attachment failed.
		         startActivity(Intent.createChooser(emailIntent, "Send your email in:"));
		     }
        });
		
		list = (ListView)findViewById(R.id.listChoose);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.single_item, players));
		list.setTextFilterEnabled(true);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
					// Position 0 is the "Full Team" entry, so it triggers a team sum. Any other
					// position is passed to Refresh, which subtracts one to find the players row.
					if(position > 0){
						Refresh(position);
						
						playerSel = position;
					}
					else{
						RefreshTeam();
						
						playerSel = position;
					}
				}
		});
		
	}

	/**
	 * Shows the final score of the chosen game and appends it to the email. It must run after the
	 * email heading and game line are in place.
	 */
	protected void RefreshGame(){
		Cursor gamecur = dab.query("games", null, null, null, null, null, null);
		
		// get game scores from database to display
		if(gamecur.moveToFirst()){
			gamecur.moveToFirst();
			gamecur.moveToPosition(gameSelected);
		
			// Scores are stored as text in columns 6 (us) and 7 (opponent). Non-numeric text makes
			// parseInt throw.
			int ustran = Integer.parseInt(gamecur.getString(6));
			int optran = Integer.parseInt(gamecur.getString(7));
			
			// display score if a score has been entered, if not display a dash
			if(ustran == 0 && optran == 0){
				tvscoresUsFinal.setText("-");
				tvscoresOpFinal.setText("-");
			}
			else{
				tvscoresUsFinal.setText(gamecur.getString(6));
				tvscoresOpFinal.setText(gamecur.getString(7));
			}
			
			// Copies from the views, so an unscored game reads "Final  Us - - - Opp." in the
			// email.
			email += "Final  Us " + tvscoresUsFinal.getText().toString() + " - " +
					tvscoresOpFinal.getText().toString() + " Opp.\n\n";
		}
		gamecur.close();
	}

	/**
	 * Appends the stat block to the email using whatever the stat views currently show. It is
	 * called once in onCreate, right after RefreshTeam, so it records team totals.
	 */
	protected void FillEmail(){
		email += "Scoring / Shooting\n" + "FG: " + tvfg.getText().toString() + "  FGA: " + tvfga.getText().toString() +
				"  FG %: " + tvfgperc.getText().toString() + "\n";
		
		email += "2-FG: " + tvtwofg.getText().toString() + "  2-FGA: " + tvtwofga.getText().toString() +
				"  3-FG: " + tvthreefg.getText().toString() + "  3-FGA: " + tvthreefga.getText().toString() + "\n";
		
		email += "FT: " + tvft.getText().toString() + "  FTA: " + tvfta.getText().toString() + "  FT %: " + 
				tvftperc.getText().toString() + "\n";
		
		email += "Pts: " + tvpts.getText().toString() + "\n";
		
		email += "\nAssists, Blks, Rebs, and Steals\n" + "Off Rebs: " + tvoreb.getText().toString() + 
				"  Def Rebs: " + tvdreb.getText().toString() + "  Total Rebs: " + tvtotreb.getText().toString() + "\n";
		
		email += "Blocks: " + tvblocks.getText().toString() + "  Steals: " + tvsteals.getText().toString() +
				"  Assists: " + tvassists.getText().toString() + "\n";
		
		email += "\nOther / Custom\n" + "TO: " + tvto.getText().toString() + 
				"  PF: " + tvpf.getText().toString() + "  Charges: " + tvcharges.getText().toString() + "\n";
		
		email += custom1 + ": " + tvcustomone.getText().toString() + "  " + custom2 + ": " +
				tvcustomtwo.getText().toString() + "\n";
		
		email += custom3 + ": " + tvcustomthree.getText().toString() + "  " + custom4 + ": " +
				tvcustomfour.getText().toString() + "\n";
	}
	
	/**
	 * Sums the chosen game's row from every player's stats table and shows the team totals.
	 * Nothing is shown if the players table is empty or the first player's stats table has no
	 * rows.
	 */
	protected void RefreshTeam(){
		// Requeried so the walk starts from the first player regardless of where an earlier method
		// left the cursor.
		cur.close();
		cur = dab.query("players", null, null, null, null, null, null);
		
		// Clears the number, year and separator views that Refresh fills for a single player.
		tvnamestat.setText("Full Team");
		tvnumsign.setText("");
		tvnumberstat.setText("");
		tvcomma.setText("");
		tvyearstat.setText("");
		
		if(cur.moveToFirst()){
			cur.moveToFirst();
			
			// get player info from list
			int place = cur.getInt(0);
			cur2.close();
			cur2 = dab.query("players" + place, null, null, null, null, null, null);
			
			if(cur2.moveToFirst()){
				cur2.moveToFirst();
				// The row position in each player's table is the same as the game's position in
				// the games table.
				cur2.moveToPosition(gameSelected);
				
				String twofg = cur2.getString(1);
				String twofga = cur2.getString(2);
				String threefg = cur2.getString(3);
				String threefga = cur2.getString(4);
				String freethrow = cur2.getString(5);
				String freethrowa = cur2.getString(6);
				String oreb = cur2.getString(7);
				String dreb = cur2.getString(8);
				String blk = cur2.getString(9);
				String steal = cur2.getString(10);
				String assist = cur2.getString(11);
				String turnover = cur2.getString(12);
				String pfoul = cur2.getString(13);
				String charge = cur2.getString(14);
				String customone = cur2.getString(15);
				String customtwo = cur2.getString(16);
				String customthree = cur2.getString(17);
				String customfour = cur2.getString(18);
				
				
				// The first player's values seed the running totals, and the loop below adds each
				// remaining player's values.
				int twofg1 = Integer.parseInt(twofg);
				int twofga1 = Integer.parseInt(twofga);
				int threefg1 = Integer.parseInt(threefg);
				int threefga1 = Integer.parseInt(threefga);
				int freethrow1 = Integer.parseInt(freethrow);
				int freethrowa1 = Integer.parseInt(freethrowa);
				int oreb1 = Integer.parseInt(oreb);
				int dreb1 = Integer.parseInt(dreb);
				int blk1 = Integer.parseInt(blk);
				int steal1 = Integer.parseInt(steal);
				int assist1 = Integer.parseInt(assist);
				int turnover1 = Integer.parseInt(turnover);
				int pfoul1 = Integer.parseInt(pfoul);
				int charge1 = Integer.parseInt(charge);
				int customone1 = Integer.parseInt(customone);
				int customtwo1 = Integer.parseInt(customtwo);
				int customthree1 = Integer.parseInt(customthree);
				int customfour1 = Integer.parseInt(customfour);
				
				// A later player whose stats table is empty is skipped and adds nothing to the
				// totals.
				while(!cur.isLast()){
					cur.moveToNext();
					
					int place1 = cur.getInt(0);
					cur2.close();
					cur2 = dab.query("players" + place1, null, null, null, null, null, null);
					
					if(cur2.moveToFirst()){
						cur2.moveToFirst();
						cur2.moveToPosition(gameSelected);
						
						String twofg2 = cur2.getString(1);
						String twofga2 = cur2.getString(2);
						String threefg2 = cur2.getString(3);
						String threefga2 = cur2.getString(4);
						String freethrow2 = cur2.getString(5);
						String freethrowa2 = cur2.getString(6);
						String oreb2 = cur2.getString(7);
						String dreb2 = cur2.getString(8);
						String blk2 = cur2.getString(9);
						String steal2 = cur2.getString(10);
						String assist2 = cur2.getString(11);
						String turnover2 = cur2.getString(12);
						String pfoul2 = cur2.getString(13);
						String charge2 = cur2.getString(14);
						String customone2 = cur2.getString(15);
						String customtwo2 = cur2.getString(16);
						String customthree2 = cur2.getString(17);
						String customfour2 = cur2.getString(18);
						
						// add player stats to team stats
						twofg1 += Integer.parseInt(twofg2);
						twofga1 += Integer.parseInt(twofga2);
						threefg1 += Integer.parseInt(threefg2);
						threefga1 += Integer.parseInt(threefga2);
						freethrow1 += Integer.parseInt(freethrow2);
						freethrowa1 += Integer.parseInt(freethrowa2);
						oreb1 += Integer.parseInt(oreb2);
						dreb1 += Integer.parseInt(dreb2);
						blk1 += Integer.parseInt(blk2);
						steal1 += Integer.parseInt(steal2);
						assist1 += Integer.parseInt(assist2);
						turnover1 += Integer.parseInt(turnover2);
						pfoul1 += Integer.parseInt(pfoul2);
						charge1 += Integer.parseInt(charge2);
						customone1 += Integer.parseInt(customone2);
						customtwo1 += Integer.parseInt(customtwo2);
						customthree1 += Integer.parseInt(customthree2);
						customfour1 += Integer.parseInt(customfour2);
					}
				}
				// calculate team totals from inputed player stats
				double fg2 = twofg1 + threefg1;
				int fg11 = twofg1 + threefg1;
				// Attempts add the made shots to the stored attempt columns, so the stored columns
				// count shots that were not made. The sample gives FGA 5 + 3 + 3 + 1 = 12.
				double fga2 = twofga1 + threefga1 +twofg1 + threefg1;
				int fga11 = twofga1 + threefga1 +twofg1 + threefg1;
				// The sample gives 100 * 4 / 12 = 33.33. With no attempts the division is 0/0,
				// which is NaN, and the view shows the formatter's NaN symbol instead of a number.
				double fgperc2 = 100*(fg2/fga2);
				// At least one integer digit and one or two decimals, with half-even rounding:
				// 33.333 becomes "33.33" and 50 becomes "50.0".
				DecimalFormat dfmt = new DecimalFormat("##0.0#");
				
				// Total two and three point attempts, made plus stored. In the sample these are 8
				// and 4, and they are shown in the 2-FGA and 3-FGA views.
				int tottwofg1 = twofg1 + twofga1;
				int totthreefg1 = threefg1 + threefga1;
				
				double ft2 = freethrow1;
				// Free throw attempts follow the same rule: FT 2 with stored FTA 1 gives FTA 3 and
				// FT % 66.67.
				double fta2 = freethrowa1 + freethrow1;
				int fta11 = freethrowa1 + freethrow1;
				double ftperc2 = 100*(ft2/fta2);
				
				// Points are twos times 2, threes times 3, plus made free throws. The sample gives
				// 6 + 3 + 2 = 11.
				int totpoints1 = twofg1*2 + threefg1*3 + freethrow1;
				
				// Total rebounds are offensive plus defensive.
				int totreb1 = oreb1 + dreb1;
				
				//set team total to current stat box
				tvfg.setText(new StringBuilder().append(fg11).toString());
				tvfga.setText(new StringBuilder().append(fga11).toString());
				tvfgperc.setText(new StringBuilder().append(dfmt.format(fgperc2)).toString());
				
				// The attempt views get made-plus-stored totals, while the made views get the raw
				// made counts.
				tvtwofga.setText(new StringBuilder().append(tottwofg1).toString());
				tvtwofg.setText(new StringBuilder().append(twofg1).toString());
				tvthreefga.setText(new StringBuilder().append(totthreefg1).toString());
				tvthreefg.setText(new StringBuilder().append(threefg1).toString());
				tvft.setText(new StringBuilder().append(freethrow1).toString());
				tvfta.setText(new StringBuilder().append(fta11).toString());
				tvftperc.setText(new StringBuilder().append(dfmt.format(ftperc2)).toString());
				tvpts.setText(new StringBuilder().append(totpoints1).toString());
				tvoreb.setText(new StringBuilder().append(oreb1).toString());
				tvdreb.setText(new StringBuilder().append(dreb1).toString());
				tvtotreb.setText(new StringBuilder().append(totreb1).toString());
				tvblocks.setText(new StringBuilder().append(blk1).toString());
				tvsteals.setText(new StringBuilder().append(steal1).toString());
				tvassists.setText(new StringBuilder().append(assist1).toString());
				tvto.setText(new StringBuilder().append(turnover1).toString());
				tvpf.setText(new StringBuilder().append(pfoul1).toString());
				tvcharges.setText(new StringBuilder().append(charge1).toString());
				tvcustomone.setText(new StringBuilder().append(customone1).toString());
				tvcustomtwo.setText(new StringBuilder().append(customtwo1).toString());
				tvcustomthree.setText(new StringBuilder().append(customthree1).toString());
				tvcustomfour.setText(new StringBuilder().append(customfour1).toString());
			}
		}
	}
	
	/**
	 * Shows one player's stats for the chosen game. playerSelected is the list position, which is
	 * one more than the players cursor position because "Full Team" sits at index 0.
	 */
	protected void Refresh(int playerSelected){
		cur.close();
		cur = dab.query("players", null, null, null, null, null, null);
		
		if(cur.moveToFirst()){
			cur.moveToFirst();
			// List position 3, for example, reads players row 2.
			cur.moveToPosition(playerSelected - 1);
			
			// get player information for display
			
			tvnamestat.setText(cur.getString(1));
			// Column 2 is the number and column 3 the year, shown as name, " #", number, ", ",
			// year. The separators are set even when the number is blank.
			tvnumsign.setText(" #");
			tvnumberstat.setText(cur.getString(2));
			tvcomma.setText(", ");
			tvyearstat.setText(cur.getString(3));
			
			// Opens this player's own stats table, named by the id in column 0.
			int place = cur.getInt(0);
			cur2.close();
			cur2 = dab.query("players" + place, null, null, null, null, null, null);
			
			// If this player's stats table is empty, the name changes but the stat views keep the
			// previous selection's numbers.
			if(cur2.moveToFirst()){
				cur2.moveToFirst();
				cur2.moveToPosition(gameSelected);
				
				String twofg = cur2.getString(1);
				String twofga = cur2.getString(2);
				String threefg = cur2.getString(3);
				String threefga = cur2.getString(4);
				String freethrow = cur2.getString(5);
				String freethrowa = cur2.getString(6);
				String oreb = cur2.getString(7);
				String dreb = cur2.getString(8);
				String blk = cur2.getString(9);
				String steal = cur2.getString(10);
				String assist = cur2.getString(11);
				String turnover = cur2.getString(12);
				String pfoul = cur2.getString(13);
				String charge = cur2.getString(14);
				String customone = cur2.getString(15);
				String customtwo = cur2.getString(16);
				String customthree = cur2.getString(17);
				String customfour = cur2.getString(18);
				
				
				int twofg1 = Integer.parseInt(twofg);
				int twofga1 = Integer.parseInt(twofga);
				int threefg1 = Integer.parseInt(threefg);
				int threefga1 = Integer.parseInt(threefga);
				int freethrow1 = Integer.parseInt(freethrow);
				int freethrowa1 = Integer.parseInt(freethrowa);
				int oreb1 = Integer.parseInt(oreb);
				int dreb1 = Integer.parseInt(dreb);
				int blk1 = Integer.parseInt(blk);
				int steal1 = Integer.parseInt(steal);
				int assist1 = Integer.parseInt(assist);
				int turnover1 = Integer.parseInt(turnover);
				int pfoul1 = Integer.parseInt(pfoul);
				int charge1 = Integer.parseInt(charge);
				int customone1 = Integer.parseInt(customone);
				int customtwo1 = Integer.parseInt(customtwo);
				int customthree1 = Integer.parseInt(customthree);
				int customfour1 = Integer.parseInt(customfour);
				
				
				// calculate totals from player data input
				double fg2 = twofg1 + threefg1;
				int fg11 = twofg1 + threefg1;
				double fga2 = twofga1 + threefga1 +twofg1 + threefg1;
				int fga11 = twofga1 + threefga1 + twofg1 + threefg1;
				double fgperc2 = 100*(fg2/fga2);
				DecimalFormat dfmt = new DecimalFormat("##0.0#");
				
				int tottwofg1 = twofg1 + twofga1;
				int totthreefg1 = threefg1 + threefga1;
				
				double ft2 = freethrow1;
				double fta2 = freethrowa1 + freethrow1;
				int fta11 = freethrowa1 + freethrow1;
				double ftperc2 = 100*(ft2/fta2);
				
				int totpoints1 = twofg1*2 + threefg1*3 + freethrow1;
				
				int totreb1 = oreb1 + dreb1;
				
				// set game totals into stat display boxes
				tvfg.setText(new StringBuilder().append(fg11).toString());
				tvfga.setText(new StringBuilder().append(fga11).toString());
				tvfgperc.setText(new StringBuilder().append(dfmt.format(fgperc2)).toString());
				
				tvtwofga.setText(new StringBuilder().append(tottwofg1).toString());
				tvtwofg.setText(new StringBuilder().append(twofg1).toString());
				tvthreefga.setText(new StringBuilder().append(totthreefg1).toString());
				tvthreefg.setText(new StringBuilder().append(threefg1).toString());
				tvft.setText(new StringBuilder().append(freethrow1).toString());
				tvfta.setText(new StringBuilder().append(fta11).toString());
				tvftperc.setText(new StringBuilder().append(dfmt.format(ftperc2)).toString());
				tvpts.setText(new StringBuilder().append(totpoints1).toString());
				tvoreb.setText(new StringBuilder().append(oreb1).toString());
				tvdreb.setText(new StringBuilder().append(dreb1).toString());
				tvtotreb.setText(new StringBuilder().append(totreb1).toString());
				tvblocks.setText(new StringBuilder().append(blk1).toString());
				tvsteals.setText(new StringBuilder().append(steal1).toString());
				tvassists.setText(new StringBuilder().append(assist1).toString());
				tvto.setText(new StringBuilder().append(turnover1).toString());
				tvpf.setText(new StringBuilder().append(pfoul1).toString());
				tvcharges.setText(new StringBuilder().append(charge1).toString());
				tvcustomone.setText(new StringBuilder().append(customone1).toString());
				tvcustomtwo.setText(new StringBuilder().append(customtwo1).toString());
				tvcustomthree.setText(new StringBuilder().append(customthree1).toString());
				tvcustomfour.setText(new StringBuilder().append(customfour1).toString());
			}
		}
	}
	
	/**
	 * Inflates the screen's menu, which offers the definitions screen and the email action.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.stat_view_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays false for any item not handled below, so other items are reported as unhandled.
		boolean handled = false;
		File file = null;
		switch (item.getItemId()) {
			case R.id.menuKey:
				// Opens the definitions screen through an implicit intent with this action string.
				Intent intent = 
					new Intent("com.tordelia.individualbasketballstats.DEFINITIONS");
				startActivity(intent);
				handled = true;
				break;
			// Same flow as the email button in onCreate: write the spreadsheet, build the subject
			// from the games table, attach if possible, then open a chooser.
			case R.id.menuEmail:
				// create excel file attachment
		        setOutputFile("bballStats.xls");
			     
		        try {
			         file = write();
		        } catch (WriteException e) { 
					 e.printStackTrace();
		        } catch (IOException e) { 
					 e.printStackTrace();
	            }
		         
		        String sub = new String("");
			     
				Cursor gamecur = dab.query("games", null, null, null, null, null, null);
				if(gamecur.moveToFirst()){
					gamecur.moveToFirst();
					gamecur.moveToPosition(gameSelected);
					sub = gamecur.getString(3) + " " + 
		   				  gamecur.getString(1);
				}
				gamecur.close();
		         
		        Intent emailIntent = new Intent(Intent.ACTION_SEND); 
		    	 emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Basketball Statistics " + sub); 
		        emailIntent.setType("text/plain");
		        emailIntent.putExtra(Intent.EXTRA_TEXT, email);
		        if(file != null && (Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState()) ||
		                 Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))) { 
		        	 emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		        	 emailIntent.setType("application/vnd.ms-excel");
		        } else { 
		             Toast aError = Toast.makeText(StatView.this, "Attachment Error", Toast.LENGTH_SHORT); 
		             aError.show();
		        }  
		        startActivity(Intent.createChooser(emailIntent, "Send your email in:"));

				handled = true;
				break;
		}
		return handled;
	}

	/**
	 * Closes whichever cursors the last refresh or spreadsheet step left open, then the database.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cur.close();
		cur2.close();
		dab.close();
	}
	
	/**
    * Set the output file name
    * 
    * @param outputFile
    */
   public void setOutputFile(String outputFile) 
   {
       // Only the file name is stored; write decides the folder, so this must be called before
       // write.
       this.outputFile = outputFile;
   }
   
   /**
    * Write the stats excel file to external storage
    * @return the written file, or null if external storage is not writable
    * @throws IOException
    * @throws WriteException
    */
   public File write() throws IOException, WriteException
   {
      // Remains null when external storage cannot be written, which both callers treat as no
      // attachment.
      File file = null;
      File path = Environment.getExternalStorageDirectory();
      if(path.canWrite()){
          // Files go in a bballStats folder under external storage. mkdirs leaves an existing
          // folder as it is, and both callers pass the same name, so each export replaces the
          // file.
          File dir = new File(path.getAbsolutePath() + "/bballStats");
          dir.mkdirs();
          file = new File(dir, outputFile);
          WorkbookSettings wbSettings = new WorkbookSettings();
           
          // Fixes the workbook locale so that the output does not depend on the device locale.
          wbSettings.setLocale(new Locale("en", "EN"));

          // Creates a single sheet named "Stats" at index 0 and fetches it back for writing.
          WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
          workbook.createSheet("Stats", 0);
          WritableSheet excelSheet = workbook.getSheet(0);
          
          // Widths in characters: narrow number column, wide name column, narrow FG column, and
          // width 10 for each remaining stat column through 25.
          excelSheet.setColumnView(0, 6);
          excelSheet.setColumnView(1, 15);
          excelSheet.setColumnView(2, 6);
          excelSheet.setColumnView(3, 10);
          excelSheet.setColumnView(4, 10);
          excelSheet.setColumnView(5, 10);
          excelSheet.setColumnView(6, 10);
          excelSheet.setColumnView(7, 10);
          excelSheet.setColumnView(8, 10);
          excelSheet.setColumnView(9, 10);
          excelSheet.setColumnView(10, 10);
          excelSheet.setColumnView(11, 10);
          excelSheet.setColumnView(12, 10);
          excelSheet.setColumnView(13, 10);
          excelSheet.setColumnView(14, 10);
          excelSheet.setColumnView(15, 10);
          excelSheet.setColumnView(16, 10);
          excelSheet.setColumnView(17, 10);
          excelSheet.setColumnView(18, 10);
          excelSheet.setColumnView(19, 10);
          excelSheet.setColumnView(20, 10);
          excelSheet.setColumnView(21, 10);
          excelSheet.setColumnView(22, 10);
          excelSheet.setColumnView(23, 10);
          excelSheet.setColumnView(24, 10);
          excelSheet.setColumnView(25, 10);
           
          // createLabel must come first because it builds the cell formats that the other writers
          // use. The remaining calls fill separate areas of the sheet: rows 0 to 2, the player
          // columns 0 and 1, and the stat columns 2 to 25.
          createLabel(excelSheet);
          createGame(excelSheet);
          createPlayers(excelSheet);
          createPlayerStats(excelSheet);
           
          // Cells are held in the workbook until write outputs them, and close then finishes and
          // releases the file.
          workbook.write();
          
          workbook.close();
         }
      
      return file;
   }
   
   /**
    * Creates the text cell formats and labels for the excel sheet
    * @param sheet
    * @throws WriteException
    */
   private void createLabel(WritableSheet sheet)  throws WriteException
   {
      // Create a cell format for Times 10 point font 
      WritableFont times10pt = new WritableFont(WritableFont.TIMES, 10);
      // Define the cell format
      times = new WritableCellFormat(times10pt);
      // Lets automatically wrap the cells
      times.setWrap(true);

      // Create a bold underlined version of the cell format
      WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false, UnderlineStyle.SINGLE);
      // Bold underlined headers; captions written with addCaption use this format.
      timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);
      // Lets automatically wrap the cells
      timesBoldUnderline.setWrap(true); 

      CellView cv = new CellView();
      cv.setFormat(times);
      cv.setFormat(timesBoldUnderline);
      cv.setAutosize(true);

      // Write a few headers and text titles
      
      addCaption(sheet, 0, 4, "Num");
      // Header row 4 names columns 0 and 1; the player rows below begin at row 5.
      addCaption(sheet, 1, 4, "Name");
      
      // Columns 2 to 25 follow the same order in which createPlayerStats writes each stat.
      addCaption(sheet, 2, 4, "FG");
      addCaption(sheet, 3, 4, "FGA");
      addCaption(sheet, 4, 4, "FG %");
      addCaption(sheet, 5, 4, "2-FG");
      addCaption(sheet, 6, 4, "2-FGA");
      addCaption(sheet, 7, 4, "3-FG");
      addCaption(sheet, 8, 4, "3-FGA");
      addCaption(sheet, 9, 4, "FT");
      addCaption(sheet, 10, 4, "FTA");
      addCaption(sheet, 11, 4, "FT %");
      addCaption(sheet, 12, 4, "Pts");
      addCaption(sheet, 13, 4, "Off Rebs");
      addCaption(sheet, 14, 4, "Def Rebs");
      addCaption(sheet, 15, 4, "Tot Rebs");
      addCaption(sheet, 16, 4, "Blocks");
      addCaption(sheet, 17, 4, "Steals");
      addCaption(sheet, 18, 4, "Assists");
      addCaption(sheet, 19, 4, "TOs");
      addCaption(sheet, 20, 4, "PF");
      addCaption(sheet, 21, 4, "Charges");
      // The custom headers take the loaded names with an "s" added, so the defaults read "Custom
      // 1s" through "Custom 4s".
      addCaption(sheet, 22, 4, custom1 + "s");
      addCaption(sheet, 23, 4, custom2 + "s");
      addCaption(sheet, 24, 4, custom3 + "s");
      addCaption(sheet, 25, 4, custom4 + "s");
   }
   
   /**
    * Writes each player's number in column 0 and name in column 1, from row 5 down in players
    * table order, then "Full Team" after one blank row.
    */
   private void createPlayers(WritableSheet sheet) throws WriteException, RowsExceededException{
	   cur.close();
	   cur = dab.query("players", null, null, null, null, null, null);
	   
	   if(cur.moveToFirst()){
		 cur.moveToFirst();
		 
		 // Row 5 sits directly below the header row 4 written by createLabel.
		 int i = 5;
		 name = cur.getString(1);
		 addLabel(sheet, 1, i, name);
		 
		 num = cur.getString(2);
		 
		 // Uses the same blank-number test as onCreate. A real number becomes "# 12", while a
		 // blank one is written as its own blank text.
		 if(!cur.getString(2).equals("") && !cur.getString(2).equals(" ") &&
				 !cur.getString(2).equals("  ") && !cur.getString(2).equals("   ") &&
				 !cur.getString(2).equals("    ")){
			 addLabel(sheet, 0, i, "# " + num);
		 }
		 else{
			 addLabel(sheet, 0, i, "" + num);
		 }
		 
		 i++;
		 
		 // Leaves i one past the last player's row.
		 while(!cur.isLast()){
			 cur.moveToNext();
			 
			 name = cur.getString(1);
			 addLabel(sheet, 1, i, name);
			 
			 num = cur.getString(2);
			 
			 if(!cur.getString(2).equals("") && !cur.getString(2).equals(" ") &&
					 !cur.getString(2).equals("  ") && !cur.getString(2).equals("   ") &&
					 !cur.getString(2).equals("    ")){
				 addLabel(sheet, 0, i, "# " + num);
			 }
			 else{
				 addLabel(sheet, 0, i, "" + num);
			 }
			 
			 i++;
		 }
		 
		 // Skips a row before the team label. With three players the rows are 5, 6 and 7, i ends
		 // at 8, and "Full Team" lands on row 9.
		 i++;
		 addLabel(sheet, 1, i, "Full Team");
	   }
   }
   
   /**
    * Writes the game heading and score block in rows 0 to 2, copying the text views, so it relies
    * on onCreate and RefreshGame having filled them. An unscored game shows dashes.
    */
   private void createGame(WritableSheet sheet) throws WriteException, RowsExceededException{
	   addCaption(sheet, 0, 0, "Game:");
	   addLabel(sheet, 1, 0, tvstatviewopp.getText().toString());
	   
	   addCaption(sheet, 2, 0, "Team");
	   addCaption(sheet, 3, 0, "Final Score");
	   
	   addLabel(sheet, 2, 1, "Us:");
	   addLabel(sheet, 2, 2, "Opp:");
	   
	   addLabel(sheet, 3, 1, tvscoresUsFinal.getText().toString());
	   addLabel(sheet, 3, 2, tvscoresOpFinal.getText().toString());
   }
   
   /**
    * Create the player's individual stats according to the game selected from the previous view
    * @param sheet
    * @throws WriteException
    * @throws RowsExceededException
    */
   private void createPlayerStats(WritableSheet sheet) throws WriteException, RowsExceededException {
	   // Writes the chosen game's stats for each player in their own row starting at row 5, then a
	   // team total row after one blank row.
	   cur.close();
	   cur = dab.query("players", null, null, null, null, null, null);
		
	   if(cur.moveToFirst()){
			cur.moveToFirst();
			
			// get individual player stats based on game selection and place in each player's row
			int place = cur.getInt(0);
			cur2.close();
			cur2 = dab.query("players" + place, null, null, null, null, null, null);
			
			// j advances only when a stats row is written, so it stays level with createPlayers'
			// row i only while every player's stats table has rows.
			int j = 5;
			
			// If the first player's stats table is empty, no player rows are written here.
			if(cur2.moveToFirst()){
				cur2.moveToFirst();
				cur2.moveToPosition(gameSelected);
				
				String twofg = cur2.getString(1);
				String twofga = cur2.getString(2);
				String threefg = cur2.getString(3);
				String threefga = cur2.getString(4);
				String freethrow = cur2.getString(5);
				String freethrowa = cur2.getString(6);
				String oreb = cur2.getString(7);
				String dreb = cur2.getString(8);
				String blk = cur2.getString(9);
				String steal = cur2.getString(10);
				String assist = cur2.getString(11);
				String turnover = cur2.getString(12);
				String pfoul = cur2.getString(13);
				String charge = cur2.getString(14);
				String customone = cur2.getString(15);
				String customtwo = cur2.getString(16);
				String customthree = cur2.getString(17);
				String customfour = cur2.getString(18);
				
				int twofg1 = Integer.parseInt(twofg);
				int twofga1 = Integer.parseInt(twofga);
				int threefg1 = Integer.parseInt(threefg);
				int threefga1 = Integer.parseInt(threefga);
				int freethrow1 = Integer.parseInt(freethrow);
				int freethrowa1 = Integer.parseInt(freethrowa);
				int oreb1 = Integer.parseInt(oreb);
				int dreb1 = Integer.parseInt(dreb);
				int blk1 = Integer.parseInt(blk);
				int steal1 = Integer.parseInt(steal);
				int assist1 = Integer.parseInt(assist);
				int turnover1 = Integer.parseInt(turnover);
				int pfoul1 = Integer.parseInt(pfoul);
				int charge1 = Integer.parseInt(charge);
				int customone1 = Integer.parseInt(customone);
				int customtwo1 = Integer.parseInt(customtwo);
				int customthree1 = Integer.parseInt(customthree);
				int customfour1 = Integer.parseInt(customfour);
				
				// get the calculated totals based on player stat input
				double fg2 = twofg1 + threefg1;
				int fg11 = twofg1 + threefg1;
				double fga2 = twofga1 + threefga1 +twofg1 + threefg1;
				int fga11 = twofga1 + threefga1 + twofg1 + threefg1;
				double fgperc2 = 100*(fg2/fga2);
				DecimalFormat dfmt = new DecimalFormat("##0.0#");
				
				int tottwofg1 = twofg1 + twofga1;
				int totthreefg1 = threefg1 + threefga1;
				
				double ft2 = freethrow1;
				double fta2 = freethrowa1 + freethrow1;
				int fta11 = freethrowa1 + freethrow1;
				double ftperc2 = 100*(ft2/fta2);
				
				int totpoints1 = twofg1*2 + threefg1*3 + freethrow1;
				
				int totreb1 = oreb1 + dreb1;
				
				//set totals into cells
				addNumber(sheet, 2, j, fg11);
				addNumber(sheet, 3, j, fga11);
				addLabel(sheet, 4, j, new StringBuilder().append(dfmt.format(fgperc2)).toString());
				addNumber(sheet, 5, j, twofg1);
				addNumber(sheet, 6, j, tottwofg1);
				addNumber(sheet, 7, j, threefg1);
				addNumber(sheet, 8, j, totthreefg1);
				addNumber(sheet, 9, j, freethrow1);
				addNumber(sheet, 10, j, fta11);
				addLabel(sheet, 11, j, new StringBuilder().append(dfmt.format(ftperc2)).toString());
				addNumber(sheet, 12, j, totpoints1);
				addNumber(sheet, 13, j, oreb1);
				addNumber(sheet, 14, j, dreb1);
				addNumber(sheet, 15, j, totreb1);
				addNumber(sheet, 16, j, blk1);
				addNumber(sheet, 17, j, steal1);
				addNumber(sheet, 18, j, assist1);
				addNumber(sheet, 19, j, turnover1);
				addNumber(sheet, 20, j, pfoul1);
				addNumber(sheet, 21, j, charge1);
				addNumber(sheet, 22, j, customone1);
				addNumber(sheet, 23, j, customtwo1);
				addNumber(sheet, 24, j, customthree1);
				addNumber(sheet, 25, j, customfour1);
				
				// Moves to the next player's row.
				j++;
				
				while(!cur.isLast()){
					cur.moveToNext();
					
					int place1 = cur.getInt(0);
					cur2.close();
					cur2 = dab.query("players" + place1, null, null, null, null, null, null);
					
					if(cur2.moveToFirst()){
						cur2.moveToFirst();
						cur2.moveToPosition(gameSelected);
						
						String twofg2 = cur2.getString(1);
						String twofga2 = cur2.getString(2);
						String threefg2 = cur2.getString(3);
						String threefga2 = cur2.getString(4);
						String freethrow2 = cur2.getString(5);
						String freethrowa2 = cur2.getString(6);
						String oreb2 = cur2.getString(7);
						String dreb2 = cur2.getString(8);
						String blk2 = cur2.getString(9);
						String steal2 = cur2.getString(10);
						String assist2 = cur2.getString(11);
						String turnover2 = cur2.getString(12);
						String pfoul2 = cur2.getString(13);
						String charge2 = cur2.getString(14);
						String customone2 = cur2.getString(15);
						String customtwo2 = cur2.getString(16);
						String customthree2 = cur2.getString(17);
						String customfour2 = cur2.getString(18);
						
						// Values are replaced, not summed, so each row holds just one player's
						// numbers with the same derivations as above.
						twofg1 = Integer.parseInt(twofg2);
						twofga1 = Integer.parseInt(twofga2);
						threefg1 = Integer.parseInt(threefg2);
						threefga1 = Integer.parseInt(threefga2);
						freethrow1 = Integer.parseInt(freethrow2);
						freethrowa1 = Integer.parseInt(freethrowa2);
						oreb1 = Integer.parseInt(oreb2);
						dreb1 = Integer.parseInt(dreb2);
						blk1 = Integer.parseInt(blk2);
						steal1 = Integer.parseInt(steal2);
						assist1 = Integer.parseInt(assist2);
						turnover1 = Integer.parseInt(turnover2);
						pfoul1 = Integer.parseInt(pfoul2);
						charge1 = Integer.parseInt(charge2);
						customone1 = Integer.parseInt(customone2);
						customtwo1 = Integer.parseInt(customtwo2);
						customthree1 = Integer.parseInt(customthree2);
						customfour1 = Integer.parseInt(customfour2);
						
						double fg21 = twofg1 + threefg1;
						int fg111 = twofg1 + threefg1;
						double fga21 = twofga1 + threefga1 +twofg1 + threefg1;
						int fga111 = twofga1 + threefga1 + twofg1 + threefg1;
						double fgperc21 = 100*(fg21/fga21);
						// A fresh formatter with the same "##0.0#" pattern is used for this row's
						// percentages.
						DecimalFormat dfmt1 = new DecimalFormat("##0.0#");
						
						int tottwofg11 = twofg1 + twofga1;
						int totthreefg11 = threefg1 + threefga1;
						
						double ft21 = freethrow1;
						double fta21 = freethrowa1 + freethrow1;
						int fta111 = freethrowa1 + freethrow1;
						double ftperc21 = 100*(ft21/fta21);
						
						int totpoints11 = twofg1*2 + threefg1*3 + freethrow1;
						
						int totreb11 = oreb1 + dreb1;
						
						addNumber(sheet, 2, j, fg111);
						addNumber(sheet, 3, j, fga111);
						addLabel(sheet, 4, j, new StringBuilder().append(dfmt1.format(fgperc21)).toString());
						addNumber(sheet, 5, j, twofg1);
						addNumber(sheet, 6, j, tottwofg11);
						addNumber(sheet, 7, j, threefg1);
						addNumber(sheet, 8, j, totthreefg11);
						addNumber(sheet, 9, j, freethrow1);
						addNumber(sheet, 10, j, fta111);
						addLabel(sheet, 11, j, new StringBuilder().append(dfmt1.format(ftperc21)).toString());
						addNumber(sheet, 12, j, totpoints11);
						addNumber(sheet, 13, j, oreb1);
						addNumber(sheet, 14, j, dreb1);
						addNumber(sheet, 15, j, totreb11);
						addNumber(sheet, 16, j, blk1);
						addNumber(sheet, 17, j, steal1);
						addNumber(sheet, 18, j, assist1);
						addNumber(sheet, 19, j, turnover1);
						addNumber(sheet, 20, j, pfoul1);
						addNumber(sheet, 21, j, charge1);
						addNumber(sheet, 22, j, customone1);
						addNumber(sheet, 23, j, customtwo1);
						addNumber(sheet, 24, j, customthree1);
						addNumber(sheet, 25, j, customfour1);
						
						j++;
					}
				}
			}
			// Leaves one blank row before the team totals. With three players j goes from 8 to 9,
			// the same row as the "Full Team" label.
			j++;
			
			// The player loop left cur at the last row, so it is requeried to sum the team from
			// the first player again.
			cur.close();
			cur = dab.query("players", null, null, null, null, null, null);
			if (cur.moveToFirst()){
				cur.moveToFirst();
				
				place = cur.getInt(0);
				cur2.close();
				cur2 = dab.query("players" + place, null, null, null, null, null, null);
			
				if(cur2.moveToFirst()){
					cur2.moveToFirst();
					cur2.moveToPosition(gameSelected);
						
					String twofg2 = cur2.getString(1);
					String twofga2 = cur2.getString(2);
					String threefg2 = cur2.getString(3);
					String threefga2 = cur2.getString(4);
					String freethrow2 = cur2.getString(5);
					String freethrowa2 = cur2.getString(6);
					String oreb2 = cur2.getString(7);
					String dreb2 = cur2.getString(8);
					String blk2 = cur2.getString(9);
					String steal2 = cur2.getString(10);
					String assist2 = cur2.getString(11);
					String turnover2 = cur2.getString(12);
					String pfoul2 = cur2.getString(13);
					String charge2 = cur2.getString(14);
					String customone2 = cur2.getString(15);
					String customtwo2 = cur2.getString(16);
					String customthree2 = cur2.getString(17);
					String customfour2 = cur2.getString(18);
						
					// The first player's values seed the team sums, and the loop below adds the
					// rest, skipping players whose stats table is empty.
					int twofg11 = Integer.parseInt(twofg2);
					int twofga11 = Integer.parseInt(twofga2);
					int threefg11 = Integer.parseInt(threefg2);
					int threefga11 = Integer.parseInt(threefga2);
					int freethrow11 = Integer.parseInt(freethrow2);
					int freethrowa11 = Integer.parseInt(freethrowa2);
					int oreb11 = Integer.parseInt(oreb2);
					int dreb11 = Integer.parseInt(dreb2);
					int blk11 = Integer.parseInt(blk2);
					int steal11 = Integer.parseInt(steal2);
					int assist11 = Integer.parseInt(assist2);
					int turnover11 = Integer.parseInt(turnover2);
					int pfoul11 = Integer.parseInt(pfoul2);
					int charge11 = Integer.parseInt(charge2);
					int customone11 = Integer.parseInt(customone2);
					int customtwo11 = Integer.parseInt(customtwo2);
					int customthree11 = Integer.parseInt(customthree2);
					int customfour11 = Integer.parseInt(customfour2);
					
					while(!cur.isLast()){
						cur.moveToNext();
						
						int place1 = cur.getInt(0);
						cur2.close();
						cur2 = dab.query("players" + place1, null, null, null, null, null, null);
						
						if(cur2.moveToFirst()){
							cur2.moveToFirst();
							cur2.moveToPosition(gameSelected);
							
							String twofg = cur2.getString(1);
							String twofga = cur2.getString(2);
							String threefg = cur2.getString(3);
							String threefga = cur2.getString(4);
							String freethrow = cur2.getString(5);
							String freethrowa = cur2.getString(6);
							String oreb = cur2.getString(7);
							String dreb = cur2.getString(8);
							String blk = cur2.getString(9);
							String steal = cur2.getString(10);
							String assist = cur2.getString(11);
							String turnover = cur2.getString(12);
							String pfoul = cur2.getString(13);
							String charge = cur2.getString(14);
							String customone = cur2.getString(15);
							String customtwo = cur2.getString(16);
							String customthree = cur2.getString(17);
							String customfour = cur2.getString(18);
							
							twofg11 += Integer.parseInt(twofg);
							twofga11 += Integer.parseInt(twofga);
							threefg11 += Integer.parseInt(threefg);
							threefga11 += Integer.parseInt(threefga);
							freethrow11 += Integer.parseInt(freethrow);
							freethrowa11 += Integer.parseInt(freethrowa);
							oreb11 += Integer.parseInt(oreb);
							dreb11 += Integer.parseInt(dreb);
							blk11 += Integer.parseInt(blk);
							steal11 += Integer.parseInt(steal);
							assist11 += Integer.parseInt(assist);
							turnover11 += Integer.parseInt(turnover);
							pfoul11 += Integer.parseInt(pfoul);
							charge11 += Integer.parseInt(charge);
							customone11 += Integer.parseInt(customone);
							customtwo11 += Integer.parseInt(customtwo);
							customthree11 += Integer.parseInt(customthree);
							customfour11 += Integer.parseInt(customfour);
						}
					}
					// calculate totals from individual player stats
					double fg2 = twofg11 + threefg11;
					int fg11 = twofg11 + threefg11;
					double fga2 = twofga11 + threefga11 +twofg11 + threefg11;
					int fga11 = twofga11 + threefga11 +twofg11 + threefg11;
					double fgperc2 = 100*(fg2/fga2);
					DecimalFormat dfmt = new DecimalFormat("##0.0#");
					
					int tottwofg1 = twofg11 + twofga11;
					int totthreefg1 = threefg11 + threefga11;
					
					double ft2 = freethrow11;
					double fta2 = freethrowa11 + freethrow11;
					int fta11 = freethrowa11 + freethrow11;
					double ftperc2 = 100*(ft2/fta2);
					
					int totpoints1 = twofg11*2 + threefg11*3 + freethrow11;
					
					int totreb1 = oreb11 + dreb11;
					
					// set totals into cells 
					addNumber(sheet, 2, j, fg11);
					addNumber(sheet, 3, j, fga11);
					// Percentages are written as formatted text cells, while the counts are
					// written as numeric cells.
					addLabel(sheet, 4, j, new StringBuilder().append(dfmt.format(fgperc2)).toString());
					addNumber(sheet, 5, j, twofg11);
					addNumber(sheet, 6, j, tottwofg1);
					addNumber(sheet, 7, j, threefg11);
					addNumber(sheet, 8, j, totthreefg1);
					addNumber(sheet, 9, j, freethrow11);
					addNumber(sheet, 10, j, fta11);
					addLabel(sheet, 11, j, new StringBuilder().append(dfmt.format(ftperc2)).toString());
					addNumber(sheet, 12, j, totpoints1);
					addNumber(sheet, 13, j, oreb11);
					addNumber(sheet, 14, j, dreb11);
					addNumber(sheet, 15, j, totreb1);
					addNumber(sheet, 16, j, blk11);
					addNumber(sheet, 17, j, steal11);
					addNumber(sheet, 18, j, assist11);
					addNumber(sheet, 19, j, turnover11);
					addNumber(sheet, 20, j, pfoul11);
					addNumber(sheet, 21, j, charge11);
					addNumber(sheet, 22, j, customone11);
					addNumber(sheet, 23, j, customtwo11);
					addNumber(sheet, 24, j, customthree11);
					addNumber(sheet, 25, j, customfour11);
				}
			}
		}
	}
   
   /**
    * Write a caption cell with the provided format
    * @param sheet
    * @param column
    * @param row
    * @param s
    * @throws RowsExceededException
    * @throws WriteException
    */
   private void addCaption(WritableSheet sheet, int column, int row, String s)
           throws RowsExceededException, WriteException
   {
       // Header cells use the bold underlined format, so createLabel must have run first.
       Label label;
       label = new Label(column, row, s, timesBoldUnderline);
       sheet.addCell(label);
   }
   
   /**
    * Write a number with the correct cell format
    * @param sheet
    * @param column
    * @param row
    * @param integer
    * @throws WriteException
    * @throws RowsExceededException
    */
   private void addNumber(WritableSheet sheet, int column, int row,
           Integer integer) throws WriteException, RowsExceededException
   {
       jxl.write.Number number;
       // The Integer is unboxed and stored as a numeric cell in the plain format, so a null
       // argument would fail here.
       number = new jxl.write.Number(column, row, integer.intValue(), times);
       sheet.addCell(number);
   }
   
   /**
    * Write a text cell with the correct cell format
    * @param sheet
    * @param column
    * @param row
    * @param s
    * @throws WriteException
    * @throws RowsExceededException
    */
   private void addLabel(WritableSheet sheet, int column, int row, String s)
           throws WriteException, RowsExceededException
   {
       Label label;
       // Text cells use the plain wrapping format that createLabel assigns.
       label = new Label(column, row, s, times);
       sheet.addCell(label);
   }
}
