package info.velrenex.android.doran.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import info.velrenex.android.doran.util.UtilDrawText;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog Class.
 *
 */
public abstract class Dialog {
	protected Bitmap _dialog = null;	// Image of dialog.
	/**
	 * Screen area of the dialog. Child areas passed to the add methods are relative to its
	 * top-left and converted by getRect. It must be set before any add call or draw, and the
	 * event-only constructor leaves it null.
	 */
	protected RectF _rect = null;		// Area of dialog.
	protected List<DialogText> _text = new ArrayList<DialogText>();				// List of the texts on the dialog.
	protected List<Button> _button = new ArrayList<Button>();					// List of the buttons on the dialog.
	protected Chooser _chooser = null;			// Choosers on the dialog.
	protected List<DialogImage> _bmp = new ArrayList<DialogImage>();					// Images on the dialog.
	/**
	 * Buttons and the chooser keep the listener they were created with. Calling setEventListener
	 * later does not change them.
	 */
	protected ButtonEvent _event = null;						// onButtonListener
	protected boolean _isEnable = true;								// Enale Dialog.

	/**
	 * Text on the dialog.
	 *
	 */
	public class DialogText {
		protected boolean enalbe = true;	// Text's enable/disable.
		protected int id;					// Text id.
		protected String text;				// Text.
		protected RectF rect;				// Area where the text drawn.
		protected Paint paint;				// Paint.
		protected int type;					// Type of the text.

		/**
		 * Constructor of DialogText.
		 * 
		 * @param id the id.
		 * @param text text to be drawn.
		 * @param rect Area where the text drawn.
		 * @param paint paint.
		 * @param type type of the text.
		 */
		protected DialogText(int id, String text, RectF rect, Paint paint, int type) {
			this.id = id;						// set id.
			this.text = text;					// set text.
			this.rect = rect;					// set Area where the text drawn.
			// The paint is copied so the caller can reuse its Paint. The rect is stored as given,
			// already converted by addText.
			this.paint = new Paint(paint);		// set paint.
			this.type = type;					// set type of text.
		}

		/**
		 * Get text id.
		 * @return text id.
		 */
		public int getID() {
			return this.id;		// return text id.
		}

		/**
		 * Get text.
		 * @return text.
		 */
		public String getText() {
			return this.text;	// return text.
		}

		/**
		 * Get area whare the text drawn.
		 * @return Area.
		 */
		public RectF getRectF() {
			return this.rect;	// return area whare the text drawn.
		}

		/**
		 * Get paint.
		 * @return Paint.
		 */
		public Paint getPaint() {
			return this.paint;	// return paint.
		}

		/**
		 * Get type of text.
		 * @return type of text.
		 */
		public int getType() {
			return this.type;	// return type of text.
		}

		/**
		 * Get enable flg of text.
		 * @return eneble/disable.
		 */
		public boolean isEnable() {
			return this.enalbe;	// return enable/disable.
		}
	}

	/**
	 * Image on the dialog.
	 *
	 */
	public class DialogImage {
		protected boolean enalbe = true;	// Image enable.
		protected int id;	// Image id.
		protected Bitmap bmp;	// Image.
		protected RectF rect;	// Area.

		/**
		 * Constructor of DialogImage.
		 * 
		 * @param id the id.
		 * @param bmp image of the dialog.
		 * @param rect Area whare the image drawn.
		 */
		protected DialogImage(int id, Bitmap bmp, RectF rect) {
			this.id = id;
			this.bmp = bmp;
			this.rect = rect;
		}

		/**
		 * Get id.
		 * @return id.
		 */
		public int getID() {
			return this.id;		// return id.
		}

		/**
		 * Get enable flg.
		 * @return enable/disable.
		 */
		public boolean isEnable() {
			return this.enalbe;	// return enable/disable.
		}

		/**
		 * Get bitmap of the image.
		 * @return a bitmap of the image.
		 */
		public Bitmap getBitmap() {
			return this.bmp;	// return a bitmap of the image.
		}

		/**
		 * Get area whare the image drawn.
		 * @return area.
		 */
		public RectF getRectF() {
			return this.rect;	// return area whare the image drawn.
		}
	}

	/**
	 * Constructor.
	 * 
	 * @param dialog image of the dialog.
	 * @param rect area of the dialog.
	 * @param event dialog event.
	 */
	public Dialog(Bitmap dialog, RectF rect, ButtonEvent event) {
		_dialog = dialog; 		// Set image of the dialog.
		_rect = rect;			// Set area of the dialog.
		setEventListener(event);	// Set event listener.
	}

