/*
 * Tests the results screens on one small season built through the app's own screens. The screens
 * covered are the results list, the per-game view with its player picker, the season view with its
 * per-game averages, and the email each view hands to a chooser. The attached spreadsheet is read
 * back with jxl from the fixed file on external storage. The email falls back to plain text when
 * that storage is removed or cannot be written.
 */
package com.tordelia.individualbasketballstats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.RadioButton;

import java.io.File;
import java.util.Arrays;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The results list, the game and season views and the emailed spreadsheet. */
public class ResultsTest extends AppTest {
	/**
	 * Sam #23 and Ann (no number) on the court; in the first game, won 12 to 10, Sam makes two twos,
	 * misses one, makes a three, a free throw and an assist and misses a free throw, Ann misses a
	 * three and takes two defensive rebounds; in the second game, with no score, Sam makes a two.
	 */
	void season() {
		addPlayer("Sam", "23");
		addPlayer("Ann", "");
		addGame("Tigers", "1/5");
		addGame("Lions", "1/9");
		// Each pick takes bench position 0, so the first moves Sam and the second moves Ann onto
		// the court, filling radio buttons 1 and 2.
		ListView bench = (ListView) start(new Intent(ACTION + "LISTWITHBUTTONS")).findViewById(R.id.list);
		pick(bench, 0);
		pick(bench, 0);
		// In games-list positions, 2 is Tigers and 3 is Lions.
		Activity first = start("ENTERSTATS", "gameSelected", 2);
		press(first, R.id.rbPlayer1, R.id.b2FG, R.id.b2FG, R.id.b2FGA, R.id.b3FG, R.id.bFT, R.id.bFTA, R.id.bAssist);
		press(first, R.id.rbPlayer2, R.id.b3FGA, R.id.bDReb, R.id.bDReb);
		for (int i = 0; i < 12; i++)
			click(first, R.id.bPointUs);
		for (int i = 0; i < 10; i++)
			click(first, R.id.bPointOP);
		press(start("ENTERSTATS", "gameSelected", 3), R.id.rbPlayer1, R.id.b2FG);
	}

	void press(Activity entry, int player, int... buttons) {
		((RadioButton) entry.findViewById(player)).setChecked(true);
		for (int button : buttons)
			click(entry, button);
	}

	void assertShows(Activity view, int[] ids, String... values) {
		// The view's resource name labels a failed assertion, so a failure names the view.
		for (int i = 0; i < ids.length; i++)
			assertEquals(view.getResources().getResourceEntryName(ids[i]), values[i], text(view, ids[i]));
	}

