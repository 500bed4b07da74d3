/*
 * Drives the menu through GameDriver and checks where each of its five entries leads, first with
 * nothing answering on the loopback port and then with a server up. Each test closes its driver in
 * finally, so a failed assertion still tears it down.
 */
package info.velrenex.android.doran.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.sun.net.httpserver.HttpServer;

import info.velrenex.android.doran.component.Dialog;
import info.velrenex.android.doran.dialog.DisconnectDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The menu's five leaves and Back, with the site down and up. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameDriver.ShadowFrameSurfaceView.class)
public class MenuTest {
	@Test
	public void leavesOpenTheirScreensOrTheDisconnectDialog() {
		GameDriver game = new GameDriver();
		try {
			game.toMenu();
			// The menu screen is kept because its _state and _disconnect fields are read after the
			// dialog opens on it.
			Screen select = game.screen();

			game.menu(3);
			game.waitForScreen(Screen_Trump.class);
			game.key(KeyEvent.KEYCODE_BACK);
			game.waitForScreen(Screen_Select.class);

			game.menu(4);
			game.waitForScreen(Screen_More.class);
			game.key(KeyEvent.KEYCODE_BACK);
			game.waitForScreen(Screen_Select.class);

			// Ranking: the disconnect dialog, whose Close dismisses it
			game.menu(1);
			// A _state of 1 means the disconnect dialog is up, and 0 means it is closed.
			assertEquals(1, GameDriver.get(select, "_state"));
			game.tap(GameDriver.button((Dialog) GameDriver.get(select, "_disconnect"), DisconnectDialog.CLOSE).getRect());
			assertEquals(0, GameDriver.get(select, "_state"));

			// How to: the same dialog; Back closes it, and Back again leaves the app
			game.menu(2);
			assertEquals(1, GameDriver.get(select, "_state"));
			// key returns true here, so the open dialog takes Back rather than passing it on.
			assertTrue(game.key(KeyEvent.KEYCODE_BACK));
			assertEquals(0, GameDriver.get(select, "_state"));
			assertFalse(game.activity.isFinishing());
			// With no dialog open, Back on the menu finishes the activity.
			game.key(KeyEvent.KEYCODE_BACK);
			assertTrue(game.activity.isFinishing());

			// Play is tried last because it leaves the menu for the game screen.
			game.menu(0);
			game.waitForScreen(Screen_Game.class);
		} finally {
			game.close();
		}
	}

	@Test
	public void rankingAndHowToOpenTheSitesPagesWhenItAnswers() throws Exception {
		// A server listening on loopback port 80 makes the site answer, so ranking and how-to
		// start view intents instead of raising the dialog.
		HttpServer site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		site.start();
		GameDriver game = new GameDriver();
		try {
			game.toMenu();
			game.menu(1);
			assertEquals("http://games.example/android/user_ranking_xxx?id=null",
					shadowOf(game.activity).getNextStartedActivity().getDataString());
			game.menu(2);
			assertEquals("http://games.example/android/howto?appName=cshoot",
					shadowOf(game.activity).getNextStartedActivity().getDataString());
			// _state stays 0 because no dialog was raised.
			assertEquals(0, GameDriver.get(game.screen(), "_state"));
		} finally {
			game.close();
			site.stop(0);
		}
	}
}
