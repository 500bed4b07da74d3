/*
 * Start screen drawn over the loading screen's image; it asks for SCREEN_SELECT when the start
 * button is pressed and released. It inherits the rest of Screen_Init, including an onEnd that
 * calls releaseInitImage.
 */
package info.velrenex.android.doran.screen;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import info.velrenex.android.doran.app.ScreenInfo;

public class Screen_Main extends Screen_Init {
	/** メニューキーのみ処理 ***/
	@Override
	protected boolean doKeyDown(KeyEvent event){
		// Only the menu key returns true; every other key returns false.
		boolean ret = false;
		
		int key = event.getKeyCode();
		switch(key){
		case KeyEvent.KEYCODE_MENU:
			ret = true;
			break;
		}
		
		return ret;
	}
	/** スタート画像をタッチしたら次の画面へ遷移 ***/
	@Override
	protected boolean doTouchEvent(MotionEvent event) {
		synchronized(_image){
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				_push = _image.getInit().isPushButton( event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_UP:
				// The press must start on the button and stay on it. A MOVE off the button or a
				// CANCEL clears _push, and moving back on does not restore it.
				if(_push){
					_screenType = ScreenInfo.SCREEN_SELECT;
				}
				_push = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if( !_image.getInit().isPushButton( event.getX(), event.getY())){
					_push = false;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				_push = false;
				break;
			}
			return true;
		}
	}
	/** start図形の描画 ***/
	@Override
	public void draw(Canvas canvas) {
		if(_image != null){
			_image.getInit().draw(canvas);
			_image.getInit().drawStart(canvas, _push);
		}
	}
	/** このscreenのIDを返す ***/
	@Override
	public int getMyScreenID() { return ID;	}
	
	
	
	/**　初期化 */
	public Screen_Main(){
		// ScreenControl switches to this screen after loading.
		ID = ScreenInfo.SCREEN_MAIN;
	}
	private final int	ID;
	
	/** start図形の状態 */
	private boolean		_push = false;
}
