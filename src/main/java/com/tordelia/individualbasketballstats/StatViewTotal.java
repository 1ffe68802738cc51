/*
 * Shows season statistics for the whole team or for one chosen player, and exports every player's
 * totals to a spreadsheet attached to an outgoing email. onCreate fills the selection list from
 * the players table, loads the four custom stat names, shows team totals through RefreshTeam and
 * then builds the email text from those views with FillEmail. Tapping a list row calls Refresh or
 * RefreshTeam. Each total is a sum over one player's own table, whose name is "players" followed
 * by that player's first column. Exporting runs write, which lays out the sheet through
 * createLabel, createGame, createPlayers and createPlayerStats in that order, and all of these
 * share the cur and cur2 cursor fields.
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
 * Holds one database handle for its whole lifetime, plus two cursor fields that every method
 * reuses: cur walks the players table and cur2 walks one player's stats table. Each method closes
 * the cursor it is about to replace before it queries again, so both fields must be non-null from
 * onCreate onward. onDestroy closes both cursors and then the database.
 */
public class StatViewTotal extends Activity {

    Bundle bundle;

    DatabaseHelper databaseHelper;
    /**
     * Opened once in onCreate and closed only in onDestroy. Every query in this class runs against
     * this handle.
     */
    SQLiteDatabase dab;
    /**
     * Cursor over the players table. RefreshTeam, Refresh, createPlayers and createPlayerStats
     * each close it and query again before walking it, so none of them depends on where an earlier
     * method left it.
     */
    Cursor cur;
    /**
     * Cursor over a single player's stats table, named "players" plus that player's first column.
     * onCreate opens it only so that the first close() in RefreshTeam has a cursor to close.
     */
    Cursor cur2;

    /**
     * Items for the selection list. Index 0 is the "Full Team" entry, so list position n (n > 0)
     * matches row n - 1 of the players cursor.
     */
    ArrayList <String> players;
    ListView list;

    /**
     * Scratch values for the current row's name and number. onCreate and createPlayers overwrite
     * them for each player row.
     */
    String name;
    String num;

    /**
     * Email body. It starts with the header set in onCreate and grows by one block each time
     * FillEmail appends to it.
     */
    String email;

    /**
     * Cell formats assigned in createLabel: times for plain labels and numbers, timesBoldUnderline
     * for captions. Both stay null until createLabel runs, which is why write calls it before any
     * other sheet method.
     */
    private WritableCellFormat times;
    private WritableCellFormat timesBoldUnderline;
    /**
     * File name inside the bballStats folder. setOutputFile sets it before each call to write.
     */
    private String outputFile;

    /**
     * Header views. For the team the name view shows "Full Team" and the number and year views are
     * cleared; for a player, Refresh fills all three from the players row.
     */
    TextView tvnamestat;
    TextView tvnumberstat;
    TextView tvyearstat;

    TextView tvcustomone;
    TextView tvcustomtwo;
    TextView tvcustomthree;
    TextView tvcustomfour;

    /**
     * Separator views around the number. Refresh puts " #" and ", " in them and RefreshTeam
     * empties them, so the team header reads only "Full Team".
     */
    TextView tvnumsign;
    TextView tvcomma;

    /**
     * Caption views for the four user-named stats. Each is set once in onCreate to the custom name
     * plus "s: ".
     */
    TextView customName1;
    TextView customName2;
    TextView customName3;
    TextView customName4;

    /**
     * Stat views written by RefreshTeam and Refresh. FillEmail reads them back as text, so
     * whatever they show when FillEmail runs is what the email contains.
     */
    TextView tvcharges;
    TextView tvpf;
    TextView tvto;
    TextView tvassists;
    TextView tvsteals;
    TextView tvblocks;
    TextView tvtotreb;
    TextView tvdreb;
    TextView tvoreb;
    TextView tvpts;
    TextView tvftperc;
    TextView tvfta;
    TextView tvft;
    TextView tvthreefga;
    TextView tvthreefg;
    TextView tvtwofga;
    TextView tvtwofg;
    TextView tvfgperc;
    TextView tvfga;
    TextView tvfg;

    /**
     * Per-game averages and the games count. For the team the divisor is the number of scored
     * games; for one player it is the sum of that player's games-played column.
     */
    TextView tvppg;
    TextView tvapg;
    TextView tvbpg;
    TextView tvrpg;
    TextView tvspg;
    TextView tvgp;

    /**
     * Display names of the four custom stats. They default to "Custom 1" through "Custom 4" when
     * the custom table has no rows, and they label the screen, the email and sheet columns 22 to
     * 25.
     */
    String custom1;
    String custom2;
    String custom3;
    String custom4;

    /**
     * Last list position the user tapped, with 0 for the team entry.
     */
    int playerSel;