	/**
	 * Constructor.
	 * 
	 * @param event event listener.
	 */
	public Dialog(ButtonEvent event) {
		setEventListener(event);	// Set event.
	}

	/**
	 * Set event.
	 * @param event Dialog event.
	 */
	public void setEventListener(ButtonEvent event) {
		_event = event;	// Set event.
	}

	/**
	 * Get selected chooser.
	 * @return chooser id.
	 */
	public int getSelectChooser() {
		// Returns -1 with no chooser, otherwise the selected item index.
		int ret = -1;
		if(_chooser != null) {
			ret = _chooser.getSelectIndex();
		}
		return ret;
	}

	/**
	 * Set enable/disable
	 * 
	 * @param isEnable enable/disable
	 */
	public void setEnable(boolean isEnable) {
		_isEnable = isEnable;
	}

	/**
	 * Get enable/disable
	 * @return enable/disable
	 */
	public boolean isEnbale() {
		return _isEnable;
	}

	/**
	 * Add Text.
	 * 
	 * @param text Text to be drawn.
	 * @param rect Area where the text drawn.
	 * @param paint paint.
	 */
	public void addText(String text, RectF rect, Paint paint) {
		// The default id is the current text count, so it can hit an explicit id. After addText(1,
		// ...) on an empty list, this call uses id 1 and replaces that text.
		addText(
				_text.size(),
				text,
				rect,
				paint);
	}

	/**
	 * Add Text.
	 * 
	 * @param text Text to be drawn.
	 * @param rect Area where the text drawn.
	 * @param paint paint.
	 * @param type type of the text.
	 */
	public void addText(String text, RectF rect, Paint paint, int type) {
		addText(
				_text.size(),
				text,
				rect,
				paint,
				type);
	}

	/**
	 * Add Text.
	 * 
	 * @param id the id.
	 * @param text Text to be drawn.
	 * @param rect Area where the text drawn.
	 * @param paint paint.
	 */
	public void addText(int id, String text, RectF rect, Paint paint) {
		addText(
				id,
				text,
				rect,
				paint,
				UtilDrawText.HORIZON_CENTER | UtilDrawText.VARTICAL_CENTER);
	}

	/**
	 * Add Text.
	 * 
	 * @param id the id.
	 * @param text Text to be drawn.
	 * @param rect Area where the text drawn.
	 * @param paint paint.
	 * @param type type of the text.
	 */
	public void addText(int id, String text, RectF rect, Paint paint, int type) {
		// An existing id is replaced in place, keeping its draw position. A new id is appended.
		int idx = getTextIndex(id);
		DialogText txt = new DialogText(
				id,						// set id.
				text,					// text.
				getRect(rect),			// Area where the text drawn.
				paint,					// paint.
				type);					// type of the text.
		if(idx < 0) {
			_text.add(txt);
		} else {
			_text.set(idx, txt);
		}
	}

	/**
	 * Set choosers.
	 * 
	 * @param id the id.
	 * @param text filst text.
	 * @param rect Area where the text drawn.
	 * @param paint paint.
	 */
	public void setChooser(int id, String text, RectF rect, Paint paint) {
		setChooser(id, text, rect, paint, UtilDrawText.HORIZON_CENTER | UtilDrawText.VARTICAL_CENTER);
	}

	/**
	 * Set choosers.
	 * 
	 * @param id the id.
	 * @param text filst text.
	 * @param rect Area where the text drawn.
	 * @param paint paint.
	 * @param type type of the text.
	 */
	public void setChooser(int id, String text, RectF rect, Paint paint, int type) {
		// Any earlier chooser and its items are discarded, and the selection returns to index 0.
		_chooser = new Chooser(id, _event);
		addChooser(text, rect, paint, type);
	}

	/**
	 * Add chooser.
	 * 
	 * @param text filst text.
	 * @param rect Area where the text drawn.
	 * @param paint paint.
	 */
	public void addChooser(String text, RectF rect, Paint paint) {
		addChooser(text, rect, paint, UtilDrawText.HORIZON_CENTER | UtilDrawText.VARTICAL_CENTER);
	}

