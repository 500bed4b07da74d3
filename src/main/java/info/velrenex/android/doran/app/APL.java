/*
 * Static application-wide settings: a 320x480 base screen size that resizing starts from,
 * select-screen scroll values, the app name and index, and fixed game and background values.
 */
package info.velrenex.android.doran.app;

/**
 * アプリケーションの更新情報をまとめたクラス
 */
public class APL
{
	/** 動的制御するオプション：センサーの評価システム */
	public static boolean SENSOR_SERVICE = false;

	/** 画面の解像度(これをベースにリサイズ) */
	public static int WIDTH		= 320;
	public static int HEIGHT		= 480;

	/**
	 * 選択画面のスクロール量
	 */
	public static int SELECT_SCROLL = 1;
	public static float SELECT_GAP = 50.0f;

	// アプリケーション名
	static public final String APP_NAME = "cshoot";
	// アプリケーションの履歴
	static public final int APP_INDEX = 65561;

	// ゲーム情報
	static public final int MEDIA_ID		= 0;
	static public final int SPOT_ID			= 0;

	// その他の設定
	static public final int BACK_GROUND			= 1;
}
