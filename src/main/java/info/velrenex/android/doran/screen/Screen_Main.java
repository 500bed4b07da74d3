package info.velrenex.android.doran.screen;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Reuses Screen_Init's no-op handlers and its onEnd, but draws the start button instead of the
 * loading indicator.
 */
public class Screen_Main extends Screen_Init {
	/** メニューキーのみ処理 ***/
	@Override
	protected boolean doKeyDown(KeyEvent event){
		// Only the menu key returns true, and every other key returns false.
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
				// The button fires only if the press starts inside it and is not moved out or
				// cancelled before release.
				_push = _image.getInit().isPushButton( event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_UP:
				if(_push){
					// Requests index 3.
					_screenType = 50331648;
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
		// _image stays null until init(ImageApp) has run.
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
		// 0x02000000 is index 2, which ScreenControl switches to after loading.
		ID = 33554432;
	}
	private final int	ID;
	
	/** start図形の状態 */
	private boolean		_push = false;
}
