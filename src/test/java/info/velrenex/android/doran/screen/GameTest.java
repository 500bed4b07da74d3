/*
 * Plays through the real activity: @Before goes from the menu into a game and waits for its stage
 * board. Each test then sets cells, loads shots and reads scores by reflection into Game_Main's
 * logic. Board and shot changes are made under the screen's lock, which the loop holds during a
 * step, so no step runs while they are made. States that touches and keys set are asserted at
 * once. Anything the loop animates, such as clearing, counting or the end of a shot, is awaited
 * with waitFor.
 */
package info.velrenex.android.doran.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import info.velrenex.android.cshoot.Arrow;
import info.velrenex.android.cshoot.Board;
import info.velrenex.android.cshoot.Game_Main;
import info.velrenex.android.cshoot.Marble;
import info.velrenex.android.cshoot.StateEvent.STATE;
import info.velrenex.android.doran.app.ImageApp;
import info.velrenex.android.doran.component.Dialog;
import info.velrenex.android.doran.dialog.DisconnectDialog;
import info.velrenex.android.doran.dialog.PauseDialog;
import info.velrenex.android.doran.dialog.QuitDialog;
import info.velrenex.android.doran.dialog.ScoreDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Play, pause, quit, game over and the life cycle, through GameActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameDriver.ShadowFrameSurfaceView.class)
public class GameTest {
	private GameDriver game;
	private Screen screen;
	private Game_Main main;

	@Before
	public void play() {
		game = new GameDriver();
		game.toMenu();
		game.menu(0);
		game.waitForScreen(Screen_Game.class);
		screen = game.screen();
		main = (Game_Main) GameDriver.get(screen, "_active");
		game.waitFor("the stage board", () -> main.getState() == STATE.START);
	}

	@After
	public void close() {
		game.close();
	}

	private void skipStageBoard() {
		// Checked right after the touch, with no wait: the touch itself moves the game to PLAY.
		assertEquals("STAGE", GameDriver.get(main, "_text", "_text").toString());
		game.touch(MotionEvent.ACTION_DOWN, 240, 300);
		assertEquals(STATE.PLAY, main.getState());
	}

	private Marble[][] marbles() {
		return (Marble[][]) GameDriver.get(main, "_logic", "_marble");
	}

	private Board board() {
		return (Board) GameDriver.get(main, "_logic", "_board");
	}

	/** Empties the board, then puts {line, row, type} marbles on it. */
	private void setBoard(int[]... cells) {
		// Holding the screen's lock keeps a loop step from running over a half-cleared board.
		synchronized (screen) {
			for (Marble[] line : marbles()) {
				for (Marble marble : line) {
					marble.setState(Marble.STATE_NONE);
				}
			}
			for (int[] cell : cells) {
				marbles()[cell[0]][cell[1]].setType(cell[2]);
			}
		}
	}

	/** Loads a marble of the type and shoots it at the centre of cell (line, row). */
	private void shoot(int type, int line, int row) {
		synchronized (screen) {
			Marble shot = (Marble) GameDriver.get(main, "_logic", "_shoot");
			shot.setType(type);
			shot.setState(Marble.STATE_BULLET);
		}
		Marble target = marbles()[line][row];
		// Aims 24 in from the cell's top-left on each axis, at its centre.
		float x = target.getPointX() + 24;
		float y = target.getPointY() + 24;
		game.touch(MotionEvent.ACTION_DOWN, x, y);
		game.touch(MotionEvent.ACTION_UP, x, y);
		// Also ends when the game leaves PLAY, so a shot that ends the game doesn't keep this
		// waiting until it times out.
		game.waitFor("the shot to end", () -> "PLAY".equals(GameDriver.get(main, "_logic", "_game_state").toString())
				|| main.getState() != STATE.PLAY);
	}

	private Dialog dialog(String name) {
		return (Dialog) GameDriver.get(main, "_dialog", name);
	}

	private void waitFor(STATE state) {
		game.waitFor(state.toString(), () -> main.getState() == state);
	}

	@Test
	public void shotSticksAndThreeOfAColourClearWithWhatHangsFromThem() throws Exception {
		// Taken before the touch that skips the stage board.
		game.snap("game-stage");
		skipStageBoard();
		// Cells are {line, row, type}: type 0 at rows 3 and 5 with a gap between them, and a type
		// 2 at (1, 2) hanging from them.
		setBoard(new int[] {0, 0, 1}, new int[] {0, 3, 0}, new int[] {0, 5, 0}, new int[] {1, 2, 2});

		// The shot lands alone at (0, 8), away from the other type 0s, so nothing clears and the
		// score stays 0.
		shoot(0, 0, 8);
		assertEquals(Marble.STATE_NORMAL, marbles()[0][8].getState());
		assertEquals(0, marbles()[0][8].getType());
		assertEquals(STATE.PLAY, main.getState());
		assertEquals(0, board().getScore());

		shoot(0, 0, 4);
		// Clearing runs over loop steps, so the score is awaited: 3 for the three plus 4 for the
		// hanging one.
		game.waitFor("the clearing", () -> board().getScore() == 7);
		game.snap("game-play");
		// three of one colour score 1 each; the marble left hanging from them scores (5 - 3) * 2
		for (int[] cell : new int[][] {{0, 3}, {0, 4}, {0, 5}, {1, 2}}) {
			assertEquals(Marble.STATE_NONE, marbles()[cell[0]][cell[1]].getState());
		}
		// (0, 0) is of another type and (0, 8) does not touch the cleared three, so both stay.
		assertEquals(Marble.STATE_NORMAL, marbles()[0][0].getState());
		assertEquals(Marble.STATE_NORMAL, marbles()[0][8].getState());
		assertEquals(STATE.PLAY, main.getState());
	}

