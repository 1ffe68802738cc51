/*
 * Tests the games screens through their intents: the list with its two fixed rows, the add form
 * that previews on a tap and saves on a hold, the edit form, and Delete All. Saved games and each
 * player's per-game stat rows are read back straight from the database.
 */
package com.tordelia.individualbasketballstats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.widget.RadioButton;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The games list, adding, editing and deleting a game, deleting all. */
public class GamesTest extends AppTest {
	@Test
	public void gamesListShowsEachGameAndOpensItsScreens() {
		ActivityController<? extends Activity> games = open(new Intent(ACTION + "NEWGAME"));
		ListActivity list = (ListActivity) games.get();
		// The two fixed rows lead, so stored games start at position 2.
		assertEquals(Arrays.asList("Delete All", "+Add Game"), rows(list.getListView()));
		pick(list.getListView(), 0);
		assertEquals(DeleteAllGames.class, resolve(next(list)));
		pick(list.getListView(), 1);
		Activity form = follow(list);
		assertEquals(GameInfo.class, form.getClass());
		saveGame(form, "Tigers", "1/5");
		addGame("Lions", "1/9");

		// The list shows the new games only after the user comes back to it.
		comeBack(games);
		assertEquals(Arrays.asList("Delete All", "+Add Game", "Vs. Tigers  1/5", "Vs. Lions  1/9"), rows(list.getListView()));
		pick(list.getListView(), 3);
		Intent edit = next(list);
		assertEquals(EditGameInfo.class, resolve(edit));
		// The edit intent carries the list position, 3, not a count of games from 0 or 1.
		assertEquals(3, edit.getIntExtra("gameSelected", -1));
	}

	@Test
	public void gameFormPreviewsOnTapAndSavesOnHoldWithARowPerPlayer() {
		addPlayer("Sam", "23");
		Activity form = start("GAMEINFO", "gameSelected", 1);
		type(form, R.id.aOpponent, "Lions");
		type(form, R.id.aDate, "1/9");
		((RadioButton) form.findViewById(R.id.rbAway)).setChecked(true);
		click(form, R.id.bAddGame);
		assertEquals(Arrays.asList("Lions", "1/9", "Away"),
				Arrays.asList(text(form, R.id.tvOpponent), text(form, R.id.tvDate), text(form, R.id.tvLocation)));
		// A tap only previews the game; nothing is stored yet.
		assertFalse(query("games").moveToFirst());

		hold(form, R.id.bAddGame);
		assertTrue(form.isFinishing());
		Cursor game = query("games");
		assertTrue(game.moveToFirst());
		// Away is stored as @.
		assertEquals(Arrays.asList("Lions", "1/9", "@"), Arrays.asList(game.getString(1), game.getString(2), game.getString(3)));
		for (int col = 6; col <= 13; col++)
			assertEquals("0", game.getString(col));
		Cursor stats = query("players" + playerId());
		// Adding a game gives each stored player one zeroed row in players<id>.
		assertEquals(1, stats.getCount());
		stats.moveToFirst();
		assertEquals("0", stats.getString(1));
	}

	@Test
	public void editFormLoadsSavesDeletesAndEntersStatistics() {
		addPlayer("Sam", "23");
		addGame("Tigers", "1/5");
		addGame("Lions", "1/9");
		// Marks the player's row for the second game, to see which row a delete removes.
		ContentValues cv = new ContentValues();
		cv.put("twofg", "5");
		Cursor rows = query("players" + playerId());
		rows.moveToLast();
		new DatabaseHelper(context()).getWritableDatabase().update("players" + playerId(), cv, "_id=?", new String[] {rows.getString(0)});

		// Position 3 opens the second game, Lions.
		Activity form = start("EDITGAMEINFO", "gameSelected", 3);
		assertEquals("Lions", text(form, R.id.aOpponent));
		assertTrue(((RadioButton) form.findViewById(R.id.rbHome)).isChecked());
		type(form, R.id.aOpponent, "Bears");
		((RadioButton) form.findViewById(R.id.rbAway)).setChecked(true);
		hold(form, R.id.bEditGame);
		assertTrue(form.isFinishing());
		Cursor game = query("games");
		game.moveToLast();
		assertEquals(Arrays.asList("Bears", "1/9", "@"), Arrays.asList(game.getString(1), game.getString(2), game.getString(3)));

		form = start("EDITGAMEINFO", "gameSelected", 3);
		// Enter Statistics passes the same list position on to the entry screen.
		click(form, R.id.bEnterStatistics);
		Intent enter = next(form);
		assertEquals(EnterStats.class, resolve(enter));
		assertEquals(3, enter.getIntExtra("gameSelected", -1));
		click(form, R.id.bDoneeeee);
		assertTrue(form.isFinishing());

		form = start("EDITGAMEINFO", "gameSelected", 2);
		click(form, R.id.bDeleteGame);
		// The first tap only relabels the button; the hold deletes.
		assertEquals("Hold To Delete", text(form, R.id.bDeleteGame));
		assertEquals(2, query("games").getCount());
		hold(form, R.id.bDeleteGame);
		game = query("games");
		assertEquals(1, game.getCount());
		game.moveToFirst();
		// Deleting position 2 removed Tigers, the first game, together with the player's first
		// stat row, so the row marked with 5 remains.
		assertEquals("Bears", game.getString(1));
		rows = query("players" + playerId());
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		assertEquals("5", rows.getString(1));
	}

	@Test
	public void deleteAllGamesEmptiesGamesAndStatRowsOnYesOnly() {
		addPlayer("Sam", "23");
		addGame("Tigers", "1/5");
		Activity ask = start(new Intent(ACTION + "DELETEALLGAMES"));
		click(ask, R.id.bnodeletegames);
		assertTrue(ask.isFinishing());
		// No closes the prompt and leaves the game stored.
		assertEquals(1, query("games").getCount());

		ask = start(new Intent(ACTION + "DELETEALLGAMES"));
		click(ask, R.id.byesdeletegames);
		assertTrue(ask.isFinishing());
		assertEquals(0, query("games").getCount());
		// Yes empties every player's stat table but keeps the player and the table itself.
		assertEquals(0, query("players" + playerId()).getCount());
		assertEquals(1, query("players").getCount());
	}
}
