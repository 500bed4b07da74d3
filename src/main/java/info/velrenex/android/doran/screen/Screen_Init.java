package info.velrenex.android.doran.screen;

import android.graphics.Canvas;
import android.hardware.SensorEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import info.velrenex.android.doran.app.ScreenInfo;

/**
 * The loading screen at index 1, shown while ScreenControl loads images on a background thread.
 */
public class Screen_Init extends Screen {
	/** 初期化処理。外からロードするものが無いため 何も行わない ***/
	@Override
	protected void init(){}
	/** タッチ処理。 何も行わない 、true***/
	@Override
	protected boolean doTouchEvent(MotionEvent event){return true;}
	/** キー処理。 何も行わない ***/
	@Override
	protected boolean doKeyDown(KeyEvent event){return true;}
	/** センサー処理 ***/
	@Override
	protected void dnSensor(SensorEvent sensorevent){}
	/** ループ中の処理 ***/
	@Override
	protected boolean execLoopEvent(){return true;}
	/** ずっと Init を表示 ***/
	@Override
	public void draw(Canvas canvas) {
		_image.getInit().draw(canvas);
		// The loading indicator is drawn over the init image on every frame.
		_image.getInit().drawLoading(canvas);
	}
	/** スクリーン保存しない ***/
	@Override
	public void onPause() {}
	/** destroy時、何もしない ***/
	@Override
	public void onDestroy() {};
	/** 開始時、何も行わない ***/
	@Override
	public void onStart() {};
	/** 終了時、バイトデータ初期化 ***/
	@Override
	public void onEnd() {
		// Screen_Main inherits this, so leaving either screen calls releaseInitImage.
		_image.releaseInitImage();
	};
	/** このscreenのIDを返す ***/
	@Override
	public int getMyScreenID() { return ID;	}
	
	
	
	/**　初期化 */
	public Screen_Init(){
		// ScreenControl starts the background load when this ID is current.
		ID = ScreenInfo.SCREEN_INIT;
	}
	private final int	ID;
}
