/*
 * A set of options, each a touch area with a label, where one index is marked selected. The
 * selected option draws with the select bitmap, the rest with the normal one. A down inside an
 * option's area selects it and reports ACTION_PUSH; an up inside the selected option's area then
 * reports ACTION_SELECT. Areas and labels are held in two lists that addPoint always grows
 * together, so index i in both names the same option. addPoint(x, y, text) sizes from the normal
 * bitmap, so setBitmap must come first.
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

import java.util.ArrayList;
import java.util.List;

public class Chooser {
	private ButtonEvent _event = null;				// Event for the Button.
	private boolean _isEnable = true;				// Enable Button.
	private int _id;								// Button id.
	/**
	 * Parallel to _text: index i here is the area of label i.
	 */
	private List<RectF> _rect = new ArrayList<RectF>();					// Area of button.
	private Bitmap _select;							// Image of the selected item.
	private Bitmap _bmp;							// Image of an unselected item.
	private Paint _paint;							// Image paint.
	private List<String> _text = new ArrayList<String>();				// Text on button.
	private Paint _textPaint;						// Text paint.
	private int _type = UtilDrawText.HORIZON_CENTER | UtilDrawText.VARTICAL_CENTER;
	/**
	 * Index of the selected item. It starts at 0, so the first item shows as selected before any
	 * touch.
	 */
	private int _selectIndex = 0;

	public Chooser(int id, ButtonEvent event) {
		_id = id;
		_event = event;
	}

	public Chooser(ButtonEvent event) {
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

	public void setBitmap(Bitmap bmp, Bitmap select) {
		_bmp = bmp;
		_select = select;
	}

	public void addPoint(float x, float y, String text) {
		// Sized from the unselected bitmap, which must already be set.
		RectF rect = new RectF(x, y, x + _bmp.getWidth(), y + _bmp.getHeight());
		_rect.add(rect);
		_text.add(text);
	}

	public void addPoint(RectF rect, String text) {
		// Copies the values, so changes to the caller's rect do not move the option.
		rect = new RectF(rect.left, rect.top, rect.right, rect.bottom);
		_rect.add(rect);
		_text.add(text);
	}

	public void setTextPaint(Paint paint) {
		_textPaint = paint;
	}

	public void setTextType(int type) {
		_type = type;
	}

	public void setSelectIndex(int index) {
		// Not range-checked; an index outside 0..size-1 leaves no option drawn as selected, and no
		// up can report SELECT.
		_selectIndex = index;
	}

	public int getSelectIndex() {
		return _selectIndex;
	}

	public void doTouchEvent(MotionEvent event) {
		if(_isEnable) {
			float posX  = event.getX();
			float posY  = event.getY();

			for(int i = 0; i < _text.size(); i++) {
				RectF rect = _rect.get(i);
		        // Checked per option. DOWN stops at the first area holding the touch. A down
		        // outside every area keeps the old selection, so a later up over that selected
		        // option still reports SELECT. No CANCEL is ever sent, and moves are ignored.
		        switch(event.getAction()) {
		        case MotionEvent.ACTION_DOWN:
		        	if(UtilDraw.inRect(rect, posX, posY)) {
		                _selectIndex = i;
		                _event.action(_id, ButtonEvent.ACTION_PUSH);
		                return;
		        	}
		        	break;
		        case MotionEvent.ACTION_UP:
		            if(_selectIndex == i) {
		            	if(UtilDraw.inRect(rect, posX, posY)) {
		            		_event.action(_id, ButtonEvent.ACTION_SELECT);
		                	return;
		            	}
	                }
		        	break;
		        }
			}
		}
	}

	public void draw(Canvas canvas) {
		if(_isEnable) {
			for(int i = 0; i < _text.size(); i++) {
				// A null select bitmap means the selected option draws no image, and its label
				// then spans the whole area.
				Bitmap bmp = _bmp;
				if(_selectIndex == i) {
					bmp = _select;
				}

				RectF rc = _rect.get(i);
				if(bmp != null) {
					Rect bmpRect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight()); 
					// The bitmap keeps its own size, left-aligned and centred vertically: an area
					// 40 high with a 24-high bitmap gives a top offset of (40-24)/2 = 8.
					float h = (rc.bottom - rc.top);
					RectF rect = new RectF(
							rc.left,
							rc.top + ((h - bmp.getHeight()) / 2),
							rc.left + bmp.getWidth(),
							rc.top + ((h - bmp.getHeight()) / 2) + bmp.getHeight());
					canvas.drawBitmap(bmp, bmpRect, rect, _paint);
				}

				if(_text != null) {
					// The label fills the part of the area right of the bitmap, or the whole area
					// when there is no bitmap.
					RectF rect = new RectF(
							rc.left + (bmp != null ? bmp.getWidth() : 0),
							rc.top,
							rc.right,
							rc.bottom);
					UtilDrawText.drawText(
							canvas,
							_text.get(i), 
							_textPaint, 
							rect, 
							_type);
				}
			}
		}
	}
}
