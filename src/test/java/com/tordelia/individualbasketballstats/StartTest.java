/*
 * Drives the app through Robolectric from its launcher entry: the menu, the screens its buttons
 * and options menu open, its web and store links, the rate dialog that appears after a set number
 * of launches, and the four info screens. Each test starts activities with start and reads the
 * intents they fire with next. With no players added, a fresh menu first queues the start message,
 * so tests that then click links take that intent off first.
 */
package com.tordelia.individualbasketballstats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start, the main menu, its links, the rate prompt and the info screens. */
public class StartTest extends AppTest {
	Activity launch() {
		// The launcher intent comes from the package manager, so the test reaches whatever
		// activity the manifest marks as the entry point rather than naming one.
		Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		return start(launcher);
	}

	@Test
	public void startsFromLauncherAndOpensEachScreen() {
		Activity menu = launch();
		assertEquals(myMenu.class, menu.getClass());
		assertEquals(StartMessage.class, resolve(next(menu)));

		// The two arrays are read in step by index, so a button and its screen must sit at the
		// same position and both arrays must keep equal lengths.
		int[] buttons = {R.id.buttonNewGame, R.id.buttonEditRoster, R.id.buttonviewResults, R.id.buttonAbout, R.id.button7, R.id.buttonCustom};
		Class<?>[] screens = {newGame.class, editRoster.class, StatViewListOne.class, About.class, ListWithButtons.class, Custom.class};
		for (int i = 0; i < buttons.length; i++) {
			click(menu, buttons[i]);
			assertEquals(screens[i], resolve(next(menu)));
		}

		int[] items = {R.id.menuKey, R.id.menuSubs, R.id.menuCustom, R.id.menuAbout};
		Class<?>[] itemScreens = {Definitions.class, ListWithButtons.class, Custom.class, About.class};
		for (int i = 0; i < items.length; i++) {
			// clickMenuItem returns true only when the menu handled the id, so a missing item
			// fails here before the intent check.
			assertTrue(shadowOf(menu).clickMenuItem(items[i]));
			assertEquals(itemScreens[i], resolve(next(menu)));
		}
	}

	@Test
	public void anUpgradeEmptiesTheDatabaseAndTheAppStartsOnIt() {
		addPlayer("Sam", "23");
		addGame("Tigers", "1/5");
		DatabaseHelper helper = new DatabaseHelper(context());
		// The upgrade from version 1 to 2 is called directly. Afterwards games has no rows and
		// custom holds one.
		helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
		assertEquals(0, query("games").getCount());
		assertEquals(1, query("custom").getCount());
		addPlayer("Ann", "");
		// The player's own table is named "players" plus its id, and it is empty right after the
		// upgrade.
		assertEquals(0, query("players" + playerId()).getCount());
		assertEquals(myMenu.class, launch().getClass());
	}

	@Test
	public void withAPlayerAboutHalfTheLaunchesShowThePromo() {
		addPlayer("Sam", "23");
		int promos = 0;
		// The promo is shown at random, so the check after the loop asks only for at least one and
		// fewer than all 24 launches.
		for (int i = 0; i < 24; i++) {
			Activity menu = launch();
			Intent started = shadowOf(menu).getNextStartedActivity();
			if (started != null) {
				assertEquals(PromoMessage.class, resolve(started));
				promos++;
			}
		}
		assertTrue("promos: " + promos, promos > 0 && promos < 24);
	}

	@Test
	public void linksViewTheirAddresses() {
		Activity menu = launch();
		next(menu);
		int[] links = {R.id.buttonUpgrade, R.id.buttonWebsite, R.id.buttonTwitter, R.id.buttonFb};
		String[] addresses = {"market://details?id=com.tordelia.teambasketballstats", "http://studio.example/",
				"http://twitter.com/examplestudio/", "http://www.facebook.com/ExampleStudio"};
		for (int i = 0; i < links.length; i++) {
			click(menu, links[i]);
			Intent view = next(menu);
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(addresses[i], view.getDataString());
		}
	}

	@Test
	public void ratePromptComesAtItsLaunchCountUntilDeclined() {
		// Counting from 1 gives one launch short of the prompt. If the constant were 7, six
		// launches pass here and the seventh shows the dialog.
		for (int i = 1; i < AppRater.LAUNCHES_UNTIL_PROMPT; i++)
			launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		launch();
		AlertDialog later = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(later.isShowing());
		// The neutral choice puts the prompt off, so the next launch builds a new dialog.
		later.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();

		launch();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotEquals(later, again);
		again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();

		launch();
		// The same dialog is still the latest, so declining stopped any further prompt.
		assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void rateOpensTheStoreListing() {
		Activity menu = null;
		for (int i = 0; i < AppRater.LAUNCHES_UNTIL_PROMPT; i++)
			menu = launch();
		Button rate = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE);
		// This takes off the start message first, so the next intent is the one the rate button
		// fires.
		next(menu);
		rate.performClick();
		Intent store = next(menu);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.tordelia.individualbasketballstats", store.getDataString());
	}

	@Test
	public void infoScreensShowTheirTextAndClose() {
		String[] actions = {"ABOUT", "DEFINITIONS", "STARTMESSAGE", "PROMOMESSAGE"};
		// The promo screen closes with the same button id as the start message.
		int[] done = {R.id.bDoneAbout, R.id.bDoneDefinitions, R.id.bDoneStart, R.id.bDoneStart};
		for (int i = 0; i < actions.length; i++) {
			Activity screen = start(new Intent(ACTION + actions[i]));
			ViewGroup root = (ViewGroup) screen.findViewById(android.R.id.content);
			// This expects the layout's root to be a group whose first child is the text view.
			TextView text = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
			assertFalse(text.getText().toString().isEmpty());
			assertFalse(screen.isFinishing());
			click(screen, done[i]);
			assertTrue(actions[i], screen.isFinishing());
		}
	}
}
