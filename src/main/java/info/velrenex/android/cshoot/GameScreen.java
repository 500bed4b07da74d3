/*
 * Base screen that adds an isEnd() query every subclass must implement.
 */
package info.velrenex.android.cshoot;

import info.velrenex.android.doran.screen.Screen;

public abstract class GameScreen extends Screen {
	
	public abstract boolean isEnd();

}
