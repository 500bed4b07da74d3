package info.velrenex.android.doran.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.hardware.SensorEvent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import info.velrenex.android.doran.app.ImageApp;
import info.velrenex.android.doran.app.ScreenInfo;
import info.velrenex.android.doran.util.UtilAdView;

/**
 * 画面制御
 *
 */
public class ScreenControl
{
	
	/** コンストラクタ */
	public ScreenControl(Context context, int screenWidth, int screenHeight)
	{
		// Created first because createAdView is given it.
		_image = new ImageApp(context, screenWidth, screenHeight);
		// The context must be an Activity, or this cast throws.
		_adView = UtilAdView.createAdView((Activity)context, _image, 40398, 74846);

		ScreenInfo screenInfo = new ScreenInfo();
		_screenType = screenInfo.getScreenInfo();
		_screen = _screenType[0];

		// Only the screens before SCREEN_MAIN (logo and loading) are initialised here. The rest are
		// initialised by init() after images load.
		for(int i=0;i< _screen.getScreenID(ScreenInfo.SCREEN_MAIN) ;i++ ){
			_screenType[i].init(_image);
		}
	}
	
	/**
	 * 停止時処理
	 */
	protected void onPause() {
		if(_screen != null){
			// Every call into the current screen is made under its lock, so input, sensor and
			// pause handling never run alongside the loop step.
			synchronized (_screen) {
				_screen.onPause();
			}
		}
	}

	/**
	 * センサーイベント処理
	 * @param sensorevent
	 */
	protected void dnSensor(SensorEvent sensorevent) {
		if(_screen != null){
			synchronized (_screen) {
				_screen.dnSensor(sensorevent);
			}
		}
	}

	/**
	 * 押下ボタン処理
	 * @param keyevent
	 * @return 	false：次のループイベントを処理しない
	 * 			true：次のループイベントを処理
	 */
	protected boolean doKeyDown(KeyEvent keyevent) {
		boolean ret = true;
		if(_screen == null) return ret;
		synchronized (_screen) {
			ret = _screen.doKeyDown(keyevent);
		}
		return ret;
	}
	/**
	 * タッチ処理
	 * @param motionEvent
	 * @return 	false：次のループイベントを処理しない
	 * 			true：次のループイベントを処理
	 */
	protected boolean doTouchEvent(MotionEvent motionEvent) {
		boolean ret = true;
		if(_screen == null) return ret;
		synchronized (_screen) {
			ret = _screen.doTouchEvent(motionEvent);
		}
		return ret;
	}
	
	/** ループ中の処理
	 * @return 	true：次のループ時、描画処理を行う false：次のループ時、描画処理を行わない
	 */
	protected boolean execLoopEvent() {
		boolean ret = true;

		if(_screen != null){
			synchronized (_screen) {
				// Bits 24–27 of the type the screen requested, used as an index into _screenType.
				// For example, 0x03000000 gives 3.
				int nextType = _screen.getScreenID();
				// Runs once, the first time the current screen is the loading screen. _loadStarted
				// keeps the background load from starting twice.
				if(_loadStarted == false){
					if(_screen.getMyScreenID() == ScreenInfo.SCREEN_INIT){
						init();
					}
				}
				// Hands the requested type on so the target screen keeps pointing at itself on the
				// next loop.
				_screenType[nextType].setScreenType(_screen.getScreenType());
				if( !_screenType[nextType].equals(_screen) ){
					// onEnd and onStart run only on a real change of screen.
					_screen.onEnd();
					_screenType[nextType].onStart();
					// The ad call gets false when entering the game screen and true when leaving it.
					if( _screenType[nextType].getMyScreenID() == ScreenInfo.SCREEN_GAME){
						UtilAdView.startAdView(_adView, false);
					} else {
						if(_screen.getMyScreenID() == ScreenInfo.SCREEN_GAME){
							UtilAdView.startAdView(_adView, true);
						}
					}
				}
				_screen = _screenType[nextType];
				// Every screen except the logo requests the ad to be visible.
				if(_screen.getMyScreenID() != ScreenInfo.SCREEN_LOGO)	setVisible(true);
				ret = _screen.execLoopEvent();
			}
		}
		return ret;
	}

	/**
	 * 描画処理
	 * @param canvas
	 */
	protected void draw(Canvas canvas) {
		if(_screen != null) _screen.draw(canvas);
	}

	/**
	 * 画像データや音楽データの初期化処理
	 *  別スレッドから読込処理を行う
	 */
	private void init()
	{
		// Set before the thread starts so later loop passes skip init().
		_loadStarted = true;
		_init = new Thread(new Runnable(){
			@Override
			public void run(){
				// Locks the loading screen, so the loop and input on it wait until loading and
				// switching finish.
				synchronized(_screen){
					_image.loadImage();
					
					// Initialises entries from SCREEN_MAIN onward, completing what the constructor
					// started.
					for(int i = _screen.getScreenID(ScreenInfo.SCREEN_MAIN) ; i<_screenType.length; i++ ){
						_screenType[i].init(_image);
					}
					// Switches to SCREEN_MAIN with its own type so that screen stays current.
					int nextType = _screen.getScreenID(ScreenInfo.SCREEN_MAIN);
					_screenType[nextType].setScreenType(ScreenInfo.SCREEN_MAIN);
					_screen = _screenType[nextType];
				}
			}
		});
		_init.start();
	}
	
	/**
	 * 終了時処理
	 */
	protected void onDestroy() {
		// Waits for the background load, so nothing is released while it still loads.
		if(_init != null){
			try{
				_init.join();
			}catch(InterruptedException e){
			}
		}
		// Releases every screen before the shared ImageApp they draw from.
		for(int i=0; i<_screenType.length; i++){
			_screenType[i].release();
		}
		_image.release();
	}
	
	/**
	 * 広告の表示切り替え
	 * @param isVisible 表示させる場合、true
	 */
	private void setVisible(final boolean isVisible){
		if(_adView == null) return;
		// Skips posting when the view already shows the requested state.
		if( (isVisible && _adView.getVisibility() == View.VISIBLE) || (!isVisible && _adView.getVisibility() == View.INVISIBLE)) return;

		// Runs on the thread whose Looper the Handler was created with, which is the thread that
		// constructed this object.
		_handler.post(new Runnable () {
           public void run() {
			   synchronized(_adView){
               	   _adView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
			   }
           }
        });
	}
	
	
	
	/** 状態変化に伴う画面処理処理 */
	private Screen			_screen		= null;
	/** タイプで管理されるscreenリスト */
	private Screen[]		_screenType	= null;

	private boolean			_loadStarted	= false;
	private ImageApp		_image 		= null;
	private Handler			_handler 	= new Handler();
	private View 			_adView 	= null;
	/** 初期化実行中 Thread */
	private Thread			_init;
}
