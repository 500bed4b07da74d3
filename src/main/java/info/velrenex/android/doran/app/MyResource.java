/*
 * Holds fixed integer resource IDs for code that refers to resources by number instead of through
 * R. Single constants cover dialog and button texts, the main and title images, the button images,
 * and the package, name and message entries for cards and other tools. Three arrays list IDs by
 * position: 19 logo entries, 26 other-tool icons and 14 card icons.
 */
package info.velrenex.android.doran.app;

/**
* ソースコードから参照するリソースの生のリソースIDをまとめたクラス
*/
public class MyResource
{
	/**
	 * These are literal numbers, so they do not follow if the generated resource table is
	 * renumbered.
	 */
	public static final int PAUSE = 0x7f030001;			// ダイアログ
	public static final int RESTART = 0x7f030002;		// ダイアログ
	public static final int QUIT = 0x7f030003;			// ダイアログ
	public static final int YES = 0x7f030005;			// ダイアログ
	public static final int NO = 0x7f030006;			// ダイアログ
	public static final int CLOSE = 0x7f030007;			// ダイアログ
	public static final int DISCONNECT = 0x7f030008;	// ダイアログ

	public static final int SCORE = 0x7f030009;			// ボタン
	public static final int SCORE_REGIST = 0x7f03000a;	// ボタン
	public static final int SCORE_RETRY = 0x7f03000b;	// ボタン
	public static final int SCORE_RETRY2 = 0x7f03000c;	// ボタン
	public static final int SET = 0x7f03000e;			// ボタン
	public static final int CANCEL = 0x7f03000f;		// ボタン
	public static final int SCORE_END = 0x7f030010;		// ボタン
	public static final int MAIN_SUB = 0x7f030011;		// ボタン
	public static final int LOADING = 0x7f030012;		 // ボタン
	public static final int START = 0x7f030013;			//ボタン
	public static final int IS_GAME = 0x7f030014;		// ボタン
	public static final int IS_TOOL = 0x7f030015;		// ボタン

	/**
	 * The 19 entries run in order through consecutive IDs, so a position in the array picks one
	 * ID.
	 */
	public static final int[] LOGO = new int[] {		// ロゴの配列
			0x7f020016,
			0x7f020017,
			0x7f020018,
			0x7f020019,
			0x7f02001a,
			0x7f02001b,
			0x7f02001c,
			0x7f02001d,
			0x7f02001e,
			0x7f02001f,
			0x7f020020,
			0x7f020021,
			0x7f020022,
			0x7f020023,
			0x7f020024,
			0x7f020025,
			0x7f020026,
			0x7f020027,
			0x7f020028
	};

	public static final int MAIN = 0x7f02002b;	// メイン画像
	/**
	 * The two title images are separate constants, and the caller chooses one of them.
	 */
	public static final int TITLE_EN = 0x7f020029;	// 英モード画像
	public static final int TITLE_JP = 0x7f02002a;	//日モード画像

	// ボタン画像
	public static final int BUTTON_NORMAL = 0x7f020009;
	public static final int BUTTON_DISABLE = 0x7f020008;

	// カードパッケージ
	public static final int CARD_PACKAGE = 0x7f040001;
	public static final int CARD_NAME = 0x7f040002;
	public static final int CARD_MSG = 0x7f040003;

	// 他ツール情報
	public static final int OTHER_PACKAGE = 0x7f040000;
	public static final int OTHER_NAME = 0x7f040004;
	public static final int OTHER_MSG = 0x7f040005;

	// 他ツールアイコン配列
	public static final int[] OTHER_ICON = new int[] {
			0x7f02005a,
			0x7f02005c,
			0x7f020059,
			0x7f020051,
			0x7f02003f,
			0x7f02003e,
			0x7f02003c,
			0x7f02003b,
			0x7f020049,
			0x7f020048,
			0x7f02003d,
			0x7f020040,
			0x7f020039,
			0x7f020047,
			0x7f02003a,
			0x7f02004a,
			0x7f02004c,
			0x7f020038,
			0x7f020046,
			0x7f02004d,
			0x7f020043,
			0x7f02004f,
			0x7f02004b,
			0x7f020044,
			0x7f020050,
			0x7f02004e
	};

	// カードアイコン配列
	public static final int[] CARD_ICON = new int[] {
			0x7f02005b,
			0x7f020045,
			0x7f020055,
			0x7f020042,
			0x7f020054,
			0x7f02005e,
			0x7f020058,
			0x7f020041,
			0x7f020053,
			0x7f020037,
			0x7f020052,
			0x7f020056,
			0x7f020057,
			0x7f02005d
	};
}
