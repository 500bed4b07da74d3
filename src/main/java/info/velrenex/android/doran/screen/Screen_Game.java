/*
 * Wraps GameScreen children behind the Screen interface and forwards input, drawing, pause and
 * lifecycle calls to the active child. init activates GAME_MAIN. Each loop then switches to the
 * child the active one asks for, or, once the child reports isEnd, sets _screenType so
 * ScreenControl moves to NEXT_ID.
 */
package info.velrenex.android.doran.screen;

import android.graphics.Canvas;
import android.hardware.SensorEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import info.velrenex.android.cshoot.GameScreen;
import info.velrenex.android.cshoot.Game_Main;
import info.velrenex.android.doran.app.ScreenInfo;

public class Screen_Game extends Screen {
	/**
	 * Index of Game_Main, the only child in _screen.
	 */
	public static final int GAME_MAIN = 0;
	
	@Override
	public void init(){
		// All child game screens share this screen's ImageApp, and play starts on GAME_MAIN.
		for(int i=0; i<_screen.length; i++){
			_screen[i].init(_image);
		}
		_active = _screen[GAME_MAIN];
	}
	
	@Override
	public void dnSensor(SensorEvent sensorevent){
		if(_active != null) _active.dnSensor(sensorevent);
	}
	
	@Override
	public boolean doKeyDown(KeyEvent keyevent){
		// Until init runs, _active is null, so key and touch events return false.
		return( _active != null) ? _active.doKeyDown(keyevent) : false;
	}
	
	@Override
	public boolean doTouchEvent(MotionEvent motionEvent) {
		return( _active != null) ? _active.doTouchEvent(motionEvent) : false;
	}

	@Override
	public void draw(Canvas canvas) {
		if(_active != null) _active.draw(canvas);
	}
	
	@Override
	public boolean execLoopEvent() {
		if(_active != null){
			if(_active.isEnd()){
				// When the active game ends, the screen requests the other-apps screen.
				_screenType = NEXT_ID;
			}else{
				// The requested ID is used directly as an index into _screen; with a single child,
				// only 0 is valid.
				int nextType = _active.getScreenID();
				if(nextType != _active.getMyScreenID()){
					_active.onEnd();
					_active = _screen[nextType];
					_active.onStart();
				}
				_active.execLoopEvent();
			}
		}
		// Always true, so ScreenControl redraws on every loop.
		return true;
	}

	@Override
	public void onPause(){
		if(_active != null) _active.onPause();
	}
	
	@Override
	public void onDestroy(){
		for(int i=0; i<_screen.length; i++){
			_screen[i].onDestroy();
		}
	}

	@Override
	public void onStart() {
		if(_active != null) _active.onStart();
	}

	@Override
	public void onEnd() {
		if(_active != null) _active.onEnd();
	}

	@Override
	public int getMyScreenID() { return ID;	}
	


	public Screen_Game(){
		_screen = new GameScreen[] {
				new Game_Main()
				};
		_active = null;
	}
	
	/**
	 * ScreenControl switches the ad off while this ID is current.
	 */
	private final int	ID = ScreenInfo.SCREEN_GAME;
	private final int NEXT_ID = ScreenInfo.SCREEN_MORE;

	
	private GameScreen _screen[];
	private GameScreen _active;
	
}