    /**
     * Builds the screen once, in this order: lock the orientation, request an ad, fill the list
     * from the database, load the custom names, bind every view, show team totals, and only then
     * fill the email. FillEmail must come last because it reads the text the stat views already
     * hold.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, since every lookup searches
        // this view tree.
        setContentView(R.layout.stat_view);
        // Fixes the screen to portrait so the stat layout is always shown upright.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Requests a banner ad for the ad view in the stat_view layout. The request carries no
        // targeting.
        AdView ad = (AdView) this.findViewById(R.id.adView);
        ad.loadAd(new AdRequest());

        bundle = this.getIntent().getExtras();

        // Header line of the email body. FillEmail appends the team numbers below it.
        email = new String ("FULL TEAM SEASON STATISTICS\n\n");

        playerSel = 0;

        // Fallback names used when the custom table is empty.
        custom1 = new String("Custom 1");
        custom2 = new String("Custom 2");
        custom3 = new String("Custom 3");
        custom4 = new String("Custom 4");

        // The Done button only finishes the activity; onDestroy then closes the cursors and the
        // database.
        Button bStatViewDone = (Button) findViewById(R.id.bStatViewDone);
        bStatViewDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // Display players for selection
        players = new ArrayList<String>();
        // The team entry goes in first so that it sits at list position 0, which the item click
        // handler treats as the team.
        players.add("Full Team");

        // Start empty so the fields hold a value even when the players table has no rows.
        name = new String("");
        num = new String("");

        databaseHelper = new DatabaseHelper(this);
        // Every later query, including those made during export, goes through this one handle.
        dab = databaseHelper.getReadableDatabase();

        // Two cursors over the same table. cur is walked now to build the list; cur2 is only a
        // placeholder that RefreshTeam closes before reusing the field for a stats table.
        cur = dab.query("players", null, null, null, null, null, null);
        cur2 = dab.query("players", null, null, null, null, null, null);

        // moveToFirst returns false on an empty players table, which leaves the list with only the
        // team entry.
        if (cur.moveToFirst()) {
            cur.moveToFirst();

            // Column 1 holds the player's name and column 2 the number, both read as strings.
            name = cur.getString(1);
            num = cur.getString(2);
            // A number that is empty or one to four spaces counts as no number, so only the name
            // is listed. Any other value, such as "12", lists the name followed by " #12".
            if (cur.getString(2).equals("") || cur.getString(2).equals(" ")||
                    cur.getString(2).equals("  ")||cur.getString(2).equals("   ")||
                    cur.getString(2).equals("    ")) {
                players.add(name);
            }
            else {
                players.add(name + " #" + num);
            }

            // Walks the remaining rows with the same formatting as the first. isLast is already
            // true on a one-row table, so the loop body never runs in that case.
            while (!cur.isLast()) {
                cur.moveToNext();
                name = cur.getString(1);
                num = cur.getString(2);
                if (cur.getString(2).equals("") || cur.getString(2).equals(" ")||
                        cur.getString(2).equals("  ")||cur.getString(2).equals("   ")||
                        cur.getString(2).equals("    ")) {
                    players.add(name);
                }
                else {
                    players.add(name + " #" + num);
                }
            }
        }

        Cursor customcur = dab.query("custom", null, null, null, null, null, null);
        // Only the first row of the custom table is read. Its columns 1, 3, 5 and 7 hold the four
        // display names.
        if (customcur.moveToFirst()) {
            customcur.moveToFirst();
            custom1 = customcur.getString(1);
            custom2 = customcur.getString(3);
            custom3 = customcur.getString(5);
            custom4 = customcur.getString(7);
        }
        // Closed right away because only the four strings are kept.
        customcur.close();

        // Looks up every view once; the refresh methods and FillEmail use these references
        // afterwards.
        tvnamestat = (TextView) findViewById(R.id.tvnamestat);
        tvnumberstat = (TextView) findViewById(R.id.tvnumberstat);
        tvyearstat = (TextView) findViewById(R.id.tvyearstat);

        tvcustomone = (TextView) findViewById(R.id.tvcustomone);
        tvcustomtwo = (TextView) findViewById(R.id.tvcustomtwo);
        tvcustomthree = (TextView) findViewById(R.id.tvcustomthree);
        tvcustomfour = (TextView) findViewById(R.id.tvcustomfour);

        tvnumsign = (TextView) findViewById(R.id.b);
        tvcomma = (TextView) findViewById(R.id.d);

        customName1 = (TextView) findViewById(R.id.au);
        customName2 = (TextView) findViewById(R.id.aw);
        customName3 = (TextView) findViewById(R.id.auu);
        customName4 = (TextView) findViewById(R.id.awww);

        tvcharges = (TextView) findViewById(R.id.charges);
        tvpf = (TextView) findViewById(R.id.pf);
        tvto = (TextView) findViewById(R.id.to);
        tvassists = (TextView) findViewById(R.id.assists);
        tvsteals = (TextView) findViewById(R.id.steals);
        tvblocks = (TextView) findViewById(R.id.blocks);
        tvtotreb = (TextView) findViewById(R.id.totreb);
        tvdreb = (TextView) findViewById(R.id.dreb);
        tvoreb = (TextView) findViewById(R.id.oreb);
        tvpts = (TextView) findViewById(R.id.pts);
        tvftperc = (TextView) findViewById(R.id.ftperc);
        tvfta = (TextView) findViewById(R.id.fta);
        tvft = (TextView) findViewById(R.id.ft);
        tvthreefga = (TextView) findViewById(R.id.threefga);
        tvthreefg = (TextView) findViewById(R.id.threefg);
        tvtwofga = (TextView) findViewById(R.id.twofga);
        tvtwofg = (TextView) findViewById(R.id.twofg);
        tvfgperc = (TextView) findViewById(R.id.fgperc);
        tvfga = (TextView) findViewById(R.id.fga);
        tvfg = (TextView) findViewById(R.id.fg);

        tvppg = (TextView) findViewById(R.id.ppg);
        tvapg = (TextView) findViewById(R.id.apg);
        tvbpg = (TextView) findViewById(R.id.bpg);
        tvrpg = (TextView) findViewById(R.id.rpg);
        tvspg = (TextView) findViewById(R.id.spg);
        tvgp = (TextView) findViewById(R.id.gp);

        // Appends a plural "s" and a colon, so a custom name such as "Dunk" shows as "  Dunks: ".
        customName1.setText("  " + custom1 + "s: ");
        customName2.setText("  " + custom2 + "s: ");
        customName3.setText("  " + custom3 + "s: ");
        customName4.setText("  " + custom4 + "s: ");

        // Shows team totals first, so the screen opens on the team to match list position 0.
        RefreshTeam();

        // Must follow RefreshTeam, because FillEmail copies the text currently in the stat views.
        // As a result the email holds the team totals captured here, whichever player is shown
        // later.
        FillEmail();

        // Exports and sends: writes the workbook, then builds a send intent carrying the text body
        // and, when possible, the spreadsheet as an attachment.
        Button bStatViewEmail = (Button) findViewById(R.id.bStatViewEmail);
        bStatViewEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                File file = null;
                // Every export uses the same file name, so a new export writes over the previous
                // workbook in the bballStats folder.
                setOutputFile("bballStats.xls");
                try {
                    // file stays null when write throws or when storage cannot be written, and
                    // that null sends the intent down the no-attachment branch below.
                    file = write();
                } catch (WriteException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The subject always reads "Basketball Statistics Season".
                String sub = new String("Season");

                    // ACTION_SEND hands the message to whichever app the user picks in the
                    // chooser.
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    // subject
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Basketball Statistics " + sub);
                    // mail body
                    emailIntent.setType("text/plain");
                    // The text body is the email string built by FillEmail, sent whether or not
                    // the attachment succeeds.
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, email);

                    // The spreadsheet is attached only when a file was written and external storage
                    // reports mounted or mounted read-only, and the type set above is then replaced
                    // by the xls type. Otherwise only the text body is sent and a toast is shown.
                    if (file != null && (Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState()) ||
                            Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState()))){
                        //Get the URI from the file path defined previously
                        Uri uri = Uri.fromFile(file);
                        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        //Set the MimeType type
                        emailIntent.setType("application/vnd.ms-excel");
                    } else {
                        Toast aError = Toast.makeText(StatViewTotal.this, "Attachment Error", Toast.LENGTH_SHORT);
                        aError.show();
                    }

                    // The chooser lets the user pick a mail app and shows this title above the
                    // choices.
                    startActivity(Intent.createChooser(emailIntent, "Send your email in:"));

            }
        });

        // Each string in players becomes one row inflated from the single_item layout.
        list = (ListView) findViewById(R.id.listChoose);
        list.setAdapter(new ArrayAdapter<String>(this, R.layout.single_item, players));
        list.setTextFilterEnabled(true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // Position 0 is the team entry. Any other position goes to Refresh, which
                // subtracts one to reach the matching players row; for example, tapping the third
                // row (position 2) shows the second player in the table.
                if (position > 0) {
                    Refresh(position);
                    playerSel = position;
                }
                else {
                    RefreshTeam();
                    playerSel = position;
                }
            }
        });
    }

    // Create email
    protected void FillEmail() {
        // Appends one block built from the current text of the stat views, not from the database,
        // so the values match whatever the last refresh displayed. Calling it a second time would
        // append a second block after the first.
        email += "PPG: " + tvppg.getText().toString() + "  APG: " + tvapg.getText().toString() + "  BPG: " + tvbpg.getText().toString() + "\n";
        email += "RPG: " + tvrpg.getText().toString() + "  SPG: " + tvspg.getText().toString() + "  Games Played: " + tvgp.getText().toString() + "\n";

        // Section titles group the stats much as the sheet columns are grouped.
        email += "Scoring / Shooting\n";
        email += "FG: " + tvfg.getText().toString() + "  FGA: " + tvfga.getText().toString() + "  FG %: " + tvfgperc.getText().toString() + "\n";
        email += "2-FG: " + tvtwofg.getText().toString() + "  2-FGA: " + tvtwofga.getText().toString() + "  3-FG: " + tvthreefg.getText().toString() + "  3-FGA: " + tvthreefga.getText().toString() + "\n";
        email += "FT: " + tvft.getText().toString() + "  FTA: " + tvfta.getText().toString() + "  FT %: " + tvftperc.getText().toString() + "\n";
        // Points are shown on their own line after the shooting lines.
        email += "Pts: " + tvpts.getText().toString() + "\n";

        // Each new section starts with a blank line to separate it from the one above.
        email += "\nAssists, Blks, Rebs, and Steals\n";
        email += "Off Rebs: " + tvoreb.getText().toString() + "  Def Rebs: " + tvdreb.getText().toString() + "  Total Rebs: " + tvtotreb.getText().toString() + "\n";
        email += "Blocks: " + tvblocks.getText().toString() + "  Steals: " + tvsteals.getText().toString() + "  Assists: " + tvassists.getText().toString() + "\n";

        email += "\nOther / Custom\n";
        email += "TO: " + tvto.getText().toString() + "  PF: " + tvpf.getText().toString() + "  Charges: " + tvcharges.getText().toString() + "\n";
        // The custom stats use their stored display names, two to a line.
        email += custom1 + ": " + tvcustomone.getText().toString() + "  " + custom2 + ": " + tvcustomtwo.getText().toString() + "\n";
        email += custom3 + ": " + tvcustomthree.getText().toString() + "  " + custom4 + ": " + tvcustomfour.getText().toString() + "\n";
    }

    // Refresh for team stats
    protected void RefreshTeam() {

        // Queries players again so the walk below starts from a fresh cursor, whatever Refresh or
        // the export left behind.
        cur.close();
        cur = dab.query("players", null, null, null, null, null, null);

        // Clears the number, separators and year so that the header reads only "Full Team".
        tvnamestat.setText("Full Team");
        tvnumsign.setText("");
        tvnumberstat.setText("");
        tvcomma.setText("");
        tvyearstat.setText("");

        // Counts games that have a score: a games row counts when either column 6 or column 7
        // parses to a non-zero value. For rows scored 0 and 0, then 54 and 48, then 0 and 0, the
        // count is 1.
        int numberGames = 0;
        int checkUs;
        int checkOpp;
        // Opened and closed within this method, since only the count is needed.
        Cursor gamecur = dab.query("games", null, null, null, null, null, null);

        if (gamecur.moveToFirst()) {

            gamecur.moveToFirst();
            // Columns 6 and 7 must hold integer strings. parseInt throws NumberFormatException on
            // anything else, including null, and nothing here catches it.
            checkUs = Integer.parseInt(gamecur.getString(6));
            checkOpp = Integer.parseInt(gamecur.getString(7));

            if (checkUs != 0 || checkOpp != 0) {
                numberGames++;
            }

            // Checks the remaining games rows with the same rule. A one-row table stops after the
            // first check.
            while (!gamecur.isLast()) {
                gamecur.moveToNext();
                checkUs = Integer.parseInt(gamecur.getString(6));
                checkOpp = Integer.parseInt(gamecur.getString(7));
                if (checkUs != 0 || checkOpp != 0) {
                    numberGames++;
                }
            }
        }

        // Closed before the player walk so that only cur and cur2 stay open.
        gamecur.close();

        // The games count is shown even when there are no players or no stats rows.
        tvgp.setText("" + numberGames);

        // Get first player total stats
        if (cur.moveToFirst()){
            cur.moveToFirst();
            // Column 0 of the players row, appended to "players", names that player's stats table;
            // a value of 3 reads the table players3.
            int place = cur.getInt(0);

            cur2.close();
            // cur2 is closed first so that each replaced stats cursor is released before the next
            // query.
            cur2 = dab.query("players" + place, null, null, null, null, null, null);

            // All totals are computed and shown only inside this check, so the team stats need the
            // first player's table to have at least one row. Otherwise the views keep whatever
            // text they had before.
            if (cur2.moveToFirst()){
                cur2.moveToFirst();

                // Columns 1 to 18 of a stats row hold one integer string each, in the order
                // declared here.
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

                // These locals start at the first row's values and become the running team sums.
                int convtwofg = Integer.parseInt(twofg);
                int convtwofga = Integer.parseInt(twofga);
                int convthreefg = Integer.parseInt(threefg);
                int convthreefga = Integer.parseInt(threefga);
                int convfreethrow = Integer.parseInt(freethrow);
                int convfreethrowa = Integer.parseInt(freethrowa);
                int convoreb = Integer.parseInt(oreb);
                int convdreb = Integer.parseInt(dreb);
                int convblk = Integer.parseInt(blk);
                int convsteal = Integer.parseInt(steal);
                int convassist = Integer.parseInt(assist);
                int convturnover = Integer.parseInt(turnover);
                int convpfoul = Integer.parseInt(pfoul);
                int convcharge = Integer.parseInt(charge);
                int convcustomone = Integer.parseInt(customone);
                int convcustomtwo = Integer.parseInt(customtwo);
                int convcustomthree = Integer.parseInt(customthree);
                int convcustomfour = Integer.parseInt(customfour);

                // Adds the first player's remaining rows to the sums.
                while (!cur2.isLast()){

                    cur2.moveToNext();

                    twofg = cur2.getString(1);
                    twofga = cur2.getString(2);
                    threefg = cur2.getString(3);
                    threefga = cur2.getString(4);
                    freethrow = cur2.getString(5);
                    freethrowa = cur2.getString(6);
                    oreb = cur2.getString(7);
                    dreb = cur2.getString(8);
                    blk = cur2.getString(9);
                    steal = cur2.getString(10);
                    assist = cur2.getString(11);
                    turnover = cur2.getString(12);
                    pfoul = cur2.getString(13);
                    charge = cur2.getString(14);
                    customone = cur2.getString(15);
                    customtwo = cur2.getString(16);
                    customthree = cur2.getString(17);
                    customfour = cur2.getString(18);

                    // += accumulates; every stats row of every player adds into the same 18 sums.
                    convtwofg += Integer.parseInt(twofg);
                    convtwofga += Integer.parseInt(twofga);
                    convthreefg += Integer.parseInt(threefg);
                    convthreefga += Integer.parseInt(threefga);
                    convfreethrow += Integer.parseInt(freethrow);
                    convfreethrowa += Integer.parseInt(freethrowa);
                    convoreb += Integer.parseInt(oreb);
                    convdreb += Integer.parseInt(dreb);
                    convblk += Integer.parseInt(blk);
                    convsteal += Integer.parseInt(steal);
                    convassist += Integer.parseInt(assist);
                    convturnover += Integer.parseInt(turnover);
                    convpfoul += Integer.parseInt(pfoul);
                    convcharge += Integer.parseInt(charge);
                    convcustomone += Integer.parseInt(customone);
                    convcustomtwo += Integer.parseInt(customtwo);
                    convcustomthree += Integer.parseInt(customthree);
                    convcustomfour += Integer.parseInt(customfour);
                }

                // Add other player totals
                while (!cur.isLast()){
                    // Moves to the next player. The sums continue with += rather than restarting,
                    // so after the last player they hold team totals.
                    cur.moveToNext();

                    int place1 = cur.getInt(0);

                    // Closing cur2 before replacing it avoids leaving one open cursor per player.
                    cur2.close();
                    cur2 = dab.query("players" + place1, null, null, null, null, null, null);

                    // A player whose table has no rows adds nothing, and the loop goes on to the
                    // next player.
                    if (cur2.moveToFirst()){
                        cur2.moveToFirst();

                        twofg = cur2.getString(1);
                        twofga = cur2.getString(2);
                        threefg = cur2.getString(3);
                        threefga = cur2.getString(4);
                        freethrow = cur2.getString(5);
                        freethrowa = cur2.getString(6);
                        oreb = cur2.getString(7);
                        dreb = cur2.getString(8);
                        blk = cur2.getString(9);
                        steal = cur2.getString(10);
                        assist = cur2.getString(11);
                        turnover = cur2.getString(12);
                        pfoul = cur2.getString(13);
                        charge = cur2.getString(14);
                        customone = cur2.getString(15);
                        customtwo = cur2.getString(16);
                        customthree = cur2.getString(17);
                        customfour = cur2.getString(18);

                        convtwofg += Integer.parseInt(twofg);
                        convtwofga += Integer.parseInt(twofga);
                        convthreefg += Integer.parseInt(threefg);
                        convthreefga += Integer.parseInt(threefga);
                        convfreethrow += Integer.parseInt(freethrow);
                        convfreethrowa += Integer.parseInt(freethrowa);
                        convoreb += Integer.parseInt(oreb);
                        convdreb += Integer.parseInt(dreb);
                        convblk += Integer.parseInt(blk);
                        convsteal += Integer.parseInt(steal);
                        convassist += Integer.parseInt(assist);
                        convturnover += Integer.parseInt(turnover);
                        convpfoul += Integer.parseInt(pfoul);
                        convcharge += Integer.parseInt(charge);
                        convcustomone += Integer.parseInt(customone);
                        convcustomtwo += Integer.parseInt(customtwo);
                        convcustomthree += Integer.parseInt(customthree);
                        convcustomfour += Integer.parseInt(customfour);

                        // Adds this player's remaining rows. The loop is skipped when the table
                        // has a single row.
                        while (!cur2.isLast()){

                            cur2.moveToNext();

                            twofg = cur2.getString(1);
                            twofga = cur2.getString(2);
                            threefg = cur2.getString(3);
                            threefga = cur2.getString(4);
                            freethrow = cur2.getString(5);
                            freethrowa = cur2.getString(6);
                            oreb = cur2.getString(7);
                            dreb = cur2.getString(8);
                            blk = cur2.getString(9);
                            steal = cur2.getString(10);
                            assist = cur2.getString(11);
                            turnover = cur2.getString(12);
                            pfoul = cur2.getString(13);
                            charge = cur2.getString(14);
                            customone = cur2.getString(15);
                            customtwo = cur2.getString(16);
                            customthree = cur2.getString(17);
                            customfour = cur2.getString(18);

                            convtwofg += Integer.parseInt(twofg);
                            convtwofga += Integer.parseInt(twofga);
                            convthreefg += Integer.parseInt(threefg);
                            convthreefga += Integer.parseInt(threefga);
                            convfreethrow += Integer.parseInt(freethrow);
                            convfreethrowa += Integer.parseInt(freethrowa);
                            convoreb += Integer.parseInt(oreb);
                            convdreb += Integer.parseInt(dreb);
                            convblk += Integer.parseInt(blk);
                            convsteal += Integer.parseInt(steal);
                            convassist += Integer.parseInt(assist);
                            convturnover += Integer.parseInt(turnover);
                            convpfoul += Integer.parseInt(pfoul);
                            convcharge += Integer.parseInt(charge);
                            convcustomone += Integer.parseInt(customone);
                            convcustomtwo += Integer.parseInt(customtwo);
                            convcustomthree += Integer.parseInt(customthree);
                            convcustomfour += Integer.parseInt(customfour);
                        }
                    }
                }

                // Field goals made are the made twos plus the made threes.
                int convfg = convtwofg + convthreefg;
                // Attempts add the made counts to the stored 2-FGA and 3-FGA columns, so those
                // columns are counted on top of the makes. With 3 made twos, 5 stored, 1 made
                // three and 3 stored, FGA is 12.
                int convfga = convtwofga + convthreefga + convtwofg + convthreefg;
                double dubfg = convfg;
                double dubfga = convfga;
                // Percent is computed in double arithmetic: 4 of 12 gives 33.333..., shown as
                // 33.33. Zero attempts give 0/0, which is NaN in double division and throws
                // nothing.
                double perfg = 100*(dubfg/dubfga);

                // The pattern keeps one or two decimals: 50 prints as 50.0 and 33.333 as 33.33.
                DecimalFormat dfmt = new DecimalFormat("##0.0#");

                // Per-type attempts follow the same rule: the displayed value is the makes plus
                // the stored column, e.g. 3 plus 5 gives 8 two-point attempts.
                int convtwofga1 = convtwofg + convtwofga;
                int convthreefga1 = convthreefg + convthreefga;

                double dubft = convfreethrow;
                // Free-throw attempts also add the makes to the stored column: 4 made and 2 stored
                // give 6 attempts and 66.67 percent.
                double dubfta = convfreethrowa + convfreethrow;
                int convfta = convfreethrowa + convfreethrow;

                double perft = 100*(dubft/dubfta);

                // Points weight twos by 2, threes by 3 and free throws by 1, so 3 twos, 1 three
                // and 4 free throws make 13.
                int convpts = convtwofg*2 + convthreefg*3 + convfreethrow;

                int convreb = convoreb + convdreb;

                // Team averages divide by the scored-game count from above. The cast applies to
                // the numerator first, so 13 points over 2 games gives 6.5, not 6; with 0 games
                // the result is Infinity or NaN rather than an exception.
                double totalppg = (double) convpts/numberGames;
                double totalapg = (double) convassist/numberGames;
                double totalbpg = (double) convblk/numberGames;
                double totalrpg = (double) convreb/numberGames;
                double totalspg = (double) convsteal/numberGames;

                // Counts are shown as plain integers converted to text.
                tvfg.setText("" + convfg);
                tvfga.setText("" + convfga);
                tvfgperc.setText("" + dfmt.format(perfg));
                tvtwofga.setText("" + convtwofga1);
                tvtwofg.setText("" + convtwofg);
                tvthreefga.setText("" + convthreefga1);
                tvthreefg.setText("" + convthreefg);
                tvft.setText("" + convfreethrow);
                tvfta.setText("" + convfta);
                // Percentages and averages go through dfmt; the other values are shown
                // unformatted.
                tvftperc.setText("" + dfmt.format(perft));
                tvpts.setText("" + convpts);
                tvoreb.setText("" + convoreb);
                tvdreb.setText("" + convdreb);
                tvtotreb.setText("" + convreb);
                tvblocks.setText("" + convblk);
                tvsteals.setText("" + convsteal);
                tvassists.setText("" + convassist);
                tvto.setText("" + convturnover);
                tvpf.setText("" + convpfoul);
                tvcharges.setText("" + convcharge);
                tvcustomone.setText("" + convcustomone);
                tvcustomtwo.setText("" + convcustomtwo);
                tvcustomthree.setText("" + convcustomthree);
                tvcustomfour.setText("" + convcustomfour);

                // Averages use the same one-or-two-decimal pattern, so 6.5 shows as 6.5 and 4.0 as
                // 4.0.
                tvppg.setText("" + dfmt.format(totalppg));
                tvapg.setText("" + dfmt.format(totalapg));
                tvbpg.setText("" + dfmt.format(totalbpg));
                tvrpg.setText("" + dfmt.format(totalrpg));
                tvspg.setText("" + dfmt.format(totalspg));
            }
        }
    }

    /**
     * Shows one player's season totals. playerSelected is the list position, always 1 or more
     * here. Unlike RefreshTeam it sums only that player's table, and it takes the games count from
     * column 19 of that table rather than from the games table.
     */
    protected void Refresh(int playerSelected) {

        // Queries again so the positioning below starts from a fresh cursor.
        cur.close();
        cur = dab.query("players", null, null, null, null, null, null);

        // An empty players table leaves the screen unchanged.
        if (cur.moveToFirst()) {
            cur.moveToFirst();

            // moveToPosition jumps to row playerSelected - 1, which accounts for the team entry at
            // list position 0. The list was built from the same players query, so tapping position
            // 2 reaches row 1.
            cur.moveToPosition(playerSelected - 1);

            // Columns 1, 2 and 3 give the name, number and year, and the separators are filled so
            // the header reads name #number, year.
            tvnamestat.setText(cur.getString(1));
            tvnumsign.setText(" #");
            tvnumberstat.setText(cur.getString(2));
            tvcomma.setText(", ");
            tvyearstat.setText(cur.getString(3));

            // Column 0 selects the player's stats table, e.g. players3 for a value of 3.
            int place = cur.getInt(0);

            cur2.close();
            // The previous stats cursor is closed before the field is pointed at this player's
            // table.
            cur2 = dab.query("players" + place, null, null, null, null, null, null);

            // With no stats rows, the header changes but the stat views keep their previous
            // numbers.
            if (cur2.moveToFirst()){
                cur2.moveToFirst();

                // Column 19 holds games played for each row; its sum is the divisor for this
                // player's averages.
                String gamesPlayed = cur2.getString(19);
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

                // Running sums start from the first row and include games played.
                int convgp = Integer.parseInt(gamesPlayed);
                int convtwofg = Integer.parseInt(twofg);
                int convtwofga = Integer.parseInt(twofga);
                int convthreefg = Integer.parseInt(threefg);
                int convthreefga = Integer.parseInt(threefga);
                int convfreethrow = Integer.parseInt(freethrow);
                int convfreethrowa = Integer.parseInt(freethrowa);
                int convoreb = Integer.parseInt(oreb);
                int convdreb = Integer.parseInt(dreb);
                int convblk = Integer.parseInt(blk);
                int convsteal = Integer.parseInt(steal);
                int convassist = Integer.parseInt(assist);
                int convturnover = Integer.parseInt(turnover);
                int convpfoul = Integer.parseInt(pfoul);
                int convcharge = Integer.parseInt(charge);
                int convcustomone = Integer.parseInt(customone);
                int convcustomtwo = Integer.parseInt(customtwo);
                int convcustomthree = Integer.parseInt(customthree);
                int convcustomfour = Integer.parseInt(customfour);

                while (!cur2.isLast()){

                    cur2.moveToNext();

                    gamesPlayed = cur2.getString(19);
                    twofg = cur2.getString(1);
                    twofga = cur2.getString(2);
                    threefg = cur2.getString(3);
                    threefga = cur2.getString(4);
                    freethrow = cur2.getString(5);
                    freethrowa = cur2.getString(6);
                    oreb = cur2.getString(7);
                    dreb = cur2.getString(8);
                    blk = cur2.getString(9);
                    steal = cur2.getString(10);
                    assist = cur2.getString(11);
                    turnover = cur2.getString(12);
                    pfoul = cur2.getString(13);
                    charge = cur2.getString(14);
                    customone = cur2.getString(15);
                    customtwo = cur2.getString(16);
                    customthree = cur2.getString(17);
                    customfour = cur2.getString(18);

                    // Every later row, games played included, is added into the running sums.
                    convgp += Integer.parseInt(gamesPlayed);
                    convtwofg += Integer.parseInt(twofg);
                    convtwofga += Integer.parseInt(twofga);
                    convthreefg += Integer.parseInt(threefg);
                    convthreefga += Integer.parseInt(threefga);
                    convfreethrow += Integer.parseInt(freethrow);
                    convfreethrowa += Integer.parseInt(freethrowa);
                    convoreb += Integer.parseInt(oreb);
                    convdreb += Integer.parseInt(dreb);
                    convblk += Integer.parseInt(blk);
                    convsteal += Integer.parseInt(steal);
                    convassist += Integer.parseInt(assist);
                    convturnover += Integer.parseInt(turnover);
                    convpfoul += Integer.parseInt(pfoul);
                    convcharge += Integer.parseInt(charge);
                    convcustomone += Integer.parseInt(customone);
                    convcustomtwo += Integer.parseInt(customtwo);
                    convcustomthree += Integer.parseInt(customthree);
                    convcustomfour += Integer.parseInt(customfour);
                }

                // Derived values follow the same formulas as RefreshTeam, applied to one player's
                // sums.
                int convfg = convtwofg + convthreefg;
                int convfga = convtwofga + convthreefga + convtwofg + convthreefg;
                double dubfg = convfg;
                double dubfga = convfga;
                double perfg = 100*(dubfg/dubfga);

                // Same one-or-two-decimal pattern as the team view.
                DecimalFormat dfmt = new DecimalFormat("##0.0#");

                int convtwofga1 = convtwofg + convtwofga;
                int convthreefga1 = convthreefg + convthreefga;

                // Free-throw attempts are the makes plus the stored column, as for field goals.
                double dubft = convfreethrow;
                double dubfta = convfreethrowa + convfreethrow;
                int convfta = convfreethrowa + convfreethrow;

                double perft = 100*(dubft/dubfta);

                // For example, 5 twos, 2 threes and 3 free throws give 10 + 6 + 3 = 19 points.
                int convpts = convtwofg*2 + convthreefg*3 + convfreethrow;

                int convreb = convoreb + convdreb;

                // Averages divide by the summed games played: 24 points over 2 rows of 1 game each
                // gives 12.0. A games sum of 0 yields Infinity or NaN.
                double totalppg = (double) convpts/convgp;
                double totalapg = (double) convassist/convgp;
                double totalbpg = (double) convblk/convgp;
                double totalrpg = (double) convreb/convgp;
                double totalspg = (double) convsteal/convgp;

                // Each view is overwritten, so no value from the previous selection remains.
                tvfg.setText("" + convfg);
                tvfga.setText("" + convfga);
                tvfgperc.setText("" + dfmt.format(perfg));
                tvtwofga.setText("" + convtwofga1);
                tvtwofg.setText("" + convtwofg);
                tvthreefga.setText("" + convthreefga1);
                tvthreefg.setText("" + convthreefg);
                tvft.setText("" + convfreethrow);
                tvfta.setText("" + convfta);
                tvftperc.setText("" + dfmt.format(perft));
                tvpts.setText("" + convpts);
                tvoreb.setText("" + convoreb);
                tvdreb.setText("" + convdreb);
                tvtotreb.setText("" + convreb);
                tvblocks.setText("" + convblk);
                tvsteals.setText("" + convsteal);
                tvassists.setText("" + convassist);
                tvto.setText("" + convturnover);
                tvpf.setText("" + convpfoul);
                tvcharges.setText("" + convcharge);
                tvcustomone.setText("" + convcustomone);
                tvcustomtwo.setText("" + convcustomtwo);
                tvcustomthree.setText("" + convcustomthree);
                tvcustomfour.setText("" + convcustomfour);

                tvppg.setText("" + dfmt.format(totalppg));
                tvapg.setText("" + dfmt.format(totalapg));
                tvbpg.setText("" + dfmt.format(totalbpg));
                tvrpg.setText("" + dfmt.format(totalrpg));
                tvspg.setText("" + dfmt.format(totalspg));
                // Games played is the column-19 sum, unlike the team view's count of scored games.
                tvgp.setText("" + convgp);
            }
        }
    }

