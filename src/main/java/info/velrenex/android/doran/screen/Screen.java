package info.velrenex.android.doran.screen;

import android.graphics.Canvas;
import android.hardware.SensorEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import info.velrenex.android.doran.app.ImageApp;

/** 画面管理　抽象クラス */
abstract public class Screen {
	/**
	 * 初期化
	 * 継承クラス用
	 * @param image
	 */
	public void init(ImageApp image){_image = image;init();}
	/**
	 * 終了する
	 * 継承クラス用
	 */
	public void release(){onDestroy();}

	/**
	 * このScreenのIDを返す
	 * setScreenTypeで設定された値から、クラスIDを計算して返す
	 * @return クラスID
	 */
	public final int getScreenID(){ return getScreenID(getScreenType());}
	/**
	 * ScreenのIDかどうか確認
	 * @param i 確認するScreenType
	 * @return 一致する場合、true
	 */
	public final boolean isScreenID(int i){return (getScreenID(getScreenType()) == getScreenID(i));}
	/**
	 * @return Screenが次に遷移するScreenの設定
	 */
	public final int getScreenType() {	return _screenType;	}
	/**
	 * @param screenType Screenが次に遷移するScreenの設定
	 */
	public final void setScreenType(int screenType) {	_screenType = screenType;	}

	/**
	 * Screen Type からScreenIDを取り出す
	 * @param type ScreenType
	 * @return ScreenID
	 */
	public final int getScreenID(int type){return ((type >> 24) & 0x0F) ;}

	/** 初期化 */
	protected abstract void init();
	/** タッチ処理
	 * @return 	false：次のループイベントを処理しない
	 * 			true：次のループイベントを処理
	 ***/
	protected abstract boolean doTouchEvent(MotionEvent event);
	/** キー処理
	 * @return 	false：次のループイベントを処理しない
	 * 			true：次のループイベントを処理
	 ***/
	protected abstract boolean doKeyDown(KeyEvent event);
	/** センサー処理 ***/
	protected abstract void dnSensor(SensorEvent sensorevent);

	/** ループ中の処理
	 * @return 	true：次のループ時、描画処理を行う
	 * 			false：次のループ時、描画処理を行わない
	 ***/
	protected abstract boolean execLoopEvent();
	/** this onPauseから呼ばれる処理 ***/
	protected abstract void onPause();
	/** 描画
	 * @param canvas
	 *  ***/
	protected abstract void draw(Canvas canvas);
	/** 終了しときの処理 ***/
	protected abstract void onDestroy();

	/** screen 開始時 ***/
	protected abstract void onStart();
	/** screen 終了時 ***/
	protected abstract void onEnd();
	
	/** このscreenのIDを返す
	 * @return ID
	 *  ***/
	protected abstract int getMyScreenID();

	
	
	/** 次に遷移するScreen番号 */
	protected int _screenType = 0;
	/**
	 * Set by init(ImageApp) just before the subclass init() runs, so subclass init() can already
	 * use it. It is null until then.
	 */
	protected ImageApp _image = null;
}
