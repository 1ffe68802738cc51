/*
 * Tests the roster screens through their intents: the list with its fixed Delete All and +Add
 * Player rows, the add form that previews on a tap and saves on a hold, the edit form with its
 * hold-to-delete, and Delete All. The roster holds one player: once one is stored, +Add Player
 * refuses with a toast. Stored players and their players<id> stat tables are read back from the
 * database.
 */
package com.tordelia.individualbasketballstats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.RadioButton;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The roster list, adding, editing and deleting the player, deleting all. */
public class RosterTest extends AppTest {
	ActivityController<? extends Activity> roster() {
		// Opened through a controller so a test can resume the list after another screen.
		return open(new Intent(ACTION + "EDITROSTER"));
	}

	ListActivity list(ActivityController<? extends Activity> roster) {
		return (ListActivity) roster.get();
	}

	@Test
	public void rosterListsThePlayerAndHoldsTheOnePlayerLimit() {
		ActivityController<? extends Activity> roster = roster();
		assertEquals(Arrays.asList("Delete All", "+Add Player"), rows(list(roster).getListView()));
		pick(list(roster).getListView(), 0);
		assertEquals(DeleteAll.class, resolve(next(roster.get())));
		pick(list(roster).getListView(), 1);
		Intent add = next(roster.get());
		assertEquals(addToRosterNew.class, resolve(add));
		// The add intent carries the list position, 1.
		assertEquals(1, add.getIntExtra("playerSelected", -1));

		addPlayer("Sam", "23");
		comeBack(roster);
		assertEquals(Arrays.asList("Delete All", "+Add Player", "Sam #23"), rows(list(roster).getListView()));
		pick(list(roster).getListView(), 1);
		assertNull(shadowOf(roster.get()).getNextStartedActivity());
		// With a player stored, +Add Player starts nothing and shows an upgrade toast.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Upgrade"));
		pick(list(roster).getListView(), 2);
		Intent edit = next(roster.get());
		assertEquals(addToRoster.class, resolve(edit));
		assertEquals(2, edit.getIntExtra("playerSelected", -1));
	}

	@Test
	public void aBlankNumberShowsTheNameAlone() {
		addPlayer("Sam", "  ");
		// A number of only spaces shows as the name alone; position 2 is the first player.
		assertEquals("Sam", rows(list(roster()).getListView()).get(2));
	}

	@Test
	public void addFormPreviewsOnTapAndSavesOnHoldWithARowPerGame() {
		addGame("Tigers", "1/5");
		addGame("Lions", "1/9");
		Activity form = start("ADDTOROSTERNEW", "playerSelected", 1);
		type(form, R.id.aName, "Sam");
		type(form, R.id.aNumber, "23");
		((RadioButton) form.findViewById(R.id.rbJunior)).setChecked(true);
		click(form, R.id.bAddPlayer);
		assertEquals("Sam", text(form, R.id.tvName));
		assertEquals("#23", text(form, R.id.tvNumber));
		assertEquals("Junior", text(form, R.id.tvYear));
		// The tap only previews; no player is stored yet.
		assertFalse(query("players").moveToFirst());

		hold(form, R.id.bAddPlayer);
		assertTrue(form.isFinishing());
		Cursor player = query("players");
		assertTrue(player.moveToFirst());
		// Columns 1 to 4 hold name, number, year and the on-court flag, which is 0 for a new
		// player.
		assertEquals(Arrays.asList("Sam", "23", "Junior", "0"),
				Arrays.asList(player.getString(1), player.getString(2), player.getString(3), player.getString(4)));
		Cursor stats = query("players" + player.getInt(0));
		// The new player's stats table gets one zeroed row per existing game, two here.
		assertEquals(2, stats.getCount());
		while (stats.moveToNext())
			for (int col = 1; col < stats.getColumnCount(); col++)
				assertEquals("0", stats.getString(col));
	}

	@Test
	public void editFormLoadsSavesAndDeletesThePlayer() {
		addPlayer("Sam", "23");
		ActivityController<? extends Activity> roster = roster();
		pick(list(roster).getListView(), 2);
		Activity form = follow(roster.get());
		assertEquals("Sam", text(form, R.id.aName));
		assertEquals("23", text(form, R.id.aNumber));
		assertTrue(((RadioButton) form.findViewById(R.id.rbSenior)).isChecked());
		type(form, R.id.aName, "Sammy");
		hold(form, R.id.bAddPlayer);
		Cursor player = query("players");
		player.moveToFirst();
		assertEquals("Sammy", player.getString(1));
		// Saving the edit keeps the year loaded from the store.
		assertEquals("Senior", player.getString(3));

		form = start("ADDTOROSTER", "playerSelected", 2);
		click(form, R.id.bDeletePlayer);
		assertEquals("Hold To Delete", text(form, R.id.bDeletePlayer));
		assertTrue(query("players").moveToFirst());
		hold(form, R.id.bDeletePlayer);
		assertFalse(query("players").moveToFirst());
		// Deleting a player also drops its players<id> table.
		assertFalse(tableExists("players" + player.getInt(0)));

		// With the player gone, "+Add Player" opens the form again.
		comeBack(roster);
		assertEquals(Arrays.asList("Delete All", "+Add Player"), rows(list(roster).getListView()));
		pick(list(roster).getListView(), 1);
		// The one-player limit lifts once the roster is empty.
		assertEquals(addToRosterNew.class, resolve(next(roster.get())));
	}

	@Test
	public void deleteAllDropsThePlayersOnYesOnly() {
		addPlayer("Sam", "23");
		Cursor player = query("players");
		// The id is read before the delete so the dropped table can be named afterwards.
		player.moveToFirst();
		Activity ask = start(new Intent(ACTION + "DELETEALL"));
		click(ask, R.id.bnodelete);
		assertTrue(ask.isFinishing());
		assertTrue(query("players").moveToFirst());

		ask = start(new Intent(ACTION + "DELETEALL"));
		click(ask, R.id.byesdelete);
		assertTrue(ask.isFinishing());
		assertFalse(query("players").moveToFirst());
		assertFalse(tableExists("players" + player.getInt(0)));
	}
}