	@Test
	public void shotFliesOffTheSideWallsAndOnlyUpwardTouchesAim() {
		skipStageBoard();
		setBoard(new int[] {0, 0, 1});
		Arrow arrow = (Arrow) GameDriver.get(main, "_logic", "_arrow");
		game.touch(MotionEvent.ACTION_DOWN, 460, 560);
		float aim = arrow.getArrowA();
		// a touch below the shot doesn't turn the arrow; letting go shoots where it points
		game.touch(MotionEvent.ACTION_MOVE, 460, 700);
		assertEquals(aim, arrow.getArrowA(), 0);
		Marble shot = (Marble) GameDriver.get(main, "_logic", "_shoot");
		String path;
		// The release is made under the lock, so the bounce list is read before any loop step
		// runs.
		synchronized (screen) {
			game.touch(MotionEvent.ACTION_UP, 460, 700);
			path = GameDriver.get(shot, "_afterX").toString();
		}
		// from wall to wall (x 420 and 12) up to the top line
		assertEquals("[420.0, 12.0, 420.0, 12.0, 420.0, 60.0]", path);
		game.waitFor("the shot to stick", () -> "PLAY".equals(GameDriver.get(main, "_logic", "_game_state").toString()));
		// The shot sticks in the top line at row 1, next to (0, 0).
		assertEquals(Marble.STATE_NORMAL, marbles()[0][1].getState());

		// a shallow shot off the right wall whose way back meets the bottom line ends the game
		setBoard(new int[] {10, 7, 0});
		game.touch(MotionEvent.ACTION_DOWN, 440, 561);
		game.touch(MotionEvent.ACTION_UP, 440, 561);
		assertEquals(STATE.GAME_OVER, main.getState());
	}

	@Test
	public void marblesHeldUpThroughALowerLineStay() {
		skipStageBoard();
		// (2, 3) has nothing above it but hangs from the column at the left through line 3
		setBoard(new int[] {0, 0, 1}, new int[] {1, 0, 1}, new int[] {2, 0, 1}, new int[] {3, 0, 1},
				new int[] {3, 1, 1}, new int[] {3, 2, 1}, new int[] {2, 3, 1}, new int[] {0, 6, 0}, new int[] {0, 7, 0});
		// The shot at (0, 8) makes three of type 0 with (0, 6) and (0, 7), which clear.
		shoot(0, 0, 8);
		assertEquals(Marble.STATE_NONE, marbles()[0][7].getState());
		assertEquals(Marble.STATE_NORMAL, marbles()[2][3].getState());
	}

	@Test
	public void emptyBoardClearsTheStageWithItsBonus() {
		skipStageBoard();
		setBoard(new int[] {0, 3, 0}, new int[] {0, 5, 0});
		shoot(0, 0, 6);
		// two of a colour stay; the shot took one rest and (15 - 3) * 45 + (11 - 6) * 25 of the bonus
		assertEquals(Marble.STATE_NORMAL, marbles()[0][6].getState());
		// (15 - 3) * 45 + (11 - 6) * 25 = 540 + 125 = 665, and 10000 - 665 = 9335.
		assertEquals(9335, board().getBonus());

		// Rows 3 to 6 of type 0 now touch, so four clear and the board is empty.
		shoot(0, 0, 4);
		waitFor(STATE.CLEAR);
		// four cleared score 1 + 1 + 1 + (4 - 3) * 2, then the bonus
		game.waitFor("the score", () -> board().getScore() == 5 + 9335);
		// The shown bonus counts up over loop steps before play resumes.
		game.waitFor("the bonus to count up", () -> (Integer) GameDriver.get(main, "_text", "_drawBonus") == 9335);
		waitFor(STATE.PLAY);
		assertEquals(2, board().getStage());
		assertEquals(10000, board().getBonus());
	}

