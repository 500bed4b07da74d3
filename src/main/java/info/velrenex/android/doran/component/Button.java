/*
 * A touchable area that draws a bitmap and/or text and reports touches to a ButtonEvent listener,
 * tagged with its id. doTouchEvent follows one finger through down, move and up, keeping the
 * pressed state in _isPush. draw reads _isPush to shift the image and text while pressed. The area
 * must be set with setPoint before any touch or draw. setPoint(x, y) sizes the area from the
 * bitmap, so setBitmap has to come first. When disabled, the button neither draws nor reacts.
 */
package info.velrenex.android.doran.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import info.velrenex.android.doran.util.UtilDraw;
import info.velrenex.android.doran.util.UtilDrawText;

/**
 * Button Class.
 *
 */
public class Button {
	private ButtonEvent _event = null; // Event for the Button.
	private boolean _isEnable = true; // Enable Button.
	private int _id; // Button id.
	private RectF _rect = null; // Area of button.
	private Bitmap _bmp; // Image of button.
	private Paint _paint; // Image paint.
	private String _text; // Text on button.
	private Paint _textPaint; // Text paint.
	/**
	 * getRectPush adds this to all four edges: a pushed area (10,20)-(110,60) draws at
	 * (15,25)-(115,65), moved down-right without being resized.
	 */
	private float _indent = 5; // Offset of the button while pushed.
	/**
	 * Alignment flags handed to UtilDrawText.drawText; the default centres text both ways.
	 */
	private int _type = UtilDrawText.HORIZON_CENTER | UtilDrawText.VARTICAL_CENTER;
	/**
	 * Set by a down inside the area; cleared by any up, or by a move that leaves the area.
	 */
	private boolean _isPush = false;

	public Button(int id, ButtonEvent event) {
		_id = id;
		_event = event;
	}

	public Button(ButtonEvent event) {
		_event = event;
	}

	public void setID(int id) {
		_id = id;
	}

	public int getID() {
		return _id;
	}

	public void setEnable(boolean enable) {
		_isEnable = enable;
	}

	public boolean isEnable() {
		return _isEnable;
	}

	public void setBitmap(Bitmap bmp) {
		_bmp = bmp;
	}

	public void setPoint(float x, float y) {
		// The size comes from the bitmap, so a 64x32 bitmap placed at (10,20) gives the area
		// (10,20)-(74,52).
		_rect = new RectF(x, y, x + _bmp.getWidth(), y + _bmp.getHeight());
	}

	public void setPoint(RectF rect) {
		// Copies the values, so later changes to the caller's rect do not move the button.
		_rect = new RectF(rect.left, rect.top, rect.right, rect.bottom);
	}

	public RectF getRect() {
		// Returns a copy, so getRectPush can offset it without moving the stored area.
		RectF ret = new RectF(_rect.left, _rect.top, _rect.right, _rect.bottom);
		return ret;
	}

	public void setText(String text) {
		_text = text;
	}

	public void setTextPaint(Paint paint) {
		_textPaint = paint;
	}

	public void setTextType(int type) {
		_type = type;
	}

	public void setPush(boolean push) {
		_isPush = push;
	}

	public boolean isPush() {
		return _isPush;
	}

	public void doTouchEvent(MotionEvent event) {
		if(_isEnable) {
			float posX  = event.getX();
			float posY  = event.getY();
	        switch(event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	        	// Only a down inside the area starts a press and reports ACTION_PUSH; a down
	        	// outside leaves _isPush as it was.
	        	if(UtilDraw.inRect(_rect, posX, posY)) {
	                _isPush = true;
	                _event.action(_id, ButtonEvent.ACTION_PUSH);
	        	}
	        	return;
	        case MotionEvent.ACTION_UP:
	            // A release reports only if a press is active: SELECT when lifted inside the area,
	            // CANCEL when outside.
	            if(_isPush){
	                if(UtilDraw.inRect(_rect, posX, posY)) {
	                	_event.action(_id, ButtonEvent.ACTION_SELECT);
	                } else {
	                	_event.action(_id, ButtonEvent.ACTION_CANCEL);
	                }
                }
                // Cleared on every up, so the next gesture starts unpressed.
                _isPush = false;
                return;
	        case MotionEvent.ACTION_MOVE:
	        	if(_isPush){
	        		// Sliding out cancels at once and clears _isPush, so the later up reports
	        		// nothing more.
	        		if(!UtilDraw.inRect(_rect, posX, posY)) {
	        			_isPush = false;
	        			_event.action(_id, ButtonEvent.ACTION_CANCEL);
	        		}
        			return;
	        	} else {
    				return;
	        	}
    		// Other actions are ignored.
    		default:
    			return;
	        }
		}
	}

	public void draw(Canvas canvas) {
		if(_isEnable) {
			if(_bmp != null) {
				Rect bmpRect = new Rect(0, 0, _bmp.getWidth(), _bmp.getHeight()); 
				canvas.drawBitmap(_bmp, bmpRect, getRectPush(), _paint);
			}

			if(_text != null) {
				UtilDrawText.drawText(
						canvas,
						_text, 
						_textPaint, 
						getRectPush(), 
						_type);
			}
		}
	}

	/**
	 * The stored area as a fresh copy, offset by _indent on every edge while pressed, used for
	 * both bitmap and text.
	 */
	private RectF getRectPush() {
		RectF ret = getRect();

		if(_isPush) {
			ret.left += _indent;
			ret.top += _indent;
			ret.right += _indent;
			ret.bottom += _indent;
		}

		return ret;
	}
}
