/*
 * Adds an animated open and close to a Dialog. createDialog renders the background and the enabled
 * bitmaps and texts into one bitmap the size of _rect. A zoom counter runs from 0 to the maximum
 * while opening and back to 0 while closing, and draw scales and fades that bitmap according to
 * the counter. setState(OPEN) or setState(CLOSE) starts a transition; execLoopEvent then advances
 * the counter once per call and finishes the transition. Touches are forwarded only in the OPEN
 * state.
 */
package info.velrenex.android.doran.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import info.velrenex.android.doran.component.ButtonEvent;
import info.velrenex.android.doran.component.Dialog;
import info.velrenex.android.doran.util.UtilBitmap;
import info.velrenex.android.doran.util.UtilDrawText;

public class ZoomDialog extends Dialog {
	public enum STATE {
		CLOSE, OPEN, OPENING, CLOSING
	}

	/**
	 * Built by createDialog and cleared by release; draw shows nothing while it is null, so
	 * createDialog must run before each opening.
	 */
	protected Bitmap _zoomDialog = null;
	private int _count = 0;
	private int _max = 0;

	private STATE _state = STATE.CLOSE;

	public ZoomDialog(Bitmap bmp, RectF rect, ButtonEvent ev) {
		super(bmp, rect, ev);
	}

	public ZoomDialog(ButtonEvent ev) {
		super(ev);
	}

	/**
	 * A request for OPEN or CLOSE first enters OPENING or CLOSING. The final state is set only
	 * when the same request arrives during that transition, which is what execLoopEvent does.
	 * Calling setState(OPEN) while already OPEN restarts OPENING.
	 */
	public void setState(STATE state) {
		switch (state) {
		case OPEN:
			if (_state == STATE.OPENING) {
				_state = state;
			} else {
				_state = STATE.OPENING;
			}
			break;
		case CLOSE:
			if (_state == STATE.CLOSING) {
				_state = state;
			} else {
				_state = STATE.CLOSING;
			}
			break;
		default:
			_state = state;
			break;
		}
	}

	public STATE getState() {
		return _state;
	}

	/**
	 * Returns false and creates nothing if _rect or _dialog has not been set. Buttons are not
	 * drawn into this bitmap; draw paints them separately once the dialog is fully open.
	 */
	public boolean createDialog() {
		if (_rect != null && _dialog != null) {
			_zoomDialog = Bitmap.createBitmap((int) (_rect.right - _rect.left),
					(int) (_rect.bottom - _rect.top), _dialog.getConfig());

			Paint paint = new Paint();
			paint.setFilterBitmap(true);
			Canvas canvas = new Canvas(_zoomDialog);
			canvas.drawBitmap(
					_dialog,
					new Rect(0, 0, _dialog.getWidth(), _dialog.getHeight()),
					new RectF(0, 0, _zoomDialog.getWidth(), _zoomDialog
							.getHeight()), paint);

			// Disabled bitmaps and texts are skipped. Their rectangles pass through getRectAb
			// before drawing.
			for (int i = 0; i < _bmp.size(); i++) {
				if (_bmp.get(i).isEnable()) {
					Bitmap bmp = _bmp.get(i).getBitmap();
					canvas.drawBitmap(bmp, new Rect(0, 0, bmp.getWidth(), bmp
							.getHeight()), getRectAb(_bmp.get(i).getRectF()),
							paint);
				}
			}
			for (int i = 0; i < _text.size(); i++) {
				if (_text.get(i).isEnable()) {
					DialogText text = _text.get(i);
					UtilDrawText.drawText(canvas, text.getText(), text.getPaint(),
							getRectAb(text.getRectF()), text.getType());
				}
			}

			return true;
		}
		return false;
	}

	/**
	 * Recycles the bitmap and resets the counter to 0, so a later opening starts from nothing and
	 * needs createDialog again.
	 */
	public void release() {
		UtilBitmap.recycle(_zoomDialog);
		_zoomDialog = null;
		setZoomCount(0);
	}

	public void setZoomCount(int count) {
		_count = count;
	}

	public void addZoomCount() {
		_count++;
	}

	public void decZoomCount() {
		_count--;
	}

	public void setZoomCountMax(int max) {
		_max = max;
	}

	/**
	 * True once _count reaches or passes _max. With _max at 0, this is true from the start.
	 */
	public boolean isZoomCountMax() {
		if (_count < _max) {
			return false;
		}
		return true;
	}

	public boolean isZoomCountZero() {
		if (_count > 0) {
			return false;
		}
		return true;
	}

	/**
	 * While _count is below _max, the bitmap is drawn shrunk around its centre with matching
	 * alpha, using integer division. For example, width 250, _max 10 and _count 3 give 250/10*3 =
	 * 75 wide and alpha 255/10*3 = 75. At the maximum it is drawn at full size into _rect,
	 * followed by the buttons.
	 */
	@Override
	public void draw(Canvas canvas) {
		if (_zoomDialog != null) {
			if (_count < _max) {
				Rect rect = new Rect(0, 0, _zoomDialog.getWidth(),
						_zoomDialog.getHeight());
				float w = _zoomDialog.getWidth() / _max * _count;
				float h = _zoomDialog.getHeight() / _max * _count;
				float cx = (_rect.left + _zoomDialog.getWidth() / 2) - w / 2;
				float cy = (_rect.top + _zoomDialog.getHeight() / 2) - h / 2;
				RectF rectf = new RectF(cx, cy, cx + w, cy + h);
				Paint paint = new Paint();
				paint.setFilterBitmap(true);
				paint.setAlpha(255 / _max * _count);
				canvas.drawBitmap(_zoomDialog, rect, rectf, paint);
			} else {
				Paint paint = new Paint();
				paint.setFilterBitmap(true);
				canvas.drawBitmap(_zoomDialog, new Rect(0, 0, _zoomDialog.getWidth(),
						_zoomDialog.getHeight()), _rect, paint);
				for (int i = 0; i < _button.size(); i++) {
					_button.get(i).draw(canvas);
				}
			}
		}
	}

	// **********************************************************************
	// ゲームループ関係の処理
	// **********************************************************************
	public void execLoopEvent() {
		switch (_state) {
		case OPENING:
			if (isZoomCountMax()) {
				setState(STATE.OPEN);
			} else {
				addZoomCount();
			}
			break;
		case CLOSING:
			if (isZoomCountZero()) {
				setState(STATE.CLOSE);
				release();
			} else {
				decZoomCount();
			}
			break;
		default:
			break;
		}
	}

	// **********************************************************************
	// タッチイベント
	// state == OPEN の時のみタッチ処理を行う
	// **********************************************************************
	@Override
	public void doTouchEvent(MotionEvent ev) {
		if (_state == STATE.OPEN) {
			super.doTouchEvent(ev);
		}
	}
}