	/**
	 * Add chooser.
	 * 
	 * @param text filst text.
	 * @param rect Area where the text drawn.
	 * @param paint paint.
	 * @param type type of the text.
	 */
	public void addChooser(String text, RectF rect, Paint paint, int type) {
		// Ignored unless setChooser was called first.
		if(_chooser != null) {
			_chooser.addPoint(
					getRect(rect),		// Area where the text drawn.
					text);				// text.
			// Paint and type are shared by all items, so the last call wins. The paint is not
			// copied here, unlike for buttons.
			_chooser.setTextPaint(paint);		// paint.
			_chooser.setTextType(type);	// type of the text.
		}
	}

	/**
	 * Set bitmap of the chooser.
	 * 
	 * @param bmp normal bitmap.
	 * @param select selected bitmap.
	 */
	public void setChooserBitmap(
			Bitmap bmp,
			Bitmap select) {
		if(_chooser != null) {
			_chooser.setBitmap(bmp, select);
		}
	}

	/**
	 * Set selected chooser.
	 * 
	 * @param select select id.
	 */
	public void setSelectChooser(int select) {
		// Not range-checked. An index outside the items leaves none highlighted.
		if(_chooser != null) {
			_chooser.setSelectIndex(select);
		}
	}

	/**
	 * Set text enable.
	 * @param enable enable/disable.
	 */
	public void setTextEnable(boolean enable) {
		for(int i = 0; i < _text.size(); i++) {
			_text.get(i).enalbe = enable;
		}
	}

	/**
	 * Set text enable.
	 * 
	 * @param id the id.
	 * @param enable enable/disable.
	 */
	public void setTextEnable(int id, boolean enable) {
		// Affects every text with this id, not just the first.
		for(int i = 0; i < _text.size(); i++) {
			if(_text.get(i).id == id) {
				_text.get(i).enalbe = enable;
			}
		}
	}

	/**
	 * Add a button.
	 * 
	 * @param id the id.
	 * @param bmp bitmap.
	 * @param rect Area.
	 * @param text caption of the button.
	 * @param paint paint.
	 */
	public void addButton(int id, Bitmap bmp, RectF rect, String text, Paint paint) {
		addButton(id, bmp, rect, text, paint, UtilDrawText.HORIZON_CENTER | UtilDrawText.VARTICAL_CENTER);
	}

	/**
	 * Add a button.
	 * 
	 * @param id the id.
	 * @param bmp bitmap.
	 * @param rect Area.
	 * @param text caption of the button.
	 * @param paint paint.
	 * @param type type of the text.
	 */
	public void addButton(int id, Bitmap bmp, RectF rect, String text, Paint paint, int type) {
		// A button with an existing id is replaced at the same position. Its enabled and pushed
		// state start fresh.
		Button button = new Button(id, _event);			// New button.
		button.setBitmap(bmp);								// Set bitmap.
		button.setPoint(getRect(rect));		// Set area of the button.
		button.setTextPaint(new Paint(paint));				// set text paint.
		button.setTextType(type);							// set text type.
		button.setText(text);								// set text.

		int idx = getButtonIndex(id);
		if(idx < 0) {
			_button.add(button);
		} else {
			_button.set(idx, button);
		}
	}

	/**
	 * Add a button.
	 * 
	 * @param id the id.
	 * @param bmp bitmap.
	 * @param rect Area.
	 */
	public void addButton(int id, Bitmap bmp, RectF rect) {
		Button button = new Button(id, _event);		// New button.
		button.setBitmap(bmp);						// Set bitmap.
		// No text is set, so only the bitmap is drawn.
		button.setPoint(getRect(rect));	// Set point of the button.

		int idx = getButtonIndex(id);
		if(idx < 0) {
			_button.add(button);
		} else {
			_button.set(idx, button);
		}
	}

	/**
	 * Set enable of the button.
	 * 
	 * @param id the id.
	 * @param enable enable/disable
	 */
	public void setButtonEnable(int id, boolean enable) {
		int idx = getButtonIndex(id);
		if(idx >= 0) {
			_button.get(idx).setEnable(enable);
		}
	}

