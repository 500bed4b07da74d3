/*
 * Hosts a GameView as the whole content and forwards key presses and the pause, resume and destroy
 * lifecycle to it. The screen is kept on only between onResume and onPause. When
 * APL.SENSOR_SERVICE is set, the first accelerometer is registered on resume and unregistered on
 * stop; both sensor callbacks are empty.
 */
package info.velrenex.android.doran.screen;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import info.velrenex.android.doran.app.APL;

import java.util.List;

/**
 * ゲーム画面のアクティビティクラス(GameView内にある描画関連の実処理を呼び出す)
 *
 */
public class GameActivity extends Activity implements SensorEventListener {
    private GameView	_view 		= null;
    private SensorManager _sensor	= null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super		.onCreate(savedInstanceState);
        _view		= new GameView(this);
        setContentView(_view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Key handling is fully delegated; the view itself finishes the activity on an unconsumed
    	// back key.
    	return _view.onKeyDown(keyCode, event);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _view		.onDestroy();
        // Thread.interrupted() only clears the interrupt flag of the calling thread, here the main
        // thread, and its result is discarded.
        Thread		.interrupted();
    }

    @Override
    protected void onPause() {
        super.onPause();
        _view		.onPause();
        getWindow	().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        _view		.onResume();

        // The null check keeps repeated onResume calls from registering the listener again until
        // onStop has cleared _sensor.
        if (APL.SENSOR_SERVICE && _sensor == null) {
        	_sensor = (SensorManager) getSystemService(SENSOR_SERVICE);
        	List<Sensor> sensors = _sensor.getSensorList(Sensor.TYPE_ACCELEROMETER);

        	// With no accelerometer, _sensor stays set but nothing is registered; onStop still
        	// unregisters and clears it.
        	if (sensors.size() > 0) {
        		_sensor.registerListener(this, sensors.get(0), SensorManager.SENSOR_DELAY_FASTEST);
        	}
        }
        getWindow	().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (_sensor != null) {
        	// The manager is fetched again before unregistering. Clearing it afterwards lets the
        	// next onResume register anew.
        	_sensor	= (SensorManager) getSystemService(SENSOR_SERVICE);
        	_sensor	.unregisterListener(this);
        	_sensor	= null;
        }
    }

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	}
}
