/*
 * Screen interface: four screen id constants, 0 to 3, plus the single draw method every screen
 * implements.
 */
package info.velrenex.android.doran.screen;

import android.graphics.Canvas;

/**
 * 画面インターフェス
 *
 */
public interface IScreen {
	public final static int SCREEN_LOGO		= 0;
	public final static int SCREEN_MAIN		= 1;
	public final static int SCREEN_SELECT	= 2;
	public final static int SCREEN_GAME		= 3;

	public void draw(Canvas canvas);
}
