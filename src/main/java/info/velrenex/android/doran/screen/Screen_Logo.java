/*
 * Shows the logo images one after another on a fixed clock, then moves on to the loading screen.
 * init loads each bitmap in MyResource.LOGO into the matching slot. draw times the sequence from
 * its first call and sets _screenType to SCREEN_INIT once it runs past the last image, as a touch
 * does earlier. onEnd recycles the bitmaps.
 */
package info.velrenex.android.doran.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.hardware.SensorEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import info.velrenex.android.doran.app.MyResource;
import info.velrenex.android.doran.app.ScreenInfo;
import info.velrenex.android.doran.util.UtilBitmap;
import info.velrenex.android.doran.util.UtilDraw;

/** ロゴ表示 */
public class Screen_Logo extends Screen {
	/** 初期化 **/
	@Override
	protected void init(){
		load(_image.getContext());
	}
	/**
	 * ロゴ画像の読み込み
	 * @param context コンテキスト
	 */
	private void load(Context context){
		for(int i=0;i<BMP_logo.length;i++){
			BMP_logo[i] = UtilBitmap.getBitmap(context, MyResource.LOGO[i]);
		}
	}
	
	/** キー処理。 何も行わない ***/
	@Override
	protected boolean doKeyDown(KeyEvent event){return true;}
	/** Init画面に遷移 ***/
	@Override
	protected boolean doTouchEvent(MotionEvent event){
		// A touch skips the logo and requests the loading screen.
		_screenType = ScreenInfo.SCREEN_INIT;
		return true;
	}
	/** ループ中の処理 ***/
	@Override
	protected boolean execLoopEvent(){return true;}
	/** センサー処理 ***/
	@Override
	protected void dnSensor(SensorEvent sensorevent) {}
	/** onPause保存しない ***/
	@Override
	public void onPause() {}

	/** ロゴ表示 */
	@Override
	public void draw(Canvas canvas) {
		canvas.drawARGB(255, 60, 165, 255);

		int widthS = _image.getScreenWidth();
		int heightS = _image.getScreenHeight();
		// The start time and full-screen rect are taken on the first draw, so timing counts from
		// the first frame, not from construction.
		if(_startTime == 0){
			_startTime = System.currentTimeMillis();
			_screen =new RectF(0,0,widthS,heightS);
		}
		long progress = System.currentTimeMillis() - _startTime;
		// Splits 6000 ms into LOGO.length+1 equal slots, and the first slot shows only the
		// background. With two logos this is progress/2000: blank below 2000 ms, BMP_logo[0] until
		// 4000 ms, BMP_logo[1] until 6000 ms. At 6000 ms, slot 3 exceeds the array and requests
		// SCREEN_INIT.
		int slot = (int) ((MyResource.LOGO.length+1) / 6000.0F * progress);
		
		if(slot > 0){
			if(slot <= BMP_logo.length){
				Bitmap bmp = BMP_logo[slot-1];
				// Centres the bitmap; integer division rounds odd margins down.
				PointF point = new  PointF((widthS-bmp.getWidth())/2, (heightS-bmp.getHeight())/2);
				UtilDraw.drawBitmap(canvas, bmp, point, _screen);
			}else{
				_screenType = ScreenInfo.SCREEN_INIT;
			}
		}
	}
	/** destroy時、何もしない ***/
	@Override
	public void onDestroy() {};
	/** 開始時、何も行わない ***/
	@Override
	public void onStart() {};
	/** 終了時、ロゴ画像解放 ***/
	@Override
	public void onEnd() {
		UtilBitmap.recycle(BMP_logo);
		BMP_logo = null;
	};
	/** このscreenのIDを返す ***/
	@Override
	public int getMyScreenID() { return ID;	}
	
	
	
	/**　初期化 */
	public Screen_Logo(){
		// The first screen shown, and the only one for which ScreenControl does not request the ad
		// to be visible.
		ID = ScreenInfo.SCREEN_LOGO;
		BMP_logo = new Bitmap[MyResource.LOGO.length];
		_startTime = 0;
		_screen = null;
	}
	private final int	ID;
	/** ロゴ画像 */
	private Bitmap[]	BMP_logo;

	/** ロゴ表示時刻 */
	long	_startTime;	
	RectF _screen;
}
