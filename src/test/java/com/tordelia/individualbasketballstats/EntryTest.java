/*
 * Tests live stat entry against the stored tables. Each entry screen is reached the way the app
 * reaches it: a player is put on the court through the substitutions list, and a game is opened
 * from the games list. A press is checked both by the result line the screen shows and by the row
 * in the player's per-game stats table. Substitutions and the five-player court limit are checked
 * on the substitutions screen. The four custom stat names are checked on their own screen and
 * again on the entry buttons.
 */
package com.tordelia.individualbasketballstats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Live stat entry, substitutions and the custom stat names. */
public class EntryTest extends AppTest {
	/**
	 * The 18 stat buttons in the order the first test presses them, matched one for one with its
	 * expected messages.
	 */
	static final int[] STATS = {R.id.b2FG, R.id.b2FGA, R.id.b3FG, R.id.b3FGA, R.id.bFT, R.id.bFTA, R.id.bOReb, R.id.bDReb, R.id.bBlk,
			R.id.bSteal, R.id.bAssist, R.id.bTO, R.id.bPF, R.id.bCharge, R.id.bCustom1, R.id.bCustom2, R.id.bCustom3, R.id.bCustom4};

	/** Sam on the court for the first game, and the entry screen as that game's Enter Statistics opens it. */
	ActivityController<? extends Activity> entry() {
		addPlayer("Sam", "23");
		addGame("Tigers", "1/5");
		// Bench position 0 is Sam, so this puts him on the court; once he is benched, the first
		// radio button is blank, as the substitution test shows.
		pick((ListView) start(new Intent(ACTION + "LISTWITHBUTTONS")).findViewById(R.id.list), 0);
		// The games list puts Delete All and +Add Game at positions 0 and 1, so the first game is
		// position 2.
		Activity game = start("EDITGAMEINFO", "gameSelected", 2);
		click(game, R.id.bEnterStatistics);
		return open(next(game));
	}

	void select(Activity entry) {
		((RadioButton) entry.findViewById(R.id.rbPlayer1)).setChecked(true);
	}

	/**
	 * The player's stats row for the only game; column 1 is the one a 2FG press raises.
	 */
	Cursor samsGame() {
		Cursor row = query("players" + playerId());
		row.moveToFirst();
		return row;
	}


	@Test
	public void eachStatButtonCountsForTheSelectedPlayerAndSaysSo() {
		Activity entry = entry().get();
		assertEquals("Vs. Tigers", text(entry, R.id.tvEnterStatsMatch));
		assertEquals("#23 Sam", text(entry, R.id.rbPlayer1));
		click(entry, R.id.b2FG);
		// With no player selected, the press only asks for one and writes nothing, so column 1
		// stays 0.
		assertEquals("Select a player.", text(entry, R.id.tvEnterStats));
		assertEquals("0", samsGame().getString(1));

		select(entry);
		// Field goal percentages pool twos and threes: after 2FG it is 1 of 1, 100%; after 2FGA 1
		// of 2, 50%; after 3FG 2 of 3, 66.7%; after 3FGA 2 of 4, 50%.
		String[] said = {"1 2-Point Field Goal(s) and a FG% of 100%", "2 2-Point Field Goal Attempt(s) and a FG% of 50%",
				"1 3-Point Field Goal(s) and a FG% of 66.7%", "2 3-Point Field Goal Attempt(s) and a FG% of 50%",
				"1 Free Throw(s) and a FT% of 100%", "2 Free Throw Attempt(s) and a FT% of 50%", "1 Offensive Rebound(s).",
				"1 Defensive Rebound(s).", "1 Block(s).", "1 Steal(s).", "1 Assist(s).", "1 Turnover(s).", "1 Personal Foul(s).",
				"1 Charge(s).", "1 Custom 1(s).", "1 Custom 2(s).", "1 Custom 3(s).", "1 Custom 4(s)."};
		for (int i = 0; i < STATS.length; i++) {
			click(entry, STATS[i]);
			assertEquals("Sam has " + said[i], text(entry, R.id.tvEnterStats));
		}
		Cursor row = samsGame();
		// One press of each of the 18 buttons leaves every one of the 19 stat columns at 1.
		for (int col = 1; col <= 19; col++)
			assertEquals("column " + col, "1", row.getString(col));
	}

