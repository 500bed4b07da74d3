/*
 * Opens entries on the more-apps and card-game screens and checks each dialog's title. It also
 * checks that the background darkens behind the dialog and that its button sends a view intent for
 * a store page. The helpers share the driver in the game field, which each test sets before
 * calling them. Each dialog is closed and its screen is back at MENU before the next step, and
 * Back then returns to the menu.
 */
package info.velrenex.android.doran.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;

import info.velrenex.android.doran.component.Dialog;
import info.velrenex.android.doran.dialog.ZoomOtherAppDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The other apps' balloons and the card games, their dialogs and store pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameDriver.ShadowFrameSurfaceView.class)
public class OtherAppsTest {
	private GameDriver game;

	/** Taps an entry that is fully in view and waits for its dialog to open; gives the dialog's title. */
	private String open(Screen screen, int index) {
		// Entries move, so the tap waits until the entry's y lies strictly between 100 and 600
		// before aiming at it.
		game.waitFor("entry " + index + " in view", () -> {
			float y = game.item(screen, index).y;
			return y > 100 && y < 600;
		});
		game.tap(game.item(screen, index));
		ZoomOtherAppDialog dialog = (ZoomOtherAppDialog) GameDriver.get(screen, "_dialog");
		game.waitFor("the dialog", dialog::isOpen);
		// The title is the text of the first item in the _text list of the inner dialog held by
		// the zoom dialog's _dialog field.
		return ((Dialog.DialogText) ((java.util.List<?>) GameDriver.get(dialog, "_dialog", "_text")).get(0)).getText();
	}

	/** Behind the open dialog the background is dimmed: the bottom row, below the entries, shows darker than it. */
	private void assertBackgroundDimmed(Screen screen) {
		Bitmap frame = Bitmap.createBitmap(GameDriver.WIDTH, GameDriver.HEIGHT, Bitmap.Config.ARGB_8888);
		// Drawing while holding the screen's monitor keeps any other code synchronized on it from
		// changing the screen mid-frame.
		synchronized (screen) {
			screen.draw(new Canvas(frame));
		}
		Bitmap back = (Bitmap) GameDriver.get(screen, "_back");
		int y = GameDriver.HEIGHT - 1;
		int dimmed = 0;
		for (int x = 0; x < GameDriver.WIDTH; x++) {
			// A pixel counts as dimmed when its luminance is under half that of the same pixel in
			// _back: 0.2 against 0.5 counts, but 0.3 against 0.5 does not.
			if (Color.luminance(frame.getPixel(x, y)) * 2 < Color.luminance(back.getPixel(x, y))) {
				dimmed++;
			}
		}
		// the rolling marble may cover a little of it
		assertTrue(dimmed + " of the row dimmed", dimmed > GameDriver.WIDTH - 60);
	}

	/** Presses the open dialog's button and gives the intent it sent. */
	private Intent pressStoreButton(Screen screen) {
		Dialog dialog = (Dialog) GameDriver.get(screen, "_dialog", "_dialog");
		game.tap(GameDriver.button(dialog, 0).getRect());
		// peek leaves the intent queued, so the following getNextStartedActivity still returns it.
		game.waitFor("the store intent", () -> shadowOf(game.activity).peekNextStartedActivity() != null);
		return shadowOf(game.activity).getNextStartedActivity();
	}

	@Test
	public void balloonOpensItsAppAndTheStore() throws Exception {
		game = new GameDriver();
		try {
			game.toMenu();
			game.menu(4);
			game.waitForScreen(Screen_More.class);
			Screen more = game.screen();
			Thread.sleep(500);
			game.snap("more");

			assertEquals("CFalls", open(more, 0));
			assertBackgroundDimmed(more);
			game.key(KeyEvent.KEYCODE_BACK);
			// Back closes the dialog, and _state reading MENU shows the screen is back to its
			// list.
			game.waitFor("the dialog to close", () -> GameDriver.get(more, "_state").toString().equals("MENU"));

			assertEquals("CHide", open(more, 1));
			Intent intent = pressStoreButton(more);
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("market://details?id=info.velrenex.android.chide", intent.getDataString());

			// The store button closes the dialog by itself, so nothing is sent before this wait.
			game.waitFor("the dialog to close", () -> GameDriver.get(more, "_state").toString().equals("MENU"));
			game.key(KeyEvent.KEYCODE_BACK);
			game.waitForScreen(Screen_Select.class);
		} finally {
			game.close();
		}
	}

	@Test
	public void cardOpensItsGameAndTheStore() throws Exception {
		game = new GameDriver();
		try {
			game.toMenu();
			game.menu(3);
			game.waitForScreen(Screen_Trump.class);
			Screen trump = game.screen();

			assertEquals("Couple", open(trump, 1));
			assertBackgroundDimmed(trump);
			game.snap("card-dialog");
			Intent intent = pressStoreButton(trump);
			assertEquals("market://details?id=info.velrenex.android.couple", intent.getDataString());

			game.waitFor("the dialog to close", () -> GameDriver.get(trump, "_state").toString().equals("MENU"));
			game.key(KeyEvent.KEYCODE_BACK);
			game.waitForScreen(Screen_Select.class);
		} finally {
			game.close();
		}
	}
}