    /**
     * Inflates stat_view_menu; returning true makes the menu appear.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.stat_view_menu, menu);
        return true;
    }

    /**
     * Handles the two menu entries and returns false for any other item.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = false;

        switch (item.getItemId()) {
            case R.id.menuKey:
                // Starts whichever activity declares this action. If none does, startActivity
                // throws ActivityNotFoundException.
                Intent key = new Intent(
                        "com.tordelia.individualbasketballstats.DEFINITIONS");
                startActivity(key);
                retVal = true;
                break;
            // Same export and send steps as the email button in onCreate, with the same subject,
            // body, attachment rule and chooser.
            case R.id.menuEmail:
                File file = null;
                // The same file name as the button path, so either route writes over the same
                // workbook.
                setOutputFile("bballStats.xls");
                try {
                    file = write();
                } catch (WriteException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                String sub = new String("Season");

                // A send intent built the same way as the button's, so both routes produce the
                // same message.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Basketball Statistics " + sub);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, email);

                if (file != null && (Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState()) ||
                        Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState()))){
                    //Get the URI from the file path defined previously
                    Uri uri = Uri.fromFile(file);
                    emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    //Set the MimeType type
                    emailIntent.setType("application/vnd.ms-excel");
                } else {
                    Toast aError = Toast.makeText(this, "Attachment Error", Toast.LENGTH_SHORT);
                    aError.show();
                }

                // Opens the chooser whether or not the attachment was added.
                startActivity(Intent.createChooser(emailIntent, "Send your email in:"));
                retVal = true;
                break;
        }

        // Reports whether this method handled the item.
        return retVal;
    }

    /**
     * Closes both cursors before the database they came from. The fields are non-null here because
     * onCreate assigned them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cur.close();
        cur2.close();
        dab.close();
    }

    /**
     * Must be called before write, which reads outputFile to name the workbook.
     */
    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    /**
     * Writes the workbook to bballStats/outputFile under the external storage root and returns
     * that file. It returns null when the root cannot be written, and in that case nothing is
     * created. Exceptions from jxl or the file system pass to the caller.
     */
    public File write() throws IOException, WriteException {
        File file = null;
        // The root comes from the external storage directory the platform reports.
        File root = Environment.getExternalStorageDirectory();
        // canWrite false skips every step below, so no folder or file is created.
        if (root.canWrite()){
            // mkdirs creates the folder and any missing parents, and does nothing when the folder
            // already exists.
            File folder = new File(root.getAbsolutePath() + "/bballStats");
            folder.mkdirs();
            file = new File(folder, outputFile);
            WorkbookSettings wbSettings = new WorkbookSettings();

            // The locale is passed to jxl through the workbook settings.
            wbSettings.setLocale(new Locale("en", "EN"));

            // createWorkbook targets the file directly; the content reaches it only at
            // workbook.write below.
            WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
            // Creates one sheet named Stats at index 0, fetched back by index for the helper
            // methods.
            workbook.createSheet("Stats", 0);
            WritableSheet excelSheet = workbook.getSheet(0);

            // Column widths are in characters: 10 for the number column and 15 for names.
            excelSheet.setColumnView(0, 10);
            excelSheet.setColumnView(1, 15);

            // Columns 2 through 31 each get width 10, matching the 30 stat captions.
            for (int i = 2; i < 32; i++){
                excelSheet.setColumnView(i, 10);
            }

            // Order matters: createLabel assigns the cell formats every helper uses, so it must
            // run before the others.
            createLabel(excelSheet);
            createGame(excelSheet);
            createPlayers(excelSheet);
            createPlayerStats(excelSheet);

            // write puts the sheet into the file, and close finishes the workbook.
            workbook.write();
            workbook.close();
        }
        // A null here tells both callers to send the email without an attachment.
        return file;
    }