	/**
	 * Get text index.
	 * @param id the id.
	 * @return index.
	 */
	private int getTextIndex(int id) {
		int index = -1;

		for(int i = 0; i < _text.size(); i++) {
			DialogText txt = _text.get(i);
			if(txt.id == id) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Get button index.
	 * @param id the id.
	 * @return index.
	 */
	private int getButtonIndex(int id) {
		int index = -1;

		for(int i = 0; i < _button.size(); i++) {
			if(_button.get(i).getID() == id) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Add a image.
	 * 
	 * @param bmp bitmap.
	 * @param rect Area.
	 */
	public void addImage(Bitmap bmp, RectF rect) {
		// Images are always appended, never replaced. Duplicate ids are all drawn, but
		// setImageEnable(id) affects only the first.
		addImage(_bmp.size(), bmp, rect);
	}

	/**
	 * Add a image.
	 * 
	 * @param id the id.
	 * @param bmp bitmap.
	 * @param rect Area.
	 */
	public void addImage(int id, Bitmap bmp, RectF rect) {
		_bmp.add(new DialogImage(
				id,					// id
				bmp,				// Bitmap.
				getRect(rect)));	// Area.
	}

	/**
	 * Set enable of all images.
	 * @param enable enable/disnable.
	 */
	public void setImageEnable(boolean enable) {
		for(int i = 0; i < _bmp.size(); i++) {
			_bmp.get(i).enalbe = enable;
		}
	}

	/**
	 * Set enable of the image with the id.
	 * 
	 * @param id the id.
	 * @param enable enable/disnable.
	 */
	public void setImageEnable(int id, boolean enable) {
		for(int i = 0; i < _bmp.size(); i++) {
			if(_bmp.get(i).id == id) {
				_bmp.get(i).enalbe = enable;
				break;
			}
		}
	}

	/**
	 * Convert an area relative to the dialog into screen coordinates.
	 * 
	 * @param rect area relative to the dialog.
	 * @return area in screen coordinates.
	 */
	protected RectF getRect(RectF rect) {
		// Example: a dialog at (100,200) and a child (10,20,60,40) give (110,220,160,240).
		// getRectAb reverses this.
		float w = rect.right - rect.left;
		float h = rect.bottom - rect.top;
		float l = _rect.left + rect.left;
		float t = _rect.top + rect.top;
		return new RectF(l, t, l + w, t + h);
	}

	/**
	 * Convert an area in screen coordinates into one relative to the dialog.
	 * 
	 * @param rect area in screen coordinates.
	 * @return area relative to the dialog.
	 */
	protected RectF getRectAb(RectF rect) {
		float w = rect.right - rect.left;
		float h = rect.bottom - rect.top;
		float l = rect.left - _rect.left;
		float t = rect.top - _rect.top;
		return new RectF(l, t, l + w, t + h);
	}

	/**
	 * Draw dialog.
	 * @param canvas Canvas.
	 */
	public void draw(Canvas canvas) {
		// Draw order is background, images, texts, buttons, then chooser, each later one on top.
		// _dialog must be non-null.
		if((canvas != null) && _isEnable) {
			Paint paint = new Paint();
			// Smooths bitmaps scaled to fit their areas.
			paint.setFilterBitmap(true);
			canvas.drawBitmap(
					_dialog,
					new Rect(0, 0, _dialog.getWidth(), _dialog.getHeight()),
					_rect,
					paint);

			// Draw images.
			for(int i = 0; i < _bmp.size(); i++) {
				if(_bmp.get(i).enalbe) {
					Bitmap bmp = _bmp.get(i).bmp;
					canvas.drawBitmap(
							bmp,
							new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
							_bmp.get(i).rect,
							paint);
				}
			}

			// Draw texts.
			for(int i = 0; i < _text.size(); i++) {
				if(_text.get(i).enalbe) {
					DialogText txt = _text.get(i);
					UtilDrawText.drawText(
							canvas,
							txt.text,
							txt.paint,
							txt.rect,
							txt.type);
				}
			}

			// Draw buttons.
			for(int i = 0; i < _button.size(); i++) {
				// Each button checks its own enabled flag.
				_button.get(i).draw(canvas);
			}

			// Draw choosers.
			if(_chooser != null) {
				_chooser.draw(canvas);
			}
		}
	}

	/**
	 * doTouch event.
	 * @param event Touch event.
	 */
	public void doTouchEvent(MotionEvent event) {
		// Every button and the chooser receive each event, so overlapping controls all react.
		if((_isEnable)) {
			for(int i = 0; i < _button.size(); i++) {
				_button.get(i).doTouchEvent(event);
			}

			if(_chooser != null) {
				_chooser.doTouchEvent(event);
			}
		}
	}
}