	@Test
	public void spentRestsPushInANewLine() {
		skipStageBoard();
		setBoard(new int[] {0, 3, 0}, new int[] {0, 4, 1}, new int[] {0, 5, 0});
		// Five rests are spent beforehand without a new line, so the next shot's rest is the one
		// that brings the line in.
		for (int i = 0; i < 5; i++) {
			assertFalse(board().decRest());
		}
		shoot(2, 1, 4);
		// the old lines moved down one, and a full new line came in at the top
		assertEquals(0, marbles()[1][3].getType());
		assertEquals(1, marbles()[1][4].getType());
		assertEquals(2, marbles()[2][4].getType());
		for (Marble marble : marbles()[0]) {
			assertEquals(Marble.STATE_NORMAL, marble.getState());
		}
		// the next line comes after five more shots
		for (int i = 0; i < 4; i++) {
			assertFalse(board().decRest());
		}
		assertTrue(board().decRest());
	}

	@Test
	public void menuKeyPausesAndRestartGoesOn() {
		skipStageBoard();
		// The menu key pauses at once and opens the pause dialog.
		game.key(KeyEvent.KEYCODE_MENU);
		assertEquals(STATE.PAUSE, main.getState());
		game.tap(GameDriver.button(dialog("_pauseDlg"), PauseDialog.RESTART).getRect());
		assertEquals(STATE.PLAY, main.getState());

		game.key(KeyEvent.KEYCODE_MENU);
		// Back while paused goes straight back to play.
		game.key(KeyEvent.KEYCODE_BACK);
		assertEquals(STATE.PLAY, main.getState());
	}

	@Test
	public void backAsksToQuit() {
		skipStageBoard();
		game.key(KeyEvent.KEYCODE_BACK);
		assertEquals(STATE.QUIT, main.getState());
		// No returns to play; Yes ends the game and moves on to the More screen.
		game.tap(GameDriver.button(dialog("_quitDlg"), QuitDialog.QUIT_NO).getRect());
		assertEquals(STATE.PLAY, main.getState());

		game.key(KeyEvent.KEYCODE_BACK);
		game.tap(GameDriver.button(dialog("_quitDlg"), QuitDialog.QUIT_YES).getRect());
		assertEquals(STATE.END, main.getState());
		game.waitForScreen(Screen_More.class);
	}

	@Test
	public void marbleAtTheBottomLineEndsTheGame() throws Exception {
		skipStageBoard();
		// A non-zero score, so the entry button is enabled later.
		board().addScore(5);
		setBoard(new int[] {10, 4, 0});
		shoot(1, 0, 4);
		assertEquals(STATE.GAME_OVER, main.getState());
		assertEquals("GAME_OVER", GameDriver.get(main, "_text", "_text").toString());
		waitFor(STATE.SCORE);
		game.snap("game-score");
		ScoreDialog score = (ScoreDialog) dialog("_scoreDlg");
		// The score dialog shows the 5 added before the game ended.
		assertEquals(5, score.getScore());

		// Entry: the site does not answer, so the disconnect dialog; Close returns
		game.tap(GameDriver.button(score, ScoreDialog.SCORE_REGIST).getRect());
		assertEquals(STATE.DISCONNECT, main.getState());
		game.tap(GameDriver.button(dialog("_disconnectDlg"), DisconnectDialog.CLOSE).getRect());
		assertEquals(STATE.SCORE, main.getState());

		// the second button starts a new game (the same touch skips its stage board)
		game.tap(GameDriver.button(score, ScoreDialog.SCORE_RETRY).getRect());
		assertEquals(STATE.PLAY, main.getState());
		assertEquals(0, board().getScore());
		assertEquals(1, board().getStage());
		setBoard(new int[] {10, 4, 0});
		shoot(1, 0, 4);
		waitFor(STATE.SCORE);
		// a score of 0 can't be entered
		assertFalse(GameDriver.button(score, ScoreDialog.SCORE_REGIST).isEnable());
		game.tap(GameDriver.button(score, ScoreDialog.SCORE_REGIST).getRect());
		// The disabled button ignores the tap, and the state stays SCORE.
		assertEquals(STATE.SCORE, main.getState());

		game.tap(GameDriver.button(score, ScoreDialog.SCORE_END).getRect());
		assertEquals(STATE.END, main.getState());
		game.waitForScreen(Screen_More.class);
	}

	@Test
	public void leavingPausesAndClosingReleasesTheImages() {
		skipStageBoard();
		int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		// The window keeps the screen on while the game is up.
		assertTrue((game.activity.getWindow().getAttributes().flags & keepOn) != 0);
		game.controller.pause();
		// Pausing the activity pauses the game and clears the flag; resuming sets the flag again.
		assertEquals(STATE.PAUSE, main.getState());
		assertEquals(0, game.activity.getWindow().getAttributes().flags & keepOn);
		game.controller.resume();
		assertTrue((game.activity.getWindow().getAttributes().flags & keepOn) != 0);

		ImageApp image = (ImageApp) GameDriver.get(game.control(), "_image");
		// Full teardown recycles the marble bitmaps.
		game.controller.pause().stop().destroy();
		assertTrue(image.getImg_Marble(0).isRecycled());
		// A fresh driver gives the @After close a live activity to shut down.
		game = new GameDriver();
	}
}
