package com.tordelia.individualbasketballstats;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the app as Android would: every screen is reached through the intent a screen sends,
 * resolved against the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final String ACTION = "com.tordelia.individualbasketballstats.";

	Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** The activity class the manifest gives the intent to; fails when none answers it. */
	Class<? extends Activity> resolve(Intent intent) {
		ResolveInfo info = context().getPackageManager().resolveActivity(intent, 0);
		assertNotNull("nothing answers " + intent, info);
		try {
			return Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	ActivityController<? extends Activity> open(Intent intent) {
		return Robolectric.buildActivity(resolve(intent), intent).setup();
	}

	Activity start(Intent intent) {
		return open(intent).get();
	}

	/** The user comes back to a screen from the one it opened. */
	void comeBack(ActivityController<?> screen) {
		screen.pause().stop().restart().resume();
		idle();
	}

	Activity start(String name, String key, int value) {
		Bundle extras = new Bundle();
		extras.putInt(key, value);
		return start(new Intent(ACTION + name).putExtras(extras));
	}

	/** The intent the screen started last; fails when it started none. */
	Intent next(Activity from) {
		idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from, intent);
		return intent;
	}

	/** Opens the screen that the last started intent of from leads to. */
	Activity follow(Activity from) {
		return start(next(from));
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void pick(ListView list, int position) {
		list.performItemClick(null, position, position);
		idle();
	}

	List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(list.getAdapter().getItem(i).toString());
		return rows;
	}

	void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	void hold(Activity a, int id) {
		a.findViewById(id).performLongClick();
		idle();
	}

	void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Scrolls to each view of the screen that has an id, as the user would, and fails unless it then
	 * lies whole in the window, and with it each view of kept. The ad, which shows nothing, is left out.
	 */
	void assertEachViewReachable(Activity a, int... kept) {
		ArrayDeque<View> views = new ArrayDeque<View>();
		views.add(a.findViewById(android.R.id.content));
		while (!views.isEmpty()) {
			View view = views.poll();
			if (view instanceof ViewGroup)
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
					views.add(((ViewGroup) view).getChildAt(i));
			if (view.getId() == View.NO_ID || view.getId() == android.R.id.content || view.getId() == R.id.adView)
				continue;
			view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
			idle();
			assertWhole(a, view);
			for (int id : kept)
				assertWhole(a, a.findViewById(id));
		}
	}

	void assertWhole(Activity a, View view) {
		Rect shown = new Rect();
		assertTrue(a.getResources().getResourceEntryName(view.getId()) + " is off the screen",
				view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight());
	}

	boolean tableExists(String table) {
		Cursor cur = new DatabaseHelper(context()).getReadableDatabase()
				.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[] {table});
		boolean exists = cur.moveToFirst();
		cur.close();
		return exists;
	}

	Cursor query(String table) {
		return new DatabaseHelper(context()).getReadableDatabase().query(table, null, null, null, null, null, null);
	}

	/** The id of the first stored player, whose stats table is players<id>. */
	int playerId() {
		Cursor player = query("players");
		player.moveToFirst();
		return player.getInt(0);
	}

	/** Adds a player through the add form, as the roster's "+Add Player" row opens it. */
	void addPlayer(String name, String number) {
		Activity form = start("ADDTOROSTERNEW", "playerSelected", 1);
		type(form, R.id.aName, name);
		type(form, R.id.aNumber, number);
		((RadioButton) form.findViewById(R.id.rbSenior)).setChecked(true);
		hold(form, R.id.bAddPlayer);
	}

	/** Adds a home game through the game form, as the games list's "+Add Game" row opens it. */
	void addGame(String opponent, String date) {
		saveGame(start("GAMEINFO", "gameSelected", 1), opponent, date);
	}

	/** Fills the open game form with a home game and holds its button to save it. */
	void saveGame(Activity form, String opponent, String date) {
		type(form, R.id.aOpponent, opponent);
		type(form, R.id.aDate, date);
		((RadioButton) form.findViewById(R.id.rbHome)).setChecked(true);
		hold(form, R.id.bAddGame);
	}
}