	/** The email the screen hands to the chooser. */
	Intent email(Activity view) {
		Intent chooser = next(view);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The send intent rides inside the chooser as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	Sheet attached(Intent send) throws Exception {
		assertEquals("application/vnd.ms-excel", send.getType());
		// The test expects this fixed path, and the stream extra must be this file's Uri.
		File file = new File(Environment.getExternalStorageDirectory(), "bballStats/bballStats.xls");
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
		return Workbook.getWorkbook(file).getSheet(0);
	}

	void assertRow(Sheet sheet, int row, int[] columns, String... values) {
		for (int i = 0; i < columns.length; i++)
			assertEquals("row " + row + " column " + columns[i], values[i], sheet.getCell(columns[i], row).getContents());
	}

	/** With the card out, the menu's email goes without the spreadsheet and says so. */
	void assertMenuEmailWithoutCard(Activity view) {
		// With the card removed, the view must skip the attachment.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertTrue(shadowOf(view).clickMenuItem(R.id.menuEmail));
		assertSentWithoutAttachment(view);
	}

	void assertSentWithoutAttachment(Activity view) {
		Intent send = email(view);
		// The fallback shows an Attachment Error toast and sends plain text with no stream.
		assertEquals("Attachment Error", ShadowToast.getTextOfLatestToast());
		assertEquals("text/plain", send.getType());
		assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void resultsListOpensTheSeasonOrAGame() {
		addGame("Tigers", "1/5");
		addGame("Lions", "1/9");
		ListView list = ((ListActivity) start(new Intent(ACTION + "STATVIEWLISTONE"))).getListView();
		assertEquals(Arrays.asList("Season Total", "Vs. Tigers  1/5", "Vs. Lions  1/9"), rows(list));
		pick(list, 0);
		// The list's context is the results screen, which next needs in order to read what it
		// started.
		assertEquals(StatViewTotal.class, resolve(next((Activity) list.getContext())));
		pick(list, 2);
		Intent game = next((Activity) list.getContext());
		assertEquals(StatView.class, resolve(game));
		// Season Total sits at position 0, so list position 2 (Lions) is stat view game 1.
		assertEquals(1, game.getIntExtra("gameSelected", -1));
	}

	@Test
	public void gameViewShowsTeamTotalsEachPlayerAndTheScore() {
		season();
		Activity view = start("STATVIEW", "gameSelected", 0);
		int[] team = {R.id.tvstatviewopp, R.id.tvscoresUsFinal, R.id.tvscoresOpFinal, R.id.tvnamestat, R.id.fg, R.id.fga, R.id.fgperc,
				R.id.twofg, R.id.twofga, R.id.threefg, R.id.threefga, R.id.ft, R.id.fta, R.id.ftperc, R.id.pts, R.id.dreb, R.id.totreb, R.id.assists, R.id.au};
		// Team: 2 twos plus 1 three make FG 3; the attempts are Sam's 3 twos and both threes, FGA
		// 5, 60.0%; points are 2·2 + 3 + 1 = 8.
		assertShows(view, team, "Vs. Tigers", "12", "10", "Full Team", "3", "5", "60.0",
				"2", "3", "1", "2", "1", "2", "50.0", "8", "2", "2", "1", "  Custom 1s: ");

		ListView players = (ListView) view.findViewById(R.id.listChoose);
		assertEquals(Arrays.asList("Full Team", "Sam #23", "Ann"), rows(players));
		pick(players, 1);
		int[] player = {R.id.tvnamestat, R.id.b, R.id.tvnumberstat, R.id.d, R.id.tvyearstat, R.id.fg, R.id.fga, R.id.fgperc, R.id.pts, R.id.dreb};
		// Sam: FG 3 of 4, 75.0%, and all 8 points.
		assertShows(view, player, "Sam", " #", "23", ", ", "Senior", "3", "4", "75.0", "8", "0");
		pick(players, 2);
		// Ann's blank number still leaves the " #" label, with an empty number after it.
		assertShows(view, player, "Ann", " #", "", ", ", "Senior", "0", "1", "0.0", "0", "2");
		// Picking Full Team again brings back the team totals.
		pick(players, 0);
		assertShows(view, team, "Vs. Tigers", "12", "10", "Full Team", "3", "5", "60.0",
				"2", "3", "1", "2", "1", "2", "50.0", "8", "2", "2", "1", "  Custom 1s: ");

		view = start("STATVIEW", "gameSelected", 1);
		// The Lions game had no score pressed and shows - for both scores; Sam's one two gives FG
		// 1 and 2 points.
		assertShows(view, new int[] {R.id.tvstatviewopp, R.id.tvscoresUsFinal, R.id.tvscoresOpFinal, R.id.fg, R.id.pts}, "Vs. Lions", "-", "-", "1", "2");
		click(view, R.id.bStatViewDone);
		assertTrue(view.isFinishing());
	}

	@Test
	public void seasonViewShowsTotalsAveragesAndGamesPlayed() {
		season();
		Activity view = start(new Intent(ACTION + "STATVIEWTOTAL"));
		int[] ids = {R.id.tvnamestat, R.id.fg, R.id.fga, R.id.fgperc, R.id.twofga, R.id.pts, R.id.totreb, R.id.gp, R.id.ppg, R.id.apg, R.id.rpg, R.id.bpg};
		// Season percentages carry two decimals: 4 of 6 gives 66.67. The team counts 1 game
		// played, so its 10 points average 10.0.
		assertShows(view, ids, "Full Team", "4", "6", "66.67", "4", "10", "2", "1", "10.0", "1.0", "2.0", "0.0");

		ListView players = (ListView) view.findViewById(R.id.listChoose);
		pick(players, 1);
		// Sam played both games: 10 points over 2 gives 5.0, 1 assist gives 0.5, and FG 4 of 5
		// gives 80.0.
		assertShows(view, ids, "Sam", "4", "5", "80.0", "4", "10", "0", "2", "5.0", "0.5", "0.0", "0.0");
		pick(players, 2);
		// Ann played only the first game, so her 2 rebounds average 2.0.
		assertShows(view, ids, "Ann", "0", "1", "0.0", "0", "0", "2", "1", "0.0", "0.0", "2.0", "0.0");
		click(view, R.id.bStatViewDone);
		assertTrue(view.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void gameAndSeasonViewsShowEachViewOnTheScreen() {
		addPlayer("Sam", "23");
		addGame("Tigers", "1/5");
		for (Activity view : new Activity[] {start("STATVIEW", "gameSelected", 0), start(new Intent(ACTION + "STATVIEWTOTAL"))}) {
			// Row 1 switches to the player view before the check.
			pick((ListView) view.findViewById(R.id.listChoose), 1);
			assertEachViewReachable(view);
		}
	}

	@Test
	public void gameViewEmailsItsSpreadsheetOrSaysTheAttachmentFailed() throws Exception {
		season();
		// Mounted storage lets the spreadsheet be written and attached.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity view = start("STATVIEW", "gameSelected", 0);
		click(view, R.id.bStatViewEmail);
		Intent send = email(view);
		assertEquals("Basketball Statistics Vs. Tigers", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.startsWith("FULL TEAM STATISTICS\n\nVs. Tigers\nFinal  Us 12 - 10 Opp.\n\nScoring / Shooting\nFG: 3  FGA: 5  FG %: 60.0\n"));
		Sheet sheet = attached(send);
		assertRow(sheet, 0, new int[] {0, 1}, "Game:", "Vs. Tigers");
		assertRow(sheet, 1, new int[] {2, 3}, "Us:", "12");
		assertRow(sheet, 4, new int[] {0, 1, 2, 22}, "Num", "Name", "FG", "Custom 1s");
		// Rows 5 and 6 hold the players in roster order and row 8 holds the team; Sam's number is
		// written "# 23", and Ann's is blank.
		assertRow(sheet, 5, new int[] {0, 1, 2, 3, 4, 6, 12}, "# 23", "Sam", "3", "4", "75.0", "3", "8");
		assertRow(sheet, 6, new int[] {0, 1, 3, 14}, "", "Ann", "1", "2");
		assertRow(sheet, 8, new int[] {1, 2, 3, 4, 10, 12, 15}, "Full Team", "3", "5", "60.0", "2", "8", "2");

		assertMenuEmailWithoutCard(view);
	}

	@Test
	public void seasonViewEmailsItsSpreadsheetOrSaysTheAttachmentFailed() throws Exception {
		season();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity view = start(new Intent(ACTION + "STATVIEWTOTAL"));
		click(view, R.id.bStatViewEmail);
		Intent send = email(view);
		assertEquals("Basketball Statistics Season", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.startsWith("FULL TEAM SEASON STATISTICS\n\nPPG: 10.0  APG: 1.0  BPG: 0.0\nRPG: 2.0  SPG: 0.0  Games Played: 1\n"));
		Sheet sheet = attached(send);
		assertRow(sheet, 0, new int[] {0}, "Full Season");
		assertRow(sheet, 4, new int[] {26, 31}, "PPG", "GP");
		assertRow(sheet, 5, new int[] {0, 1, 2, 3, 12, 26, 27, 31}, "# 23", "Sam", "4", "5", "10", "5.0", "0.5", "2");
		assertRow(sheet, 6, new int[] {1, 3, 29, 31}, "Ann", "1", "2.0", "1");
		// Team season row: 66.67 FG%, 10.0 points and 2.0 rebounds per game over 1 game played.
		assertRow(sheet, 8, new int[] {1, 2, 3, 4, 12, 26, 29, 31}, "Full Team", "4", "6", "66.67", "10", "10.0", "2.0", "1");

		assertMenuEmailWithoutCard(view);
		// the card is in, but its root can't be written
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageDirectory(new File(view.getCacheDir(), "missing").toPath());
		// Both the button and the menu must fall back to a plain-text email.
		click(view, R.id.bStatViewEmail);
		assertSentWithoutAttachment(view);
		assertTrue(shadowOf(view).clickMenuItem(R.id.menuEmail));
		assertSentWithoutAttachment(view);
	}
}
