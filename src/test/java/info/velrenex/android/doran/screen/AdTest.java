/*
 * Walks the app from logo to menu, into the game and out through quitting, checking whether the
 * banner shows and whether it runs at each step.
 */
package info.velrenex.android.doran.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import info.velrenex.android.cshoot.Game_Main;
import info.velrenex.android.cshoot.StateEvent;
import info.velrenex.android.doran.component.Dialog;
import info.velrenex.android.doran.dialog.QuitDialog;

import net.adnetwork.AdBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The banner shows after the logo, stops on the game screen and runs again after it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameDriver.ShadowFrameSurfaceView.class)
public class AdTest {
	@Test
	public void bannerStopsOnlyWhileTheGameIsUp() {
		GameDriver game = new GameDriver();
		try {
			game.waitFor("the loop", () -> game.control() != null);
			AdBannerView ad = (AdBannerView) game.adView();
			assertEquals(View.INVISIBLE, ad.getVisibility());
			// On the 800-high test surface the banner is 72 pixels tall.
			assertEquals(GameDriver.HEIGHT * 72 / 800, ad.getLayoutParams().height);

			game.toMenu();
			game.waitFor("the banner", () -> ad.getVisibility() == View.VISIBLE);
			assertTrue(ad.isRunning());

			game.menu(0);
			// Starting a game stops rotation but leaves the banner shown.
			game.waitFor("the banner to stop", () -> !ad.isRunning());
			assertEquals(View.VISIBLE, ad.getVisibility());

			// quitting the game goes on to the other apps
			Game_Main main = (Game_Main) GameDriver.get(game.screen(), "_active");
			game.waitFor("play", () -> main.getState() == StateEvent.STATE.PLAY);
			// Back during play opens the quit dialog that is tapped next.
			game.key(KeyEvent.KEYCODE_BACK);
			Dialog quit = (Dialog) GameDriver.get(game.screen(), "_active", "_dialog", "_quitDlg");
			game.tap(GameDriver.button(quit, QuitDialog.QUIT_YES).getRect());
			// The banner runs again once the game is quit, and it still runs after More goes back
			// to the select screen.
			game.waitFor("the banner to run", ad::isRunning);
			game.waitForScreen(Screen_More.class);
			game.key(KeyEvent.KEYCODE_BACK);
			game.waitForScreen(Screen_Select.class);
			assertTrue(ad.isRunning());
		} finally {
			game.close();
		}
	}
}
