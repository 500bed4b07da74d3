/*
 * Declares a game screen's phases, from start through play to end.
 */
package info.velrenex.android.cshoot;

public interface StateEvent
{
	public enum STATE
	{
		START, PLAY, PAUSE, QUIT, SCORE, GAME_OVER, CLEAR, DISCONNECT, END;
	}

	public STATE getState();

	public void setState(STATE state);
}