	@Test
	public void aStatPressClosesTheCursorsOfThePressBefore() {
		EnterStats entry = (EnterStats) entry().get();
		select(entry);
		click(entry, R.id.b2FG);
		Cursor cur = entry.cur, cur2 = entry.cur2;
		click(entry, R.id.b2FG);
		assertTrue(cur.isClosed() && cur2.isClosed());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void eachViewCanBeReachedWithTheResultLineInView() {
		// The result line must stay whole in view however far the screen is scrolled.
		assertEachViewReachable(entry().get(), R.id.tvEnterStats);
	}

	@Test
	public void undoReversesTheLastEntriesFirstAndClearZeroesTheGame() {
		Activity entry = entry().get();
		click(entry, R.id.bUndo);
		assertEquals("No moves to Undo.", text(entry, R.id.tvEnterStats));
		select(entry);
		click(entry, R.id.b2FG);
		click(entry, R.id.b2FG);
		click(entry, R.id.bAssist);
		// Undo works last-in first-out: the assist goes first, then one of the two field goals.
		click(entry, R.id.bUndo);
		assertEquals("Move Undone:\nSam now has 0 Assist(s)", text(entry, R.id.tvEnterStats));
		click(entry, R.id.bUndo);
		assertEquals("Move Undone:\nSam now has 1 2-Pt Field Goal(s)", text(entry, R.id.tvEnterStats));
		assertEquals("1", samsGame().getString(1));
		assertEquals("0", samsGame().getString(11));

		// A tap on Clear only explains itself; the hold below does the clearing.
		click(entry, R.id.bClear);
		assertEquals("Hold \"Clear\" to Clear all game entries for Sam.", text(entry, R.id.tvEnterStats));
		assertEquals("1", samsGame().getString(1));
		hold(entry, R.id.bClear);
		assertEquals("Sam has been Cleared.", ShadowToast.getTextOfLatestToast());
		Cursor row = samsGame();
		for (int col = 1; col <= 19; col++)
			assertEquals("0", row.getString(col));
		// Clearing also empties the undo history.
		click(entry, R.id.bUndo);
		assertEquals("No moves to Undo.", text(entry, R.id.tvEnterStats));
	}

	@Test
	public void scoresStayWithinZeroAndAThousand() {
		Activity entry = entry().get();
		// Neither score drops below zero: ours stays at 0, and the opponent's 1 goes to 0 and then
		// stays there.
		click(entry, R.id.bPointDownUs);
		click(entry, R.id.bPointOP);
		assertEquals("0", text(entry, R.id.tvPointU));
		assertEquals("1", text(entry, R.id.tvPointO));
		click(entry, R.id.bPointDownOP);
		click(entry, R.id.bPointDownOP);
		assertEquals("0", text(entry, R.id.tvPointO));

		ContentValues cv = new ContentValues();
		cv.put("scoreusone", "999");
		// Sets our score straight in the database; with one game stored, the null where clause
		// touches only that row, and the open screen must pick it up on the next press.
		new DatabaseHelper(context()).getWritableDatabase().update("games", cv, null, null);
		click(entry, R.id.bPointUs);
		click(entry, R.id.bPointUs);
		// 999 plus one is 1000, and the second press is held at 1000.
		assertEquals("1000", text(entry, R.id.tvPointU));
		Cursor game = query("games");
		game.moveToFirst();
		// Columns 6 and 7 of the games row hold our score and the opponent's.
		assertEquals(Arrays.asList("1000", "0"), Arrays.asList(game.getString(6), game.getString(7)));
	}

	@Test
	public void subsStatsDoneAndTheMenuOpenTheirScreens() {
		ActivityController<? extends Activity> controller = entry();
		Activity entry = controller.get();
		click(entry, R.id.bSubs);
		Activity subs = follow(entry);
		assertEquals(ListWithButtons.class, subs.getClass());
		pick((ListView) subs.findViewById(R.id.list2), 0);
		// Resuming the entry screen reloads who is on the court, so the benched Sam is gone from
		// the first radio button.
		comeBack(controller);
		assertEquals("", text(entry, R.id.rbPlayer1).trim());

		click(entry, R.id.bStats);
		Intent stats = next(entry);
		assertEquals(StatView.class, resolve(stats));
		// The stats intent carries 0 for the game opened as list position 2, so the stat view
		// counts games from 0.
		assertEquals(0, stats.getIntExtra("gameSelected", -1));

		int[] items = {R.id.menuKey, R.id.menuSubs, R.id.menuCustom};
		Class<?>[] screens = {Definitions.class, ListWithButtons.class, Custom.class};
		for (int i = 0; i < items.length; i++) {
			assertTrue(shadowOf(entry).clickMenuItem(items[i]));
			assertEquals(screens[i], resolve(next(entry)));
		}
		click(entry, R.id.bSDone);
		assertTrue(entry.isFinishing());
	}

	@Test
	public void substitutionsMoveAPlayerBetweenBenchAndCourt() {
		addPlayer("Sam", "23");
		addPlayer("Ann", "5");
		Activity subs = start(new Intent(ACTION + "LISTWITHBUTTONS"));
		ListView bench = (ListView) subs.findViewById(R.id.list), court = (ListView) subs.findViewById(R.id.list2);
		assertEquals(Arrays.asList("Sam #23", "Ann #5"), rows(bench));
		pick(bench, 1);
		assertEquals(Arrays.asList("Sam #23"), rows(bench));
		assertEquals(Arrays.asList("Ann #5"), rows(court));
		Cursor ann = query("players");
		ann.moveToLast();
		// Column 4 of the players table reads 1 while the player is on the court.
		assertEquals("1", ann.getString(4));
		pick(court, 0);
		// Benching Ann puts the bench back in roster order, not with her at its end.
		assertEquals(Arrays.asList("Sam #23", "Ann #5"), rows(bench));
		assertEquals(Collections.emptyList(), rows(court));
		click(subs, R.id.bsubsdone);
		assertTrue(subs.isFinishing());
	}

	@Test
	public void atMostFivePlayersGoOnTheCourt() {
		for (int i = 1; i <= 6; i++)
			addPlayer("P" + i, "" + i);
		Activity subs = start(new Intent(ACTION + "LISTWITHBUTTONS"));
		ListView bench = (ListView) subs.findViewById(R.id.list), court = (ListView) subs.findViewById(R.id.list2);
		// Position 0 always takes the next player; the sixth pick is refused, leaving P6 on the
		// bench.
		for (int i = 0; i < 6; i++)
			pick(bench, 0);
		assertEquals(5, rows(court).size());
		assertEquals(Arrays.asList("P6 #6"), rows(bench));
		assertEquals("You cannot add more starters.\nRemove a player before adding more.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void customNamesAreSavedEachByItsButtonAndShownInEntry() {
		Activity custom = start(new Intent(ACTION + "CUSTOM"));
		assertEquals("Custom 1", text(custom, R.id.aCustomOne));
		int[][] views = {{R.id.aCustomOne, R.id.aCustomOneShort, R.id.bCustomOneChanges}, {R.id.aCustomTwo, R.id.aCustomTwoShort, R.id.bCustomTwoChanges},
				{R.id.aCustomThree, R.id.aCustomThreeShort, R.id.bCustomThreeChanges}, {R.id.aCustomFour, R.id.aCustomFourShort, R.id.bCustomFourChanges}};
		for (int i = 0; i < 4; i++) {
			type(custom, views[i][0], "Stat" + i);
			type(custom, views[i][1], "S" + i);
			// Each button saves only its own pair: after the second button, columns 1 to 4 hold
			// Stat0, S0, Stat1, S1, and columns 5 to 8 still hold Custom 3, C3, Custom 4, C4.
			click(custom, views[i][2]);
			assertEquals("Changes Made", text(custom, views[i][2]));
			Cursor saved = query("custom");
			saved.moveToFirst();
			for (int j = 0; j < 4; j++) {
				// Column 1 + 2j holds the full name of stat j, and column 2 + 2j its short name.
				assertEquals(j <= i ? "Stat" + j : "Custom " + (j + 1), saved.getString(1 + 2 * j));
				assertEquals(j <= i ? "S" + j : "C" + (j + 1), saved.getString(2 + 2 * j));
			}
		}

		Activity entry = entry().get();
		// The entry button shows the short name; the result line shows the full one.
		assertEquals("S3", text(entry, R.id.bCustom4));
		select(entry);
		click(entry, R.id.bCustom4);
		assertEquals("Sam has 1 Stat3(s).", text(entry, R.id.tvEnterStats));
	}
}
