/*
 * A SurfaceView that drives the game from one scheduled executor thread. A loop task calls
 * ScreenControl.execLoopEvent, and a draw task locks the canvas, draws and posts it. Both start
 * after a 1000 ms delay and repeat every 10 ms. The ScreenControl is built on the first
 * surfaceChanged with the surface size, and key, touch and lifecycle calls go to it. Tasks start
 * on surfaceCreated or onResume and stop on surfaceDestroyed, onPause or onDestroy.
 */
package info.velrenex.android.doran.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.SensorEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * ゲーム本編の描画を担当するクラス
 *
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {
    private ScreenControl	_control			= null;
    private SurfaceHolder _holder				= null;
    private ScheduledExecutorService _service	= null;
    private ScheduledFuture<?> _loopFuture			= null;
    private ScheduledFuture<?> _drawFuture			= null;

    public GameView(Context context) {
        super		(context);
        setFocusable(true);

        // A single thread means the loop and draw tasks never run at the same time as each other.
        _service	= Executors.newSingleThreadScheduledExecutor();
        _holder		= getHolder();
        _holder		.setFormat	(PixelFormat.TRANSPARENT);
        _holder		.addCallback(this);
    }
    protected void execLoopEvent() {
    	if (_control != null) {
    		_control.execLoopEvent();
    	}
    }
    protected void doDraw () {
        Canvas canvas	= _holder.lockCanvas();
        if (canvas != null) {
        	_control		.draw(canvas);
        	_holder.unlockCanvasAndPost(canvas);
        }
    }

    public void dnSensor (SensorEvent event) {
    	_control		.dnSensor(event);
    }

    protected void onResume() {
        startThread();
    }
    protected void onPause() {
        _control		.onPause();
        stopThread();
    }
    protected void onDestroy() {
    	_control		.onDestroy();
        if (_service != null) {
        	stopThread();
        	// After shutdownNow this executor rejects new tasks, so the view cannot be restarted
        	// once destroyed.
        	_service.shutdownNow();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean ret		= _control.doKeyDown(event);
        // The back key finishes the activity only when ScreenControl did not consume it; the key
        // then counts as handled.
        if (!ret && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
        	((Activity) getContext()).finish();
        	ret			= true;
        }
    	return ret;
    }

    public boolean onTouchEvent(MotionEvent event) {
    	return _control	.doTouchEvent(event);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (_control	== null) {
        	// Created only once; later surface size changes keep the first ScreenControl and its
        	// dimensions.
        	_control	= new ScreenControl(getContext(), width, height);
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        startThread		();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        stopThread		();
    }
    private void startThread() {
        // The null checks make startThread idempotent, since both surfaceCreated and onResume call
        // it.
        if (_loopFuture == null) {
        	_loopFuture = _service.scheduleAtFixedRate(new Runnable() {
        		public void run() {
        			execLoopEvent();
        		}
        	}, 1000L, 10L, TimeUnit.MILLISECONDS);
        }
        if (_drawFuture == null) {
        	_drawFuture = _service.scheduleAtFixedRate(new Runnable() {
        		public void run() {
        			doDraw		();
        		}
        	}, 1000L, 10L, TimeUnit.MILLISECONDS);
        }
    }
    private void stopThread() {
        if (_loopFuture != null) {
        	// cancel(false) lets a tick that is already running finish without interrupting it.
        	// Nulling the future allows startThread to schedule again.
        	_loopFuture.cancel(false);
        	_loopFuture = null;
        }
        if (_drawFuture != null) {
        	_drawFuture.cancel(false);
        	_drawFuture = null;
        }
    }
}
