/*
 * Maps screen constants to Screen instances and select-menu buttons to transitions. Each SCREEN_
 * constant is its position in _screenType shifted left by 24 bits; SCREEN_GAME, 6 << 24, matches
 * Screen_Game at index 6. _eventID gives each button position either a SCREEN_ value or a negative
 * GOTO_ code.
 */
package info.velrenex.android.doran.app;

import info.velrenex.android.doran.screen.Screen;
import info.velrenex.android.doran.screen.Screen_Game;
import info.velrenex.android.doran.screen.Screen_Init;
import info.velrenex.android.doran.screen.Screen_Logo;
import info.velrenex.android.doran.screen.Screen_Main;
import info.velrenex.android.doran.screen.Screen_More;
import info.velrenex.android.doran.screen.Screen_Select;
import info.velrenex.android.doran.screen.Screen_Trump;

public class ScreenInfo
{
	// 遷移画面リスト
	public static final int SCREEN_LOGO		= 0 << 24;
	public static final int SCREEN_INIT		= 1 << 24;
	public static final int SCREEN_MAIN		= 2 << 24;
	public static final int SCREEN_SELECT	= 3 << 24;
	public static final int SCREEN_MORE		= 4 << 24;
	public static final int SCREEN_TRUMP	= 5 << 24;
	public static final int SCREEN_GAME		= 6 << 24;

	// 画面遷移先リスト
	public static final int GOTO_RANK = -1;
	/**
	 * The GOTO codes are negative, so they never collide with SCREEN_ values, which are all zero
	 * or positive.
	 */
	public static final int GOTO_HELP = -2;

	// 画面遷移リスト
	private Screen[] _screenType =
	{
		new Screen_Logo(),
		new Screen_Init(),
		new Screen_Main(),
		new Screen_Select(),
		new Screen_More(),
		new Screen_Trump(),
		new Screen_Game()
	};

	// マップの対応イベントID
	// イベント情報が無いものは設定しない
	private int[] _eventID =
	{
			SCREEN_GAME,		// PLAY
			GOTO_RANK,			// RANK
			GOTO_HELP,			// HELP
			SCREEN_TRUMP,		// CARD
			SCREEN_MORE			// MORE
	};

	// 空のコンストラクタ
	public ScreenInfo()
	{

	}

	public Screen[] getScreenInfo()
	{
		return _screenType;
	}

	public int getPushButtonID(int index)
	{
		// The index wraps modulo the five entries; for example, 7 % 5 = 2 gives GOTO_HELP.
		return _eventID[index%_eventID.length];
	}

	public int getButtonNum()
	{
		return _eventID.length;
	}
}