    /**
     * Sets up the two cell formats, then writes the header captions across row 4, columns 0 to 31.
     */
    private void createLabel(WritableSheet sheet)
            throws WriteException {

        WritableFont times10pt = new WritableFont(WritableFont.TIMES, 10);
        // Both formats use Times at 10 points with wrapping; the caption format adds bold and a
        // single underline.
        times = new WritableCellFormat(times10pt);
        times.setWrap(true);

        WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false,
                UnderlineStyle.SINGLE);
        timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);
        timesBoldUnderline.setWrap(true);

        CellView cv = new CellView();
        cv.setFormat(times);
        cv.setFormat(timesBoldUnderline);

        cv.setAutosize(true);

        // Captions sit in row 4. Player rows start at row 5, where both createPlayers and
        // createPlayerStats begin.
        addCaption(sheet, 0, 4, "Num");
        addCaption(sheet, 1, 4, "Name");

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

        // Custom captions take the plural form, e.g. "Custom 1s" when no custom names are stored.
        addCaption(sheet, 22, 4, custom1 + "s");
        addCaption(sheet, 23, 4, custom2 + "s");
        addCaption(sheet, 24, 4, custom3 + "s");
        addCaption(sheet, 25, 4, custom4 + "s");

        // Per-game columns run from 26 to 30, followed by games played in 31.
        addCaption(sheet, 26, 4, "PPG");
        addCaption(sheet, 27, 4, "APG");
        addCaption(sheet, 28, 4, "BPG");
        addCaption(sheet, 29, 4, "RPG");
        addCaption(sheet, 30, 4, "SPG");
        addCaption(sheet, 31, 4, "GP");
    }

    /**
     * Writes each player's number in column 0 and name in column 1, one row per player starting at
     * row 5, then the "Full Team" label one blank row below. With 3 players the rows are 5, 6 and
     * 7, and the team label lands in row 9.
     */
    private void createPlayers(WritableSheet sheet)
            throws WriteException, RowsExceededException {

        // Queries again so the walk starts at the first player.
        cur.close();
        cur = dab.query("players", null, null, null, null, null, null);

        // Row 5 is the first row below the captions.
        int j = 5;

        if (cur.moveToFirst()){
            cur.moveToFirst();

            name = cur.getString(1);
            addLabel(sheet, 1, j, name);
            num = cur.getString(2);
            // Uses the same blank-number rule as the list: an empty or one-to-four-space value is
            // written as it is, and any other value gets "# " in front, giving "# 12".
            if (cur.getString(2).equals("") || cur.getString(2).equals(" ")||
                    cur.getString(2).equals("  ")||cur.getString(2).equals("   ")||
                    cur.getString(2).equals("    ")) {
                addLabel(sheet, 0, j, "" + num);
            }
            else {
                addLabel(sheet, 0, j, "# " + num);
            }
            // Moves to the next row for the next player.
            j++;

            while (!cur.isLast()){
                cur.moveToNext();

                name = cur.getString(1);
                addLabel(sheet, 1, j, name);
                num = cur.getString(2);
                if (cur.getString(2).equals("") || cur.getString(2).equals(" ")||
                        cur.getString(2).equals("  ")||cur.getString(2).equals("   ")||
                        cur.getString(2).equals("    ")) {
                    addLabel(sheet, 0, j, "" + num);
                }
                else {
                    addLabel(sheet, 0, j, "# " + num);
                }
                j++;
            }
            // Skips a row to separate the team row from the players; createPlayerStats skips the
            // same row.
            j++;
            addLabel(sheet, 1, j, "Full Team");
        }
    }

    /**
     * Puts the "Full Season" caption in the top-left cell, row 0 column 0.
     */
    private void createGame(WritableSheet sheet) throws WriteException, RowsExceededException {
        addCaption(sheet, 0, 0, "Full Season");
    }

    /**
     * Fills the stat columns for each player row and then for the team row, with the same row
     * numbering as createPlayers. Players come from the same players query, so their rows line up
     * with the names written there. Player rows divide by the player's column-19 games; the team
     * row divides by the count of scored games.
     */
    private void createPlayerStats(WritableSheet sheet)
            throws WriteException, RowsExceededException {

        // Queries again so the walk starts at the first player, whatever state createPlayers left
        // cur in.
        cur.close();
        cur = dab.query("players", null, null, null, null, null, null);

        // Row 5 is the first player row, matching createPlayers.
        int j = 5;

        // Get first player total stats
        if (cur.moveToFirst()){
            cur.moveToFirst();
            // Column 0 picks the player's stats table, just as on screen.
            int place = cur.getInt(0);

            cur2.close();
            // The previous stats cursor is closed before the first player's table is opened.
            cur2 = dab.query("players" + place, null, null, null, null, null, null);

            // The per-player rows are written only when the first player's table has rows; the
            // team block below runs either way.
            if (cur2.moveToFirst()){
                cur2.moveToFirst();

                // Reads column 19 (games played) as well, since player rows divide by it.
                String gamesPlayed = cur2.getString(19);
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

                int convgp = Integer.parseInt(gamesPlayed);
                int convtwofg = Integer.parseInt(twofg);
                int convtwofga = Integer.parseInt(twofga);
                int convthreefg = Integer.parseInt(threefg);
                int convthreefga = Integer.parseInt(threefga);
                int convfreethrow = Integer.parseInt(freethrow);
                int convfreethrowa = Integer.parseInt(freethrowa);
                int convoreb = Integer.parseInt(oreb);
                int convdreb = Integer.parseInt(dreb);
                int convblk = Integer.parseInt(blk);
                int convsteal = Integer.parseInt(steal);
                int convassist = Integer.parseInt(assist);
                int convturnover = Integer.parseInt(turnover);
                int convpfoul = Integer.parseInt(pfoul);
                int convcharge = Integer.parseInt(charge);
                int convcustomone = Integer.parseInt(customone);
                int convcustomtwo = Integer.parseInt(customtwo);
                int convcustomthree = Integer.parseInt(customthree);
                int convcustomfour = Integer.parseInt(customfour);

                // Adds the first player's remaining rows into the running sums.
                while (!cur2.isLast()){

                    cur2.moveToNext();

                    gamesPlayed = cur2.getString(19);
                    twofg = cur2.getString(1);
                    twofga = cur2.getString(2);
                    threefg = cur2.getString(3);
                    threefga = cur2.getString(4);
                    freethrow = cur2.getString(5);
                    freethrowa = cur2.getString(6);
                    oreb = cur2.getString(7);
                    dreb = cur2.getString(8);
                    blk = cur2.getString(9);
                    steal = cur2.getString(10);
                    assist = cur2.getString(11);
                    turnover = cur2.getString(12);
                    pfoul = cur2.getString(13);
                    charge = cur2.getString(14);
                    customone = cur2.getString(15);
                    customtwo = cur2.getString(16);
                    customthree = cur2.getString(17);
                    customfour = cur2.getString(18);

                    convgp += Integer.parseInt(gamesPlayed);
                    convtwofg += Integer.parseInt(twofg);
                    convtwofga += Integer.parseInt(twofga);
                    convthreefg += Integer.parseInt(threefg);
                    convthreefga += Integer.parseInt(threefga);
                    convfreethrow += Integer.parseInt(freethrow);
                    convfreethrowa += Integer.parseInt(freethrowa);
                    convoreb += Integer.parseInt(oreb);
                    convdreb += Integer.parseInt(dreb);
                    convblk += Integer.parseInt(blk);
                    convsteal += Integer.parseInt(steal);
                    convassist += Integer.parseInt(assist);
                    convturnover += Integer.parseInt(turnover);
                    convpfoul += Integer.parseInt(pfoul);
                    convcharge += Integer.parseInt(charge);
                    convcustomone += Integer.parseInt(customone);
                    convcustomtwo += Integer.parseInt(customtwo);
                    convcustomthree += Integer.parseInt(customthree);
                    convcustomfour += Integer.parseInt(customfour);
                }

                // Same derived values as on screen: makes plus stored columns give attempts, and
                // the percentages use double division.
                int convfg = convtwofg + convthreefg;
                int convfga = convtwofga + convthreefga + convtwofg + convthreefg;
                double dubfg = convfg;
                double dubfga = convfga;
                double perfg = 100*(dubfg/dubfga);

                // Percentages are formatted with one or two decimals, as on screen.
                DecimalFormat dfmt = new DecimalFormat("##0.0#");

                int convtwofga1 = convtwofg + convtwofga;
                int convthreefga1 = convthreefg + convthreefga;

                double dubft = convfreethrow;
                double dubfta = convfreethrowa + convfreethrow;
                int convfta = convfreethrowa + convfreethrow;

                double perft = 100*(dubft/dubfta);

                // Points weight twos by 2, threes by 3 and free throws by 1.
                int convpts = convtwofg*2 + convthreefg*3 + convfreethrow;

                int convreb = convoreb + convdreb;

                // Averages use the player's summed games played; a sum of 0 yields Infinity or
                // NaN.
                double totalppg = (double) convpts/convgp;
                double totalapg = (double) convassist/convgp;
                double totalbpg = (double) convblk/convgp;
                double totalrpg = (double) convreb/convgp;
                double totalspg = (double) convsteal/convgp;

                // Counts go in as numeric cells; the percentages go in as text so that the dfmt
                // formatting is kept.
                addNumber(sheet, 2, j, convfg);
                addNumber(sheet, 3, j, convfga);
                addLabel(sheet, 4, j, "" + dfmt.format(perfg));
                addNumber(sheet, 5, j, convtwofg);
                addNumber(sheet, 6, j, convtwofga1);
                addNumber(sheet, 7, j, convthreefg);
                addNumber(sheet, 8, j, convthreefga1);
                addNumber(sheet, 9, j, convfreethrow);
                addNumber(sheet, 10, j, convfta);
                addLabel(sheet, 11, j, "" + dfmt.format(perft));
                addNumber(sheet, 12, j , convpts);
                addNumber(sheet, 13, j, convoreb);
                addNumber(sheet, 14, j, convdreb);
                addNumber(sheet, 15, j, convreb);
                addNumber(sheet, 16, j, convblk);
                addNumber(sheet, 17, j, convsteal);
                addNumber(sheet, 18, j, convassist);
                addNumber(sheet, 19, j, convturnover);
                addNumber(sheet, 20, j, convpfoul);
                addNumber(sheet, 21, j, convcharge);
                addNumber(sheet, 22, j, convcustomone);
                addNumber(sheet, 23, j, convcustomtwo);
                addNumber(sheet, 24, j, convcustomthree);
                addNumber(sheet, 25, j, convcustomfour);

                // Averages are written as text by plain string conversion, so they keep full
                // double precision: 10 points over 3 games appears as 3.3333333333333335.
                addLabel(sheet, 26, j, "" + totalppg);
                addLabel(sheet, 27, j, "" + totalapg);
                addLabel(sheet, 28, j, "" + totalbpg);
                addLabel(sheet, 29, j, "" + totalrpg);
                addLabel(sheet, 30, j, "" + totalspg);
                addNumber(sheet, 31, j, convgp);

                // Moves to the next player's row.
                j++;

                // Add other player stats
                while (!cur.isLast()){
                    // Each further player gets its own row from the same steps.
                    cur.moveToNext();

                    int place2 = cur.getInt(0);

                    cur2.close();
                    // cur2 is closed before it moves to the next player's table.
                    cur2 = dab.query("players" + place2, null, null, null, null, null, null);

                    // A player whose stats table is empty gets no stats on this pass.
                    if (cur2.moveToFirst()){
                        cur2.moveToFirst();

                        gamesPlayed = cur2.getString(19);
                        twofg = cur2.getString(1);
                        twofga = cur2.getString(2);
                        threefg = cur2.getString(3);
                        threefga = cur2.getString(4);
                        freethrow = cur2.getString(5);
                        freethrowa = cur2.getString(6);
                        oreb = cur2.getString(7);
                        dreb = cur2.getString(8);
                        blk = cur2.getString(9);
                        steal = cur2.getString(10);
                        assist = cur2.getString(11);
                        turnover = cur2.getString(12);
                        pfoul = cur2.getString(13);
                        charge = cur2.getString(14);
                        customone = cur2.getString(15);
                        customtwo = cur2.getString(16);
                        customthree = cur2.getString(17);
                        customfour = cur2.getString(18);

                        // Plain assignment, not +=, restarts the sums for each player, so this row
                        // holds only that player's totals.
                        convgp = Integer.parseInt(gamesPlayed);
                        convtwofg = Integer.parseInt(twofg);
                        convtwofga = Integer.parseInt(twofga);
                        convthreefg = Integer.parseInt(threefg);
                        convthreefga = Integer.parseInt(threefga);
                        convfreethrow = Integer.parseInt(freethrow);
                        convfreethrowa = Integer.parseInt(freethrowa);
                        convoreb = Integer.parseInt(oreb);
                        convdreb = Integer.parseInt(dreb);
                        convblk = Integer.parseInt(blk);
                        convsteal = Integer.parseInt(steal);
                        convassist = Integer.parseInt(assist);
                        convturnover = Integer.parseInt(turnover);
                        convpfoul = Integer.parseInt(pfoul);
                        convcharge = Integer.parseInt(charge);
                        convcustomone = Integer.parseInt(customone);
                        convcustomtwo = Integer.parseInt(customtwo);
                        convcustomthree = Integer.parseInt(customthree);
                        convcustomfour = Integer.parseInt(customfour);

                        // Adds this player's remaining rows.
                        while (!cur2.isLast()){

                            cur2.moveToNext();

                            gamesPlayed = cur2.getString(19);
                            twofg = cur2.getString(1);
                            twofga = cur2.getString(2);
                            threefg = cur2.getString(3);
                            threefga = cur2.getString(4);
                            freethrow = cur2.getString(5);
                            freethrowa = cur2.getString(6);
                            oreb = cur2.getString(7);
                            dreb = cur2.getString(8);
                            blk = cur2.getString(9);
                            steal = cur2.getString(10);
                            assist = cur2.getString(11);
                            turnover = cur2.getString(12);
                            pfoul = cur2.getString(13);
                            charge = cur2.getString(14);
                            customone = cur2.getString(15);
                            customtwo = cur2.getString(16);
                            customthree = cur2.getString(17);
                            customfour = cur2.getString(18);

                            // Later rows of the same player accumulate with +=.
                            convgp += Integer.parseInt(gamesPlayed);
                            convtwofg += Integer.parseInt(twofg);
                            convtwofga += Integer.parseInt(twofga);
                            convthreefg += Integer.parseInt(threefg);
                            convthreefga += Integer.parseInt(threefga);
                            convfreethrow += Integer.parseInt(freethrow);
                            convfreethrowa += Integer.parseInt(freethrowa);
                            convoreb += Integer.parseInt(oreb);
                            convdreb += Integer.parseInt(dreb);
                            convblk += Integer.parseInt(blk);
                            convsteal += Integer.parseInt(steal);
                            convassist += Integer.parseInt(assist);
                            convturnover += Integer.parseInt(turnover);
                            convpfoul += Integer.parseInt(pfoul);
                            convcharge += Integer.parseInt(charge);
                            convcustomone += Integer.parseInt(customone);
                            convcustomtwo += Integer.parseInt(customtwo);
                            convcustomthree += Integer.parseInt(customthree);
                            convcustomfour += Integer.parseInt(customfour);
                        }

                        // Derived values are recomputed from this player's sums before the row is
                        // written.
                        convfg = convtwofg + convthreefg;
                        convfga = convtwofga + convthreefga + convtwofg + convthreefg;
                        dubfg = convfg;
                        dubfga = convfga;
                        perfg = 100*(dubfg/dubfga);

                        // A new formatter with the same pattern as above.
                        dfmt = new DecimalFormat("##0.0#");

                        convtwofga1 = convtwofg + convtwofga;
                        convthreefga1 = convthreefg + convthreefga;

                        dubft = convfreethrow;
                        dubfta = convfreethrowa + convfreethrow;
                        convfta = convfreethrowa + convfreethrow;

                        perft = 100*(dubft/dubfta);

                        convpts = convtwofg*2 + convthreefg*3 + convfreethrow;

                        convreb = convoreb + convdreb;

                        // This player's averages divide by this player's summed games.
                        totalppg = (double) convpts/convgp;
                        totalapg = (double) convassist/convgp;
                        totalbpg = (double) convblk/convgp;
                        totalrpg = (double) convreb/convgp;
                        totalspg = (double) convsteal/convgp;

                        // Written at row j, which advances once per player whose table has rows.
                        addNumber(sheet, 2, j, convfg);
                        addNumber(sheet, 3, j, convfga);
                        addLabel(sheet, 4, j, "" + dfmt.format(perfg));
                        addNumber(sheet, 5, j, convtwofg);
                        addNumber(sheet, 6, j, convtwofga1);
                        addNumber(sheet, 7, j, convthreefg);
                        addNumber(sheet, 8, j, convthreefga1);
                        addNumber(sheet, 9, j, convfreethrow);
                        addNumber(sheet, 10, j, convfta);
                        addLabel(sheet, 11, j, "" + dfmt.format(perft));
                        addNumber(sheet, 12, j , convpts);
                        addNumber(sheet, 13, j, convoreb);
                        addNumber(sheet, 14, j, convdreb);
                        addNumber(sheet, 15, j, convreb);
                        addNumber(sheet, 16, j, convblk);
                        addNumber(sheet, 17, j, convsteal);
                        addNumber(sheet, 18, j, convassist);
                        addNumber(sheet, 19, j, convturnover);
                        addNumber(sheet, 20, j, convpfoul);
                        addNumber(sheet, 21, j, convcharge);
                        addNumber(sheet, 22, j, convcustomone);
                        addNumber(sheet, 23, j, convcustomtwo);
                        addNumber(sheet, 24, j, convcustomthree);
                        addNumber(sheet, 25, j, convcustomfour);

                        // Averages are again written through plain string conversion, unrounded.
                        addLabel(sheet, 26, j, "" + totalppg);
                        addLabel(sheet, 27, j, "" + totalapg);
                        addLabel(sheet, 28, j, "" + totalbpg);
                        addLabel(sheet, 29, j, "" + totalrpg);
                        addLabel(sheet, 30, j, "" + totalspg);
                        addNumber(sheet, 31, j, convgp);

                        j++;
                    }
                }
            }
            // Leaves a blank row between the players and the team; with 3 players j goes from 8 to
            // 9, the row createPlayers labelled "Full Team".
            j++;

            // Create full team stats
            int teamnumberGames = 0;
            // These hold columns 6 and 7 of each games row for the scored-game test.
            int teamcheckUs;
            int teamcheckOpp;
            // Same scored-game count as RefreshTeam: a games row counts when column 6 or 7 is
            // non-zero.
            Cursor gamecur = dab.query("games", null, null, null, null, null, null);

            // With no games rows the count stays 0.
            if (gamecur.moveToFirst()) {

                gamecur.moveToFirst();
                teamcheckUs = Integer.parseInt(gamecur.getString(6));
                teamcheckOpp = Integer.parseInt(gamecur.getString(7));

                if (teamcheckUs != 0 || teamcheckOpp != 0) {
                    teamnumberGames++;
                }

                while (!gamecur.isLast()) {
                    gamecur.moveToNext();
                    teamcheckUs = Integer.parseInt(gamecur.getString(6));
                    teamcheckOpp = Integer.parseInt(gamecur.getString(7));
                    if (teamcheckUs != 0 || teamcheckOpp != 0) {
                        teamnumberGames++;
                    }
                }
            }

            // Closed once counting is done.
            gamecur.close();

            // Restarts the players walk from the first row, since the per-player pass left cur on
            // the last row.
            cur.close();
            cur = dab.query("players", null, null, null, null, null, null);

            // Get first player total stats
            if (cur.moveToFirst()){
                cur.moveToFirst();
                // Reuses place from the per-player pass; the team pass only needs it to open each
                // stats table again.
                place = cur.getInt(0);

                cur2.close();
                // The previous stats cursor is closed before the first player's table is opened
                // for the team sums.
                cur2 = dab.query("players" + place, null, null, null, null, null, null);

                // As on screen, the team row is written only when the first player's table has at
                // least one row.
                if (cur2.moveToFirst()){
                    cur2.moveToFirst();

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

                    // These names were local to the per-player block, so they are declared again
                    // here. The team sums start from the first player's first row.
                    int convtwofg = Integer.parseInt(twofg);
                    int convtwofga = Integer.parseInt(twofga);
                    int convthreefg = Integer.parseInt(threefg);
                    int convthreefga = Integer.parseInt(threefga);
                    int convfreethrow = Integer.parseInt(freethrow);
                    int convfreethrowa = Integer.parseInt(freethrowa);
                    int convoreb = Integer.parseInt(oreb);
                    int convdreb = Integer.parseInt(dreb);
                    int convblk = Integer.parseInt(blk);
                    int convsteal = Integer.parseInt(steal);
                    int convassist = Integer.parseInt(assist);
                    int convturnover = Integer.parseInt(turnover);
                    int convpfoul = Integer.parseInt(pfoul);
                    int convcharge = Integer.parseInt(charge);
                    int convcustomone = Integer.parseInt(customone);
                    int convcustomtwo = Integer.parseInt(customtwo);
                    int convcustomthree = Integer.parseInt(customthree);
                    int convcustomfour = Integer.parseInt(customfour);

                    // Adds the first player's remaining rows.
                    while (!cur2.isLast()){

                        cur2.moveToNext();

                        twofg = cur2.getString(1);
                        twofga = cur2.getString(2);
                        threefg = cur2.getString(3);
                        threefga = cur2.getString(4);
                        freethrow = cur2.getString(5);
                        freethrowa = cur2.getString(6);
                        oreb = cur2.getString(7);
                        dreb = cur2.getString(8);
                        blk = cur2.getString(9);
                        steal = cur2.getString(10);
                        assist = cur2.getString(11);
                        turnover = cur2.getString(12);
                        pfoul = cur2.getString(13);
                        charge = cur2.getString(14);
                        customone = cur2.getString(15);
                        customtwo = cur2.getString(16);
                        customthree = cur2.getString(17);
                        customfour = cur2.getString(18);

                        // += keeps the sums growing across rows.
                        convtwofg += Integer.parseInt(twofg);
                        convtwofga += Integer.parseInt(twofga);
                        convthreefg += Integer.parseInt(threefg);
                        convthreefga += Integer.parseInt(threefga);
                        convfreethrow += Integer.parseInt(freethrow);
                        convfreethrowa += Integer.parseInt(freethrowa);
                        convoreb += Integer.parseInt(oreb);
                        convdreb += Integer.parseInt(dreb);
                        convblk += Integer.parseInt(blk);
                        convsteal += Integer.parseInt(steal);
                        convassist += Integer.parseInt(assist);
                        convturnover += Integer.parseInt(turnover);
                        convpfoul += Integer.parseInt(pfoul);
                        convcharge += Integer.parseInt(charge);
                        convcustomone += Integer.parseInt(customone);
                        convcustomtwo += Integer.parseInt(customtwo);
                        convcustomthree += Integer.parseInt(customthree);
                        convcustomfour += Integer.parseInt(customfour);
                    }

                    // Add other player totals
                    while (!cur.isLast()){
                        // Moves to the next player while keeping the team sums.
                        cur.moveToNext();

                        place = cur.getInt(0);

                        cur2.close();
                        // cur2 is closed before it moves to the next player's table.
                        cur2 = dab.query("players" + place, null, null, null, null, null, null);

                        // An empty stats table adds nothing to the team totals.
                        if (cur2.moveToFirst()){
                            cur2.moveToFirst();

                            twofg = cur2.getString(1);
                            twofga = cur2.getString(2);
                            threefg = cur2.getString(3);
                            threefga = cur2.getString(4);
                            freethrow = cur2.getString(5);
                            freethrowa = cur2.getString(6);
                            oreb = cur2.getString(7);
                            dreb = cur2.getString(8);
                            blk = cur2.getString(9);
                            steal = cur2.getString(10);
                            assist = cur2.getString(11);
                            turnover = cur2.getString(12);
                            pfoul = cur2.getString(13);
                            charge = cur2.getString(14);
                            customone = cur2.getString(15);
                            customtwo = cur2.getString(16);
                            customthree = cur2.getString(17);
                            customfour = cur2.getString(18);

                            // Unlike the per-player pass, += keeps adding here, so the totals
                            // cover every player.
                            convtwofg += Integer.parseInt(twofg);
                            convtwofga += Integer.parseInt(twofga);
                            convthreefg += Integer.parseInt(threefg);
                            convthreefga += Integer.parseInt(threefga);
                            convfreethrow += Integer.parseInt(freethrow);
                            convfreethrowa += Integer.parseInt(freethrowa);
                            convoreb += Integer.parseInt(oreb);
                            convdreb += Integer.parseInt(dreb);
                            convblk += Integer.parseInt(blk);
                            convsteal += Integer.parseInt(steal);
                            convassist += Integer.parseInt(assist);
                            convturnover += Integer.parseInt(turnover);
                            convpfoul += Integer.parseInt(pfoul);
                            convcharge += Integer.parseInt(charge);
                            convcustomone += Integer.parseInt(customone);
                            convcustomtwo += Integer.parseInt(customtwo);
                            convcustomthree += Integer.parseInt(customthree);
                            convcustomfour += Integer.parseInt(customfour);

                            // Adds the rest of this player's rows.
                            while (!cur2.isLast()){

                                cur2.moveToNext();

                                twofg = cur2.getString(1);
                                twofga = cur2.getString(2);
                                threefg = cur2.getString(3);
                                threefga = cur2.getString(4);
                                freethrow = cur2.getString(5);
                                freethrowa = cur2.getString(6);
                                oreb = cur2.getString(7);
                                dreb = cur2.getString(8);
                                blk = cur2.getString(9);
                                steal = cur2.getString(10);
                                assist = cur2.getString(11);
                                turnover = cur2.getString(12);
                                pfoul = cur2.getString(13);
                                charge = cur2.getString(14);
                                customone = cur2.getString(15);
                                customtwo = cur2.getString(16);
                                customthree = cur2.getString(17);
                                customfour = cur2.getString(18);

                                convtwofg += Integer.parseInt(twofg);
                                convtwofga += Integer.parseInt(twofga);
                                convthreefg += Integer.parseInt(threefg);
                                convthreefga += Integer.parseInt(threefga);
                                convfreethrow += Integer.parseInt(freethrow);
                                convfreethrowa += Integer.parseInt(freethrowa);
                                convoreb += Integer.parseInt(oreb);
                                convdreb += Integer.parseInt(dreb);
                                convblk += Integer.parseInt(blk);
                                convsteal += Integer.parseInt(steal);
                                convassist += Integer.parseInt(assist);
                                convturnover += Integer.parseInt(turnover);
                                convpfoul += Integer.parseInt(pfoul);
                                convcharge += Integer.parseInt(charge);
                                convcustomone += Integer.parseInt(customone);
                                convcustomtwo += Integer.parseInt(customtwo);
                                convcustomthree += Integer.parseInt(customthree);
                                convcustomfour += Integer.parseInt(customfour);
                            }
                        }
                    }

                    // Same derived values as RefreshTeam under t-prefixed names, so the team row
                    // matches the on-screen team totals.
                    int tcvfg = convtwofg + convthreefg;
                    int tcvfga = convtwofga + convthreefga + convtwofg + convthreefg;
                    double tdubfg = tcvfg;
                    double tdubfga = tcvfga;
                    double tperfg = 100*(tdubfg/tdubfga);

                    // Same one-or-two-decimal pattern for the team percentages.
                    DecimalFormat tdfmt = new DecimalFormat("##0.0#");

                    int tconvtwofga1 = convtwofg + convtwofga;
                    int tconvthreefga1 = convthreefg + convthreefga;

                    double tdubft = convfreethrow;
                    double tdubfta = convfreethrowa + convfreethrow;
                    int tconvfta = convfreethrowa + convfreethrow;

                    double tperft = 100*(tdubft/tdubfta);

                    // Team points use the same 2, 3 and 1 weights.
                    int tconvpts = convtwofg*2 + convthreefg*3 + convfreethrow;

                    int tconvreb = convoreb + convdreb;

                    // Divides by the scored-game count; with 0 games the text written is Infinity
                    // or NaN.
                    double ttotalppg = (double) tconvpts/teamnumberGames;
                    double ttotalapg = (double) convassist/teamnumberGames;
                    double ttotalbpg = (double) convblk/teamnumberGames;
                    double ttotalrpg = (double) tconvreb/teamnumberGames;
                    double ttotalspg = (double) convsteal/teamnumberGames;

                    // Written in the row after the blank one, beside the "Full Team" label from
                    // createPlayers.
                    addNumber(sheet, 2, j, tcvfg);
                    addNumber(sheet, 3, j, tcvfga);
                    addLabel(sheet, 4, j, "" + tdfmt.format(tperfg));
                    addNumber(sheet, 5, j, convtwofg);
                    addNumber(sheet, 6, j, tconvtwofga1);
                    addNumber(sheet, 7, j, convthreefg);
                    addNumber(sheet, 8, j, tconvthreefga1);
                    addNumber(sheet, 9, j, convfreethrow);
                    addNumber(sheet, 10, j, tconvfta);
                    addLabel(sheet, 11, j, "" + tdfmt.format(tperft));
                    addNumber(sheet, 12, j , tconvpts);
                    addNumber(sheet, 13, j, convoreb);
                    addNumber(sheet, 14, j, convdreb);
                    addNumber(sheet, 15, j, tconvreb);
                    addNumber(sheet, 16, j, convblk);
                    addNumber(sheet, 17, j, convsteal);
                    addNumber(sheet, 18, j, convassist);
                    addNumber(sheet, 19, j, convturnover);
                    addNumber(sheet, 20, j, convpfoul);
                    addNumber(sheet, 21, j, convcharge);
                    addNumber(sheet, 22, j, convcustomone);
                    addNumber(sheet, 23, j, convcustomtwo);
                    addNumber(sheet, 24, j, convcustomthree);
                    addNumber(sheet, 25, j, convcustomfour);

                    // Team averages are written as unrounded text, the same way as the player
                    // rows.
                    addLabel(sheet, 26, j, "" + ttotalppg);
                    addLabel(sheet, 27, j, "" + ttotalapg);
                    addLabel(sheet, 28, j, "" + ttotalbpg);
                    addLabel(sheet, 29, j, "" + ttotalrpg);
                    addLabel(sheet, 30, j, "" + ttotalspg);
                    // The games column shows the scored-game count rather than a sum of column 19.
                    addNumber(sheet, 31, j, teamnumberGames);
                }
            }
        }
    }

    /**
     * Writes a text cell in the bold underlined caption format, which createLabel must already
     * have set.
     */
    private void addCaption(WritableSheet sheet, int column, int row, String s)
            throws RowsExceededException, WriteException {
        Label label;
        // jxl takes the column before the row, so (0, 4) is the first cell of row 4.
        label = new Label(column, row, s, timesBoldUnderline);
        sheet.addCell(label);
    }

    /**
     * Writes a numeric cell in the plain format. Callers pass int values, which box to Integer.
     */
    private void addNumber(WritableSheet sheet, int column, int row,
                           Integer integer) throws WriteException, RowsExceededException {
        jxl.write.Number number;
        // Stored as a number, so spreadsheet formulas can use the value.
        number = new jxl.write.Number(column, row, integer.intValue(), times);
        sheet.addCell(number);
    }

    /**
     * Writes a text cell in the plain format. It is used for names, numbers with "# ", percentages
     * and averages.
     */
    private void addLabel(WritableSheet sheet, int column, int row, String s)
            throws WriteException, RowsExceededException {
        Label label;
        label = new Label(column, row, s, times);
        sheet.addCell(label);
    }
}
