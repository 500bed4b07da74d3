package info.velrenex.android.doran.screen;

import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The logo, loading, the title's Start button and the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameDriver.ShadowFrameSurfaceView.class)
public class StartTest {
	@Test
	public void logoLoadsTheTitleAndStartOpensTheMenu() throws Exception {
		GameDriver game = new GameDriver();
		try {
			game.waitFor("the logo", () -> game.control() != null && game.screen() instanceof Screen_Logo);
			Thread.sleep(3000);
			game.snap("1-logo");
			assertTrue(game.screen() instanceof Screen_Logo);
			// no touch: the logo moves on by itself after 6 s
			game.waitForScreen(Screen_Main.class);
			Thread.sleep(100);
			game.snap("2-title");

			// pressed, slid off and let go elsewhere: nothing
			android.graphics.RectF start = game.startButton();
			game.touch(MotionEvent.ACTION_DOWN, start.centerX(), start.centerY());
			game.touch(MotionEvent.ACTION_MOVE, start.centerX(), start.bottom + 100);
			game.touch(MotionEvent.ACTION_UP, start.centerX(), start.bottom + 100);
			Thread.sleep(200);
			assertTrue(game.screen() instanceof Screen_Main);

			game.tap(start);
			game.waitForScreen(Screen_Select.class);
			Thread.sleep(100);
			game.snap("3-menu");
		} finally {
			game.close();
		}
	}
}
